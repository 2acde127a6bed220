/*
 * Opens androidnin.db at version 1 and serves as the access point for it. onCreate builds the
 * user, mail, blood-pressure, scale, activity, sleep and sync-time tables and seeds a Guest user.
 * The select, update and delete methods take where clauses as SQL text written by the caller, and
 * the insert methods turn each Data_TB_* object into column values through values(). Every call
 * fetches the writable database again and stores it in myDataBase, which is public and shared.
 */
package brivaza.androidnin.DB;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作：建表（含游客用户 Guest）与增删改查
 */
public class DataBaseOperator extends SQLiteOpenHelper {

	/**
	 * Holds the last handle from getWritableDatabase. The helper hands back the same open database
	 * on each call, so reassigning this field per call doesn't open extra connections.
	 */
	public SQLiteDatabase myDataBase;

	public DataBaseOperator(Context context) {
		// At version 1, onCreate runs only when the file doesn't exist yet, so schema edits in
		// onCreate don't reach databases already on a device.
		super(context, "androidnin.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// iHealthCloud is the primary key, so a second row for the same account can't be inserted.
		db.execSQL("create table TB_UserInfo (iHealthCloud text primary key, password text, name text, sex integer, birthDay text, height integer, weightCurrent text, portraitImage text, portraitImageTS text, userNote text, isUseCloud text, isRememberPassword text, isAutoLogin text, cloudSerialNumber integer, bpUnit integer, weightUnit integer, isSynchronous text, isDisplayWelcome text, heightUnit integer, lengthUnit integer, bmr integer, dailyActivity integer, isAthlete integer, cloudUserMac text)");
		// The values follow the column order of TB_UserInfo, all 24 of them. Flags are 'T' or 'F'
		// text, the same form values() writes.
		db.execSQL("insert into TB_UserInfo values ('Guest', '', 'Guest', 0, '1987-01-01', 170, '70.0', '', '', '', 'F', 'F', 'F', 0, 0, 1, 'F', 'T', 1, 0, 2000, 1, 1, '-1')");
		db.execSQL("create table TB_ShareToMail (iHealthCloud text, mailAddress text)");
		// ActMenu 按位置读取：第1列为收缩压，第2列为舒张压
		db.execSQL("create table TB_BPMeasureResult (iHealthCloud text, sys real, dia real, pulse integer, bpMeasureNote text, bpResultSource integer, wave text, wHO integer, bpMeasureDate text, isIHB integer, bpDataID text, measureType integer, changeType integer, TS integer)");
		// Tables with an autoincrement id get that id from SQLite; values() never sets it.
		db.execSQL("create table TB_ScaleMeasuerResult (scaleMeasuerResultID integer primary key autoincrement, ihealthCloud text, bmi real, boneMass text, dci real, deviceID text, deviceType text, fatValue real, muscleValue text, scaleDataID text, scaleResultSource integer, scaleMeasureDate text, waterValue real, weightValue text, scaleMeasureNote text, visceralFatLevels integer, measureType integer, changeType integer, TS integer)");
		db.execSQL("create table TB_AmaResult (TB_amaResultID integer primary key autoincrement, TB_AmaDataId text, TB_AmaCalories real, TB_amaStepLength integer, TB_amaSteps integer, TB_amaSunCalories integer, TB_amaSunSteps integer, TB_amaTimeStamp text, TB_amaTimeZone integer, TB_amaChangeType integer, TB_amaTS integer, TB_amamDeviceID text, TB_amaDeviceSource text, TB_amaLat real, TB_amaLon real, ihealthCloud text)");
		db.execSQL("create table TB_AmalResult (TB_amalResultID integer primary key autoincrement, TB_amalDataId text, TB_amalCalories real, TB_amalStepLength integer, TB_amalSteps integer, TB_amalPlanSteps integer, TB_amalPlanCalories real, TB_amalCity text, TB_amalWeather text, TB_amalTimeStamp text, TB_amalTimeZone integer, TB_amalComment text, TB_amalChangeType integer, TB_amalTS integer, TB_amalmDeviceID text, TB_amalDeviceSource text, TB_amalLat real, TB_amalLon real, ihealthCloud text)");
		db.execSQL("create table TB_AmsResult (TB_amsDataID text, TB_amsSleepLevel integer, TB_amsTimeSectionID text, TB_amsTimeStamp text, TB_amsTimeZone integer, TB_amsChangeType integer, TB_amsTS integer, TB_amsmDeviceID text, TB_amsDeviceSource text, TB_amsLat real, TB_amsLon real, ihealthCloud text)");
		db.execSQL("create table TB_AmslResult (TB_amslDataID text, TB_amslAwake integer, TB_amslDeepSleep integer, TB_amslFallSleep integer, TB_amslSleep integer, TB_amslCity text, TB_amslWeather text, TB_amslTimeStamp text, TB_amslTimeZone integer, TB_amslComment text, TB_amslChangeType integer, TB_amslTS integer, TB_amslmDeviceID text, TB_amslDeviceSource text, TB_amslAwakenTimes integer, TB_amslSleepStartTime text, TB_amslSleepEndTime text, TB_amslTimeSectionID text, TB_amslLat real, TB_amslLon real, ihealthCloud text, TB_amslNap integer, TB_amslSyncTime text)");
		// 运动同步时间列名为 AMAyncTime（UpdateCloudAM 读写此名）
		db.execSQL("create table TB_DefaultUser (iHealthID text primary key, SyncTime integer, BPDSyncTime integer, WDSyncTime integer, AMAyncTime integer, AMALSyncTime integer, AMSSyncTime integer, AMSCSyncTime integer, AM_A_SyncTime text, AM_S_SyncTime text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor selectData(String tableName, String[] columns, String where) {
		// Reads every matching row, including rows marked as deleted.
		return selectData(tableName, columns, where, false);
	}

	// where 原样拼在 WHERE 之后，可以带 "order by ..."；notDeleted 为 true（界面读取）时略去标为删除（changeType 2）的行
	public Cursor selectData(String tableName, String[] columns, String where, Boolean notDeleted) {
		return selectDataOrderBy(tableName, columns, where, notDeleted, null);
	}

	/**
	 * orderBy is handed to query() as its own ORDER BY clause; where may carry one as well, as in
	 * selectData.
	 */
	public Cursor selectDataOrderBy(String tableName, String[] columns, String where, Boolean notDeleted, String orderBy) {
		myDataBase = getWritableDatabase();
		if (notDeleted) {
			// 表自己的 changeType 列（TB_AmaResult 为 TB_amaChangeType ...），条件插在 order by 之前
			String changeType = tableName.startsWith("TB_Am") ? "TB_a" + tableName.substring(4, tableName.length() - 6) + "ChangeType" : "changeType";
			// Appending 'order by' makes indexOf return where.length() when where has no order
			// clause, so the condition is then all of where. Only lowercase 'order by' is found.
			int at = (where + "order by").indexOf("order by");
			// For example, "iHealthCloud='a' order by TS" becomes "(iHealthCloud='a' ) and
			// changeType is not 2 order by TS", and a blank where becomes just the changeType
			// test. SQLite's IS NOT also keeps rows whose changeType is NULL.
			String condition = where.substring(0, at);
			where = (condition.isBlank() ? "" : "(" + condition + ") and ") + changeType + " is not 2 " + where.substring(at);
		}
		// No selection arguments are bound, so where must already contain its values inline.
		return myDataBase.query(tableName, columns, where, null, null, null, orderBy);
	}

	public Cursor execSQLCursor(String sql) {
		myDataBase = getWritableDatabase();
		// sql runs exactly as given, with no bound arguments, and the caller must close the
		// returned cursor.
		return myDataBase.rawQuery(sql, null);
	}

	public boolean updateData(String tableName, String where, String value) {
		myDataBase = getWritableDatabase();
		// value is the SET list, for example "changeType=2". The result is true only if at least
		// one row changed, so a where that matches nothing gives false.
		return myDataBase.compileStatement("update " + tableName + " set " + value + " where " + where).executeUpdateDelete() > 0;
	}

	public boolean deleteData(String tableName, String where) {
		myDataBase = getWritableDatabase();
		// A null where deletes every row of the table. The result is false when nothing was
		// deleted.
		return myDataBase.delete(tableName, where, null) > 0;
	}

	// 主键已存在时（如重新添加已有用户）不写入，返回 false
	public Boolean addData(String tableName, Object data) {
		myDataBase = getWritableDatabase();
		// values() chooses the columns from the object's class, not from tableName, so the
		// object's type has to match the table.
		return myDataBase.insert(tableName, null, values(data)) != -1;
	}

	public boolean addHugeData(String tableName, Object[] datas) {
		// Arrays.asList wraps the array, so the list overload does the work.
		return addHugeData(tableName, Arrays.asList(datas));
	}

	public boolean addHugeData(String tableName, List<?> datas) {
		myDataBase = getWritableDatabase();
		// The whole batch runs in one transaction, which commits only after every insert has
		// succeeded.
		myDataBase.beginTransaction();
		try {
			for (Object data : datas) {
				// Returning here skips setTransactionSuccessful, so endTransaction rolls back
				// every row inserted so far in this call. An empty list commits nothing and
				// returns true.
				if (myDataBase.insert(tableName, null, values(data)) == -1)
					return false;
			}
			myDataBase.setTransactionSuccessful();
			return true;
		} finally {
			// finally ends the transaction on every path, including an exception thrown by
			// values() or insert.
			myDataBase.endTransaction();
		}
	}

	private static String dateText(Date date) {
		// A null date stays null in the column. Each call builds a new formatter with the default
		// locale, so no formatter is shared between threads.
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * Builds the column values by matching the object's class. Column names must match the
	 * onCreate schema exactly, and an object of any other class gives empty values.
	 */
	private static ContentValues values(Object data) {
		ContentValues values = new ContentValues();
		// Flags are written as 'T' or 'F' text and units as their int codes, the same form the
		// seeded Guest row uses.
		if (data instanceof Data_TB_UserInfo user) {
			values.put("iHealthCloud", user.getiHealthCloud());
			values.put("password", user.getPassword());
			values.put("name", user.getName());
			values.put("sex", user.getSex());
			values.put("birthDay", user.getBirthDay());
			values.put("height", user.getHeight());
			values.put("weightCurrent", user.getWeightCurrent());
			values.put("portraitImage", user.getPortraitImage());
			values.put("portraitImageTS", user.getPortraitImageTS());
			values.put("userNote", user.getUserNote());
			values.put("isUseCloud", user.getIsUseCloud() ? "T" : "F");
			values.put("isRememberPassword", user.getIsRememberPassword() ? "T" : "F");
			values.put("isAutoLogin", user.getIsAutoLogin() ? "T" : "F");
			values.put("cloudSerialNumber", user.getCloudSerialNumber());
			values.put("bpUnit", user.getBpUnit_int());
			values.put("weightUnit", user.getWeightUnit_int());
			values.put("isSynchronous", user.getIsSynchronous() ? "T" : "F");
			values.put("isDisplayWelcome", user.getIsDisplayWelcome() ? "T" : "F");
			values.put("heightUnit", user.getHeightUnit());
			values.put("lengthUnit", user.getLengthUnit());
			values.put("bmr", user.getBmr());
			values.put("dailyActivity", user.getDailyActivity());
			values.put("isAthlete", user.getIsAthlete());
			values.put("cloudUserMac", user.getCloudUserMac());
		} else if (data instanceof Data_TB_ShareToMail mail) {
			values.put("iHealthCloud", mail.getiHealthCloud());
			values.put("mailAddress", mail.getMailAddress());
		} else if (data instanceof Data_TB_BPMeasureResult bp) {
			values.put("iHealthCloud", bp.getiHealthCloud());
			values.put("sys", bp.getSys());
			values.put("dia", bp.getDia());
			values.put("pulse", bp.getPulse());
			values.put("bpMeasureNote", bp.getBpMeasureNote());
			values.put("bpResultSource", bp.getBpResultSource());
			values.put("wave", bp.getWave());
			values.put("wHO", bp.getwHO());
			values.put("bpMeasureDate", dateText(bp.getBpMeasureDate()));
			values.put("isIHB", bp.getIsIHB());
			values.put("bpDataID", bp.getBpDataID());
			values.put("measureType", bp.GetMeasureType());
			values.put("changeType", bp.GetChangeType());
			values.put("TS", bp.GetTs());
		} else if (data instanceof Data_TB_ScaleMeasuerResult scale) {
			values.put("ihealthCloud", scale.getIhealthCloud());
			values.put("bmi", scale.getBmi());
			values.put("boneMass", scale.getBoneMass());
			values.put("dci", scale.getDci());
			values.put("deviceID", scale.getDeviceID());
			values.put("deviceType", scale.getDeviceType());
			values.put("fatValue", scale.getFatValue());
			values.put("muscleValue", scale.getMuscleValue());
			values.put("scaleDataID", scale.getScaleDataID());
			values.put("scaleResultSource", scale.getScaleResultSource());
			values.put("scaleMeasureDate", dateText(scale.getScaleMeasureDate()));
			values.put("waterValue", scale.getWaterValue());
			values.put("weightValue", scale.getWeightValue());
			values.put("scaleMeasureNote", scale.getScaleMeasureNote());
			values.put("visceralFatLevels", scale.getVisceralFatLevels());
			values.put("measureType", scale.GetMeasureType());
			values.put("changeType", scale.GetChangeType());
			values.put("TS", scale.GetTs());
		} else if (data instanceof Data_TB_SyncInfo sync) {
			values.put("iHealthID", sync.getiHealthID());
			values.put("SyncTime", sync.getSyncTime());
			values.put("BPDSyncTime", sync.getBPDSyncTime());
			values.put("WDSyncTime", sync.getWDSyncTime());
			values.put("AMAyncTime", sync.getAMASyncTime());
			values.put("AMALSyncTime", sync.getAMALSyncTime());
			values.put("AMSSyncTime", sync.getAMSSyncTime());
			values.put("AMSCSyncTime", sync.getAMSCSyncTime());
			values.put("AM_A_SyncTime", dateText(sync.getAM_A_SyncTime()));
			values.put("AM_S_SyncTime", dateText(sync.getAM_S_SyncTime()));
		} else if (data instanceof Data_TB_ActivityResult ama) {
			values.put("TB_AmaDataId", ama.getAmaDataID());
			values.put("TB_AmaCalories", ama.getAmaCalories());
			values.put("TB_amaStepLength", ama.getAmaStepLength());
			values.put("TB_amaSteps", ama.getAmaSteps());
			values.put("TB_amaSunCalories", ama.getAmaSunCalories());
			values.put("TB_amaSunSteps", ama.getAmaSunSteps());
			values.put("TB_amaTimeStamp", dateText(ama.getAmaTimeStamp()));
			values.put("TB_amaTimeZone", ama.getAmaTimeZone());
			values.put("TB_amaChangeType", ama.getAmaChangeType());
			values.put("TB_amaTS", ama.getAmaTS());
			values.put("TB_amamDeviceID", ama.getAmamDeviceID());
			values.put("TB_amaDeviceSource", ama.getAmaDeviceSource());
			values.put("TB_amaLat", ama.getAmaLat());
			values.put("TB_amaLon", ama.getAmaLon());
			values.put("ihealthCloud", ama.getiHealthCloud());
		} else if (data instanceof Data_TB_ActivityDayReport amal) {
			values.put("TB_amalDataId", amal.getAmalDataID());
			values.put("TB_amalCalories", amal.getAmalCalories());
			values.put("TB_amalStepLength", amal.getAmalStepLength());
			values.put("TB_amalSteps", amal.getAmalSteps());
			values.put("TB_amalPlanSteps", amal.getAmalPlanSteps());
			values.put("TB_amalPlanCalories", amal.getAmalPlanCalories());
			values.put("TB_amalCity", amal.getAmalCity());
			values.put("TB_amalWeather", amal.getAmalWeather());
			values.put("TB_amalTimeStamp", dateText(amal.getAmalTimeStamp()));
			values.put("TB_amalTimeZone", amal.getAmalTimeZone());
			values.put("TB_amalComment", amal.getAmalComment());
			values.put("TB_amalChangeType", amal.getAmalChangeType());
			values.put("TB_amalTS", amal.getAmalTS());
			values.put("TB_amalmDeviceID", amal.getAmalmDeviceID());
			values.put("TB_amalDeviceSource", amal.getAmalDeviceSource());
			values.put("TB_amalLat", amal.getAmalLat());
			values.put("TB_amalLon", amal.getAmalLon());
			values.put("ihealthCloud", amal.getiHealthCloud());
		} else if (data instanceof Data_TB_SleepResult ams) {
			values.put("TB_amsDataID", ams.getAmsDataID());
			values.put("TB_amsSleepLevel", ams.getAmsSleepLevel());
			values.put("TB_amsTimeSectionID", ams.getAmsTimeSectionID());
			values.put("TB_amsTimeStamp", dateText(ams.getAmsTimeStamp()));
			values.put("TB_amsTimeZone", ams.getAmsTimeZone());
			values.put("TB_amsChangeType", ams.getAmsChangeType());
			values.put("TB_amsTS", ams.getAmsTS());
			values.put("TB_amsmDeviceID", ams.getAmsmDeviceID());
			values.put("TB_amsDeviceSource", ams.getAmsDeviceSource());
			values.put("TB_amsLat", ams.getAmsLat());
			values.put("TB_amsLon", ams.getAmsLon());
			values.put("ihealthCloud", ams.getiHealthCloud());
		} else if (data instanceof Data_TB_SleepDayReport amsl) {
			values.put("TB_amslDataID", amsl.getAmslDataID());
			values.put("TB_amslAwake", amsl.getAmslAwake());
			values.put("TB_amslDeepSleep", amsl.getAmslDeepSleep());
			values.put("TB_amslFallSleep", amsl.getAmslFallSleep());
			values.put("TB_amslSleep", amsl.getAmslSleep());
			values.put("TB_amslCity", amsl.getAmslCity());
			values.put("TB_amslWeather", amsl.getAmslWeather());
			values.put("TB_amslTimeStamp", dateText(amsl.getAmslTimeStamp()));
			values.put("TB_amslTimeZone", amsl.getAmslTimeZone());
			values.put("TB_amslComment", amsl.getAmslComment());
			values.put("TB_amslChangeType", amsl.getAmslChangeType());
			values.put("TB_amslTS", amsl.getAmslTS());
			values.put("TB_amslmDeviceID", amsl.getAmslmDeviceID());
			values.put("TB_amslDeviceSource", amsl.getAmslDeviceSource());
			values.put("TB_amslAwakenTimes", amsl.getAmslAwakenTimes());
			values.put("TB_amslSleepStartTime", dateText(amsl.getAmslSleepStartTime()));
			values.put("TB_amslSleepEndTime", dateText(amsl.getAmslSleepEndTime()));
			values.put("TB_amslTimeSectionID", amsl.getAmslTimeSectionID());
			values.put("TB_amslLat", amsl.getAmslLat());
			values.put("TB_amslLon", amsl.getAmslLon());
			values.put("ihealthCloud", amsl.getiHealthCloud());
			values.put("TB_amslNap", amsl.getAmslNap());
			values.put("TB_amslSyncTime", dateText(amsl.getAmslSyncTime()));
		}
		return values;
	}

}
