/*
 * Compile-time stand-in for the Samsung BLE SDK's GATT callback (see BluetoothGatt): the callbacks the app overrides,
 * which do nothing unless overridden, as in the SDK.
 */
package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothDevice;

public abstract class BluetoothGattCallback {

	public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
	}

	public void onServicesDiscovered(BluetoothDevice device, int status) {
	}

	public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
	}

	public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
	}

	public void onDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
	}

	public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
	}
}
