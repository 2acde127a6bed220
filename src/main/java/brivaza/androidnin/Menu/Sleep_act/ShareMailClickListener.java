/*
 * Listener for the share popup's send button: it fetches the current user's share addresses,
 * passes them with the activity's record list to shareSleepHistoryTextByEmail, then closes the
 * popup if it is showing.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.view.View;
import android.view.View.OnClickListener;

import brivaza.androidnin.Menu.baseView.Method;

class ShareMailClickListener implements OnClickListener {

	final SleepSyncHistory activity;

	ShareMailClickListener(SleepSyncHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		String[] mails = null;
		mails = Method.getUserShareMail(Method.currentUser.getiHealthCloud(), activity);
		activity.shareSleepHistoryTextByEmail(Method.currentUser.getiHealthCloud(), activity.list, mails);
	
		if(activity.pop.isShowing()){
			activity.pop.dismiss();
		}
	}

}
