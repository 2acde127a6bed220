/*
 * Lets the user pick a paired Bluetooth device, opens an RFCOMM socket to it and exchanges bytes
 * over it. onCreate checks the adapter, requests enabling and discoverability, and lists the
 * paired devices. A click starts a background thread that connects, starts a reader thread, sends
 * the fixed Connection bytes and then, on the UI thread, fills the security-type spinner. Those
 * threads share the activity's fields: socket, flag and the receive buffer. SetupCommand packs the
 * SSID, security type and password into a 66-byte packet.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import androidNin1.Start.R;

public class SetWifiByBuletooth extends Activity {
	/**
	 * Service UUID passed to createRfcommSocketToServiceRecord when a listed device is clicked.
	 */
	UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	BluetoothSocket socket;
	BluetoothAdapter mBtAdapter;
	ArrayList devicelist;
	private ListView listView;
	private static int DISCOVER_REQUEST = 1;
	private ArrayAdapter deviceArrayAdapter;
	Thread messageListener;
	/**
	 * Loop condition of the reader thread: set true when the thread starts and cleared in
	 * onDestroy.
	 */
	boolean flag;
	/**
	 * Receive buffer and byte count, written by the reader thread on each read.
	 */
	byte[] bufferciv;
	int lenReciv;
	WifiConfiguration wificfg;
	private Spinner mySpinner;
	private WifiManager mWifiManager;
	private ArrayAdapter adapter;
	/**
	 * Spinner entries; the selected index becomes wifiType, so this order fixes the codes 0 to 4.
	 */
	private static final String[] secuType = {"OPEN", "WEP", "WPA", "WPA2", "WPA/WPA2"};
	/**
	 * Set true only after connect has returned on the click thread.
	 */
	boolean isSocketConnected;
	LayoutInflater wifiPwdInput;
	Button btnSentWifiInfo;
	Button btnSentHandShake;
	BroadcastReceiver btReceiver;
	String ssid;
	String wifiPwd;
	byte wifiType;

	/**
	 * The default adapter is fetched here, so onCreate can finish the activity when the device has
	 * no Bluetooth.
	 */
	public SetWifiByBuletooth() {
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		devicelist = new ArrayList();
		flag = false;
		isSocketConnected = false;
	}

	/**
	 * Must run on the UI thread after onCreate has set mySpinner; the click thread posts it there
	 * once the socket is up. The current SSID is wrapped in double quotes before it is compared
	 * with each configured network's SSID.
	 */
	final void GetWiFiInf() {
		wifiPwdInput = (LayoutInflater) getSystemService("layout_inflater");
		adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, secuType);
		mWifiManager = (WifiManager) getSystemService("wifi");
		List<WifiConfiguration> list = mWifiManager.getConfiguredNetworks();
		WifiManager wifimanager = mWifiManager;
		ssid = (new StringBuilder("\"")).append(wifimanager.getConnectionInfo().getSSID()).append("\"").toString();
		for (ScanResult result : mWifiManager.getScanResults()) {
			String scanInfo = (new StringBuilder(String.valueOf(result.SSID))).append("   ").append(result.capabilities).toString();
		}
		for (int i = 0; i < list.size(); i++) {
			String configuredSsid = ((WifiConfiguration) list.get(i)).SSID;
			if (ssid.equals(((WifiConfiguration) list.get(i)).SSID)) {
				String networkInfo = (new StringBuilder(String.valueOf(ssid))).append("  ")
						.append(((WifiConfiguration) list.get(i)).preSharedKey).toString();
			}
		}

		mySpinner.setAdapter(adapter);
		mySpinner.setOnItemSelectedListener(new SecurityTypeSelectedListener(this));
	}

	// Layout: [0] = 0, [1] = security type, [2..33] = SSID, [34..65] = password
	private byte[] SetupCommand(String ssidName, byte securityType, String password) {
		// The password is padded into a fixed 32-byte field; a password over 32 bytes makes
		// arraycopy throw IndexOutOfBoundsException.
		byte pwdField[] = new byte[32];
		byte bytes[] = password.getBytes();
		System.arraycopy(bytes, 0, pwdField, 0, bytes.length);
		int j;
		int pwdLen = pwdField.length;
		int ssidLen = ssidName.getBytes().length;
		j = 0;
		// pwdLen is always 32, so the packet is always 66 bytes; e.g. SSID "ab", type 2, password
		// "pw" gives 0, 2, 'a', 'b', zeros through index 33, then 'p', 'w', and zeros through
		// index 65.
		bytes = new byte[34 + pwdLen];
		bytes[0] = 0;
		bytes[1] = securityType;
		for (; j < ssidLen; j++) {
			bytes[j + 2] = ssidName.getBytes()[j];
		}

		// An SSID over 32 bytes runs past index 33, where the password loop overwrites it; over 64
		// bytes it throws.
		for (j = ssidLen + 2; j < 34; j++) {
			bytes[j] = 0;
		}

		for (j = 34; j < pwdLen + 34; j++) {
			bytes[j] = pwdField[j - 34];
		}

		ssidName = Bytes2HexString(bytes, bytes.length);
		return bytes;
	}

	private void config_listview() {
		// The adapter wraps devicelist itself, so the changes below show in the view after
		// notifyDataSetChanged, and list positions match the devicelist indexes used on click.
		deviceArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, devicelist);
		listView.setAdapter(deviceArrayAdapter);
		devicelist.clear();
		Set<BluetoothDevice> set = mBtAdapter.getBondedDevices();
		if (set != null) {
			for (BluetoothDevice device : set) {
				devicelist.add(device);
				String msg = (new StringBuilder(String.valueOf(device.getName()))).append(":")
						.append(device.getAddress()).toString();
				deviceArrayAdapter.notifyDataSetChanged();
			}

		}
		listView.setOnItemClickListener(new DeviceClickListener(this));
	}

	/**
	 * Writes the whole buffer; an IOException is caught here, so callers are not told that a write
	 * failed.
	 */
	final void sendMessage(BluetoothSocket bluetoothsocket, byte buf[]) {
		try {
			OutputStream outputstream = bluetoothsocket.getOutputStream();
			outputstream.write(buf);
			Bytes2HexString(buf, buf.length);
		} catch (IOException ioexception) {
			String s = ioexception.getMessage();
		}
	}

	/**
	 * Each byte becomes two uppercase hex digits, returned as character bytes twice len long; e.g.
	 * {10, -1} gives "0AFF", since masking with 0xff turns -1 into 255.
	 */
	public byte[] Bytes2Hex(byte src[], int len) {
		String ret = "";
		for (int i = 0; i < len; i++) {
			String hex = String.format("%02X", Integer.valueOf(src[i] & 0xff));
			ret = (new StringBuilder(String.valueOf(ret))).append(hex).toString();
		}

		return ret.getBytes();
	}

	/**
	 * Same encoding as Bytes2Hex, returned as a String; the reader passes only the count it read
	 * as len.
	 */
	public String Bytes2HexString(byte src[], int len) {
		String ret = "";
		for (int i = 0; i < len; i++) {
			String hex = String.format("%02X", Integer.valueOf(src[i] & 0xff));
			ret = (new StringBuilder(String.valueOf(ret))).append(hex).toString();
		}

		return ret;
	}

	/**
	 * Fixed 7-byte message that the click thread sends right after connecting.
	 */
	public byte[] Connection() {
		byte idb[] = {-80, 4, 0, 1, -87, -15, -101};
		String hex = Bytes2HexString(idb, idb.length);
		return idb;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_wifi_by_bluetooth);
		listView = (ListView) findViewById(R.id.lv_set_wifi_device_list);
		mySpinner = (Spinner) findViewById(R.id.sp_set_wifi_security_type);
		if (mBtAdapter == null) {
			Toast.makeText(getApplication(), R.string.no_bluetooth, Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else if (!mBtAdapter.isEnabled()) {
			// The enable request is not awaited, so the code below runs while Bluetooth may still
			// be off.
			Intent intent1 = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
			startActivity(intent1);
		}
		// The discoverability result comes back under DISCOVER_REQUEST.
		Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
		startActivityForResult(intent, DISCOVER_REQUEST);
		config_listview();
	}

	// the socket closed, its listener ends
	@Override
	protected void onDestroy() {
		// Cleared before the close so the reader loop does not start another read.
		flag = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.getMessage();
		}
		super.onDestroy();
	}

	static class DeviceClickListener implements AdapterView.OnItemClickListener {

		final SetWifiByBuletooth activity;

		DeviceClickListener(SetWifiByBuletooth activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView adapterview, View view, final int position, long id) {
			// An ongoing discovery scan slows connection attempts, so it is stopped first.
			activity.mBtAdapter.cancelDiscovery();
			new Thread() {// the connect waits for the device: off the UI thread
			public void run() {
			try {
				BluetoothDevice bluetoothdevice = (BluetoothDevice) activity.devicelist.get(position);
				activity.socket = bluetoothdevice
						.createRfcommSocketToServiceRecord(activity.uuid);
				BluetoothSocket bluetoothsocket = activity.socket;
				// Blocks until connected or throws; every later step runs only after a successful
				// connect.
				activity.socket.connect();
				// The reader starts before the first send, so a reply to the Connection bytes can
				// be read.
				activity.messageListener = new Thread(new BluetoothSocketListener(activity, activity.socket));
				activity.messageListener.start();

				if (activity.socket != null) {
					activity.isSocketConnected = true;
				}

				activity.sendMessage(activity.socket, activity.Connection());
				// GetWiFiInf touches views, so it is posted to the UI thread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.GetWiFiInf();
					}
				});
			} catch (IOException ioexception) {
				// After a failed connect nothing else runs: isSocketConnected stays false and no
				// reader starts.
				String msg;
				msg = (new StringBuilder(" socket.connect() :")).append(ioexception.getMessage()).toString();
			}
			}
			}.start();
		}
	};

	static class SecurityTypeSelectedListener implements AdapterView.OnItemSelectedListener {

		final SetWifiByBuletooth activity;

		SecurityTypeSelectedListener(SetWifiByBuletooth activity) {
			this.activity = activity;
		}

		@Override
		public void onItemSelected(AdapterView parent, View view, int position, long id) {
			// Stores the spinner index as the security code; e.g. choosing "WPA2" stores 3.
			activity.wifiType = (byte) position;
		}

		@Override
		public void onNothingSelected(AdapterView adapterview) {

		}
	};

	/**
	 * Reads the connected socket on its own thread until end of stream, an IOException, or flag is
	 * cleared.
	 */
	static class BluetoothSocketListener implements Runnable {

		final SetWifiByBuletooth activity;
		private BluetoothSocket socket;

		public BluetoothSocketListener(SetWifiByBuletooth activity, BluetoothSocket socket) {
			this.activity = activity;
			this.socket = socket;
		}

		public void run() {
			activity.bufferciv = new byte[1024];
			activity.flag = true;
			try {
				InputStream inputStream = socket.getInputStream();
				while (activity.flag) {
					// Blocks until data arrives; returns up to 1024 bytes, or -1 at end of stream,
					// which ends the loop.
					activity.lenReciv = inputStream.read(activity.bufferciv);
					if (activity.lenReciv != -1) {
						activity.Bytes2HexString(activity.bufferciv, activity.lenReciv);
					} else {
						break;
					}
				}
			} catch (IOException e) {
				// An IOException, as when onDestroy closes the socket, ends the thread.
				e.getMessage();
				return;
			}
		}

	}
}
