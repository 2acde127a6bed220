/*
 * Leaves the measuring screen: exitToMain is set before the interrupt so MeasureHandler cases 3 to
 * 6 skip their UI updates, then the cache is cleared and the activity finishes with a slide.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

import androidNin1.Start.R;

class ExitClickListener  implements View.OnClickListener{
	final Measure_TestActivity activity;

	ExitClickListener(Measure_TestActivity activity) {
		this.activity = activity;
	}

	 public void onClick(View v) {  
		 activity.exitToMain = true;
		 activity.bpControl.interruptMeasure();
		 activity.clearCache();
 		 activity.jumpStop = true ;
     	 activity.finish();
	 	activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
	 }
}
