/*
 * Click handler that closes the frame's popup if it is showing and otherwise does nothing.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.view.View;

class Act_R9Frame$1
  implements View.OnClickListener
{
  final Act_R9Frame frame;

  Act_R9Frame$1(Act_R9Frame frame)
  {
    this.frame = frame;
  }

  public void onClick(View view)
  {
    if (this.frame.pop.isShowing())
      this.frame.pop.dismiss();
  }
}
