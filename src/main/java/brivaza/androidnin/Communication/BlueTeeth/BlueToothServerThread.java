/*
 * Waits for one incoming Bluetooth connection on a server socket inside an AsyncTask. It stores
 * the accepted socket in the public socket field and records the remote device's name once accept
 * returns. Each start call performs a single accept, so it takes at most one client.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import java.io.IOException;

public class BlueToothServerThread {
	public BluetoothDevice remoteDevice;
	String name = "bluetoothserver";
	public BluetoothSocket socket = null;
	String device_name = "";

	BluetoothServerSocket bluetooth_server;

	public BlueToothServerThread(BluetoothServerSocket bluetooth_server) {
		this.bluetooth_server = bluetooth_server;

	}

	public String get_DeviceName() {
		return device_name;
	}

	public void set_DeviceName(String name) {
		this.device_name = name;
	}

	// 在后台等待客户端连接，连接后记录远端设备名
	public void start() {
		AsyncTask<Integer, Void, BluetoothSocket> mTask = new AsyncTask<Integer, Void, BluetoothSocket>() {
			@Override
			protected BluetoothSocket doInBackground(Integer... params) {
				BluetoothSocket myBluetoothSocketPer = null;
				try {
					// accept blocks on the background thread until a client connects. An
					// IOException is swallowed, leaving the result null and the device name
					// unchanged.
					BlueToothServerThread.this.socket = bluetooth_server
							.accept();
					myBluetoothSocketPer = BlueToothServerThread.this.socket;
				} catch (IOException e) {
				}
				return myBluetoothSocketPer;
			}

			@Override
			protected void onPostExecute(BluetoothSocket result) {
				if (result != null) {
					// onPostExecute runs on the main thread, so device_name is updated there and
					// can then be read through get_DeviceName.
					device_name = result.getRemoteDevice().getName();
					String string = device_name;
				}
			}
		};
		// The Integer argument is never read by doInBackground.
		mTask.execute(1);
	}

}
