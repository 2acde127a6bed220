package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

class UserUserInfoClosure28 implements DialogInterface.OnClickListener
{
	final User_UserInfo userInfo;

	UserUserInfoClosure28(final User_UserInfo info)
	{
		userInfo = info;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}
