/*
 * Dialog button handler that only dismisses its dialog and neither reads nor changes any activity
 * state.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

class Measure_Scale_HSTest$17
	implements android.content.DialogInterface.OnClickListener
{

	final Measure_Scale_HSTest activity;

	Measure_Scale_HSTest$17( Measure_Scale_HSTest measure_scale_hstest )
	{
		activity = measure_scale_hstest;
	}

	public void onClick( DialogInterface dialoginterface, int i )
	{
		dialoginterface.dismiss();
	}
}
