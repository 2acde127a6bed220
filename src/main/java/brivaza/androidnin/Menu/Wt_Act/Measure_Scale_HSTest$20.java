/*
 * Dialog button listener that confirms the user slot chosen on the wheel. It posts 401 so the HS5
 * connecting dialog appears, stores the wheel index in isClick, then runs userWheelRunnable on a
 * new thread, which sees isClick because it is set before start.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

class Measure_Scale_HSTest$20 implements DialogInterface.OnClickListener {
    private final WheelView val$wvUserNumber;
    final Measure_Scale_HSTest this$0;

    Measure_Scale_HSTest$20(Measure_Scale_HSTest this$0, WheelView wheelView) {
        this.this$0 = this$0;
        this.val$wvUserNumber = wheelView;

    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this$0.connectingDelayHandler.sendEmptyMessage(401);
        this$0.isClick = this.val$wvUserNumber.getCurrentItem();
        new Thread(this$0.userWheelRunnable).start();
    }
}
