/*
 * Click handler that calls the activity's toInput method without checking canClick.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class ToInputClickListener implements View.OnClickListener{
	final Measure_TestActivity activity;

	ToInputClickListener(Measure_TestActivity activity) {
		this.activity = activity;
	}

	 public void onClick(View v) {  
		 activity.toInput();
	 }  
}
