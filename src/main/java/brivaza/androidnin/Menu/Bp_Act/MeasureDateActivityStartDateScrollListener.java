/*
 * Keeps the start-date wheels consistent once the user stops scrolling. While a scroll runs, it
 * raises the activity's timeScrolled flag. When the scroll ends, it clears the flag and rebuilds
 * the month and day adapters from the year and month now selected, so the wheels offer only days
 * that exist and no date after today. Wheel indexes are zero-based, and year index 0 means 2011,
 * the same offset the dialog's confirm listener adds back.
 */
package brivaza.androidnin.Menu.Bp_Act;

import java.util.Calendar;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureDateActivityStartDateScrollListener implements OnWheelScrollListener {
	final Measure_DateActivity activity;
	private final WheelView yearStart;
	private final WheelView monthStart;
	private final WheelView dayStart;

	MeasureDateActivityStartDateScrollListener(Measure_DateActivity activity,
			WheelView yearStart, WheelView monthStart, WheelView dayStart) {
		this.activity = activity;
		this.yearStart = yearStart;
		this.monthStart = monthStart;
		this.dayStart = dayStart;
	}

	/**
	 * Marks the activity as mid-scroll so it can tell a scroll in progress from a settled
	 * selection.
	 */
	public void onScrollingStarted(WheelView wheel) {
		activity.timeScrolled = true;
	}

	public void onScrollingFinished(WheelView wheel) {
		activity.timeScrolled = false;

		Calendar calendar = Calendar.getInstance();
		// Base year of the year wheel; it must match the 2011 offset used when the selection is
		// confirmed.
		int sysLastYear = 2011;
		int sysThisDay = calendar.get(Calendar.DATE);
		// Calendar.MONTH is zero-based, so it equals the month wheel index directly, e.g. 4 for
		// May.
		int sysThisMonth = calendar.get(Calendar.MONTH);
		int sysThisYear = calendar.get(Calendar.YEAR);
		// The current year is selected when the year index equals this year minus 2011, e.g. index
		// 3 in 2014.
		if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)) {
			// In the current year only months up to this one are offered, and a selection past
			// them is pulled back to this month's index.
			monthStart.setAdapter(new NumericWheelAdapter(1, sysThisMonth + 1,
					"%01d"));
			monthStart.setCurrentItem((monthStart.getCurrentItem() > sysThisMonth) ? sysThisMonth
					: monthStart.getCurrentItem());
		} else {
			// Other years offer all twelve months. The current index is left unchanged because it
			// is at most 11.
			monthStart.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
		}
		// Each case sets the day range for the selected month and then, if the year and month are
		// the current ones, narrows it to days up to today.
		switch (monthStart.getCurrentItem()) {
		case 0:// 1
			// January has 31 days, the largest range, so a day carried over from another month
			// never needs clamping here.
			dayStart.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				// This clamps to today's index; if today is the 15th and index 20 was selected, it
				// becomes 14, i.e. day 15.
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 1:// 2
			// A year counts as leap when it is divisible by 4, e.g. index 1 gives 2012 and 29
			// days.
			if ((yearStart.getCurrentItem() + sysLastYear) % 4 == 0) {
				dayStart.setAdapter(new NumericWheelAdapter(1, 29, "%01d"));
				// Index 28 is day 29, so a day 30 or 31 carried over from another month is pulled
				// back to the 29th.
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > 28) ? 28
								: dayStart.getCurrentItem());
			} else {
				// In non-leap years index 27, day 28, is the highest allowed.
				dayStart.setAdapter(new NumericWheelAdapter(1, 28, "%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > 27) ? 27
								: dayStart.getCurrentItem());
			}
			// The today cap runs after the month-length clamp, so the tighter of the two limits
			// wins.
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 2:// 3
			dayStart.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 3:// 4
			// April has 30 days, so index 29, day 30, is the highest a carried-over selection may
			// keep.
			dayStart.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
			dayStart.setCurrentItem((dayStart.getCurrentItem() > 29) ? 29 : dayStart.getCurrentItem());
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 4:// 5
			// May has 31 days, so only the today cap below can narrow it.
			dayStart.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 5:// 6
			// June has 30 days; the same clamp to index 29 is written here with <=.
			dayStart.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
			dayStart.setCurrentItem((dayStart.getCurrentItem() <= 29) ? dayStart.getCurrentItem() : 29);
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 6:// 7
			// July has 31 days, and no clamp is needed before the today cap.
			dayStart.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 7:// 8
			// August also has 31 days, so it follows July's handling.
			dayStart.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 8:// 9
			// September has 30 days, so a carried-over day 31 becomes index 29.
			dayStart.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
			dayStart.setCurrentItem((dayStart.getCurrentItem() <= 29) ? dayStart.getCurrentItem() : 29);
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 9:// 10
			// October has 31 days, so only the today cap can narrow it.
			dayStart.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 10:// 11
			// November has 30 days and is clamped like the other 30-day months.
			dayStart.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
			dayStart.setCurrentItem((dayStart.getCurrentItem() <= 29) ? dayStart.getCurrentItem() : 29);
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		case 11:// 12
			// December has 31 days, and the today cap applies only when the current month is
			// December.
			dayStart.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
			if (yearStart.getCurrentItem() == (sysThisYear - sysLastYear)
					&& sysThisMonth == monthStart.getCurrentItem()) {
				dayStart.setAdapter(new NumericWheelAdapter(1, sysThisDay,
						"%01d"));
				dayStart
						.setCurrentItem((dayStart.getCurrentItem() > sysThisDay - 1) ? sysThisDay - 1
								: dayStart.getCurrentItem());
			}
			break;
		}
	}
}
