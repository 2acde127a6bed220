/*
 * Dialog button handler for the Measure_Scale_Result_HS3 delete prompt that only dismisses the
 * dialog, so no record is deleted.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

	class MeasureScaleResultHS3DeleteCancelListener implements
			android.content.DialogInterface.OnClickListener {

		final Measure_Scale_Result_HS3 activity;

		MeasureScaleResultHS3DeleteCancelListener(Measure_Scale_Result_HS3 measure_Scale_Result_HS3) {
	        activity = measure_Scale_Result_HS3;
        }

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
		}
		
	};
