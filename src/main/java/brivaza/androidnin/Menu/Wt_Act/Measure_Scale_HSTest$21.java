/*
 * Dialog button listener that abandons the measurement. It closes the device connection on a new
 * thread, sets the exit flags, drops pending what 0 messages from handler, runs ondestroy and
 * finishes the activity with jumpStop set.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

class Measure_Scale_HSTest$21 implements DialogInterface.OnClickListener {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$21(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this$0.closeCon = new Thread(this$0.closeConnection);
        this$0.closeCon.start();
        dialog.dismiss();
        this$0.isExitThread = true;
        this$0.isExitTimeout = false;
        this$0.handler.removeMessages(0);
        this$0.ondestroy();
        this$0.jumpStop = true;
        this$0.finish();
    }
}
