/*
 * Runs when sign-in is tapped. The user name must pass Method.checkEmail, then the password length
 * is checked, and the first failure shows a short toast and stops. If both pass, a blocking
 * progress dialog is shown and the activity's sign-in runnable starts on a new thread.
 */
package brivaza.androidnin.UserManagent;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import androidNin1.Start.R;

import brivaza.androidnin.Menu.baseView.Method;

class SignInClickListener implements View.OnClickListener {
	private final User_Login activity;

	SignInClickListener(User_Login activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!Method
				.checkEmail(activity.etxt_userName
						.getText()
						.toString())) {
			Toast.makeText(activity,
					R.string.user_login_checkmail_content_user,
					Toast.LENGTH_SHORT).show();
		} else {
			if (activity.etxt_password.getText().toString()
					.length() < 6) {
				Toast.makeText(activity,
						R.string.user_register_dialog_password,
						Toast.LENGTH_SHORT).show();
			} else {
				// Passwords of 6 to 128 characters pass; a 129-character one gets the password
				// toast here.
				if ((activity.etxt_password.getText()
						.toString().length() > 128)
						|| (activity.etxt_password.getText()
								.toString().length() < 6)) {
					Toast.makeText(
							activity,
							R.string.user_login_checkmail_content_password,
							Toast.LENGTH_SHORT)
							.show();
					return;
				}
				activity.proDia = new ProgressDialog(
						activity);
				// The dialog cannot be cancelled by touch or back, so it stays up until other code
				// dismisses it.
				activity.proDia
						.setCanceledOnTouchOutside(false);
				activity.proDia.setCancelable(false);
				activity.proDia
						.setTitle(activity
								.getResources()
								.getString(
										R.string.user_userlogin_titleName));
				activity.proDia
						.setMessage(activity
								.getResources()
								.getString(
										R.string.user_login_signin));
				activity.proDia.show();

				new Thread(
						activity.SignInrunnable)
						.start();
			}
		}
	}
}
