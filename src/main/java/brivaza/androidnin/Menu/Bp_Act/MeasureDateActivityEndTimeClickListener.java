/*
 * Forwards a tap on the end-time view to the activity's SetTimeEnd, passing the tapped view along
 * unchanged.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureDateActivityEndTimeClickListener implements View.OnClickListener {

	final Measure_DateActivity activity;

	MeasureDateActivityEndTimeClickListener(Measure_DateActivity measure_dateactivity) {
		activity = measure_dateactivity;
	}

	@Override
	public void onClick(View view) {
		activity.SetTimeEnd(view);
	}
}
