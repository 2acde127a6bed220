/*
 * When the activity allows clicks, confirms the angle with bpControl, marks the measure view as
 * shown and rebuilds the test view.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class AngleClickListener implements View.OnClickListener{
	final Measure_TestActivity activity;

	AngleClickListener(Measure_TestActivity activity) {
		this.activity = activity;
	}

	 public void onClick(View v) {  
		 if(activity.canClick){
			 activity.showViewMeasure = true;
			 activity.bpControl.angleYes();
			 activity.setTestView();
		 }
	 }
}
