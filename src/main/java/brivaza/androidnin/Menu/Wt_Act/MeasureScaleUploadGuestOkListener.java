/*
 * OK handler for the guest alert: it dismisses it, sets jumpStop so onStop skips its exit path,
 * then finishes the activity.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

class MeasureScaleUploadGuestOkListener
	implements DialogInterface.OnClickListener
{
	final Measure_Scale_upload activity;

	MeasureScaleUploadGuestOkListener(Measure_Scale_upload activity) {
		this.activity=activity;
	}	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.jumpStop = true;
		activity.finish();
	}
}
