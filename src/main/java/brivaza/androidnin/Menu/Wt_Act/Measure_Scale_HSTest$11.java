/*
 * Reads the athlete "No" box rather than the event's flag, unchecking "Yes" when "No" is checked
 * and doing nothing otherwise.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.widget.CompoundButton;

class Measure_Scale_HSTest$11
	implements android.widget.CompoundButton.OnCheckedChangeListener
{

	final Measure_Scale_HSTest activity;

	Measure_Scale_HSTest$11( Measure_Scale_HSTest measure_scale_hstest )
	{
		activity = measure_scale_hstest;
	}

	public void onCheckedChanged( CompoundButton compoundbutton, boolean flag )
	{
		if ( activity.ckAthlethNo.isChecked() )
			activity.ckAthlethYes.setChecked( false );
	}
}
