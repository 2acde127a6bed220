/*
 * Cancel handler for the body-fat wheel dialog: it only dismisses the dialog and leaves the
 * body-fat field as it was.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

/**
 * 体脂取消按钮点击事件
 */
class MeasureScaleManualInputBodyFatCancelListener implements DialogInterface.OnClickListener {
	final Measure_Scale_ManualInput activity;
	MeasureScaleManualInputBodyFatCancelListener(Measure_Scale_ManualInput mainActivity) {
		activity=mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
