package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureDateActivityClosure3 implements View.OnClickListener {

	final Measure_DateActivity activity;

	MeasureDateActivityClosure3(Measure_DateActivity measure_dateactivity) {
		activity = measure_dateactivity;
	}

	@Override
	public void onClick(View view) {
		activity.SetTimeStart(view);
	}
}
