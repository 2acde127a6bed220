/*
 * Guards the trends share action, so a click reaches the activity's toShare only when there is
 * data to share.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.widget.Toast;

import androidNin1.Start.R;

class BPMeasureTrendsShareListener implements View.OnClickListener
{
    final BPMeasure_Trends activity;
    
    BPMeasureTrendsShareListener(final BPMeasure_Trends trends) {
        super();
        this.activity = trends;
    }
    
    @Override
    public void onClick(final View view) {
        // A visible no-data label means there are no readings, so a short toast (duration 0) is
        // shown and toShare is skipped.
        if (this.activity.noData_txt.isShown()) {
            Toast.makeText(this.activity, R.string.share_nodata_to_share, 0).show();
            return;
        }
        this.activity.toShare(view);
    }
}
