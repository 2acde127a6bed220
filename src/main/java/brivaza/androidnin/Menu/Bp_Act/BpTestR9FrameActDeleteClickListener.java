/*
 * Opens the activity's delete dialog on click, unless isFastDoubleClick reports a too-quick repeat
 * or the shared isOverData flag is set.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

import brivaza.androidnin.start.AppsDeviceParameters;

class BpTestR9FrameActDeleteClickListener
  implements View.OnClickListener
{
  final BpTest_R9Frame_Act activity;
  
  BpTestR9FrameActDeleteClickListener(BpTest_R9Frame_Act activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    if ((!this.activity.isFastDoubleClick()) && (!AppsDeviceParameters.isOverData)) {
      this.activity.deleteDialog();
    }
  }
}
