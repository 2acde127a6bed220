/*
 * Callback for a bound Bluetooth service that fills in the shared DeviceManager once binding
 * completes. On connect it stores the service and its binder, points the service's handler at the
 * manager's lpcbtHandler, gives the binder the manager's context and starts a device scan. On
 * disconnect only the service reference is cleared.
 */
package brivaza.androidnin.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import brivaza.androidnin.Communication.BlueTeeth.BleService;
import brivaza.androidnin.Communication.BlueTeeth.LPCBT43Service;

/***************************************
 * 与BleService连接成功后操作的类：取得服务，设置服务的Handler为lpcbtHandler，
 *             设置binder的上下文，并开始扫描设备。
 *******************************/
class DeviceManagerServiceConnection implements ServiceConnection
{
	final DeviceManager deviceManager;
	
	DeviceManagerServiceConnection(DeviceManager deviceManager) {
		this.deviceManager = deviceManager;
	}
	
	public void onServiceConnected(ComponentName componentName,
			IBinder iBinder)
	{
			// The same iBinder is cast to two binder types, so the bound service's binder must be
			// an instance of both or a ClassCastException is thrown here.
			deviceManager.mService = ((BleService.LocalBinder) iBinder).getService();
			//把iBinder对象转化为自定义的binder
			deviceManager.binder = ((LPCBT43Service.LocalBinder) iBinder);
			
			//服务存在时，设置该服务代理的Handler
			if (deviceManager.mService != null)
				deviceManager.mService.setActMenuHandler(deviceManager.lpcbtHandler);
			//当前记录该服务代理的上下文
			deviceManager.binder.setContext(deviceManager.mContext);
			// The scan starts only after the handler and context are set, so results arriving from
			// the service already have somewhere to go.
			deviceManager.scanDevice();

	}

	public void onServiceDisconnected(ComponentName componentName)
	{
		// Only mService is cleared; the binder reference is kept.
		deviceManager.mService = null;
	}
}
