/*
 * Reports the active network's type, or -1 when there is no active network or it isn't connected.
 */
package brivaza.androidnin.Communication.Cloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：-1 没有网络，否则为网络类型（ConnectivityManager.TYPE_*）
 */
public class NetStatus
{
	public static int getAPNType(Context context)
	{
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// A network that is still connecting also counts as no network.
		if (networkInfo == null || !networkInfo.isConnected())
		{
			return -1;
		}
		return networkInfo.getType();
	}
}
