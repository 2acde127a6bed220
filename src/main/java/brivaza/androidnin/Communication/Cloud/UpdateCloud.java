/*
 * Pushes a user's locally stored blood-pressure and weight measurements to a cloud service and
 * merges the records the service sends back into the local tables. SyncData is the entry point: it
 * sets the shared AppsDeviceParameters.isTimerCloud flag, runs its guards, then calls SyncBPData
 * followed by SyncWDData. Each of those reads the user's last sync timestamps from TB_DefaultUser
 * and uploads rows with a newer TS in batches of at most 50. It then applies the downloaded items
 * from cloud.mMDOut, writes the new timestamps back, and calls itself again while rows remain.
 * Outcomes are reported as the status constants below, and most exits clear isTimerCloud again.
 */
package brivaza.androidnin.Communication.Cloud;

import android.content.Context;
import android.database.Cursor;

import java.util.Locale;
import java.util.Objects;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.DB.Data_TB_SyncInfo;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

public class UpdateCloud {

	/**
	 * Status codes; SyncData returns whichever one the first failing guard or the two sync helpers
	 * produce.
	 */
	private static final int NETWORK_FAILED = 0xd4;
	private static final int DB_CONFLICT = 0xd3;
	private static final int USER_CANCEL = 0xd2;
	private static final int SYNC_FORBBIDEN_BY_USER = 0xd1;
	private static final int WIFI_FAILED = 0xd0;
	private static final int WRONG_USER = 0xcf;
	private static final int SYNC_FAILED = 0xce;
	private static final int SYNC_SUCCESSFULLY = 0xcd;
	private static final int ANALYSIS_DATA = 0xcc;
	private static final String TAG = "更新云";
	private static final int PREPARE_THE_DATA = 0xc9;
	private static final int GET_LASTEST_SYNC_INFO = 0xc8;
	private static final int SYNCING = 0xca;

