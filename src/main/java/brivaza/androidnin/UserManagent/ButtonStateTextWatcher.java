/*
 * Keeps the sign-in button in step with both input fields. After any text change, the button is
 * enabled with its normal background only when the user name and password are both non-empty;
 * otherwise it is disabled with the unavailable background.
 */
package brivaza.androidnin.UserManagent;

import android.text.Editable;
import android.text.TextWatcher;

import androidNin1.Start.R;

class ButtonStateTextWatcher implements TextWatcher {
	private final User_Login activity;

	ButtonStateTextWatcher(User_Login activity) {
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
	}
}
