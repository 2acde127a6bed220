/*
 * Drives the activity-sync screen from messages posted by the Bluetooth layer. Codes 2 and 7
 * switch the sync controls between the disconnected and connected states, and codes 20 to 23 carry
 * one sync session. A session begins with a 4-byte realtime reading (20). Each block then has a
 * start header (21), zero or more data chunks combined into it (22), and finally an end flag (23).
 * The activity's dataForUse field holds the current block, startGetData stops a second download
 * from starting, and activityTempData drops a chunk identical to the last one. On the end message
 * the results are parsed and stored, sync times are written to TB_DefaultUser, and the screen is
 * redrawn or restarted.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidNin1.Start.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import brivaza.androidnin.Communication.BlueTeeth.LPCBTCommManager;
import brivaza.androidnin.DB.Data_TB_SyncInfo;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepSyncTimeUtil;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

/**
 * Every branch reads and writes the activity's fields directly, so views, dialogs and
 * deviceManager must be set up before any message arrives.
 */
class ActR9FramesyncActivityDataHandler extends Handler {
   final Act_R9Framesync activity;

   ActR9FramesyncActivityDataHandler(Act_R9Framesync activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      // message.what selects the branch; unknown codes fall to default and only reach
      // super.handleMessage.
      switch(message.what) {
         // Disconnected state: flagsync becomes 0, the three sync buttons go INVISIBLE (4) and
         // their placeholders VISIBLE (0), and the reminder icon turns gray and stops taking
         // clicks.
         case 2:
            this.activity.flagsync = 0;
            this.activity.sync1.setVisibility(4);
            this.activity.sync2.setVisibility(4);
            this.activity.sync3.setVisibility(4);
            this.activity.syncnull1.setVisibility(0);
            this.activity.syncnull2.setVisibility(0);
            this.activity.syncnull3.setVisibility(0);
            this.activity.reminder_image.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.reminder_gray));
            this.activity.reminder_image.setClickable(false);
            break;
         // Connected state, the mirror of case 2: closes the connect progress dialog if it is
         // open, sets flagsync to 1, shows the sync buttons and makes the reminder white and
         // clickable.
         case 7:
            if(this.activity.proDiaConnect.isShowing()) {
               this.activity.proDiaConnect.dismiss();
            }

