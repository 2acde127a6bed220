/*
 * Birthday confirm listener. It builds dateStr from the wheel items, appends the current time of
 * day, and shows the text from Method.getDefaultTimerStr in mode 1 in the birthday field before
 * dismissing.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

import java.util.Date;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.WheelView;

//选择生日日期时的确认按钮监听
class User_Register_PageThree$8 implements DialogInterface.OnClickListener {

	final User_Register_PageThree activity;
	private final WheelView year;
	private final WheelView month;
	private final WheelView day;

	User_Register_PageThree$8(User_Register_PageThree activity, WheelView year, WheelView month, WheelView day) {
		this.activity = activity;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Items are offset back to values with no zero padding, so items 90, 0 and 4 give
		// "1990-1-5".
		activity.dateStr = (year.getCurrentItem()+1900) + "-"
				+ (month.getCurrentItem()+1) + "-"
				+ (day.getCurrentItem()+1);
		// now and timeStr remain set on the activity after this click.
		activity.now = new Date();
		activity.timeStr = TestDate.getDateStr_HHmmss(activity.now);

		String tt = activity.dateStr + " " + activity.timeStr;// 所选日期加当前时间

		String timeThr = Method.getDefaultTimerStr(
				activity, tt, 1);	
		
		activity.etxt_birthday.setText(timeThr);
		dialog.dismiss();
	}
}
