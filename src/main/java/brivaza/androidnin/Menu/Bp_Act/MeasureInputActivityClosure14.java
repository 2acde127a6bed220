package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureInputActivityClosure14
  implements DialogInterface.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityClosure14(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
