/*
 * Click listener for the height field: it opens the height wheel dialog with the clicked view and
 * the unit field's current text.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

//注册-->点击输入身长  弹出选择  Height 的   dialog  框
class User_Register_PageThree$3 implements View.OnClickListener {

	final User_Register_PageThree activity;

	User_Register_PageThree$3(User_Register_PageThree activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.SetHeightByWheel(v, activity.etxt_heightUnit.getText().toString());
	}
}
