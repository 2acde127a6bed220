/*
 * Closes progress dialogs when a delayed timeout message fires. arg1 111 closes the connect
 * dialog, and arg1 110 closes the sync dialog and nulls it so the next sync tap builds a new one.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import androidNin1.Start.R;

class ActR9FramesyncProgressTimeoutCallback implements Handler.Callback {
   final Act_R9Framesync activity;

   ActR9FramesyncProgressTimeoutCallback(Act_R9Framesync activity) {
      this.activity = activity;
   }

   @Override
   public boolean handleMessage(Message message) {
      if(message.arg1 == 111) {
         // removeMessages(0) drops every other pending what-0 timeout, so several queued taps lead
         // to a single close.
         this.activity.proDiaDelayHandler.removeMessages(0);
         if(this.activity.proDiaConnect.isShowing()) {
            this.activity.proDiaConnect.dismiss();
         }
      }

      if(message.arg1 == 110) {
         this.activity.proDiaDelayHandler.removeMessages(0);
         if(this.activity.proDiaSync == null) {
            this.activity.proDiaSync = new ProgressDialog(this.activity);
            this.activity.proDiaSync.setMessage(this.activity.getResources().getString(R.string.am_syncing));
            this.activity.proDiaSync.setCancelable(true);
         }

         if(this.activity.proDiaSync != null && this.activity.proDiaSync.isShowing()) {
            this.activity.proDiaSync.dismiss();
            this.activity.proDiaSync = null;
         }
      }

      // Returning false lets the Handler's own handleMessage run as well.
      return false;
   }
}
