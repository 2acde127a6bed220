/*
 * Runs the app's home screen as two swipeable pages: one with the user's profile and blood
 * pressure, weight, step and sleep trend summaries read from the local database, the other with
 * measurement and navigation buttons. onCreate wires the shared DeviceManager and Hs5DeviceManager
 * singletons, builds the pager and registers the broadcast receiver. onResume restarts cloud
 * timers when a user flag is set and redraws every trend through update_trends and getData. The
 * measurement buttons count connected devices in the manager's maps and route to a measuring
 * screen, a manual-input screen or the device list. Any navigation must set jumpStop first,
 * because onStop ends the whole process when jumpStop is false.
 */
package brivaza.androidnin.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.Communication.BlueTeeth.BpControls;
import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Communication.Cloud.CommCloudAMCheck;
import brivaza.androidnin.Communication.Cloud.Hs5DeviceManager;
import brivaza.androidnin.Communication.Cloud.NetStatus;
import brivaza.androidnin.Communication.Cloud.TimerCloud;
import brivaza.androidnin.Communication.Cloud.TimerCloudAM;
import brivaza.androidnin.Crash.LogUploadMethod;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.Activity_View.Act_TrendsView;
import brivaza.androidnin.Menu.Activity_act.Act_R9Framesync;
import brivaza.androidnin.Menu.Activity_act.Act_Trend;
import brivaza.androidnin.Menu.Bp_Act.BPMeasure_History;
import brivaza.androidnin.Menu.Bp_Act.Measure_InputActivity;
import brivaza.androidnin.Menu.Bp_Act.Measure_TestActivity;
import brivaza.androidnin.Menu.Bp_View.MenuThrendsLineView;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepTrendsDataUtil;
import brivaza.androidnin.Menu.Sleep_View.SleepPaint;
import brivaza.androidnin.Menu.Sleep_act.SleepTrends;
import brivaza.androidnin.Menu.Wt_Act.ActWeightHistory;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_HSTest;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_ManualInput;
import brivaza.androidnin.Menu.Wt_View.ScalePaint;
import brivaza.androidnin.Menu.baseView.ActMenuViewPager;
import brivaza.androidnin.Menu.baseView.CurFunctions;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Setting.ActInformationActivity;
import brivaza.androidnin.UserManagent.User_Main;
import brivaza.androidnin.device.DeviceManager;

/**
 * Home activity: it owns the pager, the trend summaries and the device routing, and it shares
 * device state with other screens through public static fields.
 */
public class ActMenu extends Activity {
	public static final int BOUND_AM = 201;
	public static final int REPLACE_AM = 202;
	public static final int AGAIN_AM = 203;
	public static final int CLOUD_ERROR_QURERY = 204;
	public static final int CLOUD_ERROR_BOUND = 205;
	public static final int CLOUD_ERROR_UNBOUND = 206;
	public static final int AM_ERROR_QURERY = 207;
	public static final int AM_ERROR_BOUND = 208;
	public static final int AM_ERROR_UNBOUND = 209;
	public static final int AM_ERROR_TIMEOUT = 210;
	public static final int CLOUD_ERROR_NET = 211;
	public static final int AM_BOND_SUCCESSED = 301;

	/**
	 * Public static, so any class can read or write it; nothing in this activity assigns it.
	 */
	public static int BleStatus;

	// App升级
	int versionCode;

	private ActMenuViewPager viewPager;
	private ViewGroup main;
	private ViewGroup group;
	private ImageView imageView;
	/**
	 * Static flag set to false here; no method of this activity changes it.
	 */
	public static boolean isProcessThreadRunning = false;
	/**
	 * Records which measuring entry was used last: -1 before any press, 1 from connectBPDevice, 2
	 * from connectHSDevice and 0 from the activity and sleep buttons. It is static, so its value
	 * outlives this activity instance.
	 */
	public static int whatTestButton = -1;

	/**
	 * Static dialogs shared across instances; delayHandler dismisses delayDialog, so that dialog
	 * must exist before message 0 is sent.
	 */
	static ProgressDialog delayDialog = null;
	static ProgressDialog delayOpenBTDialog = null;

	/**
	 * amBattery starts at -1; this class never assigns it a reading.
	 */
	public static boolean connectAM = false;
	public static int amBattery = -1;
	// AM3

	public static String macIDfromAMskip = "";

	// 绑定
	public static String macIDfromCloud = "";
	/**
	 * setAMUser treats 0 here as "no user stored on the device", which lets the pairing go ahead
	 * with the app's user.
	 */
	public static int userIDfromAM = 0;
	/**
	 * Refreshed from Method.currentUser by setUser, getData, setAMUser and onResume, so it holds
	 * the cloud serial number of whichever user was read last.
	 */
	public static int userIDfromApp = 0;
	/**
	 * Cloud-side MAC for the current user; setAMUser replaces the "-2" value with a cloud lookup
	 * result when a network is available.
	 */
	public static String macFromCloud = "";

	/**
	 * Platform API level parsed from the string form of the SDK version; the pager hides the
	 * activity, sleep and step views when this is below 17.
	 */
	private int version = Integer.valueOf(android.os.Build.VERSION.SDK);;

	/**
	 * Holds exactly the two inflated pages v1 and v2, in that order; the pager adapter and the
	 * indicator array are both sized from it.
	 */
	public ArrayList pageViews;
	/**
	 * One dot per page; index 0 starts focused, and GuidePageChangeListener moves the focus as
	 * pages change.
	 */
	ImageView[] imageViews;
	// 人头像 用户名
	ImageView iv_user;
	TextView tx_name;
	TextView tx_HP;
	TextView tx_LP;
	TextView tx_HPAndLP;
	TextView tx_bpUnit;
	TextView tx_highWeight;
	TextView tx_lowWeight;
	TextView tx_currentWeight;
	TextView tx_weightUnit;
	TextView tx_highStep;
	TextView tx_lowStep;
	TextView tx_currentStep;
	TextView tx_stepUnit;

	TextView tx_myProfile;
	TextView tx_history;
	TextView tx_bpTrend;
	TextView tx_weightTrend;
	TextView tx_bpMeasure;
	TextView tx_weightMeasure;

	public int unit;
	/**
	 * Default systolic, diastolic and pulse strings; no code in this activity reads or changes
	 * them.
	 */
	public String pre_sys = "120";// 高压
	public String pre_dia = "80";// 低压
	public String heart_num = "80";// 脉搏
	MenuThrendsLineView view_bpTrend;
	Act_TrendsView Act_TrendsView;
	ScalePaint view_weightTrend;

	private final String TAG = "ActMenu";
	/**
	 * May be null on a device with no Bluetooth hardware; startBluetooth checks for that, but
	 * getBondingDevice uses it without a check.
	 */
	public BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Set of bonded devices reloaded by getBondingDevice; pairedDeviceSize is the counter that
	 * method adds to and returns.
	 */
	private Set pairedDevices;
	private int pairedDeviceSize;
	BluetoothDevice myDevice;
	ProgressDialog firstConnetAllDialog = null;
	int chooseDeviceType = 0;

	/**
	 * Helper built with this activity; setAMUser uses it to save the user MAC and setUser uses it
	 * to read the current user.
	 */
	Method method = new Method(this);
	ProgressDialog proDiaAMSetUser = null;
	AlertDialog.Builder builder;

	Data_TB_BPMeasureResult data;
	boolean flagHS4S;

	/**
	 * Columns that setWeightDisplayVal selects from the scale table; weightValue has to stay in
	 * this list because that method looks it up by name.
	 */
	String[] HScolList = new String[] { "scaleMeasuerResultID", "bmi",
			"boneMass", "dci", "deviceID", "deviceType", "fatValue",
			"ihealthCloud", "muscleValue", "scaleDataID", "scaleMeasureDate",
			"scaleMeasureNote", "scaleResultSource", "visceralFatLevels",
			"waterValue", "weightValue" };

	/**
	 * Gate for updateDialog: it starts true and is set false after the first device update prompt,
	 * so at most one prompt appears per activity instance.
	 */
	boolean flag = true;

	boolean flagHS4;
	boolean flagAM3S;

	boolean flagPO3;
	/**
	 * Connection timeout timer; startConnectTimer creates it and its task cancels both after
	 * connectTimerDelay.
	 */
	private Timer connectTimer = null;
	private TimerTask connectTimerTask = null;
	/**
	 * 15 * 1000 = 15000 ms, the delay before the connect timer cancels itself.
	 */
	private long connectTimerDelay = 15 * 1000;
	DeviceManager deviceManager;
	AppsDeviceParameters appsParamenters;
	private Hs5DeviceManager hs5DeviceManager;
	CommCloudAMCheck cmAM;
	private CommCloud commCloud;
	String deviceDialogMesaage;// device升级提示语

	TimerCloud timer;
	TimerCloudAM timerAM;

	String hp;
	String lp;
	String macfromAM;
	/**
	 * Map instance created here; this activity never reads or writes it after that.
	 */
	Map mapScanDevice = new HashMap();

