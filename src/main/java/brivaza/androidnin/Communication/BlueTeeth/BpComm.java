/*
 * Sends the device's command set over a BpRwThread and handles its replies. Each outgoing payload
 * starts with deviceType and a command code, and BpBaseCommProtol frames and sends it; packets
 * arriving through haveNewData are unpacked and dispatched on their message id. Most replies
 * become Android broadcasts, and several trigger the next request. Case 0xF0 can call identify
 * (0xFA with a random R1), case 0xFB derives R2 and sends 0xFC, case 0xFD broadcasts the
 * connection and asks for the battery (0x20), and the battery reply asks for function info (0x21)
 * with the local clock. The R blocks, K and the key choice are fields shared by identify and the
 * 0xFB handler.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * 血压仪通信协议类
 * 定义发送协议方法和处理数据方法
 * 
 */
public class BpComm implements BtDataCallback{

	//TAG
	private final static String TAG = "BpComm";
	private Intent mIntent;
	public final static String MSG_BP_CONNECTED = "com.msg.bp.connected";
	public final static String MSG_BP_IDPS = "com.msg.bp.idps";
	public final static String MSG_BP_ZOREOVER = "com.msg.bp.zoreover";
	public final static String MSG_BP_ZOREING = "com.msg.bp.zoreing";
	public final static String MSG_BP_RESULT = "com.msg.bp.result";
	public final static String MSG_BP_RESULT_EXTRA = "com.msg.bp.result.extra";
	public final static String MSG_BP_MEASURE = "com.msg.bp.measure";
	public final static String MSG_BP_ERROR = "com.msg.bp.error";
	public final static String MSG_BP_ERROR_EXTRA = "com.msg.bo.error.extra";
	public final static String MSG_BP_PRESSURE = "com.msg.bp.pressure";
	public final static String MSG_BP_ANGLE = "com.msg.bp.angle";
	//电池电量
	public final static String MSG_BP_BATTERY = "com.msg.bp.battery";
	public final static String MSG_BP_FUNCTION_INFO = "com.msg.bp.function.info";
	public final static String MSG_BP_MAC = "com.msg.bp.mac";
	//设备类型
	private byte deviceType = (byte) 0xA1;
	//
	private int angle_Values = 0;
	/**
	 * These codes are stored in angle_Values for a tilt above, below or within the accepted range.
	 */
	private final static int angle_biger = 1;
	private final static int angle_smaller = 2;
	private final static int angle_right = 3;
	/**
	 * Set by identify; when true, the 0xFB handler derives K from KaWeixin instead of Ka.
	 */
	private boolean isWeixin = false;
	
	private BpBaseCommProtol btcm;
	private Context mContext;
	private BluetoothDevice mDevice;
	
	
	/**
	 * 构造方法
	 * @param baseLink
	 * @param context
	 * @param device
	 */
	public BpComm (BpRwThread baseLink,Context context,BluetoothDevice device) {

		
		//将自己的监听添加到底层链接的监听队列中
		baseLink.addUsbNotify(this);
		//实例化一个包操作类
		btcm = new BpBaseCommProtol(baseLink);
		
		//赋值上下文
		mContext = context;
		mDevice = device;
		
	}//end method
	
	//字节数组转十六进制字符串
	private String Bytes2HexString(byte[] b) {
		   // Uppercase two-digit hex for every byte of b; it also builds the firmware and hardware
		   // text checked in case 0xf0.
		   String ret = "";
		   for (int i = 0; i < b.length; i++) {
		    String hex = Integer.toHexString(b[i] & 0xFF);
		    if (hex.length() == 1) {
		     hex = '0' + hex;
		    }
		    ret += hex.toUpperCase();
		   }
		   return ret;
	}

	//发送应答
	private void ask () {
		
		// The acknowledgement payload is just the device type; packageDataAsk adds status 0xA0 and
		// does not queue the packet.
		byte[] byteData = new byte[1];
		byteData[0] = deviceType;
		btcm.packageDataAsk(byteData);

	}//end method
	
	/**发送识别指令 R2*/
	private void deciphering (byte[] data) {
		// The payload is the device type, then 0xFC, then data, which is the 16 reordered R2 bytes
		// from the 0xFB handler.
		byte[] byteData = new byte[2 + data.length];
		byteData[0] = deviceType;
		byteData[1] = (byte) 0xFC;
		for (int i = 2; i < byteData.length; i++) {
			byteData[i]  = data[i - 2];
		}
		
		btcm.packageData(byteData);
	}//end method
	
