/*
 * Listener for a dialog button that simply dismisses its dialog on click, with no other effect.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

//点击按钮关闭Dialog
class User_Register_PageThree$15 implements DialogInterface.OnClickListener {

	final User_Register_PageThree activity;

	User_Register_PageThree$15(User_Register_PageThree activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}

}
