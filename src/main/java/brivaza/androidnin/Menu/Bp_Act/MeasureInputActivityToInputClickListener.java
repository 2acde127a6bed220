/*
 * On click, replaces the activity's content with the manual-entry layout and plays the slide
 * transition. It then calls loadView_Inpute and dropoutKeyboard, in that order, after the new
 * layout is set.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

import androidNin1.Start.R;

class MeasureInputActivityToInputClickListener
  implements View.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityToInputClickListener(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.setContentView(R.layout.activity_measure_input_byuser);
    this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    this.activity.loadView_Inpute();
    this.activity.dropoutKeyboard();
  }
}
