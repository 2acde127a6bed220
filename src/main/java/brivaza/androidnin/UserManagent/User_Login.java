/*
 * Login screen that signs a user in against the cloud service and then moves them on to the menu
 * or to a profile page. The sign-in button and the Enter key show a progress dialog and start
 * SignInrunnable on a worker thread. That thread checks that the account exists with userExist,
 * logs in, then calls syncUserData, which uses the local TB_UserInfo row or asks
 * cloudDataToLocalData to download the profile. Those two methods share their results through
 * cloud_yes and user_information_all. Failures reach the UI thread as integer codes sent to
 * SignInHandler, and the jumpStop flag decides whether onStop exits the whole app.
 */
package brivaza.androidnin.UserManagent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.net.SocketTimeoutException;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Communication.Cloud.CommCloudAMCheck;
import brivaza.androidnin.Communication.Cloud.NetStatus;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ShareToMail;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ActGuide;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

import org.apache.http.conn.ConnectTimeoutException;

public class User_Login extends Activity{
	EditText etxt_userName, etxt_password;
	Button btn_signIn;
	CheckBox cb_rememberPwd, cb_autoLogin;
	private TextView txt_forgotPassword;
	/**
	 * Extra "toLogin" from the caller: 12 pre-fills email and password, 9 makes Back return to the
	 * guide, and 15 makes Back return to User_Main and tags the register and profile pages with
	 * "usermain".
	 */
	private int fromWhichActivity = 0;
	/**
	 * Shown just before the sign-in thread starts, and dismissed by dialogShow or by syncUserData
	 * before it navigates away.
	 */
	ProgressDialog proDia;
	Button bt_cancel = null;
	// 判断是否从引导页进来的
	private boolean backToGuide = false;
	// 判断网络用户信息是否完整
	boolean user_information_all;
	// 是否连接上云
	private Boolean cloud_yes = false;
	// 界面是否可见，可见时才弹出对话框
	boolean isActivity = false;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		// loadView must run before getVal, because getVal writes into the EditTexts that loadView
		// looks up.
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_user_login);
		loadView();
		getVal();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		// Set only after setup finishes; SignInHandler shows dialogs only while this is true, and
		// onStop clears it.
		isActivity = true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a progress dialog that is still showing when the activity is destroyed.
		if (proDia != null) {
			proDia.dismiss();
		}
	}


	/**
	 * Text set here passes through the watchers added in loadView, so pre-filled valid input
	 * enables the sign-in button at once.
	 */
	private void getVal(){
		Intent intent = getIntent();
		backToGuide = intent.getBooleanExtra("backToGuide", false);
		fromWhichActivity = intent.getIntExtra("toLogin", 0);

		if (!(null == intent.getStringExtra("iHealthCloud") || intent.getStringExtra("iHealthCloud").equals(""))) {
			iHealthCloud = intent.getStringExtra("iHealthCloud");
			etxt_userName.setText(iHealthCloud);
		}
		// Code 12 carries both credentials, so the user only has to press sign in.
		if (fromWhichActivity == 12) {
			emailStr = intent.getStringExtra("email");
			passwordStr = intent.getStringExtra("password");
			etxt_userName.setText(emailStr);
			etxt_password.setText(passwordStr);
		}
	}


	/**
	 * Account passed in by the caller; empty means none was given. It is forwarded to the
	 * forgot-password page.
	 */
	private String iHealthCloud = "";
	public void loadView(){
		etxt_userName = (EditText) findViewById(R.id.userlogin_userName);
		etxt_userName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (Method.isEmail(etxt_userName.getText().toString())) {
					if(!etxt_password.getText().toString().trim().equals("")){
						btn_signIn.setEnabled(true);
					}else if(s.toString().trim().equals("")){
						btn_signIn.setEnabled(false);
					}
				}else {
					btn_signIn.setEnabled(false);
				}
			}
		});
		// 已保存的帐号：填入记住的密码，设好自动登录与记住密码
		etxt_userName.addTextChangedListener(new UserNameTextWatcher(this));

		etxt_password = (EditText) findViewById(R.id.userlogin_userpassword);
		etxt_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
				// Reacts only to the key-down half of Enter, so one key press starts one sign-in.
				// Returning false lets the default editor handling go on.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					if(etxt_userName.getText().toString().equals("")||etxt_password.getText().toString().equals("")){
						Toast.makeText(User_Login.this, getResources().getString(R.string.user_category_name), Toast.LENGTH_LONG).show();
					}else{
						// 隐藏键盘
						dropoutKeyboard();
						// Indeterminate and not cancelable, so the user cannot dismiss it while
						// the worker thread is on the network.
						proDia = ProgressDialog.show(User_Login.this, User_Login.this.getString(R.string.connect_wait)
								, User_Login.this.getString(R.string.logining), true, false);
						// Network calls run off the UI thread; results come back through
						// SignInHandler.
						new Thread(SignInrunnable).start();
					}
				}
				return false;
			}
		});
		etxt_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Same enabling rule as the username watcher, so editing either field re-checks
				// both.
				if (Method.isEmail(etxt_userName.getText().toString())) {
					if(!etxt_password.getText().toString().trim().equals("")){
						btn_signIn.setEnabled(true);
					}else if(s.toString().trim().equals("")){
						btn_signIn.setEnabled(false);
					}
				}else {
					btn_signIn.setEnabled(false);
				}
			}
		});

		cb_rememberPwd = (CheckBox) findViewById(R.id.userlogin_cb_rememberpassword);
		// Both boxes start checked, so remember-password and auto-login are on by default.
		cb_rememberPwd.setChecked(true);
		cb_rememberPwd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Remember-password drives auto-login both ways, so unchecking it also turns
				// auto-login off.
				if (isChecked) {
					cb_autoLogin.setChecked(true);
				} else {
					cb_autoLogin.setChecked(false);
				}
			}
		});

		cb_autoLogin = (CheckBox) findViewById(R.id.userlogin_cb_autoLogin);
		cb_autoLogin.setChecked(true);
		cb_autoLogin.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning auto-login on forces remember-password on; turning it off leaves
				// remember-password as it was. Auto-login therefore never stays on without a
				// remembered password.
				if (isChecked) {
					cb_rememberPwd.setChecked(true);
				}
			}
		});

		btn_signIn = (Button) findViewById(R.id.userlogin_btn_Login);
		btn_signIn.setText(R.string.user_userlogin_titleName);
		// Stays disabled until a text watcher sees an email and a password.
		btn_signIn.setEnabled(false);
		btn_signIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(etxt_userName.getText().toString().equals("")||etxt_password.getText().toString().equals("")){
					Toast.makeText(User_Login.this, getResources().getString(R.string.user_category_name), Toast.LENGTH_LONG).show();
				}else{
					// 隐藏键盘
					dropoutKeyboard();
					proDia = ProgressDialog.show(User_Login.this, User_Login.this.getString(R.string.connect_wait)
							, User_Login.this.getString(R.string.logining), true, false);

					new Thread(SignInrunnable).start();
				}
			}
		});

		txt_forgotPassword = (TextView) findViewById(R.id.userlogin_tv_forgotPassword);
		txt_forgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(User_Login.this, User_ForgotPassword.class);
				// Set before leaving so onStop treats this as a page change and does not exit the
				// app.
				jumpStop = true;
				// The account is forwarded only when one was passed in.
				if (iHealthCloud.equals("")) {
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					finish();
				} else {
					Bundle b = new Bundle();
					b.putString("iHealthCloud", iHealthCloud);
					intent.putExtras(b);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					finish();
				}
			}
		});
	}


	// 注册
	public void registerClick(View view) {
		Intent intent = new Intent();
		intent.setClass(User_Login.this, User_Register_PageOne.class);
		jumpStop = true;
		Bundle b = new Bundle();
		// Tells the register page which screen opened the login, so it can go back there.
		if (fromWhichActivity == 15) {
			b.putString("ChangeUser", "usermain");
		} else {
			b.putString("ChangeUser", "userlogin");
		}
		intent.putExtras(b);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		finish();
	}

	// 游客
	public void guestModeClick(View view) {
		// Guest sign-in loads the "Guest" user and stores it as current. It then computes BMR from
		// the user's daily activity and writes both to preferences and to the guest's TB_UserInfo
		// row.
		Method.currentUser = Method.setCurrentUser("Guest",User_Login.this);
		Method me = new Method(User_Login.this);
		me.saveCurrentUser(Method.currentUser);
		int daily = Method.currentUser.getDailyActivity();
		int bmr_current = Method.getUserBmr(daily);
		// 保存基础代谢率和日常活动量
		me.saveUserFam(bmr_current, daily);
		Method.currentUser.setBmr(bmr_current);
		Method.currentUser.setDailyActivity(daily);
		DataBaseOperator dbo_user = new DataBaseOperator(User_Login.this);
		dbo_user.updateData("TB_UserInfo", "iHealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud()) + "'", "bmr = " + bmr_current);
		// The raw database is closed and cleared before the operator itself is closed.
		if (dbo_user.myDataBase.isOpen()) {
			dbo_user.myDataBase.close();
			dbo_user.myDataBase = null;
		}
		dbo_user.close();
		// If the menu is already showing, finishing this page returns to it; otherwise the menu is
		// started.
		if (AppsDeviceParameters.isMenuPageDisplayed) {
			jumpStop = true;
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(User_Login.this, ActMenu.class);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			finish();
		}
	}

	// 取消：返回引导页或用户主页
	public void cancelClick(View view) {
		String str = "取消 __ backToGuide = " + backToGuide;
		Intent intent = new Intent();
		// Cancel goes to the guide with jumpTo=login when the caller asked for it; otherwise it
		// goes to User_Main.
		if (backToGuide) {
			intent.setClass(User_Login.this, ActGuide.class);
			intent.putExtra("jumpTo", "login");
		} else {
			intent.setClass(User_Login.this, User_Main.class);
		}
		jumpStop = true;
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the guide for code 9, to User_Main for code 15 (with a bundle only when
		// iHealthCloud is set), and otherwise just closes this page. The event is still passed on
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromWhichActivity == 9) {
				Intent intent = new Intent(User_Login.this, ActGuide.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				finish();
			} else if (fromWhichActivity == 15) {
				Intent intent = new Intent(User_Login.this, User_Main.class);
				jumpStop = true;
				if (iHealthCloud.equals("") || iHealthCloud == null) {
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("iHealthCloud", "iHealthCloud");
					intent.putExtras(bundle);
				}
				startActivity(intent);
				finish();

				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			} else{
				jumpStop = true;
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * True while this page is leaving for another screen of the app. onResume resets it, and
	 * onStop exits the whole app when it is false.
	 */
	private boolean jumpStop = false;
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 界面恢复时清除跳转标记
		jumpStop = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		isActivity = false;// 界面不可见后不再弹出对话框
		// Without jumpStop, a Home press or another app coming to the front counts as leaving the
		// app, so every activity registered with ExitApplication is closed.
		if (!jumpStop) {
			// 不是因页面跳转而停止时，退出整个应用
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}



	private String emailStr;
	private String passwordStr;

	// 判断网络用户是否已在云端注册
	final int userExist() {
		int iRtn = 404;
		CommCloud commUserExist = new CommCloud(User_Login.this);

		if (NetStatus.getAPNType(User_Login.this) != -1) {
			try {
				boolean val = commUserExist.UserExistVerify(etxt_userName.getText().toString(), "AVT2.1.7", Method.getTS());
				String str = "云上验证用户:" + val + "  comCloud.resultMessage:" + commUserExist.resultMessage;
				// Both a true return and a returnValue of "0" or "1" are needed; anything else
				// leaves 404.
				if (val && commUserExist.returnValue.equals("0")) {
					// 云上未注册
					iRtn = 0;
				} else if (val && commUserExist.returnValue.equals("1")) {
					// 云上已注册
					iRtn = 1;
				}
			} catch (ConnectTimeoutException e) {
				iRtn = 3;
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				iRtn = 3;
				e.printStackTrace();
			} catch (Exception e) {
			}
		} else {
			iRtn = 2;
		}
		return iRtn;
	}


	Runnable SignInrunnable = new Runnable() {

		@Override
		public void run() {
			// Runs on the worker thread; only code 1 goes on to the password check, and every
			// other code goes straight to the handler.
			int RtnUserExist = userExist();
			if (1 == RtnUserExist) {
				// 用户已存在，登录云、同步数据
				CommCloud commCloud = new CommCloud(User_Login.this);
				Boolean val = false;
				try {
					val = commCloud.UserLoginVerify(etxt_userName.getText().toString(), etxt_password.getText().toString(), "AVT2.1.7", Method.getTS());
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					SignInHandler.sendEmptyMessage(999);
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
					SignInHandler.sendEmptyMessage(999);
				} catch (Exception e) {
					SignInHandler.sendEmptyMessage(404);
					e.printStackTrace();
				}
				String str = "signin: val = " + val + "  commCloud.resultMessage:" + commCloud.resultMessage + "  commCloud.returnValue: " + commCloud.returnValue;
				// resultMessage 100 or 205 counts as a successful login and leads to the local
				// sync, still on this worker thread. Any other value goes to the handler as the
				// message code.
				if (commCloud.resultMessage == 205 || commCloud.resultMessage == 100) {
					syncUserData(commCloud);
				} else {
					etxt_password.setFocusable(true);
					SignInHandler.sendEmptyMessage((int) commCloud.resultMessage);
				}
			} else {
				// 网络用户未注册、无网络或验证出错
				SignInHandler.sendEmptyMessage(RtnUserExist);
			}
		}
	};

	// 对话框弹出方法
	public void dialogShow(String msg) {
		// Called from the handler, so the progress dialog goes before the result dialog appears.
		proDia.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(User_Login.this);
		builder.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info));
		builder.setTitle(getResources().getString(R.string.user_login_loginin_dia_title));
		builder.setMessage(msg);
		builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}


	@SuppressLint("HandlerLeak")
	public Handler SignInHandler = new Handler() {
		public void handleMessage(Message message) {
			// Codes 0, 2, 3 and 404 come from userExist or its catch blocks; 999 is a timeout
			// during login or profile download; 204–209 are cloud resultMessage values.
			switch (message.what) {
				case 0:
					if (isActivity) {
						// 云上未注册
						dialogShow(getResources().getString(R.string.user_login_loginin_dia_msg));
					}
					break;
				case 204:
					if (isActivity) {
						dialogShow(getResources().getString(R.string.user_login_signin_toast_1));
					}
					break;
				case 205:
					if (isActivity) {
						dialogShow(getResources().getString(R.string.user_login_signin_toast_205));
					}
					break;
				case 209:
					if (isActivity) {
						dialogShow(getResources().getString(R.string.user_login_signin_toast_209));
					}
					break;
				case 207:
					if (isActivity) {
						dialogShow(getResources().getString(R.string.user_login_signin_toast_3));
					}
					break;
				case 404:
					if (isActivity) {
						dialogShow(getResources().getString(R.string.user_login_signin_toast_4));
					}
					break;
				case 999:
					if (isActivity) {
						// 网络超时
						dialogShow(getResources().getString(R.string.network_timeout));
					}
					break;
				case 206:
					if (isActivity) {
						dialogShow(getResources().getString(R.string.user_login_signin_toast_2));
					}
					break;
				case 2:
					if (isActivity) {
						// 无网络连接
						dialogShow(getResources().getString(R.string.user_login_signin_toast_5));
					}
					break;
				case 3:
					if (isActivity) {
						// 网络超时
						dialogShow(getResources().getString(R.string.network_timeout));
					}
					break;
				default:
					super.handleMessage(message);
					break;
			}
		}
	};

	// 本地无该用户时从云端同步，然后保存登录设置并跳转
	public void syncUserData(CommCloud comCloud) {
		Data_TB_UserInfo user = new Data_TB_UserInfo();
		user = Method.setCurrentUser(etxt_userName.getText().toString(), User_Login.this);
		
		if (user != null) {
			cloud_yes = true;
			user_information_all = true;
		} else {
			cloudDataToLocalData(user, comCloud);
		}

		// cloud_yes stays false when the download failed; that path has already sent its error
		// code, so nothing more happens here.
		if (cloud_yes) {
			if (user_information_all) {
				// 更新用户信息资料
				AppsDeviceParameters.isUpdateCloud = false;
				DataBaseOperator dbo_all = new DataBaseOperator(User_Login.this);
				String isDisplayWelcome = "F";
				if (AppsDeviceParameters.isWelcomePageDisplay) {
					isDisplayWelcome = "T";
				}
				if (cb_autoLogin.isChecked()) {
					dbo_all.updateData("TB_UserInfo", "iHealthCloud = '" + etxt_userName.getText().toString().replace("'", "''") + "'",
							"isRememberPassword = 'T' , isAutoLogin='T' , isDisplayWelcome='" + isDisplayWelcome + "'");
				} else {
					String isRemPass = "F";
					if (cb_rememberPwd.isChecked()) {
						isRemPass = "T";
					}
					dbo_all.updateData("TB_UserInfo", "iHealthCloud = '" + etxt_userName.getText().toString().replace("'", "''") + "'",
							"isRememberPassword = '" + isRemPass + "' , isAutoLogin='F' , isDisplayWelcome='" + isDisplayWelcome + "'");
				}
				dbo_all.close();
				AppsDeviceParameters.isUpdateCloud = true;
				// 更新内存中的当前用户
				Method.currentUser = Method.setCurrentUser(etxt_userName.getText().toString(), User_Login.this);
				Method method = new Method(User_Login.this);
				method.saveCurrentUser(Method.currentUser);
				Method.currentUser = method.readCurrentUser();
				// "-2" is kept when the bound-device query fails; when there is no network, the
				// database is not updated with it.
				String strCloudMac = "-2";
				CommCloudAMCheck checkCloud = new CommCloudAMCheck(this);
				if (NetStatus.getAPNType(User_Login.this) != -1) {
					// 有网
					boolean settingMacSuc = false;
					try {
						settingMacSuc = checkCloud.cloundAMQuery(Method.currentUser.getiHealthCloud(), Method.currentUser.getPassword(), "AVT2.1.7", Method.getTS());
						String str2 = "querySuccess = " + settingMacSuc;
					} catch (Exception e) {
						String str2 = "查云本账号是否有绑定 Exception = " + e.getMessage();
					}
					if (settingMacSuc) {
						strCloudMac = checkCloud.mAMDeviceOut.mac;
					} else {
						strCloudMac = "-2";
					}
					String str3 = "云端的Mac：" + strCloudMac;
					DataBaseOperator dbo_bindMac = new DataBaseOperator(User_Login.this);
					String sql = "cloudUserMac='" + strCloudMac + "'";
					dbo_bindMac.updateData("TB_UserInfo", "iHealthCloud= '" + String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "'", sql);
					dbo_bindMac.close();
				}
				// BMR comes from the daily-activity level and replaces the defaults written by
				// cloudDataToLocalData.
				int daily = Method.currentUser.getDailyActivity();
				int bmr2 = Method.getUserBmr(daily);
				Method.currentUser.setCloudUserMac(strCloudMac);
				// 保存基础代谢率和日常活动量
				method.saveUserFam(bmr2, daily);
				String str = "保存是否成功：" + method.saveUserMac(strCloudMac);
				Method.currentUser.getCloudUserMac();
				Method.currentUser.setBmr(bmr2);
				Method.currentUser.setDailyActivity(daily);

				String str2 = "UserLogin _ bmr2 = " + bmr2;
				DataBaseOperator dbo_user = new DataBaseOperator(User_Login.this);
				boolean updateResult = dbo_user.updateData("TB_UserInfo", "iHealthCloud = '" + String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "'", "bmr = " + bmr2);
				String str3 = "UserLogin _ boolean = " + updateResult;
				if (dbo_user.myDataBase.isOpen()) {
					dbo_user.myDataBase.close();
					dbo_user.myDataBase = null;
				}
				dbo_user.close();
				// 菜单页已显示时直接关闭本页
				proDia.dismiss();
				// With the menu already open, marking isNewUser and finishing hands control back
				// to it. Otherwise ActMenu starts with login=true and isFirstUser set.
				if (AppsDeviceParameters.isMenuPageDisplayed) {
					AppsDeviceParameters.isNewUser = true;
					jumpStop = true;
					finish();
				} else {
					// 跳转到菜单页
					AppsDeviceParameters.isFirstUser = true;
					Intent intent = new Intent();
					intent.setClass(User_Login.this, ActMenu.class);
					intent.putExtra("login", true);
					jumpStop = true;
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					finish();
				}
			} else {
				// 跳转到个人资料页面填个人信息
				proDia.dismiss();
				Intent intent = new Intent();
				intent.setClass(User_Login.this, User_Register_PageTwo.class);
				Bundle bundle = new Bundle();
				bundle.putInt("Complementary", 1);
				bundle.putInt("toRegister2", 16);
				bundle.putString("email", etxt_userName.getText().toString());
				bundle.putString("password", etxt_password.getText().toString());
				bundle.putString("confirmpassword", etxt_password.getText().toString());
				if (fromWhichActivity == 15) {
					// 从 User_Main 进入
					bundle.putString("ChangeUser", "usermain");
				} else {
					bundle.putString("ChangeUser", "userlogin");
				}
				intent.putExtras(bundle);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				finish();
			}
		}
	}

	// 云数据同步到本地：如果云端信息全，保存到本地；否则标记为信息不全
	public void cloudDataToLocalData(Data_TB_UserInfo info, CommCloud comCloud) {
		// 下载云数据
		CommCloud.UserInfo userInfo = comCloud.new UserInfo();
		try {
			boolean val;
			if (NetStatus.getAPNType(User_Login.this) != -1) {
				val = comCloud.UserInfoSyncd(etxt_userName.getText().toString(), etxt_password.getText().toString(), "AVT2.1.7", 0L, userInfo);
			} else {
				SignInHandler.sendEmptyMessage(2);
				val = false;
			}
			if (val) {
				if (comCloud.resultMessage == 100 || comCloud.resultMessage == 205) {
					// Name, gender, height, weight and birthday are checked as text; any empty one
					// marks the profile incomplete, and nothing is written locally.
					if (comCloud.userInfoOUT.name.equals("") || (comCloud.userInfoOUT.gender + "").equals("") || (comCloud.userInfoOUT.height + "").equals("") || (comCloud.userInfoOUT.weight + "").equals("") || comCloud.userInfoOUT.birthday.equals("")) {
						// 用户信息资料不全，引导至个人信息填写页面
						user_information_all = false;

					} else {
						user_information_all = true;
						info = new Data_TB_UserInfo();
						info.setBirthDay(comCloud.userInfoOUT.birthday);
						info.setCloudSerialNumber(Integer.parseInt(comCloud.userInfoOUT.ID));
						info.setHeight(comCloud.userInfoOUT.height);
						info.setiHealthCloud(etxt_userName.getText().toString());
						info.setIsAutoLogin(cb_autoLogin.isChecked());
						info.setIsRememberPassword(cb_rememberPwd.isChecked());
						info.setIsUseCloud(true);
						info.setName(comCloud.userInfoOUT.name);
						info.setPassword(etxt_password.getText().toString());
						// The portrait file is named after the logo timestamp, and the picture is
						// downloaded only when the logo data is not empty.
						info.setPortraitImage(comCloud.userInfoOUT.logo.TS + ".png");
						info.setPortraitImageTS(comCloud.userInfoOUT.logo.TS + "");
						if (!comCloud.userInfoOUT.logo.data.equals("")) {
							Method.getNetWorkPicture(comCloud.userInfoOUT.logo.data, comCloud.userInfoOUT.logo.TS + "");
						}
						info.setSex(comCloud.userInfoOUT.gender);
						info.setWeightCurrent(Method.getWeightfromSTorLBtoKG(comCloud.userInfoOUT.weight + " kg(s)"));
						info.setBpUnit(0);// 血压默认单位
						info.setWeightUnit(1);// 体重默认单位
						info.setIsSynchronous(true);// 是否开启同步
						info.setIsDisplayWelcome(true);// 显示欢迎页
						info.setHeightUnit(1);// 身高默认单位
						info.setUserNote("");
						info.setCloudSerialNumber(comCloud.userInfoOUT.userID);
						// 设置基础代谢率和日常活动量
						info.setBmr(2000);
						info.setDailyActivity(1);
						// 云数据同步到本地
						AppsDeviceParameters.isUpdateCloud = false;
						DataBaseOperator dbop = new DataBaseOperator(User_Login.this);
						dbop.addData("TB_UserInfo", info);
						String[] mail = comCloud.userInfoOUT.email;
						if (mail.length > 0) {
							for (int j = 0; j < mail.length; j++) {
								if (mail[j].length() > 4) {
									Data_TB_ShareToMail shared = new Data_TB_ShareToMail();
									shared.setiHealthCloud(etxt_userName.getText().toString());
									shared.setMailAddress(mail[j]);
									dbop.addData("TB_ShareToMail", shared);
								}
							}
						}
						dbop.close();
						AppsDeviceParameters.isUpdateCloud = true;
					}
					// Set even when the profile is incomplete, so syncUserData routes the user to
					// the profile page instead of stopping.
					cloud_yes = true;
				} else {
					SignInHandler.sendEmptyMessage((int) comCloud.resultMessage);
				}

			} else {
				// 登录失败
				SignInHandler.sendEmptyMessage((int) comCloud.resultMessage);
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// Timeouts map to 999, which SignInHandler shows as a network timeout.
			SignInHandler.sendEmptyMessage(999);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			SignInHandler.sendEmptyMessage(999);
		} catch (Exception e) {
			SignInHandler.sendEmptyMessage(404);
			e.printStackTrace();
		}
	}

	// 收起软键盘
	public void dropoutKeyboard() {
		// Hides the keyboard for the whole window using the decor view's token; used before the
		// progress dialog appears.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}
}
