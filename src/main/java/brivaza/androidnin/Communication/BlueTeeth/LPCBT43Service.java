/*
 * Runs the phone side of the AM link over the BLE library. The BLE object is built only when
 * LocalBinder.setContext calls setBLE, and it reports through the ConcreteSubject to this
 * service's Observer methods. Each frame it notifies goes to analyseCommand, which posts the
 * decoded values to the menu, activity, sleep or alarm Handler. Commands go out through request,
 * which writes a frame and blocks its caller while polling for analyseCommand to set returnData or
 * hasACK. The connection passes through connect, onConnectionStateChange and discoverServices to
 * onServicesDiscovered, which enables notification and tells the menu the AM is ready.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.brivaza.android.ble.BLE;
import com.brivaza.android.bluetoothCallback.ConcreteSubject;
import com.brivaza.android.bluetoothCallback.Observer;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import brivaza.androidnin.start.AppsDeviceParameters;

/**
 * AM3 (activity and sleep monitor) over BLE on API 18 and up, through the BLE library and the bluetoothCallback
 * Subject/Observer. Frames (LPCBTCommManager, at most 20 bytes): phone -> AM B0 LEN 00 seq AA cmd params cks, AM -> phone
 * A0 LEN state seq AA cmd data cks, or A0 03 state seq AA cks as an ACK. Commands: FA R1(8) -> FB XXTEA(R1, Ka);
 * 21 -> 21 user id(4); 22 user id(4) -> ACK; 23 -> 23 battery; 24 YY MM DD HH mm SS -> ACK; 25 age, height, step length,
 * sex, weight, daily activity -> ACK; 26 BMR(2) -> ACK; 27 (factory setting) -> ACK; 28 -> 28 steps(2) calories(2);
 * 29 -> per day AB [YY MM DD step length, records(2)] and AD records (HH mm steps(2) calories(2) each), then AE;
 * 2A -> per night AF [YY MM DD HH mm SS, levels(2)] and B1 levels (one a 5 minutes), then B2; 2B -> 2B [id hour minute
 * repeat week on] per alarm, then 2C; 2D [id hour minute repeat week on] -> ACK; 2E id -> ACK; 2F -> 2F reminder;
 * 30 hour, command, state -> ACK; 31 (flight mode) -> ACK; 32 (car mode) -> ACK. Two-byte values are high byte first.
 * The screens ack AB AD AE AF B1 B2 with packageData.
 */
public class LPCBT43Service extends Service implements BleService, Observer {

	/**
	 * The AM sends on the REC characteristic, whose notifications reach onCharacteristicChanged,
	 * and takes commands written to SEND; the IDPS UUIDs are the strings getIDPS reads.
	 */
	public static final UUID AM_SERVICE = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
	public static final UUID AM_CHRASTERISTIC_REC = UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb");
	public static final UUID AM_CHRASTERISTIC_SEND = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
	public static final UUID IDPS_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
	public static final UUID STRING_PROTOCOL_STRING = UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb");
	public static final UUID STRING_ACCESSORY_NAME = UUID.fromString("0000ff31-0000-1000-8000-00805f9b34fb");
	public static final UUID STRING_ACCESSORY_MODEL = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
	public static final UUID STRING_ACCESSORY_SERIAL = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
	public static final UUID STRING_FIRMWARE_VERSION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
	public static final UUID STRING_HARDWARE_VERSION = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
	public static final UUID STRING_ACCESSORY_MANUFA = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");

	// ActMenu's BOUND_AM, REPLACE_AM, AGAIN_AM: the AM and the cloud disagree about whose AM it is
	public static final int BOUND_AM = 201;
	public static final int REPLACE_AM = 202;
	public static final int AGAIN_AM = 203;

	/**
	 * Static, so once set these are seen by every instance of this service and of LPCBTService;
	 * setContext stores the Activity that setBLE hands to the BLE library.
	 */
	static Activity mActivity;
	static Handler actMenuHandler;
	static BluetoothDevice device;
	static String protocol;
	static String acceName;
	static String acceFirm;
	static String acceHard;
	static String acceManu;
	static String acceMode;
	static String acceSeri;

