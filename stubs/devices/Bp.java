/*
 * Stand-in for a BP5 or BP7 blood-pressure monitor on classic Bluetooth, which can't be had. It reads the phone's frames
 * (B0 LEN STATE SEQ A1 CMD params CKS) from one stream and answers on another (A0 LEN 00 SEQ A1 CMD data CKS), as the
 * app's BpComm speaks: F1 -> F0 IDPS (64 bytes); FA R1 -> FB its ID, R1 and a fresh random R2' (16 bytes each);
 * FC R2 -> FD when R2 is XXTEA(R2', XXTEA(ID, key)) with ID, R2' and R2 each reversed by 4-byte groups, else FF;
 * 20 -> 20 battery; 21 -> 21 function flags; 31 starts a measurement (a BP7 first sends its angle, 3A [angle, 0], sends
 * it again on the phone's 3A 55, and measures on 3A 00): 30, 32, inflating pressures (3E), deflating pressures with pulse
 * waves (3C), then 36 [systolic - diastolic, diastolic, pulse, 0], all from the values set on it. Until identified it
 * answers only F1, FA and FC; frames with a non-zero state (acknowledgements) are ignored. A test joins it to the
 * streams of a Robolectric BluetoothSocket.
 */
package devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class Bp extends Thread {

	public int systolic = 120;
	public int diastolic = 80;
	public int pulse = 70;
	public int battery = 90;
	public volatile int angle = 20;
	public byte[] key = new byte[16];
	public byte[] deviceID = "BP-STAND-IN-0001".getBytes();

	private final String model;
	private final InputStream fromPhone;
	private final OutputStream toPhone;
	private final byte[] r2Stroke = new byte[16];
	private boolean identified;
	private int seq;

	public Bp(String model, InputStream fromPhone, OutputStream toPhone) {
		this.model = model;
		this.fromPhone = Frames.waiting(fromPhone);
		this.toPhone = toPhone;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			byte[] frame;
			while ((frame = Frames.read(fromPhone)) != null) {
				int command = frame[5] & 0xFF;
				if (frame[2] != 0 || (!identified && command < 0xF0)) {
					continue;
				}
				seq = (frame[3] & 0xFF) + 1;
				byte[] params = Frames.params(frame);
				switch (command) {
				case 0xF1:
					send(0xF0, idps());
					break;
				case 0xFA:
					new Random().nextBytes(r2Stroke);
					send(0xFB, Frames.concat(deviceID, params, r2Stroke));
					break;
				case 0xFC:
					byte[] k = Frames.xxtea(Frames.reverse(deviceID), key);
					byte[] r2 = Frames.reverse(Frames.xxtea(Frames.reverse(r2Stroke), k));
					identified = java.util.Arrays.equals(params, r2);
					send(identified ? 0xFD : 0xFF, new byte[0]);
					break;
				case 0x20:
					send(0x20, new byte[] { (byte) battery, 0, 0 });
					break;
				case 0x21:
					send(0x21, new byte[] { (byte) ("BP7".equals(model) ? 1 : 0), 0, 0 });
					break;
				case 0x31:
					if ("BP7".equals(model)) {
						send(0x3A, new byte[] { (byte) angle, 0 });
					} else {
						measure();
					}
					break;
				case 0x3A:
					if (params[0] == 0) {
						measure();
					} else {
						// the phone's no: the arm is moved and, a moment later, the angle measured again
						try {
							Thread.sleep(100);
						} catch (InterruptedException stop) {
							return;
						}
						send(0x3A, new byte[] { (byte) angle, 0 });
					}
					break;
				default:
					break;
				}
			}
		} catch (IOException e) {
			// the phone closed the link
		}
	}

	private void send(int command, byte[] data) throws IOException {
		toPhone.write(Frames.frame(0xA0, 0, seq++, 0xA1, command, data));
		toPhone.flush();
	}

	// protocol version 15, name 10 at 16, firmware 3 at 32, hardware 3 at 35, manufacturer 7 at 38, model 9 at 54
	private byte[] idps() {
		byte[] idps = new byte[64];
		put(idps, 0, "com.brivaza." + model);
		put(idps, 16, model);
		idps[32] = 1;
		idps[35] = 1;
		put(idps, 38, "brivaza");
		put(idps, 54, model + " 11070");
		return idps;
	}

	private void put(byte[] to, int start, String text) {
		byte[] bytes = text.getBytes();
		System.arraycopy(bytes, 0, to, start, bytes.length);
	}

	// raw pressure as the cuff reports it: mmHg = (raw * 300 + 150) / 4096
	private byte[] pressure(int mmHg) {
		int raw = mmHg * 4096 / 300;
		return new byte[] { (byte) (raw >> 8), (byte) raw };
	}

	private void measure() throws IOException {
		send(0x30, new byte[0]);
		send(0x32, new byte[] { 0, 0 });
		for (int mmHg = 20; mmHg < systolic + 30; mmHg += 20) {
			send(0x3E, pressure(mmHg));
		}
		int mean = (systolic + 2 * diastolic) / 3;
		for (int mmHg = systolic + 30; mmHg > diastolic - 20; mmHg -= 10) {
			byte[] wave = new byte[8];
			java.util.Arrays.fill(wave, (byte) Math.max(0, 60 - Math.abs(mmHg - mean)));
			send(0x3C, Frames.concat(pressure(mmHg), wave));
		}
		send(0x36, new byte[] { (byte) (systolic - diastolic), (byte) diastolic, (byte) pulse, 0 });
	}
}
