/*
 * Click listener that calls toHistory(true) on its activity, unlike the back listener, which calls
 * toHistory() with no argument.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureDateActivityOkListener implements View.OnClickListener {
	private Measure_DateActivity m_Activity;
	MeasureDateActivityOkListener(Measure_DateActivity act)
	{
		m_Activity = act;
	}
	public void onClick(View v) {
		this.m_Activity.toHistory(true);
	}
};