	Handler activityHandler;
	Handler sleepHandler;
	Handler sleep_AlarmHandler;
	BLE ble;

	private IBinder mBinder = new LocalBinder(this);
	private ConcreteSubject subject = new ConcreteSubject();
	private LPCBTCommManager commManager = new LPCBTCommManager();
	private Timer connectTimer;
	private Timer scanTimer;
	/**
	 * The 16-byte key that identification passes to XXTEA.encrypt to check the AM's answer.
	 */
	private byte[] Ka = new byte[16];
	private byte[] returnData;
	private byte[] returnActivityData;
	private byte[] returnSleepData;
	/**
	 * Set to 1 by each AB, AD, AF and B1 frame; the screens read and reset it through
	 * getRecDataFlag and setRecDataFlag.
	 */
	private int recDataFlag;
	private boolean enableNotification;
	private boolean hasACK;

	@Override
	public void onCreate() {
		super.onCreate();
		subject.attach(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Until this runs, ble is null, so setContext has to come before any scan, connect, read or
	 * send.
	 */
	void setBLE() {
		ble = new BLE(mActivity, subject);
	}

	void scan(boolean enable) {
		ble.scan(enable);
	}

	void readCharacteristic(UUID characteristic) {
		ble.readCharacteristic(IDPS_SERVICE, characteristic);
	}

	/**
	 * Gives two upper-case hex digits per byte, zero-padded, so {0x0A, 0xFF} gives "0AFF". size
	 * must not exceed b.length.
	 */
	String Bytes2HexString(byte[] b, int size) {
		String ret = "";
		for (int i = 0; i < size; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	// a scan record whose flags say neither limited nor general discoverable comes from a broadcaster
	boolean checkIfBroadcastMode(byte[] scanRecord) {
		int offset = 0;
		// Walks the advertising structures, each a length byte that counts a type byte and its
		// data; a zero length ends the record.
		while (offset < (scanRecord.length - 2)) {
			int len = scanRecord[offset++];
			if (len == 0) {
				break;
			}
			int type = scanRecord[offset++];
			if (type == 0x01 && len >= 2) {
				// Only the flags structure (type 1) decides. Flags 0x06 give 0x06 & 0x03 = 2, a
				// discoverable device, so the result is false and the device is listed; flags 0x04
				// give 0, so the result is true.
				return (scanRecord[offset] & 0x03) == 0x00;
			}
			// Skips the data of other types; len already counts the type byte just read, hence len
			// - 1.
			offset += (len - 1);
		}
		return false;
	}

	/**
	 * With no handler set, the message is dropped, so a screen that has not registered yet misses
	 * these events.
	 */
	private void send(Handler handler, int what, Bundle bundle) {
		if (handler != null) {
			Message message = Message.obtain(handler, what);
			message.setData(bundle);
			message.sendToTarget();
		}
	}

	private Bundle bundle(String key, byte[] value) {
		Bundle bundle = new Bundle();
		bundle.putByteArray(key, value);
		return bundle;
	}

	private Bundle bundle(String key, boolean value) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(key, value);
		return bundle;
	}

	// a frame from the AM
	void analyseCommand(byte[] value) {
		if (commManager.isACK(value)) {
			hasACK = true;
			return;
		}
		// A null result returns before returnData is set, so a waiting request keeps polling.
		byte[] aux = commManager.unPackageData(value);
		if (aux == null) {
			return;
		}
		// data drops the first two bytes and the last byte of aux; the AF case below keeps one
		// byte more at the front.
		byte[] data = Arrays.copyOfRange(aux, 2, aux.length - 1);
		switch (commManager.commandId) {
		case 0x21:
			Bundle user = new Bundle();
			// Four bytes, high byte first, so 00 00 01 02 gives 258.
			user.putInt(VALUE_AMUSERID, ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
			send(actMenuHandler, AM_VALUE_ID, user);
			break;
		case 0x23:
			Bundle battery = new Bundle();
			battery.putInt(VALUE_BATTERY, data[0] & 0xFF);
			send(actMenuHandler, AM_VALUE_BATTERY, battery);
			break;
		case 0x28:
			send(activityHandler, MSG_ACTIVITY_REALTIME, bundle(VALUE_ACTIVITY_REAL, data));
			break;
		case (byte) 0xAB:
			returnActivityData = data;
			recDataFlag = 1;
			send(activityHandler, MSG_ACTIVITY_STAR, bundle(VALUE_ACTIVITY_STAR, data));
			break;
		case (byte) 0xAD:
			returnActivityData = data;
			recDataFlag = 1;
			send(activityHandler, MSG_ACTIVITY_DATA, bundle(VALUE_ACTIVITY_DATA, data));
			break;
		case (byte) 0xAE:
			send(activityHandler, MSG_ACTIVITY_OVER, bundle(VALUE_ACTIVITY_OVER, true));
			break;
		case (byte) 0xAF:
			// the night starts with AF: SleepUpdateDataUtil splits the nights there
			returnSleepData = Arrays.copyOfRange(aux, 1, aux.length - 1);
			recDataFlag = 1;
			send(sleepHandler, MSG_SLEEP_STAR, bundle(VALUE_SLEEP_STAR, returnSleepData));
			break;
		case (byte) 0xB1:
			// the frame as the AM sent it: SleepSync drops a frame sent again (same seq), not a like block after it
			returnSleepData = data;
			recDataFlag = 1;
			send(sleepHandler, MSG_SLEEP_DATA, bundle(VALUE_SLEEP_DATA, value));
			break;
		case (byte) 0xB2:
			send(sleepHandler, MSG_SLEEP_OVER, bundle(VALUE_SLEEP_OVER, true));
			break;
		case 0x2B:
			askAlarmInfo(data);
			break;
		case 0x2C:
			send(sleep_AlarmHandler, 31, null);
			break;
		default:
			break;
		}
		// Set after every decoded frame, whatever its command. So any non-ACK frame ends the wait
		// in request, including the first AB or AF pushed after a sync command.
		returnData = data;
	}

	// sends a frame and waits up to 2 s: the data answered, an empty array for an ACK, null for nothing
	private byte[] request(byte command, byte[] params) {
		// Both are cleared before the write, so an answer left over from an earlier command cannot
		// end this wait.
		returnData = null;
		hasACK = false;
		sendData(device, commManager.packageData1((byte) 0, (byte) 0xAA, command, params));
		// 40 polls of 50 ms give the 2 s limit, during which the calling thread is blocked.
		for (int i = 0; i < 40 && returnData == null && !hasACK; i++) {
			SystemClock.sleep(50);
		}
		return hasACK ? new byte[0] : returnData;
	}

	public boolean connect(BluetoothDevice device, final boolean bSupportGatt) {
		connectTimer = new Timer();
		// If onServicesDiscovered has not cancelled this timer within 15 s, ConnectTimeoutTask
		// disconnects.
		connectTimer.schedule(new ConnectTimeoutTask(this), 15000);
		return ble.connect(device.getAddress());
	}

	public void disconnect(BluetoothDevice device) {
		ble.disconnect();
	}

	public void sendData(BluetoothDevice device, byte[] data) {
		ble.writeCharacteristic(AM_SERVICE, AM_CHRASTERISTIC_SEND, data);
	}

	public void scanDevice() {
		scan(true);
		scanTimer = new Timer();
		// After 10 s, ScanTimeoutTask stops the scan and broadcasts an idle intent;
		// cancelScanDevice cancels the timer first.
		scanTimer.schedule(new ScanTimeoutTask(this), 10000);
	}

	public void cancelScanDevice() {
		if (scanTimer != null) {
			scanTimer.cancel();
		}
		scan(false);
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public void setDevice(BluetoothDevice device) {
		LPCBT43Service.device = device;
	}

	// reads protocol, name, firmware, hardware, manufacturer, model and serial one after the other
	public void getIDPS() {
		readCharacteristic(STRING_PROTOCOL_STRING);
	}

	void read_uuid_read_31(BluetoothDevice device) {
		readCharacteristic(STRING_ACCESSORY_NAME);
	}

	void read_uuid_read_26(BluetoothDevice device) {
		readCharacteristic(STRING_FIRMWARE_VERSION);
	}

	void read_uuid_read_27(BluetoothDevice device) {
		readCharacteristic(STRING_HARDWARE_VERSION);
	}

	void read_uuid_read_29(BluetoothDevice device) {
		readCharacteristic(STRING_ACCESSORY_MANUFA);
	}

	void read_uuid_read_24(BluetoothDevice device) {
		readCharacteristic(STRING_ACCESSORY_MODEL);
	}

	void read_uuid_read_25(BluetoothDevice device) {
		readCharacteristic(STRING_ACCESSORY_SERIAL);
	}

	public void setActivityHandler(Handler handler) {
		activityHandler = handler;
	}

	public void setActMenuHandler(Handler handler) {
		actMenuHandler = handler;
	}

	public void setSleepHandler(Handler handler) {
		sleepHandler = handler;
	}

	public void setSleep_AlarmHandler(Handler handler) {
		sleep_AlarmHandler = handler;
	}

	public String getAddress() {
		return device.getAddress();
	}

	public String getAcceFirm() {
		return acceFirm;
	}

	public void setAcceFirm(String acceFirm) {
		LPCBT43Service.acceFirm = acceFirm;
	}

	public boolean isEnableNotification() {
		return enableNotification;
	}

	public void setEnableNotification(boolean enableNotification) {
		this.enableNotification = enableNotification;
	}

	public void setRecDataFlag(int flag) {
		recDataFlag = flag;
	}

	public int getRecDataFlag() {
		return recDataFlag;
	}

	public boolean syncTime() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so the month is sent plus 1, and the year goes as its
		// offset from 2000. The result is true on an ACK or any answer and false only when nothing
		// arrives within 2 s.
		return request((byte) 0x24, new byte[] { (byte) (calendar.get(Calendar.YEAR) - 2000),
				(byte) (calendar.get(Calendar.MONTH) + 1), (byte) calendar.get(Calendar.DATE),
				(byte) calendar.get(Calendar.HOUR_OF_DAY), (byte) calendar.get(Calendar.MINUTE),
				(byte) calendar.get(Calendar.SECOND) }) != null;
	}

	public boolean syncDataActivity() {
		return request((byte) 0x29, null) != null;
	}

	public boolean syncDataSleep() {
		return request((byte) 0x2A, null) != null;
	}

	public void setReturnSleepData(byte[] data) {
		returnSleepData = data;
	}

	public byte[] getReturnData() {
		return returnData;
	}

	public byte[] getReturnActivityData() {
		return returnActivityData;
	}

	public void setReturnActivityData(byte[] data) {
		returnActivityData = data;
	}

	public byte[] getReturnSleepData() {
		return returnSleepData;
	}

	public boolean setAccountId(int id) {
		// High byte first, so 0x01020304 goes out as 01 02 03 04.
		return request((byte) 0x22, new byte[] { (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id }) != null;
	}

	public byte[] checkAccountId() {
		return request((byte) 0x21, null);
	}

	public boolean restoreFactorySetting() {
		return request((byte) 0x27, null) != null;
	}

	// R1 out, XXTEA(R1, Ka) back from an AM that holds Ka
	public boolean identification() {
		// A fresh random R1 on each call, so an answer to an earlier challenge cannot match.
		byte[] R1 = new byte[8];
		new Random().nextBytes(R1);
		byte[] answer = request((byte) 0xFA, R1);
		// A timeout gives null and so false; either way the result is posted to the menu handler.
		boolean isIdentified = answer != null && Arrays.equals(answer, XXTEA.encrypt(R1, Ka));
		send(actMenuHandler, AM_IDEN_MSG, bundle(VALUE_IDENTIFICATION, isIdentified));
		return isIdentified;
	}

	public byte[] checkState() {
		return request((byte) 0x23, null);
	}

	public void setBMR(int bmr) {
		// Two bytes, high first, so 1500 (0x05DC) goes out as 05 DC.
		request((byte) 0x26, new byte[] { (byte) (bmr >> 8), (byte) bmr });
	}

	public void deleteAlarm(int alarmNumber) {
		request((byte) 0x2E, new byte[] { (byte) alarmNumber });
	}

	// one alarm [id hour minute repeat week on] for Sleep_Alarm
	public void askAlarmInfo(byte[] returnData) {
		send(sleep_AlarmHandler, 30, bundle("sleep_alarm_info", returnData));
	}

	public void setAlarm(int alarmNumber, int alarmHour, int alarmMin, int alarmSecond, byte alarmName, int gearshitf) {
		request((byte) 0x2D, new byte[] { (byte) alarmNumber, (byte) alarmHour, (byte) alarmMin, (byte) alarmSecond,
				alarmName, (byte) gearshitf });
	}

	public void setAccountMsg(int age, int stature, int step, int sex, int weight, int target) {
		request((byte) 0x25, new byte[] { (byte) age, (byte) stature, (byte) step, (byte) sex, (byte) weight, (byte) target });
	}

	public void askAMReminder() {
		request((byte) 0x2F, null);
	}

	public void setAMReminder(int hour, int command, int amPlanestate) {
		request((byte) 0x30, new byte[] { (byte) hour, (byte) command, (byte) amPlanestate });
	}

	public void askAMAlarm() {
		request((byte) 0x2B, null);
	}

	public void setAMPlaneState() {
		request((byte) 0x31, null);
	}

	public void setAMCarState() {
		request((byte) 0x32, null);
	}

	public byte[] realtimeActivityMsg() {
		return request((byte) 0x28, null);
	}

	// the AM holds no user or this one; ActMenu asks to bind, replace or bind again when the cloud knows otherwise
	public void handleAMUser(int userIDfromAM, int userIDfromApp, String macFromCloud, String macFromAM) {
		Message message;
		if (userIDfromAM == 0) {
			// For an AM with no user, the message is BOUND_AM when the cloud answered "-2" for the
			// MAC, otherwise REPLACE_AM; the cloud's MAC rides as the message's obj.
			message = Message.obtain(actMenuHandler, macFromCloud.equals("-2") ? BOUND_AM : REPLACE_AM, macFromCloud);
		} else if (!macFromCloud.equals(macFromAM)) {
			// The AM has a user, but the cloud ties the account to a different MAC.
			message = Message.obtain(actMenuHandler, AGAIN_AM, macFromCloud);
		} else {
			// The AM and the cloud agree, so both data screens and the menu are told.
			send(activityHandler, AM_USER_SET, null);
			send(sleepHandler, AM_USER_SET, null);
			message = Message.obtain(actMenuHandler, AM_USER_SET);
		}
		message.sendToTarget();
	}

	public void update() {
	}

	public void onServicesDiscovered(BluetoothDevice device, int status) {
		// Stops the 15 s connect timeout whatever the status.
		connectTimer.cancel();
		// Notification on REC is enabled only for status 1, but AM_READY_MSG is sent in either
		// case.
		if (status == 1) {
			ble.setCharacteristicNotification(AM_SERVICE, AM_CHRASTERISTIC_REC, true);
			setEnableNotification(true);
		}
		send(actMenuHandler, AM_READY_MSG, null);
	}

	public void onCharacteristicRead(byte[] characteristicRead, UUID uuid, int status) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			return;
		}
		// Each read's callback starts the next, in the order protocol, name, firmware, hardware,
		// manufacturer, model, serial; a failed read returns above and ends the chain there.
		if (uuid.equals(STRING_PROTOCOL_STRING)) {
			protocol = new String(characteristicRead);
			read_uuid_read_31(device);
		} else if (uuid.equals(STRING_ACCESSORY_NAME)) {
			acceName = new String(characteristicRead);
			read_uuid_read_26(device);
		} else if (uuid.equals(STRING_FIRMWARE_VERSION)) {
			acceFirm = new String(characteristicRead);
			read_uuid_read_27(device);
		} else if (uuid.equals(STRING_HARDWARE_VERSION)) {
			acceHard = new String(characteristicRead);
			read_uuid_read_29(device);
		} else if (uuid.equals(STRING_ACCESSORY_MANUFA)) {
			acceManu = new String(characteristicRead);
			read_uuid_read_24(device);
		} else if (uuid.equals(STRING_ACCESSORY_MODEL)) {
			acceMode = new String(characteristicRead);
			read_uuid_read_25(device);
		} else if (uuid.equals(STRING_ACCESSORY_SERIAL)) {
			// The serial is kept as hex digits rather than text and starts no further read.
			acceSeri = Bytes2HexString(characteristicRead, characteristicRead.length);
		}
	}

	public void onCharacteristicChanged(byte[] data) {
		analyseCommand(data);
	}

	public void onConnectionStateChange(BluetoothDevice device, int status, int newStatus) {
		if (newStatus == BluetoothProfile.STATE_CONNECTED) {
			LPCBT43Service.device = device;
			Bundle bundle = new Bundle();
			bundle.putString(BluetoothDevice.EXTRA_DEVICE, device.getAddress());
			send(actMenuHandler, AM_CONNECT_MSG, bundle);
			ble.discoverServices();
		} else if (newStatus == BluetoothProfile.STATE_DISCONNECTED) {
			// Only one data screen is told, sleep before activity; the menu is told in every case.
			if (AppsDeviceParameters.isSleepAct) {
				send(sleepHandler, AM_DISCONNECT_MSG, null);
			} else if (AppsDeviceParameters.isActivityAct) {
				send(activityHandler, AM_DISCONNECT_MSG, null);
			}
			send(actMenuHandler, AM_DISCONNECT_MSG, null);
		}
	}

	public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Broadcast-only devices are not offered to the menu.
		if (!checkIfBroadcastMode(scanRecord)) {
			Bundle bundle = new Bundle();
			bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
			bundle.putInt(EXTRA_RSSI, rssi);
			bundle.putInt(EXTRA_SOURCE, DEVICE_SOURCE_SCAN);
			send(actMenuHandler, GATT_DEVICE_FOUND_MSG, bundle);
		}
	}

	public void onDescriptorRead(byte[] descriptorRead, UUID uuid, int status) {
	}

	/**
	 * Scheduled by connect, it runs 15 s later unless onServicesDiscovered has cancelled its Timer
	 * first.
	 */
	static class ConnectTimeoutTask extends TimerTask {

		final LPCBT43Service service;

		ConnectTimeoutTask(LPCBT43Service service) {
			this.service = service;
		}

		@Override
		public void run() {
			this.service.ble.disconnect();
		}
	}

	static class ScanTimeoutTask extends TimerTask {

		final LPCBT43Service service;

		ScanTimeoutTask(LPCBT43Service service) {
			this.service = service;
		}

		@Override
		public void run() {
			this.service.scan(false);
			Intent localIntent = new Intent("com.ihealth.msg.ble.idle");
			this.service.sendBroadcast(localIntent);
		}
	}

	/**
	 * setContext both stores the Activity and builds ble, so a client binds, calls setContext, and
	 * only then scans or connects.
	 */
	public static class LocalBinder extends Binder implements BleService.LocalBinder {

		final LPCBT43Service service;

		public LocalBinder(LPCBT43Service service) {
			this.service = service;
		}

		@Override
		public LPCBT43Service getService() {
			return this.service;
		}

		@Override
		public void setContext(Activity activity) {
			LPCBT43Service.mActivity = activity;
			this.service.setBLE();
		}
	}
}
