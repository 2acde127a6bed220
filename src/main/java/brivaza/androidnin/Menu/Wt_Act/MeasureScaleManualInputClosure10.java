package brivaza.androidnin.Menu.Wt_Act;

import java.util.TimerTask;

class MeasureScaleManualInputClosure10 extends TimerTask {
    final Measure_Scale_ManualInput activity;

    MeasureScaleManualInputClosure10(final Measure_Scale_ManualInput activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.isClickAble = true;
    }
}
