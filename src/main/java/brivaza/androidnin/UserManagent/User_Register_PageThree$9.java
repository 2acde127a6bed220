/*
 * Click listener for a dialog button; it dismisses the dialog and makes no other change to the
 * activity.
 */
package brivaza.androidnin.UserManagent;

import android.content.DialogInterface;

class User_Register_PageThree$9 implements DialogInterface.OnClickListener {

	final User_Register_PageThree activity;

	User_Register_PageThree$9(User_Register_PageThree activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		
		dialog.dismiss();
	} 


}