            this.activity.flagsync = 1;
            this.activity.syncnull1.setVisibility(4);
            this.activity.syncnull2.setVisibility(4);
            this.activity.syncnull3.setVisibility(4);
            this.activity.sync1.setVisibility(0);
            this.activity.sync2.setVisibility(0);
            this.activity.sync3.setVisibility(0);
            this.activity.reminder_image.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.reminder_white));
            this.activity.reminder_image.setClickable(true);
            // Click listeners are installed only while out is false, and each of the three does
            // the same work as the separate sync listener classes.
            if(!this.activity.out) {
               this.activity.sync1.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     AppsDeviceParameters.isSyncButton = true;
                     String syncButtonLog = "AppsDeviceParameters.isSyncButton " + AppsDeviceParameters.isSyncButton;
                     // obtainMessage leaves what at 0, which lets the timeout callback cancel all
                     // pending timeouts with removeMessages(0); arg1 110 marks a sync timeout, and
                     // with syncTimeOut at 30 it fires after 30000 ms.
                     Message timeoutMessage = activity.proDiaDelayHandler.obtainMessage();
                     timeoutMessage.arg1 = 110;
                     activity.proDiaDelayHandler.sendMessageDelayed(timeoutMessage, activity.syncTimeOut * 1000);
                     // The dialog is built lazily because the timeout callback nulls it after
                     // dismissing, so a later tap may need a new one.
                     if(activity.proDiaSync == null) {
                        activity.proDiaSync = new ProgressDialog(activity);
                        activity.proDiaSync.setMessage(activity.getResources().getString(R.string.am_syncing));
                        activity.proDiaSync.setCancelable(true);
                     }

                     if(activity.proDiaSync != null && !activity.proDiaSync.isShowing()) {
                        activity.proDiaSync.show();
                     }

                     // The service call comes last, after the timeout is armed and the dialog is
                     // on screen.
                     activity.deviceManager.getBleService().realtimeActivityMsg();
                  }
               });
               // Same steps as the sync1 listener.
               this.activity.sync2.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     AppsDeviceParameters.isSyncButton = true;
                     String syncButtonLog = "AppsDeviceParameters.isSyncButton " + AppsDeviceParameters.isSyncButton;
                     Message timeoutMessage = activity.proDiaDelayHandler.obtainMessage();
                     timeoutMessage.arg1 = 110;
                     activity.proDiaDelayHandler.sendMessageDelayed(timeoutMessage, activity.syncTimeOut * 1000);
                     if(activity.proDiaSync == null) {
                        activity.proDiaSync = new ProgressDialog(activity);
                        activity.proDiaSync.setMessage(activity.getResources().getString(R.string.am_syncing));
                        activity.proDiaSync.setCancelable(true);
                     }

                     if(activity.proDiaSync != null && !activity.proDiaSync.isShowing()) {
                        activity.proDiaSync.show();
                     }

                     activity.deviceManager.getBleService().realtimeActivityMsg();
                  }
               });
               // Same steps as the sync1 listener.
               this.activity.sync3.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     AppsDeviceParameters.isSyncButton = true;
                     String syncButtonLog = "AppsDeviceParameters.isSyncButton " + AppsDeviceParameters.isSyncButton;
                     Message timeoutMessage = activity.proDiaDelayHandler.obtainMessage();
                     timeoutMessage.arg1 = 110;
                     activity.proDiaDelayHandler.sendMessageDelayed(timeoutMessage, activity.syncTimeOut * 1000);
                     if(activity.proDiaSync == null) {
                        activity.proDiaSync = new ProgressDialog(activity);
                        activity.proDiaSync.setMessage(activity.getResources().getString(R.string.am_syncing));
                        activity.proDiaSync.setCancelable(true);
                     }

                     if(activity.proDiaSync != null && !activity.proDiaSync.isShowing()) {
                        activity.proDiaSync.show();
                     }

                     activity.deviceManager.getBleService().realtimeActivityMsg();
                  }
               });
            }
            break;
         case 20:
            // Realtime reading: accepted only when the payload exists, is exactly 4 bytes long and
            // no download is already under way.
            byte[] realtimeData = message.getData().getByteArray("com.brivaza.am.activityreal");
            boolean hasRealtimeData;
            if(realtimeData != null) {
               hasRealtimeData = true;
            } else {
               hasRealtimeData = false;
            }

            boolean isRealtimeLength;
            if(hasRealtimeData && realtimeData.length == 4) {
               isRealtimeLength = true;
            } else {
               isRealtimeLength = false;
            }

            boolean notGettingData;
            if(!this.activity.startGetData) {
               notGettingData = true;
            } else {
               notGettingData = false;
            }

            // The & operators evaluate all three flags, but realtimeData.length was read only
            // behind the short-circuit && above, so a null payload yields false without touching
            // it.
            if(hasRealtimeData & isRealtimeLength & notGettingData) {
               // startGetData is set before syncDataActivity is called, so another 4-byte reading
               // arriving meanwhile is ignored; cases 22 and 23 clear it again.
               this.activity.startGetData = true;
               this.activity.prase1.praserealtime(realtimeData);
               this.activity.deviceManager.getBleService().syncDataActivity();
            }
            break;
         case 21:
            // Each start message is answered with a packet built by packageData from the byte -85,
            // before the payload is checked and even when it is missing.
            this.activity.deviceManager.getBleService().sendData(this.activity.deviceManager.getBleService().getDevice(), LPCBTCommManager.packageData((byte)-85));
            byte[] startData = message.getData().getByteArray("com.brivaza.am.staractivity");
            if(startData != null) {
               // Resets the service's receive flag to 0 and its stored activity data to null, the
               // same reset that cases 22 and 23 perform after taking a payload.
               this.activity.deviceManager.getBleService().setRecDataFlag(0);
               this.activity.deviceManager.getBleService().setReturnActivityData(null);
               // A new header closes the previous block: unless this is the session's first
               // header, the bytes gathered so far are parsed with prasefirst, except when that
               // block is exactly 6 bytes long.
               if(!this.activity.isFristData) {
                  String previousDataLog = "dataForUse:" + this.activity.Bytes2HexString(this.activity.dataForUse, this.activity.dataForUse.length);
                  if(this.activity.dataForUse.length != 6) {
                     this.activity.prase1.receiveopr(this.activity.oPerator);
                     this.activity.prase1.prasefirst(this.activity.dataForUse);
                  }
               }

               // From here dataForUse holds the new header, and case 22 combines the following
               // data chunks into it.
               this.activity.isFristData = false;
               this.activity.dataForUse = startData;
               String startDataLog = "dataForUse:" + this.activity.Bytes2HexString(this.activity.dataForUse, this.activity.dataForUse.length);
               boolean startByte4Zero;
               // Indexes 4 and 5 are read, so a header shorter than 6 bytes throws
               // ArrayIndexOutOfBoundsException.
               if(this.activity.dataForUse[4] == 0) {
                  startByte4Zero = true;
               } else {
                  startByte4Zero = false;
               }

               boolean startByte5Zero;
               if(this.activity.dataForUse[5] == 0) {
                  startByte5Zero = true;
               } else {
                  startByte5Zero = false;
               }

               // When bytes 4 and 5 are both zero, the header is parsed at once with praseonedata
               // instead of waiting for data chunks.
               if(startByte4Zero & startByte5Zero) {
                  this.activity.prase1.receiveopr(this.activity.oPerator);
                  this.activity.prase1.praseonedata(this.activity.dataForUse);
               }
            }
            break;
         case 22:
            // Every data message is answered with a packet built from the byte -83, whether or not
            // it carries a payload.
            this.activity.deviceManager.getBleService().sendData(this.activity.deviceManager.getBleService().getDevice(), LPCBTCommManager.packageData((byte)-83));
            byte[] activityData = message.getData().getByteArray("com.brivaza.am.dataactivity");
            if(activityData != null) {
               String tempDataLog = "activityTempData : " + this.activity.activityTempData;
               String activityDataLog = "activityData : " + this.activity.Bytes2HexString(activityData, activityData.length);
               // Chunks are compared as hex text with the last one kept in activityTempData; an
               // identical repeat only resets the service state, so a resent chunk is not combined
               // twice.
               if(!this.activity.activityTempData.equals(this.activity.Bytes2HexString(activityData, activityData.length))) {
                  this.activity.activityTempData = this.activity.Bytes2HexString(activityData, activityData.length);
                  this.activity.startGetData = false;
                  this.activity.deviceManager.getBleService().setRecDataFlag(0);
                  this.activity.deviceManager.getBleService().setReturnActivityData(null);
                  // BufferMerger combines the chunk with the current block, and the result
                  // replaces dataForUse.
                  this.activity.dataForUse = this.activity.BufferMerger(this.activity.dataForUse, activityData);
                  String mergedDataLog = "dataForUse:" + this.activity.Bytes2HexString(this.activity.dataForUse, this.activity.dataForUse.length);
               } else {
                  this.activity.deviceManager.getBleService().setRecDataFlag(0);
                  this.activity.deviceManager.getBleService().setReturnActivityData(null);
               }
            }
            break;
         case 23:
            // The end message is answered with a packet built from the byte -82, even when the
            // over flag is false.
            this.activity.deviceManager.getBleService().sendData(this.activity.deviceManager.getBleService().getDevice(), LPCBTCommManager.packageData((byte)-82));
            // Only a true over flag finishes the session; false leaves all state as it is.
            boolean isOver = message.getData().getBoolean("com.brivaza.am.overactivity");
            if(isOver) {
               this.activity.startGetData = false;
               String endDataLog = "dataForUse end :" + this.activity.Bytes2HexString(this.activity.dataForUse, this.activity.dataForUse.length);
               this.activity.deviceManager.getBleService().setRecDataFlag(0);
               this.activity.deviceManager.getBleService().setReturnActivityData(null);
               // All finishing work is skipped when dataForUse renders as an empty hex string;
               // otherwise indexes 4 and 5 are read, so the block must hold at least 6 bytes.
               if(!this.activity.Bytes2HexString(this.activity.dataForUse, this.activity.dataForUse.length).equals("")) {
                  boolean endByte4Zero;
                  if(this.activity.dataForUse[4] == 0) {
                     endByte4Zero = true;
                  } else {
                     endByte4Zero = false;
                  }

                  boolean endByte5Zero;
                  if(this.activity.dataForUse[5] == 0) {
                     endByte5Zero = true;
                  } else {
                     endByte5Zero = false;
                  }

                  // No header follows the last block, so it is parsed here, using the same
                  // bytes-4-and-5 test as case 21: prasefirst runs only when they are not both
                  // zero.
                  if(!(endByte4Zero & endByte5Zero)) {
                     this.activity.prase1.receiveopr(this.activity.oPerator);
                     this.activity.prase1.prasefirst(this.activity.dataForUse);
                  }

                  // Once every block is parsed, deletedata and then adddayresult run on the
                  // parser, in that order.
                  this.activity.prase1.deletedata();
                  this.activity.prase1.adddayresult();

                  // Dismiss is wrapped because proDiaSync may already be null, cleared by the
                  // timeout callback when the sync took longer than syncTimeOut.
                  try {
                     this.activity.proDiaSync.dismiss();
                  } catch (Exception e) {
                     ;
                  }

                  // One formatted timestamp is written to both the AM_A_SyncTime and AM_S_SyncTime
                  // columns, so the two match.
                  String syncTimeText = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
                  Cursor userCursor = this.activity.oPerator.selectData("TB_DefaultUser", null, "iHealthID = \'" + Method.replace(Method.currentUser.getiHealthCloud()) + "\'");
                  // Updates the current user's existing TB_DefaultUser row, or inserts a
                  // Data_TB_SyncInfo with both times set to now when the cursor is null or matches
                  // no row.
                  if(userCursor != null && userCursor.getCount() != 0) {
                     this.activity.oPerator.updateData("TB_DefaultUser", "iHealthID = \'" + Method.replace(Method.currentUser.getiHealthCloud()) + "\'", "AM_A_SyncTime = \'" + syncTimeText + "\'");
                     boolean updated = this.activity.oPerator.updateData("TB_DefaultUser", "iHealthID = \'" + Method.replace(Method.currentUser.getiHealthCloud()) + "\'", "AM_S_SyncTime = \'" + syncTimeText + "\'");
                  } else {
                     Data_TB_SyncInfo syncInfo = new Data_TB_SyncInfo();
                     syncInfo.setiHealthID(Method.currentUser.getiHealthCloud());
                     syncInfo.setAM_A_SyncTime(new Date());
                     syncInfo.setAM_S_SyncTime(new Date());
                     boolean added = this.activity.oPerator.addData("TB_DefaultUser", syncInfo);
                  }

                  Cursor checkCursor = this.activity.oPerator.selectData("TB_DefaultUser", null, "iHealthID = \'" + Method.replace(Method.currentUser.getiHealthCloud()) + "\'");
                  checkCursor.moveToFirst();
                  if(checkCursor != null) {
                     int count = checkCursor.getCount();
                  }

                  String curIndexLog = "curIndex====" + this.activity.curIndex;
                  String curdayLog = "curday====" + Act_R9Framesync.curday;
                  // With no day cursor the data is reloaded and the activity restarts; if curIndex
                  // is not the last day it restarts without reloading; only on the last day
                  // (curIndex 6 when curday has 7 rows) does it reload and possibly redraw in
                  // place.
                  if(Act_R9Framesync.curday == null) {
                     this.activity.getData();
                     this.activity.isadd = false;
                     // Every restart sets jumpStop before calling startActivity and finish.
                     Intent restartIntent = new Intent(this.activity, Act_R9Framesync.class);
                     this.activity.jumpStop = true;
                     this.activity.startActivity(restartIntent);
                     this.activity.finish();
                  } else if(this.activity.curIndex == Act_R9Framesync.curday.getCount() - 1) {
                     this.activity.getData();
                     String countLog = "curday.getCount()====" + Act_R9Framesync.curday.getCount();
                     String indexLog = "curIndex====" + this.activity.curIndex;
                     // Locale strings containing hu or es set synctext1 to 14, those containing it
                     // to 12, and other locales keep their size; matching is by substring, so
                     // es_ES gives 14.
                     if(Locale.getDefault().toString().contains("hu") || Locale.getDefault().toString().contains("HU") || Locale.getDefault().toString().contains("ES") || Locale.getDefault().toString().contains("es")) {
                        this.activity.synctext1.setTextSize(14.0F);
                     } else if(Locale.getDefault().toString().contains("it") || Locale.getDefault().toString().contains("IT")) {
                        this.activity.synctext1.setTextSize(12.0F);
                     }

                     // A true isadd is consumed here and forces a restart; otherwise setChangeView
                     // redraws the page at horizontalIndex and curIndex.
                     if(this.activity.isadd) {
                        this.activity.isadd = false;
                        Intent restartIntent = new Intent(this.activity, Act_R9Framesync.class);
                        this.activity.jumpStop = true;
                        this.activity.startActivity(restartIntent);
                        this.activity.finish();
                     } else {
                        this.activity.setChangeView(this.activity.horizontalIndex, this.activity.curIndex);
                     }
                  } else {
                     this.activity.isadd = false;
                     Intent restartIntent = new Intent(this.activity, Act_R9Framesync.class);
                     this.activity.jumpStop = true;
                     this.activity.startActivity(restartIntent);
                     this.activity.finish();
                  }

                  // These run even after finish() above, because finish does not stop the method,
                  // so the labels on the finishing instance are updated too.
                  this.activity.synctime1.setText(this.activity.SyncTime);
                  this.activity.synctime2.setText(this.activity.SyncTime);
                  this.activity.synctime3.setText(this.activity.SyncTime);
                  // Records a sync time through SleepSyncTimeUtil and caches its value in
                  // synctime, separate from the SyncTime string shown on the labels.
                  SleepSyncTimeUtil syncTimeUtil = new SleepSyncTimeUtil(this.activity.oPerator);
                  syncTimeUtil.addSyncTime();
                  this.activity.synctime = syncTimeUtil.getSyncTime();
               }
            }
            break;
         default:
            break;
      }

      super.handleMessage(message);
   }
}
