package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AmslDataItem
{

	final CommCloud cloud;
	public String amslDataID;
	public int amslAwake;
	public int amslDeepSleep;
	public int amslFallSleep;
	public int amslSleep;
	public String amslCity;
	public String amslWeather;
	public String amslTimeStamp;
	public int amslTimeZone;
	public CommCloud$Comment amslComment;
	public int amslChangeType;
	public long amslTS;
	public String amslmDeviceID;
	public String amslDeviceSource;
	public int amslAwakenTimes;
	public String amslSleepStartTime;
	public String amslSleepEndTime;
	public String amslTimeSectionID;
	public float amslLat;
	public float amslLon;
	public String iHealthCloud;
	public int amslNap;
	public CommCloud$AmslDataItem(CommCloud cloud)
	{
		this.cloud = cloud;
		amslDataID=new String();
		amslAwake=0;
		amslDeepSleep=0;
		amslFallSleep=0;
		amslSleep=0;
		amslCity=new String();
		amslWeather=new String();
		amslTimeStamp=new String();
		amslTimeZone=0;
		amslComment=new CommCloud$Comment(cloud);
		amslChangeType=0;
		amslTS=0;
		amslmDeviceID=new String();
		amslDeviceSource=new String();
		amslAwakenTimes=0;
		amslSleepStartTime=new String();
		amslSleepEndTime=new String();
		amslTimeSectionID=new String();
		amslLat=0;
		amslLon=0;
		iHealthCloud=new String();
		amslNap=0;
	}
}
