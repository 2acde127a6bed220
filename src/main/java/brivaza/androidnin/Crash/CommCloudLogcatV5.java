package brivaza.androidnin.Crash;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import brivaza.androidnin.Communication.Cloud.CommCloud;

// Uploads the app's logs and its usability reports to the cloud.
public class CommCloudLogcatV5
{

	public CommCloudLogcatV5(Context context)
	{
	}

	// type: 1 crash, 2 exception, 3 scan, 4 connect, 5 command log
	public boolean logUpload(String type, String data) throws Exception
	{
		return upload("/log", type, "data", data);
	}

	// type: 1 app, 2 device connected, 3 device connected over BLE
	public boolean usabilityUpload(String type, String machineType) throws Exception
	{
		return upload("/usability", type, "machineType", machineType);
	}

	private boolean upload(String path, String type, String name, String value) throws Exception
	{
		Map<String, String> form = new HashMap<String, String>();
		form.put("type", type);
		form.put(name, value);
		return new JSONObject(new httpsPost().requireClass(CommCloud.cloudAddress + path, form, "UTF-8")).getInt("ResultMessage") == 100;
	}
}
