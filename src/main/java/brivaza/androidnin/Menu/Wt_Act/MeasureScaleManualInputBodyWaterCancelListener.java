/*
 * Cancel handler for the body-water wheel dialog: it dismisses the dialog and leaves the
 * body-water field unchanged.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

/**
 * 身体水份取消按钮的点击事件
 * 
 */
class MeasureScaleManualInputBodyWaterCancelListener implements DialogInterface.OnClickListener {

	final Measure_Scale_ManualInput activity;
	MeasureScaleManualInputBodyWaterCancelListener(Measure_Scale_ManualInput mainActivity) {
		activity=mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
