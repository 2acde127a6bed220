/*
 * Click listener for the auto-login switch, which only toggles while remembering the password is
 * on.
 */
package brivaza.androidnin.UserManagent;

import android.graphics.Color;
import android.view.View;

import androidNin1.Start.R;

class User_UserInfo$19
  implements View.OnClickListener
{
  final User_UserInfo this$0;

  User_UserInfo$19(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void onClick(View v)
  {
	  // While isrememberpw is false, every click forces auto login off and redraws it as no,
	  // instead of toggling it.
	  if (!this.this$0.isrememberpw) {
			this.this$0.switch_isAutoLogin.setImageResource(R.drawable.btn_no);
			this.this$0.autologin_no.setTextColor(-1);
			this.this$0.autologin_yes.setTextColor(Color.GRAY);			
			this.this$0.isautoLogin = false;			
		}else{
			User_UserInfo localUser_UserInfo = this.this$0;
			// When the password is remembered, the flag is flipped and the switch is redrawn:
			// btn_yes with the yes label white, or btn_no with the no label white.
			localUser_UserInfo.isautoLogin = (!localUser_UserInfo.isautoLogin);
			if (this.this$0.isautoLogin) {
				this.this$0.switch_isAutoLogin.setImageResource(R.drawable.btn_yes);
				this.this$0.autologin_yes.setTextColor(-1);
				this.this$0.autologin_no.setTextColor(Color.GRAY);
			} else {
				this.this$0.switch_isAutoLogin.setImageResource(R.drawable.btn_no);
				this.this$0.autologin_no.setTextColor(-1);
				this.this$0.autologin_yes.setTextColor(Color.GRAY);				
			}
		}
  }
}
