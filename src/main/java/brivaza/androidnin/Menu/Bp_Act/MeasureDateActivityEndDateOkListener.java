/*
 * Applies the end date chosen on three wheels when the dialog's positive button is pressed. Wheel
 * indices are turned into calendar values and stored both in the activity's fields and in dateEnd.
 * The start fields may then be pulled forward to match. After that, all four date and time labels
 * are redrawn and the dialog is cancelled.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;

class MeasureDateActivityEndDateOkListener implements
		android.content.DialogInterface.OnClickListener {

	final Measure_DateActivity activity;
	private final WheelView yearEnd;
	private final WheelView monthEnd;

	MeasureDateActivityEndDateOkListener(Measure_DateActivity measure_dateactivity,
			WheelView wheelview, WheelView wheelview1, WheelView wheelview2) {
		activity = measure_dateactivity;
		yearEnd = wheelview;
		monthEnd = wheelview1;
		dayEnd = wheelview2;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// The year wheel counts from mYearStart, so index 3 means mYearStart + 3; the month and
		// day wheels are zero-based, so index 0 becomes 1.
		activity.mYearEnd = yearEnd.getCurrentItem() + activity.mYearStart;
		activity.mMonthEnd = 1 + monthEnd.getCurrentItem();
		activity.mDayEnd = dayEnd.getCurrentItem() + 1;
		String s = "END DATA SET = " + (new StringBuilder(String.valueOf(activity.mYearEnd))).append("_").append(activity.mMonthEnd).append("_").append(activity.mDayEnd).toString();
		activity.dateEnd.DateSetDate(activity.mYearEnd, activity.mMonthEnd, activity.mDayEnd);
		// When dateEnd.DateCompare(dateStart) returns true, the start date and time take the end
		// values, so the start and end labels then show the same moment.
		if (activity.dateEnd.DateCompare(activity.dateStart)) {
			activity.mYearStart = activity.mYearEnd;
			activity.mMonthStart = activity.mMonthEnd;
			activity.mDayStart = activity.mDayEnd;
			
			activity.mHourStart = activity.mHourEnd;
			activity.mMinuteStart = activity.mMinuteEnd;
		}
		// Year, month and day joined with hyphens, with the month and day first passed through
		// Method.int2String0_00.
		activity.endDateStr = (new StringBuilder(String.valueOf(activity.mYearEnd))).append("-").append(Method.int2String0_00(activity.mMonthEnd)).append("-").append(Method.int2String0_00(activity.mDayEnd)).toString();
		s = "filterDialog__endDateStr = " + activity.endDateStr;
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

		dialoginterface.cancel();
	}

	private final WheelView dayEnd;
}
