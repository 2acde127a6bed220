/*
 * Dialog button handler that first dismisses the dialog and then calls the activity's delete
 * method, in that order.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class BpTestR9FrameActDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final BpTest_R9Frame_Act activity;
  
  BpTestR9FrameActDeleteConfirmListener(BpTest_R9Frame_Act activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.delete();
  }
}
