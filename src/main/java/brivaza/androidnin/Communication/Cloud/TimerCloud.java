/*
 * Schedules a TimerCloudTask on a private Timer to sync stored data with the cloud, giving it the
 * database operator, cloud client and context held in these fields.
 */
package brivaza.androidnin.Communication.Cloud;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import brivaza.androidnin.DB.DataBaseOperator;

public class TimerCloud {
    private final Timer timer = new Timer();
    DataBaseOperator dbOpt;
    CommCloud commCloud;
    Context context;


    private TimerTask task;

    public TimerCloud() {

    }
    public TimerCloud(DataBaseOperator dbOpt, CommCloud commCloud,Context context){
        this.dbOpt = dbOpt;
        this.commCloud = commCloud;
        this.context = context;
    }
    public void Start_timer() {
        task = new TimerCloudTask(this);
        try {// 延时10000ms后执行，30000ms执行一次
            // Each call schedules a new task on the same timer, so calling twice leaves two tasks
            // running.
            timer.schedule(task, 10 * 1000, 30 * 1000);

        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }
    }
    public void Stop_timer() {
        // A cancelled Timer cannot be reused; a later Start_timer throws IllegalStateException,
        // which is caught and only printed.
        timer.cancel();
    }
}
