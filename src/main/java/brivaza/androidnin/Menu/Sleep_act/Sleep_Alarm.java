/*
 * Shows the alarms stored on the connected device and leads to the screen for editing or adding
 * one. The BLE service gets this Activity's handler, then a background thread calls askAMAlarm.
 * Each record that comes back arrives as a what-30 message and is kept as raw bytes in temp. A
 * what-31 message decodes all kept records into Sleep_Alarm_Dataclass objects and rebinds the
 * ListView. jumpStop is set before every move to another screen, so onStop only exits the app when
 * this screen is left some other way.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.ArrayList;

import brivaza.androidnin.Menu.Sleep_View.Sleep_Alarm_SimpleAdapter;
import brivaza.androidnin.Menu.Sleep_View.Sleep_Alarm_SimpleAdapter.ViewListenerAdapter;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ExitApplication;

/**
 * 查看最新闹钟。获取闹钟
 */
public class Sleep_Alarm extends Activity implements ViewListenerAdapter{

	/**
	 * Stays null until the first decode; onClickedToAlarm treats null as no alarms.
	 */
	private ArrayList alarmInfo;
	ArrayList temp=new ArrayList();//原始数据
	private boolean jumpStop = false;
	private TextView add_txt;
	private ListView showAlarm;
	private Sleep_Alarm_SimpleAdapter Adapter;
	DeviceManager deviceManager;
	
	
	/**
	 * Created during field setup on the main thread, so its messages run there and may touch the
	 * views.
	 */
	private Handler sleep_Alarm = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Decodes every record kept so far, then falls through to case 1 to rebuild the list.
			case 31://降原生数据转换为Arraylist
				 PraseInfo(temp);
				 // 继续执行 case 1，刷新列表

			case 1:
				InitListView();
				break;

			case 30:
				// Each what-30 message carries one alarm record under "sleep_alarm_info"; it is
				// only stored here and decoded later by case 31.
				byte[] info=msg.getData().getByteArray("sleep_alarm_info");
				String string = "详细数据===="+Bytes2HexString(info,info.length);
									
