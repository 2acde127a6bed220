/*
 * Finish-button listener that starts the user-info upload. It shows a progress dialog, runs
 * activity.runnable on a new thread, and disables the next button until the result handler
 * restores it.
 */
package brivaza.androidnin.UserManagent;

import android.view.View;

import androidNin1.Start.R;

/** 常规注册流程点击完成按钮上传用户信息 */
class User_Register_PageThree$6 implements View.OnClickListener {

	final User_Register_PageThree activity;

	User_Register_PageThree$6(User_Register_PageThree activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		try {
			activity.proDia.setTitle(activity.getResources().getString(
					R.string.scaleMeasure_Measure_ProcessBar_txtTitle));
			activity.proDia.setMessage(activity.getResources().getString(
					R.string.userinfo_upload_userinfo));
			// Not cancellable, so the dialog stays up until the handler dismisses it on a result.
			activity.proDia.setCancelable(false);
			activity.proDia.show();
			activity.thread = new Thread(activity.runnable);
			activity.thread.start();

			// Disabled in the same click that starts the thread, so no second upload can be
			// started while proDia_open is true.
			activity.btn_next.setEnabled(false);
			activity.btn_next.setBackgroundResource(R.drawable.userlogin_btn_bg_unable);
			activity.proDia_open = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
