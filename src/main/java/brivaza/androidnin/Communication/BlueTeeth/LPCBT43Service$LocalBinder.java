package brivaza.androidnin.Communication.BlueTeeth;

import android.app.Activity;
import android.os.Binder;

public class LPCBT43Service$LocalBinder extends Binder implements BleService$LocalBinder {

    final LPCBT43Service service;

    public LPCBT43Service$LocalBinder(LPCBT43Service service) {
        this.service = service;
    }

    @Override
    public LPCBT43Service getService() {
        return this.service;
    }

    @Override
    public void setContext(Activity activity) {
        LPCBT43Service.mActivity = activity;
        this.service.setBLE();
    }
}
