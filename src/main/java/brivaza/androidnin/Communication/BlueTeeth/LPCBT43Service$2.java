package brivaza.androidnin.Communication.BlueTeeth;

import android.content.Intent;

import java.util.TimerTask;

class LPCBT43Service$2 extends TimerTask {

    final LPCBT43Service service;

    LPCBT43Service$2(LPCBT43Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.scan(false);
        Intent localIntent = new Intent("com.ihealth.msg.ble.idle");
        this.service.sendBroadcast(localIntent);
    }
}
