/*
 * Confirm handler for the year, month and day wheels: it builds a yyyy-MM-dd string from the wheel
 * indices, stores it in the activity's dateStr and shows a localized form in ed_date. If the
 * chosen day is today or later and the stored timeStr lies after the current clock time, timeStr
 * and ed_time are reset to the current hour and minute.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.WheelView;

class MeasureScaleManualInputDateOkListener implements DialogInterface.OnClickListener {
    final Measure_Scale_ManualInput activity;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    MeasureScaleManualInputDateOkListener(final Measure_Scale_ManualInput activity, final WheelView yearWheel, final WheelView monthWheel, final WheelView dayWheel) {
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }
    
    public void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
        // Year indices count from 2011, while month and day indices are zero-based; indices 2, 0,
        // 4 give "2013-1-5", which the parse and format below pad to "2013-01-05".
        this.activity.dateStr = new StringBuilder(String.valueOf(this.yearWheel.getCurrentItem() + 2011)).append("-").append(this.monthWheel.getCurrentItem() + 1).append("-").append(this.dayWheel.getCurrentItem() + 1).toString();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getDefault());
        DateFormat.getDateInstance(2, Locale.getDefault());
        Date date = new Date();
        try {
            // If parsing fails, the exception is only printed and dateStr keeps its unpadded text.
            date = sdf.parse(this.activity.dateStr);
            this.activity.dateStr = sdf.format(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A midnight time is appended so Method.getDefaultTimerStr receives a full date-time
        // string; its result is what ed_date displays.
        final String localizedString = Method.getDefaultTimerStr(this.activity, String.valueOf(this.activity.dateStr) + " 00:00:00", 1);
        new StringBuilder(String.valueOf(this.activity.dateStr)).append("==").append(localizedString).toString();
        this.activity.ed_date.setText(localizedString);
        // The part after the first space of TestDate's string is the current time; its first two
        // characters and the characters at positions 3 and 4 are read as hour and minute, and the
        // same positions of timeStr are read below.
        final String nowDate = new TestDate().getDatestrSimple(new Date()).split(" ")[1];
        // Selected time later than the current time: reset it to now.
        boolean sbust = false;
        if (Integer.parseInt(this.activity.timeStr.substring(0, 2)) > Integer.parseInt(nowDate.substring(0, 2))) {
            sbust = true;
        }
        else if (Integer.parseInt(this.activity.timeStr.substring(0, 2)) == Integer.parseInt(nowDate.substring(0, 2)) && Integer.parseInt(this.activity.timeStr.substring(3, 5)) > Integer.parseInt(nowDate.substring(3, 5))) {
            sbust = true;
        }
        // Zero-padded yyyy-MM-dd strings compare as text in calendar order, so this holds for
        // today or a later date; an earlier date keeps any time.
        if (sbust && this.activity.dateStr.compareTo(sdf.format(new Date())) >= 0) {
            this.activity.timeStr = nowDate.substring(0, 5);
            new StringBuilder(String.valueOf(this.activity.timeStr)).toString();
            final SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            sdf.setTimeZone(TimeZone.getDefault());
            final SimpleDateFormat localeFormatter2 = (SimpleDateFormat)DateFormat.getTimeInstance(3, Locale.getDefault());
            Date date2 = new Date();
            try {
                // If parsing fails, date2 keeps the current moment, so ed_time still shows the
                // current time.
                date2 = sdf2.parse(this.activity.timeStr);
                this.activity.timeStr = sdf2.format(date2);
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
            final String localizedString2 = localeFormatter2.format(date2);
            new StringBuilder(String.valueOf(this.activity.timeStr)).append("==").append(localizedString2).toString();
            this.activity.ed_time.setText(localizedString2);
        }
    }
}
