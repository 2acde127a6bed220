/*
 * Confirm-button handler for replacing the bound AM. It shows the set-user progress dialog, then
 * starts the unbind-and-bind thread so the cloud calls run off the UI thread.
 */
package brivaza.androidnin.start;

import android.content.DialogInterface;

class ActMenu$1$7 implements DialogInterface.OnClickListener {
    final ActMenu$1 outer;

    ActMenu$1$7(ActMenu$1 outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.outer.this$0.proDiaAMSetUser.show();
        (new ActMenu$1$7$1(this)).start();
    }
}