	private LogUploadMethod mLogUploadMethod;
	boolean isInd = false;
	boolean getUserId = false;
	String devicenameBefore;
	int amUserId = 0;
	String guest = "Guest";
	Button btn_bp;
	Button btn_weight;
	Button btn_am;
	Button btn_test;
	Button btn_sleep;
	Button btn_setting;

	/**
	 * Handler passed to DeviceManager.setHandler in onCreate, so device events come back to the
	 * main thread through it.
	 */
	private Handler lpcbtHandler = new ActMenu$1(this);
	/**
	 * Activity context kept in a field for use inside anonymous classes and setAMUser.
	 */
	Context context = this;

	boolean checkBLEEnable = true;
	/**
	 * Cleared by a progress-show message and set again by progress-hidden only when the current
	 * device type is AM3S.
	 */
	boolean isGoOn = true;
	private boolean isReceiver = false;
	/**
	 * Turns connect and disconnect broadcasts into progressHandler messages so the HS5 Wi-Fi flag
	 * and isGoOn change on the main thread.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The "status" extra picks the branch; an unknown or missing value sends nothing.
			String callBack = intent.getStringExtra("status");
			if ("com.ihealth.msg.bt.connected".equals(action)) {
				if ("connect".equals(callBack)) {
					progressHandler.sendEmptyMessage(Method.PROGRESS_SHOW);

				} else if ("disconnect".equals(callBack)) {
					progressHandler.sendEmptyMessage(Method.PROGRESS_HIDDEN);
				}
			} else if ("com.ihealth.msg.wifi.connected".equals(action)) {
				if ("connect".equals(callBack)) {
					progressHandler.sendEmptyMessage(Method.PROGRESS_SHOW);
					progressHandler
							.sendEmptyMessageDelayed(Method.PROGRESS_HIDDEN,
									30 * 1000);
				}
			}
		}
	};
	/**
	 * On the hide message it clears Method.IsHs5WIfiOpen only when the DeviceManager's current
	 * type is HS5 Wi-Fi; every other message is ignored.
	 */
	Handler syncProcessDialogHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Method.HIDDEN_SYNC_PROCESS_DIALOG:
				if (Method.TYPE_HS5WIFI == deviceManager.getCurrentDeviceType()) {
					Method.IsHs5WIfiOpen = false;
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Keeps Method.IsHs5WIfiOpen and isGoOn in step with the receiver's show and hide requests; it
	 * runs on the thread that created the activity.
	 */
	public Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Method.PROGRESS_SHOW:
				Method.IsHs5WIfiOpen = true;
				isGoOn = false;
				break;
			case Method.PROGRESS_HIDDEN:
				Method.IsHs5WIfiOpen = false;

				// isGoOn goes back to true only for AM3S, so after a show message from another
				// device type it stays false.
				if (Method.TYPE_AM3S == Method.currentDeviceType) {
					isGoOn = true;
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Message 0 dismisses the static delayDialog; any other code is ignored.
	 */
	Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				delayDialog.dismiss();
				break;
			default:
				break;
			}
		};
	};

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Cancels the task and the timer if they exist; the fields keep their objects afterwards.
	 */
	final void cancelConnectTimer() {
		if (connectTimerTask != null) {
			connectTimerTask.cancel();
		}
		if (connectTimer != null) {
			connectTimer.cancel();
		}
	}

	/**
	 * Each call creates a new Timer and task; when the task fires after connectTimerDelay it only
	 * cancels both, so the timeout itself has no other effect here.
	 */
	final void startConnectTimer() {
		connectTimer = new Timer();
		connectTimerTask = new TimerTask() {
			@Override
			public void run() {
				cancelConnectTimer();
			}
		};
		connectTimer.schedule(connectTimerTask, connectTimerDelay);
	}

	// 支持BLE: API 17以上, 且不是API 18的三星机型
	private boolean checkEnable() {
		// BLE counts as usable when the feature flag is present, the API level is at least 17, and
		// the device is not a "samsung" (exact case) handset on API 18.
		boolean bleSupported = getPackageManager().hasSystemFeature(
				"android.hardware.bluetooth_le");
		if (bleSupported) {
			if (Build.VERSION.SDK_INT < 17) {
				bleSupported = false;
			} else if (Build.VERSION.SDK_INT == 18
					&& Build.MANUFACTURER.equals("samsung")) {
				bleSupported = false;
			}
		}
		return bleSupported;
	}

	final void connectAllKindDevice() {
		// Connected devices are counted across the BP, HS3, HS5 socket and HS5 Wi-Fi maps, plus
		// one more if the AM3 is connected; the total picks one of three routes.
		int sumDevice = 0;
		sumDevice = deviceManager.mapBpConnected.size()
				+ deviceManager.mapHs3Connected.size()
				+ deviceManager.mapHs5Socket.size()
				+ deviceManager.mapHs5WifiConnected.size();
		if (deviceManager.getAm3ConnectState()) {
			sumDevice = sumDevice + 1;
		}
		// With nothing connected the user only sees a notice, and no screen is opened.
		if (0 == sumDevice) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(ActMenu.this);
			dialog.setMessage(getResources().getString(R.string.No_Device_Connect));
			dialog.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {

				}
			});
			dialog.create().show();
		} else if (1 == sumDevice) {
			// Scanning stops before a single device is used; the loop leaves the current MAC on
			// the last BP key, which is the only BP entry when the total is 1.
			deviceManager.cancelScanDevice();
			for (Map.Entry<String, BpControls> entry : deviceManager.mapBpConnected
					.entrySet()) {
				deviceManager.setCurrentMac(entry.getKey());
			}
			// With one device, the order of checks decides the screen: HS5 Wi-Fi, then AM3, then a
			// BP whose name contains BP5, then BP7, then HS3, then HS5 socket. For example, one BP
			// entry named with "BP7" and nothing else gives a total of 1 and opens the input
			// screen with bpType 2.
			if (deviceManager.mapHs5WifiConnected.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(ActMenu.this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS5");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (deviceManager.getAm3ConnectState()) {
				Intent intent = new Intent();
				intent.setClass(ActMenu.this, Act_R9Framesync.class);
				jumpStop = true;
				startActivity(intent);

			} else if (deviceManager.mapBpConnected.size() > 0
					&& deviceManager.mapBpConnected
							.get(deviceManager.getCurrentMac()).getDevice()
							.getName().contains("BP5")) {
				// isConn and bpType are static fields of the measuring screens that this sets
				// before opening them; BP5 maps to bpType 1 and BP7 to 2.
				Measure_InputActivity.isConn = true;
				Measure_TestActivity.bpType = 1;
				Intent intent = new Intent(ActMenu.this,
						Measure_InputActivity.class);
				intent.putExtra("deviceType", "BP5");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (deviceManager.mapBpConnected.size() > 0
					&& deviceManager.mapBpConnected
							.get(deviceManager.getCurrentMac()).getDevice()
							.getName().contains("BP7")) {
				Measure_InputActivity.isConn = true;
				Measure_TestActivity.bpType = 2;
				Intent intent = new Intent(ActMenu.this,
						Measure_InputActivity.class);
				intent.putExtra("deviceType", "BP7");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (deviceManager.mapHs3Connected.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(ActMenu.this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS3");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (deviceManager.mapHs5Socket.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(ActMenu.this, Bluetooth_DeviceList.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						ActMenu.this);
				dialog.setMessage(getResources().getString(R.string.No_Device_Connect));
				dialog.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

					}
				});
				dialog.create().show();
			}
		} else if (sumDevice > 1) {
			// More than one device: scanning stops and the device list lets the user choose.
			deviceManager.cancelScanDevice();
			Intent intent = new Intent(ActMenu.this,
					Bluetooth_DeviceList.class);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	/**
	 * Routes the blood pressure button by how many BP devices are connected: none opens manual
	 * input with isConn false, one opens the measuring input for BP5 or BP7, and more than one
	 * opens the device list.
	 */
	final void connectBPDevice() {
		whatTestButton = 1;
		String bpDeviceNumber = " " + deviceManager.mapBpConnected.size();
		if (deviceManager.mapBpConnected.size() == 0) {
			Measure_InputActivity.isConn = false;
			Intent intent = new Intent(this, Measure_InputActivity.class);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else {
			// For a single device, the loop sets the current MAC to its key so the name checks
			// below look up that same entry.
			if (deviceManager.mapBpConnected.size() == 1) {
				deviceManager.cancelScanDevice();
				for (Map.Entry<String, BpControls> entry : deviceManager.mapBpConnected
						.entrySet()) {
					deviceManager.setCurrentMac(entry.getKey());
				}
				if (deviceManager.mapBpConnected
						.get(deviceManager.getCurrentMac()).getDevice()
						.getName().contains("BP5")) {
					Measure_InputActivity.isConn = true;
					Measure_TestActivity.bpType = 1;
					Intent intent = new Intent(this, Measure_InputActivity.class);
					intent.putExtra("deviceType", "BP5");
					jumpStop = true;
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				} else if (deviceManager.mapBpConnected
						.get(deviceManager.getCurrentMac()).getDevice()
						.getName().contains("BP7")) {
					Measure_InputActivity.isConn = true;
					Measure_TestActivity.bpType = 2;
					Intent intent = new Intent(this, Measure_InputActivity.class);
					intent.putExtra("deviceType", "BP7");
					jumpStop = true;
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				} else {
					// A single BP device whose name has neither marker posts message 101 to
					// progressHandler and falls back to manual input.
					progressHandler.sendEmptyMessage(101);
					Measure_InputActivity.isConn = false;
					Intent intent = new Intent(this, Measure_InputActivity.class);
					jumpStop = true;
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}
			} else if (deviceManager.mapBpConnected.size() > 1) {
				deviceManager.cancelScanDevice();
				Intent intent = new Intent(this, Bluetooth_DeviceList.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		}
	}

	/**
	 * Routes the weight button by counting only HS3 and HS5 Wi-Fi connections: none opens manual
	 * input, one opens the scale test screen, more than one opens the device list.
	 */
	final void connectHSDevice() {
		whatTestButton = 2;
		int HSDeviceNumber = deviceManager.mapHs3Connected.size()
				+ deviceManager.mapHs5WifiConnected.size();
		if (0 == HSDeviceNumber) {
			Intent intent = new Intent(this, Measure_Scale_ManualInput.class);
			jumpStop = true;
			this.startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else if (1 == HSDeviceNumber) {
			deviceManager.cancelScanDevice();
			// HS5 Wi-Fi is checked before HS3, so the deviceType extra is "HS5" when that map has
			// an entry.
			if (deviceManager.mapHs5WifiConnected.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(ActMenu.this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS5");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (deviceManager.mapHs3Connected.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(ActMenu.this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS3");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (deviceManager.mapHs5Socket.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(ActMenu.this, Bluetooth_DeviceList.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else {
				progressHandler.sendEmptyMessage(101);
				Intent intent = new Intent(this, Measure_Scale_ManualInput.class);
				jumpStop = true;
				this.startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);

			}
		} else if (HSDeviceNumber > 1) {
			deviceManager.cancelScanDevice();
			Intent intent = new Intent();
			intent.setClass(ActMenu.this, Bluetooth_DeviceList.class);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	/*
	 * 统计已配对的体重秤("hs")或血压计("bp")数量
	 */
	final int getBondingDevice(String type) {
		// Counts bonded devices whose names contain the scale markers for "hs" or the BP markers
		// for "bp", adding to the pairedDeviceSize field and returning it; any other type returns
		// 0.
		pairedDevices = mBtAdapter.getBondedDevices();
		if ("hs".equals(type)) {
			if (pairedDevices.size() > 0) {
				for (BluetoothDevice device : (Set<BluetoothDevice>) pairedDevices) {
					if (device.getName().contains("HS3")
							|| device.getName().contains("HS5")) {
						pairedDeviceSize = pairedDeviceSize + 1;
					}
				}
			} else {
				pairedDeviceSize = 0;
			}
			return pairedDeviceSize;
		} else if ("bp".equals(type)) {
			if (pairedDevices.size() > 0) {
				for (BluetoothDevice device : (Set<BluetoothDevice>) pairedDevices) {
					if (device.getName().contains("BP5")
							|| device.getName().contains("BP7")) {
						pairedDeviceSize = pairedDeviceSize + 1;
					}
				}
			} else {
				pairedDeviceSize = 0;
			}
			return pairedDeviceSize;
		}
		return 0;
	}

	TextView sleepTrendTextview;
	TextView sleepTrendHPTextView;
	TextView sleepTrendLPTextView;

	RelativeLayout relativeLayout;
	View v1;
	View v2;

	Button btn_bpTrend;

	Button btn_module;

	Button btn_weightTrend;
	/**
	 * The isReceiver guard keeps mReceiver from being registered twice by repeated calls;
	 * unReceiver only resets the flag.
	 */
	private void initReceiver() {
		if (!isReceiver) {
			isReceiver = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.ihealth.msg.bt.connected");
			filter.addAction("com.ihealth.msg.wifi.connected");
			 
			registerReceiver(mReceiver, filter);
		}
	}

	/**
	 * Decides whether the connected AM3 may be tied to the current user. It first resolves the
	 * user's MAC, querying the cloud and storing the result when the stored value is "-2". It then
	 * hands both user IDs and both MACs to the BLE service, or ignores the device when it already
	 * belongs to another user.
	 */
	final void setAMUser() {

		// The AM's Bluetooth address with its colons removed, so it is compared in the same form
		// as the stored MAC.
		macfromAM = deviceManager.getBleService().getDevice().getAddress()
				.replace(":", "");
		String userIDa = "userIDfromAM : " + userIDfromAM;

		// 用户id
		userIDfromApp = Method.currentUser.getCloudSerialNumber();
		String str_userID = "用户ID : " + userIDfromApp;

		// 用户mac
		macFromCloud = Method.currentUser.getCloudUserMac();
		String str_UserMac = "setAMUser - 用户Mac : " + macFromCloud;

		// AM mac

		String cloudMac = "-2";
		// Only the "-2" value starts a lookup; any other stored MAC is used as is.
		if (macFromCloud.equals("-2")) {
			CommCloudAMCheck amCheck = new CommCloudAMCheck(context);
			// getAPNType returns -1 when there is no network; in that case the lookup is skipped
			// and "-2" is saved again.
			if (NetStatus.getAPNType(context) != -1) {
				// 云端查询
				boolean queryResult = false;
				try {
					// An exception leaves queryResult false, so a failed query stores "-2" rather
					// than a partial value.
					queryResult = amCheck.cloundAMQuery(
							Method.currentUser.getiHealthCloud(),
							Method.currentUser.getPassword(), "AVT2.1.7",
							Method.getTS());

				} catch (Exception e) {
					String exceptionLog = "查云本账号是否有绑定" + " Exception = " + e.getMessage();
				}

				if (queryResult) {
					cloudMac = amCheck.mAMDeviceOut.mac;
				} else {
					cloudMac = "-2";
				}

				// 修改蓝牙地址
				DataBaseOperator dataBaseOperator = new DataBaseOperator(
						context);
				// The account name is escaped before it goes into the WHERE clause, and the MAC
				// before it goes into the SET text, so quotes in either cannot break the
				// statement.
				StringBuilder whereClause = new StringBuilder().append(
						"iHealthCloud= '")
						.append(escapeSql(Method.currentUser.getiHealthCloud()))
						.append("'");
				StringBuilder macStr = new StringBuilder("cloudUserMac='")
						.append(escapeSql(cloudMac)).append("'");

				dataBaseOperator.updateData("TB_UserInfo",
						whereClause.toString(), macStr.toString());
				dataBaseOperator.close();
			} else {
				cloudMac = "-2";
			}
			// The MAC is also saved through Method, and currentUser's MAC is read again below so
			// that macFromCloud reflects the saved value.
			boolean isSave = method.saveUserMac(cloudMac);

			String say = Method.currentUser.getCloudUserMac();
		}

		// 用户mac
		macFromCloud = Method.currentUser.getCloudUserMac();

		// A nonzero device user ID that differs from the app's ID means the device holds another
		// user, so it is ignored. For example, AM 7 with app 12 is ignored, while AM 0 or AM 12
		// goes to handleAMUser.
		if (userIDfromAM != 0 && userIDfromAM != userIDfromApp) {
			deviceManager.ignoreAM();
		} else {
			deviceManager.getBleService().handleAMUser(userIDfromAM,
					userIDfromApp, macFromCloud, macfromAM);
		}
	}

	/**
	 * Shows the current user's name and refreshes the cached cloud ID and MAC from
	 * Method.currentUser.
	 */
	private void setUser() {
		Data_TB_UserInfo userInfoTemp = new Data_TB_UserInfo();
		userInfoTemp = method.readCurrentUser();

		setUserName(userInfoTemp.getName());
		// 用户id
		userIDfromApp = Method.currentUser.getCloudSerialNumber();
		String str_userID = "用户ID : " + userIDfromApp;

		// 用户mac
		macFromCloud = Method.currentUser.getCloudUserMac();
		String str_UserMac = "setUser - 用户Mac : " + macFromCloud;

	}

	// flag_time 未记录或已超过14天时显示
	private void showDialgUpdate() {
		// The "Later" button stores the current time in flag_time; the prompt shows again only
		// when that key is empty or more than 1209600000 ms old (14 × 24 × 3600 × 1000). OK just
		// dismisses and stores nothing, so the prompt returns on the next start.
		SharedPreferences timeSP = getSharedPreferences("time", 0);
		final SharedPreferences.Editor editor = timeSP.edit();
		String flagTime = timeSP.getString("flag_time", "");
		boolean showUpdate = flagTime == null || "".equals(flagTime)
				|| System.currentTimeMillis() - Long.parseLong(flagTime) > 1209600000L;
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		String laterText = getResources().getString(
				R.string.user_userinfo_titleLeftBtnName1);
		String okText = getResources().getString(
				R.string.user_userinfo_titleRightBtnName_1);
		dialog.setMessage(getResources().getString(R.string.activity_update));
		dialog.setPositiveButton(okText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		}).setNegativeButton(laterText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				editor.putString("flag_time",
						String.valueOf(System.currentTimeMillis()));
				editor.commit();
			}
		});
		if (showUpdate) {
			dialog.create().show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: the device managers get this activity and lpcbtHandler before BLE
		// starts, and the HS5 search timer starts before any page is built.
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		deviceManager = DeviceManager.getInstance();
		deviceManager.initDeviceManager(this);
		deviceManager.initReceiver();
		deviceManager.setHandler(lpcbtHandler);
		deviceManager.initBle();
		hs5DeviceManager = Hs5DeviceManager.getInstance();
		hs5DeviceManager.initHs5DeviceManager(this);
		hs5DeviceManager.hs5Search_timer();
		initReceiver();
		checkForUpdate();

		// The Application object is cast to AppsDeviceParameters, so the manifest must declare
		// that class as the application.
		appsParamenters = (AppsDeviceParameters) getApplication();
		AppsDeviceParameters.isMenuPageDisplayed = true;

		// Both pages are inflated without a parent, and every later findViewById for page content
		// goes through v1 or v2, not through the activity.
		LayoutInflater inflater = getLayoutInflater();
		v1 = inflater.inflate(R.layout.home1, null);
		v2 = inflater.inflate(R.layout.home2, null);
		pageViews = new ArrayList();
		pageViews.add(v1);
		pageViews.add(v2);

		imageViews = new ImageView[pageViews.size()];

		main = (ViewGroup) inflater
				.inflate(R.layout.activity_menu_frame, null);
		group = (ViewGroup) main.findViewById(R.id.viewGroup);
		viewPager = (ActMenuViewPager) main.findViewById(R.id.guidePages);
		// Builds one 20×20 indicator dot per page, with the first marked focused to match the
		// pager's starting page.
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}

			group.addView(imageViews[i]);
		}
		// The frame must be set as content before the test and setting buttons are looked up on
		// the activity, since those lookups search the content view.
		setContentView(main);
		viewPager.setAdapter(new GuidePageAdapter());
		// 添加页面翻转监听器
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		// 头像，用户名
		tx_name = (TextView) v1.findViewById(R.id.userNameTextview);
		iv_user = (ImageView) v1.findViewById(R.id.headImage);
		tx_HP = (TextView) v1.findViewById(R.id.bpTrendHPTextView);
		tx_LP = (TextView) v1.findViewById(R.id.bpTrendLPTextView);
		tx_HPAndLP = (TextView) v1.findViewById(R.id.bpTrendHPAndLPTextView);
		tx_bpUnit = (TextView) v1.findViewById(R.id.bpTrendUnitTextView);
		tx_highWeight = (TextView) v1
				.findViewById(R.id.weightTrendHighWeightTextView);
		tx_lowWeight = (TextView) v1
				.findViewById(R.id.weightTrendLowWeightTextView);
		tx_currentWeight = (TextView) v1
				.findViewById(R.id.weightTrendHighWeightAndLowWeightTextView);
		tx_weightUnit = (TextView) v1.findViewById(R.id.weightTrendUnitTextView);
		tx_highStep = (TextView) v1.findViewById(R.id.activityTrendHPTextView);
		tx_lowStep = (TextView) v1.findViewById(R.id.activityTrendLPTextView);
		tx_currentStep = (TextView) v1.findViewById(R.id.currentSteps);
		tx_stepUnit = (TextView) v1.findViewById(R.id.stepUnit);

		// 模块名称
		tx_myProfile = (TextView) v1.findViewById(R.id.profileTextview);
		tx_bpTrend = (TextView) v1.findViewById(R.id.bpTrendTextview);
		tx_weightTrend = (TextView) v1.findViewById(R.id.weightTrendTextview);

		tx_bpMeasure = (TextView) v2.findViewById(R.id.bpMeasureTextview);
		tx_weightMeasure = (TextView) v2.findViewById(R.id.weightMeasureTextview);

		// 数据库
		DataBaseOperator dataBaseOperator = new DataBaseOperator(this);
		// The BP query runs only for a user with a non-empty cloud account; otherwise hp and lp
		// stay unset for setHPAndLPTextView below.
		if (Method.currentUser != null
				&& Method.currentUser.getiHealthCloud() != null
				&& !Method.currentUser.getiHealthCloud().equals("")) {
			StringBuilder conditions = new StringBuilder(
					"iHealthCloud = '")
					.append(escapeSql(Method.currentUser.getiHealthCloud())).append("'");
			Cursor cursor2 = dataBaseOperator.selectData("TB_BPMeasureResult",
					null, conditions.toString(), true);
			// With no BP rows both values are "0"; otherwise columns 1 and 2 of the first row
			// returned are read.
			if (cursor2 == null || cursor2.getCount() == 0) {
				lp = "0";
				hp = "0";
			} else {
				cursor2.moveToFirst();
				hp = cursor2.getString(1);// high
				lp = cursor2.getString(2);// low
			}
			cursor2.close();
			// The raw database handle is closed and cleared before the operator is closed; the
			// same pattern appears wherever this class opens a DataBaseOperator.
			if (dataBaseOperator.myDataBase != null
					&& dataBaseOperator.myDataBase.isOpen()) {
				dataBaseOperator.myDataBase.close();
				dataBaseOperator.myDataBase = null;
			}
			dataBaseOperator.close();
		}

		setUser();

		Date curData = new Date();
		long curDataLong = curData.getTime();
		String curTimeStr = String.valueOf(curDataLong);
		setHPTextView("");
		setLPTextView("");
		// setTrends below runs getData, which rewrites these BP text views from the trend data.
		setHPAndLPTextView(hp, lp);

		Bitmap bmp = null;
		// A failure while reading the portrait only logs, and the default photo is shown in its
		// place.
		try {
			bmp = Method.readMyBitmap(Method.currentUser.getPortraitImage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bmp != null) {
			setUserImage(bmp);
		} else {
			setUserImage(BitmapFactory.decodeResource(getResources(),
					R.drawable.user_defaultphoto));
		}

		setModuleName(
				getResources().getString(R.string.home1_my_proflie),
				getResources().getString(R.string.History),
				getResources().getString(R.string.home1_my_bp_trends),
				getResources().getString(R.string.home1_my_weight_trends),
				getResources().getString(R.string.home2_blood_pressure),
				getResources().getString(R.string.home2_weight));

		// 趋势
		view_bpTrend = (MenuThrendsLineView) v1.findViewById(R.id.bpTrendView);
		setTrends();
		// 点击趋势图, 跳转到血压历史
		view_bpTrend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap on the pages returns early while AppsDeviceParameters.isFlipper is
				// true, so a tap during a page flip does not open a screen.
				if (AppsDeviceParameters.isFlipper) {
					return;
				}
				Intent showData = new Intent(ActMenu.this,
						BPMeasure_History.class);
				jumpStop = true;
				startActivity(showData);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		view_weightTrend = (ScalePaint) v1.findViewById(R.id.weightTrendView);
		view_weightTrend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppsDeviceParameters.isFlipper) {
					return;
				}
				Intent showData = new Intent(ActMenu.this,
						ActWeightHistory.class);
				jumpStop = true;
				startActivity(showData);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		/*
		 * android 4.2 及以上显示运动曲线
		 */
		if (version < 17) {
			// Below API 17 the step trend panel is hidden and Act_TrendsView stays null, which is
			// why update_trends also checks the version before using it.
			RelativeLayout rl = (RelativeLayout) v1
					.findViewById(R.id.ActTrendsView1);
			rl.setVisibility(View.GONE);
		} else {
			Act_TrendsView = (Act_TrendsView) v1.findViewById(R.id.ActTrendsView);
			Act_TrendsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AppsDeviceParameters.isFlipper) {
						return;
					}
					Intent showData = new Intent(ActMenu.this,
							Act_Trend.class);
					jumpStop = true;
					startActivity(showData);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
		}

		relativeLayout = (RelativeLayout) v1.findViewById(R.id.userRelativeLayout);
		relativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppsDeviceParameters.isFlipper) {
					return;
				}
				Intent uiIntent = new Intent(ActMenu.this,
						User_Main.class);
				jumpStop = true;
				startActivity(uiIntent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		btn_bp = (Button) v2.findViewById(R.id.bpMeasureButton);
		btn_bp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppsDeviceParameters.isFlipper) {
					return;
				}
				connectBPDevice();
			}
		});

		btn_weight = (Button) v2.findViewById(R.id.weightMeasureButton);
		btn_weight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (AppsDeviceParameters.isFlipper) {
					return;
				}
				connectHSDevice();
			}
		});
		/*
		 * android 4.2 以下隐藏运动按钮
		 */
		if (version < 17) {
			RelativeLayout rel_amButton = (RelativeLayout) v2
					.findViewById(R.id.rel_activityButton);
			rel_amButton.setVisibility(View.GONE);
		} else {
			btn_am = (Button) v2.findViewById(R.id.ActivityButton);
			btn_am.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AppsDeviceParameters.isFlipper) {
						return;
					}
					whatTestButton = 0;
					// With the AM3 connected this goes through connectAllKindDevice; otherwise the
					// bonded and no-bond branches both open the device list, and only the bonded
					// branch stops scanning first.
					if (deviceManager.getAm3ConnectState()) {
						connectAllKindDevice();
					} else if (getBondingDevice("hs") > 0
							|| getBondingDevice("bp") > 0) {
						deviceManager.cancelScanDevice();
						Intent intentScanAll = new Intent();
						intentScanAll
								.setClass(ActMenu.this, Bluetooth_DeviceList.class);
						jumpStop = true;
						startActivity(intentScanAll);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					} else {
						Intent intent = new Intent(ActMenu.this,
								Bluetooth_DeviceList.class);
						jumpStop = true;
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}

				}
			});
		}
		/*
		 * android 4.2 以下隐藏睡眠按钮
		 */
		if (version < 17) {
			RelativeLayout rel_sleepButton = (RelativeLayout) v2
					.findViewById(R.id.rel_SleepButton);
			rel_sleepButton.setVisibility(View.GONE);
		} else {
			btn_sleep = (Button) v2.findViewById(R.id.SleepButton);
			btn_sleep.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (AppsDeviceParameters.isFlipper) {
						return;
					}
					whatTestButton = 0;
					if (deviceManager.getAm3ConnectState()) {
						Intent intent = new Intent(ActMenu.this,
								Act_R9Framesync.class);
						jumpStop = true;
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					} else if (getBondingDevice("hs") > 0
							|| getBondingDevice("bp") > 0) {
						deviceManager.cancelScanDevice();
						Intent intentScanAll = new Intent();
						intentScanAll.setClass(ActMenu.this,
								Bluetooth_DeviceList.class);
						jumpStop = true;
						startActivity(intentScanAll);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					} else {
						Intent intent = new Intent(ActMenu.this,
								Bluetooth_DeviceList.class);
						jumpStop = true;
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
					}

				}
			});
		}

		// The test and setting buttons sit in the frame layout, not in a page, so they are found
		// through the activity's content view.
		btn_test = (Button) this.findViewById(R.id.testButton);
		btn_test.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (AppsDeviceParameters.isFlipper) {
					return;
				}
				Intent testIntent = new Intent(ActMenu.this,
						Measure_InputActivity.class);
				jumpStop = true;
				startActivity(testIntent);

			}

		});

		btn_setting = (Button) this.findViewById(R.id.settingButton);
		btn_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (AppsDeviceParameters.isFlipper) {
					return;
				}
				Intent setIntent = new Intent(ActMenu.this,
						ActInformationActivity.class);
				jumpStop = true;
				startActivity(setIntent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});
		// Asks to turn Bluetooth on only when an adapter exists and is off.
		startBluetooth();
		if (proDiaAMSetUser == null) {
			proDiaAMSetUser = new ProgressDialog(this);
		}
		// Device flags default to true when the "deviceFlag" preferences have no entry for them.
		SharedPreferences deviceSP = getSharedPreferences("deviceFlag", 0);

		flagHS4 = deviceSP.getBoolean("HS4", true);

		flagAM3S = deviceSP.getBoolean("AM3S", true);

		flagPO3 = deviceSP.getBoolean("PO3", true);
		flagHS4S = deviceSP.getBoolean("HS4S", true);
		log = new LogUploadMethod(context);
		// Sends the usability log only when AppsDeviceParameters.modifyApp is false.
		if(!AppsDeviceParameters.modifyApp){
			log.usabilityforAPPUpload("");
		}
		String screen = "AppsDeviceParameters.screenHeigh = "
				+ AppsDeviceParameters.screenHeigh
				+ ", AppsDeviceParameters.screenWidth == "
				+ AppsDeviceParameters.screenWidth;
		showDialgUpdate();

	}

	/**
	 * Any message dismisses proDiaAMSetUser, which onCreate creates, so the handler must not be
	 * used before then.
	 */
	Handler handlerAMconnect = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			proDiaAMSetUser.dismiss();
		};
	};

	/**
	 * 跳转到其他页面时置为true, onStop时不退出应用
	 */
	boolean jumpStop = false;

	/**
	 * Boolean field set to false; this activity never reads or writes it again.
	 */
	boolean flag4S = false;

	@Override
	public void onStart() {
		super.onStart();

	}

	private void unReceiver() {

		isReceiver = false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process, not just this activity.
		System.exit(0);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity; jumpStop is false at that point, so onStop also exits the
		// app.
		case KeyEvent.KEYCODE_BACK: {
			this.finish();
			break;
		}
		default:
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	LogUploadMethod log;

	@Override
	public void onResume() {
		super.onResume();

		// Cleared on every return to this screen, so only a new navigation that sets it can keep
		// the app alive through onStop.
		jumpStop = false;
		// Cloud timers are handled only when a first, new or changed user flag is set; each branch
		// clears its own flag, so the next resume skips this block.
		if (AppsDeviceParameters.isFirstUser || AppsDeviceParameters.isNewUser
				|| AppsDeviceParameters.isChangeUser) {
			// 用户id
			userIDfromApp = Method.currentUser.getCloudSerialNumber();
			String str_userID = "用户ID : " + userIDfromApp;

			// 用户mac
			macFromCloud = Method.currentUser.getCloudUserMac();
			String str_UserMac = "用户Mac : " + macFromCloud;

			ConnectivityManager nm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo.State mobile = nm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.getState();
			NetworkInfo.State wifi = nm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.getState();

			// A new CommCloud is created on each flagged resume and shared by both timers built
			// below.
			commCloud = new CommCloud(this);

			// Guests, and a null account, get no cloud timers at all.
			if (Method.currentUser.getiHealthCloud() != null
					&& !Method.currentUser.getiHealthCloud().equals("Guest")) {
				DataBaseOperator dataBaseOperator = new DataBaseOperator(this);
				// First user: timers start without stopping anything. The new and changed user
				// branches below stop any old timers first, then restart them and reconnect
				// devices.
				if (AppsDeviceParameters.isFirstUser) {
					timer = new TimerCloud(dataBaseOperator, commCloud, this);
					timer.Start_timer();

					// The AM timer starts only when Method.getAndroidOSVersion() returns true.
					if (Method.getAndroidOSVersion()) {
						timerAM = new TimerCloudAM(dataBaseOperator,
								commCloud, this);
						timerAM.Start_timer();
					}
					AppsDeviceParameters.isFirstUser = false;
				} else if (AppsDeviceParameters.isNewUser) {

					if (timer != null) {
						timer.Stop_timer();
					}
					if (timerAM != null) {
						timerAM.Stop_timer();
					}
					timer = new TimerCloud(dataBaseOperator, commCloud, this);
					timer.Start_timer();
					if (Method.getAndroidOSVersion()) {
						timerAM = new TimerCloudAM(dataBaseOperator,
								commCloud, this);
						timerAM.Start_timer();
					}
					AppsDeviceParameters.isNewUser = false;
					deviceManager.connectAgain();
				} else if (AppsDeviceParameters.isChangeUser) {
					if (timer != null) {
						timer.Stop_timer();
					}
					if (timerAM != null) {
						timerAM.Stop_timer();
					}

					timer = new TimerCloud(dataBaseOperator, commCloud, this);
					timer.Start_timer();

					if (Method.getAndroidOSVersion()) {
						timerAM = new TimerCloudAM(dataBaseOperator,
								commCloud, this);
						timerAM.Start_timer();
					}
					AppsDeviceParameters.isChangeUser = false;
					deviceManager.connectAgain();
				}
			}
		}

		update_trends();

		// The sleep card is hidden below API 17; otherwise its summary is rebuilt on every resume.
		if (version < 17) {
			RelativeLayout rel_sleepButton = (RelativeLayout) v1
					.findViewById(R.id.sleep_actmenu);
			rel_sleepButton.setVisibility(View.GONE);
		} else {

			final SleepPaint sleepTrendView = (SleepPaint) v1
					.findViewById(R.id.sleepTrendView);
			sleepTrendView.invalidate();

			SleepTrendsDataUtil dataDao = new SleepTrendsDataUtil();
			DataBaseOperator dataBaseOperator = new DataBaseOperator(this);
			dataDao.initData(dataBaseOperator);
			sleepTrendTextview = (TextView) v1.findViewById(R.id.tv_sleepTrends);
			sleepTrendHPTextView = (TextView) v1
					.findViewById(R.id.sleepTrendHPTextView);
			sleepTrendLPTextView = (TextView) v1
					.findViewById(R.id.sleepTrendLPTextView);

			// The array holds the summary text in slot 0, the high value in slot 1 and the low
			// value in slot 2.
			String[] data = dataDao.getHandLandLastDatagetLastTimesSleepTrend();
			sleepTrendLPTextView.setText("");
			sleepTrendTextview.setText(data[0]);
			sleepTrendHPTextView.setText(data[1]);
			// For the Guest account the high and low sleep values are blanked after being set.
			if (Method.currentUser.getiHealthCloud().equals("Guest")) {
				sleepTrendHPTextView.setText("");
				sleepTrendLPTextView.setText("");
			}
			try {
				String et1 = "data[1]: " + data[1];
				String et2 = "data[2]: " + data[2];
				// When high equals low the low view shows "0", otherwise the low value. A null
				// slot throws, the exception is swallowed, and the view keeps its earlier text.
				if (data[1].equals(data[2])) {
					if (data[1] != null & data[2] != null) {
						sleepTrendLPTextView.setText("0");
					}
				} else {
					sleepTrendLPTextView.setText(data[2]);
				}

			} catch (Exception e) {
			}

			sleepTrendView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ActMenu.this,
							SleepTrends.class);
					jumpStop = true;
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});

			if (dataBaseOperator.myDataBase != null
					&& dataBaseOperator.myDataBase.isOpen()) {
				dataBaseOperator.myDataBase.close();
				dataBaseOperator.myDataBase = null;
			}
			dataBaseOperator.close();

		}

		// Runs last so the name and cached IDs reflect any user switch handled above.
		setUser();
	}

	/**
	 * Not a lifecycle override: it runs only when called directly. It drops page and view
	 * references, stops scanning and ends the process.
	 */
	public void ondestory() {
		viewPager.removeAllViews();
		viewPager = null;

		pageViews.clear();
		pageViews = null;

		imageView = null;
		imageViews = null;

		main.removeAllViews();
		main = null;

		group.removeAllViews();
		group = null;
		view_bpTrend.destroyDrawingCache();
		view_bpTrend = null;
		view_weightTrend.destroyDrawingCache();
		view_weightTrend = null;

		v1 = null;

		deviceManager.cancelScanDevice();
		isReceiver = false;
		System.exit(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving without a jumpStop navigation, such as pressing Home, finishes this activity,
		// closes every registered activity and ends the process.
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
			System.exit(0);
		}
	}

	public void setBPTrendUnit(String unit) {
		tx_bpUnit.setText(unit);
	}

	public void setCurrentStep(String st) {
		tx_currentStep.setText(st);
	}

	public void setCurrentWeight(String wt) {
		tx_currentWeight.setText(wt);
	}

	/**
	 * Joins the two parts as they are, so callers pass the slash with the second value, e.g. "128"
	 * and "/82" give "128/82".
	 */
	public void setHPAndLPTextView(String msg, String gap) {
		tx_HPAndLP.setText(msg + gap);
	}

	public void setHPTextView(String msg) {
		tx_HP.setText(msg);
	}

	public void setHighStep(String step) {
		tx_highStep.setText(step);
	}

	public void setHighWeight(String wt) {
		tx_highWeight.setText(wt);
	}

	// ======= BP trends ===========

	public void setLPTextView(String msg) {
		tx_LP.setText(msg);
	}

	public void setLowStep(String step) {
		tx_lowStep.setText(step);
	}

	public void setLowWeight(String wt) {
		tx_lowWeight.setText(wt);
	}

	/**
	 * The history label argument is accepted but not shown in any view.
	 */
	public void setModuleName(String profile, String history, String bpTrend,
							  String wtTrend, String bpMeasure, String wtMeasure) {
		tx_myProfile.setText(profile);
		tx_bpTrend.setText(bpTrend);
		tx_weightTrend.setText(wtTrend);
		tx_bpMeasure.setText(bpMeasure);
		tx_weightMeasure.setText(wtMeasure);
	}

	/**
	 * Fills the step summary from at most the seven latest rows of the account's step table and
	 * returns the cursor, which the caller must close. isUpdateCloud is false while it reads.
	 */
	public Cursor setStepDisplayVal(DataBaseOperator dataBaseOperator) {
		AppsDeviceParameters.isUpdateCloud = false;
		Cursor cursor = dataBaseOperator.selectData(
				"TB_AmalResult",
				new String[] { "TB_amalCalories", "TB_amalChangeType",
						"TB_amalCity", "TB_amalComment", "TB_amalDataId",
						"TB_amalDeviceSource", "ihealthCloud", "TB_amalLat",
						"TB_amalLon", "TB_amalmDeviceID",
						"TB_amalPlanCalories", "TB_amalPlanSteps",
						"TB_amalResultID", "TB_amalStepLength", "TB_amalSteps",
						"TB_amalTimeStamp", "TB_amalTimeZone", "TB_amalTS",
						"TB_amalWeather" },
				"ihealthCloud = '" + escapeSql(Method.currentUser.getiHealthCloud())
						+ "' order by TB_amalTimeStamp", true);

		cursor.moveToFirst();
		if (null != cursor && cursor.getCount() > 0) {
			cursor.moveToLast();
			int amalStepsInt;
			int maxAmalStepsInt = 0;
			int minAmalStepsInt = 0;
			int seven = 0;
			// Walks backward from the last row, tracking min and max steps. For example, rows
			// 3000, 5000 and 4000 give high 5000 and low 3000, and the current value is the last
			// row's "4000 " with a trailing space.
			while (!cursor.isBeforeFirst() && seven < 7) {
				amalStepsInt = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("TB_amalSteps")));
				if (seven == 0) {
					minAmalStepsInt = amalStepsInt;
					maxAmalStepsInt = amalStepsInt;
				}
				if (maxAmalStepsInt < amalStepsInt) {
					maxAmalStepsInt = amalStepsInt;
				}
				if (minAmalStepsInt > amalStepsInt) {
					minAmalStepsInt = amalStepsInt;
				}
				seven++;
				cursor.moveToPrevious();
			}
			cursor.moveToLast();
			StringBuilder builder = new StringBuilder(String.valueOf(cursor.getString(cursor
					.getColumnIndex("TB_amalSteps")))).append(" ");
			String currentStep = builder.toString();

			// Equal min and max, as with a single row, shows low as 0; one row of 4000 gives high
			// 4000 and low 0.
			if (minAmalStepsInt == maxAmalStepsInt) {
				minAmalStepsInt = 0;
			}
			if (!(new StringBuilder(String.valueOf(maxAmalStepsInt)).toString()
					.equals(null))) {

				setHighStep(new StringBuilder(String.valueOf(maxAmalStepsInt))
						.toString());
			} else {
				setHighStep("");
			}

			if (!(new StringBuilder(String.valueOf(minAmalStepsInt)).toString()
					.equals(null))) {

				setLowStep(new StringBuilder(String.valueOf(minAmalStepsInt))
						.toString());
			} else {
				setLowStep("");
			}

			if (!(currentStep).equals(null)) {
				setCurrentStep(currentStep);
			} else {
				setCurrentStep("");
			}

			if (!(currentStep).equals(null)) {

				setStepUnit(getResources().getString(R.string.amsteps));
			} else {
				setStepUnit("");
			}
		} else {
			setHighStep("");
			setLowStep("");
			setCurrentStep("");
			setStepUnit("");
		}
		// Set back to true only after every view is updated.
		AppsDeviceParameters.isUpdateCloud = true;
		return cursor;
	}

	public void setStepTrendView(Act_TrendsView act_TrendsView2) {
		Act_TrendsView = act_TrendsView2;
	}

	public void setStepUnit(String unit) {
		tx_stepUnit.setText(unit);
	}

	// 数据库
	ArrayList dataList = new ArrayList();

	public void setTrends() {
		getData();
	}

	public void setUserImage(Bitmap bmp) {
		iv_user.setImageBitmap(bmp);
	}

	public void setUserName(String name) {
		guest = getResources().getString(R.string.Guest);
		if (name.equals("Guest")) {
			tx_name.setText(guest);
		} else {
			tx_name.setText(name);
		}
	}

	/**
	 * Finds the highest and lowest of the seven latest weight rows, shows them in the user's unit
	 * and returns the cursor for the caller to close.
	 */
	public Cursor setWeightDisplayVal(DataBaseOperator dataBaseOperator) {
		AppsDeviceParameters.isUpdateCloud = false;
		Cursor cursor = dataBaseOperator
				.selectData(
						"TB_ScaleMeasuerResult",
						HScolList,
						"ihealthCloud = '" + escapeSql(Method.currentUser.getiHealthCloud())
								+ "' order by scaleMeasureDate", true);

		if (null != cursor) {
			float maxWtInt = 0.0f;// 存放测量的最高体重值
			String maxWeight = "0.0";// 存放测量的最高体重值

			float minWtInt = (float) 0.0;// 存放测量的最低体重值(初值)
			String minWeight = "0.0";// 存放测量的最低体重值(初值)

			String weightString = "0.0";

			float weightInt = 0;

			// If the cursor is empty, moveToLast leaves it before the first row, the loop does not
			// run, and both labels end up blank.
			cursor.moveToLast();

			int throDay = 0;

			while (!(cursor.isBeforeFirst())) {
				if (throDay == 7) {
					break;
				}
				weightString = cursor.getString(cursor
						.getColumnIndex("weightValue"));

				// Each stored weight is compared after weightConvert2 with unit 2, so all rows are
				// compared on one scale, while the original strings are kept for display.
				weightInt = Float.parseFloat(Method.weightConvert2(
						weightString, 2));

				// The first row visited seeds both min and max, so no outside starting value takes
				// part.
				if (throDay == 0) {
					minWtInt = weightInt;
					minWeight = weightString;
					maxWtInt = weightInt;
					maxWeight = weightString;
				}
				if (maxWtInt < weightInt) {
					maxWtInt = weightInt;
					maxWeight = weightString;
				}
				if (minWtInt > weightInt) {
					minWtInt = weightInt;
					minWeight = weightString;
				}

				throDay++;
				cursor.moveToPrevious();
			}

			int weightUnit = Method.currentUser.getWeightUnit_int();

			// "0.0" means no row was read, so the label is blanked instead of showing a zero
			// weight.
			if (!maxWeight.equals("0.0")) {
				setHighWeight(Method.weightConvert2(maxWeight, weightUnit));
			} else {
				setHighWeight("");
			}

			if (!minWeight.equals("0.0")) {
				setLowWeight(Method.weightConvert2(minWeight, weightUnit));
			} else {
				setLowWeight("");
			}
		}
		AppsDeviceParameters.isUpdateCloud = true;
		return cursor;
	}

	public void setWeightTrendUnit(String unit) {
		tx_weightUnit.setText(unit);
	}

	public void setWeightTrendView(ScalePaint view_weightTrend2) {
		view_weightTrend = view_weightTrend2;
	}
	public void startBluetooth() {
		if (mBtAdapter != null) {
			// 请求打开Bluetooth
			if (!mBtAdapter.isEnabled()) {
				// Yes sends the system enable-Bluetooth request and No does nothing; no answer is
				// handled after that.
				builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.Bluetooth_permission_request));
				builder.setMessage(R.string.Application_Bluetooth_permission_request);
				// 否
				builder.setNegativeButton((CharSequence) getString(R.string.No),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface paramDialogInterface,
									int paramInt) {

							}
						});
				// 是，跳开蓝牙开启的系统对话框
				builder.setPositiveButton((CharSequence) getString(R.string.Yes),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent localIntent = new Intent(
										"android.bluetooth.adapter.action.REQUEST_ENABLE");
								startActivity(localIntent);
							}
						});
				// 显示对话框
				builder.create().show();
			}
		}
	}

	/**
	 * Runs an AsyncTask whose background step returns false; nothing uses the result.
	 */
	public void checkForUpdate() {

		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... args) {
				return false;
			}
		};

		task.execute(new Void[0]);

	}

	/**
	 * Returns true and stores the package's versionCode in the field when the package is
	 * installed; a missing package returns false and leaves versionCode unchanged.
	 */
	public boolean appIsInstalled(String packageName) {
		/*
		 * 参数1：包名 参数2：标记 0代表不返回任何信息
		 */
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_ACTIVITIES);
			versionCode = packageInfo.versionCode;

			System.out.println("已安装" + packageName + "--versionCode:" + versionCode);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println("没有安装" + packageName);
			return false;
		}
	}

	/**
	 * Deletes the Guest rows from the scale and BP tables with isUpdateCloud turned off during the
	 * delete; it inserts nothing.
	 */
	public void deleteGuestAndAddDemoData() {
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator dataBaseOperator = new DataBaseOperator(this);
		// 清空数据库GUEST下数据
		dataBaseOperator.deleteData("TB_ScaleMeasuerResult",
				"ihealthCloud = 'Guest'");
		dataBaseOperator.deleteData("TB_BPMeasureResult",
				"ihealthCloud = 'Guest'");

		dataBaseOperator.close();
		AppsDeviceParameters.isUpdateCloud = true;
	}

	public void dialogShow_update() {

		final Dialog dialog = new Dialog(this,
				R.style.my_dialog);
		// The window exists only after show, which is why the layout and buttons are set up after
		// it; both buttons just dismiss, and back cannot cancel the dialog.
		dialog.show();
		Window window = dialog.getWindow();

		window.setContentView(R.layout.update);
		Button btn0 = (Button) window.findViewById(R.id.update_later_btn);
		Button btn1 = (Button) window.findViewById(R.id.update_yes_btn);

		btn0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);

	}

	/**
	 * Same pattern with a single button that dismisses the dialog, which back cannot cancel.
	 */
	public void dialogShow_update_must() {

		final Dialog dialog = new Dialog(this,
				R.style.my_dialog);
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.update_must);
		Button btn0 = (Button) window.findViewById(R.id.update_must_download_btn);
		btn0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
	}

	/**
	 * Reloads every BP row for the account in date order, hands the rows to the trend view, and
	 * then fills the high, low, latest and unit labels from at most the seven latest readings.
	 */
	public void getData() {
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator dataBaseOperator = new DataBaseOperator(this);
		data = new Data_TB_BPMeasureResult();
		String iHealthCloud = "";
		// With no current user, the account stays "" and unit keeps its old value.
		if (Method.currentUser != null) {
			if (Method.currentUser.getiHealthCloud() != null) {
				iHealthCloud = Method.currentUser.getiHealthCloud();
			}
			// 用户id
			userIDfromApp = Method.currentUser.getCloudSerialNumber();
			String userIDa = "用户ID : " + userIDfromApp;
			// 此处当前用户的Mac
			macFromCloud = Method.currentUser.getCloudUserMac();
			String str_UserMac = "用户Mac : " + macFromCloud;

			// 载入单位
			unit = Method.currentUser.getBpUnit_int();
		}
		StringBuilder whereClause = new StringBuilder();
		whereClause.append("iHealthCloud='").append(escapeSql(iHealthCloud)).append("'");
		// 从数据库读取数据
		Cursor c = dataBaseOperator.selectData("TB_BPMeasureResult", null,
				whereClause.toString() + " order by bpMeasureDate", true);

		if (null != c) {
			dataList = CurFunctions.getData(c);
		}

		// The trend view's third argument is true when a cursor was returned and false otherwise.
		if (view_bpTrend != null) {
			if (null != c) {
				view_bpTrend.setValues(dataList, unit, true);
			} else {
				view_bpTrend.setValues(dataList, unit, false);
			}
		}

		// 表示高血压最高值 (初始值)
		float maxSysFloat = (float) 20.0;
		// 表示低血压最低值(初始值)
		float minDiaFloat = (float) 260.0;
		// 表示最后一次血压计量 -- 高压
		float LatestSysBp = 0;
		// 表示最后一次血压计量 -- 低压
		float latestDiaBp = 0;

		String sysText;
		String diaText;

		// Starts at size - 7 once there are at least seven rows, e.g. 10 rows cover indexes 3 to
		// 9; fewer rows start at 0.
		int i = 0;
		if (dataList.size() >= 7) {
			i = dataList.size() - 7;
		}
		while (i < dataList.size()) {
			sysText = i + "_"
					+ ((Data_TB_BPMeasureResult) dataList.get(i)).getSys();
			diaText = i + "_"
					+ ((Data_TB_BPMeasureResult) dataList.get(i)).getDia();
			// The starting values of 20 for systolic and 260 for diastolic are meant to be
			// replaced by real readings. In mmHg (unit 0) the stored value is rounded by
			// mmghFloat2int; in the other unit the comparison is done in kPa but the raw value is
			// stored and converted only for display.
			if (unit == 0) {
				if (((Data_TB_BPMeasureResult) dataList.get(i)).getSys() > maxSysFloat) {
					maxSysFloat = Method
							.mmghFloat2int(((Data_TB_BPMeasureResult) dataList
									.get(i)).getSys());
				}
			} else {// kp
				if (Method
						.Mmgh2Kpa(((Data_TB_BPMeasureResult) dataList.get(i))
								.getSys()) > Method.Mmgh2Kpa(maxSysFloat)) {
					maxSysFloat = ((Data_TB_BPMeasureResult) dataList.get(i))
							.getSys();
				}
			}
			if (unit == 0) {
				if (((Data_TB_BPMeasureResult) dataList.get(i)).getDia() < minDiaFloat) {
					minDiaFloat = Method
							.mmghFloat2int(((Data_TB_BPMeasureResult) dataList
									.get(i)).getDia());
				}
			} else {// kp
				if (Method
						.Mmgh2Kpa(((Data_TB_BPMeasureResult) dataList.get(i))
								.getDia()) < Method.Mmgh2Kpa(minDiaFloat)) {
					minDiaFloat = ((Data_TB_BPMeasureResult) dataList.get(i))
							.getDia();
				}
			}

			// 获取最后一个有效的血压值
			if (unit == 0) {
				// Overwritten on every pass, so after the loop these hold the last reading in the
				// window, already in the display unit.
				LatestSysBp = Method
						.mmghFloat2int(((Data_TB_BPMeasureResult) (dataList
								.get(i))).getSys());
				latestDiaBp = Method
						.mmghFloat2int(((Data_TB_BPMeasureResult) (dataList
								.get(i))).getDia());
			} else {
				LatestSysBp = Method
						.Mmgh2Kpa(((Data_TB_BPMeasureResult) (dataList.get(i)))
								.getSys());
				latestDiaBp = Method
						.Mmgh2Kpa(((Data_TB_BPMeasureResult) (dataList.get(i)))
								.getDia());
			}
			i++;
		}

		// A zero latest systolic or diastolic blanks the high and low labels and the unit label.
		if (LatestSysBp == 0 || latestDiaBp == 0) {
			setHPTextView("");
			setLPTextView("");
		} else {
			if (unit == 0) {

				setHPTextView(new StringBuilder(String.valueOf((int) maxSysFloat))
						.toString());
				setLPTextView(new StringBuilder(String.valueOf((int) minDiaFloat))
						.toString());
			} else { // kpa
				setHPTextView(new StringBuilder(String.valueOf(Method
						.Mmgh2Kpa(maxSysFloat))).toString());
				setLPTextView(new StringBuilder(String.valueOf(Method
						.Mmgh2Kpa(minDiaFloat))).toString());
			}
		}
		if (LatestSysBp == 0 || latestDiaBp == 0) {
			setBPTrendUnit("");
		} else {
			if (unit == 1) {
				tx_bpUnit.setText("kPa");
			} else
				tx_bpUnit.setText("mmHg");
		}

		// kPa values are shown as floats and mmHg values as whole numbers, e.g. a latest reading
		// of 128/82 mmHg becomes "128/82".
		if (1 == unit) {
			setHPAndLPTextView(
					(LatestSysBp == 0 ? "" : ((float) LatestSysBp) + ""),
					(latestDiaBp == 0 ? "" : ("/" + latestDiaBp)));
		} else {
			setHPAndLPTextView(
					(LatestSysBp == 0 ? "" : (int) LatestSysBp + ""),
					(latestDiaBp == 0 ? "" : "/" + (int) latestDiaBp));
		}
		c.close();

		if (dataBaseOperator.myDataBase != null
				&& dataBaseOperator.myDataBase.isOpen()) {
			dataBaseOperator.myDataBase.close();
			dataBaseOperator.myDataBase = null;
		}
		dataBaseOperator.close();

		AppsDeviceParameters.isUpdateCloud = true;
	}

	/**
	 * Message is deviceDialogMesaage followed by the download prompt; all three buttons only
	 * dismiss.
	 */
	public void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(
				R.string.user_userinfo_checkemail_title));

		StringBuilder builder1 = new StringBuilder(String.valueOf(deviceDialogMesaage))
				.append(getResources().getString(R.string.pleasedownload));
		builder.setMessage(builder1.toString());
		builder.setPositiveButton(
				getResources().getString(R.string.download),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setNegativeButton(
				getResources().getString(2131166308),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setNeutralButton(
				getResources().getString(R.string.ignore),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
		builder.setCancelable(false);

	}

	/**
	 * Shows the update prompt only when flag is still true and deviceUpdateFlag is set; names
	 * containing "AM3S", "Body Scale" or "Pulse Oximeter" pick the message, and any other name
	 * leaves flag true for a later call.
	 */
	public void updateDialog(BluetoothDevice device, boolean deviceUpdateFlag) {
		if (flag) {
			if (deviceUpdateFlag) {
				devicenameBefore = device.getName();
				if (devicenameBefore.contains("AM3S")) {
					deviceDialogMesaage = getResources().getString(
							R.string.edge);
					showUpdateDialog();
					flag = false;
				} else if (devicenameBefore.contains("Body Scale")) {
					deviceDialogMesaage = getResources().getString(
							R.string.lite);
					showUpdateDialog();
					flag = false;
				} else if (devicenameBefore.contains("Pulse Oximeter")) {
					deviceDialogMesaage = getResources()
							.getString(R.string.po3);
					showUpdateDialog();
					flag = false;
				}
			}

		}

	}

	/**
	 * Refreshes the whole first page: BP figures through getData, the BP and weight units, the
	 * weight and step trends, and the portrait.
	 */
	protected void update_trends() {

		AppsDeviceParameters.isMenuPageDisplayed = true;
		getData();

		/*
		 * 血压单位更新
		 */
		DataBaseOperator dataBaseOperatorBP = new DataBaseOperator(this);
		StringBuilder builder = new StringBuilder("iHealthCloud= '")
				.append(escapeSql(Method.currentUser.getiHealthCloud())).append("'");
		Cursor cursorBP = dataBaseOperatorBP.selectData("TB_BPMeasureResult",
				null, builder.toString(), true);
		// The BP cursor is used only for its row count, which decides below whether a BP unit
		// label is shown.
		if (null != cursorBP) {
			if (cursorBP.isBeforeFirst()) {
				cursorBP.moveToFirst();
			}

			/*
			 * 体重单位跟新
			 */
			Cursor weightCursor = dataBaseOperatorBP
					.selectData(
							"TB_ScaleMeasuerResult",
							null,
							"ihealthCloud = '"
									+ escapeSql(Method.currentUser.getiHealthCloud())
									+ "' order by scaleMeasureDate", true);
			String weightStr;
			// "--" stands for no weight rows and blanks both weight labels; otherwise the latest
			// row is shown in the user's weight unit.
			if (null == weightCursor || weightCursor.getCount() == 0) {
				weightStr = "--";
			} else {
				weightCursor.moveToLast();
				weightStr = weightCursor.getString(weightCursor
						.getColumnIndex("weightValue"));
				weightStr = weightStr + "";
			}
			int weightUnitInt = Method.getWeight_IntForWeight_String(Method.currentUser
					.getWeightUnit_String());
			if (weightStr.equals("--")) {
				setCurrentWeight("");
				setWeightTrendUnit("");
			} else {
				setCurrentWeight(Method.weightConvert2(weightStr, weightUnitInt));
				setWeightTrendUnit(Method.currentUser.getWeightUnit_String());
			}
			weightCursor.close();
		}

		/*
		 * 血压单位跟新
		 */
		if (cursorBP.getCount() == 0) {
			// This sets the BP unit label from the user's unit string, replacing the label getData
			// set just before.
			setBPTrendUnit("");
		} else {
			String bpString = Method.currentUser.getBpUnit_string();
			setBPTrendUnit(bpString);
		}
		cursorBP.close();
		if (dataBaseOperatorBP.myDataBase != null
				&& dataBaseOperatorBP.myDataBase.isOpen()) {
			dataBaseOperatorBP.myDataBase.close();
			dataBaseOperatorBP.myDataBase = null;
		}
		dataBaseOperatorBP.close();

		DataBaseOperator dataBaseOperatorWeight;
		Cursor cursorWeight;
		/*
		 * 体重趋势更新
		 */
		view_weightTrend = (ScalePaint) v1.findViewById(R.id.weightTrendView);
		dataBaseOperatorWeight = new DataBaseOperator(this);
		cursorWeight = setWeightDisplayVal(dataBaseOperatorWeight);
		view_weightTrend.setCur(cursorWeight);
		cursorWeight.close();
		if (dataBaseOperatorWeight.myDataBase != null
				&& dataBaseOperatorWeight.myDataBase.isOpen()) {
			dataBaseOperatorWeight.myDataBase.close();
			dataBaseOperatorWeight.myDataBase = null;
		}
		dataBaseOperatorWeight.close();
		/*
		 * 运动趋势更新
		 */
		if (version >= 17) {

			// Only at API 17 and above, matching the step views that onCreate hides on lower
			// versions.
			Act_TrendsView = (Act_TrendsView) v1
					.findViewById(R.id.ActTrendsView);
			DataBaseOperator dataBaseOperator = new DataBaseOperator(this);
			Cursor cursor = setStepDisplayVal(dataBaseOperator);
			if (null != cursor) {
				cursor.moveToFirst();
				Act_TrendsView.setCur(cursor);
			}
			cursor.close();
			if (dataBaseOperator.myDataBase != null
					&& dataBaseOperator.myDataBase.isOpen()) {
				dataBaseOperator.myDataBase.close();
				dataBaseOperator.myDataBase = null;
			}
			dataBaseOperator.close();
		}
		// A failed portrait read is ignored and the default photo is shown.
		Bitmap bmp = null;// 存放图片
		try {
			bmp = Method.readMyBitmap(Method.currentUser.getPortraitImage());
		} catch (Exception e) {
		}
		if (bmp != null) {
			setUserImage(bmp);
		} else {
			setUserImage(BitmapFactory.decodeResource(getResources(),
					R.drawable.user_defaultphoto));
		}
	}

	/**
	 * Serves the two stored page views by position: instantiateItem adds the view to the pager and
	 * returns it as the key, so isViewFromObject can compare by identity.
	 */
	public class GuidePageAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) pageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView((View) pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved or restored.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/**
	 * Keeps the indicator dots in step with the visible page.
	 */
	public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Marks the selected dot focused and every other dot plain; for 2 pages and position
			// 1, dot 1 is focused and dot 0 is plain.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.page_indicator_focused);
				if (position != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

}
