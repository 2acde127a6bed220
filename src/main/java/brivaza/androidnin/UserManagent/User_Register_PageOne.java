/*
 * First registration page: collects an e-mail address, a password and its confirmation, and checks
 * with the cloud service that the address is free before moving to User_Register_PageTwo. A
 * TextWatcher on each field sets its Boolean flag and calls checkInput, which enables the next
 * button only when all three flags are true. The next button re-checks the password, then runs
 * runnable on a new thread. runnable reports its outcome to handler as a message code, and handler
 * updates the screen on the main thread. jumpStop is set before every move this class makes
 * itself, so onStop can tell that exit from leaving the app.
 */
package brivaza.androidnin.UserManagent;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Communication.Cloud.NetStatus;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ExitApplication;

public class User_Register_PageOne extends Activity {
	EditText etxt_email, etxt_password, etxt_confirmPassword;// 定义EditText对象
	Button btn_next;

	ImageView img_email, img_password, img_confirmPassword;
	/**
	 * Boxed Booleans, so they must be assigned before any comparison unboxes them; loadView sets
	 * all three to false before any listener is attached.
	 */
	Boolean emailFlag, passwordFlag, confirmPasswordFlag;// 是否填写E-mail,密码,确认密码,填写无误

	private String emailStr, passwordStr, confirmpasswordStr;
	/**
	 * Non-zero when the caller passes back earlier input; getVal then refills the fields from the
	 * intent.
	 */
	private int way;

	ProgressDialog proDia;

	/**
	 * Filled from Method.getTS at the start of each check and passed to UserExistVerify with the
	 * address.
	 */
	long TS;

	CommCloud comCloud;
	/**
	 * Passed through unchanged to page two; stays empty unless the intent carries a non-empty
	 * "ChangeUser" extra.
	 */
	String ChangeUser = "";

	/**
	 * Set to 1 by handler when the server reports the address as taken; the e-mail icon listener
	 * uses it to pick its second explanation.
	 */
	int isRegister = 0;

