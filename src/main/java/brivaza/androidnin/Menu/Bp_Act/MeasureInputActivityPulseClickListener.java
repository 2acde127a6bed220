/*
 * Forwards a click to the activity's pulse wheel dialog and passes the pulse text view, which will
 * show the chosen rate.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityPulseClickListener implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityPulseClickListener(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
		    activity.SetHeartBeatRateByWheel(activity.pulsText);
		  }
		}
