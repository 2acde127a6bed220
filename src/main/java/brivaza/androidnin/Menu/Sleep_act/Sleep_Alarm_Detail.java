/*
 * Lets the user create or edit one sleep alarm and send it to the connected device over the BLE
 * service. onCreate reads the alarm's time, Id and repeat days from the intent extras. When those
 * are absent, it starts a new alarm at the current time with no repeat and remembers the Ids
 * already in use. The time is picked in a wheel dialog, and the repeat days are picked on
 * Sleep_Alarm_SetRepeat, which receives the current state in a Bundle. The repeat days are shown
 * as text and parsed back from that text by setWeek, and the jumpStop flag set on every navigation
 * path tells onStop whether to quit the whole app.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidNin1.Start.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ExitApplication;

public class Sleep_Alarm_Detail extends Activity {

	TextView time;
	TextView repeat;
	private Button complete;
	DeviceManager deviceManager;
	/**
	 * Alarm slot number; 0 means none was passed in, and one is then chosen with returnID just
	 * before it is needed.
	 */
	int Id;
	/**
	 * Repeat flags from index 0 for Monday to index 6 for Sunday, each 1 for on and 0 for off;
	 * null when no alarm was passed in, in which case getweeks yields 0.
	 */
	int[] week;
	/**
	 * Selected hour (0-23) and minute (0-59), shared by the wheel dialog, the repeat page Bundle
	 * and setAlarm.
	 */
	int hour_a;
	int minute_a;
	/**
	 * Ids already in use, read only when the page is set up as a new alarm.
	 */
	int[] id_have;
	boolean is12 = false;// true代表12小时制，false代表24小时制
	boolean jumpStop = false;// 判断是否点击事件跳转了页面

	/**
	 * Formats a Unix time in seconds as a full date-time string; TS is multiplied by 1000 because
	 * Date takes milliseconds.
	 */
	private String TS2String(long TS) {
		Date d = new Date();
		d.setTime(TS * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(d);

	}

	/**
	 * Returns HH:mm for a time in seconds, or in 12-hour mode the locale's short time, reached by
	 * formatting to a full string and parsing it back; if parsing fails the 24-hour text is kept.
	 */
	private String TS2StringT(long TS) {// 转时间
		Date d = new Date();
		d.setTime(TS * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");// 24小时制
		SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm");// 12小时制
		String fomatTime = sdf.format(d);
		if (is12 == true) {
			SimpleDateFormat sdf24 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sdf24.setTimeZone(TimeZone.getDefault());
			SimpleDateFormat sdf_new = (SimpleDateFormat) DateFormat
					.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
			Date date_format = new Date();
			try {
				date_format = sdf24.parse(TS2String(TS));
				fomatTime = sdf_new.format(date_format);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fomatTime;

	}

	/**
	 * The weekday, weekend, every-day and never patterns get their own labels, and any other mix
	 * lists day names in week order, e.g. {1,0,1,0,0,0,0} gives Mon and Wed separated by a space.
	 * All seven elements are read, so the array needs at least seven entries.
	 */
	private String getWeek(int[] week) {
		String date_return = "";
		if (week[0] == 1 && week[1] == 1 && week[2] == 1 && week[3] == 1
				&& week[4] == 1 && week[5] == 0 && week[6] == 0) {
			date_return = getResources().getString(R.string.pingri);
		} else if (week[0] == 0 && week[1] == 0 && week[2] == 0 && week[3] == 0
				&& week[4] == 0 && week[5] == 1 && week[6] == 1) {
			date_return = getResources().getString(R.string.zhoumo);
		} else if (week[0] == 1 && week[1] == 1 && week[2] == 1 && week[3] == 1
				&& week[4] == 1 && week[5] == 1 && week[6] == 1) {
			date_return = getResources().getString(R.string.everyday);
		} else if (week[0] == 0 && week[1] == 0 && week[2] == 0 && week[3] == 0
				&& week[4] == 0 && week[5] == 0 && week[6] == 0) {
			date_return = getResources().getString(R.string.never);
		} else {
			if (week[0] == 1) {
				date_return += getResources().getString(R.string.Mon);
			}
			if (week[1] == 1) {
				date_return += " "
						+ getResources().getString(R.string.Tue);
			}
			if (week[2] == 1) {
				date_return += " " + getResources().getString(R.string.Wed);
			}
			if (week[3] == 1) {
				date_return += " " + getResources().getString(R.string.Thu);
			}
			if (week[4] == 1) {
				date_return += " " + getResources().getString(R.string.Fri);
			}
			if (week[5] == 1) {
				date_return += " " + getResources().getString(R.string.Sat);
			}
			if (week[6] == 1) {
				date_return += " " + getResources().getString(R.string.Sun);
			}
		}
		return date_return;
	}

	/**
	 * 把星期数组转换为闹钟重复的位掩码
	 * 
	 */
	final byte getweeks(int[] date_w) {
		// Monday to Saturday take bits 0x20 down to 0x01 and Sunday takes 0x40, so weekdays only
		// gives 0x3E and every day gives 0x7F; a null array gives 0.
		byte weeks = 0;
		if (date_w != null) {
			if (date_w[0] == 1) {
				weeks = (byte) (weeks | 0x20);
			}
			if (date_w[1] == 1) {
				weeks = (byte) (weeks | 0x10);
			}
			if (date_w[2] == 1) {
				weeks = (byte) (weeks | 0x08);
			}
			if (date_w[3] == 1) {
				weeks = (byte) (weeks | 0x04);
			}
			if (date_w[4] == 1) {
				weeks = (byte) (weeks | 0x02);
			}
			if (date_w[5] == 1) {
				weeks = (byte) (weeks | 0x01);
			}
			if (date_w[6] == 1) {
				weeks = (byte) (weeks | 0x40);
			}
		}
		return weeks;
	}

	/**
	 * 当前id返回
	 */
	final int returnID(int[] id_have) {
		// Picks 1 when 1 is free or when all of 1, 2 and 3 are taken, otherwise the first free of
		// 2 and 3; e.g. {1,3} gives 2, {1,2} gives 3, null gives 1. Values outside 1-3 are
		// ignored.
		int id_set = 1;
		boolean id_one = false;
		boolean id_two = false;
		boolean id_three = false;
		int i;
		if (id_have != null) {
			for (i = 0; i < id_have.length; i++) {
				String rest = "现有的id========" + id_have[i];
				if (id_have[i] == 1) {
					id_one = true;
				} else if (id_have[i] == 2) {
					id_two = true;
				} else if (id_have[i] == 3) {
					id_three = true;
				}

			}
		}
		if (id_one == true) {
			if (id_two == false) {
				id_set = 2;
			} else if (id_three == false) {
				id_set = 3;
			} else {
				id_set = 1;
			}
		}
		return id_set;
	}

	/**
	 * Reverses getWeek by matching the text against the same labels with contains, checking the
	 * combined labels before single day names. Weekend, every day and a listed Sunday return
	 * early; every other path reaches the end, where Sunday is set to 0, so the weekday label
	 * gives {1,1,1,1,1,0,0}.
	 */
	final int[] setWeek(String str) {
		int[] intarr = new int[7];
		if (str.contains(getResources().getString(R.string.pingri))) {
			intarr[0] = 1;
			intarr[1] = 1;
			intarr[2] = 1;
			intarr[3] = 1;
			intarr[4] = 1;
			intarr[5] = 0;
		} else if (str.contains(getResources().getString(R.string.zhoumo))) {
			intarr[0] = 0;
			intarr[1] = 0;
			intarr[2] = 0;
			intarr[3] = 0;
			intarr[4] = 0;
			intarr[5] = 1;
			intarr[6] = 1;
			return intarr;
		} else if (str.contains(getResources().getString(R.string.everyday))) {
			intarr[0] = 1;
			intarr[1] = 1;
			intarr[2] = 1;
			intarr[3] = 1;
			intarr[4] = 1;
			intarr[5] = 1;
			intarr[6] = 1;
			return intarr;
		} else if (str.contains(getResources().getString(R.string.never))) {
			intarr[0] = 0;
			intarr[1] = 0;
			intarr[2] = 0;
			intarr[3] = 0;
			intarr[4] = 0;
			intarr[5] = 0;
		} else {

			if (str.contains(getResources().getString(R.string.Mon)))
				intarr[0] = 1;
			else
				intarr[0] = 0;
			if (str.contains(getResources().getString(R.string.Tue)))
				intarr[1] = 1;
			else
				intarr[1] = 0;
			if (str.contains(getResources().getString(R.string.Wed)))
				intarr[2] = 1;
			else
				intarr[2] = 0;
			if (str.contains(getResources().getString(R.string.Thu)))
				intarr[3] = 1;
			else
				intarr[3] = 0;
			if (str.contains(getResources().getString(R.string.Fri)))
				intarr[4] = 1;
			else
				intarr[4] = 0;
			if (str.contains(getResources().getString(R.string.Sat)))
				intarr[5] = 1;
			else
				intarr[5] = 0;
			if (str.contains(getResources().getString(R.string.Sun))) {
				intarr[6] = 1;
				return intarr;
			}
		}
		intarr[6] = 0;
		return intarr;
	}

	/*
	 * 采用wheelView控件进行显示
	 */
	public void SetTimeByWheel(View v) {
		// Shows hour and minute wheels in a dialog, starting at the current selection.
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.wheelview_timechooser, null);
		final WheelView wvHour = (WheelView) view
				.findViewById(R.id.wvTime_hour);
		final WheelView wvMinute = (WheelView) view
				.findViewById(R.id.wvTime_minute);
		wvHour.setAdapter(new NumericWheelAdapter(0, 23, "%01d"));
		wvMinute.setAdapter(new NumericWheelAdapter(0, 59, "%01d"));
		// 设置当前显示
		wvHour.setCurrentItem(hour_a);
		wvMinute.setCurrentItem(minute_a);
		OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
			}
		};
		wvHour.addScrollingListener(wheelListener);
		wvMinute.addScrollingListener(wheelListener);
		// 创建AlertDialog
		new AlertDialog.Builder(this)
				.setView(view)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								// 显示控件中的时间
								String str_time = "";
								// Zero-pads both parts, e.g. hour 7 and minute 5 give 07:05, the
								// form the HH:mm parser below reads.
								if (wvHour.getCurrentItem() > 9) {
									str_time += wvHour.getCurrentItem();
								} else {
									str_time += "0" + wvHour.getCurrentItem();
								}
								str_time += ":";
								if (wvMinute.getCurrentItem() > 9) {
									str_time += wvMinute.getCurrentItem();
								} else {
									str_time += "0" + wvMinute.getCurrentItem();
								}
								SimpleDateFormat sdf = new SimpleDateFormat(
										"HH:mm");
								sdf.setTimeZone(TimeZone.getDefault());
								SimpleDateFormat sdf_new = (SimpleDateFormat) DateFormat
										.getTimeInstance(DateFormat.SHORT,
												Locale.getDefault());

								Date date_format = new Date();
								try {
									date_format = sdf.parse(str_time);
								} catch (Exception e) {
									e.printStackTrace();
								}
								String test = sdf_new.format(date_format);
								// The 12-hour display uses the locale's short time of the parsed
								// value; the 24-hour display uses the padded text directly.
								if (is12 == true) {
									time.setText(test);
								} else {
									time.setText(str_time);
								}
								// The selection is stored only on OK; Cancel leaves the previous
								// time in place.
								hour_a = wvHour.getCurrentItem();
								minute_a = wvMinute.getCurrentItem();
							}
						})
				.setNegativeButton(R.string.Cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create().show();

	}

	public void onClickedToActMenu(View v) {
		jumpStop = true;
		finish();
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitApplication.getInstance().addActivity(this);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep_alarm_detail);
		deviceManager = DeviceManager.getInstance();
		deviceManager.cancelScanDevice();
		time = (TextView) findViewById(R.id.settime);
		repeat = (TextView) findViewById(R.id.setrepeat);
		complete = (Button) findViewById(R.id.complete);
		// 获取当前系统时间格式
		String timeFormat = Settings.System.getString(getContentResolver(),
				Settings.System.TIME_12_24);
		// When the system setting is missing, is12 stays false and times show in 24-hour form.
		if (timeFormat != null) {
			if (timeFormat.equals("24")) {
				is12 = false;
			} else {
				is12 = true;
			}
		}

		// Missing extras, time or week array make a call here throw, and the catch then sets the
		// page up as a new alarm instead.
		try {
			Intent intent = getIntent();
			time.setText(intent.getExtras().getString("time"));
			hour_a = Integer.parseInt(intent.getExtras().getString("time")
					.split(":")[0]);
			minute_a = Integer.parseInt(intent.getExtras().getString("time")
					.split(":")[1]);
			Id = intent.getExtras().getInt("Id");
			String rest = "传过来的Id===" + Id;
			week = intent.getExtras().getIntArray("week");
			repeat.setText(getWeek(week));
		} catch (Exception e) {
			// New alarm: keep the Ids in use so returnID can avoid them, and start at the current
			// local time with no repeat.
			Intent intent = getIntent();
			if (intent.getExtras() != null) {
				id_have = intent.getExtras().getIntArray("id_have");
				if (id_have != null) {
					for (int i = 0; i < id_have.length; i++) {
						String rest = "现在已经有的id====" + id_have[i];
					}
				} else
					id_have = null;
			} else
				id_have = null;
			Calendar calendar_R = Calendar.getInstance();
			calendar_R.setTimeZone(TimeZone.getDefault());// 使用默认时区和语言环境获得一个日历.
			hour_a = calendar_R.get(calendar_R.HOUR_OF_DAY);
			minute_a = calendar_R.get(calendar_R.MINUTE);
			time.setText(TS2StringT(System.currentTimeMillis() / 1000));
			repeat.setText(getResources().getString(R.string.never));
		}

		repeat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Sleep_Alarm_Detail.this,
						Sleep_Alarm_SetRepeat.class);
				Bundle bl = new Bundle();
				// The time is passed unpadded, e.g. 7:5, which the split on ':' in onCreate still
				// parses back.
				bl.putString("time", hour_a + ":" + minute_a);
				// The days are rebuilt from the shown label rather than taken from week.
				bl.putIntArray("week", setWeek("" + repeat.getText()));
				// An Id is fixed here so the repeat page receives a real slot rather than 0.
				if (Id == 0) {
					Id = returnID(id_have);
				}
				jumpStop = true;
				bl.putInt("Id", Id);
				intent.putExtras(bl);
				startActivity(intent);
				finish();

			}
		});
		time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SetTimeByWheel(arg0);
			}
		});
		complete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deviceManager.cancelScanDevice();
				// Same Id rule as the repeat button, so a new alarm is written to a free slot.
				if (Id == 0) {
					Id = returnID(id_have);
					String rest = "设置的ID====" + Id;
				}
				// The fourth setAlarm argument is 0 when the repeat text shows never and 1
				// otherwise; the day mask comes from week, which is 0 when no days were passed in.
				if ((("" + repeat.getText()).contains(getResources().getString(
						R.string.never)))) {
					deviceManager.getBleService().setAlarm(Id, hour_a, minute_a,
							0, getweeks(week), 1);
				} else
					deviceManager.getBleService().setAlarm(Id, hour_a, minute_a,
							1, getweeks(week), 1);
				jumpStop = true;
				Intent intent = new Intent(Sleep_Alarm_Detail.this,
						Sleep_Alarm.class);
				startActivity(intent);
				finish();
			}
		});
	}

	// 返回键跳回闹钟列表页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the alarm list and closes this page; jumpStop keeps onStop from exiting the
		// app during that change.
		if (keyCode == event.KEYCODE_BACK) {
			jumpStop = true;
			startActivity(new Intent(this, Sleep_Alarm.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 不是通过点击事件跳转离开页面时（如按home键），退出程序
	@Override
	protected void onStop() {
		// Leaving by any route that did not set jumpStop, such as Home, finishes this page and
		// calls ExitApplication's exit().
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

}
