/*
 * Writes the chosen visceral fat rating into ed_Visceral and closes the dialog. The text combines
 * the shi wheel with outer.visceralFatRate_ge, which the visceral fat scroll listener keeps as the
 * shown units digit.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

	class MeasureScaleManualInputVisceralFatOkListener implements DialogInterface.OnClickListener{
		final Measure_Scale_ManualInput outer;
		
		private final WheelView shi;
		
		MeasureScaleManualInputVisceralFatOkListener(Measure_Scale_ManualInput outer,WheelView shi){
			this.outer = outer;
			this.shi = shi;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// A shi item of 0 writes the units alone, for example "7" rather than "07"; otherwise
			// shi 2 with units 5 gives "25".
			if(shi.getCurrentItem() == 0){
				outer.ed_Visceral.setText(""+outer.visceralFatRate_ge);
			}else{
				outer.ed_Visceral.setText(""+shi.getCurrentItem()+outer.visceralFatRate_ge);
			}
			dialog.dismiss();
		}
		
	}
