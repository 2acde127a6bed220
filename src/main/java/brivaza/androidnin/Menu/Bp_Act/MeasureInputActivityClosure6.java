package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityClosure6 implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityClosure6(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
		    activity.SaveData();
		    activity.toResult();
		  }
		}
