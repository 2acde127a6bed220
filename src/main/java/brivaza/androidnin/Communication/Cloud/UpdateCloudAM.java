/*
 * Synchronises one user's records in TB_AmaResult, TB_AmalResult and TB_AmsResult with the cloud.
 * SyncDataAM runs the entry checks and delegates to SyncDataAMALS. SyncDataAMALS reads the
 * per-user sync times from TB_DefaultUser and uploads up to 50 newer rows per table through
 * CommCloud.syncAMData. It then merges the records left in mCloud.mAMOut into the local tables and
 * stores new sync times. While a table still has more than 50 pending rows the method calls itself
 * again, so a backlog goes out in batches, and the outcome is one of the status codes declared at
 * the top.
 */
package brivaza.androidnin.Communication.Cloud;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ActivityDayReport;
import brivaza.androidnin.DB.Data_TB_ActivityResult;
import brivaza.androidnin.DB.Data_TB_SleepResult;
import brivaza.androidnin.DB.Data_TB_SyncInfo;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.start.AppsDeviceParameters;

/**
 * Holds no per-call state of its own. Every call receives its database operator, cloud client and
 * credentials as arguments, and the only shared state is the static flags in AppsDeviceParameters,
 * which both gate a run and are cleared by it.
 */
public class UpdateCloudAM {
    private static final String TAG = "更新云";
    /**
     * Return codes of SyncDataAM and SyncDataAMALS. 205 and 206 come from the upload-and-merge
     * pass. 207, 209, 211 and 212 come only from the checks in SyncDataAM, before any database or
     * network work.
     */
    private static final int SYNC_SUCCESSFULLY = 205;
    private static final int SYNC_FAILED = 206;
    private static final int WRONG_USER = 207;
    private static final int SYNC_FORBBIDEN_BY_USER = 209;
    private static final int DB_CONFLICT = 211;
    private static final int NETWORK_FAILED = 212;

    /**
     * Only tests that a cloud client object exists. Real connectivity is judged separately by
     * NetStatus.getAPNType in SyncDataAM.
     */
    private boolean checkNetwork(CommCloud mCloud) {
        return mCloud != null;
    }

    /**
     * Returns the user's sync switch unchanged: true lets the sync go on, false makes SyncDataAM
     * answer SYNC_FORBBIDEN_BY_USER.
     */
    private boolean checkSyncOpen(boolean mIsSyncOpen) {
        boolean cando = true;
        if (!mIsSyncOpen) {
            cando = false;
        }
        String msg = "sync flag = " + cando;
        return cando;
    }

    /**
     * Rejects accounts that must not be synced: a null ID, or exactly "Demo" or "Guest". The
     * comparison is case-sensitive, so "demo" is treated as a real user.
     */
    private static boolean checkUseLessUser(String userID) {
        if (userID == null || "Demo".equals(userID) || "Guest".equals(userID)) {
            return true;
        }
        return false;
    }

    /**
     * Turns a value into a quoted SQL string literal for the hand-built where clauses below.
     * sqlEscapeString wraps the text in single quotes and doubles embedded quotes, so a'b becomes
     * 'a''b'. Because of String.valueOf, a null value becomes the text null inside quotes rather
     * than SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Entry point for a sync run. The checks run in a fixed order: the global isUpdateCloud
     * switch, then the user ID, then network and client, then the user's sync switch, and the
     * first one that fails decides the code. The three failing checks inside the isUpdateCloud
     * branch also clear AppsDeviceParameters.isTimerCloud. A cleared isUpdateCloud returns
     * DB_CONFLICT and leaves that flag alone.
     */
    public int SyncDataAM(DataBaseOperator mBaseOperator, CommCloud mCloud, Context context,
                          String userID, String passwd, boolean mIsSyncOpen) {
        int status;
        if (AppsDeviceParameters.isUpdateCloud) {
            if (checkUseLessUser(userID)) {
                AppsDeviceParameters.isTimerCloud = false;
                return WRONG_USER;
            }

            // A getAPNType result of -1 counts as no network. Either that or a missing client ends
            // the run with NETWORK_FAILED.
            if ((NetStatus.getAPNType(context) == -1)
                    || !checkNetwork(mCloud)) {
                AppsDeviceParameters.isTimerCloud = false;
                return NETWORK_FAILED;
            }

            if (!checkSyncOpen(mIsSyncOpen)) {
                AppsDeviceParameters.isTimerCloud = false;
                return SYNC_FORBBIDEN_BY_USER;
            }
            // Only from here on is any database or network work done; the status of the whole
            // upload-and-merge pass is returned unchanged.
            status = SyncDataAMALS(mBaseOperator, mCloud, context, userID, passwd);
            String msg = "SyncDataAMA = " + status;
        } else {
            status = DB_CONFLICT;
        }
        return status;
    }

