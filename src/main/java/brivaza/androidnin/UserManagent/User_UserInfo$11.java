/*
 * Click listener that passes the clicked view on to SetDateByWheel on the enclosing screen.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

class User_UserInfo$11
  implements View.OnClickListener
{
  final User_UserInfo this$0;

  User_UserInfo$11(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void onClick(View v)
  {
    this.this$0.SetDateByWheel(v);
  }
}
