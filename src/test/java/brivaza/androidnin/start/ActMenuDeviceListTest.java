package brivaza.androidnin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import androidNin1.Start.R;
import brivaza.androidnin.AppScreens;
import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.Communication.Cloud.Hs5DeviceManager;
import brivaza.androidnin.Communication.Cloud.Hs5DeviceManagerTest;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Bp_Act.BpMeasureJobsTest;
import brivaza.androidnin.Menu.Bp_Act.Measure_InputActivity;
import brivaza.androidnin.Menu.Wt_Act.ManualInput_Scale_Result;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_HSTest;
import brivaza.androidnin.device.DeviceManager;
import devices.Hs5;
import devices.Hs5Bluetooth;

@RunWith(RobolectricTestRunner.class)
public class ActMenuDeviceListTest {

	DeviceManager deviceManager = DeviceManager.getInstance();
	private Hs5 hs5;

	@Before
	public void bluetoothOnNothingConnected() throws Exception {
		new ActMenuTest().freshState();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	// the scale found on Wi-Fi and the measuring screen's flag stay in the app's state: the next tests start without them;
	// the scale switched off, lest the menu's search join it again
	@After
	public void forgetTheScale() throws Exception {
		if (hs5 != null) {
			hs5.close();
		}
		searchesEnded();
		deviceManager.mapHs5WifiConnected.clear();
		Hs5DeviceManager.isFromBtSocket = false;
	}

	// the menu's button pressed, the device list it opens
	static Bluetooth_DeviceList listFrom(ActMenu menu, int button) {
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
		ActMenu menu = ActMenuTest.menuFor("Guest").get();
		BpMeasureJobsTest.found(menu, "BP5");
		BpMeasureJobsTest.found(menu, "BP7");

		Bluetooth_DeviceList list = listFrom(menu, R.id.bpMeasureButton);

		assertEquals(1, ActMenu.whatTestButton);
		assertEquals(2, ((ListView) list.findViewById(R.id.lv_bluetooth_device_list)).getAdapter().getCount());
		Intent intent = opened(list, "BP7");
		assertEquals(Measure_InputActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("BP7", intent.getStringExtra("deviceType"));
		assertEquals("004D32010007", deviceManager.getCurrentMac());
	}

	// the HS5 chosen from the menu's list, the password entered; the list shows the scale's answer, and closes two
	// seconds later
	static Bluetooth_DeviceList setWiFi(ActMenu menu, Hs5Bluetooth hs5, String password, String answer) throws Exception {
		Bluetooth_DeviceList list = listFrom(menu, R.id.ActivityButton);
		opened(list, "iHealth HS5");
		ActMenuTest.await(5, () -> hs5.connected);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btSetWiFi_et_Pwd)).setText(password);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ActMenuTest.await(10, () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()
				&& answer.equals(String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage())));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(list.isFinishing());
		assertEquals("home", hs5.ssid);
		return list;
	}

	// the scale on the phone's network, found and joined by the open menu's own search; then no search an earlier menu
	// started is still under way, lest it join the scale again under the weighing
	public static void foundOnWiFi(Hs5 hs5) throws Exception {
		Hs5DeviceManagerTest.onWiFiWith(hs5);
		ActMenuTest.await(10, () -> !DeviceManager.getInstance().mapHs5WifiConnected.isEmpty());
		searchesEnded();
	}

	// no search for the scale still on: one that an earlier menu's timer started may otherwise join it later
	public static void searchesEnded() throws Exception {
		ActMenuTest.await(30, () -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().endsWith("Hs5DeviceManager")
						&& frame.getMethodName().matches("searchHS5ByUDP|connectDevice"))));
	}

	@Test
	public void hs5OnlyOnBluetoothGetsItsWiFiFromTheListAndMeasures() throws Exception {
		// the phone on a WEP network, which a scan names without the quotes getSSID() gives it
		WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo home = ShadowWifiInfo.newInstance();
		shadowOf(home).setSSID("home");
		shadowOf(wifiManager).setConnectionInfo(home);
		ScanResult network = new ScanResult();
		network.SSID = "home";
		network.capabilities = "[WEP]";
		shadowOf(wifiManager).setScanResults(Arrays.asList(network));
		ActMenuTest.account("hs5@example.com");
		ActMenu menu = ActMenuTest.menuFor("hs5@example.com").get();
		Hs5Bluetooth bluetooth = BpMeasureJobsTest.found(menu, "00:4D:32:05:00:09", "iHealth HS5", Hs5Bluetooth::new,
				deviceManager.mapHs5Socket);
		bluetooth.networkSsid = "home";
		bluetooth.networkType = 1;
		bluetooth.networkPassword = "secret";

		Bluetooth_DeviceList refused = setWiFi(menu, bluetooth, "wrong", "wifi info error");
		assertNull(shadowOf(refused).getNextStartedActivity());
		Bluetooth_DeviceList list = setWiFi(menu, bluetooth, "secret", "wifi set successfully");
		assertTrue(deviceManager.mapHs5Socket.isEmpty());

		// the scale joins the network, where the menu's search finds it, and weighs the user in her slot
		hs5 = new Hs5();
		hs5.users[0] = 7;
		hs5.weight = 64f;
		foundOnWiFi(hs5);
		Measure_Scale_HSTest scale = AppScreens.next(list);
		ActMenuTest.await(20, () -> shadowOf(scale).peekNextStartedActivity() != null);
		assertEquals(ManualInput_Scale_Result.class.getName(), shadowOf(scale).getNextStartedActivity().getComponent().getClassName());
		Cursor row = new DataBaseOperator(scale).selectData("TB_ScaleMeasuerResult", null, "", true);
		assertTrue(row.moveToFirst());
		assertEquals(64f, Float.parseFloat(row.getString(row.getColumnIndex("weightValue"))), 0.001f);
	}
}
