package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AmsDataItem
{

	final CommCloud cloud;
	public String amsDataID;
	public int amsSleepLevel;
	public String amsTimeSectionID;
	public String amsTimeStamp;
	public int amsTimeZone;
	public int amsChangeType;
	public long amsTS;
	public String amsmDeviceID;
	public String amsDeviceSource;
	public float amsLat;
	public float amsLon;
	public String iHealthCloud;
	
	public CommCloud$AmsDataItem(CommCloud cloud)
	{
		this.cloud = cloud;
		amsDataID=new String();
		amsSleepLevel=0;
		amsTimeSectionID=new String();
		amsTimeStamp=new String();
		amsTimeZone=0;
		amsChangeType=0;
		amsTS=0;
		amsmDeviceID=new String();
		amsDeviceSource=new String();
		amsLat=0;
		amsLon=0;
		iHealthCloud=new String();
	}
}
