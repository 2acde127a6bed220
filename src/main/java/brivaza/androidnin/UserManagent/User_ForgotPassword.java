/*
 * Shows the cloud's password-recovery page in a full-window WebView and registers the activity
 * with ExitApplication; the back key always leaves for the login screen instead of going back
 * within the page.
 */
package brivaza.androidnin.UserManagent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import androidNin1.Start.R;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.start.ExitApplication;

/**
 * 忘记密码：显示云端的找回密码页面，返回时回到登录页（带上登录页给的用户名）
 */
public class User_ForgotPassword extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(CommCloud.cloudAddress + "/System/password_find.aspx");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, User_Login.class);
			// Hands on the iHealthCloud extra it was started with, null if none was given.
			intent.putExtra("iHealthCloud", getIntent().getStringExtra("iHealthCloud"));
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			finish();
			// Consuming the key stops the default back handling from running too.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
