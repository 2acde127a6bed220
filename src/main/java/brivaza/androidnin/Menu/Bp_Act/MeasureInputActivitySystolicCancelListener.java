/*
 * Closes the systolic wheel dialog on Cancel without touching any unit or value, so the
 * blood-pressure fields keep their earlier state.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureInputActivitySystolicCancelListener implements DialogInterface.OnClickListener {
    final Measure_InputActivity activity;

    MeasureInputActivitySystolicCancelListener(Measure_InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
