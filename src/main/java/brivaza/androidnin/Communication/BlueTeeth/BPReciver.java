/*
 * Decodes reply frames from a blood-pressure device, checking the command byte at index 1 (and,
 * for some replies, the 0xA1 header at index 0) before taking values out. The static function
 * decoder fills a FunctionData from bit flags in bytes 3 and 6 and records success in a static
 * flag shared by every instance. The instance methods handle battery, reconnect-setting echoes,
 * the offline record count and the offline record transfer. transferOfflineData copies records
 * only after isUploadOfflineData has accepted a count reply, and it clears that permission
 * afterwards, so each count reply allows one transfer.
 */
package brivaza.androidnin.Communication.BlueTeeth;

//Reciver分析硬件发送给手机的数据
public class BPReciver {
	public static boolean functionAble = false; // 功能读取是否成功（接受是否成功）
	public boolean batteryLevel = false;
	public boolean isUploadOfflineDataAble = false;// 离线数据数量接受是否成功
	public int offlineDataNum = 0;
	public boolean transferOfflineDataOK = false;
	private byte packageNum = 0;

	/**
	 * Only set bits are written, so a flag already true in funcData is never cleared here; pass a
	 * fresh FunctionData for each reply. For example, byte 3 = 0x05 (binary 101) sets pressureType
	 * and hasAngle.
	 */
	public static void function(byte buffer[], BPControl.FunctionData funcData) { // 功能读取
		if (buffer[1] == 33) {
			funcData.lastTimeState = buffer[2];

			String recByte3 = Integer.toBinaryString(buffer[3]); // 转换成二进制，注意：若high为00000010，则String中为10
			// The shift sign-extends the byte, but only low bits are tested with & 1, so a byte
			// with its top bit set decodes the same way.
			if (((buffer[3] >> 0) & 1) == 1)
				funcData.pressureType = true;

			if (((buffer[3] >> 1) & 1) == 1)
				funcData.useType = true;

			if (((buffer[3] >> 2) & 1) == 1)
				funcData.hasAngle = true;

			if (((buffer[3] >> 3) & 1) == 1)
				funcData.hasShutdownFunction = true;

			if (((buffer[3] >> 4) & 1) == 1)
				funcData.hasOfflineMeasure = true;

			String recByte6 = Integer.toBinaryString(buffer[6]); // 转换成二进制，注意：若high为00000010，则String中为10
			if (((buffer[6] >> 0) & 1) == 1)
				funcData.hasAutoConnection = true;

			if (((buffer[6] >> 1) & 1) == 1)
				funcData.AutoConnectionSwitch = true;

			if (((buffer[6] >> 2) & 1) == 1)
				funcData.hasOfflineMeasureConfig = true;

			if (((buffer[6] >> 3) & 1) == 1)
				funcData.OfflineMeasureSwitch = true;

			// Static, so the last decoded reply from any device decides this value.
			functionAble = true;
		} else {
			functionAble = false;
		}
	}

//	解析电量数据：返回电量值，数据无效返回0，buffer为空返回-1
	public int battery(byte[] buffer) {
		int battery;
		if (buffer == null) {
			battery = -1;
			batteryLevel = false;
		} else if (buffer[1] == 32
				&& buffer[2] >= 0 && buffer[2] <= 100) {
			battery = (int) buffer[2];
			batteryLevel = true;
			return battery;
		} else {
			battery = 0;
			batteryLevel = false;
		}
		return battery;
	}

	/**
	 * Confirms the device echoed the requested auto-reconnect setting: A1 25 00 matches setting
	 * false, A1 25 55 matches true, and any other combination returns false.
	 */
	public boolean btReconnectSetting(byte[] bufferBtSetting, boolean setting) {
		boolean flag = false;
		if (bufferBtSetting[0] == (byte) 0xA1
				&& bufferBtSetting[1] == (byte) 0x25) {
			if (bufferBtSetting[2] == (byte) 0 && (setting == false)) {
				flag = true;
			} else if (bufferBtSetting[2] == (byte) 0x55 && (setting == true)) {
				flag = true;

			}

		}

		return flag;
	}

	public int isUploadOfflineData(byte[] bufferBtSpp) { // 离线数据条数
		int packetNumber = 0;
		// Reset first so a stale true from an earlier reply cannot allow a transfer.
		this.isUploadOfflineDataAble = false; // 无离线数据

		if (bufferBtSpp[0] == (byte) 0xA1 && bufferBtSpp[1] == (byte) 0x40
				&& bufferBtSpp[2] == (byte) 1 && (bufferBtSpp[3] >= 0)) {
			this.isUploadOfflineDataAble = true; // 有离线数据
			packetNumber = bufferBtSpp[3];
		}
		return packetNumber;

	}

	public void transferOfflineData(byte[] bufferBtSpp, byte[][] dataBuff) {
		this.transferOfflineDataOK = false;
		if (this.isUploadOfflineDataAble) {
			if (!(bufferBtSpp[0] == (byte) 0xA1 && bufferBtSpp[1] == (byte) 0x41
					&& bufferBtSpp[2] == (byte) 1 && (bufferBtSpp[3] >= 0))) {
				return;
			}
			this.packageNum = bufferBtSpp[3];// 返回包的数量

			// 每条记录8个字节，从第4个字节开始
			for (int i = 4; i + 8 <= bufferBtSpp.length && i / 8 < dataBuff.length; i += 8) {
				dataBuff[i / 8][0] = bufferBtSpp[i];
				dataBuff[i / 8][1] = bufferBtSpp[i + 1];
				dataBuff[i / 8][2] = bufferBtSpp[i + 2];
				dataBuff[i / 8][3] = bufferBtSpp[i + 3];
				dataBuff[i / 8][4] = bufferBtSpp[i + 4];
				dataBuff[i / 8][5] = bufferBtSpp[i + 5];
				dataBuff[i / 8][6] = bufferBtSpp[i + 6];
				dataBuff[i / 8][7] = bufferBtSpp[i + 7];
			}
			// Set true once the header matches, even if no whole record was copied.
			this.transferOfflineDataOK = true;

		}
		// Cleared on every path, so the next transfer needs a new count reply.
		this.isUploadOfflineDataAble = false;
	}

}
