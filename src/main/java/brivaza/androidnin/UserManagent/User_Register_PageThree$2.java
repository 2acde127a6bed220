/*
 * Handler callback that gets the registration upload result as a code in arg1. Every message first
 * dismisses the progress dialog and re-enables the next button, undoing what the finish-button
 * listener set before its thread started. Code 110 loads the current user by email, saves it with
 * a default BMR and activity level, and updates the user table. It then either finishes or opens
 * ActMenu. The other listed codes only show a toast.
 */
package brivaza.androidnin.UserManagent;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidNin1.Start.R;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ActMenu;

class User_Register_PageThree$2 implements Handler.Callback {

	final User_Register_PageThree activity;

	User_Register_PageThree$2(User_Register_PageThree activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.proDia.dismiss();

		activity.btn_next.setEnabled(true);
		activity.btn_next.setBackgroundResource(R.drawable.userlogin_btn_bg);
		activity.proDia_open = false;
		if (msg.arg1 == 110) {
			Method.currentUser = Method.setCurrentUser(activity.emailStr,
					activity);
			Method method = new Method(activity);
			method.saveCurrentUser(Method.currentUser);
			// BMR is computed for daily-activity level 1, and that same level is saved with it and
			// set on the user.
			int bmr = Method.getUserBmr(1);
			method.saveUserFam(bmr, 1);
			Method.currentUser.setBmr(bmr);
			Method.currentUser.setDailyActivity(1);
			Method.currentUser.setCloudUserMac("-1");
			DataBaseOperator dbo = new DataBaseOperator(
					activity);
			String ccc = Method.currentUser.getiHealthCloud();
			// 转义单引号，防止拼接进SQL的值破坏语句
			String userWhere = "iHealthCloud = '" + String.valueOf(ccc).replace("'", "''") + "'";
			String userArgs = "bmr = " + bmr;
			// Only the bmr column is changed, in the row whose iHealthCloud matches the user.
			dbo.updateData("TB_UserInfo", userWhere, userArgs);
			// The raw handle is closed and cleared only if still open, before the operator itself
			// is closed.
			if (dbo.myDataBase.isOpen()) {
				dbo.myDataBase.close();
				dbo.myDataBase = null;
			}
			dbo.close();

			// Opened from "usermain", the activity just finishes back to it; otherwise ActMenu is
			// started first. jumpStop is set in both paths.
			if (activity.ChangeUser.equals("usermain")) {
				activity.jumpStop = true;
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				activity.finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, ActMenu.class);

				activity.jumpStop = true;

				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				activity.finish();
			}
		}
		// Code 111 also sets Complementary to 1. Codes 201–205 and 999 each map to one toast, and
		// an unlisted code shows nothing.
		if (msg.arg1 == 111) {
			activity.Complementary = 1;
			Toast.makeText(activity,
					R.string.user_register_next_toast_information_error,
					Toast.LENGTH_SHORT).show();
		}
		if (msg.arg1 == 201) {
			Toast.makeText(activity,
					R.string.user_register2_next_toast_1, Toast.LENGTH_SHORT)
					.show();
		}
		if (msg.arg1 == 202) {
			Toast.makeText(activity,
					R.string.user_register2_next_toast_2, Toast.LENGTH_SHORT)
					.show();
		}
		if (msg.arg1 == 203) {
			Toast.makeText(activity,
					R.string.user_register2_next_toast_3, Toast.LENGTH_SHORT)
					.show();
		}
		if (msg.arg1 == 204) {
			Toast.makeText(activity,
					R.string.user_register2_next_toast_4, Toast.LENGTH_SHORT)
					.show();
		}
		if (msg.arg1 == 205) {
			Toast.makeText(activity,
					R.string.user_register_next_toast_net_error,
					Toast.LENGTH_SHORT).show();
		}
		if (msg.arg1 == 999) {

			Toast.makeText(activity,
					R.string.network_timeout, Toast.LENGTH_SHORT).show();

		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

}
