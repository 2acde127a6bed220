/*
 * Click listener that flips isAthlete and redraws the yes/no switch to match.
 */
package brivaza.androidnin.UserManagent;

import android.graphics.Color;
import android.view.View;

import androidNin1.Start.R;

class User_UserInfo$15
  implements View.OnClickListener
{
  final User_UserInfo this$0;

  User_UserInfo$15(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void onClick(View v)
  {
    User_UserInfo localUser_UserInfo = this.this$0;
    localUser_UserInfo.isAthlete = (!localUser_UserInfo.isAthlete);
    // When true, the switch shows btn_yes and the yes label is white; when false, it shows btn_no
    // and the no label is white, with the other label gray.
    if (this.this$0.isAthlete)
    {
      this.this$0.switch_isAthlete.setImageResource(R.drawable.btn_yes);
      this.this$0.isAthlete_yes.setTextColor(-1);
      this.this$0.isAthlete_no.setTextColor(Color.GRAY);

    }
    else
    {
      this.this$0.switch_isAthlete.setImageResource(R.drawable.btn_no);
      this.this$0.isAthlete_no.setTextColor(-1);
      this.this$0.isAthlete_yes.setTextColor(Color.GRAY);
    }
  }
}
