package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AMSLDataList
{

	final CommCloud cloud;
	public long TS;
	public CommCloud$AmslDataItem[] arrayAMSLItem;

	public CommCloud$AMSLDataList(CommCloud cloud)
	{
		this.cloud = cloud;
		TS = 0;
		arrayAMSLItem = null;
	}
}
