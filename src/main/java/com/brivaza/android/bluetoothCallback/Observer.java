/*
 * Callback interface for the Bluetooth events ConcreteSubject forwards. update carries no data,
 * while the other methods receive the event's device, bytes, UUID or status values.
 */
package com.brivaza.android.bluetoothCallback;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public interface Observer {
	public abstract void update();
	public abstract void onServicesDiscovered(BluetoothDevice device, int status);
	public abstract void onCharacteristicRead(byte[] characteristicRead, UUID uuid, int status);
	public abstract void onCharacteristicChanged(byte[] data);
	public abstract void onConnectionStateChange(BluetoothDevice device, int status, int newStatus);
	public abstract void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);
	public abstract void onDescriptorRead(byte[] descriptorRead, UUID uuid, int status);
}
