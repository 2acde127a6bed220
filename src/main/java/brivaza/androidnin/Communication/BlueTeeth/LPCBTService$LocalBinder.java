package brivaza.androidnin.Communication.BlueTeeth;

import android.app.Activity;
import android.os.Binder;

public class LPCBTService$LocalBinder extends Binder implements BleService$LocalBinder {

	final LPCBTService service;

	public LPCBTService$LocalBinder(LPCBTService lpcbtservice) {
		this.service = lpcbtservice;
	}

	public LPCBTService getService() {
		return service;
	}

	public void setContext(Activity activity) {

	}

}
