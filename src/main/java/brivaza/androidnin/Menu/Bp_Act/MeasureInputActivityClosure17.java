package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureInputActivityClosure17
  implements DialogInterface.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityClosure17(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
