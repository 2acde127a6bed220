/*
 * Shows and edits one user's profile. getVal picks the user from the intent. loadView fills the
 * widgets from that user's TB_UserInfo row and TB_ShareToMail addresses, and setSeeCurrentUserView
 * and setEditCurrentUserView switch between read-only and editable states. The edit button first
 * pulls the cloud copy on a worker thread (syncUserInfo, then cloudDataToLocalData); pressing it
 * again in edit mode checks the form, copies the widgets into userInfo and pushes them with
 * localDataToCloud, which rewrites the local rows on success. Both workers post result codes to
 * toastHandler, which reports on the UI thread and dismisses the progress dialog, while the static
 * jumpStop and is_photo flags stop onStop from closing the app during the camera, gallery or crop
 * screens.
 */
package brivaza.androidnin.UserManagent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Communication.Cloud.CommCloudAMCheck;
import brivaza.androidnin.Communication.Cloud.NetStatus;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ShareToMail;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
// 同包也要导入：javac 先读到它，本文件的匿名类才不会占用它的名字
import brivaza.androidnin.UserManagent.User_UserInfo$1;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.StringWheelAdapter;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Most view fields are looked up again on each loadView call, and the boolean flags mirror the
 * toggle switches; editUser saves those flags, not the images the switches show.
 */
public class User_UserInfo extends Activity {
	private User_Email_DeletableAdapter adapter;
	/**
	 * Value of the "toUserInfo" intent extra, 0 when absent; only 15 is tested, in onKeyDown,
	 * where it sends the back key to User_Main.
	 */
	private int fromWhichActivity = 0;
	/**
	 * Daily-activity level written on save, 1, 2 or 3 as picked in showActTypeDialog; it starts at
	 * 1 and is not loaded from the stored user, so a save without opening that dialog stores 1.
	 */
	int changeTypeAct = 1;
	RadioButton Sedentary,Active,veryActive;
	Dialog userInfoDialog = null;
	/**
	 * Row being shown, loaded by getVal through Method.setCurrentUser; editUser fills it from the
	 * widgets and both workers read it.
	 */
	Data_TB_UserInfo userInfo; 
	/**
	 * 头像
	 */
	private ImageView img_photo;
	TextView txt_title;
	Button btn_Edit;
	/**
	 * Birthday plus time of day, built only when the date dialog is confirmed.
	 */
	String DateTimeStr = "";
	/**
	 * Birthday as year-month-day without zero padding, such as "1987-1-1"; SetDateByWheel splits
	 * it on '-' and editUser stores it unchanged.
	 */
	String dateStr ="";
	String timeStr ="";
	Date now;
	protected boolean timeScrolled = false;
	/**
	 * 保存生日
	 */
	TextView etxt_birthday;
	EditText etxt_name;
	/**
	 * 注册时的用户名输入区域的图片标识
	 */
	ImageView img_name;

	TextView etxt_height,etxt_weight;
	private EditText etxt_usernote;// 用户备注信息（Note）

	/**
	 * 性別转换
	 */
	ImageButton switch_gender;
	TextView gender_male;
	TextView gender_female;
	/**
	 * True when the switch shows sex 0; editUser stores 0 for true and 1 for false.
	 */
	boolean isGender;
	/**
	 * 是否为运动员转换
	 */
	ImageButton switch_isAthlete;
	TextView isAthlete_yes;
	TextView isAthlete_no;

	/**
	 * 是否使用云
	 */
	ImageButton switch_isUserCloud;
	TextView usercloud_yes;
	TextView usercloud_no;
	boolean isUsercloud;
	/**
	 * 是否记住密码
	 */
	ImageButton switch_isRememberPassword;
	private TextView rem_psw_txt,auto_login_txt;
	TextView rememberpassword_yes;
	TextView rememberpassword_no;
	boolean isrememberpw;
	/**
	 * 是否自动登陆
	 */
	ImageButton switch_isAutoLogin;
	TextView autologin_yes;
	TextView autologin_no;
	boolean isautoLogin;
	TextView daliyActivity;
	/**
	 * Mirrors the athlete switch; it loads as true only for stored value 1 and is saved as 1 or 2.
	 */
	boolean isAthlete;
	/**
	 * 标识状态 确定还是编辑
	 */
	Boolean isEditIng;
	/**
	 * 检查名字
	 */
	Boolean isNameTrue;
	/**
	 * 判断是否是当前用户
	 */
	Boolean isCurrentUser;
	/**
	 * Account key of the displayed user, from the "userID" extra; cloudDataToLocalData reloads
	 * userInfo by it.
	 */
	private String displayUser;
	ProgressDialog proDia;
	/**
	 * Worker threads for the push and the pull; a new one is made on every start and none is
	 * joined.
	 */
	Thread clouldThread;
	Thread syncThread;
	DataBaseOperator db;
	ListView email_list_view;
	/**
	 * Share addresses shown in the list. Both list adapters are built over this same list and
	 * localDataToCloud saves from it, so edits carry across mode switches.
	 */
	ArrayList<String> text;
	User_Email_DeletableAdapter_edit adapter_edit;
	private ImageView add_button;
	
	/**
	 * Set by setWeightCurUnit from the weight text; left unchanged when the text holds none of the
	 * three units.
	 */
	String curWeightUnit;
	/**
	 * Suffixes written into the weight text, indexed like the short wheel labels in weightUnit2: 0
	 * kg, 1 pounds, 2 stone. The parsers in SetWeightByWheel search for these exact strings.
	 */
	String[] weightUnit = new String[] { "kg(s)", "lb(s)","st" };
	String[] weightUnit2 = new String[] { "kg", "lbs","st" };
	/**
	 * Height wheel labels; index 0 is feet and 1 is cm, matching the unit wheel's item.
	 */
	String[] heightUnit = new String[] { "feet", "cm" };
	/**
	 * 图片到本地的
	 */
	private static final int PHOTO_CHOOSE_WITH_DATA = 16;
	/**
	 * Request codes for startActivityForResult: 16 gallery pick, 17 camera capture, 18 crop;
	 * onActivityResult dispatches on them.
	 */
	private static final int PHOTO_MAKE_WITH_DATA = 17;
	private static final int PHOTO_CUT = 18;
	/**
	 * Timestamp name of the last photo saved by onActivityResult; editUser stores it as the
	 * portrait TS and imageName + ".png" as the file, and an empty value keeps the old portrait.
	 */
	String imageName = "";
	boolean aaa = false;
	boolean bbb = false;
	Boolean is_change_pwd = false;
	/**
	 * 编辑状态取消
	 */
	Boolean isCancel;
	private Button btn_dia_photo;
	private Button btn_dia_choose;
	private Button btn_dia_cancel;
	private Button btn_dia_Delete_cancel;
	private Button btn_dia_Delete_deleteUser;
	private Button btn_delete;
	/**
	 * Static, so it lasts across instances. While true, onStop leaves the app running; the photo
	 * pickers and the return to User_Main set it, and onResume resets it.
	 */
	static boolean jumpStop = false;
	/**
	 * Marks a return from a photo screen, so that onResume keeps jumpStop true once and then
	 * clears this flag.
	 */
	private static boolean is_photo = false;
	
	/**
	 * Confirm button of the delete popup: raises Method.isShowDailogForMessageType5, sends message
	 * 7 to User_Main's mlogoutOrDeleteUser handler, then closes this screen.
	 */
	private OnClickListener deleteuserClickListener = new OnClickListener() {
		public void onClick(View v) {
			// 删除当前用户
			Method.isShowDailogForMessageType5 = true;
			User_Main.mlogoutOrDeleteUser.sendEmptyMessage(7);
			finish();
		}
	};

	/**
	 * The cancel listeners of both popups dismiss whatever window pop holds, which is the popup
	 * most recently built by showDeleteuserDialag or showDialag.
	 */
	private OnClickListener deleteCanClickListener = new OnClickListener() {
		public void onClick(View v) {
			hideSoftkeyboard();
			pop.dismiss();
		}
	};

	private OnClickListener canClickListener = new OnClickListener() {
		public void onClick(View v) {
			hideSoftkeyboard();
			pop.dismiss();
		}
	};
	/**
	 * Photo menu choices start the camera or the gallery and close the popup at once; the picture
	 * comes back in onActivityResult.
	 */
	private OnClickListener phoClickListener = new OnClickListener() {
		public void onClick(View v) {
			pickPhotoFromCamera();
			pop.dismiss();

		}
	};
	private OnClickListener choClickListener = new OnClickListener() {
		public void onClick(View v) {
			pickPhotoFromGallery();
			pop.dismiss();
		}
	};

