/*
 * Save button handler that calls saveData on the activity.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleUploadSaveListener implements View.OnClickListener
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadSaveListener(Measure_Scale_upload activity) {
		this.activity=activity;
	}
	public void onClick(View v)
	{
		activity.saveData();
	}
}
