/*
 * Joins the phone to a Wi-Fi network and points ScaleWiFiComm at an Hs5 listening on the loopback
 * address, then checks what Hs5DeviceManager.connectDevice records. A free scale is filed in
 * DeviceManager's mapHs5WifiConnected under its colon-free MAC, with its IP in idpsInfo; a busy
 * one sets ScaleWiFiComm.scaleBusy and is not filed.
 */
package brivaza.androidnin.Communication.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivaza.androidnin.device.DeviceManager;
import devices.Hs5;

@RunWith(RobolectricTestRunner.class)
public class Hs5DeviceManagerTest {

	// the phone on a Wi-Fi network, the scale stand-in found at this machine's loopback
	public static Hs5DeviceManager onWiFiWith(Hs5 hs5) {
		// Started before its port is read.
		hs5.start();
		ScaleWiFiComm.searchAddress = InetAddress.getLoopbackAddress().getHostAddress();
		ScaleWiFiComm.scalePort = hs5.getPort();
		Application application = RuntimeEnvironment.getApplication();
		WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(true);
		WifiConfiguration network = new WifiConfiguration();
		network.SSID = "\"home\"";
		// The network is added and enabled before the manager is initialised.
		wifiManager.enableNetwork(wifiManager.addNetwork(network), true);
		Hs5DeviceManager hs5DeviceManager = Hs5DeviceManager.getInstance();
		hs5DeviceManager.initHs5DeviceManager(application);
		return hs5DeviceManager;
	}

	@Test
	public void hs5FoundAndIdentified() throws Exception {
		Hs5 hs5 = new Hs5();
		onWiFiWith(hs5).connectDevice();

		// Key is the scale's MAC without colons, the form DeviceManager uses for every map.
		ScaleWiFiComm scale = DeviceManager.getInstance().mapHs5WifiConnected.get("004D32050001");
		assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), scale.idpsInfo.deviceIP);
	}

	@Test
	public void busyHs5IsNotJoined() throws Exception {
		Hs5 hs5 = new Hs5();
		// A MAC of its own, so its key differs from the first test's scale.
		hs5.mac = new byte[] { 0x00, 0x4D, 0x32, 0x05, 0x00, 0x02 };
		hs5.busy = true;
		onWiFiWith(hs5).connectDevice();

		assertTrue(ScaleWiFiComm.scaleBusy);
		assertFalse(DeviceManager.getInstance().mapHs5WifiConnected.containsKey("004D32050002"));
	}
}
