/*
 * Timer task that reaches the activity through the outer object's this$0 field when it runs. It
 * fills the stored intent with the data ID and source code 18, sets jumpStop and cancels device
 * scanning. It then opens ManualInput_Scale_Result and finishes the activity.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.Intent;

import java.util.TimerTask;

class Measure_Scale_HSTest$2$1 extends TimerTask
{

	final Measure_Scale_HSTest$2 outer;
	private final Intent intent;
	private final String dataId;

	Measure_Scale_HSTest$2$1( Measure_Scale_HSTest$2 measure_scale_hstest$2, Intent intent1, String s )
	{
		super();
		outer = measure_scale_hstest$2;
		intent = intent1;
		dataId = s;
	}

	public void run()
	{
		intent.setClass( outer.this$0, ManualInput_Scale_Result.class );
		intent.putExtra( "dataId", dataId );
		intent.putExtra( "hs_fromActivity", 18 );
		outer.this$0.jumpStop = true;
		outer.this$0.deviceManager.cancelScanDevice();
		outer.this$0.startActivity( intent );
		outer.this$0.finish();
	}
}
