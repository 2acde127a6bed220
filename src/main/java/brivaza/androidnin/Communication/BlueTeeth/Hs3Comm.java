/*
 * Talks to an HS3 scale through an Hs3RwThread. It registers itself as a listener when constructed
 * and sends framed commands through packageData. When a measurement frame with command 36 arrives,
 * it answers with the same command and broadcasts the weight together with the device address.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * HS3体重秤通信协议：手机发 B0 长度 00 序号 A6 指令 参数 累加和，秤回 A0 长度 状态 序号 A6 指令 数据 累加和。
 * 30 建立通道，31 同步时间，36 测量结果（体重，0.1kg，高字节在前），手机以同一指令应答
 */
public class Hs3Comm implements BtDataCallback {

	public final static String MSG_HS3_RESULT = "com.msg.hs3.result";
	public final static String MSG_HS3_RESULT_EXTRA = "com.msg.hs3.result.extra";
	public final static String MSG_HS3_MAC = "com.msg.hs3.mac";

	private byte deviceType = (byte) 0xA6;
	private int commandSequenceID = 1;

	private Hs3RwThread mHs3RwThread;
	private Context mContext;
	private BluetoothDevice mDevice;

	public Hs3Comm(Hs3RwThread rwThread, Context context, BluetoothDevice device) {
		rwThread.addUsbNotify(this);
		mHs3RwThread = rwThread;
		mContext = context;
		mDevice = device;
	}

	// 组包发送
	private void packageData(byte[] data) {
		byte[] byteData = new byte[data.length + 5];
		byteData[0] = (byte) 0xB0;
		byteData[1] = (byte) (data.length + 2);
		// Byte 2, the state, stays 0 in every outgoing frame.
		byteData[3] = (byte) commandSequenceID;
		for (int i = 0; i < data.length; i++) {
			byteData[i + 4] = data[i];
		}
		for (int i = 2; i < byteData.length - 1; i++) {
			byteData[byteData.length - 1] += byteData[i];
		}
		mHs3RwThread.sendData(byteData);
		// Steps by 2 from 1, so the sequence stays odd and wraps from 255 to 1.
		commandSequenceID = (commandSequenceID + 2) & 0xFF;
	}

	public void createChannel() {
		packageData(new byte[] { deviceType, 0x30 });
	}

	public void syncTime() {
		Calendar calendar = Calendar.getInstance();
		// The year is sent as an offset from 2000, and the month as the Calendar month plus 1
		// because Calendar months start at 0.
		packageData(new byte[] { deviceType, 0x31, (byte) (calendar.get(Calendar.YEAR) - 2000),
				(byte) (calendar.get(Calendar.MONTH) + 1), (byte) calendar.get(Calendar.DATE),
				(byte) calendar.get(Calendar.HOUR_OF_DAY), (byte) calendar.get(Calendar.MINUTE),
				(byte) calendar.get(Calendar.SECOND) });
	}

	@Override
	public void haveNewData(int messageId, int seq, byte[] dat) {
		// Only dat is read: byte 5 is the command and bytes 6 and 7 hold the weight. The
		// acknowledgement goes out before the broadcast.
		if (dat.length > 8 && dat[5] == 0x36) {
			packageData(new byte[] { deviceType, 0x36 });
			// High byte first: bytes 02 BC give 700, which is 70.0 kg.
			float resultKg = ((dat[6] & 0xFF) * 256 + (dat[7] & 0xFF)) / 10f;
			Intent intent = new Intent(MSG_HS3_RESULT);
			intent.putExtra(MSG_HS3_RESULT_EXTRA, resultKg);
			// Colons are removed from the device's MAC before it goes into the broadcast.
			intent.putExtra(MSG_HS3_MAC, mDevice.getAddress().replace(":", ""));
			mContext.sendBroadcast(intent);
		}
	}
}
