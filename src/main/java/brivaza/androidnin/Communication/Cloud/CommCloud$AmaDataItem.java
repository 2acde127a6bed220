package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AmaDataItem
{

	final CommCloud cloud;
	public String amaDataID;
	public float amaCalories;
	public int amaStepLength;
	public int amaSteps;
	public int amaSunCalories;
	public int amaSunSteps;
	public String amaTimeStamp;
	public int amaTimeZone;
	public int amaChangeType;
	public long amaTS;
	public String amamDeviceID;
	public String amaDeviceSource;
	public float amaLat;
	public float amaLon;
	public String iHealthCloud;

	public CommCloud$AmaDataItem(CommCloud cloud)
	{
		this.cloud = cloud;
		amaDataID=new String();
		amaCalories=0;
		amaStepLength=0;
		amaSteps=0;
		amaSunCalories=0;
		amaSunSteps=0;
		amaTimeStamp=new String();
		amaTimeZone=0;
		amaChangeType=0;
		amaTS=0;
		amamDeviceID=new String();
		amaDeviceSource=new String();
		amaLat=0;
		amaLon=0;
		iHealthCloud=new String();
	}
}
