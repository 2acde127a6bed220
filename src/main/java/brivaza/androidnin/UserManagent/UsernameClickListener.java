/*
 * Click handler for the username field: while the activity's isNameTrue flag is false it shows the
 * username message dialog; otherwise a click does nothing.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

import androidNin1.Start.R;

class UsernameClickListener implements android.view.View.OnClickListener {
	final User_UserInfo outer;
	UsernameClickListener(User_UserInfo uui) {
		this.outer = uui;
	}
	
    public void onClick(View v) {
		if (!outer.isNameTrue)
			outer.dialogShow(outer.getResources().getString(R.string.user_register_1_dialog_username));
	}        
}