	/**
	 * Guards run in a fixed order, and the first that fails decides the code: sync disabled
	 * globally (DB_CONFLICT), then a null, "Demo" or "Guest" uid (WRONG_USER), then no network
	 * type or a null cloud (NETWORK_FAILED), then the user's sync switch (SYNC_FORBBIDEN_BY_USER).
	 * Each early return clears isTimerCloud, which is set true on entry.
	 */
	public static int SyncData(DataBaseOperator dbo, CommCloud cloud,
			Context context, String uid, String sc, boolean isSyncOpen) {
		int res = 0x00;

		AppsDeviceParameters.isTimerCloud = true;

		if (!AppsDeviceParameters.isUpdateCloud) {

			AppsDeviceParameters.isTimerCloud = false;

			return DB_CONFLICT;
		}


		if (checkUseLessUser(uid)) {

			AppsDeviceParameters.isTimerCloud = false;

			return WRONG_USER;
		}
		// A getAPNType result of -1 counts as no connection; checkNetwork only tests cloud for
		// null, which lets the later cloud.new calls rely on a non-null client.
		if (NetStatus.getAPNType(context) == -1 || !checkNetwork(cloud)) {

			AppsDeviceParameters.isTimerCloud = false;

			return NETWORK_FAILED;
		}
		if (!checkSyncOpen(isSyncOpen)) {

			AppsDeviceParameters.isTimerCloud = false;
			return SYNC_FORBBIDEN_BY_USER;
		}
		// Weight sync runs even when blood-pressure sync failed. The BP code is kept unless it is
		// SYNC_SUCCESSFULLY, so BP SYNC_FAILED with WD success returns SYNC_FAILED, and BP success
		// with WD SYNC_FAILED also returns SYNC_FAILED.
		try {
			// 同步血压数据
			res = SyncBPData(dbo, cloud, context, uid, sc);

			// 同步体重数据
			int resWD = SyncWDData(dbo, cloud, context, uid, sc);
			if (res == SYNC_SUCCESSFULLY) {
				res = resWD;
			}

		} catch (Exception e) {
			// An exception from either helper ends up here and res is returned as it stands: 0 if
			// SyncBPData threw, or the BP code if SyncWDData threw.
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Returns isSyncOpen unchanged; false blocks the sync.
	 */
	private static boolean checkSyncOpen(boolean isSyncOpen) {

		boolean flag = false;

		if (isSyncOpen) {
			// 用户允许同步
			flag = true;
		}

		String str = "flag = " + flag;

		return flag;
	}

	/**
	 * Only tests for a non-null client; reachability is judged through NetStatus in SyncData.
	 */
	private static boolean checkNetwork(CommCloud cloud) {
		return cloud != null;
	}

	/**
	 * A null uid and the "Demo" and "Guest" accounts are never synced; equals is case-sensitive,
	 * so "demo" passes this check.
	 */
	private static boolean checkUseLessUser(String uid) {
		return uid == null || "Demo".equals(uid) || "Guest".equals(uid);
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubling each quote keeps a value inside the single-quoted SQL literals built below,
		// e.g. O'Neil becomes O''Neil; null stays null and then concatenates as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Uploads one batch of at most 50 BP rows newer than the user's BPDSyncTime, applies the
	 * downloaded items, stores new timestamps and recurses for the next batch; the result is that
	 * of the last pass. A pass with no new local rows still calls the cloud with an empty list, so
	 * downloads happen even when nothing is uploaded.
	 */
	private static int SyncBPData(DataBaseOperator dbo, CommCloud cloud,
			Context context, String uid, String sc) {

		long syncTime = 0;
		long BPSyncTime = 0;
		long updateSyncTime_BP = 0;
		// 查询用户最近一次的同步数据的时间戳
		Cursor curTime = dbo.selectData("TB_DefaultUser", null, "iHealthID = '"
				+ escapeSql(uid) + "'");
		// No TB_DefaultUser row means the user has never synced: both timestamps become 0, so
		// every row with a positive TS is selected for upload.
		if(curTime == null || curTime.getCount() == 0){
			syncTime = 0L;
			BPSyncTime = 0L;
		}else{
			curTime.moveToFirst();
			syncTime = curTime.getLong(curTime.getColumnIndex("SyncTime"));
			BPSyncTime = curTime.getLong(curTime.getColumnIndex("BPDSyncTime"));
		}
		curTime.close();
		// cloud.new builds the request objects as inner-class instances bound to this client.
		CommCloud.MeasureData mMDIn = cloud.new MeasureData();
		mMDIn.BPD = cloud.new BloodPressureData();
		// The request's BPD.TS carries the last BP sync point and is also the lower bound of the
		// upload query below.
		mMDIn.BPD.TS = BPSyncTime;

		// 查询血压表中需要上传的数据
		String where = "iHealthCloud = '" + escapeSql(uid) + "' and ";
		where += " TS" + "> '" + mMDIn.BPD.TS + "'";
		// Ascending TS order is what lets a batch's cut-off become the next pass's starting point.
		Cursor curBPD_UpLoad = dbo.selectDataOrderBy("TB_BPMeasureResult", null,
				where, false, "TS ASC");
		// A null cursor is taken as no data rather than an error, and the method ends without
		// contacting the cloud.
		if (curBPD_UpLoad == null) {
			return SYNC_SUCCESSFULLY;// 表示没有数据，并非失败
		}
		// 每次最多上传50条，超出部分递归继续上传
		boolean isUpLoadMoreItem = false;
		String str = "curBPD_UpLoad.getCount() = "
				+ curBPD_UpLoad.getCount();
		// With zero rows the item array stays null and a count of 0 is passed to the upload.
		if (curBPD_UpLoad.getCount() == 0) {
			mMDIn.BPD.arrayBPDItem = null;
		} else if (curBPD_UpLoad.getCount() > 50) {
				// More than 50 rows: the loop stops once the cursor reaches position 50, leaving
				// it on the 51st row, whose TS sets the resume point. Example: sent TS 100..149
				// and a 51st row at TS 150 give max(100, 149) = 149, so the next query TS > 149
				// starts at 150. If the 51st row has TS 149 the result is 148, and the rows at 149
				// are sent again. If all 51 share TS 100, max(100, 99) = 100 and the next pass
				// moves past them.
				isUpLoadMoreItem = true;
				curBPD_UpLoad.moveToFirst();
				mMDIn.BPD.arrayBPDItem = new CommCloud.BloodPressureDataItem[50];
				for (int i = 0; !curBPD_UpLoad.isAfterLast()
						&& curBPD_UpLoad.getPosition() < 50; i++) {

					mMDIn.BPD.arrayBPDItem[i] = cloud.new BloodPressureDataItem();
					mMDIn.BPD.arrayBPDItem[i].bpl = curBPD_UpLoad
							.getInt(curBPD_UpLoad.getColumnIndex("wHO"));
					mMDIn.BPD.arrayBPDItem[i].hp = curBPD_UpLoad
							.getFloat(curBPD_UpLoad.getColumnIndex("sys"));
					mMDIn.BPD.arrayBPDItem[i].hr = curBPD_UpLoad
							.getInt(curBPD_UpLoad.getColumnIndex("pulse"));
					mMDIn.BPD.arrayBPDItem[i].isArr = curBPD_UpLoad
							.getInt(curBPD_UpLoad.getColumnIndex("isIHB"));
					mMDIn.BPD.arrayBPDItem[i].lp = curBPD_UpLoad
							.getFloat(curBPD_UpLoad.getColumnIndex("dia"));
					mMDIn.BPD.arrayBPDItem[i].lat = 0.0f;
					mMDIn.BPD.arrayBPDItem[i].lon = 0.0f;

					// The wave column holds values joined by "A"; split turns it into wl, and the
					// download path rejoins with the same separator. Example: "12A34A56" gives
					// three entries and lenWL 3, while an empty string gives one empty entry.
					String strTemp = curBPD_UpLoad.getString(curBPD_UpLoad
							.getColumnIndex("wave"));
					int len = strTemp.split("A").length;
					mMDIn.BPD.arrayBPDItem[i].wl = new String[len];
					for (int j = 0; j < len; j++) {
						mMDIn.BPD.arrayBPDItem[i].wl[j] = strTemp.split("A")[j];
					}
					mMDIn.BPD.arrayBPDItem[i].lenWL = mMDIn.BPD.arrayBPDItem[i].wl.length;

					mMDIn.BPD.arrayBPDItem[i].measureType = curBPD_UpLoad
							.getInt(curBPD_UpLoad
									.getColumnIndex("bpResultSource"));
					// The stored date is "date time" separated by one space. Under an Arabic
					// default locale it first goes through TransformARTime.getNormalTime. The date
					// part is converted by dateStringDBtoCloud and the time part is sent as
					// stored; a value without a space would make index 1 throw.
					String date = curBPD_UpLoad.getString(curBPD_UpLoad
							.getColumnIndex("bpMeasureDate"));// 2012-11-30
					// 13:46:47
					if (Locale.getDefault().getLanguage().toLowerCase()
							.contains("ar")) {
						date = TransformARTime.getNormalTime(date);
					}
					mMDIn.BPD.arrayBPDItem[i].mDate = Method
							.dateStringDBtoCloud(date.split(" ")[0]);
					mMDIn.BPD.arrayBPDItem[i].mTime = date.split(" ")[1];
					mMDIn.BPD.arrayBPDItem[i].note = curBPD_UpLoad
							.getString(curBPD_UpLoad
									.getColumnIndex("bpMeasureNote"));
					mMDIn.BPD.arrayBPDItem[i].changeType = curBPD_UpLoad
							.getInt(curBPD_UpLoad
									.getColumnIndex("changeType"));
					mMDIn.BPD.arrayBPDItem[i].TS = curBPD_UpLoad.getInt(curBPD_UpLoad
							.getColumnIndex("TS"));
					// Blood-pressure items take both device IDs from the client and the fixed type
					// "BP", whereas weight items read deviceID and deviceType from their row.
					mMDIn.BPD.arrayBPDItem[i].deviceID = cloud.deviceID;
					mMDIn.BPD.arrayBPDItem[i].deviceType = "BP";
					mMDIn.BPD.arrayBPDItem[i].dataID = curBPD_UpLoad.getString(
							curBPD_UpLoad
							.getColumnIndex("bpDataID"));
					mMDIn.BPD.arrayBPDItem[i].mDeviceID = cloud.deviceID;
					curBPD_UpLoad.moveToNext();
				}
				// the next batch from the first row left out, with the rows sent that share its TS (unless all of them do)
				updateSyncTime_BP = Math.max((long) mMDIn.BPD.arrayBPDItem[0].TS, curBPD_UpLoad.getLong(curBPD_UpLoad.getColumnIndex("TS")) - 1);
		} else {
			// At most 50 rows: all are sent, and updateSyncTime_BP stays 0 until the response's
			// BPD.TS replaces it.
			isUpLoadMoreItem = false;
			curBPD_UpLoad.moveToFirst();
			mMDIn.BPD.arrayBPDItem = new CommCloud.BloodPressureDataItem[curBPD_UpLoad
					.getCount()];
			for (int i = 0; !curBPD_UpLoad.isAfterLast(); i++) {
				mMDIn.BPD.arrayBPDItem[i] = cloud.new BloodPressureDataItem();
				mMDIn.BPD.arrayBPDItem[i].bpl = curBPD_UpLoad
						.getInt(curBPD_UpLoad.getColumnIndex("wHO"));
				mMDIn.BPD.arrayBPDItem[i].hp = curBPD_UpLoad
						.getFloat(curBPD_UpLoad.getColumnIndex("sys"));
				mMDIn.BPD.arrayBPDItem[i].hr = curBPD_UpLoad
						.getInt(curBPD_UpLoad.getColumnIndex("pulse"));
				mMDIn.BPD.arrayBPDItem[i].isArr = curBPD_UpLoad
						.getInt(curBPD_UpLoad.getColumnIndex("isIHB"));
				mMDIn.BPD.arrayBPDItem[i].lp = curBPD_UpLoad
						.getFloat(curBPD_UpLoad.getColumnIndex("dia"));
				mMDIn.BPD.arrayBPDItem[i].lat = 0.0f;
				mMDIn.BPD.arrayBPDItem[i].lon = 0.0f;
				String strTemp = curBPD_UpLoad.getString(curBPD_UpLoad
						.getColumnIndex("wave"));
				int len = strTemp.split("A").length;
				mMDIn.BPD.arrayBPDItem[i].wl = new String[len];
				for (int j = 0; j < len; j++) {
					mMDIn.BPD.arrayBPDItem[i].wl[j] = strTemp.split("A")[j];

				}
				mMDIn.BPD.arrayBPDItem[i].lenWL = mMDIn.BPD.arrayBPDItem[i].wl.length;
				mMDIn.BPD.arrayBPDItem[i].measureType = curBPD_UpLoad
						.getInt(curBPD_UpLoad
								.getColumnIndex("bpResultSource"));

				String date = curBPD_UpLoad.getString(curBPD_UpLoad
						.getColumnIndex("bpMeasureDate"));// 2012-11-30
				// 13:46:47
				if (Locale.getDefault().getLanguage().toLowerCase()
						.contains("ar")) {
					date = TransformARTime.getNormalTime(date);
				}
				mMDIn.BPD.arrayBPDItem[i].mDate = Method
						.dateStringDBtoCloud(date.split(" ")[0]);
				mMDIn.BPD.arrayBPDItem[i].mTime = date.split(" ")[1];
				mMDIn.BPD.arrayBPDItem[i].note = curBPD_UpLoad
						.getString(curBPD_UpLoad
								.getColumnIndex("bpMeasureNote"));
				mMDIn.BPD.arrayBPDItem[i].changeType = curBPD_UpLoad
						.getInt(curBPD_UpLoad.getColumnIndex("changeType"));
				mMDIn.BPD.arrayBPDItem[i].TS = curBPD_UpLoad.getInt(curBPD_UpLoad
						.getColumnIndex("TS"));
				
				mMDIn.BPD.arrayBPDItem[i].deviceID = cloud.deviceID;
				mMDIn.BPD.arrayBPDItem[i].deviceType = "BP";
				mMDIn.BPD.arrayBPDItem[i].dataID = curBPD_UpLoad.getString(
						curBPD_UpLoad
						.getColumnIndex("bpDataID"));
				mMDIn.BPD.arrayBPDItem[i].mDeviceID = cloud.deviceID;
				curBPD_UpLoad.moveToNext();
			}
		}
		curBPD_UpLoad.close();
		// 上传BP数据
		String parameterName = "";
		parameterName = "发送请求　同步时间　参数" + syncTime;
		// ts carries the BP-specific sync point first and the shared SyncTime second; the item
		// count is 0 when there is nothing to upload.
		long[] ts = { BPSyncTime, syncTime };
		boolean is_Success = false;
		try {
			is_Success = cloud.MeasureResultBP(uid, sc, "AVT2.1.7", ts,
					mMDIn,
					mMDIn.BPD.arrayBPDItem == null ? 0 : mMDIn.BPD.arrayBPDItem.length);
		} catch (Exception e1) {
			// A thrown call is handled the same as an unsuccessful upload.
			e1.printStackTrace();
			String str1 = "sync cloud error : " + e1.getMessage();
		}
		if (!is_Success) {
			// After a failed oversized pass, each of the 50 sent rows gets TS set to the current
			// time in seconds. In TS order they then move behind every row with a lower TS, so the
			// next attempt starts with different rows.
			if (isUpLoadMoreItem == true) {
				//50条数据修改同步时间
				for (int j = 0; j < 50; j++) {
					dbo.updateData("TB_BPMeasureResult", "bpDataID = '"
							+ escapeSql(mMDIn.BPD.arrayBPDItem[j].dataID) + "'","TS = "
							+ System.currentTimeMillis() / 1000);
				}
			}
			AppsDeviceParameters.isTimerCloud = false;
			return SYNC_FAILED;
		}
		// Everything below reads the response that MeasureResultBP left in cloud.mMDOut. These
		// reads sit outside the try, so a null mMDOut, BPD or WD throws up to SyncData's catch.
		CommCloud.MeasureData mMDOut = (CommCloud.MeasureData) cloud.mMDOut;
		CommCloud.BloodPressureData bpd = (CommCloud.BloodPressureData) cloud.mMDOut.BPD;

		CommCloud.BloodPressureDataItem[] bpi = (CommCloud.BloodPressureDataItem[]) cloud.mMDOut.BPD.arrayBPDItem;
		CommCloud.WeightData wd = (CommCloud.WeightData) cloud.mMDOut.WD;
		CommCloud.WeightDataItem[] wdi = (CommCloud.WeightDataItem[]) cloud.mMDOut.WD.arrayWDItem;
		// 下载BP数据
		int BPDoutLength = cloud.mMDOut.BPD.arrayBPDItem == null ? 0 : cloud.mMDOut.BPD.arrayBPDItem.length;
		try {
			for (int i = 0; i < BPDoutLength; i++) {
				String strA12 = "下载_第" + i + "条数据ID ==" + cloud.mMDOut.BPD.arrayBPDItem[i].dataID;
				CommCloud.BloodPressureDataItem bpItem = cloud.new BloodPressureDataItem();
				bpItem = cloud.mMDOut.BPD.arrayBPDItem[i];
				// changeType 2 marks a deletion: the local row with this uid and dataID is removed
				// if present, and nothing is inserted.
				if (bpItem.changeType == 2) {

					String strA1 = "第" + i + "条BP数据__changeType为2 ";

					String where1 = "iHealthCloud = '" + escapeSql(uid) + "' and"
							+ "   bpDataID= '" + escapeSql(bpItem.dataID) + "'";
					Cursor bpdRemodeReault = dbo.selectData(
							"TB_BPMeasureResult", null, where1, false);
					if (bpdRemodeReault.getCount() != 0) {
						boolean result1 = dbo.deleteData("TB_BPMeasureResult",
								where1);
						String strA3 = "第" + i + "条BP数据__"
								+ (result1 ? "删除成功 " : "删除失败");
					}
					bpdRemodeReault.close();
				} else {
					// Other change types are turned back into a local record, reversing the upload
					// mapping: the cloud date and time are joined and parsed into a Date, and wl
					// is rejoined with "A".
					Data_TB_BPMeasureResult bpResult = new Data_TB_BPMeasureResult();
					bpResult.setBpDataID(bpItem.dataID);
					bpResult.setBpMeasureDate(Method
							.stringToDate(Method
									.dateStringCloudtoDB(bpItem.mDate)
									+ " "
									+ bpItem.mTime));
					bpResult.setBpMeasureNote(bpItem.note);
					bpResult.setBpResultSource(bpItem.measureType);
					bpResult.setDia(bpItem.lp);
					bpResult.setiHealthCloud(uid);
					bpResult.setIsIHB(bpItem.isArr);
					bpResult.setPulse(bpItem.hr);
					bpResult.setSys(bpItem.hp);

					// lenWL is refreshed from wl whenever a list arrived; with no values the wave
					// is stored as a single space.
					if (bpItem.wl != null) {
						bpItem.lenWL = bpItem.wl.length;
					}
					String strA0 = "2bpItem.lenWL = " + bpItem.lenWL;
					if (bpItem.lenWL > 0) {
						String temp = bpItem.wl[0];
						for (int k = 1; k < bpItem.lenWL; k++) {
							temp += "A" + bpItem.wl[k];
						}
						bpResult.setWave(temp);
					} else {
						bpResult.setWave(" ");
					}
					bpResult.setwHO(bpItem.bpl);
					bpResult.SetchangeType(bpItem.changeType);
					bpResult.SetTS(bpItem.TS);
					String where2 = "iHealthCloud = '" + escapeSql(uid) + "' and"
							+ "   bpDataID= '" + escapeSql(bpItem.dataID) + "'";
					Cursor bpdRemode = dbo.selectData("TB_BPMeasureResult",
							null, where2, false);
					// Missing locally: insert. Present: replace only when the cloud TS is strictly
					// newer, by deleting and then adding; an equal or older cloud TS keeps the
					// local row. Example: with local TS 500, cloud 501 replaces it but cloud 500
					// does not.
					if (bpdRemode == null || bpdRemode.getCount() == 0) {
						boolean result = dbo.addData("TB_BPMeasureResult",
								bpResult);
					} else {
						bpdRemode.moveToFirst();
						long localTS = bpdRemode.getLong(bpdRemode
								.getColumnIndex("TS"));
						if (bpItem.TS - localTS > 0) {
							boolean result = dbo.deleteData(
									"TB_BPMeasureResult", where2);
							if (result && bpItem.changeType != 2) {
								boolean isAdd = dbo.addData("TB_BPMeasureResult",
										bpResult);
							}
						}
					}
					bpdRemode.close();
				}
			}
			// 上传BP数据包之后处理
			// 得到云函数返回的最新的同步数据的云函数时间戳
			if (!AppsDeviceParameters.isTSChangeWhenSync) {
				// This block runs only while isTSChangeWhenSync is false; otherwise the stored
				// sync points stay as they were and no further batch is started. SyncTime takes
				// the cloud's returned TS.
				syncTime = (long) cloud.TS;
				// For a complete upload, the cloud's BPD.TS becomes the new BP sync point; for an
				// oversized one, the resume value computed from the 51st row is kept so that the
				// next pass picks up the remaining rows.
				if (isUpLoadMoreItem == false) {// 一次上传超过50条时，沿用本次最后一条的时间戳，以免漏下载
					updateSyncTime_BP = (long) cloud.mMDOut.BPD.TS;
				}
				String A001 = "updateSyncTime = " + syncTime
						+ "updateSyncTime_BP = " + updateSyncTime_BP;
				Cursor curTime1 = dbo.selectData("TB_DefaultUser", null,
						"iHealthID = '" + escapeSql(uid) + "'");
				// On a first sync, the TB_DefaultUser row is created with SyncTime and
				// BPDSyncTime; otherwise both columns are updated in place.
				if (curTime1 == null || curTime1.getCount() == 0) {// 没同步过数据
					Data_TB_SyncInfo syncInfo = new Data_TB_SyncInfo();
					syncInfo.setiHealthID(uid);
					syncInfo.setSyncTime(syncTime);
					syncInfo.setBPDSyncTime(updateSyncTime_BP);

					boolean result1 = dbo.addData("TB_DefaultUser", syncInfo);
				} else {
					String whereUser = "iHealthID = '" + escapeSql(uid) + "'";
					String content = "SyncTime = " + syncTime + ", "
							+ "BPDSyncTime = " + updateSyncTime_BP;
					dbo.updateData("TB_DefaultUser", whereUser, content);
				}
				curTime1.close();
			}
			// The recursive call reloads BPDSyncTime from TB_DefaultUser, so each call uploads the
			// next batch. With distinct TS values, 120 pending rows take three calls (50, 50, 20),
			// and the last call's result is returned.
			if (isUpLoadMoreItem == true && !AppsDeviceParameters.isTSChangeWhenSync) {
				return SyncBPData(dbo, cloud, context, uid, sc);
			}
			AppsDeviceParameters.isTimerCloud = false;
		} catch (Exception e) {
			// Any failure while applying downloads or saving timestamps returns SYNC_FAILED; items
			// applied before the failure stay applied.
			e.printStackTrace();
			String str1 = "error:" + e.getMessage();
			AppsDeviceParameters.isTimerCloud = false;
			return SYNC_FAILED;
		}

		return SYNC_SUCCESSFULLY;
	}

	/**
	 * Same flow as SyncBPData, but for TB_ScaleMeasuerResult: rows are keyed by scaleDataID,
	 * WDSyncTime is the per-type sync point, and MeasureResultWT makes the call.
	 */
	private static int SyncWDData(DataBaseOperator dbo, CommCloud cloud,
			Context context, String uid, String sc) {
		long syncTime = 0;
		long WDSyncTime = 0;
		long updateSyncTime_WD = 0;
		Cursor curTime = null;
		// 查询用户最近一次的同步数据的时间戳
		curTime = dbo.selectData("TB_DefaultUser", null, "iHealthID = '" + escapeSql(uid)
				+ "'");
		// A missing user row sets both points to 0, as on the BP side.
		if(curTime == null || curTime.getCount() == 0){
			syncTime = 0L;
			WDSyncTime = 0L;
		}else{
			curTime.moveToFirst();
			syncTime = curTime.getLong(curTime.getColumnIndex("SyncTime"));
			WDSyncTime = curTime.getLong(curTime.getColumnIndex("WDSyncTime"));
		}
		curTime.close();
		CommCloud.MeasureData mMDIn = cloud.new MeasureData();
		mMDIn.WD = cloud.new WeightData();
		mMDIn.WD.TS = WDSyncTime;
		// 查询体重表中需要上传的数据
		Cursor curWD_UpLoad = null;

		String where = "ihealthCloud = '" + escapeSql(uid) + "' and " + " TS"
				+ "> '" + mMDIn.WD.TS + "'";
		curWD_UpLoad = dbo.selectDataOrderBy("TB_ScaleMeasuerResult", null,
				where, false, "TS ASC");
		
		if (curWD_UpLoad == null) {
			return SYNC_SUCCESSFULLY;// 表示没有数据，并非失败
		}
		// 每次最多上传50条，超出部分递归继续上传
		boolean isUpLoadMoreItem = false;
		String str = "curWD_UpLoad.getCount() = "
				+ curWD_UpLoad.getCount();
		// Every branch ends in break, so the loop body runs exactly once and only groups the three
		// cases.
		while (true) {
			if (curWD_UpLoad.getCount() == 0) {
				mMDIn.WD.arrayWDItem = null;
				break;
			} else if (curWD_UpLoad.getCount() > 50) {
				// Oversized pass: the same cut-off at position 50 and the same resume rule as the
				// BP path, computed after the loop from the 51st row's TS.
				isUpLoadMoreItem = true;
				curWD_UpLoad.moveToFirst();
				mMDIn.WD.arrayWDItem = new CommCloud.WeightDataItem[50];
				for (int i = 0; !curWD_UpLoad.isAfterLast()
						&& curWD_UpLoad.getPosition() < 50; i++) {
					mMDIn.WD.arrayWDItem[i] = cloud.new WeightDataItem();
					mMDIn.WD.arrayWDItem[i].bmi = curWD_UpLoad
							.getFloat(curWD_UpLoad.getColumnIndex("bmi"));
					// boneMass, muscleValue and weightValue are stored as text and parsed with
					// Float.parseFloat. A null or non-numeric value throws, and with no try around
					// this code the exception reaches SyncData's catch.
					mMDIn.WD.arrayWDItem[i].boneValue = Float.parseFloat(curWD_UpLoad
									.getString(curWD_UpLoad.getColumnIndex("boneMass")));
					mMDIn.WD.arrayWDItem[i].dci = curWD_UpLoad
							.getInt(curWD_UpLoad.getColumnIndex("dci"));
					mMDIn.WD.arrayWDItem[i].fatValue = curWD_UpLoad
							.getFloat(curWD_UpLoad.getColumnIndex("fatValue"));
					mMDIn.WD.arrayWDItem[i].muscaleValue = Float.parseFloat(curWD_UpLoad
									.getString(curWD_UpLoad.getColumnIndex("muscleValue")));
					mMDIn.WD.arrayWDItem[i].lat = 0.0f;
					mMDIn.WD.arrayWDItem[i].lon = 0.0f;
					mMDIn.WD.arrayWDItem[i].source = curWD_UpLoad
							.getInt(curWD_UpLoad
									.getColumnIndex("scaleResultSource"));
					mMDIn.WD.arrayWDItem[i].waterValue = curWD_UpLoad
							.getFloat(curWD_UpLoad
									.getColumnIndex("waterValue"));
					String weightValue = curWD_UpLoad
							.getString(curWD_UpLoad
									.getColumnIndex("weightValue"));
					mMDIn.WD.arrayWDItem[i].weightValue = Float.parseFloat(weightValue);
					mMDIn.WD.arrayWDItem[i].dataID = curWD_UpLoad.getString(curWD_UpLoad
							.getColumnIndex("scaleDataID"));
					mMDIn.WD.arrayWDItem[i].TS = curWD_UpLoad.getInt(curWD_UpLoad
									.getColumnIndex("TS"));
					mMDIn.WD.arrayWDItem[i].deviceID = curWD_UpLoad.getString(curWD_UpLoad
							.getColumnIndex("deviceID"));
					mMDIn.WD.arrayWDItem[i].deviceType = curWD_UpLoad.getString(curWD_UpLoad
							.getColumnIndex("deviceType"));
					String date = curWD_UpLoad
							.getString(curWD_UpLoad
									.getColumnIndex("scaleMeasureDate"));// 2012-11-30
					// 13:46:47
					if (Locale.getDefault().getLanguage().toLowerCase()
							.contains("ar")) {
						date = TransformARTime.getNormalTime(date);
					}
					mMDIn.WD.arrayWDItem[i].mDate = Method
							.dateStringDBtoCloud(date.split(" ")[0]);
					mMDIn.WD.arrayWDItem[i].mTime = date.split(" ")[1];
					mMDIn.WD.arrayWDItem[i].note = curWD_UpLoad
							.getString(curWD_UpLoad
									.getColumnIndex("scaleMeasureNote"));
					mMDIn.WD.arrayWDItem[i].changeType = curWD_UpLoad
							.getInt(curWD_UpLoad.getColumnIndex("changeType"));
					mMDIn.WD.arrayWDItem[i].visceraFatLevel = curWD_UpLoad
							.getInt(curWD_UpLoad
									.getColumnIndex("visceralFatLevels"));
					mMDIn.WD.arrayWDItem[i].mDeviceID = cloud.deviceID;
					curWD_UpLoad.moveToNext();
				}
				// the next batch from the first row left out, with the rows sent that share its TS (unless all of them do)
				updateSyncTime_WD = Math.max((long) mMDIn.WD.arrayWDItem[0].TS, curWD_UpLoad.getLong(curWD_UpLoad.getColumnIndex("TS")) - 1);
				// Leaves the single-pass loop with the resume point set.
				break;
			} else {
				isUpLoadMoreItem = false;
				curWD_UpLoad.moveToFirst();
				mMDIn.WD.arrayWDItem = new CommCloud.WeightDataItem[curWD_UpLoad
						.getCount()];
				for (int i = 0; !curWD_UpLoad.isAfterLast(); i++) {
					mMDIn.WD.arrayWDItem[i] = cloud.new WeightDataItem();
					mMDIn.WD.arrayWDItem[i].bmi = curWD_UpLoad
							.getFloat(curWD_UpLoad.getColumnIndex("bmi"));
					mMDIn.WD.arrayWDItem[i].boneValue = Float.parseFloat(curWD_UpLoad
									.getString(curWD_UpLoad.getColumnIndex("boneMass")));
					mMDIn.WD.arrayWDItem[i].dci = curWD_UpLoad
							.getInt(curWD_UpLoad.getColumnIndex("dci"));
					mMDIn.WD.arrayWDItem[i].fatValue = curWD_UpLoad
							.getFloat(curWD_UpLoad.getColumnIndex("fatValue"));
					mMDIn.WD.arrayWDItem[i].muscaleValue = Float.parseFloat(curWD_UpLoad
									.getString(curWD_UpLoad.getColumnIndex("muscleValue")));
					mMDIn.WD.arrayWDItem[i].lat = 0.0f;
					mMDIn.WD.arrayWDItem[i].lon = 0.0f;
					mMDIn.WD.arrayWDItem[i].source = curWD_UpLoad
							.getInt(curWD_UpLoad
									.getColumnIndex("scaleResultSource"));
					mMDIn.WD.arrayWDItem[i].waterValue = curWD_UpLoad
							.getFloat(curWD_UpLoad
									.getColumnIndex("waterValue"));
					String weightValue = curWD_UpLoad
							.getString(curWD_UpLoad
									.getColumnIndex("weightValue"));
					mMDIn.WD.arrayWDItem[i].weightValue = Float.parseFloat(weightValue);

					mMDIn.WD.arrayWDItem[i].dataID = curWD_UpLoad.getString(curWD_UpLoad
							.getColumnIndex("scaleDataID"));
					mMDIn.WD.arrayWDItem[i].TS = curWD_UpLoad.getInt(curWD_UpLoad
									.getColumnIndex("TS"));
					mMDIn.WD.arrayWDItem[i].deviceID = curWD_UpLoad.getString(curWD_UpLoad
							.getColumnIndex("deviceID"));
					mMDIn.WD.arrayWDItem[i].deviceType = curWD_UpLoad.getString(curWD_UpLoad
							.getColumnIndex("deviceType"));
					String date = curWD_UpLoad
							.getString(curWD_UpLoad
									.getColumnIndex("scaleMeasureDate"));
					if (Locale.getDefault().getLanguage().toLowerCase()
							.contains("ar")) {
						date = TransformARTime.getNormalTime(date);
					}
					mMDIn.WD.arrayWDItem[i].mDate = Method
							.dateStringDBtoCloud(date.split(" ")[0]);
					mMDIn.WD.arrayWDItem[i].mTime = date.split(" ")[1];
					mMDIn.WD.arrayWDItem[i].note = curWD_UpLoad
							.getString(curWD_UpLoad
									.getColumnIndex("scaleMeasureNote"));
					mMDIn.WD.arrayWDItem[i].changeType = curWD_UpLoad
							.getInt(curWD_UpLoad.getColumnIndex("changeType"));
					mMDIn.WD.arrayWDItem[i].visceraFatLevel
							= curWD_UpLoad.getInt(curWD_UpLoad
							.getColumnIndex("visceralFatLevels"));
					mMDIn.WD.arrayWDItem[i].mDeviceID = cloud.deviceID;
					curWD_UpLoad.moveToNext();
				}
				break;
			}
		}
		curWD_UpLoad.close();
		// 上传WD数据
		String parameterName = "";
		parameterName = "发送请求　同步时间　参数" + syncTime;
		// Same request layout as BP: the WD sync point first, then the shared SyncTime.
		long[] ts = { WDSyncTime, syncTime };
		boolean is_Success = false;
			try {
				is_Success = cloud.MeasureResultWT(uid, sc, "AVT2.1.7", ts, mMDIn,
						mMDIn.WD.arrayWDItem == null ? 0 : mMDIn.WD.arrayWDItem.length);
			} catch (Exception e1) {
				e1.printStackTrace();
				String str1 = "sync cloud error : "
						+ e1.getMessage();
			}
		if (!is_Success) {
			// A failed oversized pass re-stamps the 50 sent rows with the current time in seconds,
			// as on the BP side.
			if (isUpLoadMoreItem == true) {
				for (int j = 0; j < 50; j++) {
					dbo.updateData("TB_ScaleMeasuerResult", "scaleDataID = '"
							+ escapeSql(mMDIn.WD.arrayWDItem[j].dataID) + "'",
							"TS = " + System.currentTimeMillis() / 1000);
				}
			}
			AppsDeviceParameters.isTimerCloud = false;
			return SYNC_FAILED;
		}
		// As on the BP side, these reads of cloud.mMDOut sit outside the try.
		CommCloud.MeasureData mMDOut = (CommCloud.MeasureData) cloud.mMDOut;
		CommCloud.BloodPressureData bpd = (CommCloud.BloodPressureData) cloud.mMDOut.BPD;

		CommCloud.BloodPressureDataItem[] bpi = (CommCloud.BloodPressureDataItem[]) cloud.mMDOut.BPD.arrayBPDItem;
		CommCloud.WeightData wd = (CommCloud.WeightData) cloud.mMDOut.WD;
		CommCloud.WeightDataItem[] wdi = (CommCloud.WeightDataItem[]) cloud.mMDOut.WD.arrayWDItem;
		// 下载数据
		int WDoutLength = cloud.mMDOut.WD.arrayWDItem == null ? 0 : cloud.mMDOut.WD.arrayWDItem.length;
		String strA0 = "WDoutLength = " + WDoutLength;
		try {
			for (int i = 0; i < WDoutLength; i++) {
				CommCloud.WeightDataItem wdItem = cloud.new WeightDataItem();
				wdItem = cloud.mMDOut.WD.arrayWDItem[i];
				// changeType 2 deletes the matching local scale row; any other type is inserted or
				// replaced below.
				if (wdItem.changeType == 2) {
					String strA1 = "第" + i + "条WD数据__changeType为2 ";
					String where1 = "ihealthCloud = '" + escapeSql(uid) + "' and"
							+ "   scaleDataID= '" + escapeSql(wdItem.dataID) + "'";
					Cursor scaleRemodeReault = dbo.selectData(
							"TB_ScaleMeasuerResult", null, where1, false);
					if (scaleRemodeReault.getCount() != 0) {
						boolean result1 = dbo.deleteData(
								"TB_ScaleMeasuerResult", where1);
						String strA3 = "第" + i + "条WD数据__"
								+ (result1 ? "删除成功 " : "删除失败");
					}
					scaleRemodeReault.close();
				} else {
					Data_TB_ScaleMeasuerResult wdResult = new Data_TB_ScaleMeasuerResult();
					wdResult.setBmi(wdItem.bmi);
					// Text columns get the float back as a string, e.g. 2.5f becomes "2.5".
					wdResult.setBoneMass(wdItem.boneValue + "");
					wdResult.setDci(wdItem.dci);
					wdResult.setDeviceID(wdItem.deviceID);
					wdResult.setDeviceType(wdItem.deviceType);
					wdResult.setFatValue(wdItem.fatValue);
					wdResult.setIhealthCloud(uid);
					wdResult.setMuscleValue(wdItem.muscaleValue + "");
					wdResult.setScaleDataID(wdItem.dataID);
					wdResult.setScaleMeasureDate(Method
							.stringToDate(Method
									.dateStringCloudtoDB(wdItem.mDate)
									+ " "
									+ wdItem.mTime));
					wdResult.setScaleMeasureNote(wdItem.note);
					wdResult.setScaleResultSource(wdItem.source);
					wdResult.SetchangeType(wdItem.changeType);
					wdResult.SetTS(wdItem.TS);
					wdResult.setVisceralFatLevels(wdItem.visceraFatLevel);
					wdResult.setWaterValue(wdItem.waterValue);
					wdResult.setWeightValue(wdItem.weightValue + "");

					// 往TB_ScaleMeasuerResult插入数据
					String where2 = "ihealthCloud = '" + escapeSql(uid) + "' and"
							+ "   scaleDataID= '" + escapeSql(wdItem.dataID) + "'";
					Cursor wdRemode = dbo.selectData("TB_ScaleMeasuerResult",
							null, where2, false);
					// Same rule as BP: insert when missing, and replace only for a strictly newer
					// cloud TS.
					if (wdRemode == null || wdRemode.getCount() == 0) {
						boolean result = dbo.addData("TB_ScaleMeasuerResult",
								wdResult);
					} else {
						wdRemode.moveToFirst();
						long localTS = wdRemode.getLong(wdRemode
								.getColumnIndex("TS"));
						if (wdItem.TS - localTS > 0) {
							boolean result = dbo.deleteData(
									"TB_ScaleMeasuerResult", where2);
							if (result && wdItem.changeType != 2) {
								boolean isAdd = dbo.addData(
										"TB_ScaleMeasuerResult", wdResult);
							}
						}
					}
					wdRemode.close();
				}
			}
			// 上传WD数据包之后处理
			// 得到云函数返回的最新的同步数据的云函数时间戳
			if (!AppsDeviceParameters.isTSChangeWhenSync) {
				// SyncTime is written again here, so the value from this call replaces the one the
				// BP pass stored.
				syncTime = (long) cloud.TS;
				if (isUpLoadMoreItem == false) {// 一次上传超过50条时，沿用本次最后一条的时间戳，以免漏下载
					updateSyncTime_WD = (long) cloud.mMDOut.WD.TS;
				}
				String dateWD = "syncTime = " + syncTime + "updateSyncTime_WD = "
						+ updateSyncTime_WD;
				curTime = dbo.selectData("TB_DefaultUser", null, "iHealthID = '"
						+ escapeSql(uid) + "'");
				// A newly created row here gets only SyncTime and WDSyncTime set.
				if (curTime == null || curTime.getCount() == 0) {
					Data_TB_SyncInfo syncInfo = new Data_TB_SyncInfo();
					syncInfo.setiHealthID(uid);
					syncInfo.setSyncTime(syncTime);
					syncInfo.setWDSyncTime(updateSyncTime_WD);
					boolean resultWD = dbo.addData("TB_DefaultUser", syncInfo);
				} else {
					String whereUser = "iHealthID = '" + escapeSql(uid) + "'";
					String content = "SyncTime = " + syncTime + ", "
							+ "WDSyncTime = " + updateSyncTime_WD;
					dbo.updateData("TB_DefaultUser", whereUser, content);
				}
				curTime.close();
			}
			if (isUpLoadMoreItem == true && !AppsDeviceParameters.isTSChangeWhenSync) {
				// Recurses for the next 50 scale rows, reading the WDSyncTime just written.
				return SyncWDData(dbo, cloud, context, uid, sc);
			}
			AppsDeviceParameters.isTimerCloud = false;
		} catch (Exception e2) {
			// Download or timestamp failures return SYNC_FAILED, which SyncData passes on only
			// when the BP pass succeeded.
			e2.printStackTrace();
			String str1 = "error:" + e2.getMessage();
			AppsDeviceParameters.isTimerCloud = false;
			return SYNC_FAILED;
		}
		return SYNC_SUCCESSFULLY;
	}
}
