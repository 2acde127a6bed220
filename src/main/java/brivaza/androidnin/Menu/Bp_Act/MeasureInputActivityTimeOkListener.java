/*
 * Handles OK in the time wheel dialog. It builds an HH:mm string from the hour and minute wheels,
 * stores it in the activity's timeStr, and shows the same time in the default locale's short time
 * format in the time text view.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import brivaza.androidnin.WheelView.WheelView;

class MeasureInputActivityTimeOkListener
  implements DialogInterface.OnClickListener
{
  final Measure_InputActivity activity;
  private final WheelView hourWheel;
  private final WheelView minuteWheel;

  MeasureInputActivityTimeOkListener(Measure_InputActivity activity, WheelView hourWheel, WheelView minuteWheel)
  {
    this.activity = activity;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Wheel indices are used as the hour and minute themselves. Items up to 9 get a leading zero,
    // so hour 7 and minute 5 give "07:05".
    this.activity.timeStr = new StringBuilder()
        .append(this.hourWheel.getCurrentItem() > 9 ? (Object)Integer.valueOf(this.hourWheel.getCurrentItem())
            : (Object)("0" + this.hourWheel.getCurrentItem())).append(":")
        .append(this.minuteWheel.getCurrentItem() > 9 ? (Object)Integer.valueOf(this.minuteWheel.getCurrentItem())
            : (Object)("0" + this.minuteWheel.getCurrentItem())).toString();
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    timeFormat.setTimeZone(TimeZone.getDefault());
    // Style 3 is DateFormat.SHORT, which in an English locale gives text like "7:05 AM".
    SimpleDateFormat localTimeFormat = (SimpleDateFormat)DateFormat.getTimeInstance(3, Locale.getDefault());
    new Date();
    try
    {
      // Parsing and formatting again normalises timeStr to HH:mm. If either step throws, the
      // exception is printed and the text view keeps its old text, although timeStr already holds
      // the new string.
      Date time = timeFormat.parse(this.activity.timeStr);
      this.activity.timeStr = timeFormat.format(time);
      String timeDisplay = localTimeFormat.format(time);
      new StringBuilder(String.valueOf(this.activity.timeStr)).append("==").append(timeDisplay).toString();
      this.activity.timeText.setText(timeDisplay);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
