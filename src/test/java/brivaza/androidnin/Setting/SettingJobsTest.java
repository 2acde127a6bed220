package brivaza.androidnin.Setting;

import static brivaza.androidnin.Setting.Screens.click;
import static brivaza.androidnin.AppScreens.next;
import static brivaza.androidnin.AppScreens.started;
import static brivaza.androidnin.Setting.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidNin1.Start.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import brivaza.androidnin.Communication.BlueTeeth.LPCBT43Service;
import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Menu.Bp_Act.BpMeasureJobsTest;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_upload;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.ActMenuDeviceListTest;
import cloud.CloudServer;
import devices.Hs5;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	/**
	 * The singleton's maps outlive each test, so whatever is connected here must be cleared in
	 * disconnect.
	 */
	private final DeviceManager deviceManager = DeviceManager.getInstance();
	/**
	 * Set only by connectBp5AndHs5; it stays null in the other tests, which is why disconnect
	 * checks it.
	 */
	private Hs5 hs5;

	// the scale switched off first, lest the menu's search join it again for the next test
	@After
	public void disconnect() throws Exception {
		if (hs5 != null) {
			hs5.close();
		}
		// The order matters: the scale is closed, then the wait for search threads (up to 30
		// seconds) runs, then the maps are cleared, so a search still running cannot add the scale
		// back after clearing.
		ActMenuDeviceListTest.searchesEnded();
		deviceManager.mapBpConnected.clear();
		deviceManager.mapHs5WifiConnected.clear();
	}

	// the menu open, a BP5 found and joined by Bluetooth and an HS5 by WiFi; the hub its setting button opens
	private Activity connectBp5AndHs5() throws Exception {
		Activity menu = menu();
		// Both devices are joined before the hub opens, so the device-settings list can show two
		// rows.
		BpMeasureJobsTest.found(menu, "BP5");
		hs5 = new Hs5();
		ActMenuDeviceListTest.foundOnWiFi(hs5);
		return click(menu, R.id.settingButton);
	}

	// the menu as the start opens it, talking to the cloud stand-in
	private static Activity menu() throws Exception {
		// CloudServer.start starts the server once per JVM and returns the same address after
		// that, so every test can call menu.
		CommCloud.cloudAddress = CloudServer.start();
		Application application = RuntimeEnvironment.getApplication();
		// The menu's bindService to LPCBT43Service gets the binder of a service Robolectric has
		// created and bound.
		shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, LPCBT43Service.class),
				Robolectric.setupService(LPCBT43Service.class).onBind(null));
		return Robolectric.buildActivity(ActMenu.class).setup().get();
	}

	// the screen left as Android does it: the hub it started is shown, then the screen stops; the menu stays
	private static Activity left(ActivityController<? extends Activity> screen, Activity menu) throws Exception {
		// The hub is taken from the intent the page started, before the page is paused and
		// stopped.
		Activity hub = next(screen.get());
		screen.pause().stop();
		assertTrue(hub instanceof ActInformationActivity);
		assertFalse(hub.isFinishing());
		assertFalse(menu.isFinishing());
		return hub;
	}

	@Test
	public void unitsChangedAreKeptForTheNextScreens() throws Exception {
		user("units@example.com");
		Activity menu = menu();
		Activity hub = click(menu, R.id.settingButton);
		hub.findViewById(R.id.information_unitsetting).performClick();
		ActivityController<? extends Activity> units = started(hub);
		// Kilograms and kPa are chosen, and unit_information returns to the hub.
		units.get().findViewById(R.id.weightunit_weight_imageview_kg).performClick();
		units.get().findViewById(R.id.weightunit_BPUnit_imageview_kPa).performClick();
		units.get().findViewById(R.id.unit_information).performClick();
		hub = left(units, menu);

		assertEquals("kg(s)", Method.currentUser.getWeightUnit_String());
		// setCurrentUser reads the stored row again, so these values are checked as saved on the
		// phone and not only in memory; the weight unit moves from the 1 that Screens.user set to
		// 2.
		assertEquals(2, Method.setCurrentUser("units@example.com", hub).getWeightUnit_int());
		assertEquals(1, Method.setCurrentUser("units@example.com", hub).getBpUnit_int());
		hub.findViewById(R.id.information_unitsetting).performClick();
		units = started(hub);
		// The second visit leaves with Back instead, and must also return to a live hub.
		units.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		left(units, menu);
	}

	@Test
	public void deviceSettingsListTheConnectedDevices() throws Exception {
		user("devices@example.com");
		ListView devices = (ListView) click(connectBp5AndHs5(), R.id.information_devicesetting).findViewById(R.id.lv_bluetooth_device_list);
		assertEquals(2, devices.getAdapter().getCount());
		// Rows follow the order of the maps: the Bluetooth BP5 first, then the Wi-Fi scale named
		// with an HS5- prefix.
		assertEquals("BP5", devices.getAdapter().getItem(0));
		assertEquals("HS5-004D32050001", devices.getAdapter().getItem(1));
	}

	@Test
	public void hs5UserScreenOpensTheScaleUpload() throws Exception {
		user("hs5@example.com");
		Activity settings = click(connectBp5AndHs5(), R.id.information_devicesetting);
		ListView devices = (ListView) settings.findViewById(R.id.lv_bluetooth_device_list);
		// Position 1 is the HS5 row, as the previous test shows.
		devices.performItemClick(null, 1, 1);
		Activity deleteUser = next(settings);
		assertTrue(deleteUser instanceof DeleteUser);
		((ViewGroup) deleteUser.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// Only the started intent is checked; the upload screen itself is never built.
		assertEquals(Measure_Scale_upload.class.getName(), shadowOf(deleteUser).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void versionCopyrightAndRegulatoryOpenFromTheHubAndReturn() throws Exception {
		user("pages@example.com");
		Activity menu = menu();
		Activity hub = click(menu, R.id.settingButton);
		// Each row pairs the hub button that opens a page with that page's button that returns,
		// and screens[i] is the class expected for row i.
		int[][] pages = { { R.id.information_AppVersion, R.id.app_version_information },
				{ R.id.information_Copyright, R.id.copyright_information },
				{ R.id.information_Regulatory, R.id.regulatory_information } };
		Class<?>[] screens = { APP_Version.class, Copyright.class, Regulatory.class };
		for (int i = 0; i < pages.length; i++) {
			hub.findViewById(pages[i][0]).performClick();
			ActivityController<? extends Activity> page = started(hub);
			assertEquals(screens[i], page.get().getClass());
			page.get().findViewById(pages[i][1]).performClick();
			// The hub is reassigned so that the next page is opened from the hub now shown.
			hub = left(page, menu);
		}
	}
}
