/*
 * When a scroll ends, keeps the three body-fat wheels (tens, units, tenths) inside 5.0 to 65.0 by
 * swapping the units and tenths adapters to suit the tens digit. It also stores the real units
 * digit in bodyFat_ge, which the OK listener reads. timeScrolled on the input screen is true only
 * between scroll start and finish.
 */
package brivaza.androidnin.Menu.Wt_Act;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

/**
 * 体脂滚轮监听器
 * 
 */
class MeasureScaleManualInputBodyFatScrollListener implements OnWheelScrollListener {

	private final WheelView shiWheel, geWheel, xiaoWheel;
	final Measure_Scale_ManualInput activity;
	MeasureScaleManualInputBodyFatScrollListener(Measure_Scale_ManualInput mainActivity, WheelView shiWheel2,
			WheelView geWheel2, WheelView xiaoWheel2) {
		activity=mainActivity;
		shiWheel = shiWheel2;
		geWheel = geWheel2;
		xiaoWheel = xiaoWheel2;
	}

	public void onScrollingFinished(WheelView wv) {
		activity.timeScrolled = false;
		shiWheel.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
		// At tens 0 the units wheel shows 5 to 9, so the digit is the index plus 5; any index
		// above 4 is pulled back first. For example, index 2 means units 7, so the value is 7.x.
		if (shiWheel.getCurrentItem() == 0) {
			if (geWheel.getCurrentItem() > 4)
				geWheel.setCurrentItem(4, false);
			geWheel.setAdapter(new NumericWheelAdapter(5, 9, "%01d"));
			activity.bodyFat_ge = geWheel.getCurrentItem() + 5;
			xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		} else if (shiWheel.getCurrentItem() == 6) {
			geWheel.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
			geWheel.setCurrentItem(geWheel.getCurrentItem() > 5 ? 5 : geWheel.getCurrentItem());
			activity.bodyFat_ge = geWheel.getCurrentItem();
			if (geWheel.getCurrentItem() == 5) {
				xiaoWheel.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
				xiaoWheel.setCurrentItem(xiaoWheel.getCurrentItem() > 0 ? 0 : xiaoWheel.getCurrentItem());
			} else {
				xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			}
		} else {
			geWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			activity.bodyFat_ge = geWheel.getCurrentItem();
			xiaoWheel.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		}
	}

	public void onScrollingStarted(WheelView wv) {
		activity.timeScrolled = true;
	}
}
