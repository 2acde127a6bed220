/*
 * Stand-in for an HS3 scale on classic Bluetooth, which can't be had. It reads the phone's frames (B0 LEN STATE SEQ A6
 * CMD params CKS) from one stream and answers on another (A0 LEN 00 SEQ A6 CMD data CKS), as the app's Hs3Comm speaks:
 * 30 opens the channel (answered by 30); 31 YY MM DD HH mm SS sets its clock (answered by 31). Stepped on (stepOn), the
 * scale sends the weight, 36 [weight in 0.1 kg, high byte first]; the phone's 36 acknowledges it.
 * A test joins it to the streams of a Robolectric BluetoothSocket.
 */
package devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Hs3 extends Thread {

	public byte[] time;

	private final InputStream fromPhone;
	private final OutputStream toPhone;
	private int seq;

	public Hs3(InputStream fromPhone, OutputStream toPhone) {
		this.fromPhone = Frames.waiting(fromPhone);
		this.toPhone = toPhone;
		setDaemon(true);
	}

	// someone steps on the scale
	public void stepOn(float weight) throws IOException {
		int tenths = Math.round(weight * 10);
		send(0x36, new byte[] { (byte) (tenths >> 8), (byte) tenths });
	}

	@Override
	public void run() {
		try {
			byte[] frame;
			while ((frame = Frames.read(fromPhone)) != null) {
				seq = (frame[3] & 0xFF) + 1;
				if (frame[5] == 0x30) {
					send(0x30, new byte[0]);
				} else if (frame[5] == 0x31) {
					time = Frames.params(frame);
					send(0x31, new byte[0]);
				}
			}
		} catch (IOException e) {
			// the phone closed the link
		}
	}

	private synchronized void send(int command, byte[] data) throws IOException {
		toPhone.write(Frames.frame(0xA0, 0, seq++, 0xA6, command, data));
		toPhone.flush();
	}
}
