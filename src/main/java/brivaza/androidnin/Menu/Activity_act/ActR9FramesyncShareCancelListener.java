/*
 * Closes the share popup if it is showing, and does nothing when it is already hidden.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.view.View;

class ActR9FramesyncShareCancelListener implements View.OnClickListener {
   final Act_R9Framesync activity;

   ActR9FramesyncShareCancelListener(Act_R9Framesync activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.pop.isShowing()) {
         this.activity.pop.dismiss();
      }

   }
}
