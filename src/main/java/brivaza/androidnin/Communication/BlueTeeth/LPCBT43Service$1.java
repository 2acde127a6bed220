package brivaza.androidnin.Communication.BlueTeeth;

import java.util.TimerTask;

class LPCBT43Service$1 extends TimerTask {

    final LPCBT43Service service;

    LPCBT43Service$1(LPCBT43Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.ble.disconnect();
    }
}
