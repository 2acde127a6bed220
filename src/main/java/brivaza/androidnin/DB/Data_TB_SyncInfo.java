/*
 * Groups one account's sync marks: an overall mark and one mark per data category. Most marks are
 * long values, and the two daily marks are Date objects. The class only stores and returns them,
 * so the meaning and units of the long values are left to callers.
 */
package brivaza.androidnin.DB;

import java.util.Date;

public class Data_TB_SyncInfo {
	private String 	iHealthID;
	private long 	SyncTime;		//全部数据的同步时间
	private long 	BPDSyncTime;	//血压Data 的同步时间
	private long 	WDSyncTime;		//体重Data 的同步时间
	private long 	AMASyncTime;	//运动Activity 的同步时间
	private long 	AMALSyncTime;	//运动Item 的同步时间
	private long 	AMSSyncTime;	//睡眠Report 的同步时间
	private long 	AMSCSyncTime;	//睡眠Result 的同步时间
	private Date	AM_A_SyncTime;	//每日运动 的同步时间
	private Date	AM_S_SyncTime;	//每日睡眠 的同步时间
	
	
	/**
	 * Only iHealthID gets a non-null default (an empty string). Every long mark starts at 0 and
	 * both Date marks start as null, so code reading a never-set record must handle those null
	 * dates.
	 */
	public Data_TB_SyncInfo() {
		super();
		this.iHealthID 		=	new String();
	}
	
	/**
	 * Each parameter differs from its field only in the case of its first letter (syncTime versus
	 * SyncTime), which is why the bare field names on the left assign the fields without this.
	 * Renaming a parameter to match its field exactly would turn that line into a self-assignment
	 * that leaves the field at its default.
	 */
	public Data_TB_SyncInfo(String iHealthID, long syncTime, long bPDSyncTime,
			long wDSyncTime, long aMASyncTime, long aMALSyncTime,
			long aMSSyncTime, long aMSCSyncTime, Date aM_A_SyncTime,
			Date aM_S_SyncTime) {
		super();
		this.iHealthID = iHealthID;
		SyncTime = syncTime;
		BPDSyncTime = bPDSyncTime;
		WDSyncTime = wDSyncTime;
		AMASyncTime = aMASyncTime;
		AMALSyncTime = aMALSyncTime;
		AMSSyncTime = aMSSyncTime;
		AMSCSyncTime = aMSCSyncTime;
		AM_A_SyncTime = aM_A_SyncTime;
		AM_S_SyncTime = aM_S_SyncTime;
	}
	public long getAMALSyncTime() {
		return AMALSyncTime;
	}
	public long getAMASyncTime() {
		return AMASyncTime;
	}
	public long getAMSCSyncTime() {
		return AMSCSyncTime;
	}
	public long getAMSSyncTime() {
		return AMSSyncTime;
	}
	/**
	 * Returns the stored Date object itself, so mutating the result changes this record.
	 */
	public Date getAM_A_SyncTime() {
		return AM_A_SyncTime;
	}
	public Date getAM_S_SyncTime() {
		return AM_S_SyncTime;
	}
	public long getBPDSyncTime() {
		return BPDSyncTime;
	}
	public long getSyncTime() {
		return SyncTime;
	}
	public long getWDSyncTime() {
		return WDSyncTime;
	}
	public String getiHealthID() {
		return iHealthID;
	}
	public void setAMALSyncTime(long aMALSyncTime) {
		AMALSyncTime = aMALSyncTime;
	}
	public void setAMASyncTime(long aMASyncTime) {
		AMASyncTime = aMASyncTime;
	}
	public void setAMSCSyncTime(long aMSCSyncTime) {
		AMSCSyncTime = aMSCSyncTime;
	}
	public void setAMSSyncTime(long aMSSyncTime) {
		AMSSyncTime = aMSSyncTime;
	}
	public void setAM_A_SyncTime(Date aM_A_SyncTime) {
		AM_A_SyncTime = aM_A_SyncTime;
	}
	public void setAM_S_SyncTime(Date aM_S_SyncTime) {
		AM_S_SyncTime = aM_S_SyncTime;
	}
	public void setBPDSyncTime(long bPDSyncTime) {
		BPDSyncTime = bPDSyncTime;
	}
	public void setSyncTime(long syncTime) {
		SyncTime = syncTime;
	}
	public void setWDSyncTime(long wDSyncTime) {
		WDSyncTime = wDSyncTime;
	}
	public void setiHealthID(String iHealthID) {
		this.iHealthID = iHealthID;
	} 
	
	
	
	

}
