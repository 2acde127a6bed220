package brivaza.androidnin.Communication.Cloud;

public class CommCloud$WeightData
{

	final CommCloud cloud;
	public long TS;
	public CommCloud$WeightDataItem[] arrayWDItem;

	public CommCloud$WeightData(CommCloud cloud)
	{

		this.cloud = cloud;
		TS = 0;
		arrayWDItem = null;

	}
}
