package brivaza.androidnin.Communication.Cloud;

public class CommCloud$Comment
{

	final CommCloud cloud;
	public String note;
	public String pic;

	public CommCloud$Comment(CommCloud cloud)
	{
		this.cloud = cloud;
		note=new String();
		pic=new String();
	}
}
