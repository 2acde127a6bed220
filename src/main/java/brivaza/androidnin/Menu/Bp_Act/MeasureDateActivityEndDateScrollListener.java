/*
 * Keeps the end-date wheels consistent once the user stops scrolling any of them. When the current
 * year is selected, the month wheel is cut off at the current month. The day wheel then gets a
 * range that fits the chosen month, shrunk to today's day when the current year and month are both
 * selected. After each range change the selected day index is clamped so it stays inside the new
 * adapter. The activity's timeScrolled flag is true while a wheel moves and false afterwards.
 */
package brivaza.androidnin.Menu.Bp_Act;

import java.util.Calendar;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureDateActivityEndDateScrollListener implements OnWheelScrollListener {

	private final WheelView yearEnd;
	private final WheelView monthEnd;

	final Measure_DateActivity activity;

	MeasureDateActivityEndDateScrollListener(Measure_DateActivity measure_dateactivity,
			WheelView wheelview, WheelView wheelview1, WheelView wheelview2) {
		activity = measure_dateactivity;
		yearEnd = wheelview;
		monthEnd = wheelview1;
		dayEnd = wheelview2;
	}

	public void onScrollingFinished(WheelView wheelview) {
		activity.timeScrolled = false;
		// today's day of month, month (0-based) and year
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(5);
		int month = calendar.get(2);
		int year = calendar.get(1);
		// The year wheel holds years from mYearStart on, so index year - mYearStart is the current
		// year; only then are later months removed, with the month index clamped to the current
		// one, e.g. in month 3 (the fourth month) an index of 7 drops to 3.
		if (yearEnd.getCurrentItem() == year - activity.mYearStart) {
			monthEnd.setAdapter(new NumericWheelAdapter(1, month + 1, "%01d"));
			
			monthEnd
					.setCurrentItem(monthEnd.getCurrentItem() <= month ? monthEnd
							.getCurrentItem() : month);
		
		} else {
			// For any other year all twelve months are shown, and the current month index is kept
			// as it is.
			monthEnd.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
		}

		// The month index is zero-based, so 0 is January. Months with 31 days need no clamp, since
		// no range here has more than 31 entries; 30-day months clamp the index to 29.
		switch (monthEnd.getCurrentItem()) {
			case 0:
				dayEnd.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
				// Calendar.MONTH and the wheel index are both zero-based, so they compare
				// directly; with today the 15th, the days become 1 to 15 and an index of 20 drops
				// to 14.
				if (yearEnd.getCurrentItem() == year - activity.mYearStart && month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				
				}
				break;

			case 1:
				// Years divisible by four get 29 February days and all others get 28; the index is
				// clamped to 28 or 27, so a 31st chosen earlier lands on the month's last day.
				if ((yearEnd.getCurrentItem() + activity.mYearStart) % 4 == 0) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, 29, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= 28 ? dayEnd.getCurrentItem() : 28);
				
				} else {
					dayEnd.setAdapter(new NumericWheelAdapter(1, 28, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= 27 ? dayEnd.getCurrentItem() : 27);
				
				}
				// This check comes after the leap-year range, so in the current February today's
				// day takes precedence over 28 or 29.
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 2:
				dayEnd.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 3:
				// April has 30 days, so a 31st selected earlier (index 30) moves to index 29.
				dayEnd.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
				dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= 29 ? dayEnd.getCurrentItem() : 29);
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 4:
				dayEnd.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 5:
				// June, like September and November below, has 30 days and is clamped the same
				// way.
				dayEnd.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
				dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= 29 ? dayEnd.getCurrentItem() : 29);
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 6:
				dayEnd.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 7:
				dayEnd.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 8:
				dayEnd.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
				dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= 29 ? dayEnd.getCurrentItem() : 29);
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 9:
				dayEnd.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 10:
				dayEnd.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
				
				dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= 29 ? dayEnd.getCurrentItem() : 29);
				
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			case 11:
				dayEnd.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
				if (yearEnd.getCurrentItem() == year - activity.mYearStart
						&& month == monthEnd.getCurrentItem()) {
					dayEnd.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
					dayEnd.setCurrentItem(dayEnd.getCurrentItem() <= day - 1 ? dayEnd.getCurrentItem()	: day - 1);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onScrollingStarted(WheelView wheelview) {
		// Marks the activity as scrolling until onScrollingFinished clears the flag.
		activity.timeScrolled = true;
	}

	private final WheelView dayEnd;
}
