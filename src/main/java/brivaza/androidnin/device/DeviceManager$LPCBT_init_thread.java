package brivaza.androidnin.device;

/**************
 * 根据系统版本初始化蓝牙：版本17且为三星时调用initLPCbt，高于17时调用initLPCbt43
 **************/
class DeviceManager$LPCBT_init_thread extends Thread implements Runnable {
	final DeviceManager deviceManager;
	
	DeviceManager$LPCBT_init_thread(DeviceManager deviceManager) {
		this.deviceManager = deviceManager;
	}
	
	public void run() {
		if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (android.os.Build.MANUFACTURER.equals("samsung")) {
				deviceManager.initLPCbt();
			}
		}
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			deviceManager.initLPCbt43();
		}
	}
}
