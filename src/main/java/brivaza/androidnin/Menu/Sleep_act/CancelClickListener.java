/*
 * Click listener for the share popup's cancel button; it closes the activity's popup only when it
 * is currently showing.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {

	final SleepSyncHistory activity ;
	
	CancelClickListener(SleepSyncHistory activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {

		if(activity.pop.isShowing()){
			activity.pop.dismiss();
		}
	
	}

}
