package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

class SetWifiByBuletooth$1 implements AdapterView.OnItemClickListener {

	final SetWifiByBuletooth activity;

	SetWifiByBuletooth$1(SetWifiByBuletooth activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		activity.mBtAdapter.cancelDiscovery();
		try {
			BluetoothDevice bluetoothdevice = (BluetoothDevice) activity.devicelist.get(position);
			activity.socket = bluetoothdevice
					.createRfcommSocketToServiceRecord(activity.uuid);
			BluetoothSocket bluetoothsocket = activity.socket;
			activity.socket.connect();
			activity.messageListener = new Thread(new SetWifiByBuletooth$BluetoothSocketListener(activity, activity.socket));
			activity.messageListener.start();
			
			if (activity.socket != null) {
				activity.isSocketConnected = true;
			}
			
			activity.sendMessage(activity.socket, activity.Connection());
			activity.GetWiFiInf();
		} catch (IOException ioexception) {
			String msg;
			msg = (new StringBuilder(" socket.connect() :")).append(ioexception.getMessage()).toString();
		}
	}
};
