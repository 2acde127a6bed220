/*
 * Enables the confirm button only while the activity's line2txt holds a positive whole number with
 * no leading zero. It swaps the button's background between the enabled and disabled drawables,
 * and it reads line2txt rather than the editable argument.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidNin1.Start.R;

class Measure_Scale_HSTest$14
	implements TextWatcher
{

	final Measure_Scale_HSTest activity;
	/**
	 * Button toggled by this watcher, supplied at construction.
	 */
	private final Button btnYes;

	Measure_Scale_HSTest$14( Measure_Scale_HSTest measure_scale_hstest, Button button )
	{
		activity = measure_scale_hstest;
		btnYes = button;
	}

	public void afterTextChanged( Editable editable )
	{
		if ( activity.line2txt.getText().toString().trim().equals( "" ) )
		{
			btnYes.setEnabled( false );
			btnYes.setBackgroundResource( R.drawable.userlogin_btn_bg_unable );
		}
		else if ( activity.line2txt.getText().toString().trim().matches("[1-9][0-9]*$"))
		{
			btnYes.setEnabled( true );
			btnYes.setBackgroundResource( R.drawable.userlogin_btn_bg );
		}
		else
		{
			btnYes.setEnabled( false );
			btnYes.setBackgroundResource( R.drawable.userlogin_btn_bg_unable );
		}
	}

	public void beforeTextChanged( CharSequence charsequence, int i, int j, int k )
	{
	}

	public void onTextChanged( CharSequence charsequence, int i, int j, int k )
	{
	}
}
