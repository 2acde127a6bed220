/*
 * Click handler that forwards the clicked view to the BpTest_R9Frame_Act activity's toTrends
 * method, which decides where to go.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class BpTestR9FrameActTrendsClickListener
  implements View.OnClickListener
{
  final BpTest_R9Frame_Act activity;
  
  BpTestR9FrameActTrendsClickListener(BpTest_R9Frame_Act activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    this.activity.toTrends(v);
  }
}