				temp.add(info);
				
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Gives two uppercase hex digits per byte; for example, {0x0A, 0xFF} gives "0AFF". len must
	 * not be larger than b.length.
	 */
	final String Bytes2HexString(byte[] b, int len) {
		String ret = "";
		for (int i = 0; i < len; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}
	
	/**
	 * Builds a new adapter from alarmInfo each time and makes this Activity the row-click
	 * listener.
	 */
	final void InitListView(){
		
		Adapter = new Sleep_Alarm_SimpleAdapter(this, alarmInfo);
		
		Adapter.setViewListenerAdapter(this);
		
		showAlarm.setAdapter(Adapter);
		
	}
	
	/**
	 * Record layout: byte 0 is the id, 1 the hour, 2 the minute, 3 the repeat flag, 4 the weekday
	 * bits and 5 the on/off flag. A record shorter than 6 bytes throws
	 * ArrayIndexOutOfBoundsException.
	 */
	final void PraseInfo(ArrayList temp){
		int id;
		int hour;
		int min;
		int isRepeat;
		int isOpen;
		alarmInfo=new ArrayList();
		
		for (int i = 0; i < temp.size(); i++) {
			
			
			byte[] bb=(byte[]) temp.get(i);
			int[] week=new int[7];
			id=bb[0]&0xff;
			hour=bb[1]&0xff;
			min=bb[2]&0xff;
			isRepeat=bb[3]&0xff;
			isOpen=bb[5]&0xff;
			// Bits 5 down to 0 map to week[0]..week[5], and bit 6 maps to week[6]. For example,
			// bb[4]=0x41 sets week[5] and week[6].
			week[0]=(bb[4]&0x20)>>>5;
			week[1]=(bb[4]&0x10)>>>4;
			week[2]=(bb[4]&0x08)>>>3;
			week[3]=(bb[4]&0x04)>>>2;
			week[4]=(bb[4]&0x02)>>>1;
			week[5]=(bb[4]&0x01);
			week[6]=(bb[4]&0x40)>>>6;
			Sleep_Alarm_Dataclass	sleep_Alarm_Dataclass=new Sleep_Alarm_Dataclass();
			sleep_Alarm_Dataclass.setId(id);
			sleep_Alarm_Dataclass.setHour(hour);
			sleep_Alarm_Dataclass.setMinute(min);
			sleep_Alarm_Dataclass.setIsOpen(isOpen);
			sleep_Alarm_Dataclass.setIsRepeat(isRepeat);
			sleep_Alarm_Dataclass.setWeeks(week);
			alarmInfo.add(sleep_Alarm_Dataclass);
			
			
		}
		Message msg=new Message();
		msg.what=1;
		sleep_Alarm.sendMessage(msg);
		
	}
	
	
	

	
	/**
	 * Shown when three alarms already exist; its only button dismisses it.
	 */
	protected void dialog() { 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String string = getResources().getString(R.string.wraming_text);
		 builder.setMessage(string); 
		 builder.setTitle(getResources().getString(R.string.wraming));;
		 builder.setNegativeButton(getResources().getString(R.string.user_userinfo_titleRightBtnName_1), new DialogInterface.OnClickListener() { 	 
			 @Override 
			 public void onClick(DialogInterface dialog, int which) { 
				 dialog.dismiss(); 
			 } 
		 });
		 builder.create().show(); 
	}
	
	/**
	 * Time is sent as hour + ":" + minute without zero padding, so 7 and 5 become "7:5".
	 */
	@Override
	public void onClickListener(int position) {
		Intent intent=new Intent(Sleep_Alarm.this, Sleep_Alarm_Detail.class);
		Bundle bundle=new Bundle();
		bundle.putString("time",((Sleep_Alarm_Dataclass) alarmInfo.get(position)).getHour()+":"+((Sleep_Alarm_Dataclass) alarmInfo.get(position)).getMinute());
		bundle.putIntArray("week", ((Sleep_Alarm_Dataclass) alarmInfo.get(position)).getWeeks());
		bundle.putInt("Id", ((Sleep_Alarm_Dataclass) alarmInfo.get(position)).getId());
		String string = "传过去的Id==="+((Sleep_Alarm_Dataclass) alarmInfo.get(position)).getId();
		intent.putExtras(bundle);
		jumpStop=true;
		startActivity(intent);
		finish();
		
	}
	
	public void onClickedToActMenu(View view){
		jumpStop = true;
		finish();
	}
	
	public void onClickedToAlarm(View view){
		//上限最多加三个闹钟
			if(alarmInfo==null||alarmInfo.size()<3){
				
			
			Intent intent=new Intent(Sleep_Alarm.this, Sleep_Alarm_Detail.class);
			//传递已有闹钟的Id
			Bundle bundle=new Bundle();
			// id_have carries the ids already in use. It is left out when no alarms have been
			// decoded yet.
			if(alarmInfo!=null){
				int[] id_have=new int[alarmInfo.size()];
				for (int i = 0; i <alarmInfo.size(); i++) {
					id_have[i]=((Sleep_Alarm_Dataclass) alarmInfo.get(i)).getId();				
					
				}
				bundle.putIntArray("id_have", id_have);

			}
			jumpStop=true;
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			}
				
			else{
				dialog();
				
			}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ExitApplication.getInstance().addActivity(this);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sleep_alarm);
		
		add_txt=(TextView) findViewById(R.id.sleep_alarm_add_txt);
		String string = getResources().getString(R.string.addnewalarm);
		// Uses a smaller text size when the "add" label is longer than 20 characters.
		if (string.length()>20) {
			add_txt.setTextSize(16);
		}
		
		showAlarm=(ListView) findViewById(R.id.alarmlist);
		deviceManager=DeviceManager.getInstance();
		// The handler is registered before the request thread starts, so replies have somewhere to
		// go.
		deviceManager.getBleService().setSleep_AlarmHandler(sleep_Alarm);
		// The request is made off the main thread; results come back only through the handler.
		Thread thread=new Thread(){
			public void run() {
				
				deviceManager.getBleService().askAMAlarm();
			};
		};
		thread.start();
		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens SleepSync explicitly instead of relying on the back stack.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			jumpStop=true;
			startActivity(new Intent(Sleep_Alarm.this, SleepSync.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	

	
	@Override
	protected void onStop() {
		
		// jumpStop false means the screen was left without in-app navigation. It finishes and
		// calls ExitApplication's exit; the Activity registered itself there in onCreate.
		if (jumpStop == false) {
			/*
			 * 切换到后台，被回收时，清除
			 */
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}


	
	   
}
