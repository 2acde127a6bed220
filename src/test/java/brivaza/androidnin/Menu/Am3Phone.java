package brivaza.androidnin.Menu;

import brivaza.androidnin.TestUsers;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.brivaza.android.ble.BLE;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import brivaza.androidnin.Communication.BlueTeeth.LPCBT43Service;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.device.DeviceManager;
import devices.Am3;

/** Test helper: a signed-in user and the AM3 stand-in bound through DeviceManager as ActMenu leaves them; drawn text. */
public class Am3Phone {

	// Ann signed in, her AM3 (holding her user id, its mac her account's) in range, the BLE service there to bind
	public static LPCBT43Service inRange(Am3 am3) {
		Application application = RuntimeEnvironment.getApplication();
		Data_TB_UserInfo ann = TestUsers.ann("ann@example.com");
		// The account's MAC is the device address without colons, for example 004D32070001.
		ann.setCloudUserMac(am3.getDevice().getAddress().replace(":", ""));
		ann.setCloudSerialNumber(7);
		// The device's user id matches the account's serial number of 7.
		am3.userId = 7;
		TestUsers.signIn(ann);
		shadowOf(am3.getDevice()).setName("AM3");
		BLE.inRange.clear();
		BLE.inRange.add(am3);
		LPCBT43Service service = Robolectric.setupService(LPCBT43Service.class);
		// Binding LPCBT43Service then yields this service's binder, so DeviceManager binds the
		// instance made here.
		shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, LPCBT43Service.class),
				service.onBind(null));
		return service;
	}

	public static Am3 connect() {
		Am3 am3 = new Am3("00:4D:32:07:00:01", new byte[16]);
		LPCBT43Service service = inRange(am3);
		DeviceManager deviceManager = DeviceManager.getInstance();
		deviceManager.setHandler(null);
		deviceManager.initDeviceManager(Robolectric.buildActivity(Activity.class).get());
		deviceManager.initLPCbt43();
		// Idling lets the bind complete before the service connects.
		idle();
		service.connect(am3.getDevice(), true);
		deviceManager.setAm3ConnectState(true);
		idle();
		return am3;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// waits up to 5 s (idling the main looper) for what a thread of the app brings about
	public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// 500 rounds of a 10 ms sleep cap the wait near 5 s. It returns without failing if done
		// never holds.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		// A final idle delivers whatever the last change posted.
		idle();
	}

	// the texts a view draws
	public static List<String> drawnTexts(View view) {
		final List<String> texts = new ArrayList<String>();
		// Only drawText is captured, so text drawn through other Canvas methods is missed.
		view.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}
}
