/*
 * Owns one device connection. connectDevice creates and starts the BpRwThread for the given socket
 * and then builds the BpComm that registers on it, and each command method forwards to that
 * BpComm. The command methods need a prior connectDevice that returned true, since comm is set
 * only there.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;

public class BpControls {
	
	private BluetoothSocket mSocket;
	private BluetoothDevice mDevice;
	private Context mContext;
	
	private BpRwThread mBpRwThread;
	private BpComm comm;
	
	//构造方法
	public BpControls (BluetoothDevice device, BluetoothSocket socket, Context context) {
		mDevice = device;
		mSocket = socket;
		mContext = context;
	}
	
	//单连接同步
	public boolean connectDevice () {
		
		// Stays false only when the BpRwThread constructor throws IOException; comm is then not
		// built.
		boolean result = false;
		
		try {
			
			mBpRwThread = new BpRwThread(mDevice,mSocket,mContext);
			mBpRwThread.start();
			//构造Comm协议
			comm = new BpComm(mBpRwThread,mContext,mDevice);
			
			result = true;

		} catch (IOException e) {
			e.printStackTrace();
		}//end try
		
		return result;
	}//end method
	
	//获取IDPS
	public void getIdps () {
		comm.getIdps();
	}
	
	//确认角度
	public void angleYes () {
		
		comm.angleYes();
	}
	//确认角度后继续测量
	public void contiuneMeasure () {
		// Continuing a measurement sends the same packet as confirming the angle.
		angleYes();
	}
	//否认角度
	public void angleNo () {
		comm.angleNo();
	};
	
	//发送R1
	public void identify (boolean _weixin) {

		comm.identify(_weixin);
	}//end method
	
	//发送强制中断
	public void interruptMeasure () {
		
		comm.interruptMeasure();
	}
	//发送开始测量
	public void startMeasure () {
		
		comm.startMeasure();
	}//end method
	
	//获取设备
	public BluetoothDevice getDevice () {
		return mDevice;
	}//end method--> getDevice()
	
	
}//end class
