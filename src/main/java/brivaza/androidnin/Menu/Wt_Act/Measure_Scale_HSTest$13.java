package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;

/**
 * On click, dismisses the guest dialog, which must be non-null, sends 401 to the delay handler and
 * runs processGuestTest on a new thread.
 */
class Measure_Scale_HSTest$13
	implements android.view.View.OnClickListener
{

	final Measure_Scale_HSTest activity;

	Measure_Scale_HSTest$13( Measure_Scale_HSTest measure_scale_hstest )
	{
		activity = measure_scale_hstest;
	}

	public void onClick( View view )
	{
		activity.guestSetDialog.dismiss();
		activity.connectingDelayHandler.sendEmptyMessage( 401 );
		(new Thread( activity.processGuestTest )).start();
	}
}
