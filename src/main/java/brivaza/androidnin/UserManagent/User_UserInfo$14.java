/*
 * Click listener that flips the isGender flag and redraws the gender switch so it matches the new
 * value.
 */
package brivaza.androidnin.UserManagent;

import android.graphics.Color;
import android.view.View;

import androidNin1.Start.R;

class User_UserInfo$14
  implements View.OnClickListener
{
  final User_UserInfo this$0;

  User_UserInfo$14(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void onClick(View v)
  {
    User_UserInfo localUser_UserInfo = this.this$0;
    // When the flipped value is true, the switch shows bg_1 and male is highlighted in white; when
    // it is false, it shows bg_2 and female is highlighted, with the other label gray.
    localUser_UserInfo.isGender = (!localUser_UserInfo.isGender);
    if (this.this$0.isGender)
    {
      this.this$0.switch_gender.setImageResource(R.drawable.userregister_imgbtn_bg_1);
      this.this$0.gender_male.setTextColor(-1);
      this.this$0.gender_female.setTextColor(Color.GRAY);

    }
    else
    {
      this.this$0.switch_gender.setImageResource(R.drawable.userregister_imgbtn_bg_2);
      this.this$0.gender_female.setTextColor(-1);
      this.this$0.gender_male.setTextColor(Color.GRAY);
    }
  }
}
