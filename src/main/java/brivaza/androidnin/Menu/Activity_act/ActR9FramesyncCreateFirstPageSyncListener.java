/*
 * Handles a tap on the first page's sync button: schedules a sync timeout, displays the syncing
 * progress dialog, and then calls realtimeActivityMsg on the BLE service. The timeout callback or
 * the data handler's end-of-session step later closes the dialog.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;

import androidNin1.Start.R;

import brivaza.androidnin.start.AppsDeviceParameters;

class ActR9FramesyncCreateFirstPageSyncListener implements View.OnClickListener {
   final Act_R9Framesync activity;

   ActR9FramesyncCreateFirstPageSyncListener(Act_R9Framesync activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      AppsDeviceParameters.isSyncButton = true;
      String syncButtonLog = "AppsDeviceParameters.isSyncButton " + AppsDeviceParameters.isSyncButton;
      // A what-0 message tagged arg1 110 is delayed by syncTimeOut times 1000 ms, so 20 gives
      // 20000 ms; when one fires, its callback removes any other queued timeouts.
      Message timeoutMessage = this.activity.proDiaDelayHandler.obtainMessage();
      timeoutMessage.arg1 = 110;
      this.activity.proDiaDelayHandler.sendMessageDelayed(timeoutMessage, this.activity.syncTimeOut * 1000);
      // A new dialog is built when the timeout callback has nulled the old one.
      if(this.activity.proDiaSync == null) {
         this.activity.proDiaSync = new ProgressDialog(this.activity);
         this.activity.proDiaSync.setMessage(this.activity.getResources().getString(R.string.am_syncing));
         this.activity.proDiaSync.setCancelable(true);
      }

      if(this.activity.proDiaSync != null && !this.activity.proDiaSync.isShowing()) {
         this.activity.proDiaSync.show();
      }

      this.activity.deviceManager.getBleService().realtimeActivityMsg();
   }
}
