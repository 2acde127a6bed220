package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AMADataList
{

	final CommCloud cloud;
	public long TS;
	public CommCloud$AmaDataItem[] arrayAMAItem;

	public CommCloud$AMADataList(CommCloud cloud)
	{
		this.cloud = cloud;
		TS = 0;
		arrayAMAItem = null;
	}
}
