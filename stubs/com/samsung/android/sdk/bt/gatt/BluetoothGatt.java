/*
 * Compile-time stand-in for the Samsung BLE SDK's GATT profile proxy (com.samsung.android.sdk.bt.gatt, Android 4.2
 * Samsung devices only; no registry serves it). Only the members the app's LPCBTService calls; the SDK gives the
 * object through BluetoothProfile.ServiceListener, so nothing here is ever made on other devices.
 */
package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.util.UUID;

public abstract class BluetoothGatt implements BluetoothProfile {

	public abstract boolean registerApp(BluetoothGattCallback callback);

	public abstract void unregisterApp();

	public abstract boolean startScan();

	public abstract void stopScan();

	public abstract boolean connect(BluetoothDevice device, boolean autoConnect);

	public abstract void cancelConnection(BluetoothDevice device);

	public abstract boolean discoverServices(BluetoothDevice device);

	public abstract BluetoothGattService getService(BluetoothDevice device, UUID uuid);

	public abstract boolean readCharacteristic(BluetoothGattCharacteristic characteristic);

	public abstract boolean writeCharacteristic(BluetoothGattCharacteristic characteristic);

	public abstract boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable);
}
