/*
 * Confirm handler for a four-wheel digit picker: it weights the selected indices of qian, bai, shi
 * and ge by 1000, 100, 10 and 1, writes the sum into the activity's ed_DCI field and then
 * dismisses the dialog.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

	class MeasureScaleManualInputDCIOkListener implements DialogInterface.OnClickListener{
		final Measure_Scale_ManualInput outer;
		
		private final WheelView qian;
		private final WheelView bai;
		private final WheelView shi;
		private final WheelView ge;
		
		MeasureScaleManualInputDCIOkListener(Measure_Scale_ManualInput outer,WheelView qian, WheelView bai, WheelView shi, WheelView ge) {
			this.outer = outer;
			this.qian = qian;
			this.bai = bai;
			this.shi = shi;
			this.ge = ge;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Each wheel's index is its digit, so indices 1, 2, 0, 5 give 1205; the integer sum is
			// widened to float, so the field shows "1205.0".
			float ins = (qian.getCurrentItem()*1000+bai.getCurrentItem()*100+shi.getCurrentItem()*10+ge.getCurrentItem());
			outer.ed_DCI.setText(String.valueOf(ins));
			dialog.dismiss();
		}
		
	}
