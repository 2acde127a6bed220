/*
 * Turns every stored sleep session of the current user into display rows for a history list.
 * initData queries TB_AmslResult for rows whose iHealthCloud matches Method.currentUser, ordered
 * by sleep end time, then walks the cursor from last to first so the list holds the latest session
 * first. For each row it turns the end timestamp into weekday, day and year.month labels, scales
 * the stored counts to minutes, and derives an hours/minutes total and a quality percentage.
 * getAllSleepHistorys returns null until initData has run.
 */
package brivaza.androidnin.Menu.Sleep_DB.util;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepHistoryData;
import brivaza.androidnin.Menu.Sleep_DB.SleepTrendsData;
import brivaza.androidnin.Menu.baseView.Method;

public class SleepHistoryDataUtil 
{
	private String TAG="SleepHistoryDataUtil";
	private DataBaseOperator db;//要连线资料库
	private ArrayList list ;
	private String[] weeks={"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};//一星期的英文缩写
	private Cursor curSleepHistorys;//查询后的数结果集
	
	public ArrayList getAllSleepHistorys()//获取记录
	{
		return list;
	}

	public DataBaseOperator getDb() {
		return db;
	}

	public void setDb(DataBaseOperator db) {
		this.db = db;
	}

	public void initData(DataBaseOperator sql)//初始化数据到list
	{
		list = new ArrayList<SleepHistoryData>();
		
		// The user id is written as an SQL string literal, with each single quote doubled so it
		// cannot end the literal early.
		curSleepHistorys = sql.selectData("TB_AmslResult", null, "iHealthCloud='" + String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'" + "order by TB_amslSleepEndTime");
		
		if(curSleepHistorys!=null)
		{
			curSleepHistorys.moveToFirst();
			
			String aa = "curSleepTrends.getCount() = "+curSleepHistorys.getCount();

			if(curSleepHistorys.getCount()!=0)
			{
				String bb = "DataId = "+curSleepHistorys.getString(curSleepHistorys.getColumnIndex("TB_amslDataID"));
				String cc = "TIME = "+curSleepHistorys.getString(curSleepHistorys.getColumnIndex("TB_amslTimeStamp"));

			}
		}
		
		Integer day_start;
		Integer hour_start, minute_start;
		Integer day_stop;
		Integer hour_stop, minute_stop;
		int deepSleep;
		int fallSleep;
		int totalSleep;
		int awake;
		int awakenTimes;
		int day_of_week;
		String dayToWeek,day;
		String date;
		String totalSleepTime,totalAwakeTime;
		String percent;
		// Walking backwards from the last row reverses the ascending end-time order, so index 0 of
		// list is the newest session.
		curSleepHistorys.moveToLast();
		while(!curSleepHistorys.isBeforeFirst())
		{
				SleepTrendsData curSleepTrTemp = new SleepTrendsData();				

				
				String sleepstarttime = curSleepHistorys.getString(curSleepHistorys.getColumnIndex("TB_amslSleepStartTime"));
				Log.d(TAG,"sleepstarttime:"+sleepstarttime);
				
				String sleepstoptime = curSleepHistorys.getString(curSleepHistorys.getColumnIndex("TB_amslSleepEndTime"));
				Log.d(TAG,"sleepstoptime:"+sleepstoptime);

				// Timestamps are expected as "yyyy-MM-dd HH:mm...". Splitting on the space gives
				// the date and time parts, which are split again on '-' and ':'. Any other layout
				// throws from the array indexing or from parseInt.
				hour_start = Integer.parseInt(sleepstarttime.split(" ")[1].split(":")[0]);
				minute_start = Integer.parseInt(sleepstarttime.split(" ")[1].split(":")[1]);
				day_start = Integer.parseInt(sleepstarttime.split(" ")[0].split("-")[2]);
				
				hour_stop = Integer.parseInt(sleepstoptime.split(" ")[1].split(":")[0]);
				minute_stop = Integer.parseInt(sleepstoptime.split(" ")[1].split(":")[1]);
				int year = Integer.parseInt(sleepstoptime.split(" ")[0].split("-")[0]);
				int month = Integer.parseInt(sleepstoptime.split(" ")[0].split("-")[1]);
				day_stop = Integer.parseInt(sleepstoptime.split(" ")[0].split("-")[2]);
				
				// January and February are counted as months 13 and 14 of the previous year, which
				// gives 26 and 8 (2*13 and 3*14/5) and 28 and 9 (2*14 and 3*15/5). Example
				// 2024-03-01: 1 + 6 + 2 + 2024 + 506 - 20 + 5 = 2524, and 2524 % 7 = 4, which maps
				// below to weeks[5], "Fri".
				if(month==1)
			    {day_of_week =  (day_stop + 26 + 8 + (year - 1) + (year - 1) / 4 - (year - 1) / 100 + (year - 1) / 400) % 7;}
				else if(month==2)
			    {day_of_week =  (day_stop + 28 + 9 + (year - 1) + (year - 1) / 4 - (year - 1) / 100 + (year - 1) / 400) % 7;}
				else
			    {day_of_week =  (day_stop + 2 * month + 3 * (month + 1) / 5 + year + year / 4 - year / 100 + year / 400) % 7;}//读取week
				
				// Each stored count is multiplied by 60 and then divided by 12, which is a factor
				// of 5 with no rounding loss. The results are then treated as minutes.
				deepSleep = curSleepHistorys.getInt(curSleepHistorys.getColumnIndex("TB_amslDeepSleep"))*60/12;
				Log.d(TAG,"deepSleep:"+deepSleep);

				fallSleep = curSleepHistorys.getInt(curSleepHistorys.getColumnIndex("TB_amslFallSleep"))*60/12;
				Log.d(TAG,"fallSleep:"+fallSleep);
				
				totalSleep = curSleepHistorys.getInt(curSleepHistorys.getColumnIndex("TB_amslSleep"))*60/12;
				Log.d(TAG,"sleep:"+totalSleep);
				
				awake = curSleepHistorys.getInt(curSleepHistorys.getColumnIndex("TB_amslAwake"))*60/12;
				awakenTimes = curSleepHistorys.getInt(curSleepHistorys.getColumnIndex("TB_amslAwakenTimes"));
				Log.d(TAG,"awake:"+awake);
				Log.d(TAG,"week:"+day_of_week);
				
				// the formula counts from Monday (0), weeks starts at Sunday
				dayToWeek=weeks[(day_of_week+1)%7];
				// Days below 10 get a leading zero, so 7 becomes "07". The month in date is not
				// padded, so March 2024 gives "2024.3".
				day = day_stop<10?("0"+String.valueOf(day_stop)):String.valueOf(day_stop);
				// These are the hours and leftover minutes of deep, sleep and awake minutes
				// together. For example, 120 + 240 + 30 = 390 gives "6" and "30".
				totalSleepTime = String.valueOf((deepSleep+totalSleep+awake)/60);
				totalAwakeTime = String.valueOf((deepSleep+totalSleep+awake)%60);
				date= String.valueOf(year)+"."+String.valueOf(month);

				// This is the share of sleep in the time after falling asleep. With 120 deep, 240
				// sleep, 30 awake and 30 falling, 36000/360 gives "100%". A zero divisor throws
				// ArithmeticException and is caught here as "0%".
				try{
					percent = String.valueOf((deepSleep+totalSleep)*100/(deepSleep+totalSleep+awake-fallSleep))+"%";
					}catch(Exception e){
						percent = "0%";
						Log.v(TAG,"計算睡眠品質發生除以0");
					}
				
				Log.v(TAG,"OUT");
				list.add(
						new SleepHistoryData(		

							dayToWeek,
							day,
							
							date,
							totalSleepTime,
							totalAwakeTime,
							
							percent
				
											));
				// Stepping back past row 0 makes isBeforeFirst true and ends the loop.
				curSleepHistorys.moveToPrevious();
				
		}
	}

}
