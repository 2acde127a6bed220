/*
 * Binds the AM in macfromAM to the current user's cloud account. When the cloud accepts, it stores
 * the colon-free MAC in TB_UserInfo, in Method's saved user MAC and on the in-memory current user.
 * It then writes the app's user id into the AM and reports each outcome to handlerAMconnect as an
 * empty message code.
 */
package brivaza.androidnin.start;

import android.database.DatabaseUtils;

import java.util.Objects;

import brivaza.androidnin.Communication.Cloud.CommCloudAMCheck;
import brivaza.androidnin.Communication.Cloud.NetStatus;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;

class ActMenu$1$5$1 extends Thread {
    final ActMenu$1$5 outer;

    ActMenu$1$5$1(ActMenu$1$5 outer) {
        super();
        this.outer = outer;
    }

    public void run() {
        // Starts as false, so an exception thrown before the cloud reply counts as a failed bind.
        Boolean bangdingsuccess = Boolean.valueOf(false);
        String userLog = String.valueOf(ActMenu.userIDfromApp) + ":userIDfromApp";
        this.outer.outer.this$0.cmAM = new CommCloudAMCheck(this.outer.outer.this$0);
        // When getAPNType returns -1, all cloud work is skipped and only 211 is sent.
        if(NetStatus.getAPNType(this.outer.outer.this$0) != -1) {
            try {
                CommCloudAMCheck.AMin strjsonAMno = this.outer.outer.this$0.cmAM.new AMin();
                // The array has length 1, so the loop runs once and the request carries exactly
                // one MAC.
                String Macs[] = new String[1];
                strjsonAMno.mac = new String[Macs.length];

                for(int i = 0; i < Macs.length; ++i) {
                    try {
                        strjsonAMno.mac[i] = this.outer.outer.this$0.macfromAM.replace(":", "");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        strjsonAMno.mac[i] = this.outer.outer.this$0.macfromAM;
                    }
                }

                strjsonAMno.iHealthCloud = Method.currentUser.getiHealthCloud();
                boolean bound = this.outer.outer.this$0.cmAM.cloundAMbound(Method.currentUser.getiHealthCloud(), Method.currentUser.getPassword(), "AVT2.1.7", Method.getTS(), strjsonAMno);
                bangdingsuccess = Boolean.valueOf(bound);
                String bindLog = "bangding = " + bangdingsuccess;
                DataBaseOperator dba;
                // Local records change only after the cloud confirms the bind, so the table, the
                // saved preference and the current user agree with the cloud.
                if(bangdingsuccess.booleanValue()) {
                    dba = new DataBaseOperator(this.outer.outer.this$0);
                    String userMac = "cloudUserMac=" + DatabaseUtils.sqlEscapeString(this.outer.outer.this$0.macfromAM.replace(":", ""));
                    String macLog = "mac:" + this.outer.outer.this$0.macfromAM.replace(":", "");
                    // Hands updateData the TB_UserInfo table, the current user's iHealthCloud
                    // clause and the cloudUserMac assignment, with both values escaped as SQL
                    // string literals.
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

            // A failed or thrown bind sends 205. On success, the AM must still accept the account
            // id: if it does, 301 is sent, the connect state is set and a rescan starts; if not,
            // 208 is sent.
            if(!bangdingsuccess.booleanValue()) {
                this.outer.outer.this$0.handlerAMconnect.sendEmptyMessage(205);
            } else {
                Boolean accountSet = Boolean.valueOf(this.outer.outer.this$0.deviceManager.getBleService().setAccountId(ActMenu.userIDfromApp));
                if(accountSet.booleanValue()) {
                    this.outer.outer.this$0.deviceManager.setAccountMsgToAM();
                    AppsDeviceParameters.cloudUserMac = this.outer.outer.this$0.macfromAM;
                    this.outer.outer.this$0.handlerAMconnect.sendEmptyMessage(301);
                    this.outer.outer.this$0.deviceManager.setAm3ConnectState(true);
                    this.outer.outer.this$0.deviceManager.scanDevice();
                } else {
                    this.outer.outer.this$0.handlerAMconnect.sendEmptyMessage(208);
                }
            }
        } else {
            this.outer.outer.this$0.handlerAMconnect.sendEmptyMessage(211);
        }

        // Cleared on every path, including no network and failed binds.
        AppsDeviceParameters.isAMConnTimerRunning = false;
    }
}
