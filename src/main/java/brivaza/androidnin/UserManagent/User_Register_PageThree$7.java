/*
 * Scroll listener for the birthday dialog's year, month and day wheels. Year items count from
 * 1900, and month and day items from 0. When a scroll ends, it first rebuilds the month wheel so
 * that the current year stops at the current month. It then rebuilds the day wheel for that
 * month's length and February's leap rule; in the current month, the day wheel stops at today. The
 * chosen item is clamped into the new range.
 */
package brivaza.androidnin.UserManagent;

import java.util.Calendar;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

//选择生日日期时的dialog  框中，滚轮滚动监听，根据所选择的年月动态更改表示日期一栏滚轮
class User_Register_PageThree$7 implements OnWheelScrollListener {

	final User_Register_PageThree activity;
	private final WheelView year;
	private final WheelView month;
	private final WheelView day;

	User_Register_PageThree$7(User_Register_PageThree activity, WheelView year, WheelView month, WheelView day) {
		this.activity = activity;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

		// Shared with the activity; it is true only while a wheel is moving.
		activity.timeScrolled = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {

		activity.timeScrolled = false;

		// 判断当前年月，判断设置day
		Calendar c = Calendar.getInstance();
		int curD = c.get(Calendar.DATE);
		int curM = c.get(Calendar.MONTH);
		int curY = c.get(Calendar.YEAR);

		// 当前年份只允许选到当前月份
		if (year.getCurrentItem() == curY - 1900) {
			// Calendar.MONTH is 0-based, so in June (curM 5) months 1–6 are offered and a later
			// item is clamped to 5.
			month.setAdapter(new NumericWheelAdapter(1, curM + 1, "%01d"));
			month.setCurrentItem(month.getCurrentItem() > curM ? curM
					: month.getCurrentItem());
		} else {
			month.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
		}

		switch (month.getCurrentItem()) {
		// Items 0, 2, 4, 6, 7, 9 and 11 are the 31-day months, so no clamp is needed before the
		// current-month check.
		case 0:
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
			day.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));

			// In the current month, days stop at today; on the 14th, the wheel offers 1–14 and a
			// later item clamps to 13.
			if (year.getCurrentItem()==(curY-1900)&&curM==month.getCurrentItem()) {

				day.setAdapter(new NumericWheelAdapter(1, curD, "%01d"));

				day.setCurrentItem(day.getCurrentItem() > curD - 1 ? curD - 1
						: day.getCurrentItem());
			}

			break;

		case 1:

			// This is the Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400.
			// For example, 2000 and 2024 give 29 days, while 1900 gives 28.
			if (((year.getCurrentItem() + 1900) % 4 == 0
					& (year.getCurrentItem() + 1900) % 100 != 0)
					| (year.getCurrentItem() + 1900) % 400 == 0) {
				System.out.println(year.getCurrentItem());
				day.setAdapter(new NumericWheelAdapter(1, 29, "%01d"));

				day.setCurrentItem(day.getCurrentItem() > 28 ? 28 : day
						.getCurrentItem());

			} else {
				day.setAdapter(new NumericWheelAdapter(1, 28, "%01d"));

				day.setCurrentItem(day.getCurrentItem() > 27 ? 27 : day
						.getCurrentItem());
			}

			if (year.getCurrentItem()==(curY-1900)&&curM==month.getCurrentItem()) {

				day.setAdapter(new NumericWheelAdapter(1, curD, "%01d"));

				day.setCurrentItem(day.getCurrentItem() > curD - 1 ? curD - 1
						: day.getCurrentItem());
			}

			break;

		// Items 3, 5, 8 and 10 are April, June, September and November; the day item is clamped to
		// 29, which is the 30th.
		case 3:
		case 5:
		case 8:
		case 10:
			day.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));

			day.setCurrentItem(day.getCurrentItem() > 29 ? 29 : day
					.getCurrentItem());
			if (year.getCurrentItem()==(curY-1900)&&curM==month.getCurrentItem()) {

				day.setAdapter(new NumericWheelAdapter(1, curD, "%01d"));

				day.setCurrentItem(day.getCurrentItem() > curD - 1 ? curD - 1
						: day.getCurrentItem());
			}

			break;

		}

	}
}
