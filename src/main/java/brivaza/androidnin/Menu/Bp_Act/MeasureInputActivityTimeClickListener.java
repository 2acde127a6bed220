/*
 * Opens the activity's time wheel dialog on click, passing the time text view that will show the
 * picked time.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityTimeClickListener
  implements View.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityTimeClickListener(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.SetTimeByWheel(this.activity.timeText);
  }
}
