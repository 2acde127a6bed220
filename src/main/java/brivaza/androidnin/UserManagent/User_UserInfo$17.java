/*
 * Click listener that flips isUsercloud and redraws the cloud yes/no switch to match.
 */
package brivaza.androidnin.UserManagent;

import android.graphics.Color;
import android.view.View;

import androidNin1.Start.R;

class User_UserInfo$17
  implements View.OnClickListener
{
  final User_UserInfo this$0;

  User_UserInfo$17(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void onClick(View v)
  {
    User_UserInfo localUser_UserInfo = this.this$0;
    localUser_UserInfo.isUsercloud = (!localUser_UserInfo.isUsercloud);
    // When true, the switch shows btn_yes with the yes label in white; when false, it shows btn_no
    // with the no label in white; the other label goes gray.
    if (this.this$0.isUsercloud)
    {
      this.this$0.switch_isUserCloud.setImageResource(R.drawable.btn_yes);
      this.this$0.usercloud_yes.setTextColor(-1);
      this.this$0.usercloud_no.setTextColor(Color.GRAY);
      
    }
    else {
      this.this$0.switch_isUserCloud.setImageResource(R.drawable.btn_no);
      this.this$0.usercloud_no.setTextColor(-1);
      this.this$0.usercloud_yes.setTextColor(Color.GRAY);
    }
  }
  }
