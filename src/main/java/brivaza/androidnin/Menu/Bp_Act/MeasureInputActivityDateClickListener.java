/*
 * When the date field is tapped, opens the activity's wheel date picker and passes the activity's
 * dateText view as the field to fill.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityDateClickListener
  implements View.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityDateClickListener(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.SetDateByWheel_English(this.activity.dateText);
  }
}
