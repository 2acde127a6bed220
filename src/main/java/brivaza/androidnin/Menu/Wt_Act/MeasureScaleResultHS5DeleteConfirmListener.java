/*
 * Dialog button handler that dismisses the dialog and then calls deleteDealWith on the owning
 * Measure_Scale_Result_HS5 activity to carry out the deletion.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

class MeasureScaleResultHS5DeleteConfirmListener
	implements DialogInterface.OnClickListener
{
	final Measure_Scale_Result_HS5 activity;

	MeasureScaleResultHS5DeleteConfirmListener(Measure_Scale_Result_HS5 activity) {
		this.activity=activity;
	}
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.deleteDealWith();
	}
}
