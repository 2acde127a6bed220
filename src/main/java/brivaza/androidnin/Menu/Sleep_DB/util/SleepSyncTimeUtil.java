/*
 * Records and reads the current user's last sync time in TB_DefaultUser, keyed by iHealthID.
 * addSyncTime sets the two isTSChangeWhenSync flags in AppsDeviceParameters from the timer-cloud
 * flags and then calls syncTime. syncTime either inserts a row with both sync times set to now or,
 * if a row already exists, overwrites AM_A_SyncTime and AM_S_SyncTime with the current time.
 * getSyncTime reads AM_A_SyncTime back. Both need the db passed to the one-argument constructor,
 * because the no-argument one leaves it null.
 */
package brivaza.androidnin.Menu.Sleep_DB.util;

import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_SyncInfo;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

public class SleepSyncTimeUtil 
{
	private String TAG="SleepSyncTimeUtil";

	
	DataBaseOperator db;
	
	public SleepSyncTimeUtil() 
	{
		super();
	}
	public SleepSyncTimeUtil(DataBaseOperator db) 
	{
		super();
		this.db = db;
	}
	
	private void syncTime()
	{
    	Boolean isAdd= false;
    	Boolean isUpdate= false;
	        
        Cursor cur = db.selectData("TB_DefaultUser", null, "iHealthID = '"+String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'");

		// When no row exists for this user, a new record is added with both times set to now;
		// otherwise both columns are rewritten.
		if(cur==null||cur.getCount()==0)
        {
            Data_TB_SyncInfo data = new Data_TB_SyncInfo();
            data.setiHealthID(Method.currentUser.getiHealthCloud());
            data.setAM_A_SyncTime(new Date());
            data.setAM_S_SyncTime(new Date());
            isAdd=db.addData("TB_DefaultUser", data);
        }
        else
        {
        	// Formatted as "yyyy-MM-dd HH:mm:ss" in the default time zone.
        	String syncTime = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss").format(new Date());
        	db.updateData("TB_DefaultUser", "iHealthID = '"+String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'", "AM_A_SyncTime = '"+syncTime+"'");
        	// isUpdate holds the result of this second update only; the result of the first one is
        	// not checked.
        	isUpdate= db.updateData("TB_DefaultUser", "iHealthID = '"+String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'", "AM_S_SyncTime = '"+syncTime+"'");
        }

        if(isAdd)
        {	
			Log.d(TAG, "資料新增成功");
		}else{
			Log.d(TAG, "資料新增失敗");
		}
        if(isUpdate)
        {	
			Log.d(TAG, "資料更新成功");
		}else{
			Log.d(TAG, "資料更新失敗");
		}
        
		cur.close();
	}
	
	public void addSyncTime()
	{
	      // The non-short-circuit | evaluates both flags. If either is set, both change flags
	      // become true, otherwise both become false, and syncTime runs in either case.
	      if(AppsDeviceParameters.isTimerCloud_AM |AppsDeviceParameters.isTimerCloud_AMSC )
	      {
	    	  AppsDeviceParameters.isTSChangeWhenSync_AM=true;
	    	  AppsDeviceParameters.isTSChangeWhenSync_AMSC=true;
	    	  syncTime();
	      }
	      else
	      {
	    	  AppsDeviceParameters.isTSChangeWhenSync_AM=false;
	    	  AppsDeviceParameters.isTSChangeWhenSync_AMSC=false;
	    	  syncTime();
	      }
	}
	
	public String getSyncTime()
	{
		String aa = null;
		Cursor result = db.selectData("TB_DefaultUser", null, "iHealthID = '"+String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"'");
		// On an empty result moveToFirst fails and getString then throws, so the catch leaves the
		// returned value null.
		result.moveToFirst();
		try{
			Log.v(TAG,"getSyncTime(): "+result.getString(result.getColumnIndex("AM_A_SyncTime")));
			aa = result.getString(result.getColumnIndex("AM_A_SyncTime"));
			
		}catch(Exception e)
		{
			Log.v(TAG,"no sync time");
		}
		return aa;
	}
}
