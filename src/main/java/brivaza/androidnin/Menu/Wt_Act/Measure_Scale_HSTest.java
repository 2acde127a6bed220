/*
 * Runs the weighing screen for the scale devices. Broadcasts from the device layer are turned into
 * what codes on `handler`, which shows results, prompts and connecting dialogs on the UI thread.
 * Result-bearing broadcasts, and messages with a nonzero arg1, are passed to the companion classes
 * Measure_Scale_HSTest$1 and Measure_Scale_HSTest$2, which receive this activity. A guest path
 * shows a form, sends the guest profile to Hs5DeviceManager and reconnects. The button, back-key
 * and dialog exits set isExitThread, run ondestroy() and set jumpStop before finishing, so onStop
 * skips the app-wide exit; a Timer task calls finish() 10 s after onCreate when it fires.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import brivaza.androidnin.Communication.BlueTeeth.Hs3Controls;
import brivaza.androidnin.Communication.Cloud.Hs5DeviceManager;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.Wt_View.Scale_Measure_WatchFace_Measure;
// 同包也要导入：javac 先读到这些类，本文件的匿名类才不会占用它们的名字
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_HSTest$1;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_HSTest$2;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_HSTest$23;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.StringWheelAdapter;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class Measure_Scale_HSTest extends Activity{

	/**
	 * Private what codes for `handler`: 0x1000 is 4096 and 0x1001 is 4097, well above the small
	 * codes 1, 2, 5, 9 and 11 that the broadcast receiver sends.
	 */
	private static final int HANDLER_HS5_CONNECTING = 0x1000;
	private static final int HANDLER_HS5_CONNECTED = 0x1001;
	DeviceManager deviceManager;
	ProgressDialog proDia = null;
	Hs5DeviceManager hs5DeviceManager;
	//上传
	private TextView upload;
	//输入
	private TextView input;
	//称量结果，单位
	static Scale_Measure_WatchFace_Measure watchControl;
	TextView txt_val;
	//人名
	TextView tv_user ;
	/**
	 * Read by userWheelRunnable; while it is null that runnable shows no chooser.
	 */
	String userNumber;
	
	
	private static final String TAG = "Measure_Scale_HSTest";
	
	/**
	 * connectingHS5Dia is created lazily by `handler` on its first message and replaced by the
	 * guest OK button; connectingHS3Dia only exists after the HANDLER_HS5_CONNECTED reconnect
	 * branch.
	 */
	ProgressDialog connectingHS5Dia,connectingHS3Dia;
	
	final int timeoutHS3 = 60;
	Thread thread ,closeCon ;
	/**
	 * The exit paths set isExitThread true together with isExitTimeout false; isExitThread is what
	 * ends the closeConnection loop.
	 */
	boolean isExitThread = false;
	boolean isExitTimeout = false;
	boolean threadFlag = false;
	//---------------------------
	//游客设置界面
	Dialog guestSetDialog = null;
	//---------------------------
	boolean aaa = false;
	/**
	 * bbb latches true on the first guest OK press, and that press also clears aaa, which the
	 * guest broadcast sets true; later presses leave aaa alone.
	 */
	boolean bbb = false;
	
	/**
	 * Keeps registerReceiver and unregisterReceiver paired; the guest OK button clears it when it
	 * unregisters the receiver itself, so onStop does not unregister a second time.
	 */
	private boolean isRegisterBroad;
	
	/**
	 * Dispatches by action: result-type actions go to a fresh Measure_Scale_HSTest$1 per
	 * broadcast, status actions become what codes on `handler` (create fail 4, user missing 5,
	 * confirmation fail 9, height timeout 11), and connection errors show an alert whose OK closes
	 * the screen through ExitClickListener.
	 */
	private BroadcastReceiver BluetoothReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			if(action.equals("com.msg.hs3.result"))
			{//带有结果的HS3广播
				new Measure_Scale_HSTest$1(Measure_Scale_HSTest.this).onReceive(context, intent);
			}else if(action.equals("com.msg.hs3.error") || action.equals("com.hs5.search.fail"))
			{//连接失败,关闭测量界面
				new AlertDialog.Builder(Measure_Scale_HSTest.this)
						.setMessage(getResources().getString(R.string.HS5ConnectWrong))
						.setNegativeButton(getResources().getString(R.string.ok), new ExitClickListener(Measure_Scale_HSTest.this))
						.create().show();
			}else if(action.equals("msg.hs5.guest.user"))
			{//游客模式
				// Guest mode marks aaa, resets the height unit, opens the guest form and pauses
				// the watch search while the form is filled in.
				aaa = true;
				curHeightUnit = Method.UNIT_CURRENT;
				showGuestSet();
				deviceManager.stopAddOrSearch_watchTemporarily();
			}else if(action.equals("msg.hs5.create.success"))
			{//在教育模式下建立用户成功广播
				// what 2 carries the new user number as obj; the `handler` case dismisses the
				// connecting dialog and animates the watch face.
				Message msg = handler.obtainMessage(2);
				msg.obj = intent.getStringExtra("UserNum");
				msg.sendToTarget();
				new Measure_Scale_HSTest$1(Measure_Scale_HSTest.this).onReceive(context, intent);
			}else if(action.equals("msg.hs5.create.fail"))
			{//HS5创建用户账户失败
				handler.sendEmptyMessage(4);
			}else if(action.equals("msg.hs5.user.not.exists"))
			{//手环上的身份信息不存在
				handler.sendEmptyMessage(5);
			}else if(action.equals("msg.hs5.confirmation.fail"))
			{//自动创建账户失败情况
				handler.sendEmptyMessage(9);
			}else if(action.equals("com.hs5.time.out"))
			{//HS5已经连接上,但是获取身高超时计时
				handler.sendEmptyMessage(11);
			}else if(action.equals("com.hs5.updata.watch"))
			{//体脂手环振动提示
				deviceManager.vibrateDeviceByMac(DeviceManager.currentHardwareID);
				new Measure_Scale_HSTest$1(Measure_Scale_HSTest.this).onReceive(context, intent);
			}else if(action.equals("com.hs5.get.result"))
			{//HS5同步数据
				// The extra is a hex string that is decoded and parsed before delegating; any
				// decode or parse exception is dropped, so the delegate still runs.
				DeviceManager.getInstance().initUserInfo();
				String str = intent.getStringExtra(Method.MSG_PAMA_WIFIHS5RESULT);
				Log.e(TAG, "ACTION_HS5_GET_RESULT:"+str);
				try {
					byte[] b = hexStringToBytes(str);
					hs5DeviceManager.parseReceivedData(b);
				} catch (Exception e) {
				}
				new Measure_Scale_HSTest$1(Measure_Scale_HSTest.this).onReceive(context, intent);
			} 
		}
	};
	
	/**
	 * Maps one upper-case hex digit to 0-15 by its position in the digit string; any other
	 * character gives indexOf's -1, cast to byte -1.
	 */
	private static byte charToByte(char c) {
	    return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
	/**
	 * hex字符串转byte数组
	 * @param hexString hex字符串
	 */
	public static byte[] hexStringToBytes(String hexString) {
	    // Null or empty input yields null, not an empty array.
	    if (hexString == null || hexString.equals("")) {
	        return null;
	    }
	    // Upper-casing lets a-f map through charToByte. Each pair of characters makes one byte,
	    // high nibble first: "0a1F" becomes {0x0A, 0x1F}; with an odd length the last character is
	    // ignored, so "ABC" gives {0xAB}.
	    hexString = hexString.toUpperCase();
	    int length = hexString.length() / 2;
	    char[] hexChars = hexString.toCharArray();
	    byte[] d = new byte[length];
	    for (int i = 0; i < length; i++) {
	        int pos = i * 2;
	        d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
	    }
	    return d;
	}
	
	/**
	 * Built during construction on the UI thread, so the callback may touch views and dialogs. A
	 * nonzero arg1 bypasses the switch entirely; returning false also lets Handler's own
	 * handleMessage run, which does nothing here.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.arg1 != 0) return new Measure_Scale_HSTest$2(Measure_Scale_HSTest.this).handleMessage(msg);
			// Created here so the dismiss checks below and connectingDelayHandler have a dialog to
			// work with; it is only shown where code explicitly calls show().
			if (connectingHS5Dia == null)
				connectingHS5Dia = new ProgressDialog(Measure_Scale_HSTest.this);
			
			switch (msg.what) {
			case 5:
				setUserNumAlert();
				break;
			case 2:
				if(connectingHS5Dia!=null&&connectingHS5Dia.isShowing())
					connectingHS5Dia.dismiss();
				watchControl.showPointerRotateAnimator();
				break;
			case 1:
				if(connectingHS5Dia!=null&&connectingHS5Dia.isShowing())
					connectingHS5Dia.dismiss();
				// what 1 must carry a Data_TB_ScaleMeasuerResult in obj; any other obj type throws
				// ClassCastException here.
				Data_TB_ScaleMeasuerResult data_TB_ScaleMeasuerResult = (Data_TB_ScaleMeasuerResult) msg.obj;
				//显示称量结果的值
				txt_val.setText(data_TB_ScaleMeasuerResult.toString());
				
				// For the public Wi-Fi scale the result is stored locally first, cloud upload is
				// re-enabled, and this handler is sent Scale_Measure_WatchFace_Measure.scanFinish.
				if(Measure_Scale_Start_Measuring.isPublicWifiScale){
					saveDataToDB(data_TB_ScaleMeasuerResult);
					AppsDeviceParameters.isUpdateCloud=true;
					handler.sendEmptyMessage(Scale_Measure_WatchFace_Measure.scanFinish);
				}
				
				// The watch face animation starts only when the global watchControl setting is 0.
				if (AppsDeviceParameters.watchControl == 0) {
					watchControl.start();
				}
				break;
			case 9:
				if(connectingHS5Dia!=null&&connectingHS5Dia.isShowing())
					connectingHS5Dia.dismiss();
				finish();
				break;
			case 11:
				if(connectingHS5Dia!=null&&connectingHS5Dia.isShowing())
					connectingHS5Dia.dismiss();
				setUserNumAlert();
				break;
			case HANDLER_HS5_CONNECTING:
				
				// Shows a separate connecting dialog, not connectingHS5Dia, and posts what 0x1001
				// to connectingDelayHandler with a delay of 20000 ms (20 s).
				Dialog dia = new Dialog(Measure_Scale_HSTest.this,R.style.dialog);
				dia.show();
				Window dw = dia.getWindow();
				dw.setContentView(R.layout.connecting_dialog);
				
				TextView hint = (TextView) dw.findViewById(R.id.connecting_txt_hint);
				hint.setText(getResources().getString(R.string.CommonUse_HS5Loding));
				
				connectingDelayHandler.sendEmptyMessageDelayed(HANDLER_HS5_CONNECTED, 20000);
				break;
			case HANDLER_HS5_CONNECTED:
				// The reconnect runs only for a non-guest user (getVisitor() 0) with the reconnect
				// flag set, and that flag is cleared right after, so there is one reconnect per
				// raising of the flag.
				if(Method.currentUser.getVisitor() == 0)
				{//非游客模式重连HS5
					if(Method.isHS5ConnectingReconnect){
						Method.currentDownloadFinish = false;
						connectingHS3Dia = new ProgressDialog(Measure_Scale_HSTest.this);
						connectingHS3Dia.setTitle(getResources().getString(R.string.AskSearch_Error_Title));
						connectingHS3Dia.setMessage(getResources().getString(R.string.CommonUse_PleaseWait));
						connectingHS3Dia.setCancelable(false);
						connectingHS3Dia.getWindow().setContentView(R.layout.connecting_dialog);
						if(connectingHS3Dia != null && !connectingHS3Dia.isShowing())
							connectingHS3Dia.show();
						
						timerConnectTimeout.schedule(TimertaskConnectTimeout, 0);
						
						Method.isHS5ConnectingReconnect_false();
						deviceManager.startSearch_MainWatchTemporarily();
					}
				}	
			// HANDLER_HS5_CONNECTED has no break and falls into default, which only breaks.
			default:
				break;
			}
			return false;
		}
	});
	/**
	 * For what 0 it shows connectingHS5Dia and posts what 0 again 20 s later, but only while the
	 * dialog was hidden. If the dialog is still showing when the next message arrives, nothing is
	 * posted and the chain stops. connectingHS5Dia must already exist, which `handler` ensures
	 * once it has handled a message.
	 */
	Handler connectingDelayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if(msg.what == 0)
			{
				if(!connectingHS5Dia.isShowing())
				{
					connectingHS5Dia.setTitle(getResources().getString(R.string.AskSearch_Error_Title));
					connectingHS5Dia.setMessage(getResources().getString(R.string.CommonUse_HS5Loding));
					connectingHS5Dia.setCancelable(false);
					connectingHS5Dia.setContentView(R.layout.scalemeasure_measure_bluetopth);
					if(!connectingHS5Dia.isShowing())
						connectingHS5Dia.show();
					connectingDelayHandler.sendEmptyMessageDelayed(0, 20*1000);
				}
			}
		}
	};
	Timer timerConnectTimeout = new Timer();
	/**
	 * Connection timeout, scheduled 10 s after onCreate. On the UI thread it shows a toast for HS5
	 * or HS3, cancels the Timer so no further tasks can be scheduled on it, and finishes the
	 * activity. deviceType must be non-null by then; onResume defaults it to HS5.
	 */
	TimerTask TimertaskConnectTimeout = new TimerTask() {
		
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					//1.搜不到,  2.搜到HS3,不匹配
					if(deviceType.equals("HS5") || deviceType.equals("HS3")) 
						Toast.makeText(Measure_Scale_HSTest.this, getResources().getString(R.string.scaleMeasure_Measure_ProcessBar_HS3), Toast.LENGTH_SHORT).show();
					timerConnectTimeout.cancel();		
					finish();
				}
			});
		}
	};
	
	String deviceType;
	
	/**
	 * init ProcessBar
	 */
	final void initProDia(){
		// proDia is created in onCreate, so this must not be called earlier; a dialog that is
		// already showing is left as it is.
		if(!proDia.isShowing()){
			proDia.setTitle(getResources().getString(R.string.scaleMeasure_Measure_ProcessBar_txtTitle));
			proDia.setMessage(getResources().getString(R.string.scaleMeasure_Measure_ProcessBar_txtText));
			proDia.setCancelable(false);
			proDia.show();
		}
	}
	
	//身高
	String curHeightUnit;
	/**
	 * True from the start to the end of a wheel scroll in the height chooser.
	 */
	protected boolean timeScrolled;

	//游客测量
	Runnable processGuestTest = new Runnable() {
		@Override
		public void run() {
			showGuestSet();
		}
	};

	/**
	 * Opens a three-wheel height picker seeded from curHeight and writes the choice into line3txt
	 * on OK. curHeight must be in feet form like 05'11" or cm form like 170cm; other text throws
	 * NumberFormatException here because this setup has no try block. Each wheel index equals its
	 * shown value, except the cm wheel, where index = value - 1.
	 */
	public void SetHeightByWheel(View view, String curHeight) {
		Context context = this;

		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = factory.inflate(R.layout.wheelview_heightchooser, null);

		final WheelView HeightWheel_unit = (WheelView) v.findViewById(R.id.wvHeight_unit);
		HeightWheel_unit.setAdapter(new StringWheelAdapter(new String[] { "feet", "cm" }));

		final WheelView HeightWheel_shi = (WheelView) v.findViewById(R.id.wvHeight_shi);
		final WheelView HeightWheel_ge = (WheelView) v.findViewById(R.id.wvHeight_ge);

		// Example: 05'11" splits on the apostrophe into 05 and 11", then on the quote mark, giving
		// shi 5 and ge 11.
		if (curHeight.contains("'")) {// 选好的英尺写作 05'11"
			curHeightUnit = "feet";

			HeightWheel_unit.setCurrentItem(0);

			HeightWheel_shi.setVisibility(View.VISIBLE);
			HeightWheel_shi.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
			HeightWheel_shi.setLabel("'");

			HeightWheel_ge.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
			HeightWheel_ge.setLabel("\"");

			String[] str = curHeight.split("'");
			int shi = Integer.parseInt(str[0]);
			int ge = Integer.parseInt(str[1].split("\"")[0]);

			// At 8 feet the inch wheel is limited to 0-4, capping the height at 8'4".
			if (shi == 8) {
				HeightWheel_ge.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
			}

			HeightWheel_shi.setCurrentItem(shi);
			HeightWheel_ge.setCurrentItem(ge);
		} else {
			curHeightUnit = "cm";

			HeightWheel_unit.setCurrentItem(1);

			HeightWheel_shi.setVisibility(View.INVISIBLE);
			HeightWheel_shi.setLabel(" ");

			HeightWheel_ge.setAdapter(new NumericWheelAdapter(1, 255, "%01d"));
			HeightWheel_ge.setLabel(" ");

			// The cm wheel starts at 1, so 170cm selects index 169.
			HeightWheel_ge.setCurrentItem(Integer.parseInt(curHeight.split("cm")[0].trim()) - 1);
		}
		
		// Shared by all three wheels. When the unit wheel changes it re-seeds from the text in
		// line3txt, not from the wheel values; when the feet wheel changes it only re-limits the
		// inch wheel.
		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				//当前显示的身高
				String curHeight = line3txt.getText().toString().trim();
				
				if (wheel == HeightWheel_unit) {//feet	cm
					if (HeightWheel_unit.getCurrentItem() == 0) {//feet
						curHeightUnit = "feet";

						HeightWheel_shi.setVisibility(View.VISIBLE);
						HeightWheel_shi.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
						HeightWheel_shi.setLabel("'");

						HeightWheel_ge.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
						HeightWheel_ge.setLabel("\"");

						int shi ;
						int ge ;
						
						// Text not in feet form, such as 170cm, has no apostrophe, so str[1]
						// throws and both wheels reset to 0'0".
						String[] str = curHeight.split("'");
						try {
							shi = Integer.parseInt(str[0].toString().trim());
							ge = Integer.parseInt(str[1].split("\"")[0].toString().trim());
						} catch (Exception e) {
							shi = 0;
							ge = 0;
						}
						
						if (shi == 8) {
							HeightWheel_ge.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
						}

						HeightWheel_shi.setCurrentItem(shi);
						HeightWheel_ge.setCurrentItem(ge);
					} else {//cm
						curHeightUnit = "cm";

						HeightWheel_shi.setVisibility(View.INVISIBLE);
						HeightWheel_shi.setLabel(" ");

						HeightWheel_ge.setAdapter(new NumericWheelAdapter(1, 255, "%01d"));
						HeightWheel_ge.setLabel(" ");

						// For feet-form text like 05'11" the cm parse throws, so the wheel lands
						// on index 0, which is 1 cm.
						int ge = 0;
						
						try {
							if (curHeight.contains("feet")) {
								if (curHeight.lastIndexOf("0", 4) == 3) {
									ge = (Integer.valueOf(curHeight.substring(0, 1)) * 12 + Integer.valueOf(curHeight.substring(3, 4))) * 3 / 2 * 10;
								} else {
									ge = (Integer.valueOf(curHeight.substring(0, 1)) * 12 + Integer.valueOf(curHeight.substring(3, 5)) * 10 / 24 * 2) * 3 / 2 * 10;
								}
							} else {
								ge = Integer.valueOf(curHeight.split("cm")[0].trim()) - 1;
							}
						} catch (Exception e) {
							ge = 0;
						}
						HeightWheel_ge.setCurrentItem(ge);
					}
				} else if (wheel == HeightWheel_shi) {//成长了多少英尺
					if (HeightWheel_shi.getCurrentItem() == 8) {
						HeightWheel_ge.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
					} else {
						HeightWheel_ge.setAdapter(new NumericWheelAdapter(0, 11, "%01d"));
					}
				}
			}
		};
		
		HeightWheel_unit.addScrollingListener(scrolledListener);
		HeightWheel_shi.addScrollingListener(scrolledListener);
		HeightWheel_ge.addScrollingListener(scrolledListener);

		new AlertDialog.Builder(this).setView(v)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// curHeightUnit follows the unit wheel as last set here or in the scroll
						// listener. Feet values are zero-padded to two digits (5 feet 7 inches
						// becomes 05'07"), the form SetHeightByWheel parses; the cm index goes
						// back by adding 1, so 169 becomes 170cm.
						if (curHeightUnit.equals("feet")) {
							line3txt.setText((HeightWheel_shi.getCurrentItem() < 10 ? ("0" + HeightWheel_shi.getCurrentItem()) : HeightWheel_shi.getCurrentItem()) + "'" + (HeightWheel_ge.getCurrentItem() < 10 ? ("0" + HeightWheel_ge.getCurrentItem()) : HeightWheel_ge.getCurrentItem()) + "\"");
						} else {
							line3txt.setText((HeightWheel_ge.getCurrentItem() + 1) + "cm");
						}
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				}).create().show();
	}
	
	
	/**
	 * Leaves for manual weight entry. The exit flags and ondestroy() stop the worker thread and
	 * the connecting dialog, scanning is cancelled, and jumpStop is set before finish() so onStop
	 * skips the app-wide ExitApplication exit.
	 */
	public void inputClick(View view){
		closeCon = new Thread(closeConnection);
		closeCon.start();
		isExitThread = true;
		isExitTimeout = false;
		handler.removeMessages(0);
		ondestroy();
		// 跳转到输入体重
		Intent intent = new Intent();
		intent.setClass(Measure_Scale_HSTest.this, Measure_Scale_ManualInput.class);
		deviceManager.cancelScanDevice();
		jumpStop = true;
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with ExitApplication, whose exit() onStop calls when the screen
		// is left without jumpStop.
		ExitApplication.getInstance().addActivity(this);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView, hence the order above; the screen
		// is kept on for the whole measurement.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.scalemeasure_measure);
		
		deviceManager = DeviceManager.getInstance();
		// Any scan still running is stopped on entry.
		deviceManager.cancelScanDevice();
		
		hs5DeviceManager = Hs5DeviceManager.getInstance();
		
		//HS3有,HS5无
		if(deviceManager.mapHs3Connected.size() > 0 && deviceManager.mapHs5WifiConnected.size() == 0){
			// Reached only when an HS3 is connected and no Wi-Fi HS5 is. The current MAC is used,
			// or, if that is null, the last key the map's iterator yields; that HS3's clock is
			// then synced.
			String mac = deviceManager.getCurrentMac();
			if(mac == null){
				Iterator iterator = deviceManager.mapHs3Connected.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					mac=(String) entry.getKey();
				}
			}
			Hs3Controls hs = (Hs3Controls) deviceManager.mapHs3Connected.get(mac);
			hs.syncTime();
		}
		
		input = (TextView) findViewById(R.id.scalemeasure_bottom_hometxt);

		// A bottom-left label longer than 6 characters gets 12 sp text.
		if (getResources().getString(R.string.scalemeasure_measure_BottomLeftText).length() > 6) {
			input.setTextSize(12);
		}
		
		if(proDia == null)
			proDia = new ProgressDialog(Measure_Scale_HSTest.this);
		
		//获得设备类型
		deviceType = "HS5";
		
		// The HS5 default above is overwritten by the intent extra, which may be null; onResume
		// puts HS5 back in that case.
		deviceType = getIntent().getStringExtra("deviceType");
		
		//显示用户名
		tv_user = (TextView) findViewById(R.id.scalemeasure_measure_text);
		tv_user.setText("");
		//称量结果描述
		watchControl = (Scale_Measure_WatchFace_Measure) findViewById(R.id.scaleMeasure_Measure_WatchFace1);
		//显示值
		txt_val = (TextView) findViewById(R.id.scalemeasure_measure_val);
		
		// Placeholder until a what 1 result replaces it.
		txt_val.setText("--"+Method.currentUser.getWeightUnit_String());
		// Starts the 10 s connection timeout.
		timerConnectTimeout.schedule(TimertaskConnectTimeout, 10*1000);
		
		// Created once here; showGuestSet only fills and shows it, so showGuestSet must run after
		// onCreate.
		guestSetDialog = new Dialog(this,R.style.my_dialog);
	}
	
	/**
	 * Only HS5 reacts: it runs the exit teardown with jumpStop set and opens the upload screen;
	 * for HS3 nothing happens.
	 */
	public void uploadClick(View view)
	{
		//未连接  WIFI/正在连接  已连接	
		if(deviceType.equals("HS3"))
		{
			//未连接HS3 (上传按钮为空)
		}
		else if(deviceType.equals("HS5"))
		{
			//未连接HS5 (上传:WIFI/正在连接/已连接)
			closeCon = new Thread(closeConnection);
			closeCon.start();
			isExitThread = true;
			isExitTimeout = false;
			handler.removeMessages(0);
			ondestroy();
			jumpStop = true;
			Intent intent = new Intent();
			deviceManager.cancelScanDevice();
			intent.setClass(Measure_Scale_HSTest.this, Measure_Scale_upload.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key runs the full teardown with jumpStop set, then still passes the event on to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			closeCon = new Thread(closeConnection);
			closeCon.start();
			isExitThread = true;
			isExitTimeout = false;
			deviceManager.cancelScanDevice();
			handler.removeMessages(0);
			ondestroy();
			jumpStop = true;
			finish(); 
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	/**
	 * Set true once a user choice or a guest profile is submitted; setUserNumAlert returns its
	 * value.
	 */
	boolean setUser = false;
	/**
	 * Counts OK presses in setUserNumChooser so that only the first one acts; reset each time the
	 * chooser opens.
	 */
	int isClick = 0;

	//选择用户帐户
	Runnable userWheelRunnable = new Runnable() {
		@Override
		public void run() {
			if (userNumber != null)
				setUserNumChooser(new String[]{userNumber});
		}
	};

	@Override
	protected void onResume() {
		
		super.onResume();
		// Registers once per isRegisterBroad cycle; onStop and the guest OK button clear the flag
		// when they unregister.
		if(!isRegisterBroad)
		{
			isRegisterBroad = true;
			IntentFilter if1 = new IntentFilter();
	        if1.addAction("com.msg.hs3.error");
	        //HS3,HS5测量结果的广播
	        if1.addAction("com.msg.hs3.result"); 
	        if1.addAction("msg.hs5.guest.user");
	        if1.addAction("msg.hs5.create.success");
	        if1.addAction("msg.hs5.create.fail");
	        if1.addAction("msg.hs5.user.not.exists");
	        if1.addAction("msg.hs5.confirmation.fail");
	        if1.addAction("com.hs5.search.fail");
	        if1.addAction("com.hs5.time.out");
	        if1.addAction("com.hs5.updata.watch");
	        if1.addAction("com.hs5.get.result");
			
			registerReceiver(BluetoothReceiver,if1);
		}
		// Cleared on every resume, so leaving by Home instead of an in-app exit triggers the full
		// exit in onStop.
		jumpStop = false;
		if(deviceType == null) deviceType = "HS5";
		// With a Wi-Fi HS5 connected, background jobs start off the UI thread and
		// Measure_Scale_HSTest$23 runs as its own thread. Otherwise a pending Bluetooth-socket
		// connection is used once: the static flag is cleared before its thread starts, so a later
		// resume does not repeat it.
		if(deviceType.equals("HS5") && deviceManager.mapHs5WifiConnected.size() > 0){
			
			new Thread(){
				public void run()
				{
					//------------------------------
					hs5DeviceManager.isWifiHS5 = true;
					//HS5连接后开启后台任务
					deviceManager.startThreadUpgradeAlarm(deviceType);
					deviceManager.starThreadSetPicturePeriodically();	
					//------------------------------
				}
			}.start();
			new Measure_Scale_HSTest$23(this).start();
		}else if(Hs5DeviceManager.isFromBtSocket){
			Hs5DeviceManager.isFromBtSocket = false;
			new Thread(){
				public void run()
				{
					//------------------------------
					hs5DeviceManager.isWifiHS5 = false;
					//HS5连接后开启后台任务
					deviceManager.startThreadUpgradeAlarm(deviceType);
					deviceManager.starThreadSetPicturePeriodically();	
					//------------------------------
					hs5DeviceManager.connectSuccess(AppsDeviceParameters.wifi_ssid);
				}
			}.start();
			
		}
	}
	
	@Override
	protected void onStop() {
		if(isRegisterBroad)
		{
			isRegisterBroad = false;
			unregisterReceiver(BluetoothReceiver);
			BluetoothReceiver = null;
		}
		// jumpStop false means the screen was left without an in-app exit, for example by Home, so
		// ExitApplication's exit() is called for all registered activities.
		if(!jumpStop){
			//测量界面按HOME键所有Activity销毁
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	
	/**
	 * Teardown the exit paths call before finish(), apart from the lifecycle onDestroy: it sets
	 * the exit flags, interrupts `thread` if it is still alive, drops the reference in every
	 * branch, and hides connectingHS5Dia.
	 */
	protected void ondestroy() {
		super.onDestroy();
		isExitThread = true;
		isExitTimeout = false;
		if(thread != null) {
			String type = "thread is not null,"+"status:"+thread.isAlive();
		}
		if(thread != null&&thread.isAlive()){
			try {
				thread.interrupt();
				thread = null;
			} catch (Exception e) {
				thread = null;
			}
		}else{
			thread = null;
		}
		if(connectingHS5Dia != null && connectingHS5Dia.isShowing())
			connectingHS5Dia.dismiss();
	}
	
	//销毁线程(断开连接)
	Runnable closeConnection = new Runnable() {
		@Override
		public void run() {
			
			while(true){
				if(isExitThread){
					break;
				}
			}
		}
	};
	
	/**
	 * Home button: same flags, ondestroy() and jumpStop as the other exits, but without cancelling
	 * the device scan.
	 */
	public void returnHomeClick(View view)
	{
		closeCon = new Thread(closeConnection);
		closeCon.start();
		isExitThread = true;
		isExitTimeout = false;
		handler.removeMessages(0);
		ondestroy();
		jumpStop = true;
		finish();
	}
	
	/**
	 * Stores a result locally only when a user is selected. isUpdateCloud is false during the
	 * write and true afterwards; both branches write the same row and differ only in copying
	 * isTimerCloud into isTSChangeWhenSync. A thrown exception is swallowed and leaves
	 * isUpdateCloud false.
	 */
	public void saveDataToDB(Data_TB_ScaleMeasuerResult dataTS)
	{
		try {
			if (Method.currentUser != null) {
				// 屏蔽上传启动
				AppsDeviceParameters.isUpdateCloud = false;

				DataBaseOperator db = new DataBaseOperator(this);
				if (AppsDeviceParameters.isTimerCloud) {
					db.addData("TB_ScaleMeasuerResult", dataTS)
							.booleanValue();

					AppsDeviceParameters.isTSChangeWhenSync = true;
				} else {

					db.addData("TB_ScaleMeasuerResult", dataTS)
							.booleanValue();

					AppsDeviceParameters.isTSChangeWhenSync = false;
				}
				db.close();
				AppsDeviceParameters.isUpdateCloud = true;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * show() does not block, so this returns setUser as it was when the dialog opened, not the
	 * user's answer. OK syncs the user list with false, Cancel with true, and both set setUser.
	 */
	public boolean setUserNumAlert()
	{
		AlertDialog notExistsUser_Dialog = new AlertDialog.Builder(this)
			.setTitle("标题")
			.setMessage("用户不在列表中!")
			.setPositiveButton("确定", new AlertDialog.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DeviceManager.getInstance().syncUserList(false);
					setUser = true;
					dialog.cancel();
				}
			})
			.setNegativeButton("取消", new AlertDialog.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DeviceManager.getInstance().syncUserList(true);
					setUser = true;
					dialog.cancel();
				}
			})
			 
			.create();
		notExistsUser_Dialog.show();
		return setUser;
	}
	/**
	 * Shows a wheel of the given user numbers and, on the first OK only, sends the selected one to
	 * syncUserList; a failed lookup or sync is ignored, yet setUser and the exit flags are still
	 * set.
	 */
	public void setUserNumChooser(String[] lastUserNumber)
	{
		isClick = 0;
		Context context = this;
		LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//请选择帐户
		View v = factory.inflate(R.layout.wheelview_usernumberchooser, null);
		WheelView UNwheel_account = (WheelView) v.findViewById(R.id.wvUN_chooser);
		String account = getResources().getString(R.string.user_account);
		// Two specific localized labels get four trailing spaces on the label wheel.
		if (account.trim().equals("用户帐户")) {
			account += "    ";
		}
		if (account.trim().equals("使用者帳戶"))
			account += "    ";
		UNwheel_account.setAdapter(new StringWheelAdapter(new String[]{account}));
		
		final WheelView UNwheel_number = (WheelView)v.findViewById(R.id.wvUN_number);
		UNwheel_number.setAdapter(new StringWheelAdapter(lastUserNumber));
		new AlertDialog.Builder(this).setTitle(R.string.select_account).setView(v)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{  
						if(isClick == 0){
							isClick++;
							try {
								String choiceUseName = UNwheel_number.getAdapter().getItem(UNwheel_number.getCurrentItem());
								//更改当前手环上的用户  RA
								DeviceManager.getInstance().syncUserList(choiceUseName);
							} catch (Exception e) {
								
							}
							setUser = true;
							dialog.dismiss();
							isExitThread = true;
							isExitTimeout = false;
						}
					}
				}).create().show();
	}
	
	//初始化设置游客界面
	public void showGuestSet()
	{
		// Shows the guest form, then sets its layout and rebinds every view and listener on each
		// call, so the field references and listeners belong to the current content view.
		guestSetDialog.show();
		Window w = guestSetDialog.getWindow();
		w.setContentView(R.layout.body_contain_dialog);
		//line1
		line1txt = (TextView) w.findViewById(R.id.line1_txt1);
		line1txt.setText(getResources().getString(R.string.guest_enter));
		//line2
		line0txt1 = (TextView) w.findViewById(R.id.line2_txt1);
		line0txt1.setText(getResources().getString(R.string.guest_age));
		
		line0txt2 = (TextView) w.findViewById(R.id.line3_txt1);
		line0txt2.setText(getResources().getString(R.string.guest_height));

		line0txt3 = (TextView) w.findViewById(R.id.line4_txt1);
		line0txt3.setText(getResources().getString(R.string.guest_sex));
		
		// A sex label longer than 4 characters uses 15 sp.
		if (getResources().getString(R.string.guest_sex).length() > 4) {
			line0txt3.setTextSize(15);
		}
		
		line0txt4 = (TextView) w.findViewById(R.id.line5_txt1);
		line0txt4.setText(getResources().getString(R.string.guest_sporter));
		
		
		line2txt = (EditText) w.findViewById(R.id.line2_txt2);
		line3txt = (TextView) w.findViewById(R.id.line3_txt2);
		//设置身高
		line3txt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetHeightByWheel(v, line3txt.getText().toString().trim());
			}
		});
		//设置性别
		ckMale = (CheckBox)w.findViewById(R.id.gender_male);
		ckMale.setText(getResources().getString(R.string.guest_male));
		
		ckFemale = (CheckBox)w.findViewById(R.id.gender_female);
		ckFemale.setText(getResources().getString(R.string.guest_female));
		//设置是否为运动员
		ckAthlethYes = (CheckBox)w.findViewById(R.id.athleth_yes);
		ckAthlethYes.setText(getResources().getString(R.string.guest_isSporter));
		
		ckAthlethNo = (CheckBox)w.findViewById(R.id.athleth_no);
		ckAthlethNo.setText(getResources().getString(R.string.guest_noSporter));
		// Each pair of check boxes acts like a radio pair: checking one unchecks the other, but
		// unchecking leaves both clear.
		ckMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
					ckFemale.setChecked(false);
				} 			
			}
		});
		
		ckFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if (isChecked) {
					ckMale.setChecked(false);
				} 
			}
		});
		
		ckAthlethNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if (isChecked) {
					ckAthlethYes.setChecked(false);
				} 
			}
		});
		
		ckAthlethYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if (isChecked) {
					ckAthlethNo.setChecked(false);
				} 
			}
		});
		
		//OK
		final Button btnYes = (Button) w.findViewById(R.id.button_yes);
		btnYes.setText(getResources().getString(R.string.user_userinfo_checkemail_ok));
		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!bbb) {
					aaa = false;
					bbb = true;
				}
				// Profile fields: the text of line2txt (the row labelled guest_age), 0 for male
				// else 1 (so no choice counts as 1), 1 for athlete else 0, unit flag 0 when the
				// height text contains feet else 1, and the height text or its part before cm
				// (170cm gives 170).
				String height = line3txt.getText().toString().trim();
				String[] infos = new String[] { line2txt.getText().toString(),
						ckMale.isChecked() ? "0" : "1",
						ckAthlethYes.isChecked() ? "1" : "0",
						height.contains("feet") ? "0" : "1",
						height.contains("feet") ? height : height.split("cm")[0] };
				
				try
				{
					DeviceManager.getInstance().isGuestMode = true;
					// Height text containing cm is passed as that number; any other text goes
					// through Method.getStringToHeight. A parse failure jumps to the empty catch
					// before dismiss(), so the form stays open.
					hs5DeviceManager.createOrRefreshGuestAccount(infos[0], Integer.parseInt(infos[1]),Integer.parseInt(infos[2]),Integer.parseInt(infos[3]),height.contains("cm") ? Integer.parseInt(infos[4]) : Method.getStringToHeight(height), false);
					setUser = true;
					isExitThread = true;
					isExitTimeout = false;
					guestSetDialog.dismiss();
					hs5DeviceManager.isGuestType = "guest";
					deviceManager.isGuestMode = true;
					
					if(deviceType.equals("HS5")){
						closeCon = new Thread(closeConnection);
						closeCon.start();
						isExitThread = true;
						isExitTimeout = false;
						// When HS5_canChange_back is set, the reconnect flag is raised and the
						// receiver unregistered, with isRegisterBroad cleared so onStop does not
						// unregister again; the flag is then reset, so this happens once per
						// setting.
						Boolean a = AppsDeviceParameters.HS5_canChange_back;
						if(a)
						{
							Method.isHS5ConnectingReconnect_true();
							isRegisterBroad = false;
							unregisterReceiver(BluetoothReceiver);
							AppsDeviceParameters.HS5_canChange_back = false;
						}
						deviceManager.cancelScanDevice();
						// After the connection starts, a fresh connectingHS5Dia is shown, and
						// HANDLER_HS5_CONNECTING adds the connecting dialog on the next handler
						// pass.
						DeviceManager.getInstance().startConnect();
						connectingHS5Dia = new ProgressDialog(Measure_Scale_HSTest.this);
						connectingHS5Dia.setTitle(getResources().getString(R.string.AskSearch_Error_Title));
						connectingHS5Dia.setMessage(getResources().getString(R.string.scaleMeasure_Measure_ProcessBar_txtText));
						connectingHS5Dia.setCancelable(false);
						connectingHS5Dia.getWindow().setContentView(R.layout.connecting_dialog_process);
						if(connectingHS5Dia != null && !connectingHS5Dia.isShowing())
							connectingHS5Dia.show();
						handler.sendEmptyMessage(HANDLER_HS5_CONNECTING);
					}
				}
				catch (Exception e)
				{
				}
				
			}
		});
		
		line2txt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			// OK is visible only while line2txt holds non-blank text.
			public void afterTextChanged(Editable s) {
				if(line2txt.getText().toString().trim().length() > 0)
					btnYes.setVisibility(View.VISIBLE);
				else
					btnYes.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Unlike the broadcast error alert, OK here only closes this alert and the connecting dialog;
	 * the screen stays open.
	 */
	public void showHS5ConnectWrongAlert()
	{
		AlertDialog.Builder bulider = new AlertDialog.Builder(this);
		bulider.setMessage(getResources().getString(R.string.HS5ConnectWrong));
		bulider.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() 
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(connectingHS5Dia != null && connectingHS5Dia.isShowing())
					connectingHS5Dia.dismiss();
			}
		});
		bulider.create().show();
	}
	
	//GuestSet对话框-----------------------------------------------
	private TextView line1txt,line0txt1,line0txt2,line0txt3,line0txt4;
	EditText line2txt;
	CheckBox ckMale,ckFemale,ckAthlethYes,ckAthlethNo;
	TextView line3txt;
	//GuestSet对话框-----------------------------------------------
	public void showHS5isBusy()
	{
		// OK calls connectThreadtemporarily, hides the HS3 connecting dialog and then closes the
		// screen through ExitClickListener.
		AlertDialog bdDialog = new AlertDialog.Builder(this)
		.setMessage(getResources().getString(R.string.HS5Busy))
		.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				deviceManager.connectThreadtemporarily();
				if(connectingHS3Dia != null && connectingHS3Dia.isShowing())
					connectingHS3Dia.dismiss();
				
				new ExitClickListener(Measure_Scale_HSTest.this).onClick(dialog, which);
			}
		}).create();
		bdDialog.show();
	}
	
	/**
	 * True while leaving through an in-app exit; onStop skips the app-wide exit when it is set,
	 * and onResume resets it.
	 */
	boolean jumpStop = false;
	
}
