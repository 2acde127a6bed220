/*
 * Runs on its own thread and branches on isInd. When it is set, it waits 500 ms and asks the
 * device to check its account id; otherwise it ignores the AM and clears getUserId.
 */
package brivaza.androidnin.start;

import android.os.SystemClock;

class ActMenu$1$3 extends Thread {
    final ActMenu$1 outer;

    ActMenu$1$3(ActMenu$1 outer) {
        super();
        this.outer = outer;
    }

    public void run() {
        if(this.outer.this$0.isInd) {
            SystemClock.sleep(500L);
            this.outer.this$0.deviceManager.getBleService().checkAccountId();
        } else {
            this.outer.this$0.deviceManager.ignoreAM();
            this.outer.this$0.getUserId = false;
        }

    }
}
