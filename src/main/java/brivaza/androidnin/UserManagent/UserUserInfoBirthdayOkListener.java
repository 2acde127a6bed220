/*
 * When clicked, turns the three wheel selections into a date string, stores it with the current
 * time on the shared user info, shows the formatted result in the birthday field and dismisses the
 * dialog.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

import java.util.Date;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.WheelView;

class UserUserInfoBirthdayOkListener implements DialogInterface.OnClickListener {
	final User_UserInfo userInfo;
	private final WheelView year;
	private final WheelView month;
	private final WheelView day;
	
	UserUserInfoBirthdayOkListener(User_UserInfo userInfo,
			WheelView year, WheelView month,
			WheelView day){
		this.userInfo=userInfo;	
		this.year=year;
		this.month=month;
		this.day=day;
	}
	public void onClick(DialogInterface dialog, int which) {
		// Wheel items are zero-based offsets, so items 95, 0, 4 give "1995-1-5", with no zero
		// padding on month or day.
		userInfo. dateStr = String.valueOf(year.getCurrentItem() + 1900) + "-"
				+ (month.getCurrentItem() + 1) + "-"
				+ (day.getCurrentItem() + 1);
		// 日期显示窗口
		userInfo.now = new Date();//首先获取当前时间
		// The time part is the moment of the click, not anything chosen on the wheels.
		userInfo.timeStr = TestDate.getDateStr_HHmmss(userInfo.now);
		String dateTimeStr = userInfo.dateStr + " " + userInfo.timeStr;// yyyy-MM-dd
																// HH:mm:ss
		String defaultTimerStr = Method. getDefaultTimerStr(userInfo, dateTimeStr, 1);
		userInfo. etxt_birthday.setText(defaultTimerStr);

		dialog.dismiss();
	}
}
