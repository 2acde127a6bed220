/*
 * When the watched checkbox turns on while the login activity's remember-password box is off, it
 * checks remember-password too.
 */
package brivaza.androidnin.UserManagent;

import android.widget.CompoundButton;

class RememberPwdCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final User_Login activity;

	RememberPwdCheckedListener(User_Login activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if ((isChecked) && (!activity.cb_rememberPwd.isChecked())) {
			activity.cb_rememberPwd.setChecked(true);
		}
	}
}
