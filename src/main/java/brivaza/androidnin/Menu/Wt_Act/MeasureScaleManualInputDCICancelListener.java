/*
 * Dialog button handler that only dismisses the dialog it is attached to, so ed_DCI on
 * Measure_Scale_ManualInput keeps whatever value it held before.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

	class MeasureScaleManualInputDCICancelListener implements DialogInterface.OnClickListener{
		
		final Measure_Scale_ManualInput outer;
		
		MeasureScaleManualInputDCICancelListener(Measure_Scale_ManualInput outer){
			this.outer = outer;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}
