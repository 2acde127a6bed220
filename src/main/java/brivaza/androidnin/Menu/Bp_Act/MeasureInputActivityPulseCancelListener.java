/*
 * Cancel button of the pulse wheel dialog; it only dismisses the dialog, so the pulse value held
 * by the activity stays unchanged.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureInputActivityPulseCancelListener
  implements DialogInterface.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityPulseCancelListener(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
