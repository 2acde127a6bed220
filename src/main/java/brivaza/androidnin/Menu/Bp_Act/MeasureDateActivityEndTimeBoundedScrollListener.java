/*
 * Recomputes the end time after a scroll, rebuilding the hour wheel to start at mHourStart and the
 * minute wheel to start at mMinuteStart only while the end hour equals the start hour. Example:
 * with a start of 9:40, hour index 0 gives 9 with minutes 40 to 59, so minute index 5 yields 9:45;
 * hour index 2 gives 11 with minutes 0 to 59.
 */
package brivaza.androidnin.Menu.Bp_Act;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureDateActivityEndTimeBoundedScrollListener implements OnWheelScrollListener {

	final Measure_DateActivity activity;
	private final WheelView minute;
	private final WheelView hour;

	MeasureDateActivityEndTimeBoundedScrollListener(Measure_DateActivity context,WheelView hour, WheelView minute) {
		activity = context;
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	public void onScrollingFinished(WheelView wheelview) {
		activity.timeScrolled = false;
		hour.setAdapter(new NumericWheelAdapter(activity.mHourStart, 23));
		// Computed before the minute adapter is built, because the minute range depends on it.
		activity.mHourEnd = hour.getCurrentItem() + activity.mHourStart;
		minute.setAdapter(new NumericWheelAdapter(0
				+ (activity.mHourEnd == activity.mHourStart ? activity.mMinuteStart
						: 0), 59, "%01d"));
		hour.refreshDrawableState();
		minute.refreshDrawableState();
		activity.mHourEnd = hour.getCurrentItem() + activity.mHourStart;
		activity.mMinuteEnd = 0;
		activity.mMinuteEnd = 0 + minute.getCurrentItem()	+ (activity.mHourEnd != activity.mHourStart ? 0: activity.mMinuteStart);
	}

	@Override
	public void onScrollingStarted(WheelView wheelview) {
		activity.timeScrolled = true;
	}
}
