package brivaza.androidnin.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import androidNin1.Start.R;
import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.Communication.BlueTeeth.BpControls;
import brivaza.androidnin.Menu.Bp_Act.Measure_InputActivity;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_HSTest;
import brivaza.androidnin.device.DeviceManager;
import devices.Hs5Bluetooth;

@RunWith(RobolectricTestRunner.class)
public class ActMenuDeviceListTest {

	DeviceManager deviceManager = DeviceManager.getInstance();

	@Before
	public void bluetoothOnNothingConnected() throws Exception {
		new ActMenuTest().freshState();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	static BluetoothSocket socket(String address, String name) throws Exception {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// a real socket knows its device; Robolectric's shadow leaves it out
		ReflectionHelpers.setField(socket, "mDevice", device);
		return socket;
	}

	// the menu's button pressed, the device list it opens
	static Bluetooth_DeviceList listFrom(int button) {
		ActMenu menu = ActMenuTest.menuFor("Guest").get();
		menu.v2.findViewById(button).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Bluetooth_DeviceList.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Bluetooth_DeviceList.class, intent).setup().get();
	}

	static Intent opened(Bluetooth_DeviceList list, String name) {
		ListView listView = (ListView) list.findViewById(R.id.lv_bluetooth_device_list);
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			if (listView.getAdapter().getItem(i).equals(name)) {
				listView.performItemClick(null, i, i);
			}
		}
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void twoMonitorsAreListedAndTheChosenOneMeasures() throws Exception {
		for (String name : new String[] { "BP5", "BP7" }) {
			BluetoothSocket socket = socket("00:4D:32:01:00:0" + name.charAt(2), name);
			deviceManager.mapBpConnected.put("004D3201000" + name.charAt(2),
					new BpControls(socket.getRemoteDevice(), socket, RuntimeEnvironment.getApplication()));
		}

		Bluetooth_DeviceList list = listFrom(R.id.bpMeasureButton);

		assertEquals(1, ActMenu.whatTestButton);
		assertEquals(2, ((ListView) list.findViewById(R.id.lv_bluetooth_device_list)).getAdapter().getCount());
		Intent intent = opened(list, "BP7");
		assertEquals(Measure_InputActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("BP7", intent.getStringExtra("deviceType"));
		assertEquals("004D32010007", deviceManager.getCurrentMac());
	}

	@Test
	public void hs5OnlyOnBluetoothGetsItsWiFiFromTheList() throws Exception {
		BluetoothSocket socket = socket("00:4D:32:05:00:09", "iHealth HS5");
		deviceManager.mapHs5Socket.put("004D32050009", socket);
		Hs5Bluetooth hs5 = new Hs5Bluetooth(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		// the phone on a WPA2 network
		WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo home = ShadowWifiInfo.newInstance();
		shadowOf(home).setSSID("home");
		shadowOf(wifiManager).setConnectionInfo(home);
		ScanResult network = new ScanResult();
		network.SSID = home.getSSID();
		network.capabilities = "[WPA2-PSK-CCMP]";
		shadowOf(wifiManager).setScanResults(Arrays.asList(network));
		hs5.networkSsid = home.getSSID();
		hs5.networkPassword = "secret";
		hs5.start();
		Bluetooth_DeviceList list = listFrom(R.id.ActivityButton);

		opened(list, "iHealth HS5");
		ActMenuTest.await(5, () -> hs5.connected);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btSetWiFi_et_Pwd)).setText("secret");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ActMenuTest.await(10, () -> deviceManager.mapHs5Socket.isEmpty());

		assertEquals("secret", hs5.password);
		assertEquals(Measure_Scale_HSTest.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
