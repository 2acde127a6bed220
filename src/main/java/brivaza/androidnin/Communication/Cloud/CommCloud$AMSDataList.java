package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AMSDataList
{

	final CommCloud cloud;
	public long TS;
	public CommCloud$AmsDataItem[] arrayAMSItem;

	public CommCloud$AMSDataList(CommCloud cloud)
	{
		this.cloud = cloud;
		TS = 0;
		arrayAMSItem = null;
	}
}
