/*
 * Uploads rows of TB_AmslResult newer than a per-user sync timestamp to the cloud through
 * CommCloud, then stores the rows the cloud sends back and moves that timestamp forward.
 * SyncDataAMSC is the entry point. It checks the shared flags in AppsDeviceParameters, the user
 * name, the network and the user's sync setting, then hands off to SyncAMSC. SyncAMSC reads the
 * stored time from TB_DefaultUser and sends at most 50 rows per call. It inserts returned rows
 * that are not already stored, writes the new time back, and calls itself again while a full page
 * of 50 was sent. The cloud's reply is read from mCommCloud.mAMSCOut, so syncAMSCData must have
 * run and returned true before that field is used.
 */
package brivaza.androidnin.Communication.Cloud;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_SleepDayReport;
import brivaza.androidnin.DB.Data_TB_SyncInfo;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.start.AppsDeviceParameters;

public class UpdateCloudAMSC {
	/**
	 * Result codes returned by SyncAMSC and SyncDataAMSC. Only these six values ever come back
	 * from the two public methods.
	 */
	private final static int SYNC_SUCCESSFULLY = 205;
	private final static int SYNC_FAILED = 206;
	private final static int WRONG_USER = 207;
	private final static int SYNC_FORBBIDEN_BY_USER = 209;
	private final static int DB_CONFLICT = 211;
	private final static int NETWORK_FAILED = 212;
	
	/**
	 * Only tests for a null CommCloud. The actual connectivity check is NetStatus.getAPNType in
	 * SyncDataAMSC.
	 */
	private boolean checkNetwork(CommCloud mCommCloud){
		
		if(mCommCloud == null){
			return false;
		}
		return true;
			
	}
	
