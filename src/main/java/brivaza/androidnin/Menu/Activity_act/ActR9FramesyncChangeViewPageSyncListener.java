/*
 * Starts a sync when a view of Act_R9Framesync is tapped: sets the global isSyncButton flag,
 * schedules a delayed message on the activity's handler, shows a cancelable progress dialog, then
 * calls realtimeActivityMsg on the service from getBleService.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;

import androidNin1.Start.R;

import brivaza.androidnin.start.AppsDeviceParameters;

class ActR9FramesyncChangeViewPageSyncListener implements View.OnClickListener {
	
	final Act_R9Framesync framesync;
	
	/**---------------------------------------methods------------------------------------------*/
	/*****constructor*****/
	ActR9FramesyncChangeViewPageSyncListener(Act_R9Framesync framesync){
		this.framesync = framesync;
	}
	
	/**-----------------------------------implement methods----------------------------------------*/
	@Override
	public void onClick(View v) {
			AppsDeviceParameters.isSyncButton = true;
			// arg1 110 tells the handler to dismiss the sync progress dialog after the timeout
			Message msg = framesync.proDiaDelayHandler.obtainMessage();
			msg.arg1 = 110;
			framesync.proDiaDelayHandler.sendMessageDelayed(msg, framesync.syncTimeOut * 1000);
			
			// The dialog is built on the first click and stored on the activity, so later clicks
			// and the activity's handler all work with the same instance.
			if (framesync.proDiaSync == null) {
				framesync.proDiaSync = new ProgressDialog(framesync);
				framesync.proDiaSync.setMessage(framesync.getResources().getString(R.string.am_syncing));
				framesync.proDiaSync.setCancelable(true);
			}
			if (framesync.proDiaSync != null && !framesync.proDiaSync.isShowing()) {
				framesync.proDiaSync.show();
			}
			framesync.deviceManager.getBleService().realtimeActivityMsg();
		}
	}
