/*
 * Click listener for the birthday field that opens the birthday wheel dialog for the clicked view.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

//注册-->点击输入生日 弹出选择 生日的dialog 框
class User_Register_PageThree$5 implements View.OnClickListener {

	final User_Register_PageThree activity;

	User_Register_PageThree$5(User_Register_PageThree activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.SetDateByWheel(v);

	}
}
