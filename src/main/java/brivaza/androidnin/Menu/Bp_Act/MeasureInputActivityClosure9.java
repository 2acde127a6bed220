package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityClosure9 implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityClosure9(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
			  activity.info(view);
		  }
		}
