/*
 * Runs one blood-pressure measurement on a connected cuff. onCreate picks the device controller
 * out of DeviceManager's connected map, builds the view, registers a broadcast receiver and starts
 * the measurement. Broadcasts from the Bluetooth service carry pressure samples, arm angles, error
 * codes, stop and disconnect events; the UI-facing ones are forwarded to a Handler that switches
 * the button, posture images and text. A result broadcast leads to upToCloud, which builds a
 * Data_TB_BPMeasureResult record and writes it through DataBaseOperator. jumpStop is set before
 * the activity's own navigation so onStop can tell a deliberate exit from the app being
 * backgrounded, which exits the whole application.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import brivaza.androidnin.Communication.BlueTeeth.BpControlService;
import brivaza.androidnin.Communication.BlueTeeth.BpControls;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.Bp_View.MeasureTestView;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * mView, bpType and isStop are static, so they are shared by every instance of this activity and
 * readable from other classes.
 */
public class Measure_TestActivity extends Activity {
	private static final int HANDLE_ERROR = 1;
	private static final int HANDLE_STOP = 2;
	private static final int HANDLE_DISCONNECT = 7;
	/**
	 * Set by getVal from the "toBpTest" extra: it stays 0 when the intent has no extras and
	 * becomes 999 when the extras lack the key; onKeyDown checks it for the value 5.
	 */
	private int fromWhichActivity=0;
	

	public static MeasureTestView mView;
	public static final int Type_BP5 = 1;
	public static final int Type_BP7 = 2;
	/**
	 * Chooses the view setup: BP5 shows the measurement view at once, while BP7 hides it and
	 * replaces the Next button's listener with an angle check.
	 */
	public static int bpType = Type_BP5;
	/**
	 * onStop exits the application only while both this flag and jumpStop are false.
	 */
	public static boolean isStop = false;
	ImageView MeasureTest_ima;
	TextView intputTime;
	RelativeLayout measurecard_down_Rel;
	RelativeLayout measurecard_downInpute_Rel;
	ImageView positionImg;
	ImageView positionImg1;
	/**
	 * Posture hint bitmaps: index 0 for an angle from 10 to under 30, index 1 for 30 or more,
	 * index 2 for under 10; clearCache recycles them and drops the array.
	 */
	Bitmap[] bt_angle = new Bitmap[3];

	public static final String MSG_STOP = "msg.stop";
	boolean showViewMeasure = false;
	boolean exitToMain = false;
	
	
	int[] wavData;
	int[] measureResult;

	
	/**
	 * Collects the low byte of each nonzero wave sample; iterXiaoBo is the next write position and
	 * StartMeasure resets it to 0 for each measurement.
	 */
	byte[] xiaoBo = new byte[2048];
	public int iterXiaoBo = 0;
	
	boolean isStoreXiaobo = false;
	private boolean isWave = false;
	
	public static final int HANDLER_ANGLE_BIGER_30 = 3;
	public static final int HANDLER_ANGLE_SMALLER_10 = 4;
	public static final int HANDLER_ANGLE_IN_10_30 = 5;
	public static final int HANDLER_ANGLE_NO = 6;
	BpControls bpControl;
	public boolean canClick = false;

	public boolean isLefthand = false;

	/**
	 * Formats the result timestamp that is handed to td and to upToCloud.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Both are created lazily by upToCloud and reset to null by clearCache, so a later save builds
	 * fresh instances.
	 */
	static DataBaseOperator oPerator = null;
	static Data_TB_BPMeasureResult data =null;

