package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

class UserUserInfoClosure25 implements DialogInterface.OnClickListener {
	final User_UserInfo userInfo;
	UserUserInfoClosure25(User_UserInfo userInfo){
		this.userInfo=userInfo;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 dialog. dismiss();
	}
	
}
