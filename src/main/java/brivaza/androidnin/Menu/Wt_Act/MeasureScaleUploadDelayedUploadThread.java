/*
 * Thread that waits six seconds and then calls uploadData; if it is interrupted it prints the
 * trace and uploads at once.
 */
package brivaza.androidnin.Menu.Wt_Act;

class MeasureScaleUploadDelayedUploadThread extends Thread
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadDelayedUploadThread(Measure_Scale_upload activity) {
		this.activity=activity;
	}
	public void run()
	{
		try
		{
			sleep(6000);
		} catch (InterruptedException e1)
		{
			e1.printStackTrace();
		}
		activity.uploadData();
	}
}