	/**
	 * Returns true for a null ID or the literal names "Demo" and "Guest". Such users are refused
	 * with WRONG_USER before any database or cloud access.
	 */
	private static boolean checkUseLessUser(String username){
		
		if(username == null || "Demo".equals(username) || "Guest".equals(username)){
			return true;
		}
		
		return false;
	}
	/**
	 * Returns its argument unchanged: true means the user allows syncing.
	 */
	private boolean checkSyncOpen(boolean isSyncOpen){
		boolean flag;
		if(!isSyncOpen){
			flag = false;
		}else{
			flag = true;
		}
		return flag;
	}
	// escapes single quotes for use inside a quoted SQL literal
	private static String sqlValue(String value){
		// A null value is returned as null rather than escaped, so callers concatenate whatever
		// comes back directly into the WHERE clause.
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * Runs one page of the upload/download exchange and returns one of the result codes. With more
	 * than 50 pending rows it recurses after a successful page. Example: 120 pending rows give
	 * pages of 50, 50 and then 20, and only the last page stores the server's TS.
	 */
	public int SyncAMSC(DataBaseOperator mDBOperator, CommCloud mCommCloud,Context mContext,String iHealthID,String userToken){
		int mResult;	
		boolean mPageFlag = false;
		long TimeStampMin = 0;		
		// The last stored AMSC sync time for this user. It is the lower bound for which local rows
		// count as not yet uploaded, and 0 when the user has no TB_DefaultUser row.
		Cursor curAMSC_SyncTime =  mDBOperator.selectData("TB_DefaultUser",null, "iHealthID" + " = '" + sqlValue(iHealthID) + "'");
		if(curAMSC_SyncTime != null && curAMSC_SyncTime.getCount() != 0){
			curAMSC_SyncTime.moveToFirst();
			TimeStampMin = curAMSC_SyncTime.getLong(curAMSC_SyncTime.getColumnIndex("AMSCSyncTime"));
		}else{
			TimeStampMin = 0l;
		}
		curAMSC_SyncTime.close();
		//上次上传时间
		CommCloud.AMSCList mAMSCUpload = mCommCloud.new AMSCList();
		mAMSCUpload.AMSL = mCommCloud.new AMSLDataList();
		//上传用
		mAMSCUpload.AMSL.TS = TimeStampMin;
		//获取上传数组		
		Cursor curAMSC_UpLoad = mDBOperator.selectDataOrderBy("TB_AmslResult", null, "ihealthCloud = '" + sqlValue(iHealthID) + "' and  TB_amslTS> '" + TimeStampMin + "'",false ,"TB_amslTS ASC");
		if(curAMSC_UpLoad != null){
			int aa = curAMSC_UpLoad.getCount();
		}
		if( curAMSC_UpLoad == null || curAMSC_UpLoad.getCount() == 0){
			mAMSCUpload.AMSL.arrayAMSLItem = null;
		}else{
			int mLength = 0;
			// Paging case: only the first 50 cursor rows are copied and mPageFlag records that
			// more remain.
			if(curAMSC_UpLoad.getCount() > 50){
				mPageFlag = true;
				mLength = 50;
				mAMSCUpload.AMSL.arrayAMSLItem = new CommCloud.AmslDataItem[50];
				curAMSC_UpLoad.moveToFirst();
				for(int i = 0; i < 50; i++){
					mAMSCUpload.AMSL.arrayAMSLItem[i] = mCommCloud.new AmslDataItem();
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslDataID = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslDataID"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslAwake = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslAwake"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslDeepSleep = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslDeepSleep"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslFallSleep = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslFallSleep"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslSleep = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslSleep"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslCity = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslCity"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslWeather = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslWeather"));
					String amslTimeStamp = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslTimeStamp"));
					// When the device language contains "ar", the stored time string goes through
					// TransformARTime.getNormalTime before DbStringToCloudString converts it for
					// the cloud. The same check is repeated for the sleep start and end times,
					// which are sent without the cloud-format conversion.
					if(Locale.getDefault().getLanguage().toLowerCase().contains("ar"))//判断手机系统语言 为阿拉伯语
					{
						amslTimeStamp=TransformARTime.getNormalTime(amslTimeStamp);
					}	
                    mAMSCUpload.AMSL.arrayAMSLItem[i].amslTimeStamp = TestDate.DbStringToCloudString(amslTimeStamp);
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslTimeZone = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslTimeZone"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslChangeType = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslChangeType"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslTS = curAMSC_UpLoad.getLong(curAMSC_UpLoad.getColumnIndex("TB_amslTS"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslmDeviceID = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslmDeviceID"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslDeviceSource = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslDeviceSource"));
					
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslAwakenTimes = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslAwakenTimes"));
					
					String amslSleepStartTime = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslSleepStartTime"));
					if(Locale.getDefault().getLanguage().toLowerCase().contains("ar"))//判断手机系统语言是否为阿拉伯语
					{
						amslSleepStartTime=TransformARTime.getNormalTime(amslSleepStartTime);
					}	
                    mAMSCUpload.AMSL.arrayAMSLItem[i].amslSleepStartTime = amslSleepStartTime;
					String amslSleepEndTime = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslSleepEndTime"));
					if(Locale.getDefault().getLanguage().toLowerCase().contains("ar"))//判断手机系统语言是否为阿拉伯语
					{
						amslSleepEndTime=TransformARTime.getNormalTime(amslSleepEndTime);
					}	
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslSleepEndTime = amslSleepEndTime;
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslTimeSectionID = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslTimeSectionID"));
					// Latitude and longitude are always sent as zero. Both copy loops and the
					// download path behave the same way.
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslLat = 0.0f;
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslLon = 0.0f;
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslNap = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslNap"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslComment.note = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslComment"));
					curAMSC_UpLoad.moveToNext();
				}
				
				// For a paged upload the sync timestamp becomes the TS of the last row sent (index
				// 49). That value goes to syncAMSCData and is later saved as the new lower bound.
				TimeStampMin = mAMSCUpload.AMSL.arrayAMSLItem[49].amslTS;
			}else{
				// Non-paged case: the array is sized to the full row count (1 to 50) and every row
				// is copied with the same field mapping as the paged loop.
				mAMSCUpload.AMSL.arrayAMSLItem = new CommCloud.AmslDataItem[curAMSC_UpLoad.getCount()];
				curAMSC_UpLoad.moveToFirst();
				for(int i = 0; i < curAMSC_UpLoad.getCount(); i++){
					mAMSCUpload.AMSL.arrayAMSLItem[i] = mCommCloud.new AmslDataItem();
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslDataID = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslDataID"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslAwake = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslAwake"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslDeepSleep = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslDeepSleep"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslFallSleep = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslFallSleep"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslSleep = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslSleep"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslCity = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslCity"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslWeather = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslWeather"));
					String amslTimeStamp = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslTimeStamp"));
					if(Locale.getDefault().getLanguage().toLowerCase().contains("ar"))//判断手机系统语言是否为阿拉伯语
					{
						amslTimeStamp=TransformARTime.getNormalTime(amslTimeStamp);
					}					
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslTimeStamp = TestDate.DbStringToCloudString(amslTimeStamp);
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslTimeZone = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslTimeZone"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslChangeType = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslChangeType"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslTS = curAMSC_UpLoad.getLong(curAMSC_UpLoad.getColumnIndex("TB_amslTS"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslmDeviceID = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslmDeviceID"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslDeviceSource = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslDeviceSource"));
					
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslAwakenTimes = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslAwakenTimes"));
					
					String amslSleepStartTime = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslSleepStartTime"));
					if(Locale.getDefault().getLanguage().toLowerCase().contains("ar"))//判断手机系统语言是否为阿拉伯语
					{
						amslSleepStartTime=TransformARTime.getNormalTime(amslSleepStartTime);
					}	
                    mAMSCUpload.AMSL.arrayAMSLItem[i].amslSleepStartTime = amslSleepStartTime;
					String amslSleepEndTime = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslSleepEndTime"));
					if(Locale.getDefault().getLanguage().toLowerCase().contains("ar"))//判断手机系统语言是否为阿拉伯语
					{
						amslSleepEndTime=TransformARTime.getNormalTime(amslSleepEndTime);
					}	
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslSleepEndTime = amslSleepEndTime;
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslTimeSectionID = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslTimeSectionID"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslLat = 0.0f;
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslLon = 0.0f;
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslNap = curAMSC_UpLoad.getInt(curAMSC_UpLoad.getColumnIndex("TB_amslNap"));
					mAMSCUpload.AMSL.arrayAMSLItem[i].amslComment.note = curAMSC_UpLoad.getString(curAMSC_UpLoad.getColumnIndex("TB_amslComment"));
					curAMSC_UpLoad.moveToNext();
				}
			}
				
		}
		curAMSC_UpLoad.close();
		boolean isSyncSuccess = false;
		try {
			// Any exception from the cloud call is swallowed and treated as a failed sync. The
			// timestamp passed is the stored time, or the 50th row's TS when paging.
			isSyncSuccess = mCommCloud.syncAMSCData(iHealthID, userToken, "AVT2.1.7", TimeStampMin, mAMSCUpload);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!isSyncSuccess){
			mResult = SYNC_FAILED;
			// On a failed paged upload, the TB_amslTS of the 50 rows just sent is overwritten with
			// the current time in epoch seconds. Rows from a non-paged attempt keep their TS.
			if(mPageFlag){
				for(int i = 0;i < 50;i++){
					mDBOperator.updateData("TB_AmslResult", "TB_amslDataID = '" + sqlValue(mAMSCUpload.AMSL.arrayAMSLItem[i].amslDataID) + "'", "TB_amslTS = " + System.currentTimeMillis()/1000);
				}
			}
		}else{
			CommCloud.AMSCList mAMSCOut = mCommCloud.mAMSCOut;
			CommCloud.AMSLDataList AMSL = mCommCloud.mAMSCOut.AMSL;
			CommCloud.AmslDataItem[] arrayAMSLItem = mCommCloud.mAMSCOut.AMSL.arrayAMSLItem;
			int AMSCDoutLength;
			// A null item array in the response counts as zero returned rows, so the loop below is
			// skipped.
			if(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem == null){
				AMSCDoutLength = 0;
			}else{
				AMSCDoutLength = mCommCloud.mAMSCOut.AMSL.arrayAMSLItem.length;
			}
			try {
				boolean isUpdateSuccess = false;
				List<Data_TB_SleepDayReport> mAMSLupdate = new ArrayList<Data_TB_SleepDayReport>();					
				for(int i = 0; i < (AMSCDoutLength); i++){
					// Returned items whose change type is 2 are not converted and are never
					// inserted locally.
					if(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslChangeType == 2){
						continue;
					}						
					Data_TB_SleepDayReport mAms = new Data_TB_SleepDayReport();
					mAms.setAmslDataID(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslDataID);
					mAms.setAmslAwake(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslAwake);
					mAms.setAmslDeepSleep(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslDeepSleep);
					mAms.setAmslFallSleep(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslFallSleep);
					mAms.setAmslSleep(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslSleep);
					mAms.setAmslCity(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslCity);
					mAms.setAmslWeather(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslWeather);
					// The cloud's time strings are converted to Date with
					// TestDate.CloudStringToDate. The sleep start and end times are converted the
					// same way.
					mAms.setAmslTimeStamp(TestDate.CloudStringToDate(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslTimeStamp));
					mAms.setAmslTimeZone(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslTimeZone);
					mAms.setAmslComment(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslComment.note);
					mAms.setAmslChangeType(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslChangeType);
					mAms.setAmslTS(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslTS);
					mAms.setAmslmDeviceID(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslmDeviceID);
					mAms.setAmslDeviceSource(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslDeviceSource);
					mAms.setAmslSleepStartTime(TestDate.CloudStringToDate(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslSleepStartTime));
					mAms.setAmslSleepEndTime(TestDate.CloudStringToDate(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslSleepEndTime));
					mAms.setAmslTimeSectionID(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslTimeSectionID);
					mAms.setAmslAwakenTimes(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslAwakenTimes);
					mAms.setAmslLat(0.0f);
					mAms.setAmslLon(0.0f);
					mAms.setAmslNap(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslNap);
					mAms.setAmslComment(mCommCloud.mAMSCOut.AMSL.arrayAMSLItem[i].amslComment.note);
					mAms.setiHealthCloud(iHealthID);
                    // Each inserted row is stamped with the current time as its sync time.
                    mAms.setAmslSyncTime(new Date(System.currentTimeMillis()));
					mAMSLupdate.add(mAms);
				}
				List<Integer> remI = new ArrayList<Integer>();
				//跳过本地已存在的记录
				for(int i = 0; i < mAMSLupdate.size(); i++){
					// A returned row counts as a duplicate when this user already has a row with
					// the same time-section ID and data ID. Its index is recorded in ascending
					// order.
					Cursor curReport = mDBOperator.selectData("TB_AmslResult",null,"ihealthCloud = '" + sqlValue(iHealthID) + "' and TB_amslTimeSectionID = '" +  sqlValue(mAMSLupdate.get(i).getAmslTimeSectionID()) + "' and TB_amslDataID = '" + sqlValue(mAMSLupdate.get(i).getAmslDataID()) + "' ",false);
					if(curReport != null && curReport.getCount() != 0){
						remI.add(i);
						
						curReport.moveToFirst();
						String amslTimeSectionID = curReport.getString(curReport.getColumnIndex("TB_amslTimeSectionID"));
					}
					curReport.close();
				}
				if(remI.size() > 0){
					for(int i = 0;i < remI.size(); i++){
						// Every earlier removal shifts the later elements down by one, so the i-th
						// stored index is reduced by i. Example: duplicates at [1, 3] remove index
						// 1 and then index 2, which held the original element 3.
						mAMSLupdate.remove(remI.get(i) - i);
					}
				}
				//存入结果
				isUpdateSuccess = mDBOperator.addHugeData("TB_AmslResult", mAMSLupdate);
				boolean isUpDevices = false;
				boolean isUpDefaultUser = false;
				// isTSChangeWhenSync is a shared static flag. When it is set, this pass clears it
				// and reports SYNC_FAILED without moving the stored sync time, even though the
				// rows above were already inserted.
				if(!AppsDeviceParameters.isTSChangeWhenSync){
					if(isUpdateSuccess){
						//for default user
						long maxAMSCTime = mCommCloud.mAMSCOut.AMSL.TS;
						// A non-paged pass stores the server's TS from the response. A paged pass
						// keeps the 50th uploaded row's TS, so the recursive call selects the rows
						// after it.
						if(!mPageFlag){
							TimeStampMin = maxAMSCTime;
						}
						Cursor curUpUser = mDBOperator.selectData("TB_DefaultUser", null, "iHealthID" + " = '" + sqlValue(iHealthID) + "'");
						// With no TB_DefaultUser row for this user, a new row is added. All other
						// sync times start at 0 and only AMSCSyncTime is set.
						if(curUpUser == null || curUpUser.getCount() == 0){
							Data_TB_SyncInfo mSyncInfo = new Data_TB_SyncInfo();
							mSyncInfo.setiHealthID(iHealthID);
							mSyncInfo.setAMASyncTime(0l);
							mSyncInfo.setAMALSyncTime(0l);
							mSyncInfo.setAMSSyncTime(0l);
							mSyncInfo.setAMSCSyncTime(TimeStampMin);
							if(mDBOperator.addData("TB_DefaultUser", mSyncInfo)){
								isUpDefaultUser = true;
							}
						}else{
							isUpDefaultUser = mDBOperator.updateData("TB_DefaultUser", "iHealthID = " + "'" + sqlValue(iHealthID) + "'", "AMSCSyncTime = " + TimeStampMin);
						}
						curUpUser.close();
					}
				}else{
					AppsDeviceParameters.isTSChangeWhenSync = false;
					isUpDevices = false;
					isUpDefaultUser = false;
				}
				String testLog = (isUpdateSuccess) + "_" + isUpDevices +"_" + isUpDefaultUser + "_";
				// isUpDevices is never set true in this method, so success depends on the insert
				// and the TB_DefaultUser write. A paged success recurses, and the result of the
				// last page becomes the result of the whole chain.
				if(isUpdateSuccess && (isUpDevices || isUpDefaultUser)){
					if(mPageFlag){
						mResult = SyncAMSC(mDBOperator, mCommCloud,mContext,iHealthID,userToken);
					}else{
						mResult = SYNC_SUCCESSFULLY;
					}
				}else{
					if(mPageFlag){
						mResult = SYNC_FAILED;
					}else{
						mResult = SYNC_FAILED;
					}
				}
						
			} catch (Exception e) {
				e.printStackTrace();
				e.getMessage();
				mResult = SYNC_FAILED;
			}
		}
			
