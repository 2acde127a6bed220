/*
 * Tracks whether the start-time wheels are moving: onScrollingStarted sets the activity's
 * timeScrolled flag and onScrollingFinished clears it. The selected hour and minute are not copied
 * to the activity here; they stay on the wheels.
 */
package brivaza.androidnin.Menu.Bp_Act;

import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureDateActivityStartTimeScrollListener implements OnWheelScrollListener {

	final Measure_DateActivity activity;

	MeasureDateActivityStartTimeScrollListener(Measure_DateActivity measure_dateactivity,
			WheelView wheelview, WheelView wheelview1) {
		activity = measure_dateactivity;
		hour = wheelview;
		minute = wheelview1;
	}

	@Override
	public void onScrollingFinished(WheelView wheelview) {
		activity.timeScrolled = false;
		(new StringBuilder(String.valueOf(hour.getCurrentItem())))
				.append(" ").append(minute.getCurrentItem()).toString();
	}

	@Override
	public void onScrollingStarted(WheelView wheelview) {
		activity.timeScrolled = true;
	}

	private final WheelView minute;
	private final WheelView hour;
}
