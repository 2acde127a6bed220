/*
 * Reacts to a checkbox being cleared: if the login activity's auto-login box is still checked, it
 * checks the remember-password box.
 */
package brivaza.androidnin.UserManagent;

import android.widget.CompoundButton;

class AutoLoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final User_Login activity;

	AutoLoginCheckedListener(User_Login activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if ((!isChecked) && (activity.cb_autoLogin.isChecked())) {
			activity.cb_rememberPwd.setChecked(true);
		}

	}
}
