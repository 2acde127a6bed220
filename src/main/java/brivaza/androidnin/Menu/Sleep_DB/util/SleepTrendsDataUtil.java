/*
 * Builds per-night sleep trend rows for the current user and summarises the most recent ones.
 * initData reads TB_AmslResult ordered by end time into list, oldest first, and the other methods
 * read list, so initData has to run first. getLastTimesSleepTrend copies up to seven of the newest
 * rows, newest first, into listLasttimes. getHandLandLastDatagetLastTimesSleepTrend uses that copy
 * to return the newest efficiency along with the highest and lowest values among those rows.
 */
package brivaza.androidnin.Menu.Sleep_DB.util;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepTrendsData;
import brivaza.androidnin.Menu.baseView.Method;

public class SleepTrendsDataUtil 
{
	private String TAG="SleepTrendsDataUtil";

	private DataBaseOperator db;
	private ArrayList list;
	private ArrayList listLasttimes;	

	public ArrayList getAllSleepTrends()
	{
		return list;
	}

	public ArrayList getLastTimesSleepTrend()
	{
		// Reading list.size()-1-i walks back from the newest row. Once i passes the start of the
		// list the get throws and the loop stops, so a list of 3 yields 3 entries.
		listLasttimes = new ArrayList<SleepTrendsData>();
		
		for(int i=0;i<7;i++)
		{
			try{
				listLasttimes.add((SleepTrendsData) list.get(list.size()-1-i));
				}catch(Exception e){
					Log.v(TAG,"StartListIndexOutOfBoundsException");
					break;
					}
		}
		
		return listLasttimes;
	}

	// 最近一次睡眠，无数据时为null
	public SleepTrendsData getLastSleepTrends()
	{
		// The newest row is the last element because initData keeps ascending end-time order.
		if(list.size()==0)
			return null;
		return (SleepTrendsData) list.get(list.size()-1);
	}
	
	public String[] getHandLandLastDatagetLastTimesSleepTrend()
	{
		// Refreshes listLasttimes so the scan below sees the current newest rows.
		getLastTimesSleepTrend();
		String[] handLandLastData = new String[3];
		int hand=0;
		int  land=0;

		//getHand
		try{
			// hand starts at the number before '%' in the newest row and ends as the minimum; land
			// starts at 0 and ends as the maximum. For example, efficiencies 80%, 95% and 70% give
			// land 95 and hand 70.
			hand = Integer.parseInt(((SleepTrendsData) listLasttimes.get(0)).getSleepTrendsEfficiency().split("%")[0]);
		    }catch(Exception e){Log.v(TAG,"HandOutOfIndexException");}
		
		//getLand&Hand
		for(int i=listLasttimes.size()-1;i>=0;i--)
		{
			if( Integer.parseInt(((SleepTrendsData) listLasttimes.get(i)).getSleepTrendsEfficiency().split("%")[0]) > land)
			{
			  land = Integer.parseInt(((SleepTrendsData) listLasttimes.get(i)).getSleepTrendsEfficiency().split("%")[0]);
			}
			if( Integer.parseInt(((SleepTrendsData) listLasttimes.get(i)).getSleepTrendsEfficiency().split("%")[0]) < hand)
			{
				hand = Integer.parseInt(((SleepTrendsData) listLasttimes.get(i)).getSleepTrendsEfficiency().split("%")[0]);
			}
		}

		try{
			// With no rows all three slots are "0%". Otherwise slot 0 is the newest efficiency as
			// stored, with its '%', and slots 1 and 2 are the maximum and minimum as bare numbers.
			if(list.size()==0)
			{
				handLandLastData[0] = "0%";
				handLandLastData[1] = "0%";
				handLandLastData[2] = "0%";
			}
			else
			{
				handLandLastData[0] = ((SleepTrendsData) list.get(list.size()-1)).getSleepTrendsEfficiency();
				handLandLastData[1] = String.valueOf(land);
				handLandLastData[2] = String.valueOf(hand);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return handLandLastData;
	}

	public DataBaseOperator getDb() {
		return db;
	}

	public void setDb(DataBaseOperator db) {
		this.db = db;
	}

	public void initData(DataBaseOperator db)//get算完的趋势资料
	{
		list = new ArrayList<SleepTrendsData>();

		Cursor curSleepTrends = db.selectData("TB_AmslResult", null, "ihealthCloud='" + String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'" + "order by TB_amslSleepEndTime");
		
		if(curSleepTrends!=null)
		{
			curSleepTrends.moveToFirst();
			
			String aa = "curSleepTrends.getCount() = "+curSleepTrends.getCount();
			

			if(curSleepTrends.getCount()!=0)
			{
				String bb = "DataId = "+curSleepTrends.getString(curSleepTrends.getColumnIndex("TB_amslDataID"));
				String cc = "TIME = "+curSleepTrends.getString(curSleepTrends.getColumnIndex("TB_amslSleepEndTime"));

			}
		}
		
		int deepSleep;
		int fallSleep;
		int totalSleep;
		int awake;
		String date;
		String totalSleepTime;
		String percent,totalSleepTimeRank;
		String ESP;

		curSleepTrends.moveToFirst();
		while(!curSleepTrends.isAfterLast())
		{
			
				deepSleep = curSleepTrends.getInt(curSleepTrends.getColumnIndex("TB_amslDeepSleep"))*60/12;
				fallSleep = curSleepTrends.getInt(curSleepTrends.getColumnIndex("TB_amslFallSleep"))*60/12;
				totalSleep = curSleepTrends.getInt(curSleepTrends.getColumnIndex("TB_amslSleep"))*60/12;
				awake = curSleepTrends.getInt(curSleepTrends.getColumnIndex("TB_amslAwake"))*60/12;
				// Only the date part of the end time, before the space, is kept.
				date=curSleepTrends.getString(curSleepTrends.getColumnIndex("TB_amslSleepEndTime")).split(" ")[0];
				
				// A zero total would divide by zero, so both values are set to "0", without a
				// percent sign.
				if((deepSleep+totalSleep+awake)==0)
				{
					percent = "0";
					totalSleepTimeRank = "0";
				}
				else
				{
				// percent is the share of deep plus sleep minutes in all minutes, and
				// totalSleepTimeRank is what remains of 100. For example, 360 of 390 minutes gives
				// "92%" and "8%".
				percent = String.valueOf((deepSleep+totalSleep)*100/(deepSleep+totalSleep+awake))+"%";
				totalSleepTimeRank = String.valueOf(100-((deepSleep+totalSleep)*100/(deepSleep+totalSleep+awake)))+"%";
				}

				try{
				// Unlike percent, this divisor subtracts the time taken to fall asleep. A zero
				// divisor is caught and gives "0%".
				ESP = String.valueOf((deepSleep+totalSleep)*100/(deepSleep+totalSleep+awake-fallSleep))+"%";
				}catch(Exception e){
					ESP = "0%";
					Log.v(TAG,"计算睡眠品质发生除以0");
				}

					
				// Total minutes as a plain number, for example "390".
				totalSleepTime = String.valueOf(deepSleep+totalSleep+awake);
				
				
				list.add(new SleepTrendsData(ESP,totalSleepTimeRank,percent,date,totalSleepTime));
				curSleepTrends.moveToNext();
		}
			curSleepTrends.close();
	}

}
