package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

	class MeasureScaleManualInputClosure3 implements View.OnClickListener {

		final Measure_Scale_ManualInput outer;

		MeasureScaleManualInputClosure3(Measure_Scale_ManualInput outer) {
			this.outer = outer;
		}

		@Override
		public void onClick(View v) {
			outer.SetWeightByWheel(v, outer.ed_weightUnit.getText().toString().trim());
		}
	}
