/*
 * Framing shared by the device stand-ins (Bp, Hs3, Hs5, Am3): the vendor's serial protocol, HEAD LEN STATE SEQ PRODUCT
 * CMD data CKS with LEN = total - 3 and CKS = sum(STATE..last) & 0xFF (the phone sends head B0, a device A0), and the
 * XXTEA block cipher the devices identify themselves with, written from the reference (Wheeler and Needham's btea).
 */
package devices;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

final class Frames {

	private Frames() {
	}

	static byte[] frame(int head, int state, int seq, int product, int command, byte[] data) {
		byte[] frame = new byte[data.length + 7];
		frame[0] = (byte) head;
		frame[1] = (byte) (frame.length - 3);
		frame[2] = (byte) state;
		frame[3] = (byte) seq;
		frame[4] = (byte) product;
		frame[5] = (byte) command;
		System.arraycopy(data, 0, frame, 6, data.length);
		frame[frame.length - 1] = checkSum(frame);
		return frame;
	}

	// A0 03 STATE SEQ PRODUCT CKS: a bare acknowledgement
	static byte[] ack(int seq, int product) {
		byte[] frame = { (byte) 0xA0, 3, 0, (byte) seq, (byte) product, 0 };
		frame[5] = checkSum(frame);
		return frame;
	}

	private static byte checkSum(byte[] frame) {
		int sum = 0;
		for (int i = 2; i < frame.length - 1; i++) {
			sum += frame[i];
		}
		return (byte) sum;
	}

	// the next frame with head B0 on the stream; null when the stream ends
	static byte[] read(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		try {
			while (data.readUnsignedByte() != 0xB0) {
			}
			int length = data.readUnsignedByte();
			byte[] frame = new byte[length + 3];
			frame[0] = (byte) 0xB0;
			frame[1] = (byte) length;
			data.readFully(frame, 2, length + 1);
			return frame;
		} catch (EOFException e) {
			return null;
		}
	}

	// a Bluetooth socket's stream waits for the phone's next frame; Robolectric's pipe fails ("Write end dead") once the
	// phone's thread that wrote last has ended (DeviceManager's connecting threads send a first frame and end): wait for the next one
	static InputStream waiting(final InputStream pipe) {
		return new InputStream() {
			@Override
			public int read() throws IOException {
				for (;;) {
					try {
						return pipe.read();
					} catch (IOException e) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException stop) {
							throw e;
						}
					}
				}
			}
		};
	}

	// the parameters of a phone's frame (after CMD, before CKS)
	static byte[] params(byte[] frame) {
		return Arrays.copyOfRange(frame, 6, frame.length - 1);
	}

	static byte[] concat(byte[]... parts) {
		byte[] all = new byte[0];
		for (byte[] part : parts) {
			int start = all.length;
			all = Arrays.copyOf(all, start + part.length);
			System.arraycopy(part, 0, all, start, part.length);
		}
		return all;
	}

	// each 4-byte group in reverse order
	static byte[] reverse(byte[] data) {
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = data[i - i % 4 + 3 - i % 4];
		}
		return result;
	}

	// XXTEA encryption of whole little-endian 32-bit words
	static byte[] xxtea(byte[] data, byte[] key) {
		int n = data.length / 4;
		int[] v = new int[n];
		int[] k = new int[4];
		for (int i = 0; i < data.length; i++) {
			v[i / 4] |= (data[i] & 0xFF) << (8 * (i % 4));
		}
		for (int i = 0; i < 16; i++) {
			k[i / 4] |= (key[i] & 0xFF) << (8 * (i % 4));
		}
		int sum = 0;
		int z = v[n - 1];
		int y;
		int rounds = 6 + 52 / n;
		do {
			sum += 0x9e3779b9;
			int e = (sum >>> 2) & 3;
			int p;
			for (p = 0; p < n - 1; p++) {
				y = v[p + 1];
				z = v[p] += mx(sum, y, z, p, e, k);
			}
			y = v[0];
			z = v[n - 1] += mx(sum, y, z, p, e, k);
		} while (--rounds > 0);
		byte[] result = new byte[data.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) (v[i / 4] >>> (8 * (i % 4)));
		}
		return result;
	}

	private static int mx(int sum, int y, int z, int p, int e, int[] k) {
		return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
	}
}
