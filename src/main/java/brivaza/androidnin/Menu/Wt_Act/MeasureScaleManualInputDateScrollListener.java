/*
 * Keeps the date wheels consistent after a scroll. When scrolling stops, it rebuilds the month
 * wheel's range and then the day wheel's range from the selected year and month. In the current
 * year, months run only up to the current month, and in the current month days run only up to
 * today, so later dates cannot be chosen there. Any other year and month gets its full month
 * length, with February checked for leap years. It also keeps the shared timeScrolled flag up to
 * date.
 */
package brivaza.androidnin.Menu.Wt_Act;

import java.util.Calendar;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureScaleManualInputDateScrollListener implements OnWheelScrollListener {
    final Measure_Scale_ManualInput activity;
    /**
     * Month and day wheel indices are zero-based: index n shows the value n + 1 from the adapters
     * built below.
     */
    private final WheelView monthWheel;
    private final WheelView yearWheel;
    private final WheelView dayWheel;

    MeasureScaleManualInputDateScrollListener(final Measure_Scale_ManualInput activity, final WheelView monthWheel, final WheelView yearWheel, final WheelView dayWheel) {
        this.activity = activity;
        this.monthWheel = monthWheel;
        this.yearWheel = yearWheel;
        this.dayWheel = dayWheel;
    }
    
    // The year wheel starts at 2011; in the current year months and days are limited to today.
    public void onScrollingFinished(final WheelView wheel) {
        // Cleared as soon as scrolling ends, before the wheels are rebuilt.
        this.activity.timeScrolled = false;
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR; MONTH is zero-based and so
        // lines up with the month wheel index, while day is one-based.
        final Calendar c = Calendar.getInstance();
        final int day = c.get(5);
        final int month = c.get(2);
        final int year = c.get(1);
        int val = this.monthWheel.getCurrentItem();
        if (val > month) {
            val = month;
        }
        new StringBuilder("--").append(val).toString();
        // The selected year is the current one when its index equals year - 2011; in 2015, for
        // example, that is index 4.
        if (this.yearWheel.getCurrentItem() == year - 2011) {
            // Only months 1 to month + 1 are offered; in August (month 7) the wheel shows 1 to 8,
            // and its index is clamped to at most 7 so it stays inside the shorter list.
            this.monthWheel.setAdapter(new NumericWheelAdapter(1, month + 1, "%01d"));
            val = this.monthWheel.getCurrentItem();
            if (val > month) {
                val = month;
            }
            this.monthWheel.setCurrentItem(val);
        }
        else {
            // Any other year gets all 12 months; no clamp is needed, because every index from a
            // shorter list still fits.
            this.monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
        }
        // Switches on the month index only after the month range is fixed, so the day range
        // matches the month actually shown. Each case installs that month's full length, clamps
        // the day index where the list shrank, and then, for the current year and month, narrows
        // the list to 1..day.
        switch (this.monthWheel.getCurrentItem()) {
            // An index outside 0 to 11 leaves the day wheel as it was.
            default: {
                break;
            }
            case 0: {
                // Index 0 is January with 31 days; no clamp is needed, since 31 is the longest
                // list.
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
                // Compares the zero-based Calendar month with the wheel index to detect the
                // current month.
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    // If today is the 15th, the days run 1 to 15, and a day index of 20 is pulled
                    // back to 14, the 15th.
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 1: {
                // Gregorian leap rule, written with non-short-circuit & and |, which give the same
                // result here: index 1 is 2012, a leap year, so February gets 29 days; 2100 would
                // not be a leap year and 2000 would.
                if (((this.yearWheel.getCurrentItem() + 2011) % 4 == 0 & (this.yearWheel.getCurrentItem() + 2011) % 100 != 0) | (this.yearWheel.getCurrentItem() + 2011) % 400 == 0) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    // Index 28 is the 29th; a 30th or 31st carried over from a longer month drops
                    // to it.
                    if (val > 28) {
                        val = 28;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                else {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    // In a common year the last valid index is 27, the 28th.
                    if (val > 27) {
                        val = 27;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                // Runs after the leap-year choice, so the current-month cap overrides February's
                // length.
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 2: {
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 3: {
                // Index 3 is April with 30 days; an index of 30 left over from a 31-day month is
                // clamped to 29.
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
                val = this.dayWheel.getCurrentItem();
                if (val > 29) {
                    val = 29;
                }
                this.dayWheel.setCurrentItem(val);
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 4: {
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 5: {
                // June, 30 days, with the same clamp as April.
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
                val = this.dayWheel.getCurrentItem();
                if (val > 29) {
                    val = 29;
                }
                this.dayWheel.setCurrentItem(val);
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 6: {
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 7: {
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 8: {
                // September, 30 days, clamped like April.
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
                val = this.dayWheel.getCurrentItem();
                if (val > 29) {
                    val = 29;
                }
                this.dayWheel.setCurrentItem(val);
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 9: {
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 10: {
                // November, 30 days, clamped like April.
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
                val = this.dayWheel.getCurrentItem();
                if (val > 29) {
                    val = 29;
                }
                this.dayWheel.setCurrentItem(val);
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
            case 11: {
                // December, 31 days, with the current-month cap as in January.
                this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
                if (this.yearWheel.getCurrentItem() == year - 2011 && month == this.monthWheel.getCurrentItem()) {
                    this.dayWheel.setAdapter(new NumericWheelAdapter(1, day, "%01d"));
                    val = this.dayWheel.getCurrentItem();
                    if (val > day - 1) {
                        val = day - 1;
                    }
                    this.dayWheel.setCurrentItem(val);
                }
                break;
            }
        }
        new StringBuilder(String.valueOf(this.monthWheel.getCurrentItem() + 1)).append(":").append(this.dayWheel.getCurrentItem() + 1).append(":").append(this.yearWheel.getCurrentItem() + 1970).toString();
    }
    
    public void onScrollingStarted(final WheelView wheel) {
        // Stays true while an attached wheel is moving; onScrollingFinished clears it.
        this.activity.timeScrolled = true;
    }
}