    /**
     * Performs one batch of the two-way sync and, while batches remain, calls itself for the next
     * one. The steps run in a fixed order: read the sync times, collect at most 50 newer local
     * rows per table, and send them with the sync times. On success it merges the returned records
     * into the three tables and then advances the sync times. The order matters because the stored
     * sync times decide which rows the next batch selects, and they only move after all three
     * inserts succeed.
     */
    public int SyncDataAMALS(DataBaseOperator mBaseOperator, CommCloud mCloud, Context context,
                             String userID, String passwd) {
        // 上传数据
        boolean synResult = true;
        long amaSyncTime = 0;
        long amalSyncTime = 0;
        long amsSyncTime = 0;
        // Reads this user's last sync times. With no row all three stay 0, so every stored row
        // with a TS above 0 becomes a candidate for upload.
        Cursor syncCursor = mBaseOperator.selectData("TB_DefaultUser",
                null,
                "iHealthID = " + sqlLiteral(userID));
        if (syncCursor != null && syncCursor.getCount() != 0) {
            syncCursor.moveToFirst();
            amaSyncTime = syncCursor.getLong(syncCursor
                    .getColumnIndex("AMAyncTime"));
            amalSyncTime = syncCursor.getLong(syncCursor.getColumnIndex("AMALSyncTime"));
            amsSyncTime = syncCursor.getLong(syncCursor
                    .getColumnIndex("AMSSyncTime"));
        }
        // The cursor is closed once the three times have been copied into locals.
        syncCursor.close();
        {
            String msg = "amaSyncTime:" + amaSyncTime;
            msg = "amalSyncTime:" + amalSyncTime;
            msg = "amsSyncTime:" + amsSyncTime;
        }
        // A truncated flag marks a table with more than 50 pending rows. The matching NewTS then
        // holds the TS of the 50th uploaded row, which becomes the next sync time after a
        // successful pass.
        boolean amaTruncated = false;
        boolean amalTruncated = false;
        boolean amsTruncated = false;
        long amaNewTS = 0;
        long amalNewTS = 0;
        long amsNewTS = 0;

        // The list types are inner classes of CommCloud, so each one is created through the mCloud
        // instance. Each list carries the sync time it was built from, and the cloud receives
        // these times alongside the rows.
        CommCloud.AMDataList amData_upload = mCloud.new AMDataList();
        amData_upload.AMA = mCloud.new AMADataList();
        amData_upload.AMAL = mCloud.new AMALDataList();
        amData_upload.AMS = mCloud.new AMSDataList();
        amData_upload.AMA.TS = amaSyncTime;
        amData_upload.AMAL.TS = amalSyncTime;
        amData_upload.AMS.TS = amsSyncTime;
        {
            String msg = "amData_upload.AMA.TS = " + amData_upload.AMA.TS;
            msg = "amData_upload.AMAL.TS = " + amData_upload.AMAL.TS;
            msg = "amData_upload.AMS.TS = " + amData_upload.AMS.TS;
        }
        // Each query takes this user's rows with a TS above the stored sync time, in ascending
        // order. The first rows of the cursor are therefore the lowest pending TS values, and the
        // last row sent has the highest TS in its batch.
        Cursor cursor_ama = mBaseOperator.selectDataOrderBy("TB_AmaResult", null,
                "ihealthCloud = " + sqlLiteral(userID) + " and  TB_amaTS> '" + amaSyncTime + "'",
                false, "TB_amaTS ASC");
        Cursor cursor_amal = mBaseOperator.selectDataOrderBy("TB_AmalResult", null,
                "ihealthCloud = " + sqlLiteral(userID) + " and  TB_amalTS> '" + amalSyncTime + "'",
                false, "TB_amalTS ASC");
        Cursor cursor_ams = mBaseOperator.selectDataOrderBy("TB_AmsResult", null,
                "ihealthCloud = " + sqlLiteral(userID) + " and  TB_amsTS> '" + amsSyncTime + "'",
                false, "TB_amsTS ASC");
        // AMA
        if (cursor_ama.getCount() == 0) {
            // With nothing pending, the item array stays null rather than empty and amaTruncated
            // stays false.
            amData_upload.AMA.arrayAMAItem = null;
        } else if (cursor_ama.getCount() > 50) {
            // With more than 50 rows only the first 50 are copied, and the flag makes the method
            // rerun for the rest after a successful pass. For example, 120 pending rows are sent
            // as 50, 50 and 20 over three passes.
            amaTruncated = true;
            amData_upload.AMA.arrayAMAItem = (new CommCloud.AmaDataItem[50]);
            cursor_ama.moveToFirst();
            for (int i = 0; i < 50; i++) {
                amData_upload.AMA.arrayAMAItem[i] = mCloud.new AmaDataItem();
                amData_upload.AMA.arrayAMAItem[i].amaCalories = cursor_ama.getFloat(cursor_ama
                        .getColumnIndex("TB_AmaCalories"));
                amData_upload.AMA.arrayAMAItem[i].amaChangeType = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaChangeType"));
                amData_upload.AMA.arrayAMAItem[i].amaDataID = cursor_ama.getString(cursor_ama
                        .getColumnIndex("TB_AmaDataId"));
                amData_upload.AMA.arrayAMAItem[i].amaDeviceSource = cursor_ama.getString(cursor_ama
                        .getColumnIndex("TB_amaDeviceSource"));
                // Latitude and longitude are always sent as 0, not read from the row.
                amData_upload.AMA.arrayAMAItem[i].amaLat = 0;
                amData_upload.AMA.arrayAMAItem[i].amaLon = 0;
                amData_upload.AMA.arrayAMAItem[i].amamDeviceID = cursor_ama
                        .getString(cursor_ama.getColumnIndex("TB_amamDeviceID"));
                amData_upload.AMA.arrayAMAItem[i].amaStepLength = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaStepLength"));
                amData_upload.AMA.arrayAMAItem[i].amaSteps = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaSteps"));
                amData_upload.AMA.arrayAMAItem[i].amaSunCalories = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaSunCalories"));
                amData_upload.AMA.arrayAMAItem[i].amaSunSteps = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaSunSteps"));
                String date = cursor_ama.getString(cursor_ama.getColumnIndex("TB_amaTimeStamp"));
                // When the default language code contains ar, the stored timestamp text is first
                // passed through TransformARTime.getNormalTime. It is then converted by TestDate
                // into the form sent to the cloud.
                if (Locale.getDefault().getLanguage().toLowerCase().contains("ar")) {
                    date = TransformARTime.getNormalTime(date);
                }
                amData_upload.AMA.arrayAMAItem[i].amaTimeStamp = TestDate.DbStringToCloudString(date);
                amData_upload.AMA.arrayAMAItem[i].amaTimeZone = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaTimeZone"));
                amData_upload.AMA.arrayAMAItem[i].amaTS = cursor_ama.getLong(cursor_ama
                        .getColumnIndex("TB_amaTS"));
                cursor_ama.moveToNext();
            }
            // Index 49 is the last row sent and, given the ascending order, the highest TS. It
            // becomes the next AMA sync time if the exchange succeeds.
            amaNewTS = amData_upload.AMA.arrayAMAItem[49].amaTS;
        } else {
            amaTruncated = false;
            // With 50 rows or fewer the whole cursor fits in one batch. The array is sized to the
            // exact count, and this table needs no follow-up pass.
            amData_upload.AMA.arrayAMAItem = (new CommCloud.AmaDataItem[cursor_ama.getCount()]);
            cursor_ama.moveToFirst();
            for (int i = 0; i < cursor_ama.getCount(); i++) {
                amData_upload.AMA.arrayAMAItem[i] = mCloud.new AmaDataItem();
                amData_upload.AMA.arrayAMAItem[i].amaCalories = cursor_ama.getFloat(cursor_ama
                        .getColumnIndex("TB_AmaCalories"));
                amData_upload.AMA.arrayAMAItem[i].amaChangeType = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaChangeType"));
                amData_upload.AMA.arrayAMAItem[i].amaDataID = cursor_ama.getString(cursor_ama
                        .getColumnIndex("TB_AmaDataId"));
                amData_upload.AMA.arrayAMAItem[i].amaDeviceSource = cursor_ama.getString(cursor_ama
                        .getColumnIndex("TB_amaDeviceSource"));
                amData_upload.AMA.arrayAMAItem[i].amaLat = 0;
                amData_upload.AMA.arrayAMAItem[i].amaLon = 0;
                amData_upload.AMA.arrayAMAItem[i].amamDeviceID = cursor_ama
                        .getString(cursor_ama.getColumnIndex("TB_amamDeviceID"));
                amData_upload.AMA.arrayAMAItem[i].amaStepLength = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaStepLength"));
                amData_upload.AMA.arrayAMAItem[i].amaSteps = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaSteps"));
                amData_upload.AMA.arrayAMAItem[i].amaSunCalories = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaSunCalories"));
                amData_upload.AMA.arrayAMAItem[i].amaSunSteps = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaSunSteps"));
                String date = cursor_ama.getString(cursor_ama.getColumnIndex("TB_amaTimeStamp"));
                if (Locale.getDefault().getLanguage().toLowerCase().contains("ar")) {
                    date = TransformARTime.getNormalTime(date);
                }
                amData_upload.AMA.arrayAMAItem[i].amaTimeStamp = TestDate.DbStringToCloudString(date);
                amData_upload.AMA.arrayAMAItem[i].amaTimeZone = cursor_ama.getInt(cursor_ama
                        .getColumnIndex("TB_amaTimeZone"));
                amData_upload.AMA.arrayAMAItem[i].amaTS = cursor_ama.getLong(cursor_ama
                        .getColumnIndex("TB_amaTS"));
                cursor_ama.moveToNext();
            }
        }
        // The cursor is closed before the next table is read, since the copied items no longer
        // depend on it.
        cursor_ama.close();
        // AMAL
        if (cursor_amal.getCount() == 0) {
            // AMAL follows the same batching rules as AMA: a null array when empty, the first 50
            // plus a recorded TS when there are more than 50, and all rows otherwise.
            amData_upload.AMAL.arrayAMALItem = null;
        } else if (cursor_amal.getCount() > 50) {
            amalTruncated = true;
            amData_upload.AMAL.arrayAMALItem = (new CommCloud.AmalDataItem[50]);
            cursor_amal.moveToFirst();
            for (int i = 0; i < 50; i++) {
                amData_upload.AMAL.arrayAMALItem[i] = mCloud.new AmalDataItem();
                amData_upload.AMAL.arrayAMALItem[i].amalDataID = cursor_amal.getString(cursor_amal
                        .getColumnIndex("TB_amalDataId"));
                amData_upload.AMAL.arrayAMALItem[i].amalCalories = cursor_amal.getFloat(cursor_amal
                        .getColumnIndex("TB_amalCalories"));
                amData_upload.AMAL.arrayAMALItem[i].amalStepLength = cursor_amal.getInt(cursor_amal
                        .getColumnIndex("TB_amalStepLength"));
                amData_upload.AMAL.arrayAMALItem[i].amalSteps = cursor_amal.getInt(cursor_amal
                        .getColumnIndex("TB_amalSteps"));
                amData_upload.AMAL.arrayAMALItem[i].amalPlanSteps = cursor_amal.getInt(cursor_amal
                        .getColumnIndex("TB_amalPlanSteps"));
                amData_upload.AMAL.arrayAMALItem[i].amalPlanCalories = cursor_amal
                        .getFloat(cursor_amal.getColumnIndex("TB_amalPlanCalories"));
                amData_upload.AMAL.arrayAMALItem[i].amalCity = cursor_amal.getString(cursor_amal
                        .getColumnIndex("TB_amalCity"));
                amData_upload.AMAL.arrayAMALItem[i].amalWeather = cursor_amal.getString(cursor_amal
                        .getColumnIndex("TB_amalWeather"));
                String date = cursor_amal.getString(cursor_amal
                        .getColumnIndex("TB_amalTimeStamp"));
                if (Locale.getDefault().getLanguage().toLowerCase().contains("ar")) {
                    date = TransformARTime.getNormalTime(date);
                }
                amData_upload.AMAL.arrayAMALItem[i].amalTimeStamp = TestDate.DbStringToCloudString(date);
                amData_upload.AMAL.arrayAMALItem[i].amalTimeZone = cursor_amal.getInt(cursor_amal
                        .getColumnIndex("TB_amalTimeZone"));
                amData_upload.AMAL.arrayAMALItem[i].amalChangeType = cursor_amal
                        .getInt(cursor_amal.getColumnIndex("TB_amalChangeType"));
                amData_upload.AMAL.arrayAMALItem[i].amalTS = cursor_amal.getLong(cursor_amal
                        .getColumnIndex("TB_amalTS"));
                amData_upload.AMAL.arrayAMALItem[i].amalmDeviceID = cursor_amal
                        .getString(cursor_amal.getColumnIndex("TB_amalmDeviceID"));
                amData_upload.AMAL.arrayAMALItem[i].amalDeviceSource = cursor_amal
                        .getString(cursor_amal.getColumnIndex("TB_amalDeviceSource"));
                amData_upload.AMAL.arrayAMALItem[i].amalLat = 0;
                amData_upload.AMAL.arrayAMALItem[i].amalLon = 0;
                // The comment text goes into the nested amalComment object, so AmalDataItem must
                // supply a non-null amalComment or this line throws NullPointerException.
                amData_upload.AMAL.arrayAMALItem[i].amalComment.note = cursor_amal
                        .getString(cursor_amal.getColumnIndex("TB_amalComment"));
                {
                    String msg = "amal 上传TS = "
                            + cursor_amal.getLong(cursor_amal.getColumnIndex("TB_amalTS"));
                }
                cursor_amal.moveToNext();
            }
            // As for AMA, the TS of the 50th item sent is kept as the candidate next AMAL sync
            // time.
            amalNewTS = amData_upload.AMAL.arrayAMALItem[49].amalTS;
        } else {
            amalTruncated = false;
            amData_upload.AMAL.arrayAMALItem = (new CommCloud.AmalDataItem[cursor_amal.getCount()]);
            cursor_amal.moveToFirst();
            for (int i = 0; i < cursor_amal.getCount(); i++) {
                amData_upload.AMAL.arrayAMALItem[i] = mCloud.new AmalDataItem();
                amData_upload.AMAL.arrayAMALItem[i].amalDataID = cursor_amal.getString(cursor_amal
                        .getColumnIndex("TB_amalDataId"));
                amData_upload.AMAL.arrayAMALItem[i].amalCalories = cursor_amal.getFloat(cursor_amal
                        .getColumnIndex("TB_amalCalories"));
                amData_upload.AMAL.arrayAMALItem[i].amalStepLength = cursor_amal.getInt(cursor_amal
                        .getColumnIndex("TB_amalStepLength"));
                amData_upload.AMAL.arrayAMALItem[i].amalSteps = cursor_amal.getInt(cursor_amal
                        .getColumnIndex("TB_amalSteps"));
                amData_upload.AMAL.arrayAMALItem[i].amalPlanSteps = cursor_amal.getInt(cursor_amal
                        .getColumnIndex("TB_amalPlanSteps"));
                amData_upload.AMAL.arrayAMALItem[i].amalPlanCalories = cursor_amal
                        .getFloat(cursor_amal.getColumnIndex("TB_amalPlanCalories"));
                amData_upload.AMAL.arrayAMALItem[i].amalCity = cursor_amal.getString(cursor_amal
                        .getColumnIndex("TB_amalCity"));
                amData_upload.AMAL.arrayAMALItem[i].amalWeather = cursor_amal.getString(cursor_amal
                        .getColumnIndex("TB_amalWeather"));
                String date = cursor_amal.getString(cursor_amal.getColumnIndex("TB_amalTimeStamp"));
                if (Locale.getDefault().getLanguage().toLowerCase().contains("ar")) {
                    date = TransformARTime.getNormalTime(date);
                }
                amData_upload.AMAL.arrayAMALItem[i].amalTimeStamp = TestDate.DbStringToCloudString(date);
                amData_upload.AMAL.arrayAMALItem[i].amalTimeZone = cursor_amal.getInt(cursor_amal
                        .getColumnIndex("TB_amalTimeZone"));
                amData_upload.AMAL.arrayAMALItem[i].amalChangeType = cursor_amal
                        .getInt(cursor_amal.getColumnIndex("TB_amalChangeType"));
                amData_upload.AMAL.arrayAMALItem[i].amalTS = cursor_amal.getLong(cursor_amal
                        .getColumnIndex("TB_amalTS"));
                amData_upload.AMAL.arrayAMALItem[i].amalmDeviceID = cursor_amal
                        .getString(cursor_amal.getColumnIndex("TB_amalmDeviceID"));
                amData_upload.AMAL.arrayAMALItem[i].amalDeviceSource = cursor_amal
                        .getString(cursor_amal.getColumnIndex("TB_amalDeviceSource"));
                amData_upload.AMAL.arrayAMALItem[i].amalLat = 0;
                amData_upload.AMAL.arrayAMALItem[i].amalLon = 0;
                amData_upload.AMAL.arrayAMALItem[i].amalComment.note = cursor_amal
                        .getString(cursor_amal.getColumnIndex("TB_amalComment"));
                {
                    String msg = "amal 上传TS = "
                            + cursor_amal.getLong(cursor_amal.getColumnIndex("TB_amalTS"));
                }
                cursor_amal.moveToNext();
            }
        }
        cursor_amal.close();
        // AMS
        if (cursor_ams.getCount() == 0) {
            // Sleep rows use the same batching: a null array when there are none, 50 plus a
            // recorded TS when there are more than 50, and all rows otherwise.
            amData_upload.AMS.arrayAMSItem = null;
        } else if (cursor_ams.getCount() > 50) {
            amsTruncated = true;
            amData_upload.AMS.arrayAMSItem = (new CommCloud.AmsDataItem[50]);
            cursor_ams.moveToFirst();
            for (int i = 0; i < 50; i++) {
                amData_upload.AMS.arrayAMSItem[i] = mCloud.new AmsDataItem();
                amData_upload.AMS.arrayAMSItem[i].amsDataID = cursor_ams.getString(cursor_ams
                        .getColumnIndex("TB_amsDataID"));
                amData_upload.AMS.arrayAMSItem[i].amsSleepLevel = cursor_ams.getInt(cursor_ams
                        .getColumnIndex("TB_amsSleepLevel"));
                amData_upload.AMS.arrayAMSItem[i].amsTimeSectionID = cursor_ams.getString(cursor_ams
                        .getColumnIndex("TB_amsTimeSectionID"));
                String date = cursor_ams.getString(cursor_ams
                        .getColumnIndex("TB_amsTimeStamp"));
                if (Locale.getDefault().getLanguage().toLowerCase().contains("ar")) {
                    date = TransformARTime.getNormalTime(date);
                }
                amData_upload.AMS.arrayAMSItem[i].amsTimeStamp = TestDate.DbStringToCloudString(date);
                amData_upload.AMS.arrayAMSItem[i].amsTimeZone = cursor_ams.getInt(cursor_ams
                        .getColumnIndex("TB_amsTimeZone"));
                amData_upload.AMS.arrayAMSItem[i].amsChangeType = cursor_ams.getInt(cursor_ams
                        .getColumnIndex("TB_amsChangeType"));
                amData_upload.AMS.arrayAMSItem[i].amsTS = cursor_ams.getLong(cursor_ams
                        .getColumnIndex("TB_amsTS"));
                amData_upload.AMS.arrayAMSItem[i].amsmDeviceID = cursor_ams.getString(cursor_ams
                        .getColumnIndex("TB_amsmDeviceID"));
                amData_upload.AMS.arrayAMSItem[i].amsDeviceSource = cursor_ams.getString(cursor_ams
                        .getColumnIndex("TB_amsDeviceSource"));
                amData_upload.AMS.arrayAMSItem[i].amsLat = 0;
                amData_upload.AMS.arrayAMSItem[i].amsLon = 0;
                {
                    String msg = "ams 上传TS = "
                            + cursor_ams.getLong(cursor_ams.getColumnIndex("TB_amsTS"));
                }
                cursor_ams.moveToNext();
            }
            // Highest TS among the 50 sleep rows sent, kept as the next AMS sync time.
            amsNewTS = amData_upload.AMS.arrayAMSItem[49].amsTS;
        } else {
            amsTruncated = false;
            amData_upload.AMS.arrayAMSItem = (new CommCloud.AmsDataItem[cursor_ams.getCount()]);
            cursor_ams.moveToFirst();
            for (int i = 0; i < cursor_ams.getCount(); i++) {
                amData_upload.AMS.arrayAMSItem[i] = mCloud.new AmsDataItem();
                amData_upload.AMS.arrayAMSItem[i].amsDataID = cursor_ams.getString(cursor_ams
                        .getColumnIndex("TB_amsDataID"));
                amData_upload.AMS.arrayAMSItem[i].amsSleepLevel = cursor_ams.getInt(cursor_ams
                        .getColumnIndex("TB_amsSleepLevel"));
                amData_upload.AMS.arrayAMSItem[i].amsTimeSectionID = cursor_ams
                        .getString(cursor_ams.getColumnIndex("TB_amsTimeSectionID"));
                String date = cursor_ams.getString(cursor_ams
                        .getColumnIndex("TB_amsTimeStamp"));
                if (Locale.getDefault().getLanguage().toLowerCase().contains("ar")) {
                    date = TransformARTime.getNormalTime(date);
                }
                amData_upload.AMS.arrayAMSItem[i].amsTimeStamp = TestDate.DbStringToCloudString(date);
                amData_upload.AMS.arrayAMSItem[i].amsTimeZone = cursor_ams.getInt(cursor_ams
                        .getColumnIndex("TB_amsTimeZone"));
                amData_upload.AMS.arrayAMSItem[i].amsChangeType = cursor_ams.getInt(cursor_ams
                        .getColumnIndex("TB_amsChangeType"));
                amData_upload.AMS.arrayAMSItem[i].amsTS = cursor_ams.getLong(cursor_ams
                        .getColumnIndex("TB_amsTS"));
                amData_upload.AMS.arrayAMSItem[i].amsmDeviceID = cursor_ams
                        .getString(cursor_ams.getColumnIndex("TB_amsmDeviceID"));
                amData_upload.AMS.arrayAMSItem[i].amsDeviceSource = cursor_ams
                        .getString(cursor_ams.getColumnIndex("TB_amsDeviceSource"));
                amData_upload.AMS.arrayAMSItem[i].amsLat = 0;
                amData_upload.AMS.arrayAMSItem[i].amsLon = 0;
                {
                    String msg = "ams 上传TS = "
                            + cursor_ams.getLong(cursor_ams.getColumnIndex("TB_amsTS"));
                }
                cursor_ams.moveToNext();
            }
        }
        // All three cursors are closed before the network call, so no cursor stays open while the
        // request runs.
        cursor_ams.close();
        // 同步数据
        // 上传的TS
        long[] amSyncTime = {amaSyncTime, amalSyncTime, amsSyncTime};
        {
            String sss = amaSyncTime + "_" + amalSyncTime + "_" + amsSyncTime;
            sss = amSyncTime[0] + "_" + amSyncTime[1] + "_" + amSyncTime[2];
        }
        try {
            // Sends the batch together with the three sync times, in the order AMA, AMAL, AMS. Any
            // exception from the call is caught and counted as a failed sync, so the failure path
            // below covers those errors as well.
            synResult = mCloud.syncAMData(userID, passwd, "AVT2.1.7",
                    amSyncTime, amData_upload);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "sync cloud error : " + e.getMessage();
            synResult = false;
        }
        {
            String msg = synResult + "";
        }
        // On failure nothing is merged and no sync time moves. For each truncated table, its 50
        // sent rows are restamped with the current time in seconds. With the ascending query, this
        // places them after any pending rows that have a smaller TS, so the next attempt starts
        // with those rows. Tables with 50 rows or fewer keep their TS and are sent again
        // unchanged.
        if (!synResult) {
            if (amaTruncated) {
                for (int i = 0; i < 50; i++) {
                    // Rows are matched by data ID, so every local row of this table sharing that
                    // ID receives the new TS.
                    String db_select = "TB_AmaDataId = " + sqlLiteral(amData_upload.AMA.arrayAMAItem[i].amaDataID);
                    String db_change = "TB_amaTS = " + System.currentTimeMillis() / 1000;
                    boolean done = mBaseOperator.updateData(
                            "TB_AmaResult", db_select, db_change);
                }
            }
            if (amalTruncated) {
                for (int i = 0; i < 50; i++) {
                    String db_select = "TB_amalDataId = " + sqlLiteral(amData_upload.AMAL.arrayAMALItem[i].amalDataID);
                    String db_change = "TB_amalTS = " + System.currentTimeMillis() / 1000;
                    boolean done = mBaseOperator.updateData(
                            "TB_AmalResult", db_select, db_change);
                }
            }
            if (amsTruncated) {
                for (int i = 0; i < 50; i++) {
                    String db_select = "TB_amsDataID = " + sqlLiteral(amData_upload.AMS.arrayAMSItem[i].amsDataID);
                    String db_change = "TB_amsTS = " + System.currentTimeMillis() / 1000;
                    boolean done = mBaseOperator.updateData(
                            "TB_AmsResult", db_select, db_change);
                }
            }

            // Returns before mAMOut is read, so a failed exchange never writes downloaded data.
            return SYNC_FAILED;
        }

        // After a successful call, the records to merge are read from mCloud.mAMOut. Its three
        // lists must be present, while their item arrays may be null.
        CommCloud.AMDataList dList = mCloud.mAMOut;
        CommCloud.AMADataList dListAMA = mCloud.mAMOut.AMA;
        CommCloud.AmaDataItem[] dItemAMA = mCloud.mAMOut.AMA.arrayAMAItem;
        CommCloud.AMALDataList dListAMAL = mCloud.mAMOut.AMAL;
        CommCloud.AmalDataItem[] dItemAMAL = mCloud.mAMOut.AMAL.arrayAMALItem;
        CommCloud.AMSDataList dListAMS = mCloud.mAMOut.AMS;
        CommCloud.AmsDataItem[] dItemAMS = mCloud.mAMOut.AMS.arrayAMSItem;

        // A null item array counts as zero records, so the merge loop for that table does nothing.
        int AMADoutLength = mCloud.mAMOut.AMA.arrayAMAItem == null ? 0
                : mCloud.mAMOut.AMA.arrayAMAItem.length;
        int AMALDoutLength = mCloud.mAMOut.AMAL.arrayAMALItem == null ? 0
                : mCloud.mAMOut.AMAL.arrayAMALItem.length;
        int AMSDoutLength = mCloud.mAMOut.AMS.arrayAMSItem == null ? 0
                : mCloud.mAMOut.AMS.arrayAMSItem.length;
        {
            String msg = "AMADoutLength = " + AMADoutLength;
            msg = "AMALDoutLength = " + AMALDoutLength;
            msg = "AMSDoutLength = " + AMSDoutLength;
        }
        try {
            List<Data_TB_ActivityResult> amaDataResult = new ArrayList<Data_TB_ActivityResult>();
            for (int i = 0; i < AMADoutLength; i++) {
                // Records whose change type is 2 are passed over and never written locally.
                if (mCloud.mAMOut.AMA.arrayAMAItem[i].amaChangeType == 2) {
                    continue;
                }
                Data_TB_ActivityResult adr = new Data_TB_ActivityResult();
                adr.setAmaCalories(mCloud.mAMOut.AMA.arrayAMAItem[i].amaCalories);
                adr.setAmaChangeType(mCloud.mAMOut.AMA.arrayAMAItem[i].amaChangeType);
                adr.setAmaDataID(mCloud.mAMOut.AMA.arrayAMAItem[i].amaDataID);
                adr.setAmaDeviceSource(mCloud.mAMOut.AMA.arrayAMAItem[i].amaDeviceSource);
                adr.setAmaLat(0f);
                adr.setAmaLon(0f);
                adr.setAmamDeviceID(mCloud.mAMOut.AMA.arrayAMAItem[i].amamDeviceID);
                adr.setAmaStepLength(mCloud.mAMOut.AMA.arrayAMAItem[i].amaStepLength);
                adr.setAmaSteps(mCloud.mAMOut.AMA.arrayAMAItem[i].amaSteps);
                adr.setAmaSunCalories(mCloud.mAMOut.AMA.arrayAMAItem[i].amaSunCalories);
                adr.setAmaSunSteps(mCloud.mAMOut.AMA.arrayAMAItem[i].amaSunSteps);
                // The cloud timestamp string is parsed back into a Date for storage, and the user
                // ID is set so the row belongs to this account.
                Date content = TestDate.CloudStringToDate(mCloud.mAMOut.AMA.arrayAMAItem[i].amaTimeStamp);
                adr.setAmaTimeStamp(content);
                adr.setAmaTimeZone(mCloud.mAMOut.AMA.arrayAMAItem[i].amaTimeZone);
                adr.setAmaTS(mCloud.mAMOut.AMA.arrayAMAItem[i].amaTS);
                adr.setiHealthCloud(userID);
                amaDataResult.add(adr);
            }
            // 判断TimeStamp是否已存在，存在则不再入库
            List<Integer> skipList = new ArrayList<Integer>();
            // A downloaded AMA record is dropped when this user already has a row with the same
            // timestamp. The timestamp is formatted as yyyy-MM-dd HH:mm:ss for the text
            // comparison, and skipList collects the positions in ascending order.
            for (int i = 0; i < amaDataResult.size(); i++) {
                String answers = "ihealthCloud = " + sqlLiteral(userID) + " and TB_amaTimeStamp = '" +
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(amaDataResult.get(i).getAmaTimeStamp()) + "'";
                String localdatabaseamaTS = "TB_amaTimeStamp";
                Cursor amaTSResult = mBaseOperator.selectData("TB_AmaResult", null, answers, false);
                if (amaTSResult != null && amaTSResult.getCount() > 0) {
                    amaTSResult.moveToFirst();
                    String msg = "AMA 略过 TimeStamp" + amaTSResult.getString(amaTSResult.getColumnIndex(localdatabaseamaTS));
                    skipList.add(i);
                }
                amaTSResult.close();
            }
            if (skipList.size() > 0) {
                for (int i = 0; i < skipList.size(); i++) {
                    // Each earlier removal shifts later items one place left, hence the
                    // subtraction of i. For example, positions 1, 3 and 4 in a five-item list are
                    // removed at indices 1, 2 and 2. The expression is an int, so List.remove(int
                    // index) is called rather than remove(Object).
                    amaDataResult.remove(skipList.get(i) - i);
                }
            }
            // 入库
            String msg = "从云上下载数据amaDataResult的长度====" + amaDataResult.size();
            // Bulk insert of the remaining AMA records. Its result is one of three flags that
            // decide whether the sync times may advance.
            boolean amaADD = mBaseOperator.addHugeData("TB_AmaResult", amaDataResult);
            msg = "amaADD = " + (amaADD ? "true" : "false");
            // amalADD

            List<Data_TB_ActivityDayReport> amalDataResult = new ArrayList<Data_TB_ActivityDayReport>();
            for (int i = 0; i < AMALDoutLength; i++) {
                // AMAL records with change type 2 are skipped in the same way.
                if (mCloud.mAMOut.AMAL.arrayAMALItem[i].amalChangeType == 2) {
                    continue;
                }
                Data_TB_ActivityDayReport adr = new Data_TB_ActivityDayReport();
                adr.setAmalCalories(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalCalories);
                adr.setAmalChangeType(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalChangeType);
                adr.setAmalCity(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalCity);
                adr.setAmalDataID(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalDataID);
                adr.setAmalDeviceSource(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalDeviceSource);
                adr.setAmalLat(0f);
                adr.setAmalLon(0f);
                adr.setAmalmDeviceID(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalmDeviceID);
                adr.setAmalPlanCalories(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalPlanCalories);
                adr.setAmalPlanSteps(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalPlanSteps);
                adr.setAmalStepLength(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalStepLength);
                adr.setAmalSteps(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalSteps);
                Date content = TestDate.CloudStringToDate(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalTimeStamp);
                adr.setAmalTimeStamp(content);
                adr.setAmalTimeZone(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalTimeZone);
                adr.setAmalTS(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalTS);
                // Reads amalComment.note, so every downloaded AMAL item must carry a non-null
                // amalComment.
                adr.setAmalComment(mCloud.mAMOut.AMAL.arrayAMALItem[i].amalComment.note);
                adr.setiHealthCloud(userID);
                amalDataResult.add(adr);
            }

            // 判断DataID是否已存在：本地TS不小于云端则略过，否则删除本地旧数据后入库
            List<Integer> skipList1 = new ArrayList<Integer>();
            // Two lookups by data ID decide what happens to each AMAL record. A local row with a
            // TS at or above the cloud TS keeps the local copy, and the record is skipped. Local
            // rows with a smaller TS are deleted, so the cloud record replaces them. For example,
            // local TS 100 against cloud TS 120 deletes the local row and inserts the cloud one,
            // while local TS 130 skips it. If both kinds exist, the older rows are still deleted
            // even though the record is skipped.
            for (int i = 0; i < amalDataResult.size(); i++) { // 判断dataid是否存在
                String answers1 = "ihealthCloud = " + sqlLiteral(userID) + " and TB_amalDataId = " + sqlLiteral(amalDataResult.get(i).getAmalDataID()) +
                        " and TB_amalTS >= " + amalDataResult.get(i).getAmalTS();
                String localdatabaseamalDataID = "TB_amalDataId";
                Cursor amalDataIDResult = mBaseOperator.selectData("TB_AmalResult", null, answers1, false);
                if (amalDataIDResult.getCount() > 0 && amalDataIDResult != null) {
                    skipList1.add(i);
                    amalDataIDResult.moveToFirst();
                    msg = "AMAL 略过 DataID" + amalDataIDResult.getString(amalDataIDResult.getColumnIndex(localdatabaseamalDataID));
                }
                String answers2 = "ihealthCloud = " + sqlLiteral(userID) + " and TB_amalDataId = " + sqlLiteral(amalDataResult.get(i).getAmalDataID()) +
                        " and TB_amalTS < " + amalDataResult.get(i).getAmalTS();
                Cursor amalDataID = mBaseOperator.selectData("TB_AmalResult", null, answers2, false);
                if (amalDataID.getCount() != 0 && amalDataID != null) {
                    msg = "要删AMAL --了" + amalDataResult.get(i).getAmalTimeStamp();
                    // The delete uses the same where clause as the lookup, so only rows older than
                    // the cloud record are removed.
                    boolean amalDeleteResult = mBaseOperator.deleteData("TB_AmalResult", answers2);
                    amalDataID.moveToFirst();
                    msg = "AMAL 删除 DataID" + amalDataID.getString(amalDataID.getColumnIndex(localdatabaseamalDataID));
                }
                amalDataIDResult.close();
                amalDataID.close();
            }
            if (skipList1.size() > 0) {
                for (int i = 0; i < skipList1.size(); i++) {
                    msg = skipList1.get(i) + " -" + i;
                    // The same index correction as for AMA: subtract the number of items already
                    // removed.
                    amalDataResult.remove(skipList1.get(i) - i);
                }
            }
            // Bulk insert of the AMAL records that passed the check. The deletes above have
            // already run, even if this insert fails.
            boolean amalADD = mBaseOperator.addHugeData("TB_AmalResult", amalDataResult);
            msg = "amalADD = " + (amalADD ? "true" : "false");
            // amsADD
            List<Data_TB_SleepResult> amsDataResult = new ArrayList<Data_TB_SleepResult>();
            for (int mm = 0; mm < AMSDoutLength; mm++) {
                if (mCloud.mAMOut.AMS.arrayAMSItem[mm].amsChangeType == 2) {
                    continue;
                }
                Data_TB_SleepResult adr = new Data_TB_SleepResult();
                adr.setAmsChangeType(mCloud.mAMOut.AMS.arrayAMSItem[mm].amsChangeType);
                adr.setAmsDataID(mCloud.mAMOut.AMS.arrayAMSItem[mm].amsDataID);
                adr.setAmsDeviceSource(mCloud.mAMOut.AMS.arrayAMSItem[mm].amsDeviceSource);
                adr.setAmsLat(0f);
                adr.setAmsLon(0f);
                adr.setAmsmDeviceID(mCloud.mAMOut.AMS.arrayAMSItem[mm].amsmDeviceID);
                adr.setAmsSleepLevel(mCloud.mAMOut.AMS.arrayAMSItem[mm].amsSleepLevel);
                adr.setAmsTimeSectionID(mCloud.mAMOut.AMS.arrayAMSItem[mm].amsTimeSectionID);
                Date content = TestDate.CloudStringToDate(mCloud.mAMOut.AMS.arrayAMSItem[mm].amsTimeStamp);
                adr.setAmsTimeStamp(content);
                adr.setAmsTimeZone(mCloud.mAMOut.AMS.arrayAMSItem[mm].amsTimeZone);
                adr.setAmsTS(mCloud.mAMOut.AMS.arrayAMSItem[mm].amsTS);
                adr.setiHealthCloud(userID);
                amsDataResult.add(adr);
            }
            // 判断SectionID和DataID是否已存在，存在则不再入库
            List<Integer> skipList2 = new ArrayList<Integer>();
            // A sleep record counts as present when this user already has a row with the same
            // time-section ID and data ID. Such records are left out of the insert.
            for (int mm = 0; mm < amsDataResult.size(); mm++) {
                String answers = "ihealthCloud = " + sqlLiteral(userID) + " and TB_amsTimeSectionID = " + sqlLiteral(amsDataResult.get(mm).getAmsTimeSectionID()) +
                " and TB_amsDataID = " + sqlLiteral(amsDataResult.get(mm).getAmsDataID()) + " ";
                String localdatabaseamsTimeSectionID = "TB_amsTimeSectionID";
                Cursor amsTimeSectionIDResult = mBaseOperator.selectData("TB_AmsResult", null, answers, false);
                if (amsTimeSectionIDResult != null && amsTimeSectionIDResult.getCount() != 0) {
                    skipList2.add(mm);
                    amsTimeSectionIDResult.moveToFirst();
                    msg = "AMS 略过 SectionID" + amsTimeSectionIDResult.getString(amsTimeSectionIDResult.getColumnIndex(localdatabaseamsTimeSectionID));
                }
                amsTimeSectionIDResult.close();
            }
            if (skipList2.size() > 0) {
                for (int m = 0; m < skipList2.size(); m++) {
                    // The same shifted-index removal as for the other two lists.
                    amsDataResult.remove(skipList2.get(m) - m);
                }
            }
            // 入库
            boolean amsADD = mBaseOperator.addHugeData("TB_AmsResult", amsDataResult);
            msg = "amsADD = " + (amsADD ? "true" : "false");
            // 更新TS
            boolean syncADD = false;
            boolean syncUpdate = false;
            // When isTSChangeWhenSync is set, it is cleared and the sync times stay as they were.
            // Neither syncADD nor syncUpdate becomes true in that case, so the pass reports
            // SYNC_FAILED even though downloaded records may already be stored.
            if (AppsDeviceParameters.isTSChangeWhenSync) {
                AppsDeviceParameters.isTSChangeWhenSync = false;
            } else {
                // The sync times advance only after all three inserts succeed. Otherwise the old
                // times stay, and the same local rows are uploaded on the next run.
                if (amaADD && amalADD && amsADD) {
                    // By default the next sync times are the TS values the cloud returned. A
                    // truncated table uses instead the TS of its last row sent, so the next pass
                    // selects the rows after it.
                    long amaTS = mCloud.mAMOut.AMA.TS;
                    long amalTS = mCloud.mAMOut.AMAL.TS;
                    long amsTS = mCloud.mAMOut.AMS.TS;
                    // 只上传了一部分时，记录已上传的最后一条的TS
                    if (amaTruncated) {
                        amaTS = amaNewTS;
                    }
                    if (amalTruncated) {
                        amalTS = amalNewTS;
                    }
                    if (amsTruncated) {
                        amsTS = amsNewTS;
                    }
                    // Inserts a TB_DefaultUser row when none exists for this user, and otherwise
                    // updates the three time columns. On insert the AMSC sync time starts at 0.
                    Cursor timeCursor = mBaseOperator.selectData("TB_DefaultUser", null,
                            "iHealthID = " + sqlLiteral(userID));
                    if (timeCursor == null || timeCursor.getCount() == 0) {
                        Data_TB_SyncInfo tb_syncInfo = new Data_TB_SyncInfo();
                        tb_syncInfo.setiHealthID(userID);
                        tb_syncInfo.setAMASyncTime(amaTS);
                        tb_syncInfo.setAMALSyncTime(amalTS);
                        tb_syncInfo.setAMSSyncTime(amsTS);
                        tb_syncInfo.setAMSCSyncTime(0);
                        syncADD = mBaseOperator.addData("TB_DefaultUser", tb_syncInfo);

                    } else {
                        // These column names must match the ones read at the top of this method,
                        // including AMAyncTime, or the next run will not see the stored times.
                        String syncSub = "AMAyncTime = " + amaTS + ", AMALSyncTime = " + amalTS + ", AMSSyncTime = " + amsTS;
                        syncUpdate = mBaseOperator.updateData("TB_DefaultUser", "iHealthID = " + sqlLiteral(userID), syncSub);
                    }
                    timeCursor.close();
                } else {
                    AppsDeviceParameters.isTSChangeWhenSync = false; // 通过入库失败，把判定TS失败的标志再清零
                }
            }
            msg = "amaADD_" + amaADD
                    + "; amalADD_" + amalADD
                    + "; amsADD_" + amsADD
                    + "; syncADD_" + syncADD
                    + "; syncUPDATE_" + syncUpdate;
            // A failed insert, or a pass where no sync-time row was written, ends with
            // SYNC_FAILED.
            if (!(amaADD && amalADD && amsADD)
                    || !(syncADD || syncUpdate)) {
                if ((syncADD || syncUpdate) && (amaTruncated || amalTruncated || amsTruncated)) {
                    return SyncDataAMALS(mBaseOperator, mCloud, context, userID, passwd);
                }
                return SYNC_FAILED;
            }
            // Everything succeeded. If any table was truncated, the method calls itself to send
            // the next batch from the advanced sync times and returns that pass's result. Each
            // pass adds a nested call, so 120 pending rows in one table take three passes.
            if (amaTruncated || amalTruncated || amsTruncated) {
                return SyncDataAMALS(mBaseOperator, mCloud, context, userID, passwd);
            }
            // No table had more than 50 pending rows, so this batch was the last one.
            return SYNC_SUCCESSFULLY;
        } catch (Exception e) {
            // Any exception during the merge ends the pass with SYNC_FAILED. This method does not
            // undo inserts or deletes made before the exception.
            e.printStackTrace();
            return SYNC_FAILED;
        }
    }

}
