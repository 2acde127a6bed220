/*
 * Second step of a registration flow: it takes a name and a gender toggle, checks the name's
 * length, and forwards the email and password values it received to the next page. getVal reads
 * the launching intent after loadView has wired the views, so restored values land on live
 * widgets. The back key routes to either the login page or the first registration page, depending
 * on Complementary. jumpStop marks in-app navigation. Each jump sets it before startActivity and
 * onResume clears it, so onStop exits the whole application only when the user left by other
 * means.
 */
package brivaza.androidnin.UserManagent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidNin1.Start.R;

import brivaza.androidnin.start.ExitApplication;

public class User_Register_PageTwo extends Activity{
	ImageButton imgBtn_isMale;
	Boolean isNameTrue=false;
	ImageView img_name;
	EditText etxt_name;
	Button btn_next;
	TextView male,female;
	/**
	 * True means male. It is sent on as gender 0, and false as gender 1.
	 */
	Boolean isMale;
	private int fromWhichActivity=0;
	private int way;
	String emailStr,passwordStr,confirmpasswordStr;
	/**
	 * A non-zero value, taken from the intent, sends the back key to the login page instead of the
	 * first registration page.
	 */
	int Complementary=0;
	/**
	 * Stays empty unless the intent carries a non-empty value, so it is never null when forwarded.
	 */
	String ChangeUser="";
	/**
	 * Set just before each startActivity so that onStop can tell a page change from the app being
	 * backgrounded.
	 */
	boolean jumpStop=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);//加入List活动图层中，便于整体退出
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register_2);
		getVal();
		
	}
	/**
	 * Shows a one-button info dialog with the given message under the registration dialog title.
	 */
	public void dialogShow(String str){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info));
		builder.setTitle(getResources().getString(R.string.user_register_dialog_title));
		builder.setMessage(str);
		builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog=builder.create();
		dialog.show();
	
	}
	public void getVal(){
		Intent intent=getIntent();
		// Views must be bound first, because the restore branch below writes into etxt_name,
		// imgBtn_isMale and the gender labels.
		loadView();
		way=intent.getIntExtra("way", 0);
		emailStr=intent.getStringExtra("email");
		passwordStr=intent.getStringExtra("password");
		confirmpasswordStr=intent.getStringExtra("confirmpassword");
		// A non-zero way means the page is being revisited with earlier input, so the name and
		// gender are restored.
		if(way!=0){
			// Setting the text fires the TextWatcher added in loadView, so a restored valid name
			// enables the next button straight away.
			etxt_name.setText(intent.getStringExtra("name"));
			String val="取值："+intent.getIntExtra("gender", 0);
			
			// Gender 0, which is also the default when the extra is missing, restores the male
			// state. Any other value restores female.
			if(intent.getIntExtra("gender", 0)==0){
				String asd=way+":"+"true";
				isMale=true;
				imgBtn_isMale.setImageResource(R.drawable.userregister_imgbtn_bg_1);
				male.setTextColor(0xffffffff);
				female.setTextColor(0xff888888);
			}else{
				String asd=way+""+"false";
				isMale=false;
				imgBtn_isMale.setImageResource(R.drawable.userregister_imgbtn_bg_2);
				female.setTextColor(0xffffffff);
				male.setTextColor(0xff888888);
			}
		}
		fromWhichActivity=intent.getIntExtra("toRegister2", 0);
		Complementary=intent.getIntExtra("Complementary", 0);
		if(intent.getStringExtra("ChangeUser")!=null&&!intent.getStringExtra("ChangeUser").equals("")){
			ChangeUser=intent.getStringExtra("ChangeUser");
		}
		
	}
	/**
	 * Binds the widgets and installs all listeners. It starts in the male state with the next
	 * button disabled until a valid name is typed.
	 */
	public void loadView(){
		isMale=true;
		etxt_name=(EditText)findViewById(R.id.userregister_1_txt_name);
		etxt_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				 if(getCurrentFocus()!=null){  
			           InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
			           mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
			        }  
			        // Returning false lets the editor's default action still run after the
			        // keyboard is hidden.
			        return false;
			}
		});
		imgBtn_isMale=(ImageButton)findViewById(R.id.userregister_1_imgBtn);
		imgBtn_isMale.setImageResource(R.drawable.userregister_imgbtn_bg_1);
		male=(TextView)findViewById(R.id.userregister_1_edittext_male);
		female=(TextView)findViewById(R.id.userregister_1_edittext_female);
		imgBtn_isMale.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selected label turns opaque white (0xffffffff) and the other grey
				// (0xff888888). The flag is flipped only after the visuals are updated from its
				// old value.
				if(isMale){
					imgBtn_isMale.setImageResource(R.drawable.userregister_imgbtn_bg_2);
					female.setTextColor(0xffffffff);
					male.setTextColor(0xff888888);
				}else{
					imgBtn_isMale.setImageResource(R.drawable.userregister_imgbtn_bg_1);
					male.setTextColor(0xffffffff);
					female.setTextColor(0xff888888);
				}
				isMale=!isMale;
			}
		});
		img_name=(ImageView)findViewById(R.id.userregister_1_imgname);
		img_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The hint dialog appears only while the name fails the length check.
				if(!isNameTrue){
					dialogShow(getResources().getString(R.string.user_register_1_dialog_username));
				}
			}
		});
		btn_next=(Button)findViewById(R.id.userregister_1_next);
		btn_next.setEnabled(false);
		btn_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(User_Register_PageTwo.this, User_Register_PageThree.class);
				Bundle bundle = new Bundle();
				bundle.putInt("toRegister3", 12);
				bundle.putString("email", emailStr);
				bundle.putString("password", passwordStr);
				bundle.putString("confirmpassword",confirmpasswordStr);
				bundle.putString("name", etxt_name.getText().toString());
				bundle.putInt("Complementary", Complementary);
				bundle.putString("ChangeUser", ChangeUser);
				if(isMale){
					bundle.putInt("gender", 0);
				}else{
					bundle.putInt("gender", 1);
				}
				intent.putExtras(bundle);
				// Marks this as an in-app jump before starting the next page, so the onStop that
				// follows does not exit the application.
				jumpStop=true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
				finish();
			}
		});
		etxt_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				img_name.setVisibility(View.VISIBLE);
				// A name of 1 to 32 characters is accepted. For example, 32 characters enables
				// next, while 33 or an empty field disables it and shows the error icon.
				if(etxt_name.getText().toString().length()>0&&etxt_name.getText().toString().length()<33){
					isNameTrue=true;
					btn_next.setEnabled(true);
					btn_next.setBackgroundResource(R.drawable.userlogin_btn_bg);
					img_name.setImageResource(R.drawable.userregister_checkinput_ok);
				}else{
					isNameTrue=false;
					btn_next.setEnabled(false);
					btn_next.setBackgroundResource(R.drawable.userlogin_btn_bg_unable);
					img_name.setImageResource(R.drawable.userregister_checkinput_error);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK ))
		{
			// Both branches hand back email, password and ChangeUser. Only the first-page branch
			// also returns confirmpassword and way 1.
			if(Complementary!=0){
				Intent intent=new Intent(User_Register_PageTwo.this,User_Login.class);
				Bundle bundle=new Bundle();
				bundle.putInt("toLogin", 12);
				bundle.putString("email", emailStr);
				bundle.putString("password",passwordStr);
				bundle.putString("ChangeUser",ChangeUser);
				intent.putExtras(bundle);
				jumpStop=true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
			}else{
				Intent intent=new Intent(User_Register_PageTwo.this,User_Register_PageOne.class);
				Bundle bundle=new Bundle();
				bundle.putInt("toRegister1", 12);
				bundle.putString("email", emailStr);
				bundle.putString("password",passwordStr);
				bundle.putString("confirmpassword",confirmpasswordStr);
				bundle.putInt("way",1);
				bundle.putString("ChangeUser",ChangeUser);
				intent.putExtras(bundle);
				jumpStop=true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		// Cleared on every return to the foreground, so a later stop without a page jump is
		// treated as leaving the app.
		jumpStop=false;
		super.onResume();
	}
	@Override
	protected void onStop() {
		// Reached without a page jump, the app finishes this page and tears down every activity
		// registered with ExitApplication.
		if(!jumpStop){
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
}
