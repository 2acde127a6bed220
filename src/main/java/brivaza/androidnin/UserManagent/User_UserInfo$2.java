/*
 * Runnable that builds a CommCloud on the enclosing screen and hands it, together with userInfo,
 * to cloudDataToLocalData so cloud data is copied into local data.
 */
package brivaza.androidnin.UserManagent;

import android.telephony.TelephonyManager;

import brivaza.androidnin.Communication.Cloud.CommCloud;

class User_UserInfo$2
  implements Runnable
{
  final User_UserInfo this$0;

  User_UserInfo$2(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void run()
  {
    ((TelephonyManager)this.this$0.getSystemService("phone")).getDeviceId();
    CommCloud cloud = new CommCloud(this.this$0);
    this.this$0.cloudDataToLocalData(this.this$0.userInfo, cloud);
  }
}
