package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

class MeasureScaleManualInputClosure13 implements DialogInterface.OnClickListener {
    final Measure_Scale_ManualInput activity;

    MeasureScaleManualInputClosure13(final Measure_Scale_ManualInput activity) {
        this.activity = activity;
    }
    
    public void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
    }
}
