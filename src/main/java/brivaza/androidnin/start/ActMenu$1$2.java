/*
 * Runs on its own thread and sends two BLE requests to the connected device, IDPS first and then
 * identification, with a 500 ms pause before each one.
 */
package brivaza.androidnin.start;

import android.os.SystemClock;

class ActMenu$1$2 extends Thread {
    final ActMenu$1 outer;

    ActMenu$1$2(ActMenu$1 outer) {
        super();
        this.outer = outer;
    }

    public void run() {
        String addressLog = "此设备是：" + this.outer.this$0.deviceManager.getBleService().getAddress();
        SystemClock.sleep(500L);
        this.outer.this$0.deviceManager.getBleService().getIDPS();
        SystemClock.sleep(500L);
        this.outer.this$0.deviceManager.getBleService().identification();
    }
}
