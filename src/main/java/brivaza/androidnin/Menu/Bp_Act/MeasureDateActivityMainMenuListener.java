/*
 * Click listener that keeps its activity and calls toMain() on it each time the bound view is
 * tapped.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureDateActivityMainMenuListener implements View.OnClickListener {
	private Measure_DateActivity m_Activity;
	MeasureDateActivityMainMenuListener(Measure_DateActivity act)
	{
		m_Activity = act;
	}
	public void onClick(View v) {
		this.m_Activity.toMain();
	}
};
