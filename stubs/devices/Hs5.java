/*
 * Stand-in for an HS5 Wi-Fi scale, which can't be had: a UDP endpoint on loopback (port chosen at start, getPort())
 * speaking the app's ScaleWiFiComm protocol, one frame a datagram (phone B0 LEN STATE SEQ A9 CMD params CKS, scale
 * A0 LEN 00 SEQ A9 CMD data CKS, answered to the sender): F1 -> F0 IDPS with its MAC; FA -> FE while busy, else FB its
 * ID, R1 and a fresh random R2'; FC R2 -> FD when R2 is XXTEA(R2', XXTEA(ID, key)), else FF; C0/C1/C2 keep the cloud and
 * server addresses it is told; 20 date -> its 20 user slots (4-byte user numbers, FFFFFFFF free); 22 slot, number, 5
 * profile bytes -> takes the slot; 21 slot, number (slot 102: a guest) -> 21 [0] when the slot holds that number, then
 * measures: after a second it sends the sender's address UDP 8000 a weight (32) and the result (38: weight, fat, water,
 * muscle in tenths, skeleton, visceral fat level, DCI); 23 -> the next ten of the slot's stored records (18 bytes each)
 * after the counts sent and left; 24 ends the session. The values and records are the ones set on it.
 */
package devices;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Hs5 extends Thread {

	public byte[] mac = { 0x00, 0x4D, 0x32, 0x05, 0x00, 0x01 };
	public byte[] deviceID = "HS5-STAND-IN-001".getBytes();
	public byte[] key = new byte[16];
	public boolean busy;
	public int[] users = new int[20];
	public final Map<Integer, List<byte[]>> records = new HashMap<Integer, List<byte[]>>();
	public float weight = 70f;
	public int fat;
	public int water;
	public int muscle;
	public int skeleton;
	public int vFatLevel;
	public int DCI;
	public String cloud;
	public String serverHost;
	public String serverPath;

	private final DatagramSocket socket;
	private final byte[] r2Stroke = new byte[16];
	private int user = -1;

	public Hs5() throws SocketException {
		socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		Arrays.fill(users, -1);
		setDaemon(true);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	// switched off: a weighing under way is not sent
	public void close() {
		socket.close();
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		try {
			for (;;) {
				socket.receive(packet);
				byte[] frame = Arrays.copyOf(buffer, packet.getLength());
				if (frame[0] == (byte) 0xB0 && frame[2] == 0) {
					answer(frame, packet.getAddress(), packet.getPort());
				}
			}
		} catch (IOException e) {
			// closed
		}
	}

	private void answer(byte[] frame, InetAddress address, int port) throws IOException {
		int seq = (frame[3] & 0xFF) + 1;
		byte[] params = Frames.params(frame);
		switch (frame[5] & 0xFF) {
		case 0xF1:
			byte[] idps = new byte[108];
			put(idps, 0, "com.brivaza.HS5");
			put(idps, 16, "HS5");
			idps[32] = 1;
			idps[35] = 1;
			put(idps, 38, "brivaza");
			put(idps, 54, "HS5 11070");
			put(idps, 70, new String(deviceID));
			put(idps, 86, "iHealth HS5");
			System.arraycopy(mac, 0, idps, 102, 6);
			send(address, port, seq, 0xF0, idps);
			break;
		case 0xFA:
			new Random().nextBytes(r2Stroke);
			send(address, port, seq, busy ? 0xFE : 0xFB, busy ? new byte[0] : Frames.concat(deviceID, params, r2Stroke));
			break;
		case 0xFC:
			byte[] r2 = Frames.xxtea(r2Stroke, Frames.xxtea(deviceID, key));
			send(address, port, seq, Arrays.equals(params, r2) ? 0xFD : 0xFF, new byte[0]);
			break;
		case 0xC0:
			cloud = new String(params);
			send(address, port, seq, 0xC0, new byte[0]);
			break;
		case 0xC1:
			serverHost = new String(params);
			send(address, port, seq, 0xC1, new byte[0]);
			break;
		case 0xC2:
			serverPath = new String(params);
			send(address, port, seq, 0xC2, new byte[0]);
			break;
		case 0x20:
			byte[] slots = new byte[80];
			for (int i = 0; i < 20; i++) {
				put(slots, i * 4, users[i]);
			}
			send(address, port, seq, 0x20, slots);
			break;
		case 0x21:
			int slot = params[0] & 0xFF;
			boolean known = slot == 102 || (slot < 20 && users[slot] == number(params));
			send(address, port, seq, 0x21, new byte[] { (byte) (known ? 0 : 1) });
			if (known) {
				user = slot;
				measure(address);
			}
			break;
		case 0x22:
			users[params[0] & 0xFF] = number(params);
			send(address, port, seq, 0x22, new byte[] { 0 });
			break;
		case 0x23:
			List<byte[]> stored = records.containsKey(user) ? records.get(user) : new ArrayList<byte[]>();
			List<byte[]> now = new ArrayList<byte[]>(stored.subList(0, Math.min(10, stored.size())));
			stored.removeAll(now);
			byte[] data = { (byte) now.size(), (byte) stored.size() };
			for (byte[] record : now) {
				data = Frames.concat(data, record);
			}
			send(address, port, seq, 0x23, data);
			break;
		case 0x24:
			user = -1;
			send(address, port, seq, 0x24, new byte[0]);
			break;
		default:
			break;
		}
	}

	private int number(byte[] params) {
		return ((params[1] & 0xFF) << 24) | ((params[2] & 0xFF) << 16) | ((params[3] & 0xFF) << 8) | (params[4] & 0xFF);
	}

	private void put(byte[] to, int start, String text) {
		byte[] bytes = text.getBytes();
		System.arraycopy(bytes, 0, to, start, bytes.length);
	}

	private void put(byte[] to, int start, int value) {
		for (int i = 0; i < 4; i++) {
			to[start + i] = (byte) (value >> (24 - 8 * i));
		}
	}

	private void send(InetAddress address, int port, int seq, int command, byte[] data) throws IOException {
		byte[] frame = Frames.frame(0xA0, 0, seq, 0xA9, command, data);
		socket.send(new DatagramPacket(frame, frame.length, address, port));
	}

	// someone on the scale: a second later, the weight and the result to the phone's UDP 8000
	private void measure(final InetAddress address) {
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					int tenths = Math.round(weight * 10);
					send(address, 8000, 1, 0x32, new byte[] { (byte) (tenths >> 8), (byte) tenths });
					send(address, 8000, 2, 0x38, new byte[] { (byte) (tenths >> 8), (byte) tenths, (byte) (fat >> 8),
							(byte) fat, (byte) (water >> 8), (byte) water, (byte) (muscle >> 8), (byte) muscle,
							(byte) skeleton, (byte) vFatLevel, (byte) (DCI >> 8), (byte) DCI });
				} catch (Exception e) {
					// the phone went away
				}
			}
		}.start();
	}
}
