/*
 * Back button handler that sets jumpStop before finishing, so the activity's onStop does not take
 * its exit path.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

class MeasureScaleUploadBackListener implements View.OnClickListener
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadBackListener(Measure_Scale_upload activity) {
		this.activity=activity;
	}
	public void onClick(View v)
	{
		activity.jumpStop = true;
		activity.finish();
	}
}
