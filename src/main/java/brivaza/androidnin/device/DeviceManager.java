/*
 * Keeps one shared record of the measuring devices the app is linked to. Classic Bluetooth
 * discovery results reach mReceiver, which calls connectDevice for unlinked blood-pressure
 * monitors and scales. connectDevice opens an RFCOMM socket on its own thread, files the link by
 * model, then calls scanDevice so discovery resumes. A BLE service is bound through
 * LPCBT_init_thread, and its instance in mService serves the AM3 calls. initDeviceManager must run
 * first, since the receiver, the bindings and the control objects all use mContext.
 */
package brivaza.androidnin.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import brivaza.androidnin.Communication.BlueTeeth.BleService;
import brivaza.androidnin.Communication.BlueTeeth.BpControls;
import brivaza.androidnin.Communication.BlueTeeth.Hs3Controls;
import brivaza.androidnin.Communication.BlueTeeth.LPCBT43Service;
import brivaza.androidnin.Communication.BlueTeeth.LPCBTService;
import brivaza.androidnin.Communication.Cloud.Hs5DeviceManager;
import brivaza.androidnin.Communication.Cloud.ScaleWiFiComm;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ActMenu;

/**
 * 设备管理（单例）：蓝牙扫描，BP5/BP7/HS3/HS5经RFCOMM的连接，AM3的BLE服务，HS5的Wi-Fi控制。
 * 已连接的设备按不带':'的MAC存放。
 */
public class DeviceManager {

	/**
	 * Serial Port Profile UUID, the standard service ID for RFCOMM serial links; every socket
	 * connectDevice opens uses it.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * These maps are written from connectDevice's threads and from mReceiver, and the receiver
	 * reads three of them to skip devices already linked; mapHs5WifiConnected is not written here.
	 */
	public Map<String, BpControls> mapBpConnected = new ConcurrentHashMap<String, BpControls>();
	public Map<String, Hs3Controls> mapHs3Connected = new ConcurrentHashMap<String, Hs3Controls>();
	public Map<String, BluetoothSocket> mapHs5Socket = new ConcurrentHashMap<String, BluetoothSocket>();
	public Map<String, ScaleWiFiComm> mapHs5WifiConnected = new ConcurrentHashMap<String, ScaleWiFiComm>();

	/**
	 * Hold the latest BP5 and BP7 controls made by connectDevice until mReceiver files one of them
	 * under the MAC its broadcast carries.
	 */
	BpControls bp5Control;
	BpControls bp7Control;
	/**
	 * Null until a service is stored here; scanDevice, cancelScanDevice and ignoreAM skip it while
	 * null, but setAccountMsgToAM needs it set.
	 */
	BleService mService;
	BleService.LocalBinder binder;
	Handler lpcbtHandler;
	/**
	 * Set by initDeviceManager; receiver registration, service binding and the BP and HS3 controls
	 * all use this activity.
	 */
	Activity mContext;

	public boolean isGuestMode = false;
	public static String currentHardwareID = "";

	private String currentMac;
	private boolean am3ConnectState = false;
	private ScaleWiFiComm hs5WiFiControl;
	/**
	 * The activity mReceiver was last registered on, kept so initReceiver does not register twice
	 * on the same one.
	 */
	private Context receiverContext;

	/**
	 * Package-private, so code outside the package takes the one instance from getInstance.
	 */
	DeviceManager() {
	}

	public static DeviceManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public void initDeviceManager(Activity activity) {
		mContext = activity;
	}

