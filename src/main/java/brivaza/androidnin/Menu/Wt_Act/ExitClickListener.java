/*
 * Dialog button handler that dismisses the dialog, flags the measuring screen's loops to stop,
 * drops its pending what-0 messages, runs its teardown and finishes it with jumpStop set.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.content.DialogInterface;

//关闭——弹窗关闭
class ExitClickListener implements DialogInterface.OnClickListener
{
	private final Measure_Scale_HSTest activity;

	ExitClickListener(Measure_Scale_HSTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.isExitThread = true;
		activity.isExitTimeout = false;
		activity.handler.removeMessages(0);
		activity.ondestroy();
		activity.jumpStop = true;
		activity.finish();
	}
	
	
}
