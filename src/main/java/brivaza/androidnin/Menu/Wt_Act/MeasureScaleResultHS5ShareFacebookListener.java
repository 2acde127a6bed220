/*
 * Click handler that only dismisses the activity's pop, and only when it is showing; nothing else
 * happens on this button.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleResultHS5ShareFacebookListener implements View.OnClickListener
{
	final Measure_Scale_Result_HS5 activity;

	MeasureScaleResultHS5ShareFacebookListener(Measure_Scale_Result_HS5 activity) {
		this.activity=activity;
	}
	public void onClick(View v) {

		if (activity.pop.isShowing()) {
			activity.pop.dismiss();
		}
	}
}
