/*
 * Loads the current user's synced sleep sessions and the 5-minute sleep-level samples of one
 * session. initData reads TB_AmslResult in ascending end-time order into SleepSyncData rows.
 * initData_5mins picks a session by an index counted from the newest and stores its
 * TB_amslTimeSectionID in sectionId. getData5m then reads the TB_AmsResult rows with that section
 * id, in timestamp order, into sleeplist. sectionId is the state shared by these two calls, and
 * getAllSleepSyncs5m returns null until getData5m has run.
 */
package brivaza.androidnin.Menu.Sleep_DB.util;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepSyncData;
import brivaza.androidnin.Menu.Sleep_DB.SleepSyncData5mins;
import brivaza.androidnin.Menu.baseView.Method;

public class SleepSyncDataUtil 
{
	private String TAG="SleepSyncDataUtil";
	private DataBaseOperator db;//要连线资料库
	private ArrayList list;
	private ArrayList sleeplist ;
	private Cursor curSleepSync;//查询后的数据进入结果集
	private Cursor curSleepSync5m;//查询后的数据进入结果集
	/**
	 * Section id of the session chosen by initData_5mins; getData5m uses it to filter the 5-minute
	 * samples.
	 */
	private String sectionId;

	
	public ArrayList getAllSleepSyncs()//获取记录
	{
		return list;
	}
	
	public ArrayList getAllSleepSyncs5m()//获取记录(5分钟)
	{
		Log.v(TAG,"getAllSleepSyncs5m():"+String.valueOf(sleeplist.size()));
		return sleeplist;

	}
	
	public void setDb(DataBaseOperator db) {
		this.db = db;
	}

	public DataBaseOperator getDb() {
		return db;
	}

	public void initData_5mins(DataBaseOperator db,int index)//获取该同步睡眠的5分钟睡眠数据
	{
		Log.v(TAG,"KEY:"+String.valueOf(index));
		String qs=null;
		qs = "iHealthCloud='"+ String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'"
		+ "order by TB_amslSleepEndTime";
		Log.v(TAG,qs);
		curSleepSync = db.selectData("TB_AmslResult", null, qs);
		
		if(curSleepSync!=null)
		{
			curSleepSync.moveToFirst();
			String aa = "curSleepTrends.getCount() = "+curSleepSync.getCount();

			if(curSleepSync.getCount()!=0)
			{
				String bb = "DataId = "+curSleepSync.getString(curSleepSync.getColumnIndex("TB_amslDataID"));
				String cc = "TIME = "+curSleepSync.getString(curSleepSync.getColumnIndex("TB_amslTimeStamp"));

			}
		}
		// Rows are oldest first, so position count-(index+1) counts from the end. With 10 rows,
		// index 0 selects position 9, the newest session, which is the same newest-first order
		// that SleepHistoryDataUtil builds from this query.
		curSleepSync.moveToPosition(curSleepSync.getCount()-(index+1));
		try{
		// If the position is out of range, getString throws and sectionId keeps its earlier value,
		// or null on the first call.
		sectionId = curSleepSync.getString(curSleepSync.getColumnIndex("TB_amslTimeSectionID"));
		}catch(Exception e){Log.v(TAG,"no section at index");}
		// getData5m reads sectionId, so it has to run after the assignment above.
		getData5m(db);
	}
	
	public void getData5m(DataBaseOperator db)
	{
		Log.v(TAG,TAG);
		sleeplist = new ArrayList<SleepSyncData5mins>();
		int sleepLevel;
		String Time_Stamp;
		String qs=null;
		// A null sectionId becomes the text "null" through String.valueOf and matches no row.
		// Single quotes in both values are doubled inside the SQL literals.
		qs = "iHealthCloud='"+ String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'"
				+"and TB_amsTimeSectionID='"+String.valueOf(sectionId).replace("'", "''")+"'"
				+ " order by TB_amsTimeStamp";
				Log.v(TAG,qs);
				curSleepSync5m = db.selectData("TB_AmsResult", null, qs);
		if(curSleepSync5m!=null)
		{
			curSleepSync5m.moveToFirst();
			String aa = "curSleepSync5m.getCount() = "+curSleepSync5m.getCount();
			
			if(curSleepSync5m.getCount()!=0)
			{
				String bb = "SectionID = "+curSleepSync5m.getString(curSleepSync5m.getColumnIndex("TB_amsTimeSectionID"));
				String cc = "DATAID = "+curSleepSync5m.getString(curSleepSync5m.getColumnIndex("TB_amsDataID"));
				
			}
		}
		/************读取5分钟睡眠资料*******/
				curSleepSync5m.moveToFirst();
				// Walking forward from the first sample keeps sleeplist in ascending timestamp
				// order. An empty result reports isAfterLast at once and leaves the list empty.
				while(!curSleepSync5m.isAfterLast())
				{
					Time_Stamp= curSleepSync5m.getString(curSleepSync5m.getColumnIndex("TB_amsTimeStamp"));
					sleepLevel=curSleepSync5m.getInt(curSleepSync5m.getColumnIndex("TB_amsSleepLevel"));
					sleeplist.add(new SleepSyncData5mins(sleepLevel, Time_Stamp));
					curSleepSync5m.moveToNext();
				}
	}

