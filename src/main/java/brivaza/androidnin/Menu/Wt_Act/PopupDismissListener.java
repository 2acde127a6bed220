/*
 * Closes the activity's share popup when its cancel view is clicked, and does nothing if the popup
 * is already hidden.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final Scale_Measure_WeightHistory activity;

    PopupDismissListener(Scale_Measure_WeightHistory params) {
        activity = params;
    }

    @Override
    public void onClick(View v_Dismiss) {
        if (activity.pop.isShowing()) {
            activity.pop.dismiss();
        }
    }
}
