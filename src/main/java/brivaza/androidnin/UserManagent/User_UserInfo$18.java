/*
 * Click listener that flips isrememberpw and redraws its yes/no switch. Turning remembering off
 * also forces the auto-login switch and the isautoLogin flag off.
 */
package brivaza.androidnin.UserManagent;

import android.graphics.Color;
import android.view.View;

import androidNin1.Start.R;

class User_UserInfo$18
  implements View.OnClickListener
{
  final User_UserInfo this$0;

  User_UserInfo$18(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void onClick(View v)
  {
	  User_UserInfo localUser_UserInfo = this.this$0;
	    localUser_UserInfo.isrememberpw = (!localUser_UserInfo.isrememberpw);
	    // Turning it back on does not restore auto login, which stays off until the user turns it
	    // on again.
	    if (this.this$0.isrememberpw)
	    {
	      this.this$0.switch_isRememberPassword.setImageResource(R.drawable.btn_yes);
	      this.this$0.rememberpassword_yes.setTextColor(-1);
	      this.this$0.rememberpassword_no.setTextColor(Color.GRAY);
	      
	    }
	    else {
	      this.this$0.switch_isRememberPassword.setImageResource(R.drawable.btn_no);
	      this.this$0.rememberpassword_no.setTextColor(-1);
	      this.this$0.rememberpassword_yes.setTextColor(Color.GRAY);
	      
	      // Auto login needs a remembered password, so switch it off too
	      this.this$0.switch_isAutoLogin.setImageResource(R.drawable.btn_no);
			this.this$0.autologin_no.setTextColor(-1);
			this.this$0.autologin_yes.setTextColor(Color.GRAY);			
			// The flag is cleared together with the auto-login widgets so that the saved state and
			// the display agree.
			this.this$0.isautoLogin = false;
	    }
  }
}
