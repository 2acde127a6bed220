/*
 * Forwards a click to outer.SetWeightByWheel, passing the clicked view and the unit text currently
 * in ed_weightUnit with surrounding whitespace trimmed.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

	class MeasureScaleManualInputWeightClickListener implements View.OnClickListener {

		final Measure_Scale_ManualInput outer;

		MeasureScaleManualInputWeightClickListener(Measure_Scale_ManualInput outer) {
			this.outer = outer;
		}

		@Override
		public void onClick(View v) {
			outer.SetWeightByWheel(v, outer.ed_weightUnit.getText().toString().trim());
		}
	}
