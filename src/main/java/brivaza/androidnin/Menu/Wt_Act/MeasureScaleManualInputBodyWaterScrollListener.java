/*
 * When a scroll ends, keeps the body-water wheels inside 20.0 to 85.0 by resetting the units and
 * tenths adapters to suit the tens digit. timeScrolled on the input screen is true only between
 * scroll start and finish.
 */
package brivaza.androidnin.Menu.Wt_Act;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

/**
 * 身体水份滚轮监听器
 * 
 */
class MeasureScaleManualInputBodyWaterScrollListener implements OnWheelScrollListener {

	private final WheelView shiWheel, geWheel, xiaoWheel;

	final Measure_Scale_ManualInput activity;

	MeasureScaleManualInputBodyWaterScrollListener(Measure_Scale_ManualInput mainActivity, WheelView shiWheel2, WheelView geWheel2, WheelView xiaoWheel2) {
		activity=mainActivity;
		shiWheel = shiWheel2;
		geWheel = geWheel2;
		xiaoWheel = xiaoWheel2;
	}

	public void onScrollingFinished(WheelView wv) {
		activity.timeScrolled = false;
		shiWheel.setAdapter(new NumericWheelAdapter(2, 8, "%01d"));
		// 十位为8时，个位最大为5
		if (shiWheel.getCurrentItem() == 6) {
			geWheel.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
			geWheel.setCurrentItem(geWheel.getCurrentItem() > 5 ? 5 : geWheel.getCurrentItem());
			if (geWheel.getCurrentItem() == 5) {
				xiaoWheel.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
				xiaoWheel.setCurrentItem(xiaoWheel.getCurrentItem() > 0 ? 0 : xiaoWheel.getCurrentItem());
			} else {
				xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			}
		} else {
			geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		}
	}

	public void onScrollingStarted(WheelView wv) {
		activity.timeScrolled = true;
	}

}
