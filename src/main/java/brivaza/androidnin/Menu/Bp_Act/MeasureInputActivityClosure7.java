package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityClosure7 implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityClosure7(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
			  activity.toHelp();
		  }
		}
