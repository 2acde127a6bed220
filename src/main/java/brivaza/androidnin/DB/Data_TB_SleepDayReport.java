/*
 * Holds one day's sleep summary as a plain mutable bean: several sleep-duration counters, an
 * awakening count, sleep start and end, location, weather and sync metadata. Callers fill it
 * either through the all-fields constructor or through the no-arg constructor followed by setters,
 * then read it back through getters. No method derives one field from another, so each field holds
 * exactly what was supplied. toString renders every field for logging.
 */
package brivaza.androidnin.DB;

import java.util.Date;

/**
 * The class does not override equals or hashCode, so two records with identical fields are still
 * distinct as map keys or set members. No setter validates its argument.
 */
public class Data_TB_SleepDayReport {
	private String amslDataID;				//数据ID
	private String amslCity;				//城市
	private String amslWeather;				//天气情况
	private String amslComment;				//评分
	private String amslmDeviceID;			//设备号
	private String amslDeviceSource;		//数据来源
	private String iHealthCloud;			//iHealth账号
	private int 	amslAwake;				//多少时间醒着
	private int 	amslDeepSleep;			//多少时间深睡
	private int 	amslFallSleep;			//多少时间浅睡
	private int 	amslSleep;				//总共 多少时间睡眠
	private Date 	amslTimeStamp;			//睡眠数据采集时间
	private int 	amslTimeZone;			//时区
	private int 	amslChangeType;			//数据生成方式	0-原始，1-修改，2-删除
	private long 	amslTS;					//文字时间戳（云端）
	private int 	amslAwakenTimes;		//统计醒来次数
	private Date	amslSleepStartTime;		//入睡时间
	private Date 	amslSleepEndTime;		//苏醒时间
	private String 	amslTimeSectionID;		//时间段ID
	private float 	amslLat;				//纬度坐标
	private float 	amslLon;				//经度坐标
	private int 	amslNap;				//睡眠是否为小睡 0-否 1-是
	private Date 	amslSyncTime;			//同步时间（服务器）


	/**
	 * Sets the seven String fields (ID, city, weather, comment, device ID, device source, account)
	 * to empty strings so they can be printed and compared without null checks. amslTimeSectionID
	 * is not among them and stays null. Every Date field stays null and the numeric fields start
	 * at 0.
	 */
	public Data_TB_SleepDayReport() {
		super();
		amslDataID	=	new String();
		amslCity	=	new String();
		amslWeather	=	new String();
		amslComment	=	new String();
		amslmDeviceID	=	new String();
		amslDeviceSource	=	new String();
		iHealthCloud	=	new String();
		
	}

	/**
	 * The parameter order differs from the field declaration order. Several int parameters sit
	 * next to each other (awake, deep, fall, total sleep), as do the two floats (lat, lon), so
	 * swapped arguments still compile; check positions when adding or reordering parameters. Date
	 * arguments are stored by reference, not copied, so a caller that later mutates one also
	 * changes this record. Strings get no defaults here, so a null argument stays null, unlike
	 * with the no-arg constructor.
	 */
	public Data_TB_SleepDayReport(String amslDataID, int amslAwake,
			int amslDeepSleep, int amslFallSleep, int amslSleep,
			String amslCity, String amslWeather, Date amslTimeStamp,
			int amslTimeZone, String amslComment, int amslChangeType, long amslTS,
			String amslmDeviceID, String amslDeviceSource, int amslAwakenTimes,
			Date amslSleepStartTime, Date amslSleepEndTime,
			String amslTimeSectionID, float amslLat, float amslLon,
			String iHealthCloud, int amslNap, Date amslSyncTime) {
		super();
		this.amslDataID = amslDataID;
		this.amslAwake = amslAwake;
		this.amslDeepSleep = amslDeepSleep;
		this.amslFallSleep = amslFallSleep;
		// The total is stored as given; nothing checks it against the sum of the other durations.
		this.amslSleep = amslSleep;
		this.amslCity = amslCity;
		this.amslWeather = amslWeather;
		this.amslTimeStamp = amslTimeStamp;
		this.amslTimeZone = amslTimeZone;
		this.amslComment = amslComment;
		this.amslChangeType = amslChangeType;
		this.amslTS = amslTS;
		this.amslmDeviceID = amslmDeviceID;
		this.amslDeviceSource = amslDeviceSource;
		this.amslAwakenTimes = amslAwakenTimes;
		this.amslSleepStartTime = amslSleepStartTime;
		this.amslSleepEndTime = amslSleepEndTime;
		this.amslTimeSectionID = amslTimeSectionID;
		this.amslLat = amslLat;
		this.amslLon = amslLon;
		this.iHealthCloud = iHealthCloud;
		this.amslNap = amslNap;
		this.amslSyncTime = amslSyncTime;
	}

	public int getAmslAwake() {
		return amslAwake;
	}

	public int getAmslAwakenTimes() {
		return amslAwakenTimes;
	}

	public int getAmslChangeType() {
		return amslChangeType;
	}

	public String getAmslCity() {
		return amslCity;
	}

	public String getAmslComment() {
		return amslComment;
	}

	public String getAmslDataID() {
		return amslDataID;
	}

	public int getAmslDeepSleep() {
		return amslDeepSleep;
	}

	public String getAmslDeviceSource() {
		return amslDeviceSource;
	}

	public int getAmslFallSleep() {
		return amslFallSleep;
	}

