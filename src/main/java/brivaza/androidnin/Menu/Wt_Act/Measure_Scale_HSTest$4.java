/*
 * Timer task posting 398 to connectingDelayHandler; Measure_Scale_HSTest$3 answers 398 by
 * dismissing a showing HS3 connecting dialog.
 */
package brivaza.androidnin.Menu.Wt_Act;

import java.util.TimerTask;

class Measure_Scale_HSTest$4 extends TimerTask {
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$4(Measure_Scale_HSTest this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this$0.connectingDelayHandler.sendEmptyMessage(398);
    }
}
