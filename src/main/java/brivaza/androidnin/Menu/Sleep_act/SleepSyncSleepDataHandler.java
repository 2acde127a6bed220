/*
 * Handler that drives a sleep-data download from the device over BLE and toggles SleepSync's
 * reminder rows. A start message (24) seeds dataForUse with the first payload, and each later data
 * message (25) appends a sliced frame to it. The end message (26) splits the collected bytes into
 * the database, closes the sync dialog and rebuilds the screen. Each transfer step answers the
 * device with a packaged command and resets the BLE service's receive flag and stored sleep data.
 * Messages 2 and 7 switch each non-null row to its "no" or "yes" view.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidNin1.Start.R;

import com.logging.reporter.CrashLogReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import brivaza.androidnin.Communication.BlueTeeth.LPCBTCommManager;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepUpdateDataUtil;

class SleepSyncSleepDataHandler extends Handler {
    final SleepSync sleepSync;

    SleepSyncSleepDataHandler(SleepSync sleepSync) {
        this.sleepSync = sleepSync;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 2 shows each row's rel_no and hides rel_yes (4 is View.INVISIBLE, 0 is
            // View.VISIBLE), then greys the reminder image and stops it taking clicks.
            case 2:
                if (this.sleepSync.relYesOrNolist != null) {
                    Iterator<SleepSync.RelYesOrNo> iterator = ((ArrayList<SleepSync.RelYesOrNo>) this.sleepSync.relYesOrNolist).iterator();
                    while (iterator.hasNext()) {
                        SleepSync.RelYesOrNo relYesOrNo = iterator.next();
                        if (relYesOrNo != null) {
                            // An exception from one row is printed and the loop goes on to the
                            // next row.
                            try {
                                relYesOrNo.rel_yes.setVisibility(4);
                                relYesOrNo.rel_no.setVisibility(0);
                                // The reminder image is set inside the loop, so it is updated once
                                // per non-null row; with an empty list it keeps its current look.
                                this.sleepSync.reminder_image.setImageDrawable(this.sleepSync.getResources().getDrawable(R.drawable.reminder_gray));
                                this.sleepSync.reminder_image.setClickable(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                break;
            // start of the sleep data transfer
            case 24:
                // The start payload is stored whole, with no header slicing, unlike the frames of
                // message 25.
                Bundle bundle = msg.getData();
                byte[] tempData = bundle.getByteArray("com.brivaza.am.starsleep");
                // A null payload is ignored: no reply is sent and the receive state is not reset.
                if (tempData != null) {
                    this.sleepSync.deviceManager.getBleService().sendData(this.sleepSync.deviceManager.getBleService().getDevice(), LPCBTCommManager.packageData((byte) -81));
                    this.sleepSync.deviceManager.getBleService().setRecDataFlag(0);
                    this.sleepSync.deviceManager.getBleService().setReturnSleepData(null);
                    // If bytes are still held from an earlier start with no end message, the new
                    // payload is appended rather than replacing them.
                    if (this.sleepSync.dataForUse == null) {
                        this.sleepSync.dataForUse = tempData;
                    } else {
                        this.sleepSync.dataForUse = this.sleepSync.BufferMerger(this.sleepSync.dataForUse, tempData);
                    }
                    break;
                }
                break;
            // further sleep data, the frame as the AM sent it: one sent again is not merged again, the levels of the rest are
            case 25:
                // Unlike message 24, the reply goes out before the payload is checked, so even a
                // null payload is answered.
                this.sleepSync.deviceManager.getBleService().sendData(this.sleepSync.deviceManager.getBleService().getDevice(), LPCBTCommManager.packageData((byte) -81));
                byte[] data = msg.getData().getByteArray("com.brivaza.am.datasleep");
                if (data != null) {
                    // sleepTempData holds the hex of the last frame merged; an identical frame
                    // only resets the receive state. sleepTempData needs to be non-null before the
                    // first frame arrives.
                    if (!this.sleepSync.sleepTempData.equals(this.sleepSync.Bytes2HexString(data, data.length))) {
                        this.sleepSync.sleepTempData = this.sleepSync.Bytes2HexString(data, data.length);
                        this.sleepSync.deviceManager.getBleService().setRecDataFlag(0);
                        this.sleepSync.deviceManager.getBleService().setReturnSleepData(null);
                        // copyOfRange drops the first six bytes and the last byte: a 20-byte frame
                        // keeps indices 6 to 18, 13 bytes. A frame shorter than 7 bytes makes
                        // copyOfRange throw.
                        this.sleepSync.dataForUse = this.sleepSync.BufferMerger(this.sleepSync.dataForUse, Arrays.copyOfRange(data, 6, data.length - 1));
                        CrashLogReporter.log(this.sleepSync.TAG, "dataForUse:" + this.sleepSync.Bytes2HexString(this.sleepSync.dataForUse, this.sleepSync.dataForUse.length));
                        break;
                    }
                    this.sleepSync.deviceManager.getBleService().setRecDataFlag(0);
                    this.sleepSync.deviceManager.getBleService().setReturnSleepData(null);
                    break;
                }
                break;
            // end of the sleep data transfer: store the collected data and refresh
            case 26:
                Bundle overSleepBundle = msg.getData();
                // Only a true flag ends the transfer; false or a missing key (getBoolean gives
                // false) does nothing.
                boolean check = overSleepBundle.getBoolean("com.brivaza.am.oversleep");
                if (check) {
                    // The end reply uses command byte -78, unlike the -81 sent for start and data
                    // frames.
                    this.sleepSync.deviceManager.getBleService().sendData(this.sleepSync.deviceManager.getBleService().getDevice(), LPCBTCommManager.packageData((byte) -78));
                    this.sleepSync.deviceManager.getBleService().setRecDataFlag(0);
                    this.sleepSync.deviceManager.getBleService().setReturnSleepData(null);
                    // The util is tied to SleepSync's database and the BLE device address; the
                    // split is skipped when nothing was collected, yet the screen is still
                    // refreshed.
                    SleepUpdateDataUtil util = new SleepUpdateDataUtil(this.sleepSync.db, this.sleepSync.deviceManager.getBleService().getAddress());
                    if (this.sleepSync.dataForUse != null) {
                        util.SleepDataSplit(this.sleepSync.dataForUse);
                    }
                    // The dialog is only dismissed; the field keeps its reference.
                    if (this.sleepSync.syncDialog != null) {
                        this.sleepSync.syncDialog.dismiss();
                    }
                    // initData and initView run before dataForUse is cleared; clearing it makes
                    // the next message 24 start a fresh buffer instead of appending.
                    this.sleepSync.initData();
                    this.sleepSync.initView();
                    this.sleepSync.dataForUse = null;
                    break;
                }
                break;
            // Message 7 closes the connect dialog even when the row list is null, then reverses
            // message 2: rel_yes visible, rel_no hidden, and a white reminder image that takes
            // clicks.
            case 7:
                if (this.sleepSync.proDiaConnect.isShowing()) {
                    this.sleepSync.proDiaConnect.dismiss();
                }
                if (this.sleepSync.relYesOrNolist != null) {
                    Iterator<SleepSync.RelYesOrNo> iterator2 = ((ArrayList<SleepSync.RelYesOrNo>) this.sleepSync.relYesOrNolist).iterator();
                    while (iterator2.hasNext()) {
                        SleepSync.RelYesOrNo relYesOrNo2 = iterator2.next();
                        if (relYesOrNo2 != null) {
                            try {
                                relYesOrNo2.rel_yes.setVisibility(0);
                                relYesOrNo2.rel_no.setVisibility(4);
                                this.sleepSync.reminder_image.setImageDrawable(this.sleepSync.getResources().getDrawable(R.drawable.reminder_white));
                                this.sleepSync.reminder_image.setClickable(true);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                break;
        }
        // Every message, handled or not, also goes to Handler's default handleMessage, which does
        // nothing.
        super.handleMessage(msg);
    }
}
