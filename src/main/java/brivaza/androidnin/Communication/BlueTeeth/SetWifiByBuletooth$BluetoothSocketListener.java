package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;

class SetWifiByBuletooth$BluetoothSocketListener implements Runnable {

	final SetWifiByBuletooth activity;
	private BluetoothSocket socket;

	public SetWifiByBuletooth$BluetoothSocketListener(SetWifiByBuletooth activity, BluetoothSocket socket) {
		this.activity = activity;
		this.socket = socket;
	}

	public void run() {
		activity.bufferciv = new byte[1024];
		activity.flag = true;
		try {
			InputStream inputStream = socket.getInputStream();
			while (activity.flag) {
				activity.lenReciv = inputStream.read(activity.bufferciv);
				if (activity.lenReciv != -1) {
					activity.Bytes2HexString(activity.bufferciv, activity.lenReciv);
				} else {
					break;
				}
			}
		} catch (IOException e) {
			e.getMessage();
			return;
		}
	}

}
