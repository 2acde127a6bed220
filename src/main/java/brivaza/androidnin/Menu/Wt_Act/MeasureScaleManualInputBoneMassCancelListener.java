/*
 * Cancel handler for the bone-mass dialog: it dismisses the dialog without touching the bone-mass,
 * weight or muscle fields or their unit labels.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

// 取消方法
class MeasureScaleManualInputBoneMassCancelListener implements DialogInterface.OnClickListener {
	final Measure_Scale_ManualInput owner;

	MeasureScaleManualInputBoneMassCancelListener(Measure_Scale_ManualInput owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
