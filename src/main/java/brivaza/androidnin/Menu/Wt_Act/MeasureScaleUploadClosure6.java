package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleUploadClosure6 implements View.OnClickListener
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadClosure6(Measure_Scale_upload activity) {
		this.activity=activity;
	}
	public void onClick(View v)
	{
		activity.saveData();
	}
}
