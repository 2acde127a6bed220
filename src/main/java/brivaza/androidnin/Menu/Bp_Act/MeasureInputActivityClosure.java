package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityClosure
  implements View.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityClosure(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.SetDateByWheel_English(this.activity.dateText);
  }
}
