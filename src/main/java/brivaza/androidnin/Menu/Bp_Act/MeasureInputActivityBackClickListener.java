/*
 * Back-button handler for Measure_InputActivity. It sets the activity's jumpStop flag, then
 * finishes the activity. The push-left-in/push-right-out transition is applied straight after
 * finish so that it takes effect on this exit. Finally it calls clearCache.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

import androidNin1.Start.R;

class MeasureInputActivityBackClickListener
  implements View.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityBackClickListener(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.jumpStop = true;
    this.activity.finish();
    this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    this.activity.clearCache();
  }
}
