/*
 * Opens the systolic wheel dialog on click, passing the systolic text view and the trimmed text of
 * the unit label. Any exception raised while doing so is printed and swallowed.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivitySystolicClickListener implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivitySystolicClickListener(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
		    try
		    {
		      // The dialog is opened only when the unit label is not null.
		      if ((activity.sysunit != null) && (!activity.sysunit.equals("")))
		      {
		        String unitText = activity.sysunit.getText().toString().trim();
		        activity.SetBloodPressureSYSByWheel(activity.sysText, unitText);
		      }
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		  }
		}
