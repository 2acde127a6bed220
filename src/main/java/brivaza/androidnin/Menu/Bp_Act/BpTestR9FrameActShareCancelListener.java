/*
 * Click handler for the BpTest_R9Frame_Act share popup that closes the popup if it is showing and
 * otherwise does nothing.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class BpTestR9FrameActShareCancelListener
  implements View.OnClickListener
{
  final BpTest_R9Frame_Act activity;
  
  BpTestR9FrameActShareCancelListener(BpTest_R9Frame_Act activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    if (this.activity.pop.isShowing()) {
      this.activity.pop.dismiss();
    }
  }
}
