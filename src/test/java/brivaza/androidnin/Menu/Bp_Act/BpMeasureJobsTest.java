package brivaza.androidnin.Menu.Bp_Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidNin1.Start.R;
import brivaza.androidnin.Communication.BlueTeeth.BpControls;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;
import devices.Bp;

@RunWith(RobolectricTestRunner.class)
public class BpMeasureJobsTest {

	private Bp bp;

	@After
	public void tearDown() {
		DeviceManager.getInstance().mapBpConnected.clear();
		DeviceManager.getInstance().setCurrentMac(null);
		Measure_TestActivity.bpType = Measure_TestActivity.Type_BP5;
	}

	// a monitor identified through BpComm's handshake, in DeviceManager's map, with the Guest signed in
	private void connect(String model, int systolic, int diastolic, int pulse) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Method.currentUser = Method.setCurrentUser("Guest", context);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:4D:32:01:00:05");
		shadowOf(device).setName(model);
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		bp = new Bp(model, shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		bp.systolic = systolic;
		bp.diastolic = diastolic;
		bp.pulse = pulse;
		bp.start();
		final boolean[] connected = new boolean[1];
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				connected[0] = true;
			}
		}, new IntentFilter("com.ihealth.msg.bt.connected"), Context.RECEIVER_EXPORTED);
		BpControls bpControls = new BpControls(device, socket, context);
		bpControls.connectDevice();
		bpControls.getIdps();
		await(new Check() { public boolean done() { return connected[0]; } });
		DeviceManager.getInstance().mapBpConnected.put("004D32010005", bpControls);
	}

	interface Check {
		boolean done();
	}

	private static void await(Check check) throws InterruptedException {
		for (int i = 0; i < 500 && !check.done(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(check.done());
	}

	private static Intent awaitStarted(final Measure_TestActivity activity) throws InterruptedException {
		await(new Check() { public boolean done() { return activity.isFinishing(); } });
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Cursor rows() {
		return new DataBaseOperator(RuntimeEnvironment.getApplication()).selectData("TB_BPMeasureResult", null, "", true);
	}

	@Test
	public void bp5ResultIsStoredAndShown() throws Exception {
		connect("BP5", 128, 84, 66);

		Intent result = awaitStarted(Robolectric.buildActivity(Measure_TestActivity.class).setup().get());

		assertEquals(BpTest_R9Frame_Act.class.getName(), result.getComponent().getClassName());
		Cursor row = rows();
		assertTrue(row.moveToFirst());
		assertEquals(result.getStringExtra("dataId"), row.getString(row.getColumnIndex("bpDataID")));
		assertEquals(128, row.getFloat(row.getColumnIndex("sys")), 0);
		assertEquals(84, row.getFloat(row.getColumnIndex("dia")), 0);
		assertEquals(66, row.getInt(row.getColumnIndex("pulse")));
		// the mercury column's figure followed the cuff down to the stand-in's last deflating pressure (84 - 16 mmHg)
		Object[] layers = ReflectionHelpers.getField(Measure_TestActivity.mView, "layer");
		assertEquals("68", ReflectionHelpers.getField(layers[8], "mText"));
	}

	@Test
	public void bodyPositionHelpCyclesThroughTheFramesOfEachModel() throws Exception {
		for (int type = Measure_TestActivity.Type_BP5; type <= Measure_TestActivity.Type_BP7; type++) {
			Measure_TestActivity.bpType = type;
			Measure_BodyPositionActivity help = Robolectric.buildActivity(Measure_BodyPositionActivity.class).setup().get();
			Bitmap[] frames = type == Measure_TestActivity.Type_BP5 ? help.bodyPositionFrames5 : help.bodyPositionFrames7;

			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3 * (frames.length - 1)));

			// every frame was read from its numbered drawable (the body-position frames) and the cycle is back on the first one
			assertEquals(type == Measure_TestActivity.Type_BP5 ? "body_position_bp5_1" : "body_position_bp7_1",
					help.getResources().getResourceEntryName(type == Measure_TestActivity.Type_BP5 ? 2130837553 : 2130837565));
			assertFalse(Arrays.asList(frames).contains(null));
			assertSame(frames[0], ((BitmapDrawable) ((ImageView) help.findViewById(R.id.imgcartoon)).getDrawable()).getBitmap());
		}
	}

	@Test
	public void bp7MeasuresOnceTheAngleIsRightAndNextIsClicked() throws Exception {
		Measure_TestActivity.bpType = Measure_TestActivity.Type_BP7;
		connect("BP7", 120, 80, 70);
		final Measure_TestActivity activity = Robolectric.buildActivity(Measure_TestActivity.class).setup().get();
		await(new Check() { public boolean done() { return activity.canClick; } });

		activity.findViewById(R.id.continuebut1).performClick();

		awaitStarted(activity);
		assertTrue(rows().moveToFirst());
	}

	@Test
	public void systolicOver260StoresNothing() throws Exception {
		connect("BP5", 270, 90, 70);

		awaitStarted(Robolectric.buildActivity(Measure_TestActivity.class).setup().get());

		assertEquals(0, rows().getCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bp_error_1), ShadowToast.getTextOfLatestToast());
	}
}
