/*
 * Writes the body-fat value picked on the wheels into the input screen's field, then closes the
 * dialog.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

/**
 * 体脂OK按钮的点击事件
 * 
 */
class MeasureScaleManualInputBodyFatOkListener implements DialogInterface.OnClickListener {

	private final WheelView shiWheel, xiaoWheel;
	final Measure_Scale_ManualInput activity;
	MeasureScaleManualInputBodyFatOkListener(Measure_Scale_ManualInput mainActivity, WheelView shiWheel2, WheelView xiaoWheel2) {
		activity=mainActivity;
		shiWheel = shiWheel2;
		xiaoWheel = xiaoWheel2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tens digit is the tens wheel index times ten, and the units digit is bodyFat_ge, set
		// by the scroll listener, not a wheel index. Tenths come from the decimal wheel, so tens
		// index 2, bodyFat_ge 3 and decimal 4 give 23.4. The result is clamped to 5 through 65.
		activity.ed_bodyfat.setText(String.valueOf(Math.min(65f, Math.max(5f, (shiWheel.getCurrentItem() * 10) + activity.bodyFat_ge + ((float) xiaoWheel.getCurrentItem()) / 10))));

		dialog.dismiss();
	}

}
