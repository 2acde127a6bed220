/*
 * After each scroll, resets the adapters of the hundreds, tens and ones pulse wheels so that only
 * valid rates can be picked. It then records the actual tens digit in shi_finalValue, which the OK
 * listener reads instead of the tens wheel index. The timeScrolled flag on the activity is set
 * when scrolling starts and cleared when it stops.
 */
package brivaza.androidnin.Menu.Bp_Act;

import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class MeasureInputActivityPulseScrollListener
  implements OnWheelScrollListener
{
  final Measure_InputActivity activity;
  private final WheelView bai;
  private final WheelView shi;
  private final WheelView ge;

  MeasureInputActivityPulseScrollListener(Measure_InputActivity activity, WheelView bai, WheelView shi, WheelView ge)
  {
    this.activity = activity;
    this.bai = bai;
    this.shi = shi;
    this.ge = ge;
  }

  public void onScrollingFinished(WheelView wheel)
  {
    this.activity.timeScrolled = false;
    this.bai.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
    // Hundreds, tens and ones wheels limit the pulse to 40..180
    if (this.bai.getCurrentItem() == 0)
    {
      // With hundreds 0 the tens wheel lists 4..9, so index 0 means 40 and the lowest rate is 40.
      this.shi.setAdapter(new NumericWheelAdapter(4, 9, "%01d"));
      this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
    }
    else
    {
      // With hundreds 1 the tens wheel stops at 8, so 18x is the highest decade.
      this.shi.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
      if (this.shi.getCurrentItem() == 8)
      {
        this.ge.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
        // At 18x the ones wheel has one item, and any index above 0 is reset to 0, so the top rate
        // is exactly 180.
        this.ge.setCurrentItem(this.ge.getCurrentItem() <= 0 ? this.ge.getCurrentItem() : 0);
      }
      else
      {
        this.ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
      }
    }
    // Maps the tens index back to a digit. With hundreds 0 the first item is 4, so index 3 gives
    // 7.
    if (this.bai.getCurrentItem() == 0)
    {
      this.activity.shi_finalValue = this.shi.getCurrentItem() + 4;
    }
    else
    {
      this.activity.shi_finalValue = this.shi.getCurrentItem();
    }
    new StringBuilder(String.valueOf(this.bai.getCurrentItem())).append(" ").append(this.activity.shi_finalValue)
        .append(" ").append(this.ge.getCurrentItem()).toString();
  }

  /**
   * Set while a wheel moves; onScrollingFinished clears it first thing.
   */
  public void onScrollingStarted(WheelView wheel)
  {
    this.activity.timeScrolled = true;
  }
}
