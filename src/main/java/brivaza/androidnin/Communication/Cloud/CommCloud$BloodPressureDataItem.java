package brivaza.androidnin.Communication.Cloud;

public class CommCloud$BloodPressureDataItem
{

	final CommCloud cloud;
	public int bpl;
	public float hp;
	public int hr;
	public int isArr;
	public float lp;
	public float lat;
	public float lon;
	public String dataID;
	public int lenWL;// Word List Array length |int|
	public String[] wl;// 保留字段 |string[]|
	public int measureType;// 0x00 = Non-Sleep Mode, 0x01 = Sleep Mode
							// |int|
	public String mDate;// 测量日期 |string yyyyMMdd|
	public String mTime;// 测量时间 |string HH:mm|
	public String note;// 数据注释 |string|
	public int changeType;// 数据更改类型(4bytes) |int|
	public long TS;
	public String deviceID;// 设备ID |string|
	public String deviceType;
	public String mDeviceID;

	public CommCloud$BloodPressureDataItem(CommCloud cloud)
	{
		this.cloud = cloud;
		bpl = 0;
		hp = 0;
		hr = 0;
		isArr = 0;
		lp = 0;

		lat = 0;
		lon = 0;
		dataID = new String();

		lenWL = 0;
		wl = null;
		measureType = 0;
		mDate = new String();
		mTime = new String();
		note = new String();
		changeType = 0;
		TS = 0;
		deviceID = new String();
		deviceType=new String();
		mDeviceID = new String();

	}

}