	/**
	 * Runs off the main thread, so it never touches views except to read the address; each outcome
	 * becomes a handler message.
	 */
	Runnable runnable = new Runnable() { // 用线程去执行请求网络的任务
		public void run() {
			TS = Method.getTS();
			comCloud = new CommCloud(User_Register_PageOne.this);
			// getAPNType returning -1 means no usable network, which skips the request and reports
			// HANDLER_FALSE.
			if (NetStatus.getAPNType(User_Register_PageOne.this) != -1) {

				try {
					Boolean val = comCloud.UserExistVerify(
							etxt_email.getText().toString(), "AVT2.1.7",
							TS);
					String debug = "云上验证用户:" + val
							+ "  comCloud.resultMessage:"
							+ comCloud.resultMessage;
					// A successful call with returnValue "0" means the address is not registered;
					// "1" means it is; anything else, including a failed call, is reported as
					// HANDLER_EXCEPTION.
					if (val
							&& comCloud.returnValue
									.equals("0")) {

						handler.sendEmptyMessage(HANDLER_TRUE_ZERO);
					} else {
						debug = "UserExistVerify：  val:" + val
								+ "  returnValue:" + comCloud.returnValue
								+ "  resultMessage:" + comCloud.resultMessage;

						if (val && comCloud.returnValue.equals("1")) { // 用户存在

							handler.sendEmptyMessage(HANDLER_TRUE_ONE);
						} else {
							handler.sendEmptyMessage(HANDLER_EXCEPTION);
						}

					}

				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					// Both timeout types go to code 999; these catches must stay ahead of the
					// generic Exception catch, or Java rejects them as unreachable.
					handler.sendEmptyMessage(999);
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(999);
				} catch (Exception e) {
					handler.sendEmptyMessage(HANDLER_EXCEPTION);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(HANDLER_FALSE);
				
			}
		}
	};

	/**
	 * Values of msg.what sent by runnable; the timeout code 999 is used as a literal in both
	 * places.
	 */
	public static final int HANDLER_TRUE_ONE = 1; // 该用户已经注册过
	public static final int HANDLER_TRUE_ZERO = 0; // 该用户未被注册
	public static final int HANDLER_FALSE = 2; // 网络链接错误
	public static final int HANDLER_EXCEPTION = 3;
	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to the
	 * main thread and may change views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every outcome first undoes what the next-button click did: it closes the progress
			// dialog and re-enables the button.
			proDia.dismiss();
			btn_next.setEnabled(true);
			btn_next.setBackgroundResource(R.drawable.userlogin_btn_bg);

			switch (msg.what) {
			case HANDLER_TRUE_ZERO: // 该用户未被注册

				Intent intent = new Intent();
				intent.setClass(User_Register_PageOne.this,
						User_Register_PageTwo.class);

				Bundle bundle = new Bundle();
				bundle.putInt("Complementary", 0);
				bundle.putInt("toRegister2", 11);
				bundle.putString("email", etxt_email.getText().toString());
				bundle.putString("password", etxt_password.getText().toString());
				bundle.putString("confirmpassword",
						etxt_confirmPassword.getText().toString());
				bundle.putString("ChangeUser", ChangeUser);
				intent.putExtras(bundle);
				// Marks this as an internal move, so onStop does not shut down the application
				// when the page is left.
				jumpStop = true;
				User_Register_PageOne.this.startActivity(intent);
				User_Register_PageOne.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
				User_Register_PageOne.this.finish();
				break;
			// The address is taken: the e-mail icon shows an error and emailFlag goes false.
			// Because of that flag, any later checkInput keeps the button disabled until the
			// address is edited into a valid one.
			case HANDLER_TRUE_ONE: // 该用户已经注册过
				isRegister = 1;

				img_email.setImageResource(R.drawable.userregister_checkinput_error);

				emailFlag = false;
				btn_next.setEnabled(false);
				etxt_email.setFocusable(true);

				Toast toast1 = Toast.makeText(User_Register_PageOne.this,
						R.string.user_register_next_toast_id_used,
						Toast.LENGTH_SHORT);

				toast1.show();
				break;
			case HANDLER_FALSE:

				Toast toast2 = Toast.makeText(User_Register_PageOne.this,
						R.string.user_register_next_toast_net_error,
						Toast.LENGTH_SHORT);

				toast2.show();
				break;
			case HANDLER_EXCEPTION:

				Toast toast3 = Toast.makeText(User_Register_PageOne.this,
						R.string.user_register_next_toast_net_error,
						Toast.LENGTH_SHORT);

				toast3.show();
				break;

			case 999: // 网络超时
				Toast.makeText(User_Register_PageOne.this,
						R.string.network_timeout, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	// 点击帐号提示图标时显示说明
	public View.OnClickListener email = new View.OnClickListener() {

		public void onClick(View v) {

			// Shows the format explanation when the address fails Method.checkEmail, or the
			// "already registered" explanation when the format passes but the server rejected it.
			if (emailFlag == false) {
				if (Method.checkEmail(etxt_email.getText().toString()) == false) {
					dialogShow(getResources().getString(
							R.string.user_register_dialog_emailimg_1));
				} else if ((emailFlag == false) && (isRegister == 1)) {
					dialogShow(getResources().getString(
							R.string.user_register_dialog_emailimg_2));
				}
			}
		}
	};
	// 点击密码提示图标时显示说明
	public View.OnClickListener password = new View.OnClickListener() {

		public void onClick(View v) {
			if (passwordFlag == false) {
				if (Method.checkEmail(etxt_password.getText().toString()) == false) {
					dialogShow(getResources().getString(
							R.string.user_register_dialog_password));
				}
			}
		}
	};
	// 点击确认密码提示图标时显示说明
	public View.OnClickListener passwordConfirm = new View.OnClickListener() {

		public void onClick(View v) {

			// Explains only a mismatch; a matching but too-short confirmation shows no dialog.
			if (confirmPasswordFlag == false) {
				if (!etxt_confirmPassword
						.getText()
						.toString()
						.equals(etxt_password.getText().toString())) {
					dialogShow(getResources().getString(
							R.string.user_register_dialog_confirmpassword));
				}
			}
		}
	};

	/**
	 * Single gate for the next button, called after every field change and after restoring values
	 * in getVal.
	 */
	final void checkInput() {

		if (emailFlag == true && passwordFlag == true

		&& confirmPasswordFlag == true
		) {
			btn_next.setEnabled(true);
			btn_next.setBackgroundResource((R.drawable.userlogin_btn_bg));
		} else {
			btn_next.setEnabled(false);
			btn_next.setBackgroundResource(R.drawable.userlogin_btn_bg_unable);
		}
	}

	/**
	 * Returns to User_Login with backToGuide set; jumpStop keeps onStop from exiting the
	 * application.
	 */
	public void cancelClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, User_Login.class);
		intent.putExtra("backToGuide", true);
		jumpStop = true;
		startActivity(intent);
		this.finish();
	}

	/**
	 * Plain information dialog whose only button closes it.
	 */
	public void dialogShow(String text) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(this.getResources().getDrawable(
				android.R.drawable.ic_dialog_info));
		builder.setTitle(this.getResources().getString(
				R.string.user_register_dialog_title));
		builder.setMessage(text);
		builder.setNegativeButton(
				this.getResources().getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	/**
	 * Uses the decor view's window token, so it can be called from onCreate before any field has
	 * focus.
	 */
	public void dropoutKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	public void getVal() {
		Intent intent = this.getIntent();

		// Must run first: it finds the views, attaches the watchers and resets the flags.
		// Restoring text below therefore fires the watchers, and their flags are then overridden.
		loadView();
		way = intent.getIntExtra("way", 0);
		if (way != 0) {
			emailStr = intent.getStringExtra("email");
			passwordStr = intent.getStringExtra("password");
			confirmpasswordStr = intent.getStringExtra("confirmpassword");
			etxt_email.setText(emailStr);
			etxt_password.setText(passwordStr);
			etxt_confirmPassword.setText(confirmpasswordStr);
			etxt_confirmPassword
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							if (getCurrentFocus() != null) {
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(getCurrentFocus()
										.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							}
							return false;
						}
					});

			// Restored values are treated as already checked. For example, a restored address that
			// fails checkEmail still leaves emailFlag true, so checkInput enables the button.
			emailFlag = true;
			passwordFlag = true;
			confirmPasswordFlag = true;

			checkInput();
		}

		if (intent.getStringExtra("ChangeUser") != null
				&& !intent.getStringExtra("ChangeUser").equals(""))
			ChangeUser = intent.getStringExtra("ChangeUser");

	}

