/*
 * Forwards a tap on the end-date view to the activity's SetDateEnd, passing the tapped view along
 * unchanged.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureDateActivityEndDateClickListener implements View.OnClickListener {

	final Measure_DateActivity activity;

	MeasureDateActivityEndDateClickListener(Measure_DateActivity measure_dateactivity) {
		activity = measure_dateactivity;
	}

	@Override
	public void onClick(View view) {
		activity.SetDateEnd(view);
	}
}
