/*
 * Main menu button handler that passes the clicked view to the activity's toMain method, which
 * carries out the navigation.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityMainMenuClickListener implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityMainMenuClickListener(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
			  activity.toMain(view);
		  }
		}