	public void loadView() {
		etxt_email = (EditText) findViewById(R.id.userregister_txt_email);
		etxt_password = (EditText) findViewById(R.id.userregister_txt_password);
		etxt_confirmPassword = (EditText) findViewById(R.id.userregister_txt_confirmpassword);

		img_email = (ImageView) findViewById(R.id.userregister_img_name);
		img_password = (ImageView) findViewById(R.id.userregister_img_password);
		img_confirmPassword = (ImageView) findViewById(R.id.userregister_img_confrimpassword);

		img_email.setOnClickListener(email);
		img_password.setOnClickListener(password);
		img_confirmPassword.setOnClickListener(passwordConfirm);

		// If the confirm-password label is longer than 16 characters, the three fields use a
		// smaller text size of 21.
		if (this.getResources().getString(R.string.user_register_confirmPassword).length() > 16) {
			etxt_email.setTextSize(21);
			etxt_password.setTextSize(21);
			etxt_confirmPassword.setTextSize(21);
		}
		emailFlag = false;
		passwordFlag = false;
		confirmPasswordFlag = false;
		btn_next = (Button) findViewById(R.id.userregister_next);
		btn_next.setEnabled(false);
		btn_next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Accepts 6 to 128 characters inclusive; for example, a 5-character password only
				// shows a toast, and no request is sent.
				if (etxt_password.getText().toString().length() <= 128
						&& etxt_password.getText().toString().length() >= 6) {
					if (!etxt_password
							.getText()
							.toString()
							.equals(etxt_confirmPassword.getText().toString())) {
						// Clearing both fields fires their watchers, which set passwordFlag and
						// confirmPasswordFlag to false and so disable the button.
						etxt_password.setText("");
						etxt_confirmPassword.setText("");
						Toast
								.makeText(
										User_Register_PageOne.this,
										R.string.user_login_checkmail_content_password_1,
										Toast.LENGTH_SHORT).show();
					} else {

						proDia.setTitle("");
						proDia
								.setMessage(User_Register_PageOne.this
										.getResources()
										.getString(
												R.string.user_change_password_loading));
						proDia.setCanceledOnTouchOutside(false);
						// Not cancelable, so the dialog stays up until handler dismisses it with
						// the server's answer.
						proDia.setCancelable(false);
						proDia.show();
						new Thread(runnable).start();

						// Disabled while the request runs so a second tap cannot start another
						// thread; handler re-enables it.
						btn_next.setEnabled(false);
						btn_next
								.setBackgroundResource(R.drawable.userlogin_btn_bg_unable);
					}
				}

				else

					Toast.makeText(User_Register_PageOne.this,
							R.string.user_login_checkmail_content_password,
							Toast.LENGTH_SHORT).show();

			}

		});

		// -------------------------------------------------------邮箱
		etxt_email.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				img_email.setVisibility(View.VISIBLE);

				// The length check allows at most 128 characters, the same limit as the password.
				if (Method.checkEmail(etxt_email.getText().toString())
						&& etxt_email.getText().toString().length() < 129) {
					try {
						img_email
								.setImageResource(R.drawable.userregister_checkinput_ok);
						emailFlag = true;
					} catch (Exception e) {
						return;
					}
				} else {

					img_email
							.setImageResource(R.drawable.userregister_checkinput_error);
					emailFlag = false;
				}
				checkInput();

			}
		});
		// ------------------------------------------------------密码
		etxt_password.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				img_password.setVisibility(View.VISIBLE);
				if (etxt_password.getText().toString().length() <= 128
						&& etxt_password.getText().toString().length() >= 6) {
					img_password
							.setImageResource(R.drawable.userregister_checkinput_ok);
					passwordFlag = true;
				} else {

					img_password
							.setImageResource(R.drawable.userregister_checkinput_error);
					passwordFlag = false;
				}

				// An empty confirmation is left alone. Once it has text, editing the password
				// re-compares the two, so a match made earlier can turn into an error.
				if (!etxt_confirmPassword.getText().toString().equals("")) {
					if (!etxt_password
							.getText()
							.toString()
							.equals(etxt_confirmPassword.getText().toString())) {

						img_confirmPassword
								.setImageResource(R.drawable.userregister_checkinput_error);
						confirmPasswordFlag = false;

					} else {
						img_confirmPassword
								.setImageResource(R.drawable.userregister_checkinput_ok);
						confirmPasswordFlag = true;
					}
				}

				checkInput();

			}
		});
		// --------------------------------------------------------确认密码
		etxt_confirmPassword.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable e) {

			}

			public void beforeTextChanged(CharSequence e, int k, int l, int m) {

			}

			public void onTextChanged(CharSequence e, int k, int l, int m) {

				img_confirmPassword.setVisibility(View.VISIBLE);
				// Needs the same 6–128 length range as the password and an exact match; for
				// example, "abc" typed into both fields still fails on length.
				if (etxt_confirmPassword.getText().length() >= 6
						&& etxt_confirmPassword.getText().length() <= 128
						&& etxt_password
								.getText()
								.toString()
								.equals(etxt_confirmPassword.getText()
										.toString())) {
					img_confirmPassword
							.setImageResource(R.drawable.userregister_checkinput_ok);
					confirmPasswordFlag = true;
				} else {

					img_confirmPassword
							.setImageResource(R.drawable.userregister_checkinput_error);
					confirmPasswordFlag = false;

				}

				checkInput();
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with ExitApplication so that exit() in onStop can close this page together
		// with the others.
		ExitApplication.getInstance().addActivity(this);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.user_register_1);

		// Created before getVal because the next-button listener set up there uses it.
		proDia = new ProgressDialog(this);

		getVal();

		dropoutKeyboard();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns to User_Login with the reverse slide animation; jumpStop prevents the
		// application exit in onStop.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, User_Login.class);
			jumpStop = true;
			startActivity(intent);
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onResume() {
		// Cleared whenever the page is shown again, so the next stop counts as leaving the app
		// unless a move sets it first.
		jumpStop = false;
		super.onResume();

	}

	boolean jumpStop = false;

	@Override
	protected void onStop() {

		// A stop without an internal move, such as when the user switches away, finishes this page
		// and calls ExitApplication.exit().
		if (!jumpStop) {

			this.finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

}
