/*
 * Background thread that waits 500 ms, then asks the device manager's bp5Control to connect and,
 * only if that succeeds, calls getIdps.
 */
package brivaza.androidnin.device;

import android.os.SystemClock;

class DeviceManagerBp5Thread extends Thread
{
	final DeviceManager deviceManager;
	
	DeviceManagerBp5Thread(DeviceManager deviceManager) {
		this.deviceManager = deviceManager;
	}
	
	@Override
	public void run()
	{
		// The pause runs on this worker thread, so the caller is not blocked while the connection
		// is delayed.
		SystemClock.sleep(500);
		if (deviceManager.bp5Control.connectDevice())
		{
			deviceManager.bp5Control.getIdps();
		}
	}
}