	int mYear;
	int mMonth;
	int mDay;
	int mHour;
	int mMinute;
	int mSecond;
	String mTimeString;
	LayoutInflater mTimeChooser;
	View viewTime;
	Button button;
	boolean timeScrolled = false;
	DeviceManager deviceManager;
	public boolean isConn = true;
	
	
	/**
	 * initReceiver registers whatever object this field holds at that moment; onCreate assigns it
	 * before calling initReceiver.
	 */
	private BroadcastReceiver BluetoothReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Pending HANDLE_ERROR messages are removed first, so only the latest error code is
			// queued; the handler parses the string as an integer.
			if ("com.msg.bp.error".equals(action)) {
				String error = intent.getStringExtra(BpControlService.EXTRA_ERROR);
				handle.removeMessages(HANDLE_ERROR);
				Message msg = new Message();
				msg.what = HANDLE_ERROR;
				msg.obj = error;
				handle.sendMessage(msg);
			} else if ("com.msg.bp.pressure".equals(action)) {
				// Element 0 is the current cuff pressure for the gauge, and the rest are wave
				// samples with zeros skipped; for [120, 5, 0, 7] the gauge gets 120, xiaoBo gets 5
				// and 7, and iterXiaoBo advances by 2.
				wavData = new int[15];
				wavData = intent.getIntArrayExtra(BpControlService.EXTRA_WAVE);
				mView.setValue(wavData[0]);
				for (int i = 1; i < wavData.length; i++) {
					if (wavData[i] != 0)
						xiaoBo[iterXiaoBo++] = (byte) (wavData[i] & 0xFF);
				}
			} else if ("com.msg.bp.result".equals(action)) {
				// Extras that are missing fall back to 0; the same timestamp string is stored on
				// td and used for the saved record.
				isWave = true;
				String sDate = sdf.format(new Date());

				final float sys = intent.getFloatExtra(BpControlService.EXTRA_SYS, 0);
				final float dia = intent.getFloatExtra(BpControlService.EXTRA_DIA, 0);
				final int heart = intent.getIntExtra(BpControlService.EXTRA_MEASURE_HEART, 0);
				final int blood = intent.getIntExtra(BpControlService.EXTRA_BLOOD, 0);
				final String[] wav = intent.getStringArrayExtra(BpControlService.EXTRA_MEASURE_WAVE);

				td.setDate(sDate);
				upToCloud(sys, dia, heart, blood, wav, sDate);
			} else if ("com.msg.bp.angle".equals(action)) {
				// Only the first angle value is read, and only while canClick is set; for example,
				// 25 falls in the 10 to 30 band and selects bt_angle[0].
				int angle[] = new int[2];
				angle = intent.getIntArrayExtra(BpControlService.EXTRA_ANGLE);
				if (canClick) {
					if (angle[0] < 10) {
						handle.obtainMessage(HANDLER_ANGLE_SMALLER_10)
								.sendToTarget();
					} else if (angle[0] >= 30) {
						handle.obtainMessage(HANDLER_ANGLE_BIGER_30)
								.sendToTarget();
					} else {
						handle.obtainMessage(HANDLER_ANGLE_IN_10_30)
								.sendToTarget();
					}
				}
			} else if (MSG_STOP.equals(action)) {
				handle.sendEmptyMessage(HANDLE_STOP);
			} else if ("com.ihealth.msg.bt.disconnect".equals(action)) {
				if(deviceManager.mapBpConnected.containsKey(deviceManager.getCurrentMac())){
					deviceManager.mapBpConnected.remove(deviceManager.getCurrentMac());
				}
				deviceManager.scanDevice();
			}
		}
	};

	/**
	 * Produces two uppercase hex digits per byte, padding single digits with '0'; {0x0A, 0xFF}
	 * gives "0AFF", and an empty array gives "".
	 */
	final String Bytes2HexString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	/**
	 * With no controller it frees the bitmaps, sets jumpStop so onStop does not exit the app, and
	 * finishes. Otherwise it resets the gauge, starts the device and restarts the sample buffer.
	 */
	private void StartMeasure() {
		if (bpControl == null)// 设备未连接
		{
			Toast.makeText(Measure_TestActivity.this, getString(R.string.No_Device), Toast.LENGTH_SHORT).show();
			clearCache();
			jumpStop = true;
			this.finish();
			return;
		}
		mView.setVisibility(View.VISIBLE);
		mView.init();
		mView.Initialize();
		bpControl.startMeasure();
		iterXiaoBo = 0;
		mView.setValue(0);
	}

	/**
	 * Pads each part to two digits; 9 and 5 give "09:05", and values of 10 or more are used as
	 * they are.
	 */
	public static String TimeStringComposer(int hour, int minute) {
		String hString = hour < 10 ? "0" + hour : "" + hour;
		String mString = minute < 10 ? "0" + minute : "" + minute;

		return hString + ":" + mString;

	}

	/**
	 * Same padding with seconds; 9, 5, 3 give "09:05:03".
	 */
	public static String TimeStringComposer(int hour, int minute, int second) {
		String hString = hour < 10 ? "0" + hour : "" + hour;
		String mString = minute < 10 ? "0" + minute : "" + minute;
		String sString = second < 10 ? "0" + second : "" + second;

		return hString + ":" + mString + ":" + sString;

	}

	/**
	 * Day first, then month, then the unpadded year, with three spaces before the time; month 3,
	 * day 7, hour 8, minute 0 give "07-03-<year>   08:00".
	 */
	public static String TimeStringComposer(int year, int month, int day,
			int hour, int minute) {
		String mString = month < 10 ? "0" + month : "" + month;
		String dString = day < 10 ? "0" + day : "" + day;
		String hString = hour < 10 ? "0" + hour : "" + hour;
		String heString = minute < 10 ? "0" + minute : "" + minute;
		return dString + "-" + mString + "-" + year
				+ "   " + hString + ":" + heString;
	}

	/**
	 * isRemoveZero true gives year-month-day and false gives month-day-year; only month and day
	 * are padded.
	 */
	public static String TimeStringComposer(int year, int month, int day,
			boolean isRemoveZero) {
		String mString = month < 10 ? "0" + month : "" + month;
		String dString = day < 10 ? "0" + day : "" + day;
		if (isRemoveZero) {
			return year + "-" + mString + "-" + dString;
		} else {
			return mString + "-" + dString + "-" + year;
		}
	}



	/**
	 * Picks the layout from showViewMeasure, so it must run after that flag is decided.
	 */
	private void init() {
		if (showViewMeasure) {
			setContentView(R.layout.activity_measure_test);
		} else {
			setContentView(R.layout.activity_measure_rightposition);
		}
	}

	/**
	 * Must be paired with unReceiver, which onDestroy calls.
	 */
	private void initReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.msg.bp.angle");
		intentFilter.addAction("com.msg.bp.battery");
		intentFilter.addAction("com.msg.bp.connected");
		intentFilter.addAction("com.msg.bp.error");
		intentFilter.addAction("com.msg.bp.function.info");
		intentFilter.addAction("com.msg.bp.idps");
		intentFilter.addAction("com.msg.bp.mac");
		intentFilter.addAction("com.msg.bp.measure");
		intentFilter.addAction("com.msg.bp.pressure");
		intentFilter.addAction("com.msg.bp.result");
		intentFilter.addAction("com.msg.bp.zoreing");
		intentFilter.addAction("com.msg.bp.zoreover");
		intentFilter.addAction(MSG_STOP);
		intentFilter.addAction("com.ihealth.msg.bt.disconnect");
		registerReceiver(BluetoothReceiver, intentFilter);
	}

	/**
	 * Needs the content view already set, because every findViewById here reads from it.
	 */
	private void loadView() {
		bt_angle[1] = BitmapFactory.decodeStream(getResources().openRawResource(
				R.drawable.measure_position01));
		bt_angle[2] = BitmapFactory.decodeStream(getResources().openRawResource(
				R.drawable.measure_position02));
		bt_angle[0] = BitmapFactory.decodeStream(getResources().openRawResource(
				R.drawable.measure_position03));

		measurecard_down_Rel = (RelativeLayout) findViewById(R.id.measurecard_down_Rel);
		measurecard_downInpute_Rel = (RelativeLayout) findViewById(R.id.measurecard_downInpute_Rel);
		positionImg = (ImageView) findViewById(R.id.positionView);
		positionImg1 = (ImageView) findViewById(R.id.positionView1);
		MeasureTest_ima = (ImageView) findViewById(R.id.mainemenu_ima);
		measurecard_downInpute_Rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toInput();

			}
		});

		MeasureTest_ima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearCache();
				jumpStop = true;
				finish();
			}
		});

		button = (Button) findViewById(R.id.continuebut1);
		button.setBackgroundResource(R.drawable.ball);
		// Default Next action: tells the device to continue, then hides the posture hints and the
		// button.
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (bpControl == null) {
					Toast.makeText(Measure_TestActivity.this, getString(R.string.device_interrupt_connection) + "8",
							Toast.LENGTH_SHORT).show();
					clearCache();
					jumpStop = true;
					finish();
					return;
				}
				bpControl.contiuneMeasure();
				setTestView();
			}
		});
		if (bpType == Type_BP7) {
			// the BP7's angle step: Next measures only at a right angle (canClick)
			button.setOnClickListener(new AngleClickListener(this));
		}
	}

	/**
	 * Zeroes the gauge and hides the posture images, the button and the lower card.
	 */
	final void setTestView() {
		mView.setValue(0);
		positionImg.setVisibility(View.GONE);
		positionImg1.setVisibility(View.GONE);
		button.setVisibility(View.GONE);
		measurecard_down_Rel.setVisibility(View.GONE);
	}

	/**
	 * Does the same as setTestView, but only for BP5, because BP7 keeps the posture step visible.
	 */
	private void showView() {
		if (bpType == Type_BP5) {
			mView.setValue(0);
			positionImg.setVisibility(View.GONE);
			positionImg1.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			measurecard_down_Rel.setVisibility(View.GONE);
		}
	}
	
	private void unReceiver() {
		unregisterReceiver(BluetoothReceiver);
	}
	
	/**
	 * Recycles each bitmap that is non-null and not yet recycled, then nulls the array, so
	 * bt_angle is null afterwards; it also drops the static database objects.
	 */
	public void clearCache(){

		if(bt_angle != null){
			for(int i=0;i<bt_angle.length;i++){
				if(bt_angle[i]==null){
				}else{
					if(bt_angle[i].isRecycled()){
					}
					if(bt_angle[i] != null && !bt_angle[i].isRecycled()){
						bt_angle[i].recycle();
						bt_angle[i] = null;
					}
				}
			}
			bt_angle = null;
		}
		
		if(mView!=null){
			mView.destroyDrawingCache();
		}
		data = null;
		oPerator = null;
		
	}
	
	
	private View view;
	/**
	 * Built on the thread that creates the activity, so messages are handled on the main thread;
	 * the three angle cases only swap the posture bitmap.
	 */
	public Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_ANGLE_BIGER_30:
				positionImg1.setImageBitmap(bt_angle[1]);
				break;

			case HANDLER_ANGLE_SMALLER_10:
				positionImg1.setImageBitmap(bt_angle[2]);
				break;

			case HANDLER_ANGLE_IN_10_30:
				positionImg1.setImageBitmap(bt_angle[0]);
				break;
			case HANDLE_ERROR: {
				String errorstring = (String) msg.obj;
				// The error extra has to be a decimal integer string; it is matched against the
				// BpControlService codes, and unknown codes do nothing.
				final int re = Integer.parseInt(errorstring);
				switch (re) {
				// Timeout: a toast, then the button is restyled as a retry button, both posture
				// images are hidden, and a voice prompt plays.
				case BpControlService.CODE_TIME_OUT:
					// This handler already runs on the main thread, so runOnUiThread runs the
					// block straight away.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(
									Measure_TestActivity.this,
									getString(R.string.device_hission_time_out),
									Toast.LENGTH_SHORT).show();
							CharSequence buttonText = "再测一次";
							CharSequence buttonTextMeasure = Measure_TestActivity.this.getResources().getString(R.string.measure);
							Drawable drawableTime = getResources().getDrawable((R.drawable.test_null));

							button.setTextColor(Color.WHITE);
							button.setBackgroundDrawable(drawableTime);
							button.setText(buttonText);
							positionImg.setVisibility(View.GONE);
							button.setVisibility(View.VISIBLE);
							
							Method.voiceFormat(Measure_TestActivity.this, Method.VOICE_MISSION_TIMEOUT);

							positionImg1.setVisibility(View.GONE);
							mView.MeasureTypeText.setText(buttonTextMeasure);
						}
					});
					break;
				// Hides the button and plays the arm-position voice prompt.
				case BpControlService.CODE_FOOT:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(
									Measure_TestActivity.this,
									getString(R.string.device_input_arm_mesureing),
									Toast.LENGTH_SHORT).show();
							button.setVisibility(View.GONE);
							
							Method.voiceFormat(Measure_TestActivity.this, Method.VOICE_MISSION_ARM);
						}
					});
					break;
				// Shows the posture image instead of the button so the user can reposition.
				case BpControlService.CODE_ARM:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(
									Measure_TestActivity.this,
									getString(R.string.device_input_not_arm_inpute_wrist),
									Toast.LENGTH_SHORT).show();
							button.setVisibility(View.GONE);
							positionImg.setVisibility(View.VISIBLE);
						}
					});
					break;
				// Restores the round continue button and hides the measure-type text so the user
				// can resume after movement.
				case BpControlService.CODE_QUIVER:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(
									Measure_TestActivity.this,
									getString(R.string.device_input_quiver),
									Toast.LENGTH_SHORT).show();
							CharSequence buttonText = Measure_TestActivity.this.getResources().getString(R.string.continuebut);
							button.setTextColor(Color.WHITE);
							button.setBackgroundDrawable(Measure_TestActivity.this.getResources().getDrawable((R.drawable.ball)));
							button.setText(buttonText);
							positionImg.setVisibility(View.GONE);
							button.setVisibility(View.VISIBLE);
							mView.MeasureTypeText.setVisibility(View.GONE);
							
							Method.voiceFormat(Measure_TestActivity.this, Method.VOICE_MISSION_TESTDATE_MORE);

						}
					});
					break;
				// Same retry styling as a timeout, but without a voice prompt and without hiding
				// positionImg1.
				case BpControlService.CODE_EXCEPTION_DATA:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(
									Measure_TestActivity.this,
									getString(R.string.ExceptionData),
									Toast.LENGTH_SHORT).show();
							String buttonText = "再测一次";
							CharSequence buttonTextMeasure = Measure_TestActivity.this.getResources().getString(R.string.measure);
							Drawable drawableTime = getResources().getDrawable((R.drawable.test_null));

							button.setTextColor(Color.WHITE);
							button.setBackgroundDrawable(drawableTime);
							button.setText(buttonText);
							positionImg.setVisibility(View.GONE);
							button.setVisibility(View.VISIBLE);
							mView.MeasureTypeText.setText(buttonTextMeasure);
						}
					});
					break;
				// Retry styling plus the timeout voice prompt.
				case BpControlService.CODE_NO_PRESSURE:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(
									Measure_TestActivity.this,
									getString(R.string.NO_PRESSURE),
									Toast.LENGTH_SHORT).show();
							CharSequence buttonText = "再测一次";
							CharSequence buttonTextMeasure = Measure_TestActivity.this
									.getResources().getString(R.string.measure);
							Drawable drawableTime = getResources().getDrawable(
									(R.drawable.test_null));

							button.setTextColor(Color.WHITE);
							button.setBackgroundDrawable(drawableTime);
							button.setText(buttonText);
							positionImg.setVisibility(View.GONE);
							button.setVisibility(View.VISIBLE);
							mView.MeasureTypeText.setText(buttonTextMeasure);
							
							Method.voiceFormat(Measure_TestActivity.this, Method.VOICE_MISSION_TIMEOUT);
						}
					});
					break;
				// Uses the timeout toast text and retry styling, but plays no voice.
				case BpControlService.CODE_ERROR_USER:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							Toast.makeText(
									Measure_TestActivity.this,
									getString(R.string.device_hission_time_out),
									Toast.LENGTH_SHORT).show();

							CharSequence buttonText = "再测一次";
							CharSequence buttonTextMeasure = Measure_TestActivity.this.getResources().getString(R.string.measure);
							Drawable drawableTime = getResources().getDrawable((R.drawable.test_null));

							button.setTextColor(Color.WHITE);
							button.setBackgroundDrawable(drawableTime);
							button.setText(buttonText);
							positionImg.setVisibility(View.GONE);
							button.setVisibility(View.VISIBLE);
							mView.MeasureTypeText.setText(buttonTextMeasure);

						}
					});
					break;
				default:
					break;
				}
			}
				break;
			// A stop broadcast leaves the screen in the retry state with the measure label.
			case HANDLE_STOP: {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String buttonText = "再测一次";
						CharSequence buttonTextMeasure = Measure_TestActivity.this.getResources().getString(R.string.measure);
						Drawable drawableTime = getResources().getDrawable((R.drawable.test_null));
						button.setTextColor(Color.WHITE);
						button.setBackgroundDrawable(drawableTime);
						button.setText(buttonText);
						positionImg.setVisibility(View.GONE);
						button.setVisibility(View.VISIBLE);
						mView.MeasureTypeText.setText(buttonTextMeasure);
					}
				});
				break;
			}
			// The dialog's only button has an empty listener, so pressing it just dismisses the
			// dialog.
			case HANDLE_DISCONNECT:{
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Measure_TestActivity.this);
				builder.setTitle("");
				builder.setMessage(
						"\r\n"+"            "+
						"该设备已和其他手机或手环配对。请到其他设备手动断开连接后再重试！");
				builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
				
				break;
			}
			default:
				break;
			}
		}
	};


	/**
	 * Reads the Wi-Fi MAC through WifiManager; upToCloud catches any exception thrown here.
	 */
	public String getLocalMacAddres() {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	float sys = 0;
	float dia = 0;
	int heart = 0;
	String wav = "";


	int[] InitZero = new int[8];

	/**
	 * Must run before onKeyDown relies on fromWhichActivity; onCreate calls it early.
	 */
	public void getVal() {
		Bundle bVal = getIntent().getExtras();
		if(bVal != null){
			fromWhichActivity = bVal.getInt("toBpTest", 999);
		}
	}
	
	
	/**
	 * Builds "yyyy-MM-dd HH:mm" from the mYear field plus the padded arguments and returns epoch
	 * seconds in the default time zone, or 0 if parsing fails; month 3, day 7, hour 8, minute 5
	 * give "<mYear>-03-07 08:05". mYear is set only by upToCloud.
	 */
	public long getcDate(int month, int day, int hour, int minute) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		String mm = "";
		String dy = "";
		String dh = "";
		String dt = "";
		if (month < 10) {
			mm = "0" + month;
		} else {
			mm = month + "";
		}

		if (day < 10) {
			dy = "0" + day;
		} else {
			dy = day + "";
		}

		if (hour < 10) {
			dh = "0" + hour;
		} else {
			dh = hour + "";
		}

		if (minute < 10) {
			dt = "0" + minute;
		} else {
			dt = minute + "";
		}

		try {
			date = sdf.parse(mYear + "-" + mm + "-" + dy + " " + dh + ":" + dt);
			String s = mYear + "-" + mm + "-" + dy + " " + dh + ":" + dt;
		} catch (ParseException e) {
		}

		if (date != null) {
			return date.getTime() / 1000;
		} else {
			return 0;
		}
	}

	/**
	 * Order matters here: the content view comes before findViewById and loadView, and the
	 * receiver is registered before StartMeasure so early broadcasts are caught.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		deviceManager = DeviceManager.getInstance();
		deviceManager.cancelScanDevice();
		getVal();
		
		setContentView(R.layout.activity_measure_test);
		mView = (MeasureTestView) findViewById(R.id.MeasurementView);
		
		// With no current MAC, each connected entry is set in turn, so the last one iterated wins;
		// with an empty map the MAC stays null, bpControl is null, and StartMeasure finishes the
		// activity.
		if(deviceManager.getCurrentMac()==null){
			for(Map.Entry<String, BpControls> p : deviceManager.mapBpConnected.entrySet()){
				deviceManager.setCurrentMac(p.getKey());
			}
		}
		 
		bpControl = deviceManager.mapBpConnected.get(deviceManager.getCurrentMac());
		if (bpType == Type_BP5) {
			showViewMeasure = true;
			mView.setVisibility(View.VISIBLE);
		} else {
			mView.setVisibility(View.GONE);
		}

		loadView();
		showView();
		// BpComm的广播（"command","heartBeat","angle"）由MeasureReceiver/MeasureHandler处理
		handle = new MeasureHandler(this);
		BluetoothReceiver = new MeasureReceiver(this);
		// Registers the MeasureReceiver assigned just above.
		initReceiver();
		exitToMain = false;
		StartMeasure();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Acts only when the measurement view is not shown (non-BP5), and returns false so the key
		// is not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && !showViewMeasure) {
			deviceManager.cancelScanDevice();
			// Coming from caller 5, it interrupts the device and returns to the body-position
			// screen with the extra value 8.
			if(fromWhichActivity == 5){
				exitToMain = true;
				bpControl.interruptMeasure();
				this.clearCache();
				
				Intent intentToMainMenu = new Intent(
						Measure_TestActivity.this,
						Measure_BodyPositionActivity.class);
				Bundle bStart = new Bundle();
				bStart.putInt("toBpBodyPosition", 8);
				intentToMainMenu.putExtras(bStart);
				jumpStop = true;
				startActivity(intentToMainMenu);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}else{
				clearCache();
				jumpStop = true;
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
			
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Stops the view's heart thread whenever the activity leaves the foreground.
		stopThread();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Clears the flag on each resume, so only navigation started while visible counts as
		// deliberate.
		jumpStop = false;
		super.onResume();
	}

	boolean jumpStop = false;
	private final String TAG = "MeasureActivity";

	@Override
	protected void onStop() {
		
		new StringBuilder("jumpStop = ").append(jumpStop?"true":"false").toString();
		
		// With non-short-circuit & both operands are evaluated, but the result is the same as &&;
		// with neither flag set, the app is exited entirely.
		if (!jumpStop & !isStop) {
			this.finish();
			ExitApplication.getInstance().exit();
		}
		
		super.onStop();
	}

	public void repaint() {
		// postInvalidate queues a redraw and may be called from any thread.
		button.postInvalidate();
		positionImg.postInvalidate();
	}

	public void stopThread() {
		// Returns quietly when the view or its thread does not exist.
		if (mView == null || mView.heartThread == null) {
			return;
		}
		mView.heartThread.stop();
	}

	public void toInput() {
		// Sets the input screen's static flag before it starts; jumpStop keeps onStop from exiting
		// the app.
		Measure_InputActivity.myConn = false;
		Intent intentInput = new Intent(Measure_TestActivity.this,
				Measure_InputActivity.class);
		jumpStop = true;
		startActivity(intentInput);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		this.clearCache();

		finish();
	}
	
	String macIDs = "";
	float lat = 0;
	float lon = 0;
	
	/**
	 * isUpdateCloud stays false while the record is built and written, and is set true at the end.
	 * The record ID comes from the MAC without colons, the current epoch seconds and the pulse; if
	 * reading the MAC fails, macIDs keeps its earlier value.
	 */
	public void upToCloud(float sys,float dia,int heart,int blood,String[] wav,String sDate){
		AppsDeviceParameters.isUpdateCloud = false;
		
		try {
			macIDs = this.getLocalMacAddres().replaceAll(":", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String bpIdStr = Method.GetID(macIDs,
				System.currentTimeMillis() / 1000, heart);
		dataIdIntent = bpIdStr;
		mYear = Calendar.getInstance().get(Calendar.YEAR);
		mMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1);
		mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		mMinute = Calendar.getInstance().get(Calendar.MINUTE);
		mSecond = Calendar.getInstance().get(Calendar.SECOND);
		
		// dateTag splits sDate into six integers: year, month, day, hour, minute, second.
		int[] dateT = TestDate.dateTag(sDate);
		// For month 3, day 7 and time 8:05:03 this gives "03-07-<year>" and "08:05:03"; the date
		// part is converted by dateStringCloudtoDB before the time is appended and parsed.
		String xxx = TimeStringComposer(dateT[0], dateT[1], dateT[2], false);
		String yyy = TimeStringComposer(dateT[3], dateT[4], dateT[5]);
		
		if (oPerator == null) {
			oPerator = new DataBaseOperator(Measure_TestActivity.this);
		}
		
		if(data == null){
			data = new Data_TB_BPMeasureResult();
		}
		
		String iHealthCloud = "";
		
		if(Method.currentUser!=null){
			iHealthCloud = Method.currentUser.getiHealthCloud();
		}
		
		if (oPerator == null) {
			oPerator = new DataBaseOperator(Measure_TestActivity.this);
		}
		
		if(data == null){
			data = new Data_TB_BPMeasureResult();
		}
		
		String xxx_insertString = Method.dateStringCloudtoDB(xxx);
		
		xxx_insertString = xxx_insertString + " " + yyy;	

		data.setBpMeasureDate(TestDate.stringToDate( xxx_insertString));
		data.setBpMeasureNote("");
		data.setDia(dia);
		data.setSys(sys);
		data.setPulse(heart);
		data.setIsIHB(blood);
		data.setBpDataID(bpIdStr);
		data.setBpResultSource(0);
		// The pressure level is computed from diastolic and systolic after each is converted by
		// mmghFloat2int.
		int WHO = Method.getPressureLevel(Method.mmghFloat2int(dia),
				Method.mmghFloat2int(sys));
		data.setwHO(WHO);
		
		if(Method.currentUser!=null)
		iHealthCloud = Method.currentUser.getiHealthCloud();
		
		data.setiHealthCloud(iHealthCloud);

		String xB = "";
		String logWavStr = "wav = "+(wav != null ? wav.length : 0);
		
		// the last wave entry is not stored
		if(wav!=null && wav.length>0){
			// Each kept entry is followed by "A"; ["12", "34", "56"] gives "12A34A".
			for (int i = 0; i < wav.length - 1; i++) {
				xB += wav[i];
				xB += "A";
			}
		}
		
		logWavStr = "测量保存数据wav = "+xB.length();
		
		data.setWave(xB);
		data.SetchangeType(1);
		data.SetTS(Method.getTS());
		Boolean isOK;
		// Both branches write the same table; only isTSChangeWhenSync differs, taking the value of
		// isTimerCloud.
		if(AppsDeviceParameters.isTimerCloud){
			isOK = oPerator.addData("TB_BPMeasureResult",data);
			AppsDeviceParameters.isTSChangeWhenSync = true;
		}else{
			isOK = oPerator.addData("TB_BPMeasureResult", data);
			AppsDeviceParameters.isTSChangeWhenSync = false;
		}
		
		if (oPerator != null) {
			oPerator.close();
		}
		AppsDeviceParameters.isUpdateCloud = true;
	}
	String dataIdIntent = "";
	/**
	 * Receives the timestamp of each result broadcast.
	 */
	public TestDate td = new TestDate();
	public boolean isProcessThreadRunning = false;
	
	/**
	 * Returns 1 whatever device is passed.
	 */
	public int getBlueConnect(BluetoothDevice device){
		return 1;
	}
	
	
}
