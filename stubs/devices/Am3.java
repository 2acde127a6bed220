/*
 * Stand-in for an AM3 activity and sleep monitor, which can't be had: a peripheral behind the BLE library stand-in
 * (add it to com.brivaza.android.ble.BLE.inRange). It answers the frames the app's LPCBT43Service writes (B0 LEN 00 SEQ
 * AA CMD params CKS) with notifications (A0 LEN 00 SEQ AA CMD data CKS, or the ACK A0 03 00 SEQ AA CKS), at most 20
 * bytes each, from the data set on it: FA R1 -> FB XXTEA(R1, key); 21 -> its user id; 22 id -> takes it; 23 -> battery;
 * 24 time -> keeps it; 25 user info, 26 BMR, 30 reminder, 31 flight mode, 32 car mode -> keeps them; 27 -> forgets
 * user, data and alarms; 28 -> real-time steps and calories; 29 -> each day of activity, AB with its 6-byte head
 * [YY MM DD step length, records(2)] and AD with its 6-byte records two a frame, then AE; 2A -> each night, AF with its
 * 8-byte head [YY MM DD HH mm SS, levels(2)] and B1 with its levels 13 a frame, then B2; 2B -> 2B per alarm [id hour
 * minute repeat week on], then 2C; 2D alarm -> keeps it; 2E id -> deletes it; 2F -> the reminder. The phone's
 * acknowledgements of data (AB AD AE AF B1 B2) need no answer. IDPS characteristics are read from idps.
 */
package devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.brivaza.android.ble.BLE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Am3 implements BLE.Peripheral {

	public int userId;
	public int battery = 8;
	public byte[] realtime = new byte[4];
	public byte[] time;
	public byte[] userInfo;
	public byte[] bmr;
	public byte[] reminder = new byte[3];
	public int mode;
	public final List<byte[]> activity = new ArrayList<byte[]>();
	public final List<byte[]> sleep = new ArrayList<byte[]>();
	public final Map<Integer, byte[]> alarms = new TreeMap<Integer, byte[]>();
	public final Map<UUID, byte[]> idps = new HashMap<UUID, byte[]>();

	private final BluetoothDevice device;
	private final byte[] key;
	private int seq;

	public Am3(String address, byte[] key) {
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		this.key = key;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	// flags: LE general discoverable
	public byte[] getScanRecord() {
		return new byte[] { 2, 0x01, 0x06, 0 };
	}

	public byte[] read(UUID characteristic) {
		return idps.get(characteristic);
	}

	public void write(BLE ble, byte[] frame) {
		seq = (frame[3] & 0xFF) + 1;
		byte[] params = Frames.params(frame);
		switch (frame[5] & 0xFF) {
		case 0xFA:
			send(ble, 0xFB, Frames.xxtea(params, key));
			break;
		case 0x21:
			send(ble, 0x21, new byte[] { (byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId });
			break;
		case 0x22:
			userId = ((params[0] & 0xFF) << 24) | ((params[1] & 0xFF) << 16) | ((params[2] & 0xFF) << 8) | (params[3] & 0xFF);
			ack(ble);
			break;
		case 0x23:
			send(ble, 0x23, new byte[] { (byte) battery });
			break;
		case 0x24:
			time = params;
			ack(ble);
			break;
		case 0x25:
			userInfo = params;
			ack(ble);
			break;
		case 0x26:
			bmr = params;
			ack(ble);
			break;
		case 0x27:
			userId = 0;
			activity.clear();
			sleep.clear();
			alarms.clear();
			ack(ble);
			break;
		case 0x28:
			send(ble, 0x28, realtime);
			break;
		case 0x29:
			for (byte[] day : activity) {
				sendBlock(ble, 0xAB, 0xAD, day, 6, 12);
			}
			send(ble, 0xAE, new byte[0]);
			break;
		case 0x2A:
			for (byte[] night : sleep) {
				sendBlock(ble, 0xAF, 0xB1, night, 8, 13);
			}
			send(ble, 0xB2, new byte[0]);
			break;
		case 0x2B:
			for (byte[] alarm : alarms.values()) {
				send(ble, 0x2B, alarm);
			}
			send(ble, 0x2C, new byte[0]);
			break;
		case 0x2D:
			alarms.put(params[0] & 0xFF, params);
			ack(ble);
			break;
		case 0x2E:
			alarms.remove(params[0] & 0xFF);
			ack(ble);
			break;
		case 0x2F:
			send(ble, 0x2F, reminder);
			break;
		case 0x30:
			reminder = params;
			ack(ble);
			break;
		case 0x31:
		case 0x32:
			mode = frame[5];
			ack(ble);
			break;
		default:
			break;
		}
	}

	// the head in one frame, the rest in frames of at most size bytes
	private void sendBlock(BLE ble, int headCommand, int dataCommand, byte[] block, int head, int size) {
		send(ble, headCommand, Arrays.copyOf(block, head));
		for (int start = head; start < block.length; start += size) {
			send(ble, dataCommand, Arrays.copyOfRange(block, start, Math.min(block.length, start + size)));
		}
	}

	private void send(BLE ble, int command, byte[] data) {
		ble.notifyCharacteristic(Frames.frame(0xA0, 0, seq++, 0xAA, command, data));
	}

	private void ack(BLE ble) {
		ble.notifyCharacteristic(Frames.ack(seq, 0xAA));
	}
}
