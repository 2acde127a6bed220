/*
 * Copies the raw hour and minute wheel indices into the activity's end fields after a scroll, so
 * index 7 means hour 7; this fits only wheels whose ranges start at zero.
 */
package brivaza.androidnin.Menu.Bp_Act;

import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureDateActivityEndTimeScrollListener implements OnWheelScrollListener {

	final Measure_DateActivity activity;
	private final WheelView minute;
	private final WheelView hour;

	MeasureDateActivityEndTimeScrollListener(Measure_DateActivity context,WheelView hour, WheelView minute) {
		activity = context;
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	public void onScrollingFinished(WheelView wheelview) {
		activity.timeScrolled = false;
		activity.mHourEnd = hour.getCurrentItem();
		activity.mMinuteEnd = minute.getCurrentItem();
	}

	@Override
	public void onScrollingStarted(WheelView wheelview) {
		activity.timeScrolled = true;
	}
}
