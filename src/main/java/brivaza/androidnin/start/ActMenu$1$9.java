/*
 * Confirm-button handler that shows the set-user progress dialog and then starts the
 * unbind-and-bind thread, so the cloud calls run off the UI thread.
 */
package brivaza.androidnin.start;

import android.content.DialogInterface;

class ActMenu$1$9 implements DialogInterface.OnClickListener {
    final ActMenu$1 outer;

    ActMenu$1$9(ActMenu$1 outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.this$0.proDiaAMSetUser.show();
        (new ActMenu$1$9$1(this)).start();
    }
}