	public float getAmslLat() {
		return amslLat;
	}

	public float getAmslLon() {
		return amslLon;
	}

	public int getAmslNap() {
		return amslNap;
	}

	public int getAmslSleep() {
		return amslSleep;
	}

	public Date getAmslSleepEndTime() {
		return amslSleepEndTime;
	}

	public Date getAmslSleepStartTime() {
		return amslSleepStartTime;
	}

	public Date getAmslSyncTime() {
		return amslSyncTime;
	}

	public long getAmslTS() {
		return amslTS;
	}

	public String getAmslTimeSectionID() {
		return amslTimeSectionID;
	}

	public Date getAmslTimeStamp() {
		return amslTimeStamp;
	}

	public int getAmslTimeZone() {
		return amslTimeZone;
	}

	public String getAmslWeather() {
		return amslWeather;
	}

	public String getAmslmDeviceID() {
		return amslmDeviceID;
	}

	public String getiHealthCloud() {
		return iHealthCloud;
	}

	public void setAmslAwake(int amslAwake) {
		this.amslAwake = amslAwake;
	}

	public void setAmslAwakenTimes(int amslAwakenTimes) {
		this.amslAwakenTimes = amslAwakenTimes;
	}

	/**
	 * Any int is stored; nothing restricts it to the codes listed on the field.
	 */
	public void setAmslChangeType(int amslChangeType) {
		this.amslChangeType = amslChangeType;
	}

	public void setAmslCity(String amslCity) {
		this.amslCity = amslCity;
	}

	public void setAmslComment(String amslComment) {
		this.amslComment = amslComment;
	}

	public void setAmslDataID(String amslDataID) {
		this.amslDataID = amslDataID;
	}

	public void setAmslDeepSleep(int amslDeepSleep) {
		this.amslDeepSleep = amslDeepSleep;
	}

	public void setAmslDeviceSource(String amslDeviceSource) {
		this.amslDeviceSource = amslDeviceSource;
	}

	public void setAmslFallSleep(int amslFallSleep) {
		this.amslFallSleep = amslFallSleep;
	}

	public void setAmslLat(float amslLat) {
		this.amslLat = amslLat;
	}

	public void setAmslLon(float amslLon) {
		this.amslLon = amslLon;
	}

	/**
	 * Likewise, any int is accepted, not only 0 or 1.
	 */
	public void setAmslNap(int amslNap) {
		this.amslNap = amslNap;
	}

	public void setAmslSleep(int amslSleep) {
		this.amslSleep = amslSleep;
	}

	public void setAmslSleepEndTime(Date amslSleepEndTime) {
		this.amslSleepEndTime = amslSleepEndTime;
	}

	public void setAmslSleepStartTime(Date amslSleepStartTime) {
		this.amslSleepStartTime = amslSleepStartTime;
	}

	public void setAmslSyncTime(Date amslSyncTime) {
		this.amslSyncTime = amslSyncTime;
	}

	public void setAmslTS(long amslTS) {
		this.amslTS = amslTS;
	}

	public void setAmslTimeSectionID(String amslTimeSectionID) {
		this.amslTimeSectionID = amslTimeSectionID;
	}

	/**
	 * Stores the caller's Date object itself, so mutating that object afterwards changes this
	 * record's timestamp.
	 */
	public void setAmslTimeStamp(Date amslTimeStamp) {
		this.amslTimeStamp = amslTimeStamp;
	}

	public void setAmslTimeZone(int amslTimeZone) {
		this.amslTimeZone = amslTimeZone;
	}

	public void setAmslWeather(String amslWeather) {
		this.amslWeather = amslWeather;
	}

	public void setAmslmDeviceID(String amslmDeviceID) {
		this.amslmDeviceID = amslmDeviceID;
	}

	public void setiHealthCloud(String iHealthCloud) {
		this.iHealthCloud = iHealthCloud;
	}

	/**
	 * Lists fields in constructor-parameter order rather than declaration order. Null fields print
	 * as "null". Dates print through Date.toString in the JVM default time zone, not the zone held
	 * in amslTimeZone.
	 */
	@Override
	public String toString() {
		return "Data_TB_SleepDayReport [amslDataID=" + amslDataID
				+ ", amslAwake=" + amslAwake + ", amslDeepSleep="
				+ amslDeepSleep + ", amslFallSleep=" + amslFallSleep
				+ ", amslSleep=" + amslSleep + ", amslCity=" + amslCity
				+ ", amslWeather=" + amslWeather + ", amslTimeStamp="
				+ amslTimeStamp + ", amslTimeZone=" + amslTimeZone
				+ ", amslComment=" + amslComment + ", amslChangeType="
				+ amslChangeType + ", amslTS=" + amslTS + ", amslmDeviceID="
				+ amslmDeviceID + ", amslDeviceSource=" + amslDeviceSource
				+ ", amslAwakenTimes=" + amslAwakenTimes
				+ ", amslSleepStartTime=" + amslSleepStartTime
				+ ", amslSleepEndTime=" + amslSleepEndTime
				+ ", amslTimeSectionID=" + amslTimeSectionID + ", amslLat="
				+ amslLat + ", amslLon=" + amslLon + ", iHealthCloud="
				+ iHealthCloud + ", amslNap=" + amslNap + ", amslSyncTime="
				+ amslSyncTime + "]";
	}

	

	
}
