/*
 * Stand-in for an HS5 scale's Bluetooth side, which can't be had: over a socket's streams (Robolectric's
 * getOutputStreamSink / getInputStreamFeeder) it takes the Wi-Fi setup the app's Bluetooth_DeviceList sends: B0 .. A9 F1
 * (connect, no answer), the 66-byte setup [00, type, SSID(32), password(32)], and B0 .. A9 E9 (ask state) -> A0 .. A9 E0
 * state with state 02 once the SSID, security type (0 open, 1 WEP, 4 WPA) and password sent are those of its network, 03
 * when they are not, 01 before any.
 */
package devices;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Hs5Bluetooth extends Thread {

	// the network it can join
	public String networkSsid;
	public int networkType = 4;
	public String networkPassword;
	// what it was sent
	public volatile boolean connected;
	public String ssid;
	public String password;

	private final DataInputStream fromPhone;
	private final OutputStream toPhone;
	private int state = 1;

	public Hs5Bluetooth(InputStream fromPhone, OutputStream toPhone) {
		this.fromPhone = new DataInputStream(Frames.waiting(fromPhone));
		this.toPhone = toPhone;
		setDaemon(true);
	}

	@Override
	public void run() {
		for (;;) {
			try {
				int head = fromPhone.read();
				if (head == -1) {
					return;
				}
				if (head == 0) {
					byte[] setup = new byte[65];
					fromPhone.readFully(setup);
					ssid = text(setup, 1);
					password = text(setup, 33);
					state = ssid.equals(networkSsid) && setup[0] == networkType && password.equals(networkPassword) ? 2 : 3;
				} else if (head == 0xB0) {
					byte[] frame = new byte[fromPhone.read() + 1];
					fromPhone.readFully(frame);
					connected |= frame[3] == (byte) 0xF1;
					if (frame[3] == (byte) 0xE9) {
						answer(Frames.frame(0xA0, 0, frame[1] & 0xFF, 0xA9, 0xE0, new byte[] { (byte) state }));
					}
				}
			} catch (IOException e) {
				// a pipe whose last writer thread ended: wait for the next writer
			}
		}
	}

	// a pipe whose last reader thread ended refuses writes: the answer waits (up to a second) for the phone's next reader
	private void answer(byte[] frame) throws IOException {
		for (int i = 0;; i++) {
			try {
				toPhone.write(frame);
				toPhone.flush();
				return;
			} catch (IOException e) {
				if (i == 100) {
					throw e;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException stop) {
					return;
				}
			}
		}
	}

	// the zero-padded 32 bytes from offset
	private static String text(byte[] bytes, int offset) {
		int end = offset;
		while (end < offset + 32 && bytes[end] != 0) {
			end++;
		}
		return new String(bytes, offset, end - offset);
	}
}
