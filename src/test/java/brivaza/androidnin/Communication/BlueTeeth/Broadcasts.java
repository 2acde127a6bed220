package brivaza.androidnin.Communication.BlueTeeth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/** Test helper: collects the app's broadcasts of some actions; makes Bluetooth devices and sockets. */
class Broadcasts extends BroadcastReceiver {

	private final List<Intent> received = new CopyOnWriteArrayList<Intent>();

	Broadcasts(String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		RuntimeEnvironment.getApplication().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		received.add(intent);
	}

	// the first broadcast of the action, waiting up to 5 s for the devices' threads
	Intent await(String action) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent intent : received) {
				if (action.equals(intent.getAction())) {
					return intent;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no " + action);
	}

	static BluetoothDevice device(String address, String name) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		return device;
	}

	static BluetoothSocket socket(BluetoothDevice device) throws Exception {
		return device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	}
}
