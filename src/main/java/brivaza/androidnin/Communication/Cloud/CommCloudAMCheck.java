package brivaza.androidnin.Communication.Cloud;

import android.content.Context;

// The cloud's record of the activity monitor (AM) bound to an account: query, bind, unbind.
public class CommCloudAMCheck
{

	public AMDevice mAMDeviceOut = new AMDevice();
	private CommCloud cloud;

	public CommCloudAMCheck(Context context)
	{
		cloud = new CommCloud(context);
	}

	// mAMDeviceOut.mac takes the AM bound to the account, "-2" when none
	public boolean cloundAMQuery(String user, String password, String version, long ts) throws Exception
	{
		mAMDeviceOut.mac = cloud.post("/am/query", "user", user, "password", password).optString("mac", "-2");
		return cloud.resultMessage == 100;
	}

	public boolean cloundAMbound(String user, String password, String version, long ts, AMin amIn) throws Exception
	{
		cloud.post("/am/bind", "user", user, "password", password, "AMin", CommCloud.toJson(amIn).toString());
		return cloud.resultMessage == 100;
	}

	public boolean cloundAMunBound(String user, String password, String version, long ts, AMin amIn) throws Exception
	{
		cloud.post("/am/unbind", "user", user, "password", password, "AMin", CommCloud.toJson(amIn).toString());
		return cloud.resultMessage == 100;
	}

	public class AMin
	{
		public String[] mac;
		public String iHealthCloud;
	}

	public class AMDevice
	{
		public String mac = "-2";
	}
}