	//获取电池电量
	private void getBatteryLevel () {
		
		// Command 0x20 with three zero bytes; the reply is handled in case 0x20.
		byte[] byteData = new byte[5];
		byteData[0] = deviceType;
		byteData[1] = (byte) 0x20;
		byteData[2] = 0x00;
		byteData[3] = 0x00;
		byteData[4] = 0x00;
		
		btcm.packageData(byteData);
	}
	
	//发送功能信息
	private void getFunctionInfo() {
		
		TimeZone tz = TimeZone.getDefault();
		
		Calendar calendar = java.util.Calendar.getInstance();
		
		//时区
		calendar.setTimeZone(tz);
		//年 , 以2000年(0年)为基准
		int YY = calendar.get(java.util.Calendar.YEAR) - 2000;
		//月 , 0~11
		int MM = calendar.get(java.util.Calendar.MONTH)+1;
		//日
		int DD = calendar.get(java.util.Calendar.DATE);
		//小时,24小时, 0~23
		int HH = calendar.get(java.util.Calendar.HOUR_OF_DAY);
		//分钟
		int mm = calendar.get(java.util.Calendar.MINUTE);
		//秒
		int SS = calendar.get(java.util.Calendar.SECOND);
		//发送数据
		byte[] byteData = new byte[8];
		// Each field is cast to one byte. The year counts from 2000, the month is made 1-based
		// because Calendar.MONTH starts at 0, and the hour comes from HOUR_OF_DAY.
		byteData[0] = deviceType;
		byteData[1] = (byte) 0x21;
		byteData[2] = (byte) YY;
		byteData[3] = (byte) MM;
		byteData[4] = (byte) DD;
		byteData[5] = (byte) HH;
		byteData[6] = (byte) mm;
		byteData[7] = (byte) SS;
		
		btcm.packageData(byteData);
	}//end method
	
	//启动测量
	public void startMeasure () {
		//发送数据
		byte[] byteData = new byte[10];
		// Command 0x31 followed by fixed parameter bytes, sent the same on every start.
		byteData[0] = deviceType;
		byteData[1] = (byte) 0x31;
		byteData[2] = 0x00;
		byteData[3] = 0x00;
		byteData[4] = 0x4B;
		byteData[5] = 0x00;
		byteData[6] = 0x29;
		byteData[7] = 0x00;
		byteData[8] = 0x1B;
		byteData[9] = 0x1E;
		
		btcm.packageData(byteData);
	}//end method
	
	//中断测量
	public void interruptMeasure () {
		//发送数据
		byte[] byteData = new byte[5];
		// Command 0x37 with three zero bytes.
		byteData[0] = deviceType;
		byteData[1] = (byte) 0x37;
		byteData[2] = 0x00;
		byteData[3] = 0x00;
		byteData[4] = 0x00;

		btcm.packageData(byteData);
		
	}//end method
	
	//获取IDPS
	public void getIdps () {
		byte[] byteData = new byte[2];

		byteData[0] = deviceType;
		byteData[1] = (byte) 0xF1;
		
		btcm.packageData(byteData);
	}
	
	//发送广播
	private void sendBroadCast(String action,String mac,String type) {
		// A fresh Intent is built for each call and kept in mIntent; the address and type go under
		// fixed extra keys.
		mIntent = new Intent(action);
		mIntent.putExtra("com.ihealth.msg.mac", mac);
    	mIntent.putExtra("com.ihealth.msg.type", type);
		mContext.sendBroadcast(mIntent);
	}
	
	public void angleYes () {
		//发送数据
		byte[] byteData = new byte[5];
		// Command 0x3A with all-zero arguments; angleNo differs only by 0x55 in the first argument
		// byte.
		byteData[0] = deviceType;
		byteData[1] = (byte) 0x3A;
		byteData[2] = 0x00;
		byteData[3] = 0x00;
		byteData[4] = 0x00;
		
		btcm.packageData(byteData);
	}//end method
	
