package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityClosure8 implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityClosure8(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
			  activity.toMain(view);
		  }
		}
