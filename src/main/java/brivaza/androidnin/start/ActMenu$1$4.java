/*
 * Runs on its own thread once the activity holds an AM user id. It sets getUserId, copies the id
 * to a static field, then asks the device for a state check and a time sync, 500 ms apart.
 */
package brivaza.androidnin.start;

import android.os.SystemClock;

import brivaza.androidnin.Menu.baseView.Method;

class ActMenu$1$4 extends Thread {
    final ActMenu$1 outer;

    ActMenu$1$4(ActMenu$1 outer) {
        super();
        this.outer = outer;
    }

    public void run() {
        // A value of -1 means no user id is known, so the thread does nothing. Only a user whose
        // name is not "Guest" is then set as the AM user.
        if(-1 != this.outer.this$0.amUserId) {
            String userLog = "用户:" + this.outer.this$0.amUserId;
            this.outer.this$0.getUserId = true;
            ActMenu.userIDfromAM = this.outer.this$0.amUserId;
            SystemClock.sleep(500L);
            this.outer.this$0.deviceManager.getBleService().checkState();
            SystemClock.sleep(500L);
            this.outer.this$0.deviceManager.getBleService().syncTime();

            if(!Method.currentUser.getName().equals("Guest")) {
                this.outer.this$0.setAMUser();
            }
        }

    }
}
