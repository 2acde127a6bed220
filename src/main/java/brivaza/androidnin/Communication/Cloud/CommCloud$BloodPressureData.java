package brivaza.androidnin.Communication.Cloud;

public class CommCloud$BloodPressureData
{

	final CommCloud cloud;
	public long TS;
	public CommCloud$BloodPressureDataItem[] arrayBPDItem;

	public CommCloud$BloodPressureData(CommCloud cloud)
	{
		this.cloud = cloud;
		TS = 0;
		arrayBPDItem = null;
	}
}
