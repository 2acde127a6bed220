/*
 * Compile-time stand-in for the Samsung BLE SDK's GATT descriptor (see BluetoothGatt): the member the app calls.
 */
package com.samsung.android.sdk.bt.gatt;

public abstract class BluetoothGattDescriptor {

	public abstract BluetoothGattCharacteristic getCharacteristic();
}
