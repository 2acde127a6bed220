/*
 * Shows an AM device's version and battery level, taken from the launching intent's extras, and
 * offers plane/car mode selection and a reset. Checking a mode box shows a non-cancelable progress
 * dialog and sends the mode command to the BLE service on a worker thread. After a fixed 4 second
 * timer it returns to ActInformationActivity, whatever the command's outcome. The reset runs on a
 * worker thread: unboundCLOUD asks the cloud to unbind the device's MAC from the current user, and
 * only if that succeeds does unboundMAC restore factory settings over BLE. Both steps report
 * through handler messages, which update stored user data, change the progress text and navigate
 * back. jumpStop guards onStop as in the information screen.
 */
package brivaza.androidnin.Setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.Timer;
import java.util.TimerTask;

import brivaza.androidnin.Communication.Cloud.CommCloudAMCheck;
import brivaza.androidnin.Communication.Cloud.NetStatus;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ExitApplication;

public class Act_AMunBound extends Activity {

	/**
	 * What codes for the handler; they only need to be distinct from each other.
	 */
	private final static int UNBOUND_CLOUND_FAIL = 201;
	private final static int UNBOUND_MAC_FAIL = 202;
	private final static int UNBOUND_CLOUND_SUCCESS = 203;
	private final static int UNBOUND_MAC_SUCCESS = 204;
	private final static int SET_PLAINSTATE_SUCCESS = 205;
	
	TextView version_txt;
	TextView battery_txt;
	private CheckBox plain;
	private CheckBox car;
	RelativeLayout amReset_rel=null;
	ProgressDialog proDiaSet=null;
	boolean jumpStop=false;
	String AMversion, AMbattery;
	CommCloudAMCheck am;
	
	DeviceManager deviceManager;
	
	/**
	 * One timer and one task, shared by both mode checkboxes. The task posts
	 * SET_PLAINSTATE_SUCCESS to the handler, so dismissing the dialog and navigating happen on the
	 * main thread.
	 */
	Timer mTimerAir = new Timer();
	TimerTask mTimerTaskAir = new TimerTask() {
		@Override
		public void run() {
			handler.sendEmptyMessage(SET_PLAINSTATE_SUCCESS);
		}
	};
	/**
	 * Progress dialog for a mode change; the handler dismisses it and sets it back to null.
	 */
	ProgressDialog mDialog = null;
	
	/**
	 * Copies the version and battery extras into fields and always returns true. The launching
	 * intent must carry extras: with none, bundle is null and getString throws.
	 */
	public boolean getVal(){
		Intent intent = getIntent();
		Bundle bundle=intent.getExtras();
		String asd=bundle.getString("AMkey");
		AMversion=bundle.getString("AMversion");
		AMbattery=bundle.getString("AMbattery");
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_am_device_setting);
		
		 deviceManager = DeviceManager.getInstance();

		getVal();
		
		version_txt=(TextView)findViewById(R.id.line1_2_txt);
		battery_txt=(TextView)findViewById(R.id.line2_2_txt);
		version_txt.setText(AMversion);
		battery_txt.setText(AMbattery);
		
