/*
 * Click handler for the trends screen that closes the activity's popup, and does so only when that
 * popup is showing.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class BPMeasureTrendsShareCancelListener implements View.OnClickListener
{
    final BPMeasure_Trends activity;
    
    BPMeasureTrendsShareCancelListener(final BPMeasure_Trends trends) {
        super();
        this.activity = trends;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.activity.pop.isShowing()) {
            this.activity.pop.dismiss();
        }
    }
}
