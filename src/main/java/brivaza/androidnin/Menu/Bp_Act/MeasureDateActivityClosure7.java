package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;

class MeasureDateActivityClosure7 implements View.OnClickListener {
	private Measure_DateActivity m_Activity;
	MeasureDateActivityClosure7(Measure_DateActivity act)
	{
		m_Activity = act;
	}
	public void onClick(View v) {
		this.m_Activity.toMain();
	}
};
