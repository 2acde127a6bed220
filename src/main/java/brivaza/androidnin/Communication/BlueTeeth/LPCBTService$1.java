package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothProfile;

import com.samsung.android.sdk.bt.gatt.BluetoothGatt;

class LPCBTService$1 implements BluetoothProfile.ServiceListener {
	final LPCBTService service;

	LPCBTService$1(LPCBTService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		// 7 is the GATT profile
		if (profile == 7) {
			service.mBluetoothGatt = (BluetoothGatt) proxy;
			service.mBluetoothGatt.registerApp(service.mGattCallbacks);
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		if (profile == 7) {
			if (service.mBluetoothGatt != null) {
				service.mBluetoothGatt.unregisterApp();
			}
			service.mBluetoothGatt = null;
		}
	}
};
