/*
 * Reads a blood pressure monitor's serial Bluetooth socket on its own thread. The bytes go into a
 * queue, from which addReadData cuts whole A0-led frames and hands each to the attached callbacks
 * with its command and state bytes. sendData writes through the same socket on the caller's
 * thread. When the stream ends or fails, run removes the device from DeviceManager's connected
 * map, broadcasts a disconnect carrying the colon-free MAC and a BP5 or BP7 type, and returns.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

import brivaza.androidnin.device.DeviceManager;

/**
 * 血压计蓝牙串口读写线程：从读到的字节中切出以A0开头的完整指令，交给监听者（指令编码、状态、整条指令）
 */
public class BpRwThread extends Thread {

	private BluetoothDevice mDevice;
	private BluetoothSocket mSocket;
	private Context mContext;

	private InputStream mInputStream;
	private OutputStream mOutputStream;

	/**
	 * Bytes that are read but not yet part of a whole frame, so a frame split across two reads is
	 * joined here.
	 */
	private LinkedList<Byte> readDataQueue = new LinkedList<Byte>();
	private byte[] mReadBuffer = new byte[256];
	private BtNotify btNotify = new BtNotifyImpl();
	private DeviceManager deviceManager;

	public BpRwThread(BluetoothDevice device, BluetoothSocket socket, Context context) throws IOException {
		mDevice = device;
		mSocket = socket;
		mContext = context;
		mInputStream = mSocket.getInputStream();
		mOutputStream = mSocket.getOutputStream();
		deviceManager = DeviceManager.getInstance();
	}

	public void addUsbNotify(BtDataCallback callback) {
		btNotify.attach(callback);
	}

	// 包头A0、长度（总长-3）、状态、序号、A1、指令、数据、累加和
	private void addReadData(byte[] data, int len) {
		for (int i = 0; i < len; i++) {
			readDataQueue.offer(data[i]);
		}
		// Two bytes must be queued before the length byte can be read. Example: A0 04 gives cmdLen
		// 7, so nothing is taken until seven bytes are queued. A length byte under 3 makes cmdLen
		// under 6, too short to reach the command byte at index 5, so that A0 is dropped and the
		// search goes on.
		while (readDataQueue.size() > 1) {
			if (readDataQueue.peek() != (byte) 0xA0) {
				readDataQueue.poll();
				continue;
			}
			int cmdLen = (readDataQueue.get(1) & 0xFF) + 3;
			if (cmdLen < 6) {
				readDataQueue.poll();
				continue;
			}
			if (readDataQueue.size() < cmdLen) {
				return;
			}
			byte[] cmd = new byte[cmdLen];
			for (int i = 0; i < cmdLen; i++) {
				cmd[i] = readDataQueue.poll();
			}
			btNotify.haveNewData(cmd[5] & 0xFF, cmd[2] & 0xFF, cmd);
		}
	}

	@Override
	public void run() {
		for (;;) {
			try {
				int len = mInputStream.read(mReadBuffer);
				// read returns -1 at end of stream; throwing here sends that case down the same
				// disconnect path as a failed read.
				if (len < 0) {
					throw new IOException("closed");
				}
				addReadData(mReadBuffer, len);
			} catch (IOException ex) {
				String mac = mDevice.getAddress().replace(":", "");
				deviceManager.mapBpConnected.remove(mac);
				Intent intent = new Intent("com.ihealth.msg.bt.disconnect");
				intent.putExtra("com.ihealth.msg.mac", mac);
				intent.putExtra("com.ihealth.msg.type", mDevice.getName().contains("BP5") ? "BP5" : "BP7");
				mContext.sendBroadcast(intent);
				return;
			}
		}
	}

	/**
	 * A write failure is only printed; the caller is not told.
	 */
	public void sendData(byte[] data) {
		try {
			mOutputStream.write(data);
			mOutputStream.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
