/*
 * Runs a read loop over a connected Bluetooth socket, logging each received chunk as uppercase
 * hex, and offers send for writing commands on the same socket. The constructor takes the socket's
 * streams once. run keeps reading while stopFlag stays true. A failed read sets the flag false,
 * marks the measurement as stopped, ends the BP test, and removes the device from the matching
 * connected map in DeviceManager. Closing the socket makes a blocked read throw, which leads into
 * that same cleanup path.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.logging.reporter.CrashLogReporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import brivaza.androidnin.Menu.Bp_Act.Measure_TestActivity;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ExitApplication;

/**
 * BlueTooth Socket Read Write Thread 蓝牙串口读写数据线程
 * 
 */
public class BTSocketRWThread extends Thread {
	private static final String TAG = "BTSocketRWThread";
	private BluetoothDevice mDevice = null;
	private BluetoothSocket btSocket = null;
	private InputStream btSocketInputStream = null;
	private OutputStream btSocketOutputStream = null;
	/**
	 * The loop checks this only between reads, so clearing it from outside does not interrupt a
	 * read that is already blocked.
	 */
	public boolean stopFlag = true;
	public int lenReciveFromBTSocket = 0;
	public int i = 0;
	/**
	 * Overwritten by every read; only the first lenReciveFromBTSocket bytes are current.
	 */
	public byte[] bufReciveFromBTSocket = new byte[256];
	private DeviceManager deviceManager;

	String commandOriginalRecive = null;

	public BTSocketRWThread(BluetoothDevice device, BluetoothSocket btSocket) throws IOException {
		this.mDevice = device;
		this.btSocket = btSocket;
		this.btSocketInputStream = this.btSocket.getInputStream();
		this.btSocketOutputStream = this.btSocket.getOutputStream();
		deviceManager = DeviceManager.getInstance();
	}
	
	/**
	 * hex byte 转换成String
	 * */

	private String Bytes2HexString(byte[] b, int len) {
		String ret = "";
		String hex, end;
		int i;
		for (i = 0; i < len; i++) {
			hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			end = hex.toUpperCase();
			ret += end;
		}
		return ret;
	}

	public void close() {
		try {
			this.btSocketInputStream.close();
			this.btSocketOutputStream.close();
			this.btSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		while (stopFlag) {
			try {
				// read returns -1 at end of stream; the hex conversion then produces an empty
				// string rather than failing.
				lenReciveFromBTSocket = btSocketInputStream.read(bufReciveFromBTSocket);// 读取数据
				commandOriginalRecive = Bytes2HexString(bufReciveFromBTSocket,lenReciveFromBTSocket);
				CrashLogReporter.logMessage(TAG, "commandOriginalRecive:"+commandOriginalRecive);
			} catch (IOException e) { // 当连接断开时会抛出异常
				stopFlag = false;
				Measure_TestActivity.isStop = true;
				ExitApplication.getInstance().stopBPtest();
				// The device address with its colons removed is the key used in the connected
				// maps. BP5 and BP7 share mapBpConnected, and other names leave both maps
				// unchanged.
				String deviceAddress = mDevice.getAddress().replace(":", "");
				String nameprefix = mDevice.getName();
				if (nameprefix.contains("BP5")) {
					deviceManager.mapBpConnected.remove(deviceAddress);
				} else if (nameprefix.contains("BP7")) {
					deviceManager.mapBpConnected.remove(deviceAddress);
				} else if (nameprefix.contains("HS3")) {
					deviceManager.mapHs3Connected.remove(deviceAddress);
				}
				String mesg = "error:"+e.getMessage();
			}  catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * send bytes data
	 * */
	public void send(byte[] data) {// 发送数据
		try {
			// Writes the whole array, then flushes. An IOException is only printed, so the caller
			// is not told the send failed.
			btSocketOutputStream.write(data, 0, data.length);
			btSocketOutputStream.flush();
			CrashLogReporter.logEvent(TAG, "发送数据:"+Bytes2HexString(data, data.length));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
