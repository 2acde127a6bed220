/*
 * Tests the AM3 settings page against an AM3 object and a cloud server started before each test.
 * Checking plane or car sets the device's mode and closes the page. Reset unbinds the AM3 on the
 * cloud and clears both the user's stored MAC and the device's user id. Reset without a network
 * shows the network error and keeps the binding. amPage joins the AM3 the way DeviceManager does,
 * binding the Bluetooth service and connecting before the page opens, and until polls for each
 * outcome.
 */
package brivaza.androidnin.Setting;

import static brivaza.androidnin.Setting.Screens.until;
import static brivaza.androidnin.Setting.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidNin1.Start.R;

import com.brivaza.android.ble.BLE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brivaza.androidnin.Communication.BlueTeeth.LPCBT43Service;
import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Communication.Cloud.CommCloudAMCheck;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;
import cloud.CloudServer;
import devices.Am3;

@RunWith(RobolectricTestRunner.class)
public class AmDeviceSettingTest {

	private final Application application = RuntimeEnvironment.getApplication();
	/**
	 * The AM3 reached over BLE; its mode and userId record what the page sent.
	 */
	private final Am3 am3 = new Am3("00:4D:32:07:00:01", new byte[16]);

	@Before
	public void pointAtTheStandIn() throws Exception {
		// Each test gets a freshly started server, and CommCloud sends its requests to the address
		// it returns.
		CommCloud.cloudAddress = CloudServer.start();
	}

	// the AM3 joined as the menu joins it: the service bound by DeviceManager, then connected; its page opened
	private Act_AMunBound amPage() {
		// Only this AM3 is in range, whatever an earlier test added.
		BLE.inRange.clear();
		BLE.inRange.add(am3);
		LPCBT43Service service = Robolectric.setupService(LPCBT43Service.class);
		// Binding to LPCBT43Service hands back the binder of the service set up here, so
		// DeviceManager works with it.
		shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, LPCBT43Service.class),
				service.onBind(null));
		DeviceManager deviceManager = DeviceManager.getInstance();
		deviceManager.setHandler(null); // no menu of an earlier test to join the AM3 its own way
		deviceManager.initDeviceManager(Robolectric.buildActivity(Activity.class).get());
		deviceManager.initLPCbt43();
		// Runs the posted bind callbacks, so getBleService returns the bound service before
		// connecting.
		shadowOf(Looper.getMainLooper()).idle();
		deviceManager.getBleService().connect(am3.getDevice(), true);
		// Version and battery come in as extras; the page shows the version in line1_2_txt.
		Intent intent = new Intent(application, Act_AMunBound.class).putExtra("AMversion", "V1.0.2").putExtra("AMbattery", "80%");
		return Robolectric.buildActivity(Act_AMunBound.class, intent).setup().get();
	}

	@Test
	public void planeAndCarModesAreSetOnTheAm3() throws Exception {
		Act_AMunBound page = amPage();
		assertEquals("V1.0.2", ((TextView) page.findViewById(R.id.line1_2_txt)).getText().toString());
		((CheckBox) page.findViewById(R.id.plainchoose)).setChecked(true);
		// The page finishes once the mode is set, so the car choice needs a fresh page.
		until(() -> am3.mode == 0x31 && page.isFinishing());
		Act_AMunBound carPage = amPage();
		((CheckBox) carPage.findViewById(R.id.carchoose)).setChecked(true);
		until(() -> am3.mode == 0x32 && carPage.isFinishing());
	}

	@Test
	public void resetUnbindsTheAm3OnTheCloudAndForgetsItsUser() throws Exception {
		user("reset@example.com");
		new CommCloud(application).UserRegist("reset@example.com", "secret", "AVT2.1.7", 0);
		CommCloudAMCheck am = new CommCloudAMCheck(application);
		CommCloudAMCheck.AMin amIn = am.new AMin();
		// The AM3's address without colons is bound to the registered user on the server.
		amIn.mac = new String[] { "004D32070001" };
		amIn.iHealthCloud = "reset@example.com";
		am.cloundAMbound("reset@example.com", "secret", "AVT2.1.7", 0, amIn);
		// A nonzero user id on the device lets the test see reset clear it to 0.
		am3.userId = 7;

		Act_AMunBound page = amPage();
		page.findViewById(R.id.am_reset_rel).performClick();
		until(() -> "0".equals(Method.currentUser.getCloudUserMac()) && am3.userId == 0 && page.isFinishing());
		// The server then answers with "-2" instead of the MAC, and reloading the user shows that
		// "0" was stored, not only set in memory.
		am.cloundAMQuery("reset@example.com", "secret", "AVT2.1.7", 0);
		assertEquals("-2", am.mAMDeviceOut.mac);
		assertEquals("0", Method.setCurrentUser("reset@example.com", application).getCloudUserMac());
	}

	@Test
	public void resetWithoutANetworkSaysSo() throws Exception {
		user("offline@example.com");
		// With no active network, reset shows NET_ERROR in a dialog and the page still finishes,
		// while the user keeps the AM3's MAC.
		shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Act_AMunBound page = amPage();
		page.findViewById(R.id.am_reset_rel).performClick();
		String netError = application.getString(R.string.NET_ERROR);
		until(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), netError));
		until(page::isFinishing);
		assertEquals("004D32070001", Method.currentUser.getCloudUserMac());
	}

	/**
	 * Depth-first search of the view tree for a TextView whose text equals the given one; for a
	 * view that is not a group the loop ends at once.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
