/*
 * Applies the end time chosen in the dialog when its positive button is pressed. The hour and
 * minute already stored on the activity go into dateEnd. Then all four labels and tv_endTimeStr
 * are refreshed, and the dialog is cancelled.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureDateActivityEndTimeOkListener implements
		android.content.DialogInterface.OnClickListener {

	final Measure_DateActivity activity;

	MeasureDateActivityEndTimeOkListener(Measure_DateActivity measure_dateactivity) {
		activity = measure_dateactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		activity.dateEnd.DateSetTime(activity.mHourEnd, activity.mMinuteEnd);
		// When dateStart.DateCompare(dateEnd) returns false, the whole end date and time are reset
		// to the start values, and the labels below show that reset.
		if (!activity.dateStart.DateCompare(activity.dateEnd)) {
			activity.mYearEnd = activity.mYearStart;
			activity.mMonthEnd = activity.mMonthStart;
			activity.mDayEnd = activity.mDayStart;
			activity.mHourEnd = activity.mHourStart;
			activity.mMinuteEnd = activity.mMinuteStart;
		}
		String str = "1tv_endTimeStr = " + activity.tv_endTimeStr;
		activity.tv_endTimeStr = activity.TimeStringComposer(
				activity.mHourEnd, activity.mMinuteEnd);
		str = "2tv_endTimeStr = " + activity.tv_endTimeStr;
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
}
