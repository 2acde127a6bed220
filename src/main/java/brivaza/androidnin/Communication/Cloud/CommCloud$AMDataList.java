package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AMDataList
{

	final CommCloud cloud;
	public CommCloud$AMADataList AMA;
	public CommCloud$AMALDataList AMAL;
	public CommCloud$AMSDataList AMS;

	public CommCloud$AMDataList(CommCloud cloud)
	{
		this.cloud = cloud;
		AMA=new CommCloud$AMADataList(cloud);
		AMAL=new CommCloud$AMALDataList(cloud);
		AMS=new CommCloud$AMSDataList(cloud);
	}
}
