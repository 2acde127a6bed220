/*
 * Cancel handler for a dialog. It only dismisses the dialog, so ed_weight, the unit labels and the
 * stored unit all stay unchanged.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

/**
 * 
 * 体重单位取消按钮的点击事件
 * 
 */
class MeasureScaleManualInputWeightCancelListener implements DialogInterface.OnClickListener {
	final Measure_Scale_ManualInput activity;

	MeasureScaleManualInputWeightCancelListener(Measure_Scale_ManualInput mainActivity) {
		activity=mainActivity;
	}

	public void onClick(DialogInterface dialog, int which)

	{
		dialog.dismiss();
	}
}
