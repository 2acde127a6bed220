/*
 * Done button handler that calls the activity's SaveData first and toResult second, so the result
 * step runs only after saving returns.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityDoneClickListener implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityDoneClickListener(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
		    activity.SaveData();
		    activity.toResult();
		  }
		}
