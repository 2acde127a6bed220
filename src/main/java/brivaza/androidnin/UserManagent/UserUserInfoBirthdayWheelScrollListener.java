/*
 * Rebuilds the month and day wheel ranges whenever a scroll ends, so the selection forms a real
 * date no later than today. Scrolling sets a flag on the shared user info and finishing clears it.
 * The month adapter then follows the year, and the day adapter follows year and month.
 */
package brivaza.androidnin.UserManagent;

import java.util.Calendar;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

 class UserUserInfoBirthdayWheelScrollListener implements OnWheelScrollListener {

		private final WheelView year;
		private final WheelView month;
		private final WheelView day;
		final User_UserInfo userInfo;
		
		UserUserInfoBirthdayWheelScrollListener(User_UserInfo userInfo,
				WheelView year, WheelView month,
				WheelView day) {
			this.userInfo =userInfo;
			this.year=year;
			this.month=month;
			this.day=day;
		}

		public void onScrollingStarted(WheelView wheel) {
			userInfo. timeScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			userInfo. timeScrolled = false;
			// 更新日期显示
			Calendar calendar = Calendar.getInstance();
			int cur_day = calendar.get(Calendar.DAY_OF_MONTH);
			int cur_month = calendar.get(Calendar.MONTH);
			int cur_year = calendar.get(Calendar.YEAR);
			// 选中当前年份时，不可选择之后的月份
			if (year.getCurrentItem() == (cur_year - 1900)) {
				// In the current year only months up to now are listed. In May, cur_month is 4,
				// the adapter holds 1..5, and a selected item 7 is pulled back to 4.
				month.setAdapter(new NumericWheelAdapter(1, cur_month + 1, "%01d"));
				month.setCurrentItem(month.getCurrentItem()>cur_month
						?cur_month:month.getCurrentItem());
			} else {
				month.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
			}
			// Month items are zero-based: 0, 2, 4, 6, 7, 9 and 11 have 31 days, 3, 5, 8 and 10
			// have 30, and 1 is February.
			switch (month.getCurrentItem()) {
			case 0:case 2: case 4: case 6: case 7: case 9: case 11:
				day.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
				
				// For the current month of the current year, the day range is cut to today, so on
				// the 12th only days 1..12 remain.
				if (year.getCurrentItem() == (cur_year - 1900)&&cur_month ==month.getCurrentItem()) {
					day.setAdapter(new NumericWheelAdapter(1, cur_day, "%01d"));
				}
				break;
			case 3: case 5: case 8: case 10:
				day.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
				
				if (year.getCurrentItem() == (cur_year - 1900)&&cur_month ==month.getCurrentItem()) {
					day.setAdapter(new NumericWheelAdapter(1, cur_day, "%01d"));
				}
				break;
			case 1:
				// & binds tighter than |, so this reads (y%4==0 && y%100!=0) || y%400==0. The year
				// 2000 gives 29 days and 1900 gives 28.
				if ((year.getCurrentItem() + 1900) % 4 == 0
						& (year.getCurrentItem() + 1900) % 100 != 0
						| (year.getCurrentItem() + 1900) % 400 == 0) {
					day.setAdapter(new NumericWheelAdapter(1, 29, "%01d"));
					
				} else {
					day.setAdapter(new NumericWheelAdapter(1, 28, "%01d"));
				}
				if (year.getCurrentItem() == (cur_year - 1900)&&cur_month == month.getCurrentItem()) {
					day.setAdapter(new NumericWheelAdapter(1, cur_day, "%01d"));
				}
				break;
			}
		}
	};
