package brivaza.androidnin.Communication.Cloud;

public class CommCloud$LOGO
{

	public long TS;
	// TS 云端存储Logo更改时间 |long|
	final CommCloud cloud;
	public String data;

	public CommCloud$LOGO(CommCloud cloud)
	{
		this.cloud = cloud;
		data = new String();

	}
}
