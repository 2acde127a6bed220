/*
 * Closes the start-time dialog on its negative button with dismiss(), which, unlike cancel(),
 * skips any cancel listener set on the dialog.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureDateActivityStartTimeCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final Measure_DateActivity activity;

	MeasureDateActivityStartTimeCancelListener(Measure_DateActivity measure_dateactivity) {
		activity = measure_dateactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
