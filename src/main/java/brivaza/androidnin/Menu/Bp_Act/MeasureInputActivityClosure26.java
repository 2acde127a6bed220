package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureInputActivityClosure26 implements DialogInterface.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityClosure26(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(DialogInterface dialog, int which)
		  {
		    dialog.dismiss();
		  }
		}
