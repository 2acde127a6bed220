/*
 * Compile-time stand-in for the Samsung BLE SDK's GATT characteristic (see BluetoothGatt): the members the app calls.
 */
package com.samsung.android.sdk.bt.gatt;

import java.util.UUID;

public abstract class BluetoothGattCharacteristic {

	public abstract UUID getUuid();

	public abstract byte[] getValue();

	public abstract boolean setValue(byte[] value);
}
