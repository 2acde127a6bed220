/*
 * Frames command payloads into packets for a BpRwThread and unframes the packets it receives. An
 * outgoing packet is head 0xB0, then a length byte, a status byte (0 for commands, 0xA0 for
 * acknowledgements), the current sequence number, the payload, and a one-byte additive checksum
 * taken from the status byte on. packageData keeps its packet in commandCountMap so repeatSend can
 * resend it until unPackageData gets a reply whose sequence number removes it. The sequence
 * counter is shared by both send paths and is overwritten from every reply.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class BpBaseCommProtol {
	
	private final static String TAG = "BaseCommProtol";
	
	private BpRwThread mBpRwThread;
	private byte trasmitHead = (byte) 0xB0;
	/**
	 * addSeqID wraps this counter from 0xFF back to 0.
	 */
	private int commandSequenceID = 1;//指令序号初始为1

	/**
	 * Maps the masked sequence number (an Integer from 0 to 0xFF) to the packet sent with it;
	 * packageData clears it first, so it holds at most one pending command.
	 */
	private ConcurrentHashMap commandCountMap = new ConcurrentHashMap();
	
	//定时器相关变量
	private Timer timer;
	private TimerTask task;
	
	//构造方法
	public BpBaseCommProtol (BpRwThread rwThread) {
		mBpRwThread = rwThread;
	}
	
	/**
	 * Renders the first size bytes as uppercase hex, two digits per byte, so {0x0A, 0xFF} gives
	 * "0AFF".
	 */
	private String Bytes2HexString(byte[] b, int size) {
		
		   String ret = "";
		   for (int i = 0; i < size; i++) {
		    String hex = Integer.toHexString(b[i] & 0xFF);
		    if (hex.length() == 1) {
		     hex = '0' + hex;
		    }
		    ret += hex.toUpperCase();
		   }
		   return ret;
		  }
	
	//增加指令序号
	private void addSeqID () {
		
		if (commandSequenceID == 0xFF) {
			commandSequenceID = 0;
		} else {
			commandSequenceID++;
		}
	}
	
	//截取数组
	private byte[] bytesCutt(int startindex,int endIndex,byte[] data) {
		
		// Both indices are inclusive, so start 6 and end 7 copy two bytes; data must reach
		// endIndex.
		byte[] b = new byte[endIndex - startindex + 1];
		
		for (int i = 0; i < b.length; i++) {
			
			b[i] = data[i + startindex];
		}
		
		return b;
		
	}//end method
	
	//取消重发定时器
	private void cancelRepeatSendTimer () {
		
		// A cancelled Timer cannot be reused, so repeatSendTimer builds a new one each time.
		if (task != null) {
			task.cancel();
			timer.cancel();
		}//end if
	}//end method
	
	//检查累加和
	private boolean checkCKS(int startIndex,int endIndex, byte[] data) {
		
		boolean result = false;
		// The checksum byte sits right after endIndex. Each step masks the running total to its
		// low byte, so bytes 0x80 and 0x90 give 0x10.
		int _checkSum = data[endIndex + 1] & 0x00FF;
		int sum = 0;
		
		for (int i = startIndex; i < (endIndex + 1); i++) {
			
			sum = sum + data[i] & 0x00FF;
		}
		
		result = (sum == _checkSum);
		
		return result;

	}//end method
	
	
	//生成累加和
	private byte generateCKS (byte[] data) {
		
		int sum = 0;
		// Sums from the status byte up to, but not including, the checksum slot. Signed bytes give
		// the same low byte: for status 0, seq 1 and payload A1 F1, the sum is 1−95−15 = −109,
		// stored as 0x93.
		for (int i = 2; i < data.length-1; i++) {
			
			sum = sum + data[i];
		}
		
		return (byte)sum;
	}//end method
	
	
	//重试方法
	final void repeatSend () {
		
		Iterator iterator = commandCountMap.keySet().iterator();
		
		while (iterator.hasNext()) {
			
			Object obj = iterator.next();
			
			if (commandCountMap.get(obj) != null) {
				mBpRwThread.sendData((byte[]) commandCountMap.get(obj));
			}//end if
		}//end while
	}//end method
	
	//定时
	private void repeatSendTimer () {
		
		timer = new Timer();
		
		task = new TimerTask() {
			
			@Override
			public void run() {
				// The task runs once, 500 ms after scheduling, and calls repeatSend twice because
				// the loop stops when count reaches 2.
				int count = 0;
				do {
					repeatSend();
					count++;
				} while (!(count > 1));
			}
		};
		//设置时间
		timer.schedule(task,500);
		
	}//end method
	
	//set ID
	private void setSeqID (int id) {
		
		commandSequenceID = id;
	}//end method
	
	//组包方法
	public void packageData (byte[] data) {
		commandCountMap.clear();
		//包头、长度、状态、序号、数据、累加和
		byte[] byteData = new byte[data.length + 5];
		byteData[0] = trasmitHead;
		// The length byte is the payload plus the status and sequence bytes, which is the total
		// packet length minus 3, as unPackageData checks.
		byteData[1] = (byte) (data.length + 2);
		byteData[2] = 0;
		byteData[3] = (byte) (commandSequenceID);
		//写入数据
		for (int i = 0; i < data.length;i++) {
			
			byteData[i+4] = data[i];
		}
		//写入累加和
		byteData[byteData.length - 1] = generateCKS(byteData);
		mBpRwThread.sendData(byteData);
		commandCountMap.put((commandSequenceID & 0xFF), byteData);
		// The counter advances by two. The number in between is the one a reply must carry for
		// unPackageData to clear this entry: from 1, the reply carries 2 and the next command uses
		// 3.
		addSeqID();
		addSeqID();
	}//end method
	
	/**
	 * Uses the same framing as packageData but with status 0xA0. The packet is not kept for
	 * resending, and the counter moves by one.
	 */
	public void packageDataAsk (byte[] data) {
		//包头、长度、状态、序号、数据、累加和
		byte[] byteData = new byte[data.length + 5];
		byteData[0] = trasmitHead;
		byteData[1] = (byte) (data.length + 2);
		byteData[2] = (byte) 0xA0;
		byteData[3] = (byte) (commandSequenceID);
		//写入数据
		for (int i = 0; i < data.length;i++) {
			
			byteData[i+4] = data[i];
		}
		//写入累加和
		byteData[byteData.length - 1] = generateCKS(byteData);
		mBpRwThread.sendData(byteData);
		addSeqID();
	}//end method
	
	//解包
	public byte[] unPackageData (byte[] data) {
		
		byte[] retData = null;
		byte seqID;
		
		int seqId;
		
		// A packet that does not start with 0xA0, or any 6-byte packet, returns null without
		// touching the sequence state.
		if (data[0] != (byte)0xA0) {
			
			retData = null;
		} else {
			int validLength = data[1];
			int byteLength = data.length;
			
			if (byteLength == 6) {
				
				retData = null;
			} else {
				seqID = data[3];
				
				// The reply's number minus one names the command it answers, and 0 maps to 0xFF to
				// follow the wrap. A reply of 0x04 clears entry 3.
				if (seqID == 0x00) {
					seqId = 0xFF;
				} else {
					seqId = (seqID & 0x00FF) - 1;
				}
				//取消对应重复发送的指令
				String msg = "已经收到:" + seqId;
				
				commandCountMap.remove(seqId);
				// The device's number is adopted before the length and checksum checks, so even a
				// rejected packet resets the counter.
				setSeqID(seqID);
				
				if (validLength != byteLength - 3) {
					
					retData = null;
				} else {
					//校验和
					boolean cks = checkCKS(2, byteLength-2, data);
					
					if (!cks) {
						
						retData = null;
					} else {
						// Skips head, length, status, sequence and the two bytes after them, and
						// drops the checksum; a 9-byte packet yields bytes 6 and 7.
						retData = bytesCutt(6, byteLength-2, data);
						addSeqID();
					}
				}//end if
			}//end if

		}//end if

		return retData;
		
	}//end method

}//end class
