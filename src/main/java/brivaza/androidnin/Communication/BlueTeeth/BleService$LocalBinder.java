package brivaza.androidnin.Communication.BlueTeeth;

import android.app.Activity;

public interface BleService$LocalBinder {
    public abstract BleService getService();   // 将这个服务返回给客户端

	void setContext(Activity mainActivity);

}
