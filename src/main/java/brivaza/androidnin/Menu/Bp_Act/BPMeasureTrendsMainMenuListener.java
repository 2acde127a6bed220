/*
 * Forwards each click, with the clicked view, to the trends activity's toMain method.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class BPMeasureTrendsMainMenuListener implements View.OnClickListener
{
    /**
     * Activity whose toMain handles the click; set once in the constructor.
     */
    final BPMeasure_Trends activity;
    
    BPMeasureTrendsMainMenuListener(final BPMeasure_Trends trends) {
        super();
        this.activity = trends;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.toMain(view);
    }
}