	public void initData(DataBaseOperator db)//get每一次睡眠同步资料
	{
		list = new ArrayList<SleepSyncData>();

		String qs=null;
		qs = "iHealthCloud='"+ String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'"
		+ "order by TB_amslSleepEndTime";
		curSleepSync = db.selectData("TB_AmslResult", null, qs);
		
		if(curSleepSync!=null)
		{
			curSleepSync.moveToFirst();
			String aa = "curSleepTrends.getCount() = "+curSleepSync.getCount();

			if(curSleepSync.getCount()!=0)
			{
				String bb = "DataId = "+curSleepSync.getString(curSleepSync.getColumnIndex("TB_amslDataID"));
				String cc = "TIME = "+curSleepSync.getString(curSleepSync.getColumnIndex("TB_amslTimeStamp"));

			}
		}

		int deepSleep;
		int fallSleep;
		int totalSleep;
		int awake;
		int awakenTimes ;
		String ESP;
		String sleepStart,sleepStop,synctime;
		curSleepSync.moveToFirst();
		// Rows stay in ascending end-time order, so list runs from oldest to newest, the reverse
		// of the index count used by initData_5mins.
		while(!curSleepSync.isAfterLast())
		{
			
				// Counts are scaled by 60/12, a factor of 5, into minutes, the same way as in the
				// other sleep utilities.
				deepSleep = curSleepSync.getInt(curSleepSync.getColumnIndex("TB_amslDeepSleep"))*60/12;
				fallSleep = curSleepSync.getInt(curSleepSync.getColumnIndex("TB_amslFallSleep"))*60/12;
				totalSleep = curSleepSync.getInt(curSleepSync.getColumnIndex("TB_amslSleep"))*60/12;
				awake = curSleepSync.getInt(curSleepSync.getColumnIndex("TB_amslAwake"))*60/12;
				awakenTimes = curSleepSync.getInt(curSleepSync.getColumnIndex("TB_amslAwakenTimes"));
				sleepStart=curSleepSync.getString(curSleepSync.getColumnIndex("TB_amslSleepStartTime"));
				sleepStop=curSleepSync.getString(curSleepSync.getColumnIndex("TB_amslSleepEndTime"));
				synctime=curSleepSync.getString(curSleepSync.getColumnIndex("TB_amslSyncTime"));

				try{
					// A zero divisor throws ArithmeticException and gives "0%". For example, 120
					// deep, 240 sleep, 30 awake and 30 falling gives 36000/360 = "100%".
					ESP = String.valueOf(((deepSleep+totalSleep)*100)/(awake+(deepSleep+totalSleep)-fallSleep))+"%";
					}catch(Exception e){
						ESP = "0%";
						Log.v(TAG,"计算睡眠品质发生除以0");
					}

				
				
				// Hours and minutes here cover only deep plus sleep minutes and leave awake time
				// out, so 360 minutes gives "6" and "0". fallSleep is passed on as minutes.
				list.add(new SleepSyncData(
							synctime,				
							ESP,

							String.valueOf(fallSleep),
							String.valueOf((deepSleep+totalSleep)/60),
							String.valueOf((deepSleep+totalSleep)%60),
							String.valueOf(awakenTimes),						

							sleepStart,
							sleepStop
				
											));
				
				curSleepSync.moveToNext();
		}

	}
}
