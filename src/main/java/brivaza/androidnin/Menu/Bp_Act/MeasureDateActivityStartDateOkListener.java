/*
 * Handles the confirm button of the start-date dialog. It reads the three wheels and writes the
 * chosen start date into the activity's fields and its dateStart object. If the end would now fall
 * before the start, it moves the end date and time up to the start. It then refreshes the start
 * and end labels and the stored date strings.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;

class MeasureDateActivityStartDateOkListener implements DialogInterface.OnClickListener {
	final Measure_DateActivity activity;
	private final WheelView yearStart;
	private final WheelView monthStart;
	private final WheelView dayStart;

	MeasureDateActivityStartDateOkListener(Measure_DateActivity activity,
			WheelView yearStart, WheelView monthStart, WheelView dayStart) {
		this.activity = activity;
		this.yearStart = yearStart;
		this.monthStart = monthStart;
		this.dayStart = dayStart;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// Wheel positions are zero-based indexes. Year index 0 is 2011, and month and day index 0
		// both mean 1, so year index 3 with month index 4 gives May 2014.
		activity.mYearStart = yearStart.getCurrentItem() + 2011;
		activity.mMonthStart = monthStart.getCurrentItem() + 1;
		activity.mDayStart = dayStart.getCurrentItem() + 1;
		activity.dateStart.DateSetDate(activity.mYearStart, activity.mMonthStart,
				activity.mDayStart);
		// DateCompare is true when the start is not later than the end. Only otherwise is the end
		// overwritten with the start's date and time, so the chosen range never runs backwards.
		if (activity.dateStart.DateCompare(activity.dateEnd)) {

		} else {
			activity.mYearEnd = activity.mYearStart;
			activity.mMonthEnd = activity.mMonthStart;
			activity.mDayEnd = activity.mDayStart;

			activity.mHourEnd = activity.mHourStart;
			activity.mMinuteEnd = activity.mMinuteStart;
		}
		// The start date is also kept as a year-month-day string, with month and day passed
		// through Method.int2String0_00.
		activity.startDateStr = activity.mYearStart + "-"
				+ Method.int2String0_00(activity.mMonthStart) + "-"
				+ Method.int2String0_00(activity.mDayStart);

		activity.tv_startDate.setText(activity.TimeStringComposer(activity.mYearStart,
				activity.mMonthStart, activity.mDayStart));
		activity.tv_startTime.setText(activity.TimeStringComposer0(activity.mHourStart,
				activity.mMinuteStart));
		activity.tv_endDate.setText(activity.TimeStringComposer(activity.mYearEnd, activity.mMonthEnd,
				activity.mDayEnd));
		activity.tv_endTime.setText(activity.TimeStringComposer(activity.mHourEnd, activity.mMinuteEnd));
		activity.tv_endTimeStr = activity.TimeStringComposer(activity.mHourEnd, activity.mMinuteEnd);

		dialog.cancel();
	}
}
