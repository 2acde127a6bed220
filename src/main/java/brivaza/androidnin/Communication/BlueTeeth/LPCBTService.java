package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;

import com.samsung.android.sdk.bt.gatt.BluetoothGatt;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCallback;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * AM3 over the Samsung BLE SDK (Samsung devices on API 17): the AM protocol of LPCBT43Service, carried by the SDK's
 * GATT profile (profile 7) instead of the BLE library; the SDK's events come to LPCBTService$2.
 */
public class LPCBTService extends LPCBT43Service {

	BluetoothGatt mBluetoothGatt;
	BluetoothGattCallback mGattCallbacks = new LPCBTService$2(this);
	private IBinder mLocalBinder = new LPCBTService$LocalBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
		BluetoothAdapter.getDefaultAdapter().getProfileProxy(this, new LPCBTService$1(this), 7);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mLocalBinder;
	}

	@Override
	void scan(boolean enable) {
		if (enable) {
			mBluetoothGatt.startScan();
		} else {
			mBluetoothGatt.stopScan();
		}
	}

	@Override
	void readCharacteristic(UUID characteristic) {
		mBluetoothGatt.readCharacteristic(mBluetoothGatt.getService(device, IDPS_SERVICE).getCharacteristic(characteristic));
	}

	void enableNotification(boolean enable, BluetoothGattCharacteristic characteristic) {
		mBluetoothGatt.setCharacteristicNotification(characteristic, enable);
		setEnableNotification(enable);
	}

	@Override
	public boolean connect(BluetoothDevice device, boolean bSupportGatt) {
		LPCBTService.device = device;
		return mBluetoothGatt.connect(device, false);
	}

	@Override
	public void disconnect(BluetoothDevice device) {
		mBluetoothGatt.cancelConnection(device);
	}

	@Override
	public void sendData(BluetoothDevice device, byte[] data) {
		BluetoothGattCharacteristic characteristic = mBluetoothGatt.getService(device, AM_SERVICE)
				.getCharacteristic(AM_CHRASTERISTIC_SEND);
		characteristic.setValue(data);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}
}
