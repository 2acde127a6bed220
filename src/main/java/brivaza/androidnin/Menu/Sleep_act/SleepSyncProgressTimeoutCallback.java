/*
 * Handler callback that closes SleepSync's progress dialogs: arg1 111 closes the connect dialog,
 * arg1 110 closes the sync dialog, and both first drop pending what-0 messages from
 * proDiaDelayHandler. Returning false lets the handler's own handleMessage still run.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.os.Handler;
import android.os.Message;

class SleepSyncProgressTimeoutCallback implements Handler.Callback {
    final SleepSync sleepSync;

    SleepSyncProgressTimeoutCallback(SleepSync sleepSync) {
        this.sleepSync = sleepSync;
    }

    public boolean handleMessage(Message msg) {
        if (msg.arg1 == 111) {
            this.sleepSync.proDiaDelayHandler.removeMessages(0);
            if (this.sleepSync.proDiaConnect.isShowing()) {
                this.sleepSync.proDiaConnect.dismiss();
            }
        }
        if (msg.arg1 == 110) {
            this.sleepSync.proDiaDelayHandler.removeMessages(0);
            if (this.sleepSync.syncDialog.isShowing()) {
                this.sleepSync.syncDialog.dismiss();
                // Nulling lets later code test syncDialog for null; the field is cleared only when
                // the dialog was showing.
                this.sleepSync.syncDialog = null;
            }
        }
        return false;
    }
}
