/*
 * Forwards a click to the activity's info method, passing the clicked view along.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityStartClickListener implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityStartClickListener(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
			  activity.info(view);
		  }
		}
