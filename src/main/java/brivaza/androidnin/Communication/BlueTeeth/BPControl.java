/*
 * Drives a blood-pressure device over a Bluetooth socket thread. Request methods build command
 * frames that start with 0xA1 and hand them to a CommBlueTooth wrapper. After SendCommand they
 * either check its hasACK flag or pass its commandReturn buffer to a BPReciver parser. Packets the
 * device sends on its own are pulled by doSomething and dispatched by Analysis, which updates
 * public fields that other code reads: zeroing flags, pressure, samples, results, errors and the
 * angle check. MeasureBegin resets that measurement state before it starts, and
 * IsUploadOfflineData has to run before TransRequire because TransRequire sizes its buffer from
 * the count IsUploadOfflineData stores.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.text.format.Time;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public class BPControl {
	private BluetoothDevice mDevice;

	/**
	 * Last error code from a 0x38 packet; errorMsg holds its text from ErrorAnalysis.
	 */
	public byte errorNum;
	public boolean measureResultEnable;
	public int[] measureResult;
	public int[] measureData;
	public int pressureData;
	public int offlineDataNum = 0;
	public CommBlueTooth commBlueTooth;
	public boolean measureDataEnable;
	BPReciver bpRecive;
	public boolean heartBeat = false;
	
	public boolean isSocketThreadAlive;

	public boolean backToZeroING = false;
	public boolean backToZeroOK = false;
	/**
	 * The two bytes reported by the 0x32 zeroing-complete packet.
	 */
	public byte[] zero = new byte[2];
	public BTSocketRWThread myThread;

	public boolean interruptRequire = false;

	public int barreryLevelPercent = 0;

	public String errorMsg = null;
	public FunctionData functionData;

	public boolean isAngleOK;
	byte[][] offlineData;
	/**
	 * Angle-check frames used by Analysis and measureAngle; ANGLE_YES differs only in its third
	 * byte.
	 */
	public static byte[] ANGLE_NO = { (byte) 0xA1, (byte) 0x3A,
			(byte) 0x55, 0x00, 0x00 };
	public static byte[] ANGLE_YES = { (byte) 0xA1, (byte) 0x3A, 0x00, 0x00, 0x00 };
	/**
	 * These angle fields are static, so every instance shares them. After a left-side 0x3A packet,
	 * angle_Values always ends as one of the three codes below.
	 */
	public static boolean isLeft = false;
	public static int angle_Values = 0;
	public static final int angle_biger = 1;
	public static final int angle_smaller = 2;
	public static final int angle_right = 3;

	public LinkedList XiaoBoData;

	/**
	 * Wraps the socket thread in the CommBlueTooth through which every command here is sent.
	 */
	public BPControl(BTSocketRWThread bpThread, BluetoothDevice device) {
		mDevice = device;
		myThread = bpThread;
		commBlueTooth = new CommBlueTooth(this.myThread);
		bpRecive = new BPReciver();
	}

	// Dotted hex version string; no dot after the third byte.
	private String Bytes2HexString2(byte[] b, int len) {
		// Bytes are printed without zero padding, so {0x01, 0x0A, 0x03} gives "1.a.3". With more
		// than three bytes, every later byte also gets a trailing dot.
		String ret = "";
		String tmp = "";
		for (int i = 0; i < len; i++) {
			tmp = Integer.toHexString(b[i] & 0xff);
			if (2 == i) {
				ret += tmp;
			} else {
				ret += tmp + ".";
			}
		}
		return ret;
	}

	/**
	 * Slices a device-information reply of at least 60 bytes at fixed offsets and joins labelled
	 * lines. Names are decoded as UTF-8 and versions go through Bytes2HexString2; a shorter reply
	 * gives "".
	 */
	private String getIDPS(byte[] array) {
		String info = "";
		if (array.length < 60) {
			info = "";
		} else {
			byte[] data = array;
			String infoStr = Bytes2HexString(data, data.length);
			byte[] protocolVer = new byte[15];// 0x02-0x10
			byte[] attendName = new byte[10];// 0x12-0x1B
			byte[] firmVer = new byte[3];// 0x22-0x24
			byte[] hardVersion = new byte[3];// 0x25-0x27
			byte[] manufacturer = new byte[7];// 0x28-0x2E
			byte[] attendVersion = new byte[9];// 0x38-0x40
			// All slices are copied before any text is appended, so if a copy or a decode throws,
			// the trace is printed and "" is returned.
			try {
				for (int i = 0; i < protocolVer.length; i++) {
					protocolVer[i] = data[i + 2];
				}
				for (int i = 0; i < attendName.length; i++) {
					attendName[i] = data[i + 18];
				}
				for (int i = 0; i < firmVer.length; i++) {
					firmVer[i] = data[i + 34];
				}
				for (int i = 0; i < hardVersion.length; i++) {
					hardVersion[i] = data[i + 37];
				}
				for (int i = 0; i < manufacturer.length; i++) {
					manufacturer[i] = data[i + 40];
				}
				for (int i = 0; i < attendVersion.length; i++) {
					attendVersion[i] = data[i + 56];
				}
				info += "\u534f\u8bae\u7248\u672c\uff1a" + new String(protocolVer, "UTF-8") + "\n";
				info += "\u9644\u4ef6\u7f72\u540d\uff1a" + new String(attendName, "UTF-8") + "\n";
				info += "\u56fa\u4ef6\u7248\u672c\uff1a"
						+ Bytes2HexString2(firmVer, firmVer.length) + "\n";
				info += "\u786c\u4ef6\u7248\u672c\uff1a"
						+ Bytes2HexString2(hardVersion, hardVersion.length)
						+ "\n";
				info += "\u9644\u4ef6\u578b\u53f7\uff1a" + new String(attendVersion, "UTF-8") + "\n";
				info += "\u751f\u4ea7\u5546\uff1a" + new String(manufacturer, "UTF-8") + "\n";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// Handles a packet received from the device according to its command byte.
	public void Analysis(byte[] Src) {
		// 0xA1 is -95 as a signed byte; null and every other packet are ignored. The cases are the
		// signed values of the command byte, for example 54 is 0x36 and -16 is 0xF0.
		if ((Src == null) || (Src[0] != -95)) {
			return;
		}
		switch (Src[1]) {
		case -16:
			break;
		case 32:
			// battery level reply
			String bat = "\u6536\u5230\u7535\u6c60\u7535\u91cf " + Src[2];
			break;
		case 48:
			// 0x30 marks zeroing as in progress; 0x32 below marks it done and keeps the two bytes
			// in zero.
			backToZeroOK = false;
			backToZeroING = true;
			break;

		case 50:
			backToZeroING = false;
			backToZeroOK = true;
			zero[0] = Src[2];
			zero[1] = Src[3];
			break;
		case 54:
			// measurement result
			measureResultEnable = false;
			// The enable flag is down while the four unsigned bytes Src[2..5] are copied and up
			// again afterwards. The packet is then acknowledged with the current msgseq.
			measureResult = new int[4];

			measureResult[0] = (Src[2] & 0xff);
			measureResult[1] = (Src[3] & 0xff);
			measureResult[2] = (Src[4] & 0xff);
			measureResult[3] = (Src[5] & 0xff);
			measureResultEnable = true;
			commBlueTooth.SendACK(commBlueTooth.msgseq);
			break;

		case 58:
			// angle check: Src[2] is the angle, Src[3] tells the side
			isAngleOK = false;
			if ((Src[3] & 0xff) < 90) {
				isLeft = true;
				angle_Values = (Src[2] & 0xff);
				String angles1 = "" + angle_Values+"=="+(Src[2] & 0xff);
				if ((Src[2] & 0xff) < 10 || (Src[2] & 0xff) > 30) {
					if ((Src[2] & 0xff) < 10) {
						angle_Values = angle_smaller;
					}
					if ((Src[2] & 0xff) > 30) {
						angle_Values = angle_biger;
					}
					commBlueTooth.SendCommand(ANGLE_NO);
				} else {
					angle_Values = angle_right;
					isAngleOK = true;
				}
			}else if ((Src[3] & 0xff) > 90){
				isLeft = false;
				commBlueTooth.SendCommand(ANGLE_NO);
			}
			break;

		case 61:
			// 0x3D and 0x3C differ only in heartBeat. Both read up to eight unsigned samples from
			// Src[4..11], and entries stay 0 when the packet is shorter.
			heartBeat = true;
			measureDataEnable = false;
			measureData = new int[8];
			// raw 12-bit reading scaled to a 0-300 range, rounded
			pressureData = (((Src[2] & 0xff) * 0x100 + (Src[3] & 0xff)) * 300 + 150) / 4096;
			String bv = "pressure Data =" + pressureData;
			for (int i = 4; i < Src.length && i - 4 < measureData.length; i++) {
				measureData[i - 4] = (Src[i] & 0xff);
				// Waveform capture latches on at the first sample above 20 and stays on until
				// MeasureBegin clears it. From then on, raw bytes go into xiaoBo until its 2048
				// bytes are full. Only the store is guarded by the if; the bv line runs on every
				// pass.
				if(measureData[i-4]> 20 && !isStoreXiaobo ){
					isStoreXiaobo = true;
				}
				if(isStoreXiaobo && iterXiaoBo < xiaoBo.length)
					xiaoBo[iterXiaoBo++] = Src[i];
					bv = "measureData[" + (i - 4) + "]=" + measureData[i - 4];
			}

			measureDataEnable = true;
			break;

		case 60:
			heartBeat = false;
			measureDataEnable = false;
			measureData = new int[8];
			pressureData = (((Src[2] & 0xff) * 0x100 + (Src[3] & 0xff)) * 300 + 150) / 4096;
			String bv2 = "pressure Data =" + pressureData;
			for (int i = 4; i < Src.length && i - 4 < measureData.length; i++) {
				measureData[i - 4] = (Src[i] & 0xff);
				if(measureData[i-4]> 20 && !isStoreXiaobo ){
					isStoreXiaobo = true;
				}
				if(isStoreXiaobo && iterXiaoBo < xiaoBo.length)
					xiaoBo[iterXiaoBo++] = Src[i];
					bv2 = "measureData[" + (i - 4) + "]=" + measureData[i - 4];
			}

			measureDataEnable = true;
			break;

		case 62:
			// 0x3E updates only the pressure, with the same scaling as above.
			pressureData = (((Src[2] & 0xff) * 0x100 + (Src[3] & 0xff)) * 300 + 150) / 4096;
			break;

		case 56:
			// measurement error reported by the device
			measureResultEnable = false;
			// The error path also ends with measureResultEnable true, as a result does, but leaves
			// measureResult untouched. interruptRequire and errorMsg tell the two cases apart.
			interruptRequire = true;
			errorNum = Src[2];
			errorMsg = ErrorAnalysis(errorNum);
			measureResultEnable = true;
			break;

		case 59:
			// 0x3B is an error that carries no code.
			interruptRequire = true;
			measureResultEnable = true;
			errorMsg = "error unknow";
			break;

		default: {
			String order = "unidentify order " + Bytes2HexString(Src, Src.length);
			break;
		}
		}
	}

	private String ErrorAnalysis(byte num) {
		// Known codes map to their two-digit uppercase hex text. Gaps such as 0x0B, 0x0E and 0x10,
		// and any other value, give "error unknow".
		String errorString = "";
		switch (num) {
		case 0x00:
			errorString = "00";
			break;
		case 0x01:
			errorString = "01";
			break;
		case 0x02:
			errorString = "02";
			break;
		case 0x03:
			errorString = "03";
			break;
		case 0x04:
			errorString = "04";
			break;
		case 0x05:
			errorString = "05";
			break;
		case 0x06:
			errorString = "06";
			break;
		case 0x07:
			errorString = "07";
			break;
		case 0x08:
			errorString = "08";
			break;
		case 0x09:
			errorString = "09";
			break;
		case 0x0A:
			errorString = "0A";
			break;
		case 0x0C:
			errorString = "0C";
			break;
		case 0x0D:
			errorString = "0D";
			break;
		case 0x0F:
			errorString = "0F";
			break;
		case 0x11:
			errorString = "11";
			break;
		default:
			errorString = "error unknow";
			break;
		}
		return errorString;
	}

	public boolean measureAngle() {
		// The reply arrives later as a 0x3A packet through Analysis; this method always returns
		// false.
		this.commBlueTooth.SendCommand(ANGLE_NO);
		return false;
	}

	public boolean MeasureBegin(byte measureMode, boolean switch1, byte time,
			byte measureTimes, byte year, byte month, byte day, byte hour) {
		// Builds a ten-byte 0x31 frame; switch1 becomes 0x55 when true and 0x00 when false.
		int switchInt;
		if (switch1)
			switchInt = 0x55;
		else
			switchInt = 0x00;
		measureResultEnable = false;
		byte[] tmp = { (byte) 0xa1,
		0x31, measureMode, (byte) switchInt, time, measureTimes, year, month,
				day, hour };
		// hasACK is cleared first so the return value reflects only an ACK registered while
		// SendCommand runs. Results, samples, the zeroing flag and the waveform latch are cleared
		// so stale values are not read as this measurement's.
		commBlueTooth.hasACK = false;
		interruptRequire = false;
		measureResult = null;
		measureData = null;
		backToZeroOK = false;
		isStoreXiaobo = false;
		commBlueTooth.SendCommand(tmp);
		return commBlueTooth.hasACK;

	}

	/**
	 * Two uppercase hex digits per byte with no separator, so {0x0A, 0xFF} gives "0AFF".
	 */
	public String Bytes2HexString(byte[] b, int count) {
		String ret = "";
		String tmp = "";
		for (int i = 0; i < count; i++) {
			tmp = Integer.toHexString(b[i] & 0xff);
			if (tmp.length() == 1)
				tmp = '0' + tmp;
			ret += tmp.toUpperCase();
		}
		return ret;
	}

	public boolean IsUploadOfflineData() {
		// Asks how many offline records exist. The count stored in offlineDataNum sizes the buffer
		// TransRequire allocates.
		byte[] cbuff = { (byte) 0xa1,
		0x40,
		0x01, 0x00, 0x00 };
		commBlueTooth.SendCommand(cbuff);
		offlineDataNum = bpRecive.isUploadOfflineData(commBlueTooth.commandReturn);
		return bpRecive.isUploadOfflineDataAble;
	}

	public boolean OfflineMeasureSetting(boolean off) {
		int switchInt;
		if (off)
			switchInt = 0x55;
		else
			switchInt = 0x00;
		// Frame 0x24 carries 0x55 to turn offline measuring on and 0x00 to turn it off. Success is
		// judged by hasACK, which is cleared just before sending.
		byte[] arrayOfByte = { (byte) 0xa1, 0x24, (byte) switchInt, 0x00, 0x00 };
		commBlueTooth.hasACK = false;
		commBlueTooth.SendCommand(arrayOfByte);
		return commBlueTooth.hasACK;
	}

	public boolean BluetoothAutoReconnectSetting(boolean bluetoothSwitch) {
		// 0x55 turns automatic reconnection on, 0x00 turns it off
		int switchInt;
		if (bluetoothSwitch == true) {
			switchInt = 0x55;
		} else
			switchInt = 0x00;

		byte[] arrayOfByte = { (byte) 0xa1,
		0x25,
		(byte) switchInt, 0x00, 0x00 };

		commBlueTooth.SendCommand(arrayOfByte);
		// Success comes from BPReciver checking the reply against the requested switch.
		return this.bpRecive.btReconnectSetting(commBlueTooth.commandReturn, bluetoothSwitch);
	}

	public boolean FunctionInfo() {

		Time time = new Time();
		time.setToNow();
		// Sends the phone's current time. Each field is cast to a byte, so only the low 8 bits of
		// the year survive, and Time.month counts from 0.
		byte[] arrayOfByte = { (byte) 0xa1,
		0x21,
		(byte) time.year, (byte) time.month, (byte) time.monthDay,
				(byte) time.hour, (byte) time.minute, (byte) time.second };
		commBlueTooth.SendCommand(arrayOfByte);
		// A fresh FunctionData is filled by the static BPReciver.function, and the static
		// functionAble flag gives the result.
		functionData = new FunctionData(this);
		BPReciver.function(commBlueTooth.commandReturn, functionData);
		return BPReciver.functionAble;
	}

	public boolean TransRequire() {
		byte[] arrayOfByte = { (byte) 0xa1,
		0x41,
		0x01, 0x00, 0x00 };
		commBlueTooth.SendCommand(arrayOfByte);
		// The buffer is reallocated as offlineDataNum rows of 8 bytes only when
		// IsUploadOfflineData reported data. Otherwise the previous array, possibly null, is
		// passed on.
		if (bpRecive.isUploadOfflineDataAble == true) {
			offlineData = new byte[offlineDataNum][8];
		}
		bpRecive.transferOfflineData(commBlueTooth.commandReturn, offlineData);
		return bpRecive.transferOfflineDataOK;
	}

	public boolean InterruptMeasure() {
		// 0x37 stops a running measurement; success is judged by hasACK.
		byte[] interruptInstruction = { (byte) 0xa1, 0x37, 0x00, 0x00, 0x00 };
		commBlueTooth.hasACK = false;
		commBlueTooth.SendCommand(interruptInstruction);
		return this.commBlueTooth.hasACK;
	}

	public String GetDeviceID() {
		return commBlueTooth.BPID;
	}

	public BluetoothDevice getDevice() {
		return mDevice;
	}

	public class FunctionData {
		/**
		 * Explicit reference to the owning BPControl passed to the constructor.
		 */
		final BPControl this$0;
		byte lastTimeState;
		boolean AutoConnectionSwitch, OfflineMeasureSwitch, hasAngle,
				hasAutoConnection, hasOfflineMeasure, hasOfflineMeasureConfig,
				hasShutdownFunction, pressureType, useType;

		public FunctionData(BPControl paramDevice) {
			this.this$0 = paramDevice;
			this.pressureType = false;
			this.useType = false;
			this.hasAngle = false;
			this.hasShutdownFunction = false;
			this.hasOfflineMeasure = false;
			this.hasAutoConnection = false;
			this.AutoConnectionSwitch = false;
			this.hasOfflineMeasureConfig = false;
			this.OfflineMeasureSwitch = false;
			this.lastTimeState = -1;
		}

		/**
		 * Restores the same defaults as the constructor, with lastTimeState back to -1.
		 */
		public void Initialisation() {
			this.pressureType = false;
			this.useType = false;
			this.hasAngle = false;
			this.hasShutdownFunction = false;
			this.hasOfflineMeasure = false;
			this.hasAutoConnection = false;
			this.AutoConnectionSwitch = false;
			this.hasOfflineMeasureConfig = false;
			this.OfflineMeasureSwitch = false;
			this.lastTimeState = -1;
		}
	}

	public void doSomething() {
		// One receive step: any packet is dispatched to Analysis. commandReturn is cleared
		// afterwards so the next call does not analyse the same packet again.
		commBlueTooth.ReciveCommand();
		if(commBlueTooth.commandReturn == null) {
			return;
		}
		Bytes2HexString(commBlueTooth.commandReturn, commBlueTooth.commandReturn.length);
		Analysis(commBlueTooth.commandReturn);
		commBlueTooth.commandReturn = null;

	}

	/**
	 * Next write position in xiaoBo, advanced by Analysis as capture proceeds.
	 */
	public int iterXiaoBo = 0;
	private boolean isStoreXiaobo = false;
	/**
	 * Holds up to 2048 raw waveform bytes.
	 */
	public byte[] xiaoBo = new byte[1024*2];

	// Closes the socket read/write thread.
	public void stop() {
		this.myThread.close();
	}

	/**
	 * Last text produced by getIDPSInfo.
	 */
	public String IDPS_INFO;

	// Requests the device information block; returns "" when nothing was received.
	public String getIDPSInfo() {
		byte[] getInfo = new byte[]{(byte) 0xA1, (byte) 0xF1};
		commBlueTooth.SendCommand(getInfo);
		// A reply shorter than 60 bytes also gives "" through getIDPS.
		if (commBlueTooth.commandReturn != null) {
			IDPS_INFO = getIDPS(commBlueTooth.commandReturn);
			String rev = IDPS_INFO;
		} else {
			IDPS_INFO = "";
		}
		return IDPS_INFO;
	}

	// Queries the battery; the percentage is kept in barreryLevelPercent.
	public boolean BatteryLevel() {
		// Frame 0x20. The percentage parsed by BPReciver goes to barreryLevelPercent, and its
		// batteryLevel flag is the result.
		byte[] cbuff = { (byte) 0xa1,
		0x20, 0x00, 0x00, 0x00
		};
		commBlueTooth.SendCommand(cbuff);
		barreryLevelPercent = this.bpRecive.battery(commBlueTooth.commandReturn);
		return this.bpRecive.batteryLevel;
	}
}
