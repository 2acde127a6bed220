/*
 * Closes the dialog it is attached to when clicked, leaving the held user info and its birthday
 * field unchanged.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

class UserUserInfoBirthdayCancelListener implements DialogInterface.OnClickListener {
	final User_UserInfo userInfo;
	UserUserInfoBirthdayCancelListener(User_UserInfo userInfo){
		this.userInfo=userInfo;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 dialog. dismiss();
	}
	
}