	// 经典蓝牙：发现BP5/BP7/HS3/HS5就连接；BP连接成功(BpComm的广播)后放进mapBpConnected
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String name = device.getName();
				// Same colon-free form the maps use as keys, e.g. 00:4D:32:07:00:01 becomes
				// 004D32070001.
				String mac = device.getAddress().replace(":", "");
				// A null name fails here first; a named device is connected only when it carries
				// one of the four model strings and no link map holds its MAC, so a linked device
				// is not dialled again.
				if (name != null && (name.contains("BP5") || name.contains("BP7") || name.contains("HS3") || name.contains("HS5"))
						&& !mapBpConnected.containsKey(mac) && !mapHs3Connected.containsKey(mac)
						&& !mapHs5Socket.containsKey(mac)) {
					connectDevice(device);
				}
			} else if ("com.ihealth.msg.bt.connected".equals(intent.getAction())) {
				// The type and MAC extras choose the entry; any type other than "BP5" is filed
				// with bp7Control.
				String type = intent.getStringExtra("com.ihealth.msg.type");
				mapBpConnected.put(intent.getStringExtra("com.ihealth.msg.mac"), "BP5".equals(type) ? bp5Control : bp7Control);
			}
		}
	};

	// 注册在当前菜单上：菜单销毁后注册随之失效，新的菜单再注册
	public void initReceiver() {
		// Compared by reference: after initDeviceManager hands in a new activity, mReceiver is
		// registered on that one too.
		if (receiverContext != mContext) {
			receiverContext = mContext;
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			filter.addAction("com.ihealth.msg.bt.connected");
			mContext.registerReceiver(mReceiver, filter);
		}
	}

	// 打开RFCOMM连接（阻塞，在线程中），再按设备类型建立控制
	private void connectDevice(final BluetoothDevice device) {
		// Discovery stops while the socket connects; scanDevice at the end of the thread starts it
		// again, after an IOException as well.
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
		new Thread() {
			public void run() {
				try {
					BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
					// Blocks until the link is made or an IOException skips all the filing below.
					socket.connect();
					String name = device.getName();
					String mac = device.getAddress().replace(":", "");
					// The model is chosen by name; a name without BP5, BP7 or HS3 is taken as HS5,
					// since the receiver passes only these four, and only its socket is kept.
					if (name.contains("BP5")) {
						bp5Control = new BpControls(device, socket, mContext);
						new DeviceManagerBp5Thread(DeviceManager.this).start();
					} else if (name.contains("BP7")) {
						bp7Control = new BpControls(device, socket, mContext);
						new DeviceManagerBp7Thread(DeviceManager.this).start();
					} else if (name.contains("HS3")) {
						Hs3Controls hs3Control = new Hs3Controls(device, socket, mContext);
						// An HS3 is filed only when its own connectDevice returns true, so one
						// that fails stays out of mapHs3Connected and can be tried at the next
						// discovery.
						if (hs3Control.connectDevice()) {
							hs3Control.createChannel();
							mapHs3Connected.put(mac, hs3Control);
						}
					} else {
						mapHs5Socket.put(mac, socket);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				scanDevice();
			}
		}.start();
	}

	public void setHandler(Handler handler) {
		lpcbtHandler = handler;
	}

	public void initBle() {
		new LPCBT_init_thread(this).start();
	}

	// 三星 API 17 的BLE
	public void initLPCbt() {
		// Both bindings pass a new DeviceManagerServiceConnection for this manager, and
		// BIND_AUTO_CREATE creates the service if it is not running.
		mContext.bindService(new Intent(mContext, LPCBTService.class), new DeviceManagerServiceConnection(this),
				Context.BIND_AUTO_CREATE);
	}

	// API 18 以上的BLE
	public void initLPCbt43() {
		mContext.bindService(new Intent(mContext, LPCBT43Service.class), new DeviceManagerServiceConnection(this),
				Context.BIND_AUTO_CREATE);
	}

	public void scanDevice() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Discovery starts only when not already running, so the call after each connection
		// attempt does not restart it.
		if (adapter != null && !adapter.isDiscovering()) {
			adapter.startDiscovery();
		}
		if (mService != null) {
			mService.scanDevice();
		}
	}

	public void cancelScanDevice() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			adapter.cancelDiscovery();
		}
		if (mService != null) {
			mService.cancelScanDevice();
		}
	}

	public BleService getBleService() {
		return mService;
	}

	public boolean getAm3ConnectState() {
		return am3ConnectState;
	}

	public void setAm3ConnectState(boolean state) {
		am3ConnectState = state;
		// ActMenu.connectAM is kept equal to this flag.
		ActMenu.connectAM = state;
	}

	public String getCurrentMac() {
		return currentMac;
	}

	public void setCurrentMac(String mac) {
		currentMac = mac;
	}

	// 只连着一台血压计时用
	public BpControls getBpControl() {
		// Returns the first value the map yields, or null when no monitor is filed; with several
		// filed, which one comes back is not fixed.
		for (BpControls bpControl : mapBpConnected.values()) {
			return bpControl;
		}
		return null;
	}

	public int getCurrentDeviceType() {
		return Method.currentDeviceType;
	}

	// 经蓝牙连着的HS5（用于设置Wi-Fi）
	public BluetoothSocket getHs5Socket() {
		// First HS5 socket found, or null when none is filed.
		for (BluetoothSocket socket : mapHs5Socket.values()) {
			return socket;
		}
		return null;
	}

	public void SetHS5WiFiControl(WifiManager wifiManager) {
		// Each call replaces the previous control with a new one on the given WifiManager.
		hs5WiFiControl = new ScaleWiFiComm(wifiManager);
	}

	public ScaleWiFiComm GetHS5WiFiControl() {
		return hs5WiFiControl;
	}

	// 不用这台AM：断开
	public void ignoreAM() {
		// Disconnects only when a service is present and reports a device; the flag is cleared
		// either way.
		if (mService != null && mService.getDevice() != null) {
			mService.disconnect(mService.getDevice());
		}
		setAm3ConnectState(false);
	}

	// 换了用户：断开AM，重新扫描
	public void connectAgain() {
		// Disconnecting before the scan lets the AM be found and linked again.
		ignoreAM();
		scanDevice();
	}

	// 把当前用户的年龄、身高、步长（约为身高的41%）、性别、体重、日常活动量写进AM
	public void setAccountMsgToAM() {
		int height = Method.currentUser.getHeight();
		// Stride is height * 41 / 100 in integer arithmetic, e.g. 170 gives 6970 / 100 = 69;
		// weight is parsed as a float and cut to an int, so "70.5" sends 70, and a non-numeric
		// weight throws NumberFormatException.
		mService.setAccountMsg(Method.getAge(Method.currentUser.getBirthDay()), height, height * 41 / 100,
				Method.currentUser.getSex(), (int) Float.parseFloat(Method.currentUser.getWeightCurrent()),
				Method.currentUser.getDailyActivity());
		mService.setBMR(Method.currentUser.getBmr());
	}

	// HS5：连接Wi-Fi上的秤并建立用户连接
	public void startConnect() {
		// Each call starts a new thread that runs connectDevice and then linkHs5, one after the
		// other.
		new Thread() {
			public void run() {
				Hs5DeviceManager.getInstance().connectDevice();
				Hs5DeviceManager.getInstance().linkHs5();
			}
		}.start();
	}

	// 秤忙时再试一次
	public void connectThreadtemporarily() {
		startConnect();
	}

	// The calls below are for a body-fat wristband that this app has no part of: there is nothing to send them to.
	public void vibrateDeviceByMac(String mac) {
	}

	public void initUserInfo() {
	}

	public void syncUserList(boolean isCancel) {
	}

	public void syncUserList(String userNumber) {
	}

	public void startThreadUpgradeAlarm(String deviceType) {
	}

	public void starThreadSetPicturePeriodically() {
	}

	public void startSearch_MainWatchTemporarily() {
	}

	public void stopAddOrSearch_watchTemporarily() {
	}

	/**************
	 * 根据系统版本初始化蓝牙：版本17且为三星时调用initLPCbt，高于17时调用initLPCbt43
	 **************/
	static class LPCBT_init_thread extends Thread implements Runnable {
		final DeviceManager deviceManager;

		LPCBT_init_thread(DeviceManager deviceManager) {
			this.deviceManager = deviceManager;
		}

		/**
		 * Runs on its own thread, so the bindService call is made from it.
		 */
		public void run() {
			// On API 17 only the matching manufacturer string binds the older service; other
			// makers on 17, and any version below, bind nothing.
			if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (android.os.Build.MANUFACTURER.equals("samsung")) {
					deviceManager.initLPCbt();
				}
			}
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				deviceManager.initLPCbt43();
			}
		}
	}

	/**
	 * 单例设计。线程安全，用时才加载。
	 */
	static class SingletonHolder {
		static final DeviceManager INSTANCE = new DeviceManager();

		private SingletonHolder() {
		}
	}
}
