/*
 * TimerTask that, when run by its timer, sets the activity's isClickAble flag to true, so the date
 * click handler accepts clicks again.
 */
package brivaza.androidnin.Menu.Wt_Act;

import java.util.TimerTask;

class MeasureScaleManualInputEnableClickTimerTask extends TimerTask {
    final Measure_Scale_ManualInput activity;

    MeasureScaleManualInputEnableClickTimerTask(final Measure_Scale_ManualInput activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.isClickAble = true;
    }
}
