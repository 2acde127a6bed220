/*
 * Runs one pass of the AM and AMSC syncs for the current user each time the timer fires. It skips
 * the pass when either sync flag in AppsDeviceParameters is set or when NetStatus.getAPNType
 * returns -1. It keeps isTimerCloud_AM true for the whole pass, so TimerCloudTask skips its own
 * pass meanwhile.
 */
package brivaza.androidnin.Communication.Cloud;

import java.util.TimerTask;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class TimerCloudAMTask extends TimerTask {
    final TimerCloudAM cloud;

    TimerCloudAMTask(TimerCloudAM cloud) {
        this.cloud = cloud;
    }

    public void run() {

        if (!AppsDeviceParameters.isTimerCloud && !AppsDeviceParameters.isTimerCloud_AM && NetStatus.getAPNType(cloud.context) != -1) {
            // The credentials and the cloud switch are read again on every run, so changes to the
            // current user take effect on the next tick.
            String iHealthCloud = Method.currentUser.getiHealthCloud();
            String pswCloud = Method.currentUser.getPassword();
            boolean isUseCloud = Method.currentUser.getIsUseCloud();

            AppsDeviceParameters.isTimerCloud_AM = true;
            UpdateCloudAM myAM = new UpdateCloudAM();
            // The two syncs run one after the other on the timer thread, and AMSC starts whatever
            // the AM result was.
            int syncResultAM = myAM.SyncDataAM(cloud.dbOpt, cloud.commCloud, cloud.context, iHealthCloud, pswCloud, isUseCloud);
            UpdateCloudAMSC myAMSC = new UpdateCloudAMSC();
            int syncResultAMSC = myAMSC.SyncDataAMSC(cloud.dbOpt,cloud.commCloud,cloud.context,iHealthCloud,pswCloud,isUseCloud);
            AppsDeviceParameters.isTimerCloud_AM = false;

            String akk = ("syncResultAM = " + syncResultAM);
            String ak1 = ("syncResultAMSC = " + syncResultAMSC);

        } else {
            String a = ("AM。同步被其他 同步进程占用; state = " + NetStatus.getAPNType(cloud.context));
        }

    }

}