		return mResult;
	}
	
	/**
	 * Guard checks run in a fixed order, and the first one that fails decides the returned code.
	 * DB_CONFLICT leaves isTimerCloud untouched, while the user, network and sync-setting failures
	 * clear it.
	 */
	public int SyncDataAMSC(DataBaseOperator mDBOperator, CommCloud mCommCloud, Context mContext, String iHealthID, String userToken, boolean isSyncOpen){
		int mResult;
		// When the shared isUpdateCloud flag is false, the call returns DB_CONFLICT immediately
		// without touching the network.
		if(!AppsDeviceParameters.isUpdateCloud){
			return DB_CONFLICT;
		}
		if(checkUseLessUser(iHealthID)){
			AppsDeviceParameters.isTimerCloud = false;
			return WRONG_USER;
		}
		// A getAPNType result of -1 or a null CommCloud is reported as NETWORK_FAILED. The sync
		// setting is only checked once the network test passes.
		if(NetStatus.getAPNType(mContext) == -1 || !checkNetwork(mCommCloud)){
			AppsDeviceParameters.isTimerCloud = false;
			return NETWORK_FAILED;
		}else if(!checkSyncOpen(isSyncOpen)){
			AppsDeviceParameters.isTimerCloud = false;
			return SYNC_FORBBIDEN_BY_USER;
		}else{
			try {
				// Exceptions escaping SyncAMSC, including from its recursive calls, are turned
				// into SYNC_FAILED.
				mResult = SyncAMSC(mDBOperator, mCommCloud,mContext,iHealthID,userToken);
			} catch (Exception e) {
				e.printStackTrace();
				mResult = SYNC_FAILED;
			}	
			return mResult;
		}
	}
}
