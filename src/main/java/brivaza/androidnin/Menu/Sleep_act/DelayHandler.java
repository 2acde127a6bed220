/*
 * Handler that dismisses the activity's delay progress dialog when a message with what code 1
 * arrives; other codes do nothing.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.os.Handler;
import android.os.Message;

class DelayHandler extends Handler {

	final SleepSyncHistory activity;

	DelayHandler(SleepSyncHistory activity) {
		this.activity = activity ;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			activity.delayDialog.dismiss();
		}
	}
}
