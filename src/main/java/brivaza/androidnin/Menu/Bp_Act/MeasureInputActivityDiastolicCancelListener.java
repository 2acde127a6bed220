/*
 * Cancel button of the diastolic pressure wheel dialog; it only dismisses the dialog, so the
 * value, unit and stored pressures stay as they were.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureInputActivityDiastolicCancelListener implements DialogInterface.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityDiastolicCancelListener(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(DialogInterface dialog, int which)
		  {
		    dialog.dismiss();
		  }
		}
