/*
 * Holds one sleep-level reading as a plain mutable bean: the level, capture time, time zone,
 * change type, cloud timestamp, time-section ID, device identity, location and account. It is
 * filled by the all-fields constructor or by the no-arg constructor plus setters, read back
 * through getters and printed by toString. No method validates or derives any field.
 */
package brivaza.androidnin.DB;

import java.util.Date;

public class Data_TB_SleepResult {
	private String amsDataID;				//数据ID
	private String amsTimeSectionID;		//时间段ID
	private String amsmDeviceID;			//设备号
	private String amsDeviceSource;		//数据来源
	private String iHealthCloud;			//iHealth账号
	private int 	amsSleepLevel;			//睡眠等级
	private Date 	amsTimeStamp;			//睡眠数据采集时间
	private int 	amsTimeZone;			//时区
	private int 	amsChangeType;			//数据生成方式	0-原始，1-修改，2-删除
	private long 	amsTS;					//文字时间戳（云端）
	private float 	amsLat;				//纬度坐标
	private float 	amsLon;				//经度坐标

	/**
	 * Every String field gets an empty-string default here, including the time-section ID, unlike
	 * in the day report's no-arg constructor. amsTimeStamp stays null and the numeric fields start
	 * at 0.
	 */
	public Data_TB_SleepResult() {
		super();
		this.amsDataID	= new String();
		this.amsTimeSectionID = new String();
		this.amsmDeviceID = new String();
		this.amsDeviceSource = new String();
		this.iHealthCloud = new String();
	}

	/**
	 * The first two parameters are the ID and the sleep level, so the order does not follow field
	 * order. Lat and lon are adjacent floats and easy to swap. The Date is kept by reference, and
	 * a null String passed here stays null.
	 */
	public Data_TB_SleepResult(String amsDataID, int amsSleepLevel,
			String amsTimeSectionID, Date amsTimeStamp, int amsTimeZone,
			int amsChangeType, long amsTS, String amsmDeviceID,
			String amsDeviceSource, float amsLat, float amsLon,
			String iHealthCloud) {
		super();
		this.amsDataID = amsDataID;
		this.amsSleepLevel = amsSleepLevel;
		this.amsTimeSectionID = amsTimeSectionID;
		this.amsTimeStamp = amsTimeStamp;
		this.amsTimeZone = amsTimeZone;
		this.amsChangeType = amsChangeType;
		this.amsTS = amsTS;
		this.amsmDeviceID = amsmDeviceID;
		this.amsDeviceSource = amsDeviceSource;
		this.amsLat = amsLat;
		this.amsLon = amsLon;
		this.iHealthCloud = iHealthCloud;
	}

	public int getAmsChangeType() {
		return amsChangeType;
	}

	public String getAmsDataID() {
		return amsDataID;
	}

	public String getAmsDeviceSource() {
		return amsDeviceSource;
	}

	public float getAmsLat() {
		return amsLat;
	}

	public float getAmsLon() {
		return amsLon;
	}

	public int getAmsSleepLevel() {
		return amsSleepLevel;
	}

	public long getAmsTS() {
		return amsTS;
	}

	public String getAmsTimeSectionID() {
		return amsTimeSectionID;
	}

	public Date getAmsTimeStamp() {
		return amsTimeStamp;
	}

	public int getAmsTimeZone() {
		return amsTimeZone;
	}

	public String getAmsmDeviceID() {
		return amsmDeviceID;
	}

	public String getiHealthCloud() {
		return iHealthCloud;
	}

	/**
	 * Accepts any int, not only the change codes listed on the field.
	 */
	public void setAmsChangeType(int amsChangeType) {
		this.amsChangeType = amsChangeType;
	}

	public void setAmsDataID(String amsDataID) {
		this.amsDataID = amsDataID;
	}

	public void setAmsDeviceSource(String amsDeviceSource) {
		this.amsDeviceSource = amsDeviceSource;
	}

	public void setAmsLat(float amsLat) {
		this.amsLat = amsLat;
	}

	public void setAmsLon(float amsLon) {
		this.amsLon = amsLon;
	}

	/**
	 * Stores any int; this class enforces no range of sleep levels.
	 */
	public void setAmsSleepLevel(int amsSleepLevel) {
		this.amsSleepLevel = amsSleepLevel;
	}

	public void setAmsTS(long amsTS) {
		this.amsTS = amsTS;
	}

	public void setAmsTimeSectionID(String amsTimeSectionID) {
		this.amsTimeSectionID = amsTimeSectionID;
	}

	/**
	 * Keeps the caller's Date object itself rather than a copy.
	 */
	public void setAmsTimeStamp(Date amsTimeStamp) {
		this.amsTimeStamp = amsTimeStamp;
	}

	public void setAmsTimeZone(int amsTimeZone) {
		this.amsTimeZone = amsTimeZone;
	}

	public void setAmsmDeviceID(String amsmDeviceID) {
		this.amsmDeviceID = amsmDeviceID;
	}

	public void setiHealthCloud(String iHealthCloud) {
		this.iHealthCloud = iHealthCloud;
	}

	/**
	 * Null Strings and a null timestamp print as "null". The Date prints in the JVM default time
	 * zone, regardless of amsTimeZone.
	 */
	@Override
	public String toString() {
		return "Data_TB_SleepResult [amsDataID=" + amsDataID
				+ ", amsSleepLevel=" + amsSleepLevel + ", amsTimeSectionID="
				+ amsTimeSectionID + ", amsTimeStamp=" + amsTimeStamp
				+ ", amsTimeZone=" + amsTimeZone + ", amsChangeType="
				+ amsChangeType + ", amsTS=" + amsTS + ", amsmDeviceID="
				+ amsmDeviceID + ", amsDeviceSource=" + amsDeviceSource
				+ ", amsLat=" + amsLat + ", amsLon=" + amsLon
				+ ", iHealthCloud=" + iHealthCloud + "]";
	}


}
