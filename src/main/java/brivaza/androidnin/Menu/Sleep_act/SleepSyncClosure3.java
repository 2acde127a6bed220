package brivaza.androidnin.Menu.Sleep_act;

import android.view.View;

class SleepSyncClosure3 implements View.OnClickListener {
    final SleepSync sleepSync;

    SleepSyncClosure3(SleepSync sleepSync) {
        this.sleepSync = sleepSync;
    }

    public void onClick(View v) {
        if (this.sleepSync.pop.isShowing()) {
            this.sleepSync.pop.dismiss();
        }
    }
}
