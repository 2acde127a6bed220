/*
 * Click listener for the share popup's mail choice: it looks up the user's share addresses, has
 * SleepSync email the sleep history list as text, then closes the popup if it is showing.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.view.View;

import brivaza.androidnin.Menu.baseView.Method;

class SleepSyncShareMailListener implements View.OnClickListener {
    final SleepSync sleepSync;

    SleepSyncShareMailListener(SleepSync sleepSync) {
        this.sleepSync = sleepSync;
    }

    public void onClick(View v) {
        String[] arrEmail = Method.getUserShareMail(Method.currentUser.getiHealthCloud(), this.sleepSync);
        this.sleepSync.shareSleepHistoryTextByEmail(Method.currentUser.getiHealthCloud(), this.sleepSync.list, arrEmail);
        if (this.sleepSync.pop.isShowing()) {
            this.sleepSync.pop.dismiss();
        }
    }
}
