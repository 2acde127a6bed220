/*
 * Declares the contract for a Bluetooth LE service. It has operations for connecting, scanning,
 * sending data, syncing time, activity and sleep data, alarms, reminders and account settings. It
 * also holds shared constants: intent extra keys, Handler message codes, device-source codes and
 * string keys for values. The nested LocalBinder lets a client obtain the service and give it an
 * Activity context.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

/**
 * Fields in an interface are implicitly public static final, so each constant can be read straight
 * through BleService by implementers and callers.
 */
public interface BleService {
	/**
	 * Keys for extras attached to intents or bundles; each names one piece of data, such as a
	 * device or its RSSI.
	 */
	public static final String EXTRA_SOURCE = "SOURCE";
	public static final String EXTRA_CONNECTED = "CONNECTED";
	public static final String EXTRA_STATUS = "STATUS";
	public static final String EXTRA_UUID = "UUID";
	public static final String EXTRA_VALUE = "VALUE";
	public static final String EXTRA_DEVICE = "DEVICE";
	public static final String EXTRA_ADDR = "ADDRESS";
	public static final String EXTRA_RSSI = "RSSI";

	/**
	 * Message codes 0 to 7. The activity and sleep codes further down start at 20, so the two sets
	 * do not share values.
	 */
	public static final int GATT_DEVICE_FOUND_MSG = 0;
	public static final int AM_CONNECT_MSG = 1;
	public static final int AM_DISCONNECT_MSG = 2;
	public static final int AM_READY_MSG = 3;
	public static final int AM_IDEN_MSG = 4;
	public static final int AM_VALUE_ID = 5;
	public static final int AM_VALUE_BATTERY = 6;
	public static final int AM_USER_SET = 7;

	/**
	 * Codes for how a device became known: from a scan, from the bonded list, or as already
	 * connected.
	 */
	public static final int DEVICE_SOURCE_SCAN = 0;
	public static final int DEVICE_SOURCE_BONDED = 1;
	public static final int DEVICE_SOURCE_CONNECTED = 2;

	public static final String MANF_NAME = "com.siso.ble.hrpservice.manfname";
	public static final String SERIAL_STRING = "com.siso.ble.hrpservice.serialstring";

	public static final int RESET_ENERGY_EXPANDED = 0x01;

	/* Gatt Files Key String Value Name */
	public static final String BSL_VALUE = "com.siso.ble.hrpservice.bslval";
	/**
	 * Key strings sharing one prefix; each must stay unique so that values stored under them do
	 * not overwrite one another.
	 */
	public static final String HRM_VALUE = "com.siso.ble.hrpservice.hrmval";
	public static final String HRM_RRVALUE = "com.siso.ble.hrpservice.rrval";
	public static final String ICDL_VALUE = "com.siso.ble.hrpservice.icdl";
	public static final String HRM_EEVALUE = "com.siso.ble.hrpservice.eeval";
	public static final String HRM_PPVALUE = "com.siso.ble.hrpservice.ppval";

	/**
	 * Messages for activity (activity -> service)
	 */

	public static final int MSG_ACTIVITY_REALTIME = 20;
	public static final int MSG_ACTIVITY_STAR = 21;
	public static final int MSG_ACTIVITY_DATA = 22;
	public static final int MSG_ACTIVITY_OVER = 23;
	/**
	 * Sleep codes continue at 24 to 26, directly after the activity codes 20 to 23.
	 */
	public static final int MSG_SLEEP_STAR = 24;
	public static final int MSG_SLEEP_DATA = 25;
	public static final int MSG_SLEEP_OVER = 26;

	/**
	 * The activity and sleep keys use one prefix, and the identification, battery and user-id keys
	 * use another. Any value here must stay distinct from the others.
	 */
	public static final String VALUE_ACTIVITY_REAL = "com.brivaza.am.activityreal";
	public static final String VALUE_ACTIVITY_STAR = "com.brivaza.am.staractivity";
	public static final String VALUE_ACTIVITY_DATA = "com.brivaza.am.dataactivity";
	public static final String VALUE_ACTIVITY_OVER = "com.brivaza.am.overactivity";
	public static final String VALUE_SLEEP_STAR = "com.brivaza.am.starsleep";
	public static final String VALUE_SLEEP_DATA = "com.brivaza.am.datasleep";
	public static final String VALUE_SLEEP_OVER = "com.brivaza.am.oversleep";
	public static final String VALUE_IDENTIFICATION = "brivaza.androidNin1.identification";
	public static final String VALUE_BATTERY = "brivaza.androidNin1.ambattery";
	public static final String VALUE_AMUSERID = "brivaza.androidNin1.amuserid";

	/**
	 * connect reports success as a boolean, and bSupportGatt tells the implementation whether the
	 * device supports GATT. disconnect and sendData each take the target device explicitly.
	 */
	boolean connect(BluetoothDevice device, final boolean bSupportGatt);

	void disconnect(BluetoothDevice device);

	void sendData(BluetoothDevice device, byte[] data);

	void scanDevice();

	void cancelScanDevice();

	BluetoothDevice getDevice();

	void setDevice(BluetoothDevice device); // Connected device

	void getIDPS();

	/**
	 * A separate Handler is registered for each consumer, so each one receives its messages
	 * independently of the others.
	 */
	void setActivityHandler(Handler handler);

	void setActMenuHandler(Handler handler);

	void setSleepHandler(Handler handler);

	void setSleep_AlarmHandler(Handler handler);

	public String getAddress();

	public String getAcceFirm();

	public void setAcceFirm(String acceFirm);

	boolean isEnableNotification();

	void setEnableNotification(boolean enableNotification);

	/**
	 * Setter and getter pair for one int receive-data flag kept by the implementation.
	 */
	public void setRecDataFlag(int flag);

	public int getRecDataFlag();

	/**
	 * The sync operations report success as a boolean.
	 */
	boolean syncTime();

	boolean syncDataActivity();

	boolean syncDataSleep();

	/**
	 * Byte-array slots kept by the implementation for returned data: one general slot, plus set
	 * and get slots for activity data and for sleep data.
	 */
	void setReturnSleepData(byte data[]);

	byte[] getReturnData();

	byte[] getReturnActivityData();

	void setReturnActivityData(byte data[]);

	byte[] getReturnSleepData();
	
	/**
	 * setAccountId reports success as a boolean, while checkAccountId returns the raw reply bytes.
	 */
	boolean setAccountId(int id);
	
	public byte[] checkAccountId();
	
	boolean restoreFactorySetting();

	boolean identification();

	public byte[] checkState();

	void setBMR(int bmr);

	void deleteAlarm(int alarmNumber);

	void askAlarmInfo(byte[] returnData);

	/**
	 * An alarm is addressed by number, with hour, minute, second, a name byte and a further int
	 * setting. deleteAlarm uses the same number to remove it.
	 */
	void setAlarm(int alarmNumber, int alarmHour, int alarmMin,
			int alarmSecond, byte alarmName, int gearshitf);

	void setAccountMsg(int age, int stature, int step, int sex, int weight,
			int target);

	void askAMReminder();

	void setAMReminder(int hour, int command, int amPlanestate);

	void askAMAlarm();

	void setAMPlaneState();

	void setAMCarState();

	byte[] realtimeActivityMsg();

	void handleAMUser(int step, int stature, String name, String passwd);

	/**
	 * A client calls getService to reach the service through the binder, and setContext to pass in
	 * its Activity.
	 */
	public interface LocalBinder {
		public abstract BleService getService();   // 将这个服务返回给客户端

		void setContext(Activity mainActivity);

	}
}
