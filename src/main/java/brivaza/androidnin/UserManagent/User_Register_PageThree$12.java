/*
 * Dialog button listener whose click only dismisses the dialog that delivered it; the activity
 * state is not touched.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

//	点击按钮关闭Dialog
class User_Register_PageThree$12 implements DialogInterface.OnClickListener {

	final User_Register_PageThree activity;

	User_Register_PageThree$12(User_Register_PageThree activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}

}
