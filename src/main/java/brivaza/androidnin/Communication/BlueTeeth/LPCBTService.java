/*
 * Runs the same AM protocol as LPCBT43Service, but through the Samsung SDK's GATT proxy instead of
 * the BLE library. It overrides the transport methods (scan, readCharacteristic, connect,
 * disconnect, sendData), so request, analyseCommand and the parent's commands work unchanged on
 * top. The proxy arrives asynchronously: onCreate asks the adapter for profile 7, then
 * GattProfileListener stores it and registers GattCallback. GattCallback takes the SDK's events
 * and feeds them back into the parent, posting to the same static handlers with literal message
 * codes and passing incoming frames to analyseCommand.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.samsung.android.sdk.bt.gatt.BluetoothGatt;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCallback;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic;
import com.samsung.android.sdk.bt.gatt.BluetoothGattDescriptor;
import com.samsung.android.sdk.bt.gatt.BluetoothGattService;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.AppsDeviceParameters;

/**
 * AM3 over the Samsung BLE SDK (Samsung devices on API 17): the AM protocol of LPCBT43Service, carried by the SDK's
 * GATT profile (profile 7) instead of the BLE library; the SDK's events come to GattCallback.
 */
public class LPCBTService extends LPCBT43Service {

	/**
	 * Set and cleared by GattProfileListener; every transport override calls through it, so none
	 * of them can run before the proxy connects.
	 */
	BluetoothGatt mBluetoothGatt;
	BluetoothGattCallback mGattCallbacks = new GattCallback(this);
	/**
	 * Returned instead of the parent's binder; its setContext does nothing, so binding through it
	 * never calls setBLE and the traffic goes through the overrides.
	 */
	private IBinder mLocalBinder = new LocalBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
		BluetoothAdapter.getDefaultAdapter().getProfileProxy(this, new GattProfileListener(this), 7);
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
		// Looks up the IDPS service for the static device, which connect sets, so reads need a
		// device connected through this class.
		mBluetoothGatt.readCharacteristic(mBluetoothGatt.getService(device, IDPS_SERVICE).getCharacteristic(characteristic));
	}

	/**
	 * Records the state as well, so isEnableNotification matches what was asked of the SDK.
	 */
	void enableNotification(boolean enable, BluetoothGattCharacteristic characteristic) {
		mBluetoothGatt.setCharacteristicNotification(characteristic, enable);
		setEnableNotification(enable);
	}

	@Override
	public boolean connect(BluetoothDevice device, boolean bSupportGatt) {
		// Stored before connecting because readCharacteristic and the callbacks read the static
		// device; unlike the parent, no connect timeout is scheduled here.
		LPCBTService.device = device;
		return mBluetoothGatt.connect(device, false);
	}

	@Override
	public void disconnect(BluetoothDevice device) {
		mBluetoothGatt.cancelConnection(device);
	}

	@Override
	public void sendData(BluetoothDevice device, byte[] data) {
		// The characteristic is looked up on every send, and the value is set on it just before
		// the write.
		BluetoothGattCharacteristic characteristic = mBluetoothGatt.getService(device, AM_SERVICE)
				.getCharacteristic(AM_CHRASTERISTIC_SEND);
		characteristic.setValue(data);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	static class GattProfileListener implements BluetoothProfile.ServiceListener {
		final LPCBTService service;

		GattProfileListener(LPCBTService service) {
			this.service = service;
		}

		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			// 7 is the GATT profile
			if (profile == 7) {
				// registerApp ties GattCallback to the proxy so the SDK's events start reaching
				// it.
				service.mBluetoothGatt = (BluetoothGatt) proxy;
				service.mBluetoothGatt.registerApp(service.mGattCallbacks);
			}
		}

		@Override
		public void onServiceDisconnected(int profile) {
			if (profile == 7) {
				// Unregisters before dropping the reference, so the callbacks stop together with
				// the proxy.
				if (service.mBluetoothGatt != null) {
					service.mBluetoothGatt.unregisterApp();
				}
				service.mBluetoothGatt = null;
			}
		}
	};

	static class GattCallback extends BluetoothGattCallback {
		final LPCBTService service;

		GattCallback(LPCBTService service) {
			this.service = service;
		}

		public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
			String msg = "onConnectionStateChange (" + device.getAddress() + ")";
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Events that arrive after the proxy has gone are ignored.
				if (service.mBluetoothGatt != null) {
					Message message;
					Bundle bundle;
					bundle = new Bundle();
					// Message 1 carries the address under EXTRA_DEVICE, in the same bundle shape
					// the parent sends on connect; discovery then leads to onServicesDiscovered.
					message = Message.obtain(LPCBTService.actMenuHandler, 1);
					bundle.putString(BluetoothDevice.EXTRA_DEVICE, device.getAddress());
					message.setData(bundle);
					message.sendToTarget();
					service.mBluetoothGatt.discoverServices(device);
				}
			}
			if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				if (service.mBluetoothGatt != null) {
					msg = "isSleepAct " + AppsDeviceParameters.isSleepAct + " isActivityAct "
							+ AppsDeviceParameters.isActivityAct;
					// As in the parent, only one data screen hears of the disconnect, sleep before
					// activity.
					if (AppsDeviceParameters.isSleepAct) {
						Message.obtain(service.sleepHandler, 2).sendToTarget();
					} else {
						if (AppsDeviceParameters.isActivityAct) {
							Message.obtain(service.activityHandler, 2).sendToTarget();
						}
					}
					Message.obtain(LPCBTService.actMenuHandler, 2).sendToTarget();
				}
			}
		}

		public void onServicesDiscovered(BluetoothDevice device, int status) {
			// The local named service hides the field, hence this.service for the LPCBTService.
			BluetoothGattService service = this.service.mBluetoothGatt.getService(device, LPCBTService.AM_SERVICE);
			if (service == null) {
				// All three outcomes send message 3; BleStatus is set first, 0 here and 1 once
				// notification is on, so the menu can tell which outcome it was.
				ActMenu.BleStatus = 0;
				Message.obtain(LPCBTService.actMenuHandler, 3).sendToTarget();
			} else {
				BluetoothGattCharacteristic characteristic = service.getCharacteristic(LPCBTService.AM_CHRASTERISTIC_REC);
				if (characteristic == null) {
					ActMenu.BleStatus = 0;
					Message.obtain(LPCBTService.actMenuHandler, 3).sendToTarget();
				} else {
					this.service.enableNotification(true, characteristic);
					ActMenu.BleStatus = 1;
					Message.obtain(LPCBTService.actMenuHandler, 3).sendToTarget();
				}
			}
		}

		public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
			// Prints the frame as hex to standard output, then decodes it the parent's way.
			System.out.println(this.service.Bytes2HexString(characteristic.getValue(), characteristic.getValue().length));
			this.service.analyseCommand(characteristic.getValue());

		}

		@Override
		public void onDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
			// A descriptor read enables notification again on its characteristic.
			BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
			service.enableNotification(true, characteristic);
		}

		public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
			UUID uuid = characteristic.getUuid();
			String HexStr = service.Bytes2HexString(characteristic.getValue(), characteristic.getValue().length);
			// Same chain as the parent's onCharacteristicRead, but the text is decoded as UTF-8.
			// Each branch requests the next string, and the serial, kept as hex, ends the chain.
			if (uuid.equals(LPCBTService.STRING_PROTOCOL_STRING)) {
				try {
					LPCBTService.protocol = new String(characteristic.getValue(), "UTF-8");
					String msg = "protocol:" + LPCBTService.protocol;

					service.read_uuid_read_31(LPCBTService.device);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			if (uuid.equals(LPCBTService.STRING_ACCESSORY_NAME)) {
				try {
					LPCBTService.acceName = new String(characteristic.getValue(), "UTF-8");
					String msg = "acceName:" + LPCBTService.acceName;
					service.read_uuid_read_26(LPCBTService.device);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			if (uuid.equals(LPCBTService.STRING_FIRMWARE_VERSION)) {
				try {
					LPCBTService.acceFirm = new String(characteristic.getValue(), "UTF-8");
					String msg = "acceFirm:" + LPCBTService.acceFirm;
					service.read_uuid_read_27(LPCBTService.device);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			if (uuid.equals(LPCBTService.STRING_HARDWARE_VERSION)) {
				try {
					LPCBTService.acceHard = new String(characteristic.getValue(), "UTF-8");
					String msg = "acceHard:" + LPCBTService.acceHard;
					service.read_uuid_read_29(LPCBTService.device);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			if (uuid.equals(LPCBTService.STRING_ACCESSORY_MANUFA)) {
				try {
					LPCBTService.acceManu = new String(characteristic.getValue(), "UTF-8");
					String msg = "acceManu:" + LPCBTService.acceManu;
					service.read_uuid_read_24(LPCBTService.device);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			if (uuid.equals(LPCBTService.STRING_ACCESSORY_MODEL)) {
				try {
					LPCBTService.acceMode = new String(characteristic.getValue(), "UTF-8");
					String msg = "acceMode:" + LPCBTService.acceMode;
					service.read_uuid_read_25(LPCBTService.device);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			if (uuid.equals(LPCBTService.STRING_ACCESSORY_SERIAL)) {
				LPCBTService.acceSeri = service.Bytes2HexString(characteristic.getValue(), characteristic.getValue().length);
				String msg = "acceSeri:" + LPCBTService.acceSeri;
			}
		}

		public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Broadcast-only and null devices are dropped; the rest go to the menu as message 0
			// with the RSSI and a source of 0.
			boolean isBroadcast = service.checkIfBroadcastMode(scanRecord);
			if (!isBroadcast) {
				if (device == null) {
					String msg = "scandevice " + device;
				} else {
					Bundle b;
					android.os.Message message1;
					b = new Bundle();
					message1 = Message.obtain(LPCBTService.actMenuHandler, 0);
					b.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
					b.putInt("RSSI", rssi);
					b.putInt("SOURCE", 0);
					message1.setData(b);
					message1.sendToTarget();
				}
			} else {
				String msg = "device =" + LPCBTService.device + " is in Broadcast mode, hence not displaying";
			}
		}

	};

	public static class LocalBinder extends Binder implements BleService.LocalBinder {

		final LPCBTService service;

		public LocalBinder(LPCBTService lpcbtservice) {
			this.service = lpcbtservice;
		}

		/**
		 * Gives bound clients the subclass itself, so its overrides are the ones they call.
		 */
		public LPCBTService getService() {
			return service;
		}

		/**
		 * Empty because this subclass has no BLE library object to build.
		 */
		public void setContext(Activity activity) {

		}

	}
}
