/*
 * Unbinds the AM in the static macIDfromCloud from the current user's cloud account, then binds
 * macfromAM in its place. On a successful bind, it saves the colon-free MAC to TB_UserInfo,
 * Method's preference and the current user, then sets the static cloudUserMac, posts 301, marks
 * the AM connected and rescans. No account id is written to the AM on this path.
 */
package brivaza.androidnin.start;

import android.database.DatabaseUtils;

import java.util.Objects;

import brivaza.androidnin.Communication.Cloud.CommCloudAMCheck;
import brivaza.androidnin.Communication.Cloud.NetStatus;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;

class ActMenu$1$9$1 extends Thread {
    final ActMenu$1$9 outer;

    ActMenu$1$9$1(ActMenu$1$9 outer) {
        super();
        this.outer = outer;
    }

    public void run() {
        // The timer flag is cleared before any cloud call and again at the end.
        AppsDeviceParameters.isAMConnTimerRunning = false;
        this.outer.outer.this$0.cmAM = new CommCloudAMCheck(this.outer.outer.this$0);
        Boolean jiebangsuccess = Boolean.valueOf(false);
        Boolean bangdingsuccess = Boolean.valueOf(false);
        // When getAPNType returns -1, both cloud steps are skipped, 211 is sent and the success
        // branch below never runs.
        if(NetStatus.getAPNType(this.outer.outer.this$0) != -1) {
            // release the AM currently bound to the account in the cloud
            try {
                CommCloudAMCheck.AMin strjsonAM = this.outer.outer.this$0.cmAM.new AMin();
                String Macs[] = new String[1];
                strjsonAM.mac = new String[Macs.length];

                for(int i = 0; i < Macs.length; ++i) {
                    // The array has length 1, so exactly one MAC is sent, taken as stored in
                    // macIDfromCloud without removing colons.
                    strjsonAM.mac[i] = ActMenu.macIDfromCloud;
                }

                strjsonAM.iHealthCloud = Method.currentUser.getiHealthCloud();
                boolean unbound = this.outer.outer.this$0.cmAM.cloundAMunBound(Method.currentUser.getiHealthCloud(), Method.currentUser.getPassword(), "AVT2.1.7", Method.getTS(), strjsonAM);
                jiebangsuccess = Boolean.valueOf(unbound);
            } catch (Exception e) {
                e.printStackTrace();
                String errorLog = "云解绑AM 异常 = " + e.getMessage();
            }

            // A failed or thrown unbind sends 206, but the bind is still attempted afterwards.
            if(!jiebangsuccess.booleanValue()) {
                this.outer.outer.this$0.handlerAMconnect.sendEmptyMessage(206);
            }

            // bind the newly connected AM instead
            try {
                CommCloudAMCheck.AMin bindRequest = this.outer.outer.this$0.cmAM.new AMin();
                String bindMacs[] = new String[1];
                bindRequest.mac = new String[bindMacs.length];

                for(int i = 0; i < bindMacs.length; ++i) {
                    // macfromAM is sent with its colons; only the local stores below strip them.
                    bindRequest.mac[i] = this.outer.outer.this$0.macfromAM;
                }

                bindRequest.iHealthCloud = Method.currentUser.getiHealthCloud();
                boolean bound = this.outer.outer.this$0.cmAM.cloundAMbound(Method.currentUser.getiHealthCloud(), Method.currentUser.getPassword(), "AVT2.1.7", Method.getTS(), bindRequest);
                bangdingsuccess = Boolean.valueOf(bound);
                // The database, the preference and the current user are updated only once the
                // cloud confirms the bind.
                if(bangdingsuccess.booleanValue()) {
                    DataBaseOperator dba = new DataBaseOperator(this.outer.outer.this$0);
                    String userMac = "cloudUserMac=" + DatabaseUtils.sqlEscapeString(this.outer.outer.this$0.macfromAM.replace(":", ""));
                    dba.updateData("TB_UserInfo", "iHealthCloud= " + DatabaseUtils.sqlEscapeString(String.valueOf(Method.currentUser.getiHealthCloud())), userMac);
                    dba.close();
                    Method method = new Method(this.outer.outer.this$0);
                    method.saveUserMac(this.outer.outer.this$0.macfromAM.replace(":", ""));
                    Method.currentUser.setCloudUserMac(this.outer.outer.this$0.macfromAM.replace(":", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
                String errorLog = "云绑定AM 异常 = " + e.getMessage();
            }

            // 205 covers both a refused bind and one that threw an exception.
            if(!bangdingsuccess.booleanValue()) {
                this.outer.outer.this$0.handlerAMconnect.sendEmptyMessage(205);
            }
        } else {
            this.outer.outer.this$0.handlerAMconnect.sendEmptyMessage(211);
        }

        String unbindLog = "AGAIN_AM_jiebang = " + jiebangsuccess;
        String bindLog = "AGAIN_AM_bangding = " + bangdingsuccess;
        // Success depends only on the bind result; a failed unbind does not stop the connect state
        // from being set or the rescan from starting.
        if(bangdingsuccess.booleanValue()) {
            AppsDeviceParameters.cloudUserMac = this.outer.outer.this$0.macfromAM;
            this.outer.outer.this$0.handlerAMconnect.sendEmptyMessage(301);
            this.outer.outer.this$0.deviceManager.setAm3ConnectState(true);
            this.outer.outer.this$0.deviceManager.scanDevice();
        }

        // Reached on every path, including no network.
        AppsDeviceParameters.isAMConnTimerRunning = false;
    }
}
