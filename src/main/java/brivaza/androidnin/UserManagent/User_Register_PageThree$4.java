/*
 * Click listener for the weight field: it opens the weight wheel dialog with the clicked view and
 * the weight unit field's current text.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

//注册-->点击输入体重 弹出选择    Weight   的   dialog  框
class User_Register_PageThree$4 implements View.OnClickListener {

	final User_Register_PageThree activity;

	User_Register_PageThree$4(User_Register_PageThree activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.SetWeightByWheel(v, activity.etxt_weightUnit.getText().toString());

	}
}
