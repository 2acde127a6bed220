/*
 * Closes the date dialog when its negative button is pressed, using cancel() so that any cancel
 * listener set on the dialog also runs.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.content.DialogInterface;

class MeasureDateActivityDateCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final Measure_DateActivity activity;

	MeasureDateActivityDateCancelListener(Measure_DateActivity measure_dateactivity) {
		activity = measure_dateactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
