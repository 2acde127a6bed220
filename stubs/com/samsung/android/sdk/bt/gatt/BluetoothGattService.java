/*
 * Compile-time stand-in for the Samsung BLE SDK's GATT service (see BluetoothGatt): the member the app calls.
 */
package com.samsung.android.sdk.bt.gatt;

import java.util.UUID;

public abstract class BluetoothGattService {

	public abstract BluetoothGattCharacteristic getCharacteristic(UUID uuid);
}
