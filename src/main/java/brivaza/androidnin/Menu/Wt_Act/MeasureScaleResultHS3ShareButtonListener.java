/*
 * Click handler that asks the owning Measure_Scale_Result_HS3 activity to open its share dialog
 * through showScaleDataShareDialag, and does nothing else.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

	class MeasureScaleResultHS3ShareButtonListener implements android.view.View.OnClickListener {

		final Measure_Scale_Result_HS3 activity;

		MeasureScaleResultHS3ShareButtonListener(Measure_Scale_Result_HS3 measure_Scale_Result_HS3) {
	        activity = measure_Scale_Result_HS3;
        }

		@Override
		public void onClick(View v) {
				activity.showScaleDataShareDialag();
		}
		
	};
