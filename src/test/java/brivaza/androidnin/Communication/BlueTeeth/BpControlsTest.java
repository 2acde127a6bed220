package brivaza.androidnin.Communication.BlueTeeth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivaza.androidnin.device.DeviceManager;
import devices.Bp;

@RunWith(RobolectricTestRunner.class)
public class BpControlsTest {

	private final Broadcasts broadcasts = new Broadcasts("com.ihealth.msg.bt.connected", "com.msg.bp.angle",
			"com.msg.bp.result");
	private Bp bp;

	// a monitor found by Bluetooth discovery: DeviceManager, set up as the menu sets it up, connects it, BpComm's
	// handshake identifies it, and DeviceManager keeps its control
	private BpControls discovered(String model) throws Exception {
		DeviceManager deviceManager = DeviceManager.getInstance();
		// a fresh start of the app: the singleton, which outlives a test's application, has nothing connected
		deviceManager.mapBpConnected.clear();
		deviceManager.initDeviceManager(Robolectric.buildActivity(Activity.class).get());
		deviceManager.initReceiver();
		BluetoothDevice device = Broadcasts.device("00:4D:32:01:00:05", model);
		// Robolectric hands DeviceManager this same socket: the stand-in on its far end
		BluetoothSocket socket = Broadcasts.socket(device);
		bp = new Bp(model, shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		bp.start();
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		assertEquals(model, broadcasts.await("com.ihealth.msg.bt.connected").getStringExtra("com.ihealth.msg.type"));
		return deviceManager.mapBpConnected.get("004D32010005");
	}

	@Test
	public void bp5MeasurementReachesTheResultBroadcast() throws Exception {
		BpControls bp5 = discovered("BP5");
		bp.systolic = 128;
		bp.diastolic = 84;
		bp.pulse = 66;

		bp5.startMeasure();

		assertArrayEquals(new byte[] { 44, 84, 66, 0 }, broadcasts.await("com.msg.bp.result").getByteArrayExtra("command"));
	}

	@Test
	public void bp7MeasuresOnceItsAngleIsConfirmed() throws Exception {
		BpControls bp7 = discovered("BP7");

		bp7.startMeasure();
		assertEquals(5, broadcasts.await("com.msg.bp.angle").getIntExtra("angle", 0));
		bp7.contiuneMeasure();

		assertEquals(80, broadcasts.await("com.msg.bp.result").getByteArrayExtra("command")[1]);
	}
}
