/*
 * Watches the user-name field. Each change re-evaluates whether sign-in is enabled, as
 * ButtonStateTextWatcher does, and after the text changes the typed name goes to
 * Method.setCurrentUser. A returned record restores its auto-login flag, its remember-password
 * flag and, when remembered, its saved password into the form.
 */
package brivaza.androidnin.UserManagent;

import android.text.Editable;
import android.text.TextWatcher;

import androidNin1.Start.R;

import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.baseView.Method;

class UserNameTextWatcher implements TextWatcher {
	private final User_Login activity;

	UserNameTextWatcher(User_Login activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ((activity.etxt_password.getText().length() > 0)
				&& (activity.etxt_userName.getText().length() > 0)) {
			activity.btn_signIn.setEnabled(true);
			activity.btn_signIn.setBackgroundResource(R.drawable.userlogin_btn_bg);
		} else {
			activity.btn_signIn.setEnabled(false);
			activity.btn_signIn.setBackgroundResource(R.drawable.userlogin_btn_bg_unable);
		}
	}

	public void afterTextChanged(Editable s) {
		Data_TB_UserInfo item = Method
				.setCurrentUser(activity.etxt_userName.getText().toString(), activity);
		// A null result leaves the checkboxes and password as they were.
		if (item != null) {
			if (item.getIsAutoLogin()) {
				activity.cb_autoLogin.setChecked(true);
			} else {
				activity.cb_autoLogin.setChecked(false);
			}
			if (item.getIsRememberPassword()) {
				String password = item.getPassword();
				activity.etxt_password.setText(password);
				activity.btn_signIn.setEnabled(true);
				activity.cb_rememberPwd.setChecked(true);
			} else {
				// Without a remembered password the box is cleared, but a typed password stays.
				activity.cb_rememberPwd.setChecked(false);
			}
		}
	}
}
