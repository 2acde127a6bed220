package brivaza.androidnin.Communication.Cloud;

public class CommCloud$AMSCList
{

	final CommCloud cloud;
	public CommCloud$AMSLDataList AMSL;

	public CommCloud$AMSCList(CommCloud cloud)
	{
		this.cloud = cloud;
		AMSL=new CommCloud$AMSLDataList(cloud);
	}
}
