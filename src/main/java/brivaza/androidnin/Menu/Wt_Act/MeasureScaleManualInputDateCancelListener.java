/*
 * Dialog button handler that only dismisses its dialog; the activity's dateStr and ed_date are
 * left unchanged.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

class MeasureScaleManualInputDateCancelListener implements DialogInterface.OnClickListener {
    final Measure_Scale_ManualInput activity;

    MeasureScaleManualInputDateCancelListener(final Measure_Scale_ManualInput activity) {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
    }
}
