/*
 * Handler built with the no-argument constructor, so it handles messages on the thread that
 * created it. BleService codes pass the found device to a helper or record identification, AM user
 * id and battery into ActMenu fields and start the numbered ActMenu$1$n helpers; AM_USER_SET and
 * AM_DISCONNECT_MSG flip the device manager's AM3 connected state; the three ActMenu binding codes
 * open Yes/No dialogs.
 */
package brivaza.androidnin.start;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import androidNin1.Start.R;

import brivaza.androidnin.Communication.BlueTeeth.BleService;

/**
 * ActMenu的AM3处理：BLE服务发现AM3就连接，连上后验证、读用户，再按云端的绑定情况询问绑定、替换或重新绑定。
 */
class ActMenu$1 extends Handler {
	final ActMenu this$0;

	ActMenu$1(ActMenu this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case BleService.GATT_DEVICE_FOUND_MSG:
			BluetoothDevice device = msg.getData().getParcelable(BluetoothDevice.EXTRA_DEVICE);
			// String.valueOf turns a missing name into the text null, which never contains AM3, so
			// unnamed devices are skipped.
			if (String.valueOf(device.getName()).contains("AM3")) {
				new ActMenu$1$1(this, device).start();
			}
			break;
		case BleService.AM_READY_MSG:
			new ActMenu$1$2(this).start();
			break;
		case BleService.AM_IDEN_MSG:
			this$0.isInd = msg.getData().getBoolean(BleService.VALUE_IDENTIFICATION);
			new ActMenu$1$3(this).start();
			break;
		case BleService.AM_VALUE_ID:
			this$0.amUserId = msg.getData().getInt(BleService.VALUE_AMUSERID);
			new ActMenu$1$4(this).start();
			break;
		case BleService.AM_VALUE_BATTERY:
			ActMenu.amBattery = msg.getData().getInt(BleService.VALUE_BATTERY);
			break;
		case BleService.AM_USER_SET:
			// The MAC read from the AM becomes the cloud user MAC before the state is set to
			// connected.
			AppsDeviceParameters.cloudUserMac = this$0.macfromAM;
			this$0.deviceManager.setAm3ConnectState(true);
			break;
		case BleService.AM_DISCONNECT_MSG:
			this$0.deviceManager.setAm3ConnectState(false);
			// 断开的AM再扫描到时重新连接
			this$0.mapScanDevice.remove(this$0.myDevice.getAddress().replace(":", ""));
			break;
		case ActMenu.BOUND_AM:
			showAMDialog(msg, R.string.am_bound_message, new ActMenu$1$5(this), new ActMenu$1$6(this));
			break;
		case ActMenu.REPLACE_AM:
			showAMDialog(msg, R.string.am_replace_message, new ActMenu$1$7(this), new ActMenu$1$8(this));
			break;
		case ActMenu.AGAIN_AM:
			showAMDialog(msg, R.string.am_again_message, new ActMenu$1$9(this), new ActMenu$1$10(this));
			break;
		default:
			break;
		}
	}

	// 云端绑定的AM的Mac随消息而来
	private void showAMDialog(Message msg, int message, DialogInterface.OnClickListener yes,
			DialogInterface.OnClickListener no) {
		// msg.obj must be a String, or this cast throws; the value is stored before the dialog
		// appears.
		ActMenu.macIDfromCloud = (String) msg.obj;
		new AlertDialog.Builder(this$0).setMessage(message).setPositiveButton(R.string.Yes, yes)
				.setNegativeButton(R.string.No, no).create().show();
	}
}
