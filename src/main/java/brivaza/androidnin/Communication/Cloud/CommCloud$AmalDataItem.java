package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AmalDataItem
{

	final CommCloud cloud;
	public String amalDataID;
	public float amalCalories;
	public int amalStepLength;
	public int amalSteps;
	public int amalPlanSteps;
	public float amalPlanCalories;
	public String amalCity;
	public String amalWeather;
	public String amalTimeStamp;
	public int amalTimeZone;
	public CommCloud$Comment amalComment;
	public int amalChangeType;
	public long amalTS;
	public String amalmDeviceID;
	public String amalDeviceSource;
	public float amalLat;
	public float amalLon;
	public String iHealthCloud;

	public CommCloud$AmalDataItem(CommCloud cloud)
	{
		this.cloud = cloud;
		amalDataID=new String();
		amalCalories=0;
		amalStepLength=0;
		amalSteps=0;
		amalPlanSteps=0;
		amalPlanCalories=0;
		amalCity=new String();
		amalWeather=new String();
		amalTimeStamp=new String();
		amalTimeZone=0;
		amalComment=new CommCloud$Comment(cloud);
		amalChangeType=0;
		amalTS=0;
		amalmDeviceID=new String();
		amalDeviceSource=new String();
		amalLat=0;
		amalLon=0;
		iHealthCloud=new String();
	}
}
