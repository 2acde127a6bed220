/*
 * Dialog button handler that writes the picked height into line3txt and then dismisses the dialog.
 * With the unit wheel on item 0, it writes the feet and inch indexes, e.g. 5 and 7 give "5'7''
 * feet".
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

import brivaza.androidnin.WheelView.WheelView;

class Measure_Scale_HSTest$16
	implements android.content.DialogInterface.OnClickListener
{

	final Measure_Scale_HSTest activity;
	private final WheelView wvHeightUnit;
	private final WheelView wvHeightShi;
	private final WheelView wvHeightGe;

	Measure_Scale_HSTest$16( Measure_Scale_HSTest measure_scale_hstest, WheelView wheelview, WheelView wheelview1, WheelView wheelview2 )
	{
		activity = measure_scale_hstest;
		wvHeightUnit = wheelview;
		wvHeightShi = wheelview1;
		wvHeightGe = wheelview2;
	}

	public void onClick( DialogInterface dialoginterface, int i )
	{
		switch ( wvHeightUnit.getCurrentItem() )
		{
		case 0:
			if ( wvHeightShi.getCurrentItem() - 0 == 0 )
				activity.line3txt.setText( ( new StringBuilder( String.valueOf( wvHeightShi.getCurrentItem() ) ) ).append( "'" ).append( wvHeightGe.getCurrentItem() ).append( "'' feet" ).toString() );
			else
				activity.line3txt.setText( ( new StringBuilder( String.valueOf( wvHeightShi.getCurrentItem() ) ) ).append( "'" ).append( wvHeightGe.getCurrentItem() ).append( "'' feet" ).toString() );
			break;

		case 1:
			// The cm wheel starts at 1, so the index is shifted up by one, e.g. index 169 gives
			// "170 cm".
			activity.line3txt.setText( ( new StringBuilder( String.valueOf( 1 + wvHeightGe.getCurrentItem() ) ) ).append( " cm" ).toString() );
			break;
		}
		// Any other unit item leaves the text unchanged, but the dialog is still dismissed.
		dialoginterface.dismiss();
	}
}
