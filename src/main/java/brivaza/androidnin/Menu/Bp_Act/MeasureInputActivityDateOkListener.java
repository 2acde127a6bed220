/*
 * Handles OK on the wheel date dialog of Measure_InputActivity. It turns the three wheel positions
 * into a yyyy-MM-dd string, stores it in the activity's dateStr, and shows a localized form in
 * dateText. It then compares the activity's timeStr with the clock. If the chosen day is today and
 * the stored time is later than now, timeStr is replaced by the current hours and minutes and
 * timeText is refreshed.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.WheelView;

class MeasureInputActivityDateOkListener
  implements DialogInterface.OnClickListener
{
  final Measure_InputActivity activity;
  private final WheelView yearWheel;
  private final WheelView monthWheel;
  private final WheelView dayWheel;

  MeasureInputActivityDateOkListener(Measure_InputActivity activity, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel)
  {
    this.activity = activity;
    this.yearWheel = yearWheel;
    this.monthWheel = monthWheel;
    this.dayWheel = dayWheel;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Wheel indexes are zero-based. Year index 0 stands for 2011, and month and day indexes are
    // one below their values, so month index 2 and day index 4 give month 3 and day 5. These stay
    // unpadded until the round trip below.
    this.activity.dateStr = new StringBuilder(String.valueOf(this.yearWheel.getCurrentItem() + 2011)).append("-")
        .append(this.monthWheel.getCurrentItem() + 1).append("-").append(this.dayWheel.getCurrentItem() + 1).toString();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    dateFormat.setTimeZone(TimeZone.getDefault());
    DateFormat.getDateInstance(2, Locale.getDefault());
    new Date();
    try
    {
      // Parsing and reformatting pads the month and day to two digits, which the comparison with
      // today's formatted date below depends on. A parse failure is only printed and leaves the
      // unpadded string in place.
      Date date = dateFormat.parse(this.activity.dateStr);
      this.activity.dateStr = dateFormat.format(date);
      String dateDisplay = Method.getDefaultTimerStr(this.activity, this.activity.dateStr + " " + "00:00:00", 1);
      new StringBuilder(String.valueOf(this.activity.dateStr)).append("==").append(dateDisplay).toString();
      this.activity.dateText.setText(dateDisplay);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The current time is the second space-separated part of TestDate's simple date string. The
    // checks below read characters 0–2 as hours and 3–5 as minutes, so both strings need an HH:mm
    // prefix.
    String nowTime = new TestDate().getDatestrSimple(new Date()).split(" ")[1];
    // On today's date, a chosen time later than now is reset to the current time
    if (this.activity.dateStr.equals(dateFormat.format(new Date())) && ((Integer.parseInt(this.activity.timeStr.substring(0, 2)) > Integer.parseInt(nowTime.substring(0, 2)))
        || ((Integer.parseInt(this.activity.timeStr.substring(0, 2)) == Integer.parseInt(nowTime.substring(0, 2)))
        && (Integer.parseInt(this.activity.timeStr.substring(3, 5)) > Integer.parseInt(nowTime.substring(3, 5))))))
    {
      // Example: with timeStr 18:30, the time now 14:05 and today's date chosen, timeStr becomes
      // 14:05; a time of 14:05 or earlier is kept.
      this.activity.timeStr = nowTime.substring(0, 5);
      new StringBuilder(String.valueOf(this.activity.timeStr)).toString();
      SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
      dateFormat.setTimeZone(TimeZone.getDefault());
      // This is the short time style of the default locale, so the text shown can differ from the
      // stored HH:mm form.
      SimpleDateFormat localTimeFormat = (SimpleDateFormat)DateFormat.getTimeInstance(3, Locale.getDefault());
      Date time = new Date();
      try
      {
        time = timeFormat.parse(this.activity.timeStr);
        this.activity.timeStr = timeFormat.format(time);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      String timeDisplay = localTimeFormat.format(time);
      new StringBuilder(String.valueOf(this.activity.timeStr)).append("==").append(timeDisplay).toString();
      this.activity.timeText.setText(timeDisplay);
    }
  }
}
