/*
 * Stops the minute wheel from offering a future time on today's date. After each scroll, minutes
 * are limited to 0 through the current minute when activity.dateStr is today and the hour wheel
 * shows the current hour; otherwise they run 0-59. activity.timeScrolled marks a scroll in
 * progress.
 */
package brivaza.androidnin.Menu.Wt_Act;

import java.util.Calendar;
import java.util.Date;

import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureScaleManualInputTimeScrollListener implements OnWheelScrollListener {
    final Measure_Scale_ManualInput activity;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;

    MeasureScaleManualInputTimeScrollListener(final Measure_Scale_ManualInput activity, final WheelView hourWheel, final WheelView minuteWheel) {
        this.activity = activity;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }
    
    public void onScrollingFinished(final WheelView wheel) {
        this.activity.timeScrolled = false;
        final Calendar c = Calendar.getInstance();
        // Today is the first space-separated token of TestDate's text, so activity.dateStr must
        // use that same format for the comparison to succeed.
        final String todayStr = new TestDate().getDatestrSimple(new Date()).split(" ")[0];
        final int hour = c.getTime().getHours();
        // Today in the current hour: minutes are limited to the current minute.
        if (this.hourWheel.getCurrentItem() == hour && this.activity.dateStr.equals(todayStr)) {
            // For example, at 14:37 with hour 14 selected the wheel offers 0-37, and a selected 50
            // is moved to 37.
            this.minuteWheel.setAdapter(new NumericWheelAdapter(0, c.getTime().getMinutes(), "%01d"));
            int val = this.minuteWheel.getCurrentItem();
            if (val > c.getTime().getMinutes()) {
                val = c.getTime().getMinutes();
            }
            this.minuteWheel.setCurrentItem(val);
        }
        else {
            // Any other hour or date reopens the full 0-59 range and leaves the current item where
            // it is.
            this.minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%01d"));
        }
        new StringBuilder(String.valueOf(this.hourWheel.getCurrentItem())).append(":").append(this.minuteWheel.getCurrentItem()).toString();
    }
    
    public void onScrollingStarted(final WheelView wheel) {
        this.activity.timeScrolled = true;
    }
}
