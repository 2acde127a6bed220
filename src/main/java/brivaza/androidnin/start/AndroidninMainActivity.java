/*
 * Runs once at launch and finishes after starting the next screen. It records the screen size,
 * creates the ihealth folder, resolves Method.currentUser and, for a just-registered user, saves
 * default BMR settings. The welcome flag then sends the user to ActGuide with a jumpTo target;
 * otherwise ActMenu or User_Login is started directly.
 */
package brivaza.androidnin.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.UserManagent.User_Login;

/**
 * 启动页：取当前用户（注册后带 email 时为新用户，否则为保存的用户，都没有时为游客），按欢迎页与自动登录设置跳转
 */
public class AndroidninMainActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppsDeviceParameters.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		AppsDeviceParameters.screenHeigh = getWindowManager().getDefaultDisplay().getHeight();
		// 分享写 CSV 的目录：有 SD 卡时在卡上，否则在应用的 files 下
		new File(Method.isSdcardExit() ? Method.getSDPath() : getFilesDir().getPath(), "ihealth").mkdirs();

		Method method = new Method(this);
		String email = getIntent().getStringExtra("email");
		// A registration email overrides the saved user's identifier; this value decides both the
		// user and the later routing.
		String iHealthCloud = email != null ? email : method.readCurrentUser().getiHealthCloud();
		Method.currentUser = Method.setCurrentUser(iHealthCloud, this);
		// If no user matches the identifier, the guest account is used.
		if (Method.currentUser == null)
			Method.currentUser = Method.setCurrentUser(Method.GuestUserName, this);
		if (email != null)
		{
			// 注册完成的新用户成为当前用户，按日常活动 1 计算基础代谢率
			method.saveCurrentUser(Method.currentUser);
			int bmr = Method.getUserBmr(1);
			method.saveUserFam(bmr, 1);
			Method.currentUser.setBmr(bmr);
			Method.currentUser.setDailyActivity(1);
			Method.currentUser.setCloudUserMac("-1");
			DataBaseOperator dbo = new DataBaseOperator(this);
			// Only the bmr column changes, in rows whose iHealthCloud equals the email after
			// Method.replace.
			dbo.updateData("TB_UserInfo", "iHealthCloud = '" + Method.replace(email) + "'", "bmr = " + bmr);
			dbo.close();
		}
		AppsDeviceParameters.isWelcomePageDisplay = Method.currentUser.getIsDisplayWelcome();

		// 首次启动（没有保存的用户）经引导页去登录
		boolean toMenu = iHealthCloud != null && (Method.getUser() || Method.currentUser.getIsAutoLogin());
		Intent intent = new Intent();
		if (Method.currentUser.getIsDisplayWelcome())
		{
			intent.setClass(this, ActGuide.class);
			intent.putExtra("jumpTo", toMenu ? "menu" : "login");
		} else if (toMenu)
		{
			AppsDeviceParameters.isFirstUser = true;
			intent.setClass(this, ActMenu.class);
		} else
		{
			intent.setClass(this, User_Login.class);
			intent.putExtra("iHealthCloud", iHealthCloud);
		}
		startActivity(intent);
		finish();
	}
}
