/*
 * Click listener that closes SleepSync's share popup if it is showing; a popup already hidden is
 * left alone.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.view.View;

class SleepSyncShareCancelListener implements View.OnClickListener {
    final SleepSync sleepSync;

    SleepSyncShareCancelListener(SleepSync sleepSync) {
        this.sleepSync = sleepSync;
    }

    public void onClick(View v) {
        if (this.sleepSync.pop.isShowing()) {
            this.sleepSync.pop.dismiss();
        }
    }
}
