/*
 * HS5 version of the note watcher. On each text change it writes the full note and a fresh TS into
 * the TB_ScaleMeasuerResult row keyed by the scaleDataID stored as the current page view's tag.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class MeasureScaleResultHS5NoteTextWatcher
	implements TextWatcher
{
	final Measure_Scale_Result_HS5 activity;

	MeasureScaleResultHS5NoteTextWatcher(Measure_Scale_Result_HS5 activity) {
		this.activity=activity;
	}
	public void afterTextChanged(Editable arg0)
	{
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// isUpdateCloud stays false while the database write runs and returns to true after close.
		AppsDeviceParameters.isUpdateCloud=false;
		
		DataBaseOperator db = new DataBaseOperator(activity);
		// Built from the current pager page, so the note goes to whichever record is on screen
		// when the text changes.
		String whereClause="scaleDataID= '"
    		+ (String)((View)Measure_Scale_Result_HS5.views.get(activity.mViewPager.getCurrentItem())).getTag()+"'";
		// quotes in the note are doubled so they stay inside the SQL literal
		String values = "scaleMeasureNote='"+s.toString().replace("'", "''")+"',TS = '"+Method.getTS()+"'";
		db.updateData("TB_ScaleMeasuerResult", whereClause, values);
		db.close();
		AppsDeviceParameters.isUpdateCloud=true;

	}
}
