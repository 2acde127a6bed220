/*
 * Passes the dialog and button straight to a new ExitClickListener made from the outer listener's
 * activity field, so a click here acts as that listener's own click.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

//秤上没有空的用户位置：确定后关闭测量界面
class Measure_Scale_HSTest$1$1 implements DialogInterface.OnClickListener
{

	final Measure_Scale_HSTest$1 outer;

	Measure_Scale_HSTest$1$1( Measure_Scale_HSTest$1 measure_scale_hstest$1 )
	{
		outer = measure_scale_hstest$1;
	}

	public void onClick( DialogInterface dialog, int which )
	{
		new ExitClickListener( outer.activity ).onClick( dialog, which );
	}
}
