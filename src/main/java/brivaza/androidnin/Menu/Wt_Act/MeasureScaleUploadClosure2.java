package brivaza.androidnin.Menu.Wt_Act;

class MeasureScaleUploadClosure2 implements Runnable
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadClosure2(Measure_Scale_upload activity) {
		this.activity=activity;
	}
	public void run()
	{
		activity.sac.CloseConnection();
	}
}
