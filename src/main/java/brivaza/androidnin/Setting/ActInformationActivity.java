package brivaza.androidnin.Setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidNin1.Start.R;

import java.util.Locale;

import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ExitApplication;

public class ActInformationActivity extends Activity implements View.OnClickListener {

	private Button bt_UnitSetting, bt_DeviceSetting, bt_BPFAQ, bt_ScaleFAQ, bt_Regulatory, bt_Copyright, bt_AppVersion,bt_trackerFAQ;
	private ImageView home;
	// 标记是否跳转activity(true为跳转，false关闭应用)
	private boolean jumpStop = false;
	/**
	 * Reused by every navigation branch in onClick; it holds only the most recently built intent.
	 */
	private Intent intent;
	/**
	 * API level parsed from the string form of the SDK version; onCreate compares it with 17 to
	 * decide whether the tracker FAQ button is shown.
	 */
	private int version = Integer.valueOf(Build.VERSION.SDK);

	/**
	 * Set to the DeviceManager singleton at the end of onCreate and read only in onClick.
	 */
	private DeviceManager deviceManager = null;
	private String  language=null;
	/**
	 * Builds a modal alert with a single negative button labelled ok that only dismisses it;
	 * onClick uses it when no device is connected.
	 */
	public void dialogShow(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Dispatches on the clicked view's id, and unmatched ids do nothing. Each branch that opens a
	 * screen sets jumpStop before finish(), so the onStop triggered by finishing does not exit the
	 * whole app.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// Home only finishes this activity without starting another, so the user returns to
			// whatever is below it in the back stack.
			case R.id.information_home:
				jumpStop = true;
				finish();
				break;
			case R.id.information_unitsetting:
				intent = new Intent(ActInformationActivity.this, UnitSetting.class);
				jumpStop = true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
			case R.id.information_devicesetting:
				// HS5 counts as present if either its socket map or its wifi map has entries; AM3
				// comes from the connect-state flag instead of a map.
				boolean haveHS3 = false;
				boolean haveAM3 = false;
				boolean haveBP3 = false;
				boolean haveHS5 = false;

				if (deviceManager.mapHs3Connected.size() > 0) {
					haveHS3 = true;
				}
				if (deviceManager.mapBpConnected.size() > 0) {
					haveBP3 = true;
				}
				if (deviceManager.mapHs5Socket.size() > 0) {
					haveHS5 = true;
				}
				if (deviceManager.mapHs5WifiConnected.size() > 0) {
					haveHS5 = true;
				}
				if (deviceManager.getAm3ConnectState() == true) {
					haveAM3 = true;
				}

				// If any one flag is set the settings screen opens; with none set the user stays
				// here and sees the information_noHS5 message.
				if (haveHS3 || haveAM3 || haveBP3 || haveHS5) {
					intent = new Intent(ActInformationActivity.this, DeviceSetting.class);
					jumpStop = true;
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					dialogShow(getResources().getString(R.string.information_noHS5));
				}
				break;
			case R.id.information_BPFAQ:
				intent = new Intent(ActInformationActivity.this, Act_BPFAQ.class);
				jumpStop = true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
			case R.id.information_ActivityandSleepTrackerFAQ:
				intent = new Intent(ActInformationActivity.this, ActivityandSleepTrackerFAQ.class);
				jumpStop = true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
			case R.id.information_ScaleFAQ:
				 // Picks a localized scale FAQ by the default locale's language code. "es" and any
				 // unmatched code, for example "en", both get Act_ScaleFAQ.
				 language = Locale.getDefault().getLanguage();
				if(language.equals("zh")){
					intent = new Intent(ActInformationActivity.this, Act_ScaleFAQ_zh.class);
				}else if(language.equals("it")){
					intent = new Intent(ActInformationActivity.this, Act_ScaleFAQ_it.class);
				}else if(language.equals("de")){
					intent = new Intent(ActInformationActivity.this, Act_ScaleFAQ_de.class);
				}else if(language.equals("fr")){
					intent = new Intent(ActInformationActivity.this, Act_ScaleFAQ_fr.class);
				}else if(language.equals("es")){
					intent = new Intent(ActInformationActivity.this, Act_ScaleFAQ.class);
				}else{
					intent = new Intent(ActInformationActivity.this, Act_ScaleFAQ.class);
				}
				jumpStop = true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
			case R.id.information_Regulatory:
				intent = new Intent(ActInformationActivity.this, Regulatory.class);
				jumpStop = true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
			case R.id.information_Copyright:
				intent = new Intent(ActInformationActivity.this, Copyright.class);
				jumpStop = true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
			case R.id.information_AppVersion:
				intent = new Intent(ActInformationActivity.this, APP_Version.class);
				jumpStop = true;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
		}

	}
	/**
	 * Hides the title bar before setContentView, as requestWindowFeature requires, then wires
	 * every button to this activity's onClick.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information);
        ExitApplication.getInstance().addActivity(this);
		bt_UnitSetting = (Button) this.findViewById(R.id.information_unitsetting);
		bt_DeviceSetting = (Button) this.findViewById(R.id.information_devicesetting);
		bt_BPFAQ = (Button) this.findViewById(R.id.information_BPFAQ);
		
		bt_trackerFAQ = (Button) this.findViewById(R.id.information_ActivityandSleepTrackerFAQ);
		// The tracker FAQ is only made visible on API 17 or later with English as the default
		// language; otherwise it keeps the visibility set in the layout. For example, on API 16 in
		// English it is left unchanged.
		if (version >= 17) {
			if (Locale.getDefault().getLanguage().equals("en")) {
				bt_trackerFAQ.setVisibility(View.VISIBLE);
			}
		}
		bt_ScaleFAQ = (Button) this.findViewById(R.id.information_ScaleFAQ);
		bt_Regulatory = (Button) this.findViewById(R.id.information_Regulatory);
		bt_Copyright = (Button) this.findViewById(R.id.information_Copyright);
		bt_AppVersion = (Button) this.findViewById(R.id.information_AppVersion);
		home = (ImageView) this.findViewById(R.id.information_home);

		bt_UnitSetting.setOnClickListener(this);
		bt_DeviceSetting.setOnClickListener(this);
		bt_BPFAQ.setOnClickListener(this);
		bt_trackerFAQ.setOnClickListener(this);
		bt_ScaleFAQ.setOnClickListener(this);
		bt_Regulatory.setOnClickListener(this);
		bt_Copyright.setOnClickListener(this);
		bt_AppVersion.setOnClickListener(this);
		home.setOnClickListener(this);

		// Listeners are attached before this assignment, but clicks are only delivered after
		// onCreate returns, so deviceManager is set before onClick reads it.
		deviceManager = DeviceManager.getInstance();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The back key marks the exit as intentional and finishes, then still passes the event to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpStop = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Cleared on each return to the foreground, so a later exit such as pressing the home key
		// is treated as leaving the app.
		jumpStop = false;
		super.onResume();
	}
	@Override
	protected void onStop() {
		// Reached without a navigation flag, the activity was hidden by something else, and every
		// registered activity is closed.
		if (!jumpStop) {
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
}