	public void angleNo () {
		//发送数据
		byte[] byteData = new byte[5];
		byteData[0] = deviceType;
		byteData[1] = (byte) 0x3A;
		byteData[2] = 0x55;
		byteData[3] = 0x00;
		byteData[4] = 0x00;
		
		btcm.packageData(byteData);
	}//end method
	
	
	/**
	 * 处理监听来的数据
	 * 过滤掉经过底层链路处理解包后的数据
	 * @param messageId 指令编码
	 * @param seq 指令序号
	 * @param dat 接收数据
	 */
	@Override
	public void haveNewData(int messageId,int seq, byte[] dat) {
		
		//解包
		byte[] retData = btcm.unPackageData(dat);
		
		// Packets rejected by unPackageData's head, length or checksum checks are dropped here, as
		// are 6-byte packets.
		if (retData != null) {
			// A zero seq from the callback sends an acknowledgement before the message is handled.
			if (seq == 0) {
				ask();
			}
			String msg = "returnData : " + Bytes2HexString(retData) + " --- what:" + messageId;
			switch (messageId) {
			
			case 0xfd:
				
				// Broadcasts the address without colons and a type taken from the name, BP5 when
				// the name contains it and BP7 otherwise, then asks for the battery level.
				String add = mDevice.getAddress().replace(":", "");
				
				String type;
				if (mDevice.getName().contains("BP5")) {
					type = "BP5";;
				} else {
					type = "BP7";
				}
				sendBroadCast("com.ihealth.msg.bt.connected", add, type);
				//获取电池电量
				getBatteryLevel();
				
				break;
			// The raw payload is broadcast, and then the local time goes out as the function-info
			// command.
			case 0x20:
				
				/**进入设备信息界面,获得电量*/
				//创建广播Intent
				Intent batteryIntent = new Intent(MSG_BP_BATTERY);
				//将设备信息作为附加信息放入广播
				batteryIntent.putExtra("command", retData);
				
				//发送广播
				mContext.sendBroadcast(batteryIntent);
				//执行功能信息指令
				getFunctionInfo();
				
				break;
			// Only the event is broadcast; the payload is not attached.
			case 0x21:
				
				//进入设备信息界面,获得功能信息
				Intent functionInfoIntent = new Intent(MSG_BP_FUNCTION_INFO);
				
				//发送广播
				mContext.sendBroadcast(functionInfoIntent);
				break;
				
			// Copies fixed fields: 15 bytes from offset 0, 10 from 16, 3 from 32, 3 from 35, 7
			// from 38 and 9 from 54, so at least 63 bytes are needed. A shorter payload throws
			// inside the try, the exception is printed, and identify is not called.
			case 0xf0:
				//协议版本
				byte[] versionData = new byte[15];
				//附件署名
				byte[] specialNameData = new byte[10];
				//固件版本V1 V2 V3
				byte[] fiwareVersionData = new byte[3];
				//硬件版本H1 H2 H3
				byte[] hardwareVersionData = new byte[3];
				//生产商 7字节
				byte[] corpData = new byte[7];
				//附件型号 9字节
				byte[] modelData = new byte[9];
				try {
					
					//协议版本
					for (int i = 0; i < versionData.length; i++) {
						versionData[i] = retData[0 + i];
					}
					//附件署名
					for (int i = 0; i < specialNameData.length; i++) {
						specialNameData[i] = retData[16 + i];
					}
					//固件版本V1 V2 V3
					for (int i = 0; i < fiwareVersionData.length; i++) {
						fiwareVersionData[i] = retData[32 + i];
					}
					//硬件版本H1 H2 H3
					for (int i = 0; i < hardwareVersionData.length; i++) {
						hardwareVersionData[i] = retData[35 + i];
					}
					//生产商 7字节
					for (int i = 0; i < corpData.length; i++) {
						corpData[i] = retData[38 + i];
					}
					//附件型号 9字节
					for (int i = 0; i < modelData.length; i++) {
						modelData[i] = retData[54 + i];
					}
					
					String info = "";
					
					info += "协议版本：" + new String(versionData,"UTF-8") + "\n";
					info += "附件署名：" + new String(specialNameData,"UTF-8") + "\n";
					info += "固件版本：" + Bytes2HexString(fiwareVersionData) + "\n";
					info += "硬件版本：" + Bytes2HexString(hardwareVersionData) + "\n";
					info += "附件型号：" + new String(modelData,"UTF-8") + "\n";
					info += "生产商：" + new String(corpData,"UTF-8") + "\n";
					msg = "IDPS:" + info;
					
					// The marker selects identify(true) and so the KaWeixin key; any other text
					// selects Ka.
					if (info.contains("com.brivaza.BPV23")) {
						
						identify(true);
					} else {
						
						identify(false);
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
				
			case 0x30:
				//校准开始 
				Intent zoreingIntent = new Intent(MSG_BP_ZOREING);
				
				//发送广播
				mContext.sendBroadcast(zoreingIntent);
				break;
				
			case 0x32:
				//校准结束 
				Intent zoreoverIntent = new Intent(MSG_BP_ZOREOVER);
				
				//发送广播
				mContext.sendBroadcast(zoreoverIntent);
				break;
				
			case (byte) 0x3A:
				//角度
				int angle = 0;
				// A first byte below 0x5A is a tilt reading. From 0x0A to 0x1E gives angle 5 and
				// is accepted, a lower value gives 4 and a higher value gives 3, and both of those
				// send angleNo. For example, 0x08 gives 4 and a rejection.
				if ((retData[0] & 0x00FF) < 0x5A) {
					angle_Values = retData[0] & 0x00FF;
					String testmsg = "当前角度:" + angle_Values;
					if ((retData[0] & 0x00FF) >= 0x0A && (retData[0] & 0x00FF) <= 0x1E) {
						
						angle_Values = angle_right;
						angle = 5;
					} else {
						if ((retData[0] & 0x00FF) < 0x0A) {
							angle_Values = angle_smaller;
							angle = 4;
							
						}//end if
						if ((retData[0] & 0x00FF) > 0x1E) {
							
							angle_Values = angle_biger;
							angle = 3;
						}//end if
						//发现不对,发送角度否认
						angleNo();
					}//end if
				} else {
					// When the first byte is 0x5A or more, only a second byte above 0x5A gives
					// angle 6 and a rejection; otherwise angle stays 0.
					if ((retData[1] & 0x00FF) > 0x5A) {
						
						angle = 6;
						//发现不对,发送角度否认
						angleNo();
					}//end if
				}//end if
				String testmsg = "发送角度：" + angle;
				// The broadcast always goes out, carrying the computed code, which is 0 when
				// nothing matched.
				Intent angleIntent = new Intent(MSG_BP_ANGLE);
				angleIntent.putExtra("angle", angle);
				mContext.sendBroadcast(angleIntent);

				break;
				
			// 0x3C and 0x3D share the MSG_BP_MEASURE action and differ only in the heartBeat
			// extra, false here and true for 0x3D.
			case (byte) 0x3C:
				Intent measureHBIntent = new Intent(MSG_BP_MEASURE);
				//将设备信息作为附加信息放入广播
				measureHBIntent.putExtra("command", retData);
				//标志心跳
				measureHBIntent.putExtra("heartBeat", false);
				//发送广播
				mContext.sendBroadcast(measureHBIntent);
				break;
				
			case (byte) 0x3D:
				Intent measureLSIntent = new Intent(MSG_BP_MEASURE);
				//将设备信息作为附加信息放入广播
				measureLSIntent.putExtra("command", retData);
				//标志实时
				measureLSIntent.putExtra("heartBeat", true);
				//发送广播
				mContext.sendBroadcast(measureLSIntent);
				break;
				
			case (byte) 0x3E:
				//压力值
				Intent pressureIntent = new Intent(MSG_BP_PRESSURE);
				
				//将压力值放入广播
				pressureIntent.putExtra("command", retData);
				//发送广播到测量界面进入下一步
				mContext.sendBroadcast(pressureIntent);
				break;
				
			case (byte) 0x36:
				//测量结果 
				Intent measureResultIntent = new Intent(MSG_BP_RESULT);
				//将设备信息作为附加信息放入广播
				measureResultIntent.putExtra("command", retData);
				//发送广播
				mContext.sendBroadcast(measureResultIntent);
				break;
				
			case (byte) 0x38:
				//错误信息 
				Intent errorInfoIntent = new Intent(MSG_BP_ERROR);
				
				errorInfoIntent.putExtra("command", retData);
				//发送广播
				mContext.sendBroadcast(errorInfoIntent);
				break;
				
			case 0xFB:
				//解码识别结果 
				if (retData.length == 48) {
					
					String src = "returnData : " + Bytes2HexString(retData);
				
					for (int i = 0; i < 16; i++) {
						
						deviceID[i] = retData[i];
						R1_stroke[i] = retData[16 + i];
						R2_stroke[i] = retData[32 + i];
					}//
				}//end if
				
				try {
					new String(deviceID,"UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// K comes from the reordered device id passed to XXTEA.encrypt with the key chosen
				// by identify, and K is then the key for both stroke blocks.
				if (isWeixin) {
					K = XXTEA.encrypt(reverseByteArray(deviceID), KaWeixin);
				} else {
					K = XXTEA.encrypt(reverseByteArray(deviceID), Ka);
				}
				String Src = "      k:" + Bytes2HexString(K);
				R1_back = XXTEA.encrypt(reverseByteArray(R1_stroke), K);
				Src = "R1_back:" + Bytes2HexString(R1_back);
				R2 = XXTEA.encrypt(reverseByteArray(R2_stroke), K);
				Src = "     R2:" + Bytes2HexString(R2);
				
				// R2 is put back into wire order before it is sent as command 0xFC.
				byte[] _r2 = reverseByteArray(R2);
				Src = "    _R2:" + Bytes2HexString(_r2);
				
				deciphering(_r2);
				break;
				
			// Identification restarts with isWeixin reset to false.
			case 0xFF:
				//重新认证
				identify(false);
				break;
				
			default:
				break;
			}//end switch

		}//end if
		
	}//end method

	/**
	 * Stores the key choice, then sends command 0xFA with a fresh R1 in reordered form;
	 * packageData queues it for resending until a reply clears it.
	 */
	public void identify (boolean _weixin) {
		
		isWeixin = _weixin;
		//获取的是R1应该保存下来
				byte[] _r1 = setR1();
				
				byte[] byteData = new byte[2 + _r1.length];
				//指令
				byteData[0] = deviceType;
				byteData[1] = (byte) 0xFA;
				
				//R1
				for (int i = 2; i < byteData.length; i++) {
					
					byteData[i] = _r1[i - 2];
				}//end for
				
				btcm.packageData(byteData);
	}//end method
	
	//按4字节一组反转字节数组
	protected byte[] reverseByteArray (byte[] ori) {
		
		// Reverses each 4-byte group of the first 16 bytes, so 00 01 02 03 04 05 06 07 becomes 03
		// 02 01 00 07 06 05 04. The output is always 16 bytes, so ori needs at least 16.
		byte[] result = new byte[16];
		
		for (int i = 0; i < 4;i++) {
			result[i + 4 * 0] = ori[3 - i];
			result[i + 4 * 1] = ori[7 - i];
			result[i + 4 * 2] = ori[11 - i];
			result[i + 4 * 3] = ori[15 - i];
		}//end for
		
		return result;
	}
	
	/**
	 * 16-byte blocks shared between identify and the 0xFB handler, sized as reverseByteArray
	 * expects.
	 */
	protected byte[] R1 = new byte[16];
	protected byte[] R1_stroke = new byte[16];
	protected byte[] R1_back = new byte[16];
	protected byte[] R2_stroke = new byte[16];
	protected byte[] R2 = new byte[16];
	protected byte[] deviceID = new byte[16];
	protected byte K[] = new byte[16];
	/**
	 * The 0xFB handler derives K from this key or from KaWeixin, as isWeixin picks.
	 */
	private byte[] Ka = {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
						 0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
	//微信专用
	private byte[] KaWeixin = {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
							0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
	
	/**
	 * 随机生成R1
	 * @return R1
	 */
	protected byte[] setR1 () {
		//生成随机数
		Random _r = new Random(System.currentTimeMillis());
		// The generator is seeded from the current time, so two calls in the same millisecond
		// produce the same R1.
		_r.nextBytes(R1);
		
		for (int i = 0; i < R1.length; i++) {
			
			// Negative bytes are negated into the range 1 to 127, except −128, which has no
			// positive byte and stays −128.
			R1[i] = (R1[i] < 0) ? (byte) (0 - R1[i]) : R1[i];
		}//end for
		
		String msg=  "R1: " + Bytes2HexString(R1);

		// R1 keeps the raw order; only the returned copy is reordered.
		return reverseByteArray(R1);
	}//end method

}//end class
