/*
 * Forwards a tap on the start-time view to the activity's SetTimeStart, passing the tapped view
 * along unchanged.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureDateActivityStartTimeClickListener implements View.OnClickListener {

	final Measure_DateActivity activity;

	MeasureDateActivityStartTimeClickListener(Measure_DateActivity measure_dateactivity) {
		activity = measure_dateactivity;
	}

	@Override
	public void onClick(View view) {
		activity.SetTimeStart(view);
	}
}
