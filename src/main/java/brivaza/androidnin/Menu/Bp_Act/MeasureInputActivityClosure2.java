package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityClosure2
  implements View.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityClosure2(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.SetTimeByWheel(this.activity.timeText);
  }
}
