package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityClosure5 implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityClosure5(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
		    activity.SetHeartBeatRateByWheel(activity.pulsText);
		  }
		}
