package brivaza.androidnin.Communication.BlueTeeth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devices.Hs3;

@RunWith(RobolectricTestRunner.class)
public class Hs3ControlsTest {

	@Test
	public void hs3WeightReachesTheResultBroadcast() throws Exception {
		Broadcasts broadcasts = new Broadcasts("com.msg.hs3.result");
		BluetoothDevice device = Broadcasts.device("00:4D:32:03:00:01", "HS3");
		BluetoothSocket socket = Broadcasts.socket(device);
		new Hs3(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder(), 72.5f).start();
		Hs3Controls hs3Controls = new Hs3Controls(device, socket, RuntimeEnvironment.getApplication());

		hs3Controls.connectDevice();
		hs3Controls.createChannel();

		Intent result = broadcasts.await("com.msg.hs3.result");
		assertEquals(72.5f, result.getFloatExtra("com.msg.hs3.result.extra", 0), 0.001f);
		assertEquals("004D32030001", result.getStringExtra("com.msg.hs3.mac"));
	}
}