	/**
	 * Picks one of two starts with Method.isFristIntoUserInfo. Normally it just builds the
	 * read-only view. When the flag is false, which onActivityResult sets after a camera result
	 * and which a new instance still sees because it is accessed through the class, it restores
	 * the saved portrait and opens straight in edit mode before setting the flag back.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 添加到容器中
		ExitApplication.getInstance().addActivity(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_userinfo);

		img_photo = (ImageView) findViewById(R.id.userInfo_photo);
		db = new DataBaseOperator(this);
		// getVal must run first: it sets userInfo, isCurrentUser and fromWhichActivity, which
		// loadView reads.
		getVal();
		if (Method.isFristIntoUserInfo == true) {
			loadView();
		} else {
			// With no stored portrait there is nothing to restore, so only the normal view is
			// built and edit mode is not entered.
			if (!userInfo.getPortraitImage().equals("")) {
				try {
					if (Method.isHaveSdcard()) {
						// A missing or unreadable image falls back to the default picture; without
						// external storage the layout's own image stays.
						Bitmap bitmap = Method.readMyBitmap(userInfo.getPortraitImage());
						if (bitmap != null) {
							img_photo.setImageBitmap(bitmap);
						} else {
							img_photo.setImageResource(R.drawable.user_defaultphoto);
						}
					}
					// loadView resets isEditIng and isCancel, so the edit-mode setup below has to
					// come after it.
					loadView();
					btn_Edit.setText(R.string.user_userinfo_titleRightBtnName_1);
					// Localized labels longer than 7 characters get size 10, others 13; the same
					// rule is used wherever this button's text is set.
					if (getResources().getString(R.string.user_userinfo_titleRightBtnName_1).length() > 7)
						btn_Edit.setTextSize(10);
					else
						btn_Edit.setTextSize(13);
					txt_title.setText(R.string.user_userinfo_titletext1);
					setEditCurrentUserView();
					// With both flags true, editUser validates and pushes, and the back key
					// discards edits by reloading.
					isCancel = true;
					isEditIng = true;
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				loadView();
			}
			Method.isFristIntoUserInfo = true;
		}
	}

	/**
	 * Back returns to User_Main only when the screen was opened with code 15 and is not editing.
	 * While editing, back discards the edits by rebuilding the read-only view, and in any other
	 * state it does nothing. Returning true for every key keeps the system from handling back, so
	 * the activity does not finish on its own.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromWhichActivity == 15 && isCancel == false) {
				Intent intent = new Intent(User_UserInfo.this, User_Main.class);
				// Set before leaving so that this activity's onStop does not close the whole app.
				User_UserInfo.jumpStop = true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			} else if (isCancel == true) {
				loadView();
				isCancel = false;
			}
		}
		return true;
	}

	/**
	 * Rebuilds every widget from the displayed user's database row and leaves the screen
	 * read-only. It resets isCancel, isEditIng and isNameTrue, so it also serves to throw away
	 * unsaved edits, and it attaches the widget listeners again on each call.
	 */
	public void loadView() {
		isCancel = false;
		isEditIng = false;
		isNameTrue = true;
		txt_title = (TextView) findViewById(R.id.userinfo_title);
		btn_Edit = (Button) findViewById(R.id.userinfo_btn_editUser);
		// Offline, the edit button is greyed and not clickable; both of its actions go through the
		// cloud.
		if(!isNetworkConnected(User_UserInfo.this)){
			btn_Edit.setClickable(false);
			btn_Edit.setTextColor(Color.GRAY);
		}
		btn_Edit.setText(R.string.user_userinfo_titleRightBtnName);
		if (getResources().getString(R.string.user_userinfo_titleRightBtnName).length() > 7)
			btn_Edit.setTextSize(10);
		else
			btn_Edit.setTextSize(13);

		txt_title.setText(R.string.user_userinfo_titletext);
		// isUpdateCloud is lowered while the view reads the database and raised again at the end
		// of this method.
		AppsDeviceParameters.isUpdateCloud = false;
		// Quotes in the account key are doubled so the value stays a single SQL string literal.
		String sql = "iHealthCloud='" + String.valueOf(userInfo.getiHealthCloud()).replace("'", "''") + "'";
		Cursor c1 = this.db.selectData("TB_UserInfo", null, sql);
		// Everything inside reads columns of c1's first row; the email list and the buttons below
		// are set up even without a cursor.
		if (c1 != null) {
			c1.moveToFirst();
			img_photo = (ImageView) findViewById(R.id.userInfo_photo);
			// The check uses the in-memory userInfo, but the file name is read from the cursor
			// row.
			if (!userInfo.getPortraitImage().equals("")) {
				try {
					if (Method.isHaveSdcard()) {
						Bitmap bitmap = Method.readMyBitmap(c1.getString(c1.getColumnIndex("portraitImage")));
						if (bitmap != null) {
							img_photo.setImageBitmap(bitmap);
						} else {
							img_photo.setImageResource(R.drawable.user_defaultphoto);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					String errorMsg = "" + e.getMessage();
				}
			
			}
			img_name = (ImageView) findViewById(R.id.userinfo_img_name);
			img_name.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Clears the name only while isNameTrue is false.
					if (isNameTrue == false)
						etxt_name.setText("");
				}

			});
			etxt_name = (EditText) findViewById(R.id.user_tx_name);
			etxt_name.setText(c1.getString(c1.getColumnIndex("name")));
			etxt_name.setSelection(etxt_name.getText().toString().length());
			String namestr = etxt_name.getText().toString();
			if (namestr.length() > 0) {
				img_name.setImageResource(R.drawable.userregister_checkinput_ok);
			} else {
				img_name.setImageResource(R.drawable.userregister_checkinput_error);
			}
			// 当EditText内容有变化的时候，更新用户名的图片标识
			etxt_name.addTextChangedListener(new TextWatcher() {

				// isNameTrue follows the field and is false whenever it is empty; editUser will
				// not save while it is false.
				public void afterTextChanged(Editable s) {
					String name = etxt_name.getText().toString();
					if (name.length() > 0) {
						img_name.setImageResource(R.drawable.userregister_checkinput_ok);
						isNameTrue = true;
					} else {
						img_name.setImageResource(R.drawable.userregister_checkinput_error);
						isNameTrue = false;
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

			});
			etxt_birthday = (TextView) findViewById(R.id.user_tx_birthday);
			
			//初始化出生日期
			String birDateNow = "";
			// With no stored birthday the shown date falls back to 1987-1-1. The current time of
			// day is appended to form the date-time string that getDefaultTimerStr takes, and mode
			// 1 is passed in every call in this class.
			if (userInfo.getBirthDay().equals("")) {				
				now = new Date();
				dateStr = "1987-1-1";
				timeStr = TestDate.getDateStr_HHmmss(now);
				birDateNow = Method.getDefaultTimerStr(User_UserInfo.this, (new StringBuilder(String.valueOf(dateStr))).append(" ").append(timeStr).toString(), 1);
			} else {				
				now = new Date();
				dateStr = c1.getString(c1.getColumnIndex("birthDay"));
				timeStr = TestDate.getDateStr_HHmmss(now);
				birDateNow = Method.getDefaultTimerStr(User_UserInfo.this, (new StringBuilder(String.valueOf(dateStr))).append(" ").append(timeStr).toString(), 1);
			}
			etxt_birthday.setText(birDateNow);
			
			// TYPE_NULL keeps the soft keyboard away; the value changes only through the wheel
			// dialog.
			etxt_birthday.setInputType(InputType.TYPE_NULL);
			etxt_birthday.setOnClickListener(new OnClickListener() {				
				public void onClick(View v) {
					SetDateByWheel(findViewById(R.id.user_tx_birthday));
				}
			});
		
			//get用户身高、单位
			etxt_height = (TextView) findViewById(R.id.user_tx_height);
			// Stored height is an integer string. It is converted for display with the logged-in
			// user's height unit, where 0 shows "cm" and any other value "feet".
			float heightdata = Integer.parseInt(c1.getString(c1.getColumnIndex("height")));
			int heightUnit =  Method.currentUser.getHeightUnit();
			String height = Method.heightConvert(heightdata, heightUnit);
			// An empty conversion shows 5'7'' feet. The text format matters: SetHeightByWheel
			// parses it back, splitting feet text on the apostrophes and cm text on the space, and
			// editUser passes it to Method.getStringToHeight.
			if(height.equals("")){
				etxt_height.setText("5'7'' feet");
			}else{
				if(heightUnit==0)
					etxt_height.setText(height+" "+ "cm" );
				else
					etxt_height.setText(height+" "+ "feet" );
				
			}
			
			
			etxt_height.setInputType(InputType.TYPE_NULL);
			etxt_height.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					SetHeightByWheel(findViewById(R.id.user_tx_height));// 点击编辑框弹出列表选择
				}
			});
			
			
			