		plain=(CheckBox)findViewById(R.id.plainchoose);
		plain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Only checking the box acts; unchecking it does nothing.
				if(isChecked){
					mDialog = new ProgressDialog(Act_AMunBound.this);
					mDialog.setCanceledOnTouchOutside(false);
					mDialog.setCancelable(false);
					mDialog.show();
					// After 4000 ms the handler closes the dialog and leaves, whether or not the
					// BLE command has finished.
					mTimerAir.schedule(mTimerTaskAir, 4000);
					// The BLE call runs off the main thread so the dialog stays responsive.
					new Thread() {
						public void run() {
							deviceManager.getBleService().setAMPlaneState();
						}
					}.start();
				}
			}
		});
		
		car=(CheckBox)findViewById(R.id.carchoose);
		car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					mDialog = new ProgressDialog(Act_AMunBound.this);
					mDialog.setCanceledOnTouchOutside(false);
					mDialog.setCancelable(false);
					mDialog.show();
					mTimerAir.schedule(mTimerTaskAir, 4000);
					new Thread() {
						public void run() {
							deviceManager.getBleService().setAMCarState();
						}
					}.start();
				}
			}
		});
		
		amReset_rel = (RelativeLayout) findViewById(R.id.am_reset_rel);

		amReset_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// proDiaSet is created at the end of onCreate, before any click can be delivered.
				proDiaSet.show();
				// UNBOUNT USER WITH CLOUND
				new Thread() {
					public void run() {
						boolean isSuccess = false;
						// The device is reset only after the cloud unbind succeeds. On failure,
						// unboundCLOUD has already sent UNBOUND_CLOUND_FAIL.
						isSuccess = unboundCLOUD();
						if (isSuccess) {
							unboundMAC();
						}
					}

				}.start();
			}
		});

		// Created once, with the resetting message that the handler later replaces with the result
		// text.
		if (proDiaSet == null) {
			proDiaSet = new ProgressDialog(this);
			proDiaSet.setMessage(getResources().getString(R.string.am_isFesetting));
		}
	}
	
	@Override
	protected void onDestroy()  {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the information screen explicitly instead of relying on the back stack, and
		// slides in from the left to match.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Act_AMunBound.this, ActInformationActivity.class);
			jumpStop = true;
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		jumpStop = false;
		super.onResume();
	}
	@Override
	protected void onStop() {
		if (!jumpStop) {
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	
	/**
	 * Created on the main thread, so every message from the timer and the worker threads is
	 * handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Sent only by the mode timer; it closes the mode dialog if it is still showing
				// and returns to the information screen.
				case SET_PLAINSTATE_SUCCESS:
					if (mDialog != null) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
							mDialog = null;
						}
					}
					Intent intent = new Intent(Act_AMunBound.this, ActInformationActivity.class);
					jumpStop = true;
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					break;
				// Shows the network error text, and a worker thread waits 1 s so it can be read
				// before dismissing and navigating back.
				case UNBOUND_CLOUND_FAIL:
					proDiaSet.setMessage(getResources().getString(R.string.NET_ERROR));
					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(1000);
								if (proDiaSet.isShowing()) {
									proDiaSet.dismiss();
								}
								Intent intent = new Intent(Act_AMunBound.this, ActInformationActivity.class);
								jumpStop = true;
								startActivity(intent);
								finish();
								overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
					break;
				// Shows the reset-failed text, dismisses the dialog and then waits 2 s before
				// navigating back.
				case UNBOUND_MAC_FAIL:
					proDiaSet.setMessage(getResources().getString(R.string.Reset_Failed));
					new Thread(new Runnable() {
						public void run() {
							try {
								if (proDiaSet.isShowing()) {
									proDiaSet.dismiss();
								}
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							proDiaSet.dismiss();
							Intent intent = new Intent(Act_AMunBound.this, ActInformationActivity.class);
							jumpStop = true;
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
						}
					}).start();
					break;
				// After the cloud unbind, writes "0" as the user's cloud MAC in three places: the
				// table update, the value saved through Method and the in-memory current user. The
				// table update pairs a clause matching the current user's iHealthCloud, passed
				// through Method.replace, with cloudUserMac = '0'. The progress dialog stays open
				// because unboundMAC runs next.
				case UNBOUND_CLOUND_SUCCESS:
					DataBaseOperator dbOperator = new DataBaseOperator(Act_AMunBound.this);
					
						String whereClause = "cloudUserMac" + "=" + "'" + "0" + "'";

						/** clear the user's bound MAC in the local user table */
						dbOperator.updateData("TB_UserInfo", "iHealthCloud" + "= '" + Method.replace(Method.currentUser.getiHealthCloud()) + "'", whereClause);
						dbOperator.close();
						Method harbinger = new Method(Act_AMunBound.this);
						harbinger.saveUserMac("0");
						Method.currentUser.setCloudUserMac("0");
						Method.currentUser.getCloudUserMac();
					break;
				// The text changes only if the dialog is still showing; after 2 s the dialog is
				// dismissed and the information screen opens.
				case UNBOUND_MAC_SUCCESS:
						if (proDiaSet.isShowing()) {
							proDiaSet.setMessage(getResources().getString(R.string.Reset_Successful));
						}
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								proDiaSet.dismiss();
								Intent intent = new Intent(Act_AMunBound.this, ActInformationActivity.class);
								jumpStop = true;
								startActivity(intent);
								finish();
								overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
							}
						}).start();
					break;
			}
		}
	};
  
	// unbound user's iHealthID with cloud
	public boolean unboundCLOUD() {
		// Runs on the worker thread and sends exactly one result message per call. A network type
		// of -1 is treated as having no connection, and the cloud is not contacted.
		boolean isSuccess = false;
		int net = NetStatus.getAPNType(this);
		if (net == -1) {
			handler.sendEmptyMessage(UNBOUND_CLOUND_FAIL);
		} else {
			am = new CommCloudAMCheck(this);
			CommCloudAMCheck.AMin min = am.new AMin();
			// A one-element array holding the connected BLE device's address without colons. For
			// example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
			min.mac = new String[1];
			for (int i = 0; i < min.mac.length; i++) {
				min.mac[i] = new String();
				min.mac[i] = deviceManager.getBleService().getDevice().getAddress().replace(":","");
			}
			min.iHealthCloud = Method.currentUser.getiHealthCloud();

			// Any exception from the cloud call counts as a failure and leads to
			// UNBOUND_CLOUND_FAIL.
			try {
				isSuccess = am.cloundAMunBound(Method.currentUser.getiHealthCloud(),Method.currentUser.getPassword(),"AVT2.1.7", Method.getTS(), min);
			} catch (Exception e) {
				isSuccess = false;
			}
			if (isSuccess) {
				handler.sendEmptyMessage(UNBOUND_CLOUND_SUCCESS);
			} else {
				handler.sendEmptyMessage(UNBOUND_CLOUND_FAIL);
			}
		}
		return isSuccess;
	}

	public boolean unboundMAC() {
		// The result of restoreFactorySetting decides the outcome. On success the AM3 connect flag
		// is cleared, and ActInformationActivity reads that flag to decide whether device settings
		// can open.
		boolean isSuccess = false;
		if(deviceManager.getBleService().restoreFactorySetting()){
			handler.sendEmptyMessage(UNBOUND_MAC_SUCCESS);
			deviceManager.setAm3ConnectState(false);
			isSuccess = true;
		}else{
			handler.sendEmptyMessage(UNBOUND_MAC_FAIL);
		}
		return isSuccess;
	}
}
