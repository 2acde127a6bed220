package brivaza.androidnin.Communication.BlueTeeth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devices.Bp;

@RunWith(RobolectricTestRunner.class)
public class BpControlsTest {

	private final Broadcasts broadcasts = new Broadcasts("com.ihealth.msg.bt.connected", "com.msg.bp.angle",
			"com.msg.bp.result");

	// a monitor joined by Bluetooth, identified through BpComm's handshake
	private BpControls connect(Bp bp, BluetoothDevice device, BluetoothSocket socket) throws Exception {
		bp.start();
		BpControls bpControls = new BpControls(device, socket, RuntimeEnvironment.getApplication());
		bpControls.connectDevice();
		bpControls.getIdps();
		assertEquals("BP5".equals(device.getName()) ? "BP5" : "BP7",
				broadcasts.await("com.ihealth.msg.bt.connected").getStringExtra("com.ihealth.msg.type"));
		return bpControls;
	}

	@Test
	public void bp5MeasurementReachesTheResultBroadcast() throws Exception {
		BluetoothDevice device = Broadcasts.device("00:4D:32:01:00:05", "BP5");
		BluetoothSocket socket = Broadcasts.socket(device);
		Bp bp = new Bp("BP5", shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		bp.systolic = 128;
		bp.diastolic = 84;
		bp.pulse = 66;

		connect(bp, device, socket).startMeasure();

		assertArrayEquals(new byte[] { 44, 84, 66, 0 }, broadcasts.await("com.msg.bp.result").getByteArrayExtra("command"));
	}

	@Test
	public void bp7MeasuresOnceItsAngleIsConfirmed() throws Exception {
		BluetoothDevice device = Broadcasts.device("00:4D:32:01:00:07", "BP7");
		BluetoothSocket socket = Broadcasts.socket(device);
		Bp bp = new Bp("BP7", shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		bp.angle = 20;
		BpControls bpControls = connect(bp, device, socket);

		bpControls.startMeasure();
		assertEquals(5, broadcasts.await("com.msg.bp.angle").getIntExtra("angle", 0));
		bpControls.contiuneMeasure();

		assertEquals(80, broadcasts.await("com.msg.bp.result").getByteArrayExtra("command")[1]);
	}
}
