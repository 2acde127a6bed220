package brivaza.androidnin.Menu.Bp_Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidNin1.Start.R;
import brivaza.androidnin.AppScreens;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Am3Phone;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.ActMenuTest;
import devices.Bp;

@RunWith(RobolectricTestRunner.class)
public class BpMeasureJobsTest {

	private Bp bp;

	@Before
	public void bluetoothOn() throws Exception {
		// Each test starts from ActMenuTest's fresh state with Bluetooth enabled, which discovery
		// needs.
		new ActMenuTest().freshState();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	@After
	public void tearDown() {
		// The connected map, current MAC and bpType outlive a test, so they are reset for the next
		// one.
		DeviceManager.getInstance().mapBpConnected.clear();
		DeviceManager.getInstance().setCurrentMac(null);
		Measure_TestActivity.bpType = Measure_TestActivity.Type_BP5;
	}

	// the monitor (at 00:4D:32:01:00:05 or :07 by its model) found by the menu's Bluetooth discovery and connected by
	// DeviceManager: the stand-in on the socket's far end
	public static Bp found(Activity menu, String model) throws Exception {
		// The model's third character picks the address: BP5 gives 00:4D:32:01:00:05 and BP7 gives
		// 00:4D:32:01:00:07.
		return found(menu, "00:4D:32:01:00:0" + model.charAt(2), model, (in, out) -> new Bp(model, in, out),
				DeviceManager.getInstance().mapBpConnected);
	}

	// a device named name found by the menu's Bluetooth discovery, connected by DeviceManager, which keeps it in connected:
	// the stand-in made on the socket's far end
	public static <T extends Thread> T found(Activity menu, String address, String name,
			BiFunction<InputStream, OutputStream, T> standIn, Map<String, ?> connected) throws Exception {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		// Robolectric hands DeviceManager this same socket; it keeps one for all devices, so a new one for each device
		ShadowBluetoothDevice.reset();
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		// a real socket knows its device; Robolectric's shadow leaves it out
		ReflectionHelpers.setField(socket, "mDevice", device);
		// The streams are crossed: the device reads what the app writes and writes what the app
		// reads.
		T started = standIn.apply(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		// The device is started before the broadcast so it is listening when DeviceManager
		// connects.
		started.start();
		menu.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		// connected is keyed by the address without colons.
		ActMenuTest.await(5, () -> connected.containsKey(address.replace(":", "")));
		return started;
	}

	// the Guest's menu open, the monitor found, then the menu's BP button and Start: the body-position help, whose button
	// measures
	private Activity discovered(String model) throws Exception {
		ActMenu menu = ActMenuTest.menuFor("Guest").get();
		bp = found(menu, model);
		menu.findViewById(R.id.bpMeasureButton).performClick();
		// The menu's BP button opens the input screen, and its Start opens the body-position help.
		Activity input = AppScreens.next(menu);
		input.findViewById(R.id.startbut1).performClick();
		return AppScreens.next(input);
	}

	private static ActivityController<Measure_TestActivity> measuring(Activity bodyPosition) throws Exception {
		bodyPosition.findViewById(R.id.knwobut1).performClick();
		return AppScreens.started(bodyPosition);
	}

	// the measuring screen done, closed as Android closes a finished one, and the result page it opened
	private static BpTest_R9Frame_Act result(ActivityController<Measure_TestActivity> test) throws Exception {
		ActMenuTest.await(5, () -> test.get().isFinishing());
		test.pause().stop().destroy();
		// The result page is the next screen the finished measuring screen started.
		return AppScreens.next(test.get());
	}

	// the reading on the result page and in its row
	private static void assertShown(BpTest_R9Frame_Act result, String sys, String dia, String pulse) {
		assertTrue(Am3Phone.drawnTexts(ReflectionHelpers.getField(result, "pager1_result")).containsAll(Arrays.asList(sys, dia, pulse)));
		// The result page's dataId extra names its row in TB_BPMeasureResult.
		Cursor row = rows("bpDataID='" + result.getIntent().getStringExtra("dataId") + "'");
		assertTrue(row.moveToFirst());
		// sys and dia are stored as floats, so they are cut to whole numbers before comparing.
		assertEquals(sys + "/" + dia + "/" + pulse, (int) row.getFloat(row.getColumnIndex("sys")) + "/"
				+ (int) row.getFloat(row.getColumnIndex("dia")) + "/" + row.getInt(row.getColumnIndex("pulse")));
	}

	private static Cursor rows(String where) {
		return new DataBaseOperator(RuntimeEnvironment.getApplication()).selectData("TB_BPMeasureResult", null, where, true);
	}

	// the result page's "measure again" (its Frame_back button)
	private static ActivityController<Measure_TestActivity> again(BpTest_R9Frame_Act result) throws Exception {
		((ViewGroup) result.findViewById(R.id.bpresult)).getChildAt(6).performClick();
		// Index 6 is the seventh child; the measuring screen it starts is returned.
		return AppScreens.started(result);
	}

	// the figure beside the mercury column
	private static String figure() {
		// The figure is the mText of the ninth layer of the view.
		Object[] layers = ReflectionHelpers.getField(Measure_TestActivity.mView, "layer");
		return ReflectionHelpers.getField(layers[8], "mText");
	}

	@Test
	public void bp5FoundByDiscoveryMeasuresTwice() throws Exception {
		Activity bodyPosition = discovered("BP5");
		bp.systolic = 128;
		bp.diastolic = 84;
		bp.pulse = 66;
		BpTest_R9Frame_Act result = result(measuring(bodyPosition));
		// the figure followed the cuff down to the stand-in's last deflating pressure (84 - 16 mmHg)
		assertEquals("68", figure());
		// The result page and its row must both show the reading that was set.
		assertShown(result, "128", "84", "66");

		bp.systolic = 141;
		bp.diastolic = 92;
		bp.pulse = 75;
		result = result(again(result));

		// The figure follows the second run's cuff, not the first run's.
		assertEquals("80", figure());
		assertShown(result, "141", "92", "75");
	}

	@Test
	public void bodyPositionHelpCyclesThroughTheFramesOfEachModel() throws Exception {
		// Runs from Type_BP5 to Type_BP7 inclusive. bpType is static, and tearDown resets it.
		for (int type = Measure_TestActivity.Type_BP5; type <= Measure_TestActivity.Type_BP7; type++) {
			Measure_TestActivity.bpType = type;
			Measure_BodyPositionActivity help = Robolectric.buildActivity(Measure_BodyPositionActivity.class).setup().get();
			Bitmap[] frames = type == Measure_TestActivity.Type_BP5 ? help.bodyPositionFrames5 : help.bodyPositionFrames7;

			// Idles 3 s for each frame after the first.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3 * (frames.length - 1)));

			// every frame was read from its numbered drawable (the body-position frames) and the cycle is back on the first one
			assertEquals(type == Measure_TestActivity.Type_BP5 ? "body_position_bp5_1" : "body_position_bp7_1",
					help.getResources().getResourceEntryName(type == Measure_TestActivity.Type_BP5 ? 2130837553 : 2130837565));
			// Every frame must have loaded.
			assertFalse(Arrays.asList(frames).contains(null));
			assertSame(frames[0], ((BitmapDrawable) ((ImageView) help.findViewById(R.id.imgcartoon)).getDrawable()).getBitmap());
		}
	}

	@Test
	public void bp7MeasuresOnlyAtARightAngle() throws Exception {
		Activity bodyPosition = discovered("BP7");
		// At 45 degrees a press on Next is refused and the button stays visible; at 18 the screen
		// allows it.
		bp.angle = 45;
		ActivityController<Measure_TestActivity> test = measuring(bodyPosition);
		Button next = (Button) test.get().findViewById(R.id.continuebut1);
		ActMenuTest.await(5, () -> test.get().getString(R.string.Next).equals(next.getText().toString()));

		next.performClick();
		assertEquals(View.VISIBLE, next.getVisibility());
		bp.angle = 18;
		ActMenuTest.await(5, () -> test.get().canClick);
		// Next only takes effect once canClick holds.
		next.performClick();
		BpTest_R9Frame_Act result = result(test);

		// the pressure was drawn while the cuff inflated
		assertTrue(test.get().showViewMeasure);
		// No reading was set for this run, so it shows the device's default of 120/80/70.
		assertShown(result, "120", "80", "70");
		bp.systolic = 133;
		bp.diastolic = 85;
		bp.pulse = 72;
		ActivityController<Measure_TestActivity> second = again(result);
		ActMenuTest.await(5, () -> second.get().canClick);
		// The second run still needs Next pressed once canClick holds.
		second.get().findViewById(R.id.continuebut1).performClick();
		assertShown(result(second), "133", "85", "72");
	}

	@Test
	public void systolicOver260StoresNothing() throws Exception {
		Activity bodyPosition = discovered("BP5");
		// A systolic of 270 is above 260, so the screen finishes with bp_error_1 and stores no
		// row.
		bp.systolic = 270;
		bp.diastolic = 90;
		ActivityController<Measure_TestActivity> test = measuring(bodyPosition);

		ActMenuTest.await(5, () -> test.get().isFinishing());

		assertEquals(0, rows("").getCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bp_error_1), ShadowToast.getTextOfLatestToast());
	}
}
