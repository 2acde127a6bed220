/*
 * When a scroll ends, keeps the month and day wheels of the date picker consistent with the chosen
 * year and month, and stops the picker from offering any date after today. The month wheel is
 * rebuilt from the year position first. The day wheel is then rebuilt for the resulting month, so
 * the day logic always sees the month after it has been clamped. Both callbacks toggle the
 * activity's shared timeScrolled flag, which is true while a wheel spins and false once it stops.
 */
package brivaza.androidnin.Menu.Bp_Act;

import java.util.Calendar;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureInputActivityDateScrollListener
  implements OnWheelScrollListener
{
  final Measure_InputActivity activity;
  private final WheelView monthWheel;
  private final WheelView yearWheel;
  private final WheelView dayWheel;

  MeasureInputActivityDateScrollListener(Measure_InputActivity activity, WheelView monthWheel, WheelView yearWheel, WheelView dayWheel)
  {
    this.activity = activity;
    this.monthWheel = monthWheel;
    this.yearWheel = yearWheel;
    this.dayWheel = dayWheel;
  }

  public void onScrollingFinished(WheelView wheel)
  {
    // Cleared before the wheels are rebuilt; onScrollingStarted sets it again when any of these
    // wheels starts to move.
    this.activity.timeScrolled = false;
    Calendar calendar = Calendar.getInstance();
    // Calendar fields 5, 2 and 1 are the day of month, the zero-based month and the year, so
    // currentMonth matches the month wheel index directly.
    int today = calendar.get(5);
    int currentMonth = calendar.get(2);
    int currentYear = calendar.get(1);
    new StringBuilder("--").append(this.monthWheel.getCurrentItem() > currentMonth ? currentMonth : this.monthWheel.getCurrentItem()).toString();
    // The year wheel starts at 2011; in the current year no month after today's can be picked
    if (this.yearWheel.getCurrentItem() == currentYear - 2011)
    {
      // Example: if the current month index is 4, the wheel offers months 1 to 5 and a chosen
      // index of 7 is pulled back to 4.
      this.monthWheel.setAdapter(new NumericWheelAdapter(1, currentMonth + 1, "%01d"));
      this.monthWheel.setCurrentItem(this.monthWheel.getCurrentItem() > currentMonth ? currentMonth : this.monthWheel.getCurrentItem());
    }
    else
    {
      this.monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
    }
    // The month index sets the day count: 31 for indexes 0, 2, 4, 6, 7, 9 and 11; 30 for 3, 5, 8
    // and 10; and 28 or 29 for 1. Where the month has fewer than 31 days, the day index is clamped
    // to the new last entry.
    switch (this.monthWheel.getCurrentItem())
    {
    case 0:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
      limitToToday(today, currentMonth, currentYear);
      break;
    case 1:
      // February: leap year check
      if (((this.yearWheel.getCurrentItem() + 2011) % 4 == 0 & (this.yearWheel.getCurrentItem() + 2011) % 100 != 0)
          | (this.yearWheel.getCurrentItem() + 2011) % 400 == 0)
      {
        // A year divisible by 4 but not by 100, or divisible by 400, gets 29 days. The
        // non-short-circuit & and | give the same result as && and || here.
        this.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%01d"));
        // A day index of 29 or 30 falls back to 28, which is the 29th.
        this.dayWheel.setCurrentItem(this.dayWheel.getCurrentItem() > 28 ? 28 : this.dayWheel.getCurrentItem());
      }
      else
      {
        this.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%01d"));
        // In a non-leap February, indexes above 27 fall to 27, so a chosen 31st becomes the 28th.
        this.dayWheel.setCurrentItem(this.dayWheel.getCurrentItem() > 27 ? 27 : this.dayWheel.getCurrentItem());
      }
      limitToToday(today, currentMonth, currentYear);
      break;
    case 2:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
      limitToToday(today, currentMonth, currentYear);
      break;
    case 3:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
      // Clamped to index 29, so a 31st chosen in a longer month becomes the 30th.
      this.dayWheel.setCurrentItem(this.dayWheel.getCurrentItem() > 29 ? 29 : this.dayWheel.getCurrentItem());
      limitToToday(today, currentMonth, currentYear);
      break;
    case 4:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
      limitToToday(today, currentMonth, currentYear);
      break;
    case 5:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
      this.dayWheel.setCurrentItem(this.dayWheel.getCurrentItem() <= 29 ? this.dayWheel.getCurrentItem() : 29);
      limitToToday(today, currentMonth, currentYear);
      break;
    case 6:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
      limitToToday(today, currentMonth, currentYear);
      break;
    case 7:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
      limitToToday(today, currentMonth, currentYear);
      break;
    case 8:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
      this.dayWheel.setCurrentItem(this.dayWheel.getCurrentItem() <= 29 ? this.dayWheel.getCurrentItem() : 29);
      limitToToday(today, currentMonth, currentYear);
      break;
    case 9:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
      limitToToday(today, currentMonth, currentYear);
      break;
    case 10:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%01d"));
      this.dayWheel.setCurrentItem(this.dayWheel.getCurrentItem() <= 29 ? this.dayWheel.getCurrentItem() : 29);
      limitToToday(today, currentMonth, currentYear);
      break;
    case 11:
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
      limitToToday(today, currentMonth, currentYear);
      break;
    default:
      break;
    }
    new StringBuilder(String.valueOf(this.monthWheel.getCurrentItem() + 1)).append(":")
        .append(this.dayWheel.getCurrentItem() + 1).append(":").append(this.yearWheel.getCurrentItem() + 1970).toString();
  }

  // In the current month of the current year no day after today can be picked
  private void limitToToday(int today, int currentMonth, int currentYear)
  {
    // Runs after the day adapter of every month is set, so it can narrow the range a second time.
    // Example: on the 12th of the current month the wheel offers days 1 to 12, and a day index of
    // 20 drops to 11.
    if ((this.yearWheel.getCurrentItem() == currentYear - 2011) && (currentMonth == this.monthWheel.getCurrentItem()))
    {
      this.dayWheel.setAdapter(new NumericWheelAdapter(1, today, "%01d"));
      this.dayWheel.setCurrentItem(this.dayWheel.getCurrentItem() > today - 1 ? today - 1 : this.dayWheel.getCurrentItem());
    }
  }

  public void onScrollingStarted(WheelView wheel)
  {
    this.activity.timeScrolled = true;
  }
}
