/*
 * Drives the blood-pressure link over a BTSocketRWThread. SendCommand frames a command, then polls
 * ReciveCommand, which takes the reply the read thread left in its buffer and updates msgseq,
 * hasACK and commandReturn.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.os.SystemClock;

/**
 * BPControl的收发：把A1指令组成 B0 长度 状态 序号 指令 累加和 发出，等设备回复；
 * commandReturn 是回复中从A1开始、去掉累加和的部分
 */
public class CommBlueTooth {

	private BTSocketRWThread btThread;
	public int msgseq = 1;
	public boolean hasACK;
	public byte[] commandReturn;
	public String BPID;

	public CommBlueTooth(BTSocketRWThread thread) {
		btThread = thread;
	}

	private void send(byte state, byte[] command) {
		byte[] frame = new byte[command.length + 5];
		frame[0] = (byte) 0xB0;
		frame[1] = (byte) (command.length + 2);
		frame[2] = state;
		frame[3] = (byte) msgseq;
		for (int i = 0; i < command.length; i++) {
			frame[i + 4] = command[i];
		}
		// The checksum is the byte sum, wrapping at 256, from the state byte through the last
		// command byte. For example, command A1 with state 00 and seq 01 gives the frame B0 03 00
		// 01 A1 A2.
		for (int i = 2; i < frame.length - 1; i++) {
			frame[frame.length - 1] += frame[i];
		}
		btThread.send(frame);
	}

	// 发送指令，最多等1秒回复
	public void SendCommand(byte[] command) {
		commandReturn = null;
		send((byte) 0, command);
		// Polls 100 times at 10 ms. If no reply longer than 6 bytes arrives, commandReturn stays
		// null.
		for (int i = 0; i < 100 && commandReturn == null; i++) {
			SystemClock.sleep(10);
			ReciveCommand();
		}
	}

	public void SendACK(int seq) {
		msgseq = seq;
		send((byte) 0xA0, new byte[] { (byte) 0xA1 });
	}

	// 取读线程收到的一条回复：6字节为应答，更长的带数据
	public void ReciveCommand() {
		int len = btThread.lenReciveFromBTSocket;
		if (len < 6) {
			return;
		}
		byte[] frame = btThread.bufReciveFromBTSocket;
		// Setting the length to 0 consumes the reply, so the next poll doesn't read it again.
		btThread.lenReciveFromBTSocket = 0;
		// The next frame uses the reply's sequence plus 1. send itself never advances msgseq.
		msgseq = (frame[3] & 0xFF) + 1;
		hasACK = true;
		if (len > 6) {
			// Drops the 4 header bytes and the checksum: a 9-byte reply yields 4 bytes, frame[4]
			// through frame[7].
			commandReturn = new byte[len - 5];
			for (int i = 0; i < commandReturn.length; i++) {
				commandReturn[i] = frame[i + 4];
			}
		}
	}
}
