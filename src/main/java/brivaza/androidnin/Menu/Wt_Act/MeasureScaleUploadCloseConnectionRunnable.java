/*
 * Runnable that calls CloseConnection on the activity's sac; onDestroy runs it on a new thread.
 */
package brivaza.androidnin.Menu.Wt_Act;

class MeasureScaleUploadCloseConnectionRunnable implements Runnable
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadCloseConnectionRunnable(Measure_Scale_upload activity) {
		this.activity=activity;
	}
	public void run()
	{
		activity.sac.CloseConnection();
	}
}
