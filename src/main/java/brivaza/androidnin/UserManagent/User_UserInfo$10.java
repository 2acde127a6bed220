/*
 * Validates the name field on every text change: a name of 1 to 32 characters sets isNameTrue,
 * shows the ok icon and enables the Edit button in white (-1), and any other length disables it in
 * gray.
 */
package brivaza.androidnin.UserManagent;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import androidNin1.Start.R;

class User_UserInfo$10
  implements TextWatcher
{
  final User_UserInfo this$0;

  User_UserInfo$10(User_UserInfo paramUser_UserInfo)
  {
    this.this$0 = paramUser_UserInfo;
  }
  
  public void afterTextChanged(Editable s) {}
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // For example, an empty field or 33 characters fails the check, while 1 or 32 characters
    // passes. The check always reads etxt_name, whatever text triggered the event.
    if ((this.this$0.etxt_name.getText().toString().length() > 0) && (this.this$0.etxt_name.getText().toString().length() < 33))
    {
      this.this$0.isNameTrue = true;
      this.this$0.img_name.setImageResource(R.drawable.userregister_checkinput_ok);
      
      this.this$0.btn_Edit.setClickable(true);
      this.this$0.btn_Edit.setTextColor(-1);

    }
    else
    {
      this.this$0.isNameTrue = false;
      this.this$0.img_name.setImageResource(R.drawable.userregister_checkinput_error);
      
      this.this$0.btn_Edit.setClickable(false);
      this.this$0.btn_Edit.setTextColor(Color.GRAY);

    }
  }
}
