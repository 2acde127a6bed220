package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureInputActivityClosure23 implements DialogInterface.OnClickListener {
    final Measure_InputActivity activity;

    MeasureInputActivityClosure23(Measure_InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
