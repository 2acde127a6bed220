package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AMALDataList
{

	final CommCloud cloud;
	public long TS;
	public CommCloud$AmalDataItem[] arrayAMALItem;

	public CommCloud$AMALDataList(CommCloud cloud)
	{
		this.cloud = cloud;
		TS = 0;
		arrayAMALItem = null;
	}
}
