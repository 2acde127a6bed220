/*
 * Lists the connected devices in two lists and sends taps on to follow-up screens. onCreate
 * inflates the layout and fetches the DeviceManager singleton. config_listview then fills the
 * first list with names from its BP map and "HS5-" plus MAC entries from its HS5 Wi-Fi map, and
 * fills the second list with one AM3 entry when that device is connected. Tapping an HS5 row opens
 * DeleteUser, tapping the AM3 row opens Act_AMunBound with version and battery extras, and the
 * information button or back key opens ActInformationActivity. Each of these navigations sets
 * jumpStop first so that onStop does not call ExitApplication's exit().
 */
package brivaza.androidnin.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidNin1.Start.R;

import java.util.ArrayList;
import java.util.Iterator;

import brivaza.androidnin.Communication.BlueTeeth.BpControls;
import brivaza.androidnin.Communication.Cloud.ScaleWiFiComm;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.ExitApplication;

public class DeviceSetting extends Activity
{
	private ArrayAdapter deviceNameArrayAdapter; 
	private ArrayAdapter deviceNameArrayAdapterAM;
	/**
	 * Backing list for the first ListView; the adapter wraps this list, so rows change by editing
	 * it and then calling notifyDataSetChanged.
	 */
	ArrayList deviceNameList = new ArrayList();
	private ArrayList deviceNameListAM = new ArrayList();
	DeviceManager deviceManager;
	private ListView listViewAM;
 
	private Button information;
	private ListView listViewHS;
	/**
	 * Set just before this screen starts another activity and finishes; while it is false, onStop
	 * calls the app-wide exit(), so leaving by any other route closes the app.
	 */
	boolean jumpStop = false;
	
	/**
	 * Needs setContentView and deviceManager to be set first, as onCreate does; each run rebuilds
	 * both lists from the current connection state.
	 */
	public void config_listview() {
		information = (Button) this.findViewById(R.id.device_information);
		information.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(DeviceSetting.this,ActInformationActivity.class);
				jumpStop = true;
				startActivity(intent);
				finish();
			}
		});
		deviceNameArrayAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, deviceNameList);
		listViewHS = (ListView) findViewById(R.id.lv_bluetooth_device_list);
		listViewHS.setAdapter(deviceNameArrayAdapter);	
		// Cleared after binding so that a repeat call does not append duplicates to rows already
		// shown.
		deviceNameList.clear();
		Iterator iterBp = deviceManager.mapBpConnected.keySet().iterator();	
		while (iterBp.hasNext()) {
			String key = (String) iterBp.next();
			BpControls bpControl = (BpControls) deviceManager.mapBpConnected
					.get(key);
			
				String deviceName = bpControl.getDevice().getName();
				deviceNameList.add(deviceName);
				deviceNameArrayAdapter.notifyDataSetChanged();
			 
		}
		
		Iterator iterHS = deviceManager.mapHs5WifiConnected.keySet().iterator();
		while (iterHS.hasNext()) {
			String key = (String) iterHS.next();
			ScaleWiFiComm scale = (ScaleWiFiComm) deviceManager.mapHs5WifiConnected.get(key);
			 
				String deviceName = "HS5-"+scale.idpsInfo.deviceMac;
				deviceNameList.add(deviceName);
				deviceNameArrayAdapter.notifyDataSetChanged();
			 
			
		}
		listViewHS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String itemText = (String) deviceNameList.get(position);
				// Only HS5 rows react; for rows taken from the BP map the tap does nothing.
				if(itemText.contains("HS5-")){
					Intent intent = new Intent(DeviceSetting.this,DeleteUser.class);
					jumpStop = true;
					startActivity(intent);
					finish();
				}

			}
		});
		deviceNameArrayAdapterAM = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, deviceNameListAM);
		listViewAM = (ListView) findViewById(R.id.lv_am_device_list);
		listViewAM.setAdapter(deviceNameArrayAdapterAM);
		deviceNameListAM.clear();
		boolean AM3Connect = deviceManager.getAm3ConnectState();
		
		if(AM3Connect){
			// Colons are stripped from the BLE address, so 00:11:22:33:44:55 becomes
			// AM3-001122334455.
			String deviceMac = deviceManager.getBleService().getDevice().getAddress().replace(":", "");
			String deviceName = "AM3-"+deviceMac;
			deviceNameListAM.add(deviceName);
			deviceNameArrayAdapterAM.notifyDataSetChanged();
		}
		listViewAM.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intentAM = new Intent(DeviceSetting.this,Act_AMunBound.class);
				Bundle bundleAM = new Bundle();	
				String amVersion = deviceManager.getBleService().getAcceFirm();
				// A three-character firmware string is expanded digit by digit, so "123" becomes
				// "V1.2.3"; any other length is passed on unchanged.
				if (amVersion.length() == 3) {
					amVersion = "V"+amVersion.substring(0, 1)+"."+amVersion.substring(1, 2)+"."+amVersion.substring(2);
				}
				
				// The stored value is read as tens of percent, so 5 yields "50%"; -1 and 0 both
				// show "0%" instead of "-10%" or "00%".
				String batteryString = ActMenu.amBattery+"0%";
				if(ActMenu.amBattery==-1|ActMenu.amBattery==0){
					batteryString = "0%";
				}
				bundleAM.putString("AMkey", "");
				bundleAM.putString("AMversion", amVersion);
				bundleAM.putString("AMbattery", batteryString);
				intentAM.putExtras(bundleAM);
				jumpStop = true;
				startActivity(intentAM);
				finish();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information_devicesetting);
		deviceManager = DeviceManager.getInstance();		
		config_listview();
	}

	protected void onDestroy() {
		super.onDestroy();		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,ActInformationActivity.class);
			jumpStop = true;
			startActivity(intent);
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		// Reset on each resume so that only a navigation started during this visit suppresses the
		// exit in onStop.
		jumpStop = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		if(!jumpStop){
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
}
