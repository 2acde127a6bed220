/*
 * Background thread that waits 500 ms, then asks the device manager's bp7Control to connect and,
 * only if that succeeds, calls getIdps.
 */
package brivaza.androidnin.device;

import android.os.SystemClock;

class DeviceManagerBp7Thread extends Thread
{
	final DeviceManager deviceManager;
	
	DeviceManagerBp7Thread(DeviceManager deviceManager) {
		this.deviceManager = deviceManager;
	}
	
	@Override
	public void run()
	{
		SystemClock.sleep(500);
		if (deviceManager.bp7Control.connectDevice())
			deviceManager.bp7Control.getIdps();
	}
}
