/*
 * Applies the start time from the hour and minute wheels when the dialog's positive button is
 * pressed. Wheel indices are stored unchanged as hour and minute, so both wheels must start at
 * zero. The time goes into dateStart and the end may be reset. Finally all four labels and both
 * time strings are refreshed.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

class MeasureDateActivityStartTimeOkListener implements
		android.content.DialogInterface.OnClickListener {

	private final WheelView hour;
	private final WheelView minute;

	final Measure_DateActivity activity;

	MeasureDateActivityStartTimeOkListener(Measure_DateActivity measure_dateactivity,
			WheelView wheelview, WheelView wheelview1) {
		activity = measure_dateactivity;
		hour = wheelview;
		minute = wheelview1;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.mHourStart = hour.getCurrentItem();
		activity.mMinuteStart = minute.getCurrentItem();
		activity.dateStart.DateSetTime(activity.mHourStart,
				activity.mMinuteStart);
		// If dateStart.DateCompare(dateEnd) returns false, the end date and time are set equal to
		// the new start.
		if (!activity.dateStart.DateCompare(activity.dateEnd)) {
			activity.mYearEnd = activity.mYearStart;
			activity.mMonthEnd = activity.mMonthStart;
			activity.mDayEnd = activity.mDayStart;
			activity.mHourEnd = activity.mHourStart;
			activity.mMinuteEnd = activity.mMinuteStart;
		}
		// Built straight from the wheels, which gives the same hour and minute as the mHourStart
		// and mMinuteStart values just set.
		activity.tv_startTimeStr = activity.TimeStringComposer(
				hour.getCurrentItem(), minute.getCurrentItem());
		activity.tv_startDate.setText(activity.TimeStringComposer(
				activity.mYearStart, activity.mMonthStart, activity.mDayStart));
		activity.tv_startTime.setText(activity.TimeStringComposer0(
				activity.mHourStart, activity.mMinuteStart));
		activity.tv_endDate.setText(activity.TimeStringComposer(
				activity.mYearEnd, activity.mMonthEnd, activity.mDayEnd));
		activity.tv_endTime.setText(activity.TimeStringComposer(
				activity.mHourEnd, activity.mMinuteEnd));
		activity.tv_endTimeStr = activity.TimeStringComposer(
				activity.mHourEnd, activity.mMinuteEnd);
	}
}
