package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleUploadClosure4 implements View.OnClickListener
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadClosure4(Measure_Scale_upload activity) {
		this.activity=activity;
	}
	public void onClick(View v)
	{
		activity.jumpStop = true;
		activity.finish();
	}
}
