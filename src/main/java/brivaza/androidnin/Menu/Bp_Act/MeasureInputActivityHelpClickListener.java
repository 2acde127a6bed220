/*
 * Help button handler that hands the tap to Measure_InputActivity.toHelp, which decides what help
 * to show.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityHelpClickListener implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityHelpClickListener(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
			  activity.toHelp();
		  }
		}
