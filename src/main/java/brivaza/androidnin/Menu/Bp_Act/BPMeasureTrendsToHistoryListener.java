/*
 * Moves from the trends screen to BPMeasure_History. Unless isFastDoubleClick reports a rapid
 * repeat, it starts the history activity with start=true and toBpHistory=3, plays a slide
 * transition and finishes the trends activity.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidNin1.Start.R;

class BPMeasureTrendsToHistoryListener implements View.OnClickListener
{
    final BPMeasure_Trends activity;
    
    BPMeasureTrendsToHistoryListener(final BPMeasure_Trends trends) {
        super();
        this.activity = trends;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.activity.isFastDoubleClick()) {
            final Intent intent = new Intent(this.activity, BPMeasure_History.class);
            final Bundle bundle = new Bundle();
            bundle.putBoolean("start", true);
            bundle.putInt("toBpHistory", 3);
            intent.putExtras(bundle);
            // The flag is set before startActivity and finish, so it is already true when the
            // activity's later lifecycle callbacks run.
            this.activity.jumpStop = true;
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            this.activity.finish();
        }
    }
}
