/*
 * Stand-in for the BLE library the app was built with (com.brivaza.android.ble.BLE, a wrapper of Android 4.3's GATT
 * that no registry serves). It keeps the last GATT event in static fields, which the app's ConcreteSubject reads, and
 * reports each event to the Subject it was given. The peripherals "in range" are the objects in BLE.inRange (a device
 * stand-in such as devices.Am3); a peripheral answers a write by calling notifyCharacteristic on the BLE it was written
 * through, which reaches the app when it turned notification on. A peripheral that comes into range (comeIntoRange) is
 * found by the phone's scan if one is running; one that goes out of range (goOutOfRange) drops the phone's connection to it.
 * The phone's BLE is the last one made.
 */
package com.brivaza.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.brivaza.android.bluetoothCallback.Subject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BLE {

	public interface Peripheral {
		BluetoothDevice getDevice();

		byte[] getScanRecord();

		byte[] read(UUID characteristic);

		void write(BLE ble, byte[] value);
	}

	public static final List<Peripheral> inRange = new CopyOnWriteArrayList<Peripheral>();

	private static BluetoothDevice bluetoothDevice;
	private static int status;
	private static int newState;
	private static int rssi;
	private static byte[] scanRecord;
	private static byte[] characteristicChangedValue;
	private static byte[] characteristicReadValue;
	private static byte[] descriptorReadValue;
	private static UUID charUuid;

	private static BLE phone;

	private final Subject subject;
	private volatile Peripheral connected;
	private boolean notification;
	private volatile boolean scanning;

	public BLE(Context context, Subject subject) {
		this.subject = subject;
		phone = this;
	}

	public void scan(boolean enable) {
		scanning = enable;
		if (enable) {
			for (Peripheral peripheral : inRange) {
				found(peripheral);
			}
		}
	}

	private void found(Peripheral peripheral) {
		bluetoothDevice = peripheral.getDevice();
		rssi = -60;
		scanRecord = peripheral.getScanRecord();
		subject.onScanResultNotifyObserver();
	}

	public static void comeIntoRange(Peripheral peripheral) {
		inRange.add(peripheral);
		if (phone != null && phone.scanning) {
			phone.found(peripheral);
		}
	}

	public static void goOutOfRange(Peripheral peripheral) {
		inRange.remove(peripheral);
		if (phone != null && phone.connected == peripheral) {
			phone.disconnect();
		}
	}

	public boolean connect(String address) {
		for (Peripheral peripheral : inRange) {
			if (peripheral.getDevice().getAddress().equals(address)) {
				connected = peripheral;
				bluetoothDevice = peripheral.getDevice();
				status = 0;
				newState = BluetoothProfile.STATE_CONNECTED;
				subject.onConnectionStateChangeNotifyObserver();
				return true;
			}
		}
		return false;
	}

	public void disconnect() {
		if (connected != null) {
			bluetoothDevice = connected.getDevice();
			connected = null;
			notification = false;
			status = 0;
			newState = BluetoothProfile.STATE_DISCONNECTED;
			subject.onConnectionStateChangeNotifyObserver();
		}
	}

	public void discoverServices() {
		subject.onServicesDiscoveredNotifyObserver(connected != null);
	}

	public void setCharacteristicNotification(UUID service, UUID characteristic, boolean enable) {
		notification = enable;
	}

	public void readCharacteristic(UUID service, UUID characteristic) {
		characteristicReadValue = connected.read(characteristic);
		charUuid = characteristic;
		status = characteristicReadValue == null ? 1 : 0;
		subject.onCharacteristicReadNotifyObserver();
	}

	public boolean writeCharacteristic(UUID service, UUID characteristic, byte[] value) {
		if (connected == null) {
			return false;
		}
		connected.write(this, value);
		return true;
	}

	public void notifyCharacteristic(byte[] value) {
		if (notification) {
			characteristicChangedValue = value;
			subject.onCharacteristicChangedNotifyObserver();
		}
	}

	public static BluetoothDevice getBluetoothDevice() {
		return bluetoothDevice;
	}

	public static int getStatus() {
		return status;
	}

	public static int getNewState() {
		return newState;
	}

	public static int getRssi() {
		return rssi;
	}

	public static byte[] getScanRecord() {
		return scanRecord;
	}

	public static byte[] getCharacteristicChangedValue() {
		return characteristicChangedValue;
	}

	public static byte[] getCharacteristicReadValue() {
		return characteristicReadValue;
	}

	public static byte[] getDescriptorReadValue() {
		return descriptorReadValue;
	}

	public static UUID getCharUuid() {
		return charUuid;
	}
}
