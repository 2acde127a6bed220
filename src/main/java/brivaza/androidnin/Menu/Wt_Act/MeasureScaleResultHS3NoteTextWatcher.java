/*
 * Saves the note text to the database on every keystroke. Each onTextChanged call rewrites
 * scaleMeasureNote and TS in the TB_ScaleMeasuerResult row whose scaleDataID is the tag of the
 * pager page now shown. The other two TextWatcher callbacks are empty.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.text.Editable;
import android.text.TextWatcher;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

	class MeasureScaleResultHS3NoteTextWatcher implements TextWatcher {

		final Measure_Scale_Result_HS3 activity;

		MeasureScaleResultHS3NoteTextWatcher(Measure_Scale_Result_HS3 measure_Scale_Result_HS3) {
	        activity = measure_Scale_Result_HS3;
        }

		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
		        int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			// isUpdateCloud is false while the write runs and is set back to true once the
			// connection is closed, the same bracket saveData and the share listeners put around
			// their database work.
			AppsDeviceParameters.isUpdateCloud = false;
			String logBefore = "信息是：" + s.toString();
			// A new DataBaseOperator is opened and closed for each change, so typing five
			// characters makes five separate updates, each storing the whole text so far.
			DataBaseOperator dbController = new DataBaseOperator(activity);
			// quotes in the note are doubled so the text stays a single SQL literal
			dbController
			        .updateData(
			                "TB_ScaleMeasuerResult",
			                "scaleDataID= '"
			                        + (String) Measure_Scale_Result_HS3.views.get(
			                                activity.mViewPager
			                                        .getCurrentItem()).getTag()
			                        + "'", "scaleMeasureNote='"
			                        + s.toString().replace("'", "''")
			                        + "',TS = '" + Method.getTS()
			                        + "'");
			dbController.close();
			String logAfter = "信息是：" + s.toString();
			AppsDeviceParameters.isUpdateCloud = true;
		}
		
	};
