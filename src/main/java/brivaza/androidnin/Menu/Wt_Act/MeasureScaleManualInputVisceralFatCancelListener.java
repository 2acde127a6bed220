/*
 * Cancel handler for a dialog that only dismisses it. ed_Visceral and the visceral fat fields on
 * outer are left as they were.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

	class MeasureScaleManualInputVisceralFatCancelListener implements DialogInterface.OnClickListener{
		
		final Measure_Scale_ManualInput outer;
		
		MeasureScaleManualInputVisceralFatCancelListener(Measure_Scale_ManualInput outer){
			this.outer = outer;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}
