/*
 * Writes the body-water value picked on the wheels into the input screen's field, then closes the
 * dialog.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

/**
 * 身体水份OK按钮的点击事件
 * 
 */
class MeasureScaleManualInputBodyWaterOkListener implements DialogInterface.OnClickListener {

	private final WheelView shiWheel, geWheel, xiaoWheel;
	final Measure_Scale_ManualInput activity;
	MeasureScaleManualInputBodyWaterOkListener(Measure_Scale_ManualInput mainActivity, WheelView shiWheel2, WheelView geWheel2, WheelView xiaoWheel2) {
		activity=mainActivity;
		shiWheel = shiWheel2;
		geWheel = geWheel2;
		xiaoWheel = xiaoWheel2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tens wheel starts at 2, so its index is offset by 2. For example, indexes 3, 4 and 5
		// give 50 + 4 + 0.5 = 54.5. The result is clamped to 20 through 85.
		activity.ed_bodywater.setText(String.valueOf(Math.min(85f,
				Math.max(20f, ((shiWheel.getCurrentItem() + 2) * 10) + geWheel.getCurrentItem() + ((float) xiaoWheel.getCurrentItem()) / 10))));

		dialog.dismiss();
	}

}
