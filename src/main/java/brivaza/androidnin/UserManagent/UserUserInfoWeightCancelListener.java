/*
 * Dismisses the dialog on click and changes nothing else; the stored User_UserInfo reference is
 * never read here.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

class UserUserInfoWeightCancelListener implements DialogInterface.OnClickListener
{
	final User_UserInfo userInfo;

	UserUserInfoWeightCancelListener(final User_UserInfo info)
	{
		userInfo = info;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}
