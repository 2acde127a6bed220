/*
 * Commits the hour and minute wheels as a time. It writes a zero-padded "HH:mm" string into
 * activity.timeStr, normalises that string by parsing it and formatting it again, and shows the
 * same time in ed_time using the default locale's short time style.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import brivaza.androidnin.WheelView.WheelView;

class MeasureScaleManualInputTimeOkListener implements DialogInterface.OnClickListener {
    final Measure_Scale_ManualInput activity;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;

    MeasureScaleManualInputTimeOkListener(final Measure_Scale_ManualInput activity, final WheelView hourWheel, final WheelView minuteWheel) {
        this.activity = activity;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }
    
    public void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
        // Single digits are padded, so hour 7 and minute 5 give "07:05", while hour 14 and minute
        // 30 give "14:30".
        this.activity.timeStr = new StringBuilder(String.valueOf((this.hourWheel.getCurrentItem() > 9) ? Integer.valueOf(this.hourWheel.getCurrentItem()) : ("0" + this.hourWheel.getCurrentItem()))).append(":").append((this.minuteWheel.getCurrentItem() > 9) ? Integer.valueOf(this.minuteWheel.getCurrentItem()) : ("0" + this.minuteWheel.getCurrentItem())).toString();
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());
        // Style 3 is DateFormat.SHORT, so ed_time follows the default locale, for example "2:30
        // PM" or "14:30".
        final SimpleDateFormat localeFormatter = (SimpleDateFormat)DateFormat.getTimeInstance(3, Locale.getDefault());
        // If parsing fails, the stack trace is printed and date keeps the current moment, so
        // ed_time then shows the present time rather than the wheels' time.
        Date date = new Date();
        try {
            date = sdf.parse(this.activity.timeStr);
            this.activity.timeStr = sdf.format(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        final String localizedString = localeFormatter.format(date);
        new StringBuilder(String.valueOf(this.activity.timeStr)).append("==").append(localizedString).toString();
        this.activity.ed_time.setText(localizedString);
    }
}
