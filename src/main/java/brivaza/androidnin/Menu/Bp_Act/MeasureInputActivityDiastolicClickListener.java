/*
 * When the diastolic field is tapped, opens the diastolic wheel picker with the diaText view and
 * the trimmed unit label shown in diaunit. Any exception thrown while reading the label or opening
 * the picker is caught and printed.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureInputActivityDiastolicClickListener implements View.OnClickListener {
	    final Measure_InputActivity activity;

		 MeasureInputActivityDiastolicClickListener(Measure_InputActivity activity)
		  {
			 this.activity = activity;
		  }
		  
		  public void onClick(View view)
		  {
		    try
		    {
		      if ((activity.diaunit != null) && (!activity.diaunit.equals("")))
		      {
		        String unitText = activity.diaunit.getText().toString().trim();
		        activity.SetBloodPressureDIAByWheel(activity.diaText, unitText);
		      }
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		  }
		}
