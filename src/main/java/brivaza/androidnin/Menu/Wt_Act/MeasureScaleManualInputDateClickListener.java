/*
 * Click handler that passes the clicked view to the activity's SetDateByWheel only while
 * isClickAble is true; MeasureScaleManualInputEnableClickTimerTask sets that flag back to true.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleManualInputDateClickListener implements View.OnClickListener {
    final Measure_Scale_ManualInput activity;

    MeasureScaleManualInputDateClickListener(final Measure_Scale_ManualInput activity) {
        this.activity = activity;
    }
    
    public void onClick(final View v) {
        if (this.activity.isClickAble) {
            this.activity.SetDateByWheel(v);
        }
    }
}
