/*
 * Dialog button handler that marks the AM's MAC as skipped, has the device manager ignore the AM,
 * and clears the static connection-timer flag.
 */
package brivaza.androidnin.start;

import android.content.DialogInterface;

class ActMenu$1$6 implements DialogInterface.OnClickListener {
    final ActMenu$1 outer;

    ActMenu$1$6(ActMenu$1 outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        ActMenu.macIDfromAMskip = this.outer.this$0.macfromAM;
        this.outer.this$0.deviceManager.ignoreAM();
        AppsDeviceParameters.isAMConnTimerRunning = false;
    }
}
