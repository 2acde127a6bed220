/*
 * Runs one UpdateCloud.SyncData pass per timer tick with the current user's cloud account,
 * password and cloud switch. It proceeds only when neither sync flag is set and
 * NetStatus.getAPNType is not -1, and it sets isTimerCloud while syncing so the AM task stays out.
 */
package brivaza.androidnin.Communication.Cloud;

import java.util.TimerTask;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

class TimerCloudTask extends TimerTask {
    final TimerCloud cloud;

    TimerCloudTask(TimerCloud cloud) {
        this.cloud = cloud;
    }

    public void run() {

        if (!AppsDeviceParameters.isTimerCloud && !AppsDeviceParameters.isTimerCloud_AM && NetStatus.getAPNType(cloud.context) != -1) {
            String iHealthCloud = Method.currentUser.getiHealthCloud();
            String pswCloud = Method.currentUser.getPassword();
            boolean isUseCloud = Method.currentUser.getIsUseCloud();
            AppsDeviceParameters.isTimerCloud = true;
            // Runs on the Timer's single thread, so the next tick waits until this sync returns.
            int syncResult = UpdateCloud.SyncData(cloud.dbOpt, cloud.commCloud, cloud.context, iHealthCloud, pswCloud, isUseCloud);
            AppsDeviceParameters.isTimerCloud = false;

            String akk = ("syncResult = " + syncResult);

        } else {
            String a = ("bp/wd。同步定时器 被其他线程占用、或网络不存在; state = " + NetStatus.getAPNType(cloud.context));
        }

    }

}
