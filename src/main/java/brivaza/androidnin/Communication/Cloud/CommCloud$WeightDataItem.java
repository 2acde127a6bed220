package brivaza.androidnin.Communication.Cloud;

public class CommCloud$WeightDataItem
{

	final CommCloud cloud;
	public float bmi;
	public float boneValue;
	public float dci;
	public float fatValue;
	public float muscaleValue;
	public float lat;
	public float lon;
	public int source;// 0 weighing, 1 manual input
	public float waterValue;
	public float weightValue;
	public String dataID;
	public long TS;
	public String deviceID;
	public String deviceType;
	public String mDate;
	public String mTime;
	public String note;
	public int changeType;
	public int visceraFatLevel;
	public String mDeviceID;

	public CommCloud$WeightDataItem(CommCloud cloud)
	{
		this.cloud = cloud;
		bmi = 0;
		boneValue = 0;
		dci = 0;
		fatValue = 0;
		muscaleValue = 0;

		lat = 0;
		lon = 0;
		source = 0;
		waterValue = 0;
		weightValue = 0;

		dataID = new String();
		TS = 0;
		deviceID = new String();
		deviceType = new String();
		mDate = new String();

		mTime = new String();
		note = new String();
		changeType = 0;
		visceraFatLevel = 0;
		mDeviceID = new String();

	}
}
