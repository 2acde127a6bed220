/*
 * Closes the time wheel dialog on Cancel, leaving timeStr and the time text view as they were.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureInputActivityTimeCancelListener
  implements DialogInterface.OnClickListener
{
  final Measure_InputActivity activity;

  MeasureInputActivityTimeCancelListener(Measure_InputActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
