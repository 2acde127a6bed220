/*
 * Handles OK in the pulse wheel dialog. It builds a rate from the hundreds and ones wheels plus
 * the tens digit stored on the activity, clamps it to 40..180, stores it in heart_num and writes
 * it to the pulse text view.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

class MeasureInputActivityPulseOkListener
  implements DialogInterface.OnClickListener
{
  final Measure_InputActivity activity;
  private final WheelView bai;
  private final WheelView ge;

  MeasureInputActivityPulseOkListener(Measure_InputActivity activity, WheelView bai, WheelView ge)
  {
    this.activity = activity;
    this.bai = bai;
    this.ge = ge;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    try
    {
      // The tens digit comes from shi_finalValue rather than from the wheel index, because the
      // tens wheel can start at 4. For example, bai 0, shi_finalValue 7 and ge 2 give 72.
      int pulse = 100 * this.bai.getCurrentItem() + 10 * this.activity.shi_finalValue + this.ge.getCurrentItem();
      if (pulse > 180)
      {
        pulse = 180;
      }
      if (pulse < 40)
      {
        pulse = 40;
      }
      String pulseStr = String.valueOf(pulse);
      this.activity.heart_num = Integer.parseInt(pulseStr);
      if ((this.activity.pulsText != null) && (!this.activity.pulsText.equals("")))
      {
        this.activity.pulsText.setText(pulseStr);
      }
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
  }
}
