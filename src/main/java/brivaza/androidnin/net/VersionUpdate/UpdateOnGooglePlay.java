/*
 * Checks in the background whether a newer release is listed on a store web page and, if so, asks
 * the cloud for a force-update value that subclasses receive. onPreExecute cancels the task when
 * no network is connected. doInBackground then fetches the page through doGetConnect, builds the
 * local digits-only version with getVersionName and compares the two with isUpdate. Only when the
 * store version is higher does it call CommCloud.user_forceUpdate. onPostExecute passes the
 * resulting integer to afterExecute, and any failure along the way leaves it at 0.
 */
package brivaza.androidnin.net.VersionUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.start.AppsDeviceParameters;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class UpdateOnGooglePlay extends AsyncTask<Void, Void, Integer>
{
	// Google Play上的应用页面，从中抓取版本号
	public static String IntentUri = "https://play.google.com/store/apps/details?id=androidNin1.Start";
	public static String IntentUri2 = "https://play.google.com/store/apps/details?id=iHealthMyVitals.V2";

	private Activity activity;

	@Override
	protected void onPostExecute(Integer title)
	{
		afterExecute(title);
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		String googleVersion = doGetConnect();
		String debug = "获取到：" + googleVersion;

		String currentVersion = "";
		try
		{
			// Index 2 is the digits-only version derived from versionStr; if the package lookup
			// fails, currentVersion stays "" and isUpdate treats it as 0.
			currentVersion = getVersionName(activity)[2];
		} catch (NameNotFoundException e1)
		{
			e1.printStackTrace();
		}

		int version = 0;
		// A null result means the request failed or did not return 200, so no comparison is made
		// and 0 is returned.
		if (googleVersion != null)
		{
			debug = "GoogleVersion = " + googleVersion;
			if (isUpdate(currentVersion, googleVersion))
			{
				CommCloud comm = new CommCloud(activity);
				try
				{
					version = comm.user_forceUpdate();
					debug = "version=" + version;
				} catch (ConnectTimeoutException e)
				{
					e.printStackTrace();
				} catch (SocketTimeoutException e)
				{
					e.printStackTrace();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// 0 when there is no newer version, when the page could not be read, or when the cloud
		// call throws.
		return version;
	}

	/**
	 * Receives the doInBackground result on the UI thread through onPostExecute.
	 */
	protected abstract void afterExecute(int msg);

	@Override
	public void onPreExecute()
	{
		// 判断是否有网络，没网络就停止了
		if (!isNetworkAvailable(activity))
			this.cancel(true);
	}

	public UpdateOnGooglePlay(Activity context)
	{
		this.activity = context;
	}

	//抓取页面，将版本号摘出
	public String doGetConnect()
	{
		HttpGet httpRequest = new HttpGet(IntentUri);

		HttpResponse httpResponse = null;
		try
		{
			httpResponse = new DefaultHttpClient().execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				InputStream inputStream = httpResponse.getEntity().getContent();
				byte buffer[] = new byte[1024];
				ArrayList<String> string = new ArrayList<String>();
				int count;
				// The body is decoded one 1024-byte chunk at a time, so the marker is found only
				// if it lies whole within a single chunk.
				while ((count = inputStream.read(buffer)) != -1)
				{
					string.add(new String(buffer, 0, count, "UTF-8"));
				}
				String ver = "";
				for (int i = 0; i < string.size(); i++)
				{
					if (string.get(i).indexOf("softwareVersion", 0) != -1)
					{
						// Takes the text after the first "softwareVersion" in the chunk up to the
						// next "<", then splits it on dots.
						String[] temp = string.get(i).split(
								"softwareVersion")[1].split("<");
						String[] temp2 = temp[0].split("\\.");
						// Keeps the last character of the first part, every middle part and the
						// first character of the last part; for example, text of `">2.1.7 ` splits
						// into `">2`, `1` and `7 `, which gives "217".
						ver = String.valueOf(temp2[0].toCharArray()[temp2[0].toCharArray().length - 1]);
						int j;
						for (j = 1; j < temp2.length - 1; j++)
							ver += temp2[j];
						// After the loop j equals temp2.length - 1. With no dot there is no second
						// part, so the index is out of bounds, the exception is caught and null is
						// returned.
						ver += String.valueOf(temp2[j].toCharArray()[0]);
						break;
					}
				}
				inputStream.close();
				// Returns "" rather than null when no chunk contains the marker.
				return ver;
			}
		} catch (Exception e)
		{
			String debug = "" + e.getMessage();
		}
		return null;
	}

	// 返回包名、版本号和由versionStr得出的版本号
	public String[] getVersionName(Activity context)
			throws NameNotFoundException
	{
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		String packageName = packInfo.packageName; // 应用的包名
		int versionCode = packInfo.versionCode; // 版本号
		String[] temp = AppsDeviceParameters.versionStr.split("\\.");
		String ver = String.valueOf(temp[0].toCharArray()[temp[0].toCharArray().length - 1]);
		for (int j = 1; j < temp.length - 1; j++)
			ver += temp[j];
		ver += String.valueOf(temp[temp.length - 1].toCharArray()[0]);
		String debug = "CurrentVersion = " + ver;
		return new String[] { packageName, String.valueOf(versionCode), ver };
	}

	// 判断网络是否可用
	public boolean isNetworkAvailable(Context context)
	{

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null)
			return false;
		// Returns true as soon as any network reports CONNECTED.
		NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
		if (networkInfo != null)
		{
			for (int i = 0; i < networkInfo.length; i++)
				if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
					return true;
		} else
		{
			return false;
		}
		return false;
	}

	// 比较版本号
	public Boolean isUpdate(String curVer, String newVer)
	{
		// Right-pads the shorter number with zeros before comparing; for example, "217" against
		// "22" gives 217 < 220, so true. "217" against "2110" gives 2170 against 2110, so false. A
		// non-numeric string makes parseInt throw, and that is not caught here.
		int InteNow = 0, InteGoogle = 0;
		int lengthNow = curVer.length();
		int lengthGoogle = newVer.length();

		if (!curVer.equals(""))
			InteNow = Integer.parseInt(curVer);
		if (!newVer.equals(""))
			InteGoogle = Integer.parseInt(newVer);
		String debug = "";
		if (lengthNow < lengthGoogle)
		{
			for (int i = 0; i < lengthGoogle - lengthNow; i++)
				InteNow *= 10;
			debug = "InteNow = " + InteNow;
			debug = "InteGoogle = " + InteGoogle;
		} else if (lengthNow > lengthGoogle)
		{
			for (int i = 0; i < lengthNow - lengthGoogle; i++)
				InteGoogle *= 10;
			debug = "InteNow = " + InteNow;
			debug = "InteGoogle = " + InteGoogle;
		}

		if (InteNow < InteGoogle)
			return true;
		else
			return false;
	}
}
