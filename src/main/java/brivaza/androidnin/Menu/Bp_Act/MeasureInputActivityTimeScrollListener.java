/*
 * After each scroll of the time wheels, limits the minute wheel so that a time later than now
 * cannot be picked for today. It compares the activity's dateStr with today's date taken from
 * TestDate and the current hour from Calendar. The timeScrolled flag on the activity is set while
 * the wheels move.
 */
package brivaza.androidnin.Menu.Bp_Act;

import java.util.Calendar;
import java.util.Date;

import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureInputActivityTimeScrollListener
  implements OnWheelScrollListener
{
  final Measure_InputActivity activity;
  private final WheelView hourWheel;
  private final WheelView minuteWheel;

  MeasureInputActivityTimeScrollListener(Measure_InputActivity activity, WheelView hourWheel, WheelView minuteWheel)
  {
    this.activity = activity;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
  }

  public void onScrollingFinished(WheelView wheel)
  {
    this.activity.timeScrolled = false;
    Calendar calendar = Calendar.getInstance();
    // Today's date is the part of TestDate's date string before the first space; it must match
    // dateStr's format exactly for the limit to apply.
    String today = new TestDate().getDatestrSimple(new Date()).split(" ")[0];
    int hours = calendar.getTime().getHours();
    // Today in the current hour, no minute after now can be picked
    if ((this.hourWheel.getCurrentItem() == hours) && (this.activity.dateStr.equals(today)))
    {
      // The minute adapter ends at the current minute, and the index is capped there. For example,
      // at 14:20 a selected minute of 45 drops to 20.
      this.minuteWheel.setAdapter(new NumericWheelAdapter(0, calendar.getTime().getMinutes(), "%01d"));
      this.minuteWheel.setCurrentItem(this.minuteWheel.getCurrentItem() > calendar.getTime().getMinutes()
          ? calendar.getTime().getMinutes() : this.minuteWheel.getCurrentItem());
    }
    else
    {
      // Any other hour or day gets all 60 minutes back.
      this.minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%01d"));
    }
    new StringBuilder(String.valueOf(this.hourWheel.getCurrentItem())).append(":").append(this.minuteWheel.getCurrentItem())
        .toString();
  }

  public void onScrollingStarted(WheelView wheel)
  {
    this.activity.timeScrolled = true;
  }
}