			// Weight is converted from the row's weightCurrent into the user's weight unit; the
			// userInfo value read just before is overwritten. SetWeightByWheel later finds the
			// unit by searching this text for "st", "lb(s)" or "kg(s)".
			int weightUnit =  Method.currentUser.getWeightUnit_int();
			etxt_weight = (TextView) findViewById(R.id.user_tx_weight);
			String wightData=userInfo.getWeightCurrent();
			wightData = Method.weightConvert2(c1.getString(c1.getColumnIndex("weightCurrent")),weightUnit);
			// An empty conversion shows 46.0 lb(s).
			if(wightData.equals("")){
				etxt_weight.setText("46.0 lb(s)");
			}else{
				etxt_weight.setText(wightData+" "+Method.currentUser.getWeightUnit_String());
				
			}
			etxt_weight.setInputType(InputType.TYPE_NULL);
			etxt_weight.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					SetWeightByWheel(findViewById(R.id.user_tx_weight));// 点击编辑框弹出列表选择
				}

			});
			etxt_usernote = (EditText) findViewById(R.id.userinfo_noteEditView);
			// An empty note shows a placeholder string, and editUser saves whatever text the field
			// holds, placeholder included.
			if (!c1.getString(c1.getColumnIndex("userNote")).equals(""))
				etxt_usernote.setText(c1.getString(c1.getColumnIndex("userNote")));
			else
				etxt_usernote.setText(R.string.user_userinfo_no_Note);
			// 切换性别
			switch_gender = (ImageButton) findViewById(R.id.userinfo_gender_switch);
			gender_male = (TextView) findViewById(R.id.userinfo_gender_male);
			gender_female = (TextView) findViewById(R.id.userinfo_gender_female);
			// sex 0 selects the first switch image and highlights male; any other value selects
			// the female side.
			if (Integer.parseInt(c1.getString(c1.getColumnIndex("sex"))) == 0) {
				switch_gender.setImageResource(R.drawable.userregister_imgbtn_bg_1);
				gender_male.setTextColor(0xFFFFFFFF);
				gender_female.setTextColor(Color.GRAY);
				isGender = true;

			} else {
				switch_gender.setImageResource(R.drawable.userregister_imgbtn_bg_2);
				gender_female.setTextColor(0xFFFFFFFF);
				gender_male.setTextColor(Color.GRAY);
				isGender = false;
			}
			// Each toggle flips its flag and swaps the image and the highlighted label; nothing is
			// stored until editUser runs.
			switch_gender.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					if (isGender == true) {
						switch_gender.setImageResource(R.drawable.userregister_imgbtn_bg_2);
						gender_female.setTextColor(0xFFFFFFFF);
						gender_male.setTextColor(Color.GRAY);
						isGender = false;
					} else {

						switch_gender.setImageResource(R.drawable.userregister_imgbtn_bg_1);
						gender_male.setTextColor(0xFFFFFFFF);
						gender_female.setTextColor(Color.GRAY);
						isGender = true;
					}
				}
			});
			// 切换是否为运动员
			switch_isAthlete = (ImageButton) findViewById(R.id.userinfo_isAthlete_switch);
			isAthlete_yes = (TextView) findViewById(R.id.userinfo_isAthlete_yes);
			isAthlete_no = (TextView) findViewById(R.id.userinfo_isAthlete_no);
			// Only stored value 1 counts as athlete.
			if (Integer.parseInt(c1.getString(c1.getColumnIndex("isAthlete"))) == 1) {
				switch_isAthlete.setImageResource(R.drawable.btn_yes);
				isAthlete_yes.setTextColor(0xFFFFFFFF);
				isAthlete_no.setTextColor(Color.GRAY);
				isAthlete = true;
			} else {
				switch_isAthlete.setImageResource(R.drawable.btn_no);
				isAthlete_no.setTextColor(0xFFFFFFFF);
				isAthlete_yes.setTextColor(Color.GRAY);
				isAthlete = false;
			}
			switch_isAthlete.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					if (isAthlete == true) {
						switch_isAthlete.setImageResource(R.drawable.btn_no);
						isAthlete_no.setTextColor(0xFFFFFFFF);
						isAthlete_yes.setTextColor(Color.GRAY);
						isAthlete = false;
					} else {
						switch_isAthlete.setImageResource(R.drawable.btn_yes);
						isAthlete_yes.setTextColor(0xFFFFFFFF);
						isAthlete_no.setTextColor(Color.GRAY);
						isAthlete = true;
					}
				}
			});
			
			//修改活动类型
			userInfoDialog = new Dialog(User_UserInfo.this,R.style.my_dialog);
			daliyActivity = (TextView) findViewById(R.id.userinfo_activeType);
			daliyActivity.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					showActTypeDialog();
				}
			});
			//调整用户活动量
			int dailyActivity = Method.currentUser.getDailyActivity();
			String aaa_init = "changeTypeAct INIT = "+dailyActivity;
			switch(dailyActivity)
			{
			case 1:
				daliyActivity.setText(R.string.userinfo_sedentary_tittle);
				break;
			case 2:
				daliyActivity.setText(R.string.userinfo_active_tittle);
				break;
			case 3:
				daliyActivity.setText(R.string.userinfo_very_active_tittle);
				break;
			}
			//是否使用用户云
			switch_isUserCloud = (ImageButton) findViewById(R.id.userinfo_usercloud_switch);
			usercloud_yes = (TextView) findViewById(R.id.userinfo_usercloud_yes);
			usercloud_no = (TextView) findViewById(R.id.userinfo_usercloud_no);
			// These three switches read "T" as on and any other stored value as off;
			// localDataToCloud writes back "T" or "F".
			if (c1.getString(c1.getColumnIndex("isUseCloud")).equals("T")) {
				switch_isUserCloud.setImageResource(R.drawable.btn_yes);
				usercloud_yes.setTextColor(0xFFFFFFFF);
				usercloud_no.setTextColor(Color.GRAY);
				isUsercloud = true;
			} else {
				switch_isUserCloud.setImageResource(R.drawable.btn_no);
				usercloud_no.setTextColor(0xFFFFFFFF);
				usercloud_yes.setTextColor(Color.GRAY);
				isUsercloud = false;
			}
			switch_isUserCloud.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					if (isUsercloud == true) {
						switch_isUserCloud.setImageResource(R.drawable.btn_no);
						usercloud_no.setTextColor(0xFFFFFFFF);
						usercloud_yes.setTextColor(Color.GRAY);
						isUsercloud = false;
					} else {
						switch_isUserCloud.setImageResource(R.drawable.btn_yes);
						usercloud_yes.setTextColor(0xFFFFFFFF);
						usercloud_no.setTextColor(Color.GRAY);
						isUsercloud = true;
					}
				}
			});
			// 切换是否记住密码
			switch_isRememberPassword = (ImageButton) findViewById(R.id.userinfo_rememberpassword_switch);
			rem_psw_txt = (TextView) findViewById(R.id.user_userinfo_userRememberPassword_txt);
			// Captions over 19 characters are shrunk to size 14.
			if (getResources().getString(R.string.user_userinfo_userRememberPassword).length() > 19)
				rem_psw_txt.setTextSize(14);
			rememberpassword_yes = (TextView) findViewById(R.id.userinfo_rememberpassword_yes);
			rememberpassword_no = (TextView) findViewById(R.id.userinfo_rememberpassword_no);
			if (c1.getString(c1.getColumnIndex("isRememberPassword")).equals("T")) {
				switch_isRememberPassword.setImageResource(R.drawable.btn_yes);
				rememberpassword_yes.setTextColor(0xFFFFFFFF);
				rememberpassword_no.setTextColor(Color.GRAY);
				isrememberpw = true;
			} else {
				switch_isRememberPassword.setImageResource(R.drawable.btn_no);
				rememberpassword_no.setTextColor(0xFFFFFFFF);
				rememberpassword_yes.setTextColor(Color.GRAY);
				isrememberpw = false;
			}
			switch_isRememberPassword.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					if (isrememberpw == true) {
						switch_isRememberPassword.setImageResource(R.drawable.btn_no);
						rememberpassword_no.setTextColor(0xFFFFFFFF);
						rememberpassword_yes.setTextColor(Color.GRAY);
						isrememberpw = false;
					} else {
						switch_isRememberPassword.setImageResource(R.drawable.btn_yes);
						rememberpassword_yes.setTextColor(0xFFFFFFFF);
						rememberpassword_no.setTextColor(Color.GRAY);
						isrememberpw = true;
					}
				}
			});
			// 切换是否自动登陆
			switch_isAutoLogin = (ImageButton) findViewById(R.id.userinfo_autologin_switch);
			auto_login_txt = (TextView) findViewById(R.id.user_userinfo_userAutoLogin_txt);
			if (getResources().getString(R.string.user_userinfo_userAutoLogin).length() > 19)
				auto_login_txt.setTextSize(14);
			autologin_yes = (TextView) findViewById(R.id.userinfo_autologin_yes);
			autologin_no = (TextView) findViewById(R.id.userinfo_autologin_no);
			if (c1.getString(c1.getColumnIndex("isAutoLogin")).equals("T")) {
				switch_isAutoLogin.setImageResource(R.drawable.btn_yes);
				autologin_yes.setTextColor(0xFFFFFFFF);
				autologin_no.setTextColor(Color.GRAY);
				isautoLogin = true;
			} else {
				switch_isAutoLogin.setImageResource(R.drawable.btn_no);
				autologin_no.setTextColor(0xFFFFFFFF);
				autologin_yes.setTextColor(Color.GRAY);
				isautoLogin = false;
			}
			switch_isAutoLogin.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					if (isautoLogin == true) {
						switch_isAutoLogin.setImageResource(R.drawable.btn_no);
						autologin_no.setTextColor(0xFFFFFFFF);
						autologin_yes.setTextColor(Color.GRAY);
						isautoLogin = false;
					} else {
						switch_isAutoLogin.setImageResource(R.drawable.btn_yes);
						autologin_yes.setTextColor(0xFFFFFFFF);
						autologin_no.setTextColor(Color.GRAY);
						isautoLogin = true;
					}
				}
			});

			// If either localized Yes or No is longer than 4 characters, all eight switch labels
			// drop to size 13.
			if (getResources().getString(R.string.Yes).length() > 4 || getResources().getString(R.string.No).length() > 4) {
				isAthlete_yes.setTextSize(13);
				isAthlete_no.setTextSize(13);
				usercloud_yes.setTextSize(13);
				usercloud_no.setTextSize(13);
				rememberpassword_yes.setTextSize(13);
				rememberpassword_no.setTextSize(13);
				autologin_yes.setTextSize(13);
				autologin_no.setTextSize(13);
			}

		}
		email_list_view = (ListView) findViewById(R.id.email_list_view);
		// The address list is rebuilt from the share table on each load.
		text = new ArrayList<String>();
		String sql1 = "iHealthCloud='" + String.valueOf(userInfo.getiHealthCloud()).replace("'", "''") + "'";
		String[] columns = { "iHealthCloud", "mailAddress" };

		// 查找分享的邮箱
		Cursor c = db.selectData("TB_ShareToMail", columns, sql1);
		// With no rows, one empty entry is added so the list shows a single blank row; blank
		// addresses in existing rows are skipped.
		if (c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String str = c.getString(c.getColumnIndex("mailAddress"));
				if (!str.equals("")) {
					text.add(str);
				}
				c.moveToNext();
			}
		} else {
			text.add("");
		}
		// Starts with the read-only adapter; setSeeCurrentUserView at the end of this method
		// replaces it with another over the same list.
		adapter = new User_Email_DeletableAdapter(this, text);

		email_list_view.setAdapter(adapter);
		setListViewHeight(email_list_view);
		add_button = (ImageView) findViewById(R.id.usermain_listcell_addImage);
		// The add button is visible only in edit mode, where the list holds a
		// User_Email_DeletableAdapter_edit, so the cast matches. After a blank entry is added, the
		// screen passes through read-only and back to edit so both adapters are rebuilt, and the
		// list is resized for the new row.
		add_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				User_Email_DeletableAdapter_edit a1 = (User_Email_DeletableAdapter_edit) email_list_view.getAdapter();
				a1.add("");

				setSeeCurrentUserView();
				setEditCurrentUserView();
				setListViewHeight(email_list_view);
			}
		});
		btn_delete = (Button) findViewById(R.id.userinfo_btn_delete);
		// Delete is visible only in edit mode; it opens a confirmation popup rather than deleting.
		btn_delete.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// 弹出删除用户的选项
				Method.isButtonClick = true;
				showDeleteuserDialag();
			}
		});
		// Another user's profile can only be viewed, so the edit button is hidden.
		if (isCurrentUser == false) {
			btn_Edit.setText(R.string.user_userinfo_titleRightBtnName);
			if (getResources().getString(R.string.user_userinfo_titleRightBtnName).length() > 7)
				btn_Edit.setTextSize(10);
			else
				btn_Edit.setTextSize(13);
			btn_Edit.setVisibility(View.GONE);
		}
		AppsDeviceParameters.isUpdateCloud = true;
		// Every load ends read-only; callers that want edit mode call setEditCurrentUserView
		// afterwards.
		setSeeCurrentUserView();
	}

	/**
	 * Builds a full-screen popup on a black background at alpha 80 of 255, shown at the bottom of
	 * the activity root, with cancel and delete buttons. It replaces pop, which the cancel
	 * listener later dismisses.
	 */
	final void showDeleteuserDialag() {
		LayoutInflater mLayoutInflater = getLayoutInflater();
		View pop_layout_menu = mLayoutInflater.inflate(R.layout.layout_menu_deleteuser, null);
		LayoutParams para1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pop_layout_menu.setLayoutParams(para1);
		pop_layout_menu.setBackgroundColor(Color.BLACK);
		pop_layout_menu.getBackground().setAlpha(80);
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		pop = new PopupWindow(pop_layout_menu, width, height);
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_menu_bg));
		btn_dia_Delete_cancel = (Button) pop_layout_menu.findViewById(R.id.userinfo_dia_DeleteuserCancel);
		btn_dia_Delete_cancel.setOnClickListener(deleteCanClickListener);
		btn_dia_Delete_deleteUser = (Button) pop_layout_menu.findViewById(R.id.userinfo_dia_DeleteUser);
		btn_dia_Delete_deleteUser.setOnClickListener(deleteuserClickListener);

		pop.showAtLocation((View) findViewById(R.id.userinfo_activity), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Shows the blocking progress dialog for the cloud pull; back and outside taps do not close
	 * it, so it stays until it is dismissed in code. proDia must already exist, which syncUserInfo
	 * ensures.
	 */
	private void initProDia() {
		if (proDia.isShowing() == false) {
			proDia.setCanceledOnTouchOutside(false);
			proDia.setCancelable(false);
			proDia.setTitle(this.getResources().getString(R.string.scaleMeasure_Measure_ProcessBar_txtTitle));
			proDia.setMessage(this.getResources().getString(R.string.userinfo_update_userinfo));
			proDia.show();
		}
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise returns
	 * whether the active network is available.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Runs on syncThread. It asks the cloud for the user's record with timestamp 0. On result 100
	 * or 205 it copies the returned fields into userinfo, rewrites the TB_UserInfo row and
	 * downloads the portrait, and every outcome is posted to toastHandler as a code. It then
	 * reloads the displayed user and, if that is the logged-in user, refreshes the global current
	 * user, its stored device mac and its BMR.
	 */
	public void cloudDataToLocalData(Data_TB_UserInfo userinfo, CommCloud commCloud) {
		AppsDeviceParameters.isUpdateCloud = false;
		// 查云更新本地
		CommCloud.UserInfo userInfoIn = commCloud.new UserInfo();
		try {
			// A getAPNType result of -1 is treated as no network and reported as 902.
			if (NetStatus.getAPNType(this) != -1) {
				if (commCloud.UserInfoSyncd(userinfo.getiHealthCloud(), userinfo.getPassword(), "AVT2.1.7", 0L,
						userInfoIn)) {
					{
						// Both 100 and 205 count as success and are reported as 100; any other
						// code is passed on as it is.
						if (commCloud.resultMessage == 100 || commCloud.resultMessage == 205) {
							userinfo.setBirthDay(commCloud.userInfoOUT.birthday);
							userinfo.setHeight(commCloud.userInfoOUT.height);
							userinfo.setName(commCloud.userInfoOUT.name);
							// The serial number is set twice; the later
							// setCloudSerialNumber(userID) call gives the value that is written.
							userinfo.setCloudSerialNumber(Integer.parseInt(commCloud.userInfoOUT.ID));
							// The portrait file is named after the logo timestamp, so TS
							// 1400000000 gives "1400000000.png"; the image is fetched only when
							// the cloud sent logo data.
							userinfo.setPortraitImage(commCloud.userInfoOUT.logo.TS + ".png");
							userinfo.setPortraitImageTS(commCloud.userInfoOUT.logo.TS + "");
							if (!commCloud.userInfoOUT.logo.data.equals("")) {
								Method.getNetWorkPicture(commCloud.userInfoOUT.logo.data, commCloud.userInfoOUT.logo.TS + "");
							}
							userinfo.setSex(commCloud.userInfoOUT.gender);
							userinfo.setIsAthlete(commCloud.userInfoOUT.isSporter);
							userinfo.setWeightCurrent(commCloud.userInfoOUT.weight + "");
							userinfo.setCloudSerialNumber(commCloud.userInfoOUT.userID);
							AppsDeviceParameters.isUpdateCloud = false;
							DataBaseOperator db = new DataBaseOperator(this);

							String value = "password='" + String.valueOf(userinfo.getPassword()).replace("'", "''") + "' ,name='" + String.valueOf(userinfo.getName()).replace("'", "''") + "' ,sex="
									+ userinfo.getSex() + " ,isAthlete=" + userinfo.getIsAthlete() + " ,birthDay='" + String.valueOf(userinfo.getBirthDay()).replace("'", "''")
									+ "' ,portraitImage='" + String.valueOf(userinfo.getPortraitImage()).replace("'", "''") + "' ,portraitImageTS='" + String.valueOf(userinfo.getPortraitImageTS()).replace("'", "''")
									+ "' ,height=" + userinfo.getHeight() + " ,weightCurrent='" + String.valueOf(userinfo.getWeightCurrent()).replace("'", "''")
									+ "' ,cloudSerialNumber=" + userinfo.getCloudSerialNumber();

							db.updateData("TB_UserInfo", "iHealthCloud= '" + String.valueOf(userinfo.getiHealthCloud()).replace("'", "''") + "'", value);
							String[] email = commCloud.userInfoOUT.email;

							// Local share addresses are replaced only when the cloud returned at
							// least one, so an empty cloud list keeps them; blank entries are not
							// stored.
							if (email.length > 0) {
								db.deleteData("TB_ShareToMail", "iHealthCloud = '" + String.valueOf(userinfo.getiHealthCloud()).replace("'", "''") + "'");
								for (int i = 0; i < email.length; i++) {
									if (!email[i].equals("")) {
										Data_TB_ShareToMail tmp = new Data_TB_ShareToMail();
										tmp.setiHealthCloud(userinfo.getiHealthCloud());
										tmp.setMailAddress(email[i]);
										db.addData("TB_ShareToMail", tmp);
									}
								}
							}
							db.close();
							AppsDeviceParameters.isUpdateCloud = true;
							toastHandler.sendEmptyMessage(100);
						} else {
							toastHandler.sendEmptyMessage((int) commCloud.resultMessage);
						}
					}
				} else {
					toastHandler.sendEmptyMessage((int) commCloud.resultMessage);
				}
			} else {
				toastHandler.sendEmptyMessage(902);
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			toastHandler.sendEmptyMessage(901);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			toastHandler.sendEmptyMessage(901);
		} catch (Exception e) {
			e.printStackTrace();
			toastHandler.sendEmptyMessage(404);
		}
		String aaa = "从云上同步数据commCloud.resultMessage+" + commCloud.resultMessage;

		// Runs whatever the cloud outcome: userInfo is reloaded from the database for displayUser.
		userInfo = Method.setCurrentUser(displayUser, User_UserInfo.this);
		// Only when the displayed user is the logged-in one are the global user, its mac and its
		// BMR refreshed.
		if (userInfo.getiHealthCloud().equals(Method.currentUser.getiHealthCloud())) {
			Method.currentUser = userInfo;
			
			TelephonyManager telephonyManager = (TelephonyManager) User_UserInfo.this.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			CommCloudAMCheck amCheck = new CommCloudAMCheck(User_UserInfo.this);

			if (NetStatus.getAPNType(User_UserInfo.this) != -1) {// 有网络
				boolean querySuccess = false;
				try {
					querySuccess = amCheck.cloundAMQuery(Method.currentUser.getiHealthCloud(), Method.currentUser.getPassword(),
							"AVT2.1.7", Method.getTS());
					String bbb = "querySuccess = " + querySuccess;
				} catch (Exception e) {
					e.printStackTrace();
					String ccc = "查云本账号是否有绑定 Exception = " + e.getMessage();
				}
				// "-2" is stored when the binding query fails or throws; otherwise the mac from
				// the reply is stored.
				String mac = "-2";
				if (querySuccess == true) {
					mac = amCheck.mAMDeviceOut.mac;
				}
				DataBaseOperator db = new DataBaseOperator(User_UserInfo.this);
				String value = "cloudUserMac='" + String.valueOf(mac).replace("'", "''") + "'";

				db.updateData("TB_UserInfo", "iHealthCloud= '" + String.valueOf(userinfo.getiHealthCloud()).replace("'", "''") + "'", value);
				if (db.myDataBase != null) {
					if (db.myDataBase.isOpen()) {
						db.myDataBase.close();
						db.myDataBase = null;
					}
				}
				db.close();
			}		
			Method m = new Method(User_UserInfo.this);
			m.saveCurrentUser(userInfo);
			// BMR is recomputed from the stored daily activity, saved through saveUserFam and
			// written to the bmr column.
			int dailyActivity = Method.currentUser.getDailyActivity();
			int bmr = Method.getUserBmr(dailyActivity);
			String mac = Method.currentUser.getCloudUserMac();
			m.saveUserFam(bmr, dailyActivity);
			m.saveUserMac(mac);
			Method.currentUser.setBmr(bmr);
			Method.currentUser.setDailyActivity(dailyActivity);
			DataBaseOperator db = new DataBaseOperator(User_UserInfo.this);
			db.updateData("TB_UserInfo", "iHealthCloud = '" + String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "'", "bmr = " + bmr );
			if(db.myDataBase.isOpen()){
				db.myDataBase.close();
				db.myDataBase = null;
			}
			db.close();
			
		}
		AppsDeviceParameters.isUpdateCloud = true;
	}

	/**
	 * Body of the pull worker started by syncUserInfo; it dismisses the progress dialog once
	 * cloudDataToLocalData returns, whatever the outcome.
	 */
	Runnable runnableUpdate = new Runnable() {
		public void run() {
			cloudDataToLocalData(userInfo, new CommCloud(User_UserInfo.this));
			proDia.dismiss();
		}

	};

	/**
	 * Plain info alert with a title and an OK button that only closes it.
	 */
	public void dialogShow(String msg) {
		AlertDialog.Builder onSwitchDialog = new AlertDialog.Builder(User_UserInfo.this);
		onSwitchDialog.setIcon(this.getResources().getDrawable(android.R.drawable.ic_dialog_info));
		onSwitchDialog.setTitle(this.getResources().getString(R.string.user_register_dialog_title));

		onSwitchDialog.setMessage(msg);
		onSwitchDialog.setNegativeButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		});
		onSwitchDialog.create().show();
	}

	/**
	 * Dialog shown for result 100002 that back cannot close; both of its buttons dismiss it and
	 * finish this activity.
	 */
	public void dialogShow1(String msg) {
		Dialog user_welcome_password_the_error_dialog;
		user_welcome_password_the_error_dialog = new Dialog(User_UserInfo.this, R.style.my_dialog);
		user_welcome_password_the_error_dialog.show();
		Window popwindow = user_welcome_password_the_error_dialog.getWindow();
		popwindow.setContentView(R.layout.user_welcome_password_error);
		TextView txt1 = (TextView) popwindow.findViewById(R.id.user_welcome_password_error_txt1);
		EditText password = (EditText) popwindow.findViewById(R.id.user_welcome_password_error_password);
		Button yes_Button = (Button) popwindow.findViewById(R.id.user_welcome_password_error_btn);
		Button exit_Button = (Button) popwindow.findViewById(R.id.user_welcome_password_error_forgot_btn);

		yes_Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				user_welcome_password_the_error_dialog.dismiss();
				User_UserInfo.this.finish();
			}
		});
		exit_Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				user_welcome_password_the_error_dialog.dismiss();
				User_UserInfo.this.finish();
			}
		});
		// 点击手机上的取消键无反应
		user_welcome_password_the_error_dialog.setCancelable(false);
	}

	/**
	 * Same as dialogShow but with an empty title; used for result 2001.
	 */
	public void dialogShow2(String msg) {
		AlertDialog.Builder onSwitchDialog = new AlertDialog.Builder(User_UserInfo.this);
		onSwitchDialog.setIcon(this.getResources().getDrawable(android.R.drawable.ic_dialog_info));
		onSwitchDialog.setTitle("");

		onSwitchDialog.setMessage(msg);
		onSwitchDialog.setNegativeButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		});
		onSwitchDialog.create().show();
	}

	/**
	 * Built on the UI thread together with the activity, so the workers post result codes here
	 * instead of touching views. Codes 100 and 200, the successful pull and push, go to
	 * User_UserInfo$1, and 205 is silent. 901, 902 and 404 are the local timeout, no-network and
	 * exception codes, and other codes show a failure toast with the number. Every path ends by
	 * dismissing proDia.
	 */
	Handler toastHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 100:
			case 200:
				// 同步完成后进入编辑状态，修改完成后显示保存的资料并退出编辑状态
				new User_UserInfo$1(User_UserInfo.this).handleMessage(msg);
				break;
			case 902:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.conn_network_error), Toast.LENGTH_SHORT)
						.show();
				break;
			case 901:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.conn_timeout), Toast.LENGTH_SHORT).show();
				break;
			case 903:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.conn_failed) + "," + "903",
						Toast.LENGTH_SHORT).show();
				break;
			case 404:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.modify_failed) + "," + "404",
						Toast.LENGTH_SHORT).show();
				break;
			case 100001:

				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.modify_failed) + "," + "100001",
						Toast.LENGTH_SHORT).show();
				break;
			case 100002:

				// The password dialog finishes this activity when either of its buttons is
				// pressed.
				dialogShow1(User_UserInfo.this.getResources().getString(R.string.Userlogin_dialog_password_error));
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.modify_failed) + "," + "100002",
						Toast.LENGTH_SHORT).show();
				break;
			case 205:
				break;
			case 1:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.conn_failed) + "," + "1",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.conn_failed) + "," + "2",
						Toast.LENGTH_SHORT).show();
				break;
			case 2001:
				dialogShow2(User_UserInfo.this.getResources().getString(R.string.user_register_dialog_tooFrequent_error));
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.modify_failed) + "2001",
						Toast.LENGTH_SHORT).show();
				break;
			case 100000:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.modify_failed) + "100000",
						Toast.LENGTH_SHORT).show();
				break;
			case 120003:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.conn_failed) + "," + "120003",
						Toast.LENGTH_SHORT).show();
				break;
			case 120004:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.conn_failed) + "," + "120004",
						Toast.LENGTH_SHORT).show();
				break;
			case 120005:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.conn_failed) + "," + "120005",
						Toast.LENGTH_SHORT).show();
				break;
			case 120006:
				Toast.makeText(User_UserInfo.this, "" + User_UserInfo.this.getResources().getString(R.string.conn_failed) + "," + "120006",
						Toast.LENGTH_SHORT).show();
				break;
			// Unknown codes show the number before the generic error text.
			default:
				Toast.makeText(User_UserInfo.this, msg.what + ", " + User_UserInfo.this.getResources().getString(R.string.conn_error),
						Toast.LENGTH_SHORT).show();
			}
			User_UserInfo.this.proDia.dismiss();
		}
	};

	/**
	 * Click callback taking a View; opens the popup that offers camera or gallery for the
	 * portrait.
	 */
	public void imaPhotoClick(View v) {
		showDialag();
	}

	/**
	 * Edit button callback with two roles. In read-only mode it starts a cloud pull through
	 * syncUserInfo. In edit mode it checks each non-blank share address and stops at the first bad
	 * one with an alert. It then needs a trimmed name of 1 to 32 characters and isNameTrue, copies
	 * every widget into userInfo, and starts runnableCommit on clouldThread behind a progress
	 * dialog.
	 */
	public void editUser(View v) {
		if (isEditIng == false) {
			syncUserInfo();
		} else {
			// 判断邮箱地址是否正确
			boolean ischeckEmail = true;

			if (text != null && text.size() > 0) {
				for (int i = 0; i < text.size(); i++) {
					if (!text.get(i).equals("")) {

						if (Method.checkEmail(text.get(i)) == false) {
							new AlertDialog.Builder(User_UserInfo.this).setTitle(R.string.user_userinfo_checkemail_title)
									.setMessage(R.string.user_userinfo_checkemail)
									.setPositiveButton(R.string.user_userinfo_checkemail_ok, null).show();
							ischeckEmail = false;
							break;
						}
					}

				}
			}
			if (ischeckEmail == true) {
				// A name of 33 characters, or one made only of spaces, shows the toast and nothing
				// is saved.
				if (etxt_name.getText().toString().trim().length() == 0 || etxt_name.getText().toString().trim().length() > 32) {
					// 弹窗提示用户名不能为空
					Toast.makeText(User_UserInfo.this, User_UserInfo.this.getResources().getString(R.string.user_register_1_dialog_username), 1).show();
				} else {
					if (isNameTrue == true) {

						userInfo.setName(etxt_name.getText().toString());
						// Switch flags map to stored codes: gender true gives 0, athlete true
						// gives 1 and false gives 2.
						userInfo.setSex(isGender ? 0 : 1);

						userInfo.setIsAthlete(isAthlete ? 1 : 2);
						userInfo.setBirthDay(dateStr);

						// A pending name in Method.isImageNote2ImageName takes priority over
						// imageName and is consumed here.
						if (!Method.isImageNote2ImageName.equals("")) {
							imageName = Method.isImageNote2ImageName;
							Method.isImageNote2ImageName = "";
						}
						// An empty imageName leaves the portrait fields as they were.
						if (!imageName.equals("")) {
							userInfo.setPortraitImageTS(imageName);
							userInfo.setPortraitImage(imageName + ".png");
						}
						userInfo.setUserNote(etxt_usernote.getText().toString());
						userInfo.setIsUseCloud(isUsercloud);
						userInfo.setIsRememberPassword(isrememberpw);
						userInfo.setIsAutoLogin(isautoLogin);
						userInfo.setCloudSerialNumber(0);
						// Height and weight are parsed back from the displayed text, such as
						// "5'7'' feet" or "70.5 kg(s)", so that text must keep the formats the
						// wheel dialogs write.
						int height = Method.getStringToHeight(etxt_height.getText().toString());
						userInfo.setHeight(height);
						String weight = Method.getWeightfromSTorLBtoKG(etxt_weight.getText().toString());
						userInfo.setWeightCurrent(weight);
						userInfo.setDailyActivity(changeTypeAct);
						// The progress dialog is created on first use and shared with the pull
						// path.
						if (proDia == null)
							proDia = new ProgressDialog(this);
						if (proDia.isShowing() == false) {
							proDia.setTitle(this.getResources().getString(R.string.scaleMeasure_Measure_ProcessBar_txtTitle));
							proDia.setMessage(this.getResources().getString(R.string.userinfo_upload_userinfo));
							proDia.show();
						}
						clouldThread = new Thread(runnableCommit);
						clouldThread.start();
					}
				}

			}
		}
	}

	/**
	 * Shows year, month and day wheels starting at dateStr and, on OK, writes the picked date to
	 * dateStr and the birthday text. Dates after today cannot be reached: in the current year the
	 * month wheel stops at this month, and in the current month the day wheel stops at today.
	 */
	public void SetDateByWheel(View v) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View timepickerView = inflater.inflate(R.layout.wheelview_datechooser, null);

		final WheelView month = (WheelView) timepickerView.findViewById(R.id.wv_month);
		final WheelView day = (WheelView) timepickerView.findViewById(R.id.wv_day);

		Calendar today = Calendar.getInstance();
		// The year wheel spans 1900 to the current year, so a year's item index is the year minus
		// 1900.
		int hourOfDay = today.get(Calendar.YEAR);

		final WheelView year = (WheelView) timepickerView.findViewById(R.id.wv_year);
		year.setAdapter(new NumericWheelAdapter(1900, hourOfDay, "%04d"));
		year.setLabel("");
		// current System Date
		String[] strDate = dateStr.split("-");

		// dateStr must hold three '-'-separated integers; "1987-1-1" gives year item 87, month
		// item 0 and day item 0.
		String year_SET = (new StringBuilder(String.valueOf(Integer.parseInt(strDate[0])))).toString();
		String month_SET = (new StringBuilder(String.valueOf(Integer.parseInt(strDate[1])))).toString();
		String day_SET = (new StringBuilder(String.valueOf(Integer.parseInt(strDate[2])))).toString();
		String currentYear = new StringBuilder(String.valueOf(today
			       .get(Calendar.YEAR))).toString();
		String currentMonth = new StringBuilder(String.valueOf(today
			       .get(Calendar.MONTH) + 1)).toString();
		String currentDay = new StringBuilder(String.valueOf(today
			       .get(Calendar.DAY_OF_MONTH))).toString();
		
		// Initial ranges follow the stored date. Outside the current month, days run 1 to 31
		// whatever the month, and outside the current year, months run 1 to 12.
		if(Integer.parseInt(strDate[0])==today.get(Calendar.YEAR)){
			month.setAdapter(new NumericWheelAdapter(1,((today.get(Calendar.MONTH)+1)), "%01d"));
			month.setLabel("");
			month.setCyclic(false);
			if(Integer.parseInt(strDate[1])==(today.get(Calendar.MONTH))+1){
				day.setAdapter(new NumericWheelAdapter(1,(today.get(Calendar.DAY_OF_MONTH)),"%01d"));
				day.setLabel("");
				day.setCyclic(false);
				}else{
					day.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
					day.setLabel("");
					day.setCyclic(false);
				}
		}else{
			month.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
			month.setLabel("");
			month.setCyclic(false);
			day.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
			day.setLabel("");
			day.setCyclic(false);
		}
		// Wheel items are zero-based, so each value is offset by the start of its range.
		day.setCurrentItem(Integer.parseInt(strDate[2]) - 1);
		month.setCurrentItem(Integer.parseInt(strDate[1]) - 1);
		year.setCurrentItem(Integer.parseInt(strDate[0]) - 1900);

		// When a scroll ends, the next wheel down is re-ranged from the current year and month.
		// The listener detaches from the wheel it rebuilds and reattaches afterwards, and the
		// current item indexes are kept.
		final OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				// 不允许选择今天之后的日期
				Calendar calendar = Calendar.getInstance();
				int thisYear = calendar.get(Calendar.YEAR);
				int thisMonth = calendar.get(Calendar.MONTH) + 1;
				int thisDay = calendar.get(Calendar.DAY_OF_MONTH);
				if (wheel.getId()==R.id.wv_year) {

					month.removeScrollingListener(this);
					if ((year.getCurrentItem() + 1900) == thisYear) {
						month.setAdapter(new NumericWheelAdapter(1, thisMonth, "%01d"));
						month.setLabel("");
						month.setCurrentItem(month.getCurrentItem());
						day.setCurrentItem(day.getCurrentItem());
						month.setCyclic(false);
					} else {
						month.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
						month.setLabel("");
						day.setCurrentItem(day.getCurrentItem());
						month.setCurrentItem(month.getCurrentItem());
						month.setCyclic(false);
					}
								
					month.addScrollingListener(this);
					
				}
				if (wheel.getId()==R.id.wv_month) {

					day.removeScrollingListener(this);
					if ((year.getCurrentItem() + 1900) == thisYear && (month.getCurrentItem() + 1) == thisMonth) {
						
						day.setAdapter(new NumericWheelAdapter(1, thisDay, "%01d"));
							
						day.setLabel("");
						day.setCurrentItem(day.getCurrentItem());
						day.setCyclic(false);
					} else {
						day.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
						day.setLabel("");
						day.setCurrentItem(day.getCurrentItem());
						day.setCyclic(false);
					}
							
					day.addScrollingListener(this);
				}
			}

		};
		day.addScrollingListener(scrolledListener);
		month.addScrollingListener(scrolledListener);
		year.addScrollingListener(scrolledListener);
		new AlertDialog.Builder(User_UserInfo.this).setView(timepickerView).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Items 90, 4 and 14 give "1990-5-15", stored without zero padding.
				dateStr = (1900 + year.getCurrentItem()) + "-" + (month.getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1);
				timeStr = TestDate.getDateStr_HHmmss(new Date());
				DateTimeStr = dateStr + " " + timeStr;
				etxt_birthday.setText(Method.getDefaultTimerStr(User_UserInfo.this, DateTimeStr, 1));
				dropoutKeyboard();
			}
		}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}

		}).create().show();
	}

	/**
	 * Shows a unit wheel and two number wheels preset from the height text, and on OK writes new
	 * text in the same format. The unit comes from the text: anything containing "feet" is feet,
	 * the rest is cm.
	 */
	public void SetHeightByWheel(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View timepickerView = inflater.inflate(R.layout.wheelview_heightchooser, null);
		String heightStr = etxt_height.getText().toString();
		String unit = "cm";
		if(heightStr.contains("feet")){
			unit="feet";
		}

		// Records the unit in curHeightUnit before the dialog opens.
		setCurUnit();

		final WheelView ww_height_unit = (WheelView) timepickerView.findViewById(R.id.wvHeight_unit);
		ww_height_unit.setAdapter(new StringWheelAdapter(heightUnit));

		final WheelView ww_height_shi = (WheelView) timepickerView.findViewById(R.id.wvHeight_shi);

		final WheelView ww_height_ge = (WheelView) timepickerView.findViewById(R.id.wvHeight_ge);

		// Feet mode: the first wheel is feet 0 to 8 and the second is inches 0 to 11, capped at 4
		// when feet is 8, so the top value is 8'4".
		if (unit.equals("feet")) {

			ww_height_unit.setCurrentItem(0);
			ww_height_shi.setVisibility(View.VISIBLE);
			ww_height_shi.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
			ww_height_shi.setLabel("'");
			ww_height_ge.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
			ww_height_ge.setLabel("\"");
			// "5'7'' feet" split on the apostrophe gives "5" and "7", so the wheels start at 5 and
			// 7.
			int m = Integer.parseInt(heightStr.split("'")[0]);
			int n = Integer.parseInt(heightStr.split("'")[1].split("\"")[0]);

			if(m==8)
				ww_height_ge.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
			
			ww_height_shi.setCurrentItem(m);
			ww_height_ge.setCurrentItem(n);

		} else {

			// cm mode hides the feet wheel and offers 1 to 255 cm, so the item is cm minus 1; "170
			// cm" gives item 169.
			ww_height_unit.setCurrentItem(1);

			ww_height_shi.setVisibility(View.INVISIBLE);
			ww_height_shi.setLabel(" ");
			ww_height_ge.setAdapter(new NumericWheelAdapter(1, 255, "%01d"));
			ww_height_ge.setLabel(" ");
			ww_height_ge.setCurrentItem((int) Float.parseFloat(heightStr.split(" ")[0]) - 1);

		}

		// Keeps the ranges consistent after a scroll: a unit change rebuilds both wheels for that
		// unit, and choosing 8 feet caps inches at 4. Item indexes carry over and are not
		// converted between units.
		final OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				if (ww_height_unit.getCurrentItem() == 0 && wheel.getId() == R.id.wvHeight_unit) {
					ww_height_shi.setVisibility(View.VISIBLE);
					ww_height_shi.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
					ww_height_shi.setLabel("'");

					ww_height_ge.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
					ww_height_ge.setLabel("''");
					ww_height_shi.setCurrentItem(ww_height_shi.getCurrentItem());
					ww_height_ge.setCurrentItem(ww_height_ge.getCurrentItem());
				} else if (ww_height_unit.getCurrentItem() == 0 && wheel.getId() == R.id.wvHeight_shi) {
					ww_height_ge.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
					if (ww_height_shi.getCurrentItem() == 8) {
						ww_height_ge.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
					}
					ww_height_ge.setCurrentItem(ww_height_ge.getCurrentItem());
				} else if (ww_height_unit.getCurrentItem() != 0) {
					ww_height_shi.setVisibility(View.INVISIBLE);
					ww_height_shi.setLabel(" ");
					ww_height_ge.setAdapter(new NumericWheelAdapter(1, 255, "%01d"));
					ww_height_ge.setLabel(" ");
					ww_height_shi.setCurrentItem(ww_height_shi.getCurrentItem());
					ww_height_ge.setCurrentItem(ww_height_ge.getCurrentItem());
				}

			}
		};

		ww_height_unit.addScrollingListener(scrolledListener);
		ww_height_shi.addScrollingListener(scrolledListener);
		ww_height_ge.addScrollingListener(scrolledListener);

		new AlertDialog.Builder(User_UserInfo.this).setView(timepickerView).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				String height_unit = "";

				String height_shi = "0";
				String height_ge = "0.0";

				String[] heightStr = heightUnit;

				// The unit wheel's item indexes heightUnit directly.
				height_unit = heightStr[ww_height_unit.getCurrentItem()];
				try {
					height_shi = ww_height_shi.getCurrentItem() + "";

					height_ge = ww_height_ge.getCurrentItem() + "";
				} catch (Exception e) {
				}

				// Feet text is built as feet'inches'' feet, such as 5'7'' feet; cm text adds 1 to
				// the item, so item 169 gives "170 cm".
				if (height_unit.equals("feet"))
					etxt_height.setText(height_shi + "'" + height_ge + "'' " + height_unit);
				else {
					float cm = ((float) ww_height_ge.getCurrentItem() * 1) + 1f;
					etxt_height.setText((int) cm + " " + height_unit);

				}
			}
		}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

			}

		}).create().show();
	}

	/**
	 * Shows a unit wheel and five digit wheels preset from the weight text, and on OK writes the
	 * result back as text. For kg and pounds the visible wheels are hundreds, tens, units and
	 * tenths. For stone, the first two wheels give the stones (tens and units, shown with ':') and
	 * the last three give the pounds with one decimal.
	 */
	public void SetWeightByWheel(View v) {
		setWeightCurUnit();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View timepickerView = inflater.inflate(R.layout.wheelview_weightchooser, null);
		String weightStr = etxt_weight.getText().toString();
		String unit =null;
		// The unit is found by substring, checked in the order st, lb(s), kg(s).
		if (weightStr.contains("st")) {
			unit = "st";
		} else if (weightStr.contains("lb(s)")) {
			unit = "lb(s)";
		} else if (weightStr.contains("kg(s)")) {
			unit = "kg(s)";
		}

		final WheelView ww_weight_unit = (WheelView) timepickerView.findViewById(R.id.wvWeight_unit);
		// The wheel shows the short labels of weightUnit2; the same index picks the suffix from
		// weightUnit when the text is written.
		ww_weight_unit.setAdapter(new StringWheelAdapter(weightUnit2));

		final WheelView ww_weight_qian = (WheelView) timepickerView.findViewById(R.id.wvWeight_qian);
		ww_weight_qian.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
		ww_weight_qian.setLabel(" ");

		final WheelView ww_weight_bai = (WheelView) timepickerView.findViewById(R.id.wvWeight_bai);
		ww_weight_bai.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		if(unit.equals("st")){
			ww_weight_bai.setLabel(":");
		}else{
			ww_weight_bai.setLabel(" ");
		}
		final WheelView ww_weight_shi = (WheelView) timepickerView.findViewById(R.id.wvWeight_shi);
		ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));

		final WheelView ww_weight_ge = (WheelView) timepickerView.findViewById(R.id.wvWeight_ge);
		ww_weight_ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		ww_weight_ge.setLabel(".");

		final WheelView ww_weight_xiao = (WheelView) timepickerView.findViewById(R.id.wvWeight_xiao);
		ww_weight_xiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));

		if (unit.equals("st")) {
			
			ww_weight_unit.setCurrentItem(2);
			ww_weight_qian.setVisibility(View.VISIBLE);

			// Stone text is "stones:pounds st". For "12:5.3 st", 12 stones give wheels 1 and 2,
			// and 5.3 pounds give tens 0, units 5 and tenths 3.
			String weightStr_1 = weightStr.split(" ")[0].trim();
			String[] weightStrST = weightStr_1.split(":");
			String str_01 = "|" + weightStrST + "|";
			int w_Bai=Integer.parseInt(weightStrST[0])/10;
			int w_Shi=Integer.parseInt(weightStrST[0])-(w_Bai*10);
			int xiaoWei1=(int)Float.parseFloat(weightStrST[1])/10;
			int xiaoWei2=(int)Float.parseFloat(weightStrST[1])-(xiaoWei1*10);
			int xiaoWei3=((int)(Float.parseFloat(weightStrST[1])*10))%10;
			// Stone caps: from 20 stones the stone units wheel stops at 5, at 25 stones the pounds
			// stop at 2.7, and a pounds tens digit of 1 stops the units at 3, keeping pounds at or
			// below 13.9.
			if(w_Bai==2){
				ww_weight_bai.setAdapter(new NumericWheelAdapter(0,5, "%01d"));
				if(w_Shi==5){
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0,2, "%01d"));
					if(xiaoWei2==2){
						ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,7, "%01d"));
					}
				}else{
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
				}
			}else{
				ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
			}
			if(xiaoWei1==1){
				ww_weight_ge.setAdapter(new NumericWheelAdapter(0,3, "%01d"));
			}
			ww_weight_qian.setCurrentItem(w_Bai);
			ww_weight_bai.setCurrentItem(w_Shi);
			ww_weight_shi.setCurrentItem(xiaoWei1);			
			ww_weight_ge.setCurrentItem(xiaoWei2);
			ww_weight_xiao.setCurrentItem(xiaoWei3);
			
		}else if (unit.equals("lb(s)")) {
			ww_weight_unit.setCurrentItem(1);
			ww_weight_qian.setVisibility(View.INVISIBLE);
			String weightStr_1 = weightStr.split(" ")[0].trim();
			String str_01 = "|" + weightStr_1 + "|";
			// For "154.3 lb(s)" the wheels get hundreds 1, tens 5, units 4 and tenths 3. Pound
			// caps stop at 352.7: hundreds 0 to 3, then tens 0 to 5 at 3, units 0 to 2 at 35 and
			// tenths 0 to 7 at 352.
			float aaa=Float.parseFloat(weightStr.split(" ")[0].trim());
			int w_Bai=(int)aaa/100;
			int w_Shi=((int)aaa-(w_Bai*100))/10;
			int w_Ge=(int)aaa-w_Bai*100-w_Shi*10;
			int w_Xiao=(int)(aaa*10)%10;
			ww_weight_bai.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));		
			if(w_Bai==3){
				ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
				if(w_Shi==5){
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
					if(w_Ge==2){
						ww_weight_xiao.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
					}
				}
			}
			ww_weight_bai.setCurrentItem(w_Bai);
			ww_weight_shi.setCurrentItem(w_Shi);
			ww_weight_ge.setCurrentItem(w_Ge);
			ww_weight_xiao.setCurrentItem(w_Xiao);
		} else {
			ww_weight_unit.setCurrentItem(0);
			ww_weight_qian.setVisibility(View.INVISIBLE);
			// Kg caps stop at 160.0, about the same weight as the pound and stone caps: hundreds 0
			// to 1, tens 0 to 6 at 1, units 0 at 16 and tenths 0 at 160. "70.5 kg(s)" gives 0, 7,
			// 0 and 5.
			float aaa=Float.parseFloat(weightStr.split(" ")[0].trim());
			String str_01 = "|" + aaa + "|";
			int w_Bai=(int)aaa/100;
			int w_Shi=((int)aaa-(w_Bai*100))/10;
			int w_Ge=(int)aaa-w_Bai*100-w_Shi*10;
			int w_Xiao=(int)(aaa*10)%10;
			ww_weight_bai.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
			if(w_Bai==1){
				ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
				if(w_Shi==6){
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
					if(w_Ge==0){
						ww_weight_xiao.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
					}
				}
			}
			ww_weight_bai.setCurrentItem(w_Bai);
			ww_weight_shi.setCurrentItem(w_Shi);
			ww_weight_ge.setCurrentItem(w_Ge);
			ww_weight_xiao.setCurrentItem(w_Xiao);
		}

		// Re-ranges the digit wheels after each scroll, with the branch chosen by the unit item
		// and the wheel that moved. A unit change rebuilds every wheel for that unit, and a digit
		// change applies that unit's caps again. Current item indexes are set again but not
		// converted between units.
		final OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			
			public void onScrollingFinished(WheelView wheel) {
				// Branches for unit item 0, kg.
				if (ww_weight_unit.getCurrentItem() == 0 && wheel.getId() == R.id.wvWeight_unit) {
					ww_weight_qian.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
					ww_weight_qian.setVisibility(View.GONE);
					ww_weight_bai.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					ww_weight_bai.setLabel(" ");
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					ww_weight_ge.setLabel(".");
					ww_weight_xiao.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					ww_weight_qian.setCurrentItem(ww_weight_qian.getCurrentItem());
					ww_weight_bai.setCurrentItem(ww_weight_bai.getCurrentItem());
					ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
				} else if (ww_weight_unit.getCurrentItem() == 0 && wheel.getId() == R.id.wvWeight_bai) {
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					if (ww_weight_bai.getCurrentItem() == 1){			
						ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
						if(ww_weight_shi.getCurrentItem() == 6){
								ww_weight_ge.setAdapter(new NumericWheelAdapter(0,0, "%01d"));
								if(ww_weight_ge.getCurrentItem() == 0){
										ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,0, "%01d"));
								}
						}
					}
						ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
						
					ww_weight_qian.setCurrentItem(ww_weight_qian.getCurrentItem());
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
					ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
				}  else if (ww_weight_unit.getCurrentItem() == 0 && wheel.getId() == R.id.wvWeight_shi) {
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					if (ww_weight_bai.getCurrentItem() == 1){
						if (ww_weight_shi.getCurrentItem() == 6){
							ww_weight_ge.setAdapter(new NumericWheelAdapter(0,0, "%01d"));
							if(ww_weight_ge.getCurrentItem() == 0){
								ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,0, "%01d"));
							}
						}
					}
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
				}else if (ww_weight_unit.getCurrentItem() == 0 && wheel.getId() == R.id.wvWeight_ge) {
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					if (ww_weight_bai.getCurrentItem() == 1){
						if (ww_weight_shi.getCurrentItem() == 6){
							if(ww_weight_ge.getCurrentItem() == 0){
								ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,0, "%01d"));
							}
						}
					}
					ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
				}else if(ww_weight_unit.getCurrentItem() == 0 && wheel.getId() == R.id.wvWeight_xiao){
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					if (ww_weight_bai.getCurrentItem() == 1){
						if (ww_weight_shi.getCurrentItem() == 6){
							ww_weight_ge.setAdapter(new NumericWheelAdapter(0,0, "%01d"));
						}
					}
					ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
				}else if(ww_weight_unit.getCurrentItem()==1&&wheel.getId() == R.id.wvWeight_unit){
					ww_weight_qian.setVisibility(View.GONE);
					ww_weight_qian.setCurrentItem(ww_weight_qian.getCurrentItem());
					ww_weight_bai.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
					ww_weight_bai.setLabel(" ");
					ww_weight_bai.setCurrentItem(ww_weight_bai.getCurrentItem());
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0,9, "%01d"));
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0,9, "%01d"));
					ww_weight_ge.setLabel(".");
					ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,9, "%01d"));
					ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
				}else if(ww_weight_unit.getCurrentItem()==1&&wheel.getId() == R.id.wvWeight_bai){
					
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0,9, "%01d"));
					if (ww_weight_bai.getCurrentItem() == 3){
						ww_weight_shi.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
						if (ww_weight_shi.getCurrentItem() == 5){
							ww_weight_ge.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
							if(ww_weight_ge.getCurrentItem() == 2){
								ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,7, "%01d"));
							}
						}
					}
					ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
				}else if(ww_weight_unit.getCurrentItem()==1&&wheel.getId() == R.id.wvWeight_shi){
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					if (ww_weight_bai.getCurrentItem()== 3){
						if (ww_weight_shi.getCurrentItem() == 5){
							ww_weight_ge.setAdapter(new NumericWheelAdapter(0,2, "%01d"));
							if(ww_weight_ge.getCurrentItem() == 2){
								ww_weight_xiao.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
							}
						}
					}
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
				}else if(ww_weight_unit.getCurrentItem()==1&&wheel.getId() == R.id.wvWeight_ge){
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
				}else if(ww_weight_unit.getCurrentItem()==2&&wheel.getId() == R.id.wvWeight_unit){
					ww_weight_qian.setVisibility(View.VISIBLE);		
					ww_weight_qian.setCurrentItem(0);
					ww_weight_bai.setAdapter(new NumericWheelAdapter(0,5, "%01d"));
					ww_weight_bai.setLabel(":");
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0,9, "%01d"));
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0,9, "%01d"));
					ww_weight_ge.setLabel(".");
					ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,9, "%01d"));
					ww_weight_bai.setCurrentItem(ww_weight_bai.getCurrentItem());
					ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
				}else if(ww_weight_unit.getCurrentItem()==2&&wheel.getId() == R.id.wvWeight_qian){
					ww_weight_bai.setAdapter(new NumericWheelAdapter(0,5, "%01d"));
					if(ww_weight_qian.getCurrentItem()==2){
						ww_weight_bai.setAdapter(new NumericWheelAdapter(0,5, "%01d"));
						if(ww_weight_bai.getCurrentItem()==5){
							ww_weight_shi.setAdapter(new NumericWheelAdapter(0,0, "%01d"));
							ww_weight_ge.setAdapter(new NumericWheelAdapter(0,2, "%01d"));
							if(ww_weight_ge.getCurrentItem()==2){
								ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,7, "%01d"));
								}
						}						
					}
					ww_weight_bai.setCurrentItem(ww_weight_bai.getCurrentItem());
					ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
					
				}else if(ww_weight_unit.getCurrentItem()==2&&wheel.getId() == R.id.wvWeight_bai){
					ww_weight_shi.setAdapter(new NumericWheelAdapter(0,1, "%01d"));
					if(ww_weight_bai.getCurrentItem()==5){
						ww_weight_shi.setAdapter(new NumericWheelAdapter(0,0, "%01d"));
						if(ww_weight_shi.getCurrentItem()==0){
							ww_weight_ge.setAdapter(new NumericWheelAdapter(0,2, "%01d"));
							if(ww_weight_ge.getCurrentItem()==2){
								ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,7, "%01d"));
								}
						}
					}
					ww_weight_shi.setCurrentItem(ww_weight_shi.getCurrentItem());
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
				}else if(ww_weight_unit.getCurrentItem()==2&&wheel.getId() == R.id.wvWeight_shi){
					ww_weight_ge.setAdapter(new NumericWheelAdapter(0,9, "%01d"));
					if(ww_weight_bai.getCurrentItem()==5){
						if(ww_weight_shi.getCurrentItem()==0){
							ww_weight_ge.setAdapter(new NumericWheelAdapter(0,2, "%01d"));
							if(ww_weight_ge.getCurrentItem()==2){
								ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,7, "%01d"));
								}
						}
					}
					ww_weight_ge.setCurrentItem(ww_weight_ge.getCurrentItem());
				}else if(ww_weight_unit.getCurrentItem()==2&&wheel.getId() == R.id.wvWeight_ge){
					if(ww_weight_bai.getCurrentItem()==5){
						if(ww_weight_shi.getCurrentItem()==0){
							if(ww_weight_ge.getCurrentItem()==2){
								ww_weight_xiao.setAdapter(new NumericWheelAdapter(0,7, "%01d"));
								}
						}
					}
					ww_weight_xiao.setCurrentItem(ww_weight_xiao.getCurrentItem());
				}
			}};

		ww_weight_qian.addScrollingListener(scrolledListener);
		ww_weight_bai.addScrollingListener(scrolledListener);
		ww_weight_shi.addScrollingListener(scrolledListener);
		ww_weight_ge.addScrollingListener(scrolledListener);
		ww_weight_xiao.addScrollingListener(scrolledListener);
		ww_weight_unit.addScrollingListener(scrolledListener);
		new AlertDialog.Builder(User_UserInfo.this).setView(timepickerView).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Writes the value rounded to one decimal with the long suffix: pound wheels 1, 5,
				// 4, 3 give "154.3 lb(s)" and stone wheels 1, 2, 0, 5, 3 give "12:5.3 st", the
				// formats the parsers above read back.
				int unitIndex = ww_weight_unit.getCurrentItem();
				String weight_unit = weightUnit[unitIndex];

				if (unitIndex == 1) {
					float lb = ww_weight_bai.getCurrentItem()*100+ww_weight_shi.getCurrentItem()*10+ww_weight_ge.getCurrentItem()+
							(Float.parseFloat(ww_weight_xiao.getCurrentItem()+"")/10);
					etxt_weight.setText((float) (Math.round(lb * 10)) / 10 + " " + weight_unit);
				} else if (unitIndex == 2) {
					// 英石:磅
					int stone = ww_weight_qian.getCurrentItem()*10+ww_weight_bai.getCurrentItem();
					float pound = ww_weight_shi.getCurrentItem()*10+ww_weight_ge.getCurrentItem()+
							(Float.parseFloat(ww_weight_xiao.getCurrentItem()+"")/10);
					etxt_weight.setText(stone + ":" + (float) (Math.round(pound * 10)) / 10 + " " + weight_unit);
				} else {
					float kg = ww_weight_bai.getCurrentItem()*100+ww_weight_shi.getCurrentItem()*10+ww_weight_ge.getCurrentItem()+
							(Float.parseFloat(ww_weight_xiao.getCurrentItem()+"")/10);
					etxt_weight.setText((float) (Math.round(kg * 10)) / 10 + " " + weight_unit);
				}
			}
		}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

			}

		}).create().show();
	}

	/**
	 * Sets curHeightUnit from the height text: "feet" if present, otherwise cm.
	 */
	private void setCurUnit() {
		if (etxt_height.getText().toString().contains("feet")) {
			curHeightUnit = "feet";
		} else {
			curHeightUnit = "cm";
		}
	}

	/**
	 * Sets curWeightUnit from the weight text, checking kg(s), then lb(s), then st; a text with
	 * none of them leaves it as it was.
	 */
	private void setWeightCurUnit() {
		if (etxt_weight.getText().toString().contains("kg(s)")) {
			curWeightUnit = "kg(s)";
		} else if (etxt_weight.getText().toString().contains("lb(s)")) {
			curWeightUnit = "lb(s)";
		} else if (etxt_weight.getText().toString().contains("st")){
			curWeightUnit = "st";
		}
	}

	/**
	 * Same popup pattern as showDeleteuserDialag, with camera, gallery and cancel buttons; pop is
	 * replaced with this window.
	 */
	private void showDialag() {

		LayoutInflater mLayoutInflater = getLayoutInflater();
		View pop_layout_menu = mLayoutInflater.inflate(R.layout.layout_menu_photo, null);
		LayoutParams para1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pop_layout_menu.setLayoutParams(para1);
		pop_layout_menu.setBackgroundColor(Color.BLACK);
		pop_layout_menu.getBackground().setAlpha(80);
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		pop = new PopupWindow(pop_layout_menu, width, height);
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_menu_bg));

		btn_dia_cancel = (Button) pop_layout_menu.findViewById(R.id.userinfo_dia_cancel);
		btn_dia_cancel.setOnClickListener(canClickListener);

		btn_dia_choose = (Button) pop_layout_menu.findViewById(R.id.userinfo_dia_choose);
		btn_dia_choose.setOnClickListener(choClickListener);

		btn_dia_photo = (Button) pop_layout_menu.findViewById(R.id.userinfo_dia_photo);
		btn_dia_photo.setOnClickListener(phoClickListener);

		pop.showAtLocation((View) findViewById(R.id.userinfo_activity), Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 调用拍照功能
	 */
	final void pickPhotoFromCamera() {
		// Both flags are raised first so that leaving for the camera does not trigger the app
		// shutdown in onStop. A fixed camera package's launcher activity is tried as the explicit
		// target of the capture intent; if that package is not installed or has no launcher
		// activity, a plain ACTION_IMAGE_CAPTURE intent is sent instead.
		jumpStop=true;
		is_photo=true;
		boolean camera = false;
		try {
			PackageInfo pack = getPackageManager().getPackageInfo("com.sec.android.app.camera", 0);
			if (pack.packageName != null) {
				PackageManager pm = getPackageManager();// 获得包管理

				Intent mainIntent = new Intent("android.intent.action.MAIN", null);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				mainIntent.setPackage(pack.packageName);
				// 通过getPackageManager()的queryIntentActivities方法遍历
				List<ResolveInfo> resolveInfo = pm.queryIntentActivities(mainIntent, 0);

				Iterator<ResolveInfo> iterator = resolveInfo.iterator();
				// Only the first launcher activity of that package is used.
				if (iterator.hasNext()) {
					ResolveInfo resolveinfo = iterator.next();
					if (resolveinfo != null) {
						String packageName = resolveinfo.activityInfo.packageName;
						// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packageName.mainActivityname]
						String className = resolveinfo.activityInfo.name;
						Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						ComponentName componentName = new ComponentName(packageName, className);
						cameraIntent.setComponent(componentName);
						startActivityForResult(cameraIntent, PHOTO_MAKE_WITH_DATA);
						camera = true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (!camera) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			startActivityForResult(intent, PHOTO_MAKE_WITH_DATA);
		}
		
	}

	/**
	 * Opens the picker for external images; onActivityResult sends the chosen Uri to photoCut.
	 */
	final void pickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		jumpStop=true;
		is_photo=true;
		startActivityForResult(intent, PHOTO_CHOOSE_WITH_DATA);
	}

	/**
	 * Results that are not RESULT_OK are ignored. Gallery picks go to the cropper, and camera
	 * results use the "data" thumbnail. Crop results are saved as the new portrait under a
	 * timestamp name, which imageName keeps for editUser to store.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {

		case PHOTO_CHOOSE_WITH_DATA:

			photoCut(data.getData());

			break;
		case PHOTO_MAKE_WITH_DATA:

			Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
			
			if (bitmap != null) {
				System.out.println("开始点我截图片啦1！！！！！！！！！！！！");
				// Without a Uri, the thumbnail is cut to its central 100×100 square and saved; a
				// 160×120 thumbnail is cut from (30, 10). A thumbnail smaller than 100 px on a
				// side makes createBitmap throw, which shows the error toast and skips the flag
				// change below.
				if (data.getData() == null) {
					try {
						imageName = Method.getTS() + "";
						if (Method.isHaveSdcard()) {
							Method.saveMyBitmap_low(imageName,
									Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - 50, bitmap.getHeight() / 2 - 50, 100, 100));
							img_photo.setImageBitmap(Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - 50, bitmap.getHeight() / 2 - 50,
									100, 100));
						} else {
							Toast.makeText(User_UserInfo.this,User_UserInfo.this.getResources().getString(R.string.nosd), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						Toast.makeText(User_UserInfo.this, User_UserInfo.this.getResources().getString(R.string.userinfo_takephoneError),
								Toast.LENGTH_SHORT).show();
						break;
					}
				} else {
					photoCut(data.getData());
				}
				System.out.println("开始点我截图片啦2！！！！！！！！！！！！");
			} else {
				Toast.makeText(User_UserInfo.this, User_UserInfo.this.getResources().getString(R.string.userinfo_takephoneError), Toast.LENGTH_SHORT).show();
			}
			// Cleared so that, if onCreate runs again, it restores the portrait and opens in edit
			// mode.
			Method.isFristIntoUserInfo = false;

			break;
		case PHOTO_CUT:

			// The cropper returns its 64×64 bitmap in the "data" extra because photoCut asked for
			// return-data.
			Bundle bunnle = data.getExtras();
			Bitmap b = null;
			if (bunnle != null) {
				b = bunnle.getParcelable("data");
			}
			if (b != null) {
				try {
					imageName = Method.getTS() + "";
					if (Method.isHaveSdcard()) {
						Method.saveMyBitmap_low(imageName, b);
						img_photo.setImageBitmap(b);
					} else {
						Toast.makeText(User_UserInfo.this, User_UserInfo.this.getResources().getString(R.string.userinfo_nosdcard), Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {

					Toast.makeText(User_UserInfo.this, User_UserInfo.this.getResources().getString(R.string.userinfo_takephoneError), Toast.LENGTH_SHORT)
							.show();
				}
			} else {

				Toast.makeText(User_UserInfo.this, User_UserInfo.this.getResources().getString(R.string.userinfo_takephoneError), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	/**
	 * Asks a crop activity for a square 64×64 picture returned inline; the flags are raised so
	 * that onStop keeps the app alive in the meantime.
	 */
	public void photoCut(Uri uri) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// 图像保存的大小
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		jumpStop=true;
		is_photo=true;
		startActivityForResult(intent, PHOTO_CUT);
	}

	
	/**
	 * Reuses userInfoDialog with the three-choice layout. The preselected choice is the logged-in
	 * user's stored level, not changeTypeAct, so a choice confirmed earlier but not yet saved is
	 * not shown again. OK copies the checked choice into changeTypeAct and the label; with nothing
	 * checked, both stay as they were.
	 */
	final void showActTypeDialog() 
	{
		
		userInfoDialog.show();
		Window popwindow = userInfoDialog.getWindow();
		popwindow.setContentView(R.layout.userinfo_act_type_dialog);
		Sedentary =  (RadioButton)popwindow.findViewById(R.id.Sedentary);
		Active =  (RadioButton)popwindow.findViewById(R.id.Active);
		veryActive =  (RadioButton)popwindow.findViewById(R.id.veryActive);
		Button exit_Button = (Button) popwindow.findViewById(R.id.button_yes);
		
		
		int dailyActivity = Method.currentUser.getDailyActivity();
		String aaa_init = "changeTypeAct DONE INIT = "+changeTypeAct;
		switch(dailyActivity)
		{
		case 1:
			Sedentary.setChecked(true);
			break;
		case 2:
			Active.setChecked(true);
			break;
		case 3:
			veryActive.setChecked(true);
			break;
		}
		
		exit_Button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				if (Sedentary.isChecked()) {
					changeTypeAct = 1;
					daliyActivity.setText(R.string.userinfo_sedentary_tittle);
				} else if (Active.isChecked()) {
					changeTypeAct = 2;
					daliyActivity.setText(R.string.userinfo_active_tittle);
				} else if (veryActive.isChecked()) {
					changeTypeAct = 3;
					daliyActivity.setText(R.string.userinfo_very_active_tittle);
				}
				userInfoDialog.dismiss();
			}
		});
	}

	/**
	 * Closes the shared database helper and resets both static flags, so a new instance starts
	 * with onStop able to exit the app.
	 */
	@Override
	protected void onDestroy() {
		db.close();
		jumpStop=false;
		is_photo=false;
		super.onDestroy();
	}

	/**
	 * Edit mode: enables every input, shows the name mark and the add and delete buttons, and
	 * swaps the list to the deletable edit adapter over the same text list before resizing it.
	 */
	public void setEditCurrentUserView() {
		etxt_name.setEnabled(true);
		etxt_name.setSelection(etxt_name.getText().toString().length());
		etxt_birthday.setEnabled(true);
		etxt_height.setEnabled(true);
		etxt_weight.setEnabled(true);
		img_name.setVisibility(View.VISIBLE);
		adapter_edit = new User_Email_DeletableAdapter_edit(this, text, email_list_view);
		email_list_view.setAdapter(adapter_edit);
		setListViewHeight(email_list_view);
		email_list_view.setEnabled(true);
		add_button.setVisibility(View.VISIBLE);
		etxt_usernote.setEnabled(true);
		switch_gender.setEnabled(true);
		switch_isAthlete.setEnabled(true);
		switch_isUserCloud.setEnabled(true);
		switch_isRememberPassword.setEnabled(true);
		switch_isAutoLogin.setEnabled(true);
		btn_delete.setVisibility(View.VISIBLE);
		img_photo.setEnabled(true);
		daliyActivity.setEnabled(true);
	}

	/**
	 * Read-only mode, the reverse of setEditCurrentUserView; a fresh read-only adapter is built
	 * over text, so addresses changed in edit mode show here.
	 */
	public void setSeeCurrentUserView() {
		etxt_name.setEnabled(false);
		etxt_birthday.setEnabled(false);
		etxt_height.setEnabled(false);
		etxt_weight.setEnabled(false);
		adapter = new User_Email_DeletableAdapter(this, text);
		img_name.setVisibility(View.GONE);
		email_list_view.setAdapter(adapter);
		setListViewHeight(email_list_view);
		email_list_view.setEnabled(false);
		add_button.setVisibility(View.GONE);
		etxt_usernote.setEnabled(false);
		switch_gender.setEnabled(false);
		switch_isAthlete.setEnabled(false);
		switch_isUserCloud.setEnabled(false);
		switch_isRememberPassword.setEnabled(false);
		switch_isAutoLogin.setEnabled(false);
		btn_delete.setVisibility(View.GONE);
		img_photo.setEnabled(false);
		daliyActivity.setEnabled(false);
	}

	// 默认英国单位

	String curHeightUnit = "feet";

	// 获取值 isCurrentUser 是判断是否为当前登录用户，如为true则显示编辑按钮，如为false则不显示编辑按钮
	public void getVal() {
		// Reads the "userID" extra, marks whether it is the logged-in user by comparing account
		// keys, loads that user's row into userInfo and reads the "toUserInfo" extra.
		Intent intent = this.getIntent();
		displayUser = intent.getStringExtra("userID");
		if (Method.currentUser.getiHealthCloud().equals(displayUser)) {
			isCurrentUser = true;
		} else {
			isCurrentUser = false;
		}
		userInfo = Method.setCurrentUser(displayUser, this);
		fromWhichActivity = intent.getIntExtra("toUserInfo", 0);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftkeyboard() {
		// getCurrentFocus() returns null when no view has focus; the NullPointerException that
		// follows is swallowed, since there is then nothing to hide.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		try {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (NullPointerException e) {
		}
	}

	public void dropoutKeyboard() {
		// Uses the decor view's token, so it works without a focused view.
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * Unless jumpStop is set, stopping this screen finishes it and exits every activity registered
	 * with ExitApplication, so sending it to the background closes the app.
	 */
	@Override
	protected void onStop() {
		String bbb = "userInfo - jumpStop = "+jumpStop;
		if(jumpStop==false){
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	/**
	 * A return from a photo screen keeps jumpStop true for one more stop and clears is_photo; any
	 * other resume sets jumpStop to false, so the next onStop shuts down again.
	 */
	@Override
	protected void onResume() {
		if(is_photo){
			is_photo=false;
			jumpStop=true;
		}else{
			jumpStop=false;
		}
		String bbb = "userInfo onResume is_photo = "+is_photo;
		String aaa = "userInfo onResume jumpStop = "+jumpStop;
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Creates the shared progress dialog on first use, shows it and pulls the cloud copy on a new
	 * syncThread.
	 */
	public void syncUserInfo() {
		if (proDia == null)
			proDia = new ProgressDialog(this);
		initProDia();
		syncThread = new Thread(runnableUpdate);
		syncThread.start();
	}

	/**
	 * 描述：执行更新用户资料动作
	 */

	Runnable runnableCommit = new Runnable() {

		// Body of the push worker started by editUser; it dismisses the progress dialog after
		// localDataToCloud, whatever the outcome.
		public void run() {
			localDataToCloud(userInfo);
			proDia.dismiss();
		}
	};
	/**
	 * Current popup; each popup builder replaces it, and the cancel and photo listeners dismiss
	 * whichever one it holds.
	 */
	PopupWindow pop;

	/**
	 * Sends the edited profile to the cloud and, only if that call succeeds, writes it locally:
	 * the TB_UserInfo row, the share addresses, the in-memory current user, its BMR and its height
	 * and weight units. It reports 200 on success, the cloud result code on refusal, 902 with no
	 * network, 901 on a timeout and 404 on any other exception.
	 */
	public void localDataToCloud(Data_TB_UserInfo info) {

		/** 更新到云 **/
		TelephonyManager telephonyManager = (TelephonyManager) User_UserInfo.this.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		CommCloud commCloud = new CommCloud(User_UserInfo.this);
		CommCloud.UserInfo userInfoIn = commCloud.new UserInfo();
		userInfoIn.ID = "0";

		userInfoIn.birthday = info.getBirthDay();

		// Slot i mirrors text entry i; entries that fail Method.checkEmail become empty strings,
		// and slots past the list's size stay null.
		userInfoIn.email = new String[100];
		if (text != null && text.size() > 0) {
			for (int i = 0; i < text.size(); i++) {
				if (Method.checkEmail(text.get(i))) {
					userInfoIn.email[i] = text.get(i);
				} else
					userInfoIn.email[i] = "";
			}
		}
		userInfoIn.img_photo = info.getPortraitImage();
		userInfoIn.gender = info.getSex();
		userInfoIn.name = info.getName();
		userInfoIn.isSporter = info.getIsAthlete();
		userInfoIn.height = info.getHeight();
		// weightCurrent must be a number string here, as editUser sets it.
		userInfoIn.weight = Float.parseFloat(info.getWeightCurrent());
		userInfoIn.language = "";
		userInfoIn.TS = Method.getTS();
		userInfoIn.logo.data = "";
		String www =  "weather = ";
		boolean qqq = info.getPortraitImage().equals("");
		String eee = www+(qqq==true?"true":"false");
		// The portrait file is sent through Method.PicPathToBase64 when that gives a non-empty
		// string; otherwise the logo data stays empty.
		if (!info.getPortraitImage().equals("")) {
			String imageStr = Method.PicPathToBase64(info.getPortraitImage());
			if (!imageStr.equals("")) {
				userInfoIn.logo.data = imageStr;
			}
		}

		// Logo TS falls back to 0 when no portrait timestamp is stored; otherwise the stored value
		// must parse as a long.
		if (info.getPortraitImageTS().equals("")) {
			userInfoIn.logo.TS = (long) 0;
		} else {
			userInfoIn.logo.TS = Long.parseLong(info.getPortraitImageTS());
		}
		try {
			if (NetStatus.getAPNType(this) != -1) {

				if (commCloud.UserInfoSyncd(info.getiHealthCloud(), info.getPassword(), "AVT2.1.7", Method.getTS(), userInfoIn)) {
					AppsDeviceParameters.isUpdateCloud = false;
					DataBaseOperator db = new DataBaseOperator(User_UserInfo.this);
					// The row is inserted and then updated by account key; the update carries
					// every edited field plus both units and the BMR for changeTypeAct.
					db.addData("TB_UserInfo", userInfo);
					String value = "password='" + String.valueOf(info.getPassword()).replace("'", "''") + "' ,name='" + String.valueOf(userInfo.getName()).replace("'", "''") + "' ,sex=" + userInfo.getSex()
							+ " ,birthDay='" + String.valueOf(userInfo.getBirthDay()).replace("'", "''") + "' ,isAthlete=" + userInfo.getIsAthlete() + " ,portraitImage='"
							+ String.valueOf(userInfo.getPortraitImage()).replace("'", "''") + "' ,portraitImageTS='" + String.valueOf(userInfo.getPortraitImageTS()).replace("'", "''") + "' ,userNote='"
							+ String.valueOf(userInfo.getUserNote()).replace("'", "''") + "' ,isRememberPassword='" + (userInfo.getIsRememberPassword() ? "T" : "F")
							+ "' ,isUseCloud='" + (userInfo.getIsUseCloud() ? "T" : "F") + "' ,isAutoLogin='"
							+ (userInfo.getIsAutoLogin() ? "T" : "F") + "' ,height=" + userInfo.getHeight() + " ,weightCurrent='"
							+ String.valueOf(userInfo.getWeightCurrent()).replace("'", "''") + "' ,dailyActivity=" +changeTypeAct
							+ ",heightUnit=" + userInfo.getHeightUnit() + " ,weightUnit=" + userInfo.getWeightUnit_int() + ",bmr="
							+ Method.getUserBmr(changeTypeAct);
					db.updateData("TB_UserInfo", "iHealthCloud= '" + String.valueOf(userInfo.getiHealthCloud()).replace("'", "''") + "'", value);
					// Share addresses are replaced from text even when it holds no entries; blank
					// entries are skipped.
					db.deleteData("TB_ShareToMail", "iHealthCloud= '" + String.valueOf(userInfo.getiHealthCloud()).replace("'", "''") + "'");
					if (text != null && text.size() > 0) {
						for (int i = 0; i < text.size(); i++) {
							if (!text.get(i).equals("")) {

								Data_TB_ShareToMail tmp = new Data_TB_ShareToMail();
								tmp.setiHealthCloud(userInfo.getiHealthCloud());
								tmp.setMailAddress(text.get(i));
								db.addData("TB_ShareToMail", tmp);
							}
						}
					}
					db.close();
					AppsDeviceParameters.isUpdateCloud = true;
					// Reloads the current user from the rows just written, then saves it and its
					// BMR through Method.
					Method.currentUser = Method.setCurrentUser(userInfo.getiHealthCloud(), User_UserInfo.this);
					Method m = new Method(User_UserInfo.this);
					String abc = "userInfo.getDailyActivity() = "+userInfo.getDailyActivity();
					m.saveCurrentUser(Method.currentUser);
					int sd = Method.getUserBmr(changeTypeAct);
					m.saveUserFam(sd, changeTypeAct);
					Method.currentUser.setBmr(sd);
					Method.currentUser.setDailyActivity(changeTypeAct);
					DataBaseOperator db1 = new DataBaseOperator(User_UserInfo.this);
					db1.updateData("TB_UserInfo", "iHealthCloud = '" + String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "'", "bmr = " + sd );
					if(db1.myDataBase.isOpen()){
						db1.myDataBase.close();
						db1.myDataBase = null;
					}
					db1.close();
					
					// Units come from the displayed text's second token: height "cm" gives 0 and
					// anything else 1, so "5'7'' feet" gives 1; the weight suffix, such as "kg(s)"
					// or "st", is mapped by Method.getWeight_IntForWeight_String.
					m.upDataHeightUnit(User_UserInfo.this, etxt_height.getText().toString().split(" ")[1].equals("cm") ? 0 : 1,
							Method.currentUser);
					m.upDataWeightUnit(User_UserInfo.this, Method.getWeight_IntForWeight_String(etxt_weight.getText().toString().split(" ")[1]),
							Method.currentUser);
					
					
					toastHandler.sendEmptyMessage(200);
				} else {
					toastHandler.sendEmptyMessage((int) commCloud.resultMessage);
				}
			} else {
				toastHandler.sendEmptyMessage(902);
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			toastHandler.sendEmptyMessage(901);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			toastHandler.sendEmptyMessage(901);
		} catch (Exception e) {
			toastHandler.sendEmptyMessage(404);
			e.printStackTrace();
		}
		String aaa = "同步数据到云上commCloud.resultMessage+" + commCloud.resultMessage;
	}

	/**
	 * Sizes a ListView to show all of its rows: it measures every row unconstrained, sums their
	 * heights and adds one divider between each pair. Three 40 px rows with 1 px dividers give
	 * 40×3 + 1×2 = 122 px. Without an adapter the height is left as it is.
	 */
	public void setListViewHeight(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 固定列表高度
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示需要的高度
		listView.setLayoutParams(params);
	}
}
