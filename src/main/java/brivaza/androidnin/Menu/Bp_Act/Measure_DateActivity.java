/*
 * Lets the user pick the start and end date and time of a blood-pressure history filter with wheel
 * dialogs, then returns to BPMeasure_History with them. onCreate parses the current range from
 * BPMeasure_History's static date1/time1 and date2/time2 into the mYear.. fields. Those fields set
 * the starting positions of the dialogs, and the listener classes created here are each given this
 * activity. toHistory formats the same fields into the intent bundle. The back key also goes
 * through toHistory, but without the filter flag.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.Calendar;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.start.ExitApplication;

/**
 * BP历史的日期筛选：起止日期和时间，确定后带着筛选条件回到BPMeasure_History
 */
public class Measure_DateActivity extends Activity {
	boolean timeScrolled = false;
	/**
	 * The start of the range as calendar numbers. Month and day are 1-based, since the wheel setup
	 * subtracts 1 from them to get indices.
	 */
	int mYearStart, mMonthStart, mDayStart, mHourStart, mMinuteStart;
	int mYearEnd, mMonthEnd, mDayEnd, mHourEnd, mMinuteEnd;
	Measure_DateActivity$DateAndTime dateStart;
	Measure_DateActivity$DateAndTime dateEnd;
	TextView tv_startDate, tv_startTime, tv_endDate, tv_endTime;
	String startDateStr, endDateStr, tv_startTimeStr, tv_endTimeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_measure_date);
		// 当前的筛选范围
		int[] start = TestDate.dateTag(BPMeasure_History.date1 + " " + BPMeasure_History.time1);
		// Each array needs at least five entries, read below as year, month, day, hour and minute.
		int[] end = TestDate.dateTag(BPMeasure_History.date2 + " " + BPMeasure_History.time2);
		mYearStart = start[0];
		mMonthStart = start[1];
		mDayStart = start[2];
		mHourStart = start[3];
		mMinuteStart = start[4];
		mYearEnd = end[0];
		mMonthEnd = end[1];
		mDayEnd = end[2];
		mHourEnd = end[3];
		mMinuteEnd = end[4];
		dateStart = new Measure_DateActivity$DateAndTime(this, mYearStart, mMonthStart, mDayStart);
		dateStart.DateSetTime(mHourStart, mMinuteStart);
		dateEnd = new Measure_DateActivity$DateAndTime(this, mYearEnd, mMonthEnd, mDayEnd);
		dateEnd.DateSetTime(mHourEnd, mMinuteEnd);
		tv_startDate = (TextView) findViewById(R.id.tv_startDate);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endDate = (TextView) findViewById(R.id.tv_endDate);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		// The start time label shows seconds as ":00" through TimeStringComposer0; the end time
		// label shows only hours and minutes.
		tv_startDate.setText(TimeStringComposer(mYearStart, mMonthStart, mDayStart));
		tv_startTime.setText(TimeStringComposer0(mHourStart, mMinuteStart));
		tv_endDate.setText(TimeStringComposer(mYearEnd, mMonthEnd, mDayEnd));
		tv_endTime.setText(TimeStringComposer(mHourEnd, mMinuteEnd));
		// The start date uses an inline listener that calls SetDateStart; the other three fields
		// and the three buttons use named listener classes that are given this activity.
		tv_startDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetDateStart(v);
			}
		});
		tv_endDate.setOnClickListener(new MeasureDateActivityEndDateClickListener(this));
		tv_startTime.setOnClickListener(new MeasureDateActivityStartTimeClickListener(this));
		tv_endTime.setOnClickListener(new MeasureDateActivityEndTimeClickListener(this));
		findViewById(R.id.measuredate_ok).setOnClickListener(new MeasureDateActivityOkListener(this));
		findViewById(R.id.measuredate_back).setOnClickListener(new MeasureDateActivityBackListener(this));
		findViewById(R.id.mainmenu).setOnClickListener(new MeasureDateActivityMainMenuListener(this));
	}

	/**
	 * Shows a year/month/day wheel dialog for the start date. One scroll listener is shared by all
	 * three wheels, and OK passes the wheels to the start-date OK listener.
	 */
	public void SetDateStart(View view) {
		View chooser = getLayoutInflater().inflate(R.layout.wheelview_datechooserenglish, null);
		WheelView yearStart = (WheelView) chooser.findViewById(R.id.wvDateEnglish_year);
		WheelView monthStart = (WheelView) chooser.findViewById(R.id.wvDateEnglish_month);
		WheelView dayStart = (WheelView) chooser.findViewById(R.id.wvDateEnglish_day);
		// Years run from 2011 to the current year, so the wheel index is the year minus 2011; for
		// example, 2015 is index 4. The day wheel always lists 1..31 here.
		yearStart.setAdapter(new NumericWheelAdapter(2011, Calendar.getInstance().get(Calendar.YEAR), "%04d"));
		monthStart.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
		dayStart.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
		yearStart.setCurrentItem(mYearStart - 2011);
		monthStart.setCurrentItem(mMonthStart - 1);
		dayStart.setCurrentItem(mDayStart - 1);
		MeasureDateActivityStartDateScrollListener listener = new MeasureDateActivityStartDateScrollListener(this, yearStart, monthStart, dayStart);
		yearStart.addScrollingListener(listener);
		monthStart.addScrollingListener(listener);
		dayStart.addScrollingListener(listener);
		new AlertDialog.Builder(this).setView(chooser)
				.setPositiveButton(R.string.ok, new MeasureDateActivityStartDateOkListener(this, yearStart, monthStart, dayStart))
				.setNegativeButton(R.string.Cancel, new MeasureDateActivityDateCancelListener(this)).create().show();
	}

	public void SetDateEnd(View view) {
		View chooser = getLayoutInflater().inflate(R.layout.wheelview_datechooserenglish, null);
		WheelView yearEnd = (WheelView) chooser.findViewById(R.id.wvDateEnglish_year);
		WheelView monthEnd = (WheelView) chooser.findViewById(R.id.wvDateEnglish_month);
		WheelView dayEnd = (WheelView) chooser.findViewById(R.id.wvDateEnglish_day);
		// 结束年份从开始年份起
		yearEnd.setAdapter(new NumericWheelAdapter(mYearStart, Calendar.getInstance().get(Calendar.YEAR), "%04d"));
		monthEnd.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
		dayEnd.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
		// Because the end year wheel starts at mYearStart, the index is mYearEnd minus mYearStart.
		// For example, a start in 2014 and an end in 2016 give index 2.
		yearEnd.setCurrentItem(mYearEnd - mYearStart);
		monthEnd.setCurrentItem(mMonthEnd - 1);
		dayEnd.setCurrentItem(mDayEnd - 1);
		MeasureDateActivityEndDateScrollListener listener = new MeasureDateActivityEndDateScrollListener(this, yearEnd, monthEnd, dayEnd);
		yearEnd.addScrollingListener(listener);
		monthEnd.addScrollingListener(listener);
		dayEnd.addScrollingListener(listener);
		new AlertDialog.Builder(this).setView(chooser)
				.setPositiveButton(R.string.ok, new MeasureDateActivityEndDateOkListener(this, yearEnd, monthEnd, dayEnd))
				.setNegativeButton(R.string.Cancel, new MeasureDateActivityDateCancelListener(this)).create().show();
	}

	/**
	 * Hour 0..23 and minute 0..59 wheels start at the stored start time; both adapters begin at 0,
	 * so each index equals the hour or minute.
	 */
	public void SetTimeStart(View view) {
		View chooser = getLayoutInflater().inflate(R.layout.wheelview_timechooser, null);
		WheelView hour = (WheelView) chooser.findViewById(R.id.wvTime_hour);
		WheelView minute = (WheelView) chooser.findViewById(R.id.wvTime_minute);
		hour.setAdapter(new NumericWheelAdapter(0, 23, "%01d"));
		minute.setAdapter(new NumericWheelAdapter(0, 59, "%01d"));
		hour.setCurrentItem(mHourStart);
		minute.setCurrentItem(mMinuteStart);
		MeasureDateActivityStartTimeScrollListener listener = new MeasureDateActivityStartTimeScrollListener(this, hour, minute);
		hour.addScrollingListener(listener);
		minute.addScrollingListener(listener);
		new AlertDialog.Builder(this).setView(chooser)
				.setPositiveButton(R.string.ok, new MeasureDateActivityStartTimeOkListener(this, hour, minute))
				.setNegativeButton(R.string.Cancel, new MeasureDateActivityStartTimeCancelListener(this)).create().show();
	}

	/**
	 * Same wheels for the end time, opened at mHourEnd and mMinuteEnd.
	 */
	public void SetTimeEnd(View view) {
		View chooser = getLayoutInflater().inflate(R.layout.wheelview_timechooser, null);
		WheelView hour = (WheelView) chooser.findViewById(R.id.wvTime_hour);
		WheelView minute = (WheelView) chooser.findViewById(R.id.wvTime_minute);
		hour.setAdapter(new NumericWheelAdapter(0, 23, "%01d"));
		minute.setAdapter(new NumericWheelAdapter(0, 59, "%01d"));
		hour.setCurrentItem(mHourEnd);
		minute.setCurrentItem(mMinuteEnd);
		MeasureDateActivityEndTimeScrollListener listener = new MeasureDateActivityEndTimeScrollListener(this, hour, minute);
		hour.addScrollingListener(listener);
		minute.addScrollingListener(listener);
		// The end-time OK listener receives only the activity, while the start-time OK listener
		// also receives the hour and minute wheels.
		new AlertDialog.Builder(this).setView(chooser)
				.setPositiveButton(R.string.ok, new MeasureDateActivityEndTimeOkListener(this))
				.setNegativeButton(R.string.Cancel, new MeasureDateActivityEndTimeCancelListener(this)).create().show();
	}

	/**
	 * The date form is used both for the date labels and for the startdate and enddate bundle
	 * strings, so both show the same text.
	 */
	public String TimeStringComposer(int year, int month, int day) {
		return year + "-" + Method.int2String0_00(month) + "-" + Method.int2String0_00(day);
	}

	/**
	 * Chosen over the date form by argument count, so two ints always format as hour:minute.
	 */
	public String TimeStringComposer(int hour, int minute) {
		return Method.int2String0_00(hour) + ":" + Method.int2String0_00(minute);
	}

	// 开始时间从第0秒起
	public String TimeStringComposer0(int hour, int minute) {
		return TimeStringComposer(hour, minute) + ":00";
	}

	/**
	 * Back-key path: returns to history without the filter flag but still sends the current range.
	 */
	public void toHistory() {
		toHistory(false);
	}

	/**
	 * Starts BPMeasure_History with the range in a bundle and finishes this activity.
	 */
	public void toHistory(boolean filter) {
		Intent intent = new Intent(this, BPMeasure_History.class);
		Bundle bundle = new Bundle();
		bundle.putInt("toBpHistory", 4);
		bundle.putBoolean("filter", filter);
		// 日期取自mYear..：开始晚于结束时对话框只改了这些值
		bundle.putString("startdate", TimeStringComposer(mYearStart, mMonthStart, mDayStart));
		bundle.putString("enddate", TimeStringComposer(mYearEnd, mMonthEnd, mDayEnd));
		bundle.putString("starttime", TimeStringComposer0(mHourStart, mMinuteStart));
		// The end time gets ":59" so the last minute is included in the range; for example, 18:30
		// becomes "18:30:59", while the start time begins at ":00".
		bundle.putString("endtime", TimeStringComposer(mHourEnd, mMinuteEnd) + ":59");
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		finish();
	}

	/**
	 * Finishes without starting another activity, so no range is passed back.
	 */
	public void toMain() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * Returns true for every key code, so every key is consumed; Back leads to toHistory instead
	 * of the default finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toHistory();
		}
		return true;
	}
}
