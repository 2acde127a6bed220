/*
 * Lets the user record a blood pressure reading (systolic, diastolic, pulse, date, time and a
 * note) with wheel pickers, stores it in the local TB_BPMeasureResult table and then opens a
 * result screen. onCreate calls getVal to read the intent extras. The static isConn and myConn
 * flags then decide whether the device-test layout (loadView_Test) or the manual-entry layout
 * (loadView_Inpute) is shown. loadView_Inpute prefills the fields from the current user's latest
 * stored record through getData, then attaches separate listener classes that open the picker
 * dialogs and apply their results. Saving runs SaveData, then upToCloud, then saveData2Db. The
 * jumpStop flag is set before every deliberate navigation so that onStop does not shut down the
 * whole application.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidNin1.Start.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.Bp_View.MeasurHelp;
import brivaza.androidnin.Menu.baseView.CurFunctions;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.StringWheelAdapter;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class Measure_InputActivity extends Activity{
	private static final String TAG = "Measure_InputActivity";
	/**
	 * Static, so the value is shared by every instance. Together with myConn it picks the layout
	 * in onCreate and the "isconn" extra in toResult; clearCache resets myConn to true.
	 */
	public static boolean isConn = false;
	public static boolean myConn = true;
	/**
	 * pre_sys and pre_dia are replaced by getData and by SaveData or toResult; pre_high and
	 * pre_low only receive mmHg values parsed in SaveData and toResult.
	 */
	float pre_sys = (float)18.8;
	float pre_high = (float)240;
	float pre_dia = (float)10;
	float pre_low = (float)80;
	/**
	 * Read from the "toBpInpute" extra, with 999 when the extra is absent; onKeyDown uses it to
	 * choose where the back key leads.
	 */
	private int fromWhichActivity = 0;
	String DateTimeStr = "";
	String dateStr = "" ;
	String timeStr = "" ;
	TestDate td = null;
	int heart_num = 80;
	int myUnit = 0;
	
	Button startbutton, done;
	TextView dateText,timeText,sysText,diaText,pulsText;
	TextView tvText,intputTime, sysunit, diaunit;
	EditText edit;
	ImageView bp5bg_ima, bp7bg_ima,mainMenu_ima;
	RelativeLayout toInput_rel;
	Dialog dialog;
	LayoutInflater mTimeChooser;
	ImageView help,mainMenu;
	ArrayList dataList = new ArrayList();
	public int unit = 0; 
	Data_TB_BPMeasureResult data, data1;
	Cursor cur;
	public String nowDate = "";
	Date now;
	String user = "";
	int mYear, mMonth, mDay, mHour, mMinute;
	String mTimeString;
	
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	String macIDs = "";
	float lat = 0f,lon = 0f;
	String dataIdIntent = "";
	
	View viewTime, v;
	
	protected boolean timeScrolled = false;
	
	String[] weightUnit = new String[] { "kg(s)", "lb(s)", "st" };
	
	/**
	 * Builds a "yyyy-MM-dd HH:mm" string from the field mYear and the four arguments, padding each
	 * one below 10 with a zero (month 3, day 7, hour 9, minute 5 give "-03-07 09:05"), and parses
	 * it into epoch seconds.
	 */
	public long getcDate(int mMonth, int mDay, int mHour, int mMinute){
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date=null;
		try {
			String month = "";
			if(mMonth < 10){
				month = "0" + mMonth;
			} else {
				month = mMonth + "";
			}
			String day = "";
			if(mDay < 10){
				day = "0" + mDay;
			} else {
				day = mDay + "";
			}
			String hour = "";
			if(mHour < 10){
				hour = "0" + mHour;
			} else {
				hour = mHour + "";
			}
			String minute = "";
			if(mMinute < 10){
				minute = "0" + mMinute;
			} else {
				minute = mMinute + "";
			}
			String time = mYear + "-" + month + "-" + day + " " + hour + ":" + minute;
			date =(java.util.Date)sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		// Dividing getTime() by 1000 turns milliseconds into seconds; a failed parse leaves date
		// null, so 0 is returned.
		return date != null ? date.getTime()/1000 : 0;
	}
	
	private static String[] monthStringArrayShort = new String[] { "Jan", "Feb",
		"Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	String[] heightUnit = new String[] { "feet", "cm" };
	String[] bpUnit = new String[] { "mmHg  ", "kPa  " };
	/**
	 * These are set by the picker methods to the tens digit of the value the dialog opens with:
	 * shi_finalValue for pulse and bpShi_final for pressure.
	 */
	int shi_finalValue = 0;
	int bpShi_final = 0;
	int bpGe_final = 0;
	/**
	 * True while the activity is leaving on purpose; onResume clears it, and onStop exits the app
	 * when it is still false.
	 */
	boolean jumpStop = false;

	/**
	 * Opens the diastolic picker, a unit wheel plus three digit wheels. In mmHg the digit wheels
	 * hold the hundreds, tens and ones of the integer value. In kPa the value is multiplied by 10,
	 * so they hold tens, ones and tenths, and the middle wheel is labelled ".". For example, 10.7
	 * kPa becomes 107, which gives wheels 1, 0 and 7.
	 */
	public void SetBloodPressureDIAByWheel(View source, final String unitStr) {
		setCurUnit();
		final View viewProvice = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.wheelview_bpchooser, null);
		final WheelView unitView = (WheelView) viewProvice
				.findViewById(R.id.wvBP_unit);
		unitView.setAdapter(new StringWheelAdapter(bpUnit));
		unitView.refreshDrawableState();
		final WheelView baiView = (WheelView) viewProvice
				.findViewById(R.id.wvBP_bai);
		final WheelView shiView = (WheelView) viewProvice
				.findViewById(R.id.wvBP_shi);
		final WheelView geView = (WheelView) viewProvice.findViewById(R.id.wvBP_ge);
		String bpVal = null;
		try {
			// Only the null check affects the result; the text is trimmed before it is parsed
			// below.
			if (diaText != null && !diaText.equals("")) {
				bpVal = diaText.getText().toString().trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (unitStr.contains("mmHg")) {
			unitView.setCurrentItem(0);
			
			baiView.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
			
			shiView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			shiView.setLabel(" ");
			// Tens digit of the integer mmHg value: 85 gives 85 / 10 = 8, and 8 % 10 = 8.
			bpShi_final = (int) (Float
							.parseFloat(diaText.getText().toString()) / 10);
			bpShi_final = bpShi_final % 10;
			
			geView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			
			// Each adapter starts at 0 here, so the wheel index equals the digit itself.
			baiView.setCurrentItem((int) Float.parseFloat(bpVal) / 100);
			shiView.setCurrentItem((int)((Float.parseFloat(bpVal)/10))%10);
			geView.setCurrentItem((int) Float.parseFloat(bpVal) % 10);
			
			// Below 100 mmHg the tens wheel is narrowed to 4–9, so the lowest value that can be
			// picked is 40. Its index is shifted by 4, so 80 selects index 4, which shows 8.
			if ((int) Float.parseFloat(bpVal) / 100 == 0) {
				shiView.setAdapter(new NumericWheelAdapter(4, 9,
						"%01d"));
				shiView.setCurrentItem(((int)((Float.parseFloat(bpVal)/10))%10 - 4));
			} 
		} else if (unitStr.contains("kPa")) {
			unitView.setCurrentItem(1);
			
			baiView.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
			
			shiView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			shiView.setLabel(".");
			// Tens-of-ten digit after scaling: 10.7 gives 107 / 10 = 10, and 10 % 10 = 0.
			bpShi_final = (int) (Float.parseFloat(bpVal)*10) / 10 % 10;
			
			geView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			
			baiView.setCurrentItem((int) (Float.parseFloat(bpVal)*10) / 100);
			shiView.setCurrentItem((int) (Float.parseFloat(bpVal)*10) / 10 % 10);
			geView.setCurrentItem((int) (Float.parseFloat(bpVal)*10)%10);
			
			// Below 10.0 kPa the ones wheel is narrowed to 8–9 with its index shifted by 8. When
			// that digit reads 5, the tenths wheel is also narrowed to 3–9 and shifted by 3.
			if ((int) (Float.parseFloat(bpVal)*10) / 100 == 0) {
				shiView.setAdapter(new NumericWheelAdapter(8, 9,
						"%01d"));
				shiView.setCurrentItem((int) (Float.parseFloat(bpVal)*10) / 10 % 10 - 8);
				if( (int) (Float.parseFloat(bpVal)*10) / 10 % 10 == 5 ) {
					geView.setAdapter(new NumericWheelAdapter(3, 9,
							"%01d"));
					geView.setCurrentItem((int) (Float.parseFloat(bpVal)*10)%10 - 3);
				} 
					
			} else if ((int) (Float.parseFloat(bpVal)*10) / 100 == 2) {
				shiView.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
				if (( (int) (Float.parseFloat(bpVal)*10) % 100)/10 == 6) {
					geView.setAdapter(new NumericWheelAdapter(0, 5,
							"%01d"));
				}
			}
		}

		
		// add listeners
		MeasureInputActivityDiastolicScrollListener listener = new MeasureInputActivityDiastolicScrollListener(this, unitView, shiView, baiView, geView);
		// One listener instance is shared by all four wheels, so scrolling any of them goes
		// through the same handler.
		unitView.addScrollingListener(listener);
		baiView.addScrollingListener(listener);
		shiView.addScrollingListener(listener);
		geView.addScrollingListener(listener);
		
		AlertDialog mDialog= new AlertDialog.Builder(this).setView(viewProvice)
				.setPositiveButton(R.string.ok,
						new MeasureInputActivityDiastolicOkListener(this, unitView, baiView, geView))
				.setNegativeButton(R.string.Cancel,
						new MeasureInputActivityDiastolicCancelListener(this)).create();
		mDialog.show();
		
	}
	
	/**
	 * Copies the unit shown in the sysunit label into curUnit as "mmHg" or "kPa"; when the label
	 * contains neither, curUnit keeps its previous value.
	 */
	private void setCurUnit() {
		try {
			if (sysunit != null && ! sysunit.equals("")) {
				String result = sysunit.getText().toString().trim();
				if (result.contains("mmHg")) {
					curUnit = "mmHg";
				} else if (result.contains("kPa")) {
					curUnit = "kPa";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	String curUnit;
	/**
	 * Systolic counterpart of the diastolic picker, with the same digit layout but wider limits.
	 * Unlike the diastolic version, all parsing sits inside the try block: a bad value only prints
	 * a trace, and the dialog still opens with the wheels as they were set up before the failure.
	 */
	public void SetBloodPressureSYSByWheel(View source, final String unitStr) {
		setCurUnit();
		final View viewProvice = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.wheelview_bpchooser, null);
		final WheelView unitView = (WheelView) viewProvice
				.findViewById(R.id.wvBP_unit);
		unitView.setAdapter(new StringWheelAdapter(bpUnit));
		unitView.refreshDrawableState();
		final WheelView baiView = (WheelView) viewProvice
				.findViewById(R.id.wvBP_bai);
		final WheelView shiView = (WheelView) viewProvice
				.findViewById(R.id.wvBP_shi);
		final WheelView geView = (WheelView) viewProvice.findViewById(R.id.wvBP_ge);
		try {
			if (sysText != null && ! sysText.equals("")) {
				String bpVal = sysText.getText().toString().trim();
				if (unitStr.contains("mmHg")) {
					unitView.setCurrentItem(0);
					
					// The hundreds wheel runs 0–2 for mmHg systolic.
					baiView.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
					
					shiView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					shiView.setLabel(" ");
					bpShi_final = (int) (Float
									.parseFloat(sysText.getText().toString()) / 10);
					bpShi_final = bpShi_final % 10;
					
					geView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					
					baiView.setCurrentItem((int) Float.parseFloat(bpVal) / 100);
					shiView.setCurrentItem((int)((Float.parseFloat(bpVal)/10))%10);
					geView.setCurrentItem((int) Float.parseFloat(bpVal) % 10);
					
					// Below 100 mmHg the tens wheel is narrowed to 6–9, so the range starts at 60;
					// an index of 9 - 6 = 3 selects 9.
					if ((int) Float.parseFloat(bpVal) / 100 == 0) {
						shiView.setAdapter(new NumericWheelAdapter(6, 9,
								"%01d"));
						shiView.setCurrentItem(((int)((Float.parseFloat(bpVal)/10))%10 - 6));
					} 
					// At 2xx mmHg the tens wheel is capped at 6, and at 26x the ones wheel allows
					// only 0, so 260 is the highest value.
					if ((int) Float.parseFloat(bpVal) / 100 == 2) {
						shiView.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
						if (((int)((Float.parseFloat(bpVal)/10))%10) == 6) {
							geView.setAdapter(new NumericWheelAdapter(0, 0,
									"%01d"));
						}
					}
				} else if (unitStr.contains("kPa")) {
					unitView.setCurrentItem(1);
					
					// In kPa the hundreds wheel runs 0–3, which covers scaled values up to 3x.x.
					baiView.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
					
					shiView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					shiView.setLabel(".");
					bpShi_final = (int) (Float.parseFloat(bpVal)*10) / 10 % 10;
					
					geView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
					
					baiView.setCurrentItem((int) (Float.parseFloat(bpVal)*10) / 100);
					shiView.setCurrentItem((int) (Float.parseFloat(bpVal)*10) / 10 % 10);
					geView.setCurrentItem((int) (Float.parseFloat(bpVal)*10)%10);
					
					// Below 10.0 kPa the ones wheel is narrowed to 8–9. At 3x.x it is capped at 4,
					// and at 34.x the tenths wheel is capped at 7, which makes 34.7 the highest
					// value.
					if ((int) (Float.parseFloat(bpVal)*10) / 100 == 0) {
						shiView.setAdapter(new NumericWheelAdapter(8, 9,
								"%01d"));
						shiView.setCurrentItem((int) (Float.parseFloat(bpVal)*10) / 10 % 10 - 8);
					} else if ((int) (Float.parseFloat(bpVal)*10) / 100 == 3) {
						shiView.setAdapter(new NumericWheelAdapter(0, 4, "%01d"));
						if (( (int) (Float.parseFloat(bpVal)*10) % 100)/10 == 4) {
							geView.setAdapter(new NumericWheelAdapter(0, 7,
									"%01d"));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// add listeners
		MeasureInputActivitySystolicScrollListener listener = new MeasureInputActivitySystolicScrollListener(this, unitView, shiView, baiView, geView);
		unitView.addScrollingListener(listener);
		baiView.addScrollingListener(listener);
		shiView.addScrollingListener(listener);
		geView.addScrollingListener(listener);
		
		AlertDialog mDialog = new AlertDialog.Builder(this).setView(viewProvice)
				.setPositiveButton(R.string.ok,
						new MeasureInputActivitySystolicOkListener(this, unitView, baiView, geView))
				.setNegativeButton(R.string.Cancel,
						new MeasureInputActivitySystolicCancelListener(this)).create();
		
		mDialog.show();
		
	}
	/**
	 * Sets the date by wheel.
	 * 
	 * @param view the view
	 */
	public void SetDateByWheel_English(View view) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View timepickerview = inflater.inflate(
				R.layout.wheelview_datechooserenglish, null);
		final Calendar c = Calendar.getInstance();
		
		
		
		final WheelView dayView = (WheelView) timepickerview
				.findViewById(R.id.wvDateEnglish_day);
		dayView.setAdapter(new NumericWheelAdapter(1, 31, "%01d"));
		
		
		final WheelView monthView = (WheelView) timepickerview
				.findViewById(R.id.wvDateEnglish_month);
		monthView.setAdapter(new NumericWheelAdapter(1, 12, "%01d"));
		
		
		final WheelView yearView = (WheelView) timepickerview
				.findViewById(R.id.wvDateEnglish_year);
		// The year wheel starts at 2011, so a year's index is year minus 2011.
		yearView.setAdapter(new NumericWheelAdapter(2011, c.get(Calendar.YEAR), "%04d"));

		
		String strDate = dateStr;
		// dateStr must split on "-" into year, month and day numbers. A parse failure here is not
		// caught and ends the method before the dialog is built.
		int year = Integer.parseInt(strDate.split("-")[0]);
		int month = Integer.parseInt(strDate.split("-")[1]);
		int day = Integer.parseInt(strDate.split("-")[2]);
		String str = year + "-" + month + "-" + day + "----";
		// When the stored year is the current one, the month wheel stops at the current month, and
		// in the current month the day wheel stops at today, so a future date cannot be picked.
		// Otherwise the day wheel offers 1–31 whatever the month.
		if(year == c.get(Calendar.YEAR)) {
			monthView.setAdapter(new NumericWheelAdapter(1, c.get(Calendar.MONTH) + 1, "%01d"));
			if((month - 1) == c.get(Calendar.MONTH) ) {
				dayView.setAdapter(new NumericWheelAdapter(1, c.get(Calendar.DAY_OF_MONTH), "%01d"));
			}
		}
		// The day and month adapters start at 1, so their index is the value minus 1.
		dayView.setCurrentItem(day - 1);
		monthView.setCurrentItem(month - 1);
		yearView.setCurrentItem(year - 2011);
		
		// add listeners
		MeasureInputActivityDateScrollListener listener = new MeasureInputActivityDateScrollListener(this, monthView, yearView, dayView);
		dayView.addScrollingListener(listener);
		monthView.addScrollingListener(listener);
		yearView.addScrollingListener(listener);
		new AlertDialog.Builder(this).setView(timepickerview)
				.setPositiveButton(R.string.ok,
						new MeasureInputActivityDateOkListener(this, yearView, monthView, dayView))
				.setNegativeButton(R.string.Cancel,
						new MeasureInputActivityDateCancelListener(this)).create().show();
		
	}
	
	String[] monthStringArray = new String[] { "01", "02",
		"03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

	/**
	 * Opens the pulse picker with hundreds, tens and ones wheels. For example, 72 sets the
	 * hundreds wheel to 0, the tens wheel (narrowed to 4–9) to index 3 and the ones wheel to 2.
	 */
	public void SetHeartBeatRateByWheel(View source) {
		String bpVal1 = null;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View timepickerview = inflater.inflate(
				R.layout.wheelview_heartbeatrate, null);
		final WheelView baiView = (WheelView) timepickerview.findViewById(R.id.wvHeartBeatRate_bai);
		
		baiView.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
		
		final WheelView shiView = (WheelView) timepickerview.findViewById(R.id.wvHeartBeatRate_shi);
		shiView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		final WheelView geView = (WheelView) timepickerview.findViewById(R.id.wvHeartBeatRate_ge);
		geView.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		try {
			if (pulsText != null && ! pulsText.equals("")) {
				bpVal1 = pulsText.getText().toString();
			}
			// If pulsText is null, bpVal1 stays null; Integer.parseInt(null) then throws
			// NumberFormatException, which is caught below, so the dialog still opens.
			baiView.setCurrentItem(Integer.parseInt(bpVal1) / 100);
			shiView.setCurrentItem((Integer.parseInt(bpVal1)%100)/10);
			shi_finalValue = (Integer.parseInt(bpVal1)%100)/10;
			geView.setCurrentItem((Integer.parseInt(bpVal1)%10));	
			// Below 100 the tens wheel is narrowed to 4–9, with its index shifted by 4, so the
			// lowest value is 40.
			if((Integer.parseInt(bpVal1)) / 100 == 0) {
				shiView.setAdapter(new NumericWheelAdapter(4, 9, "%01d"));
				shiView.setCurrentItem(Integer.parseInt(bpVal1)%100/10 - 4);
			}
			// At 1xx the tens wheel is capped at 8, and at 18x the ones wheel allows only 0, which
			// makes 180 the highest pulse.
			if((Integer.parseInt(bpVal1)) / 100 == 1) {
				shiView.setAdapter(new NumericWheelAdapter(0, 8, "%01d"));
				if(Integer.parseInt(bpVal1) % 100 / 10 == 8) {
					geView.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		MeasureInputActivityPulseScrollListener listener = new MeasureInputActivityPulseScrollListener(this, baiView, shiView, geView);
		baiView.addScrollingListener(listener);
		shiView.addScrollingListener(listener);
		geView.addScrollingListener(listener);
		
		new AlertDialog.Builder(this).setView(timepickerview)
				.setPositiveButton(R.string.ok,
						new MeasureInputActivityPulseOkListener(this, baiView, geView))
				.setNegativeButton(R.string.Cancel,
						new MeasureInputActivityPulseCancelListener(this)).create().show();
	}
	
	/**
	 * Hides the soft keyboard using the decor view's window token; onCreate calls it last so the
	 * note field does not raise the keyboard on entry.
	 */
	public void dropoutKeyboard(){
		InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if(manager != null){
			manager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(),0);
		}
	}
	
	/**
	 * Method.currentUser must already be set, because its BP unit is read without a null check.
	 * bpType is recorded only for a connected device that has a "deviceType" extra: 1 for "BP5"
	 * and 2 for any other model. loadView_Test later reads it.
	 */
	public void getVal(){
		myUnit = Method.currentUser.getBpUnit_int();
		Intent intent = getIntent();
		if (intent != null) {
			String deviceMac = intent.getStringExtra("deviceType");
			fromWhichActivity = intent.getIntExtra("toBpInpute",999);
			if (isConn && deviceMac!=null) {
				String log = "血压计型号------" + deviceMac;
				if(deviceMac!=null){
					if (intent.getStringExtra("deviceType").equals("BP5")) {
						Measure_TestActivity.bpType = 1;
					} else {
						Measure_TestActivity.bpType = 2;
					}
				}
			} 
		}
	
	}
	
	/**
	 * Sets the time by wheel.
	 * 
	 * @param source the view
	 */
	public void SetTimeByWheel(View source) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View timepickerview = inflater.inflate(
				R.layout.wheelview_timechooser, null);
	
		String dateLog = "dateStr = " + dateStr;
		final Calendar c = Calendar.getInstance(); 
		// The first space-separated part of the current timestamp is compared with dateStr to
		// decide whether the chosen day is today.
		String curDate = new TestDate().getDatestrSimple(new Date());
		String dateNow = curDate.split(" ")[0]; 
		
		
		final WheelView hourView = (WheelView) timepickerview
				.findViewById(R.id.wvTime_hour);
		final WheelView minuteView = (WheelView) timepickerview
				.findViewById(R.id.wvTime_minute);
		// If the chosen day is today, hours stop at the current hour, and when the stored hour is
		// also the current hour, minutes stop at the current minute. Any other day gets the full
		// 0–23 and 0–59 ranges.
		if(dateStr.equals(dateNow) && Integer.parseInt(timeStr.split(":")[0]) == c.getTime().getHours()) {
			hourView.setAdapter(new NumericWheelAdapter(0,c.getTime().getHours(), "%01d"));
			minuteView.setAdapter(new NumericWheelAdapter(0, c.getTime().getMinutes(), "%01d"));
		} else if(dateStr.equals(dateNow) && Integer.parseInt(timeStr.split(":")[0]) != c.getTime().getHours()) {
			hourView.setAdapter(new NumericWheelAdapter(0,c.getTime().getHours(), "%01d"));
			minuteView.setAdapter(new NumericWheelAdapter(0, 59, "%01d"));
		} else {
			hourView.setAdapter(new NumericWheelAdapter(0, 23, "%01d"));
			minuteView.setAdapter(new NumericWheelAdapter(0, 59, "%01d"));
		}
		String logTimeStr = "timeStr=" + timeStr;
		// Both adapters start at 0, so the index equals the hour or minute read from timeStr.
		hourView.setCurrentItem(Integer.parseInt(timeStr.split(":")[0]));
		minuteView.setCurrentItem(Integer.parseInt(timeStr.split(":")[1]));
		
		// add listeners
		MeasureInputActivityTimeScrollListener listener = new MeasureInputActivityTimeScrollListener(this, hourView, minuteView);
		hourView.addScrollingListener(listener);
		minuteView.addScrollingListener(listener);
		new AlertDialog.Builder(this).setView(timepickerview)
				.setPositiveButton(R.string.ok,
						new MeasureInputActivityTimeOkListener(this, hourView, minuteView))
				.setNegativeButton(R.string.Cancel,
						new MeasureInputActivityTimeCancelListener(this)).create().show();
	}
	
	/**
	 * Loads the current user's records, filtered on iHealthCloud and ordered by bpMeasureDate, so
	 * the last list element is the most recent one. Its values seed the pickers; with no records
	 * the defaults are 120/80 and pulse 80. isUpdateCloud is false while the database is read and
	 * is set back to true at the end.
	 */
	public void getData(){
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator dbo = new DataBaseOperator(this);
		data = new Data_TB_BPMeasureResult();
		String str = "";
		String str1 = "iHealthCloud='";
		// With no user or no iHealthCloud value, the filter compares iHealthCloud with an empty
		// quoted string.
		if(Method.currentUser != null && Method.currentUser.getiHealthCloud() != null)
			str = str1 + Method.currentUser.getiHealthCloud() + "'";
		else
			str += str1 + "'";
		Cursor cursor = dbo.selectData("TB_BPMeasureResult", null, str + " order by bpMeasureDate", true);
		dataList = new ArrayList();
		if(cursor != null)
			dataList = CurFunctions.getData(cursor);
		
		String log = "dataList.size() = " + dataList.size();
		if(dataList.size() == 0){
			pre_sys = 120;
			pre_dia = 80;
			heart_num = 80;
		} else if(dataList.size() > 0){
			// The unit field stays 0 in this class, so the mmghFloat2int branch is taken here.
			pre_sys = unit == 0 ? Method.mmghFloat2int(((Data_TB_BPMeasureResult)dataList.get(dataList.size() - 1)).getSys()) : Method.Mmgh2Kpa(((Data_TB_BPMeasureResult)dataList.get(dataList.size() - 1)).getSys()); 
			pre_dia = unit == 0 ? Method.mmghFloat2int(((Data_TB_BPMeasureResult)dataList.get(dataList.size() - 1)).getDia()) : Method.Mmgh2Kpa(((Data_TB_BPMeasureResult)dataList.get(dataList.size() - 1)).getDia()) ;
			heart_num = ((Data_TB_BPMeasureResult)dataList.get(dataList.size() - 1)).getPulse();
		}
		cursor.close();
		// The raw database handle is closed and cleared before dbo.close() so that no open handle
		// is left behind.
		if (dbo.myDataBase != null && dbo.myDataBase.isOpen()) {
			dbo.myDataBase.close();
			dbo.myDataBase = null;
		}
		dbo.close();
		AppsDeviceParameters.isUpdateCloud = true;
		String log1 = pre_sys + "=" + pre_dia + "=" + heart_num;
	}
	
	/**
	 * Must run after the manual-entry layout is set, because it looks up that layout's views.
	 * getData runs first so pre_sys, pre_dia and heart_num hold their seeded values before the
	 * texts are filled. The date and time start at the current moment.
	 */
	public void loadView_Inpute(){ 
		
		getData();
		now = new Date();
		dateStr = TestDate.getDateStr_yyMMdd(now);
		timeStr = TestDate.getDateStr_HHmmss(now);
		
		String time = dateStr + " " + timeStr;
		
		// The same timestamp is formatted twice, with mode 1 for the date label and mode 2 for the
		// time label.
		String defaultDateStr = Method.getDefaultTimerStr(Measure_InputActivity.this,time ,1);
		dateText = (TextView) findViewById(R.id.datetext);
		dateText.setText(defaultDateStr);
		
		timeText = (TextView) findViewById(R.id.timetext);
		String defaultTimeStr = Method.getDefaultTimerStr(Measure_InputActivity.this,time ,2);
		timeText.setText(defaultTimeStr);
		sysunit = (TextView) findViewById(R.id.highunit);		
		sysunit.setText(myUnit == 0 ? "mmHg" : "kPa".toString());
		diaunit = (TextView) findViewById(R.id.lowunitText);
		diaunit.setText(myUnit == 0 ? "mmHg" : "kPa".toString());
		sysText = (TextView) findViewById(R.id.systext);
		// For kPa users the integer mmHg value is converted with Mmgh2Kpa before it is shown.
		if(Method.currentUser.getBpUnit_int() == 0){
			sysText.setText((int) pre_sys + "");
		} else {
			sysText.setText(Method.Mmgh2Kpa((int) pre_sys) + "");
		}
		System.out.println(pre_high);
		System.out.println(pre_sys);
		diaText = (TextView) findViewById(R.id.diatext);
		if(Method.currentUser.getBpUnit_int() == 0){
			diaText.setText((int) pre_dia + "");
		} else {
			diaText.setText(Method.Mmgh2Kpa((int) pre_dia) + "");
		}
		pulsText = (TextView) findViewById(R.id.pulstext);
		pulsText.setText(heart_num + "");
		
		done = (Button)findViewById(R.id.downbutton);
		edit = (EditText) findViewById(R.id.editText);
		
		help = (ImageView)findViewById(R.id.helpimg);
		mainMenu = (ImageView)findViewById(R.id.inputmainmenu);
		
		UISetOnClickListener();
	}
	
	private void UISetOnClickListener(){
		dateText.setOnClickListener(new MeasureInputActivityDateClickListener(this));
		
		timeText.setOnClickListener(new MeasureInputActivityTimeClickListener(this));
		
		sysText.setOnClickListener(new MeasureInputActivitySystolicClickListener(this));
		
		diaText.setOnClickListener(new MeasureInputActivityDiastolicClickListener(this));
		
		pulsText.setOnClickListener(new MeasureInputActivityPulseClickListener(this));
		
		done.setOnClickListener(new MeasureInputActivityDoneClickListener(this));
		
		help.setOnClickListener(new MeasureInputActivityHelpClickListener(this));
		
		mainMenu.setOnClickListener(new MeasureInputActivityMainMenuClickListener(this));
	}
	
	/**
	 * Reads the three text fields and passes them to upToCloud. In mmHg the values are stored as
	 * typed. In kPa each one is converted with Kpa2MmghForDb first. A NumberFormatException from
	 * any field stops the save before upToCloud runs.
	 */
	public void SaveData() {
		td = new TestDate();
		nowDate = td.getDatestrSimple(new Date());
		try {
			if (myUnit == 0) {
				if (sysText != null && !sysText.equals("")) {
					pre_high = Float.parseFloat(sysText.getText().toString());
				}
				if (diaText != null && !diaText.equals("")) {
					pre_low = Float.parseFloat(diaText.getText().toString());
				}
				if (pulsText != null && !pulsText.equals("")) {
					heart_num = Integer.parseInt(pulsText.getText().toString());
				}
				String log = pre_high + "=" + pre_low + "=" + heart_num;
				upToCloud(pre_high, pre_low, heart_num);
			} else {
				if (sysText != null && !sysText.equals("")) {
					pre_sys = Method.Kpa2MmghForDb(Float.parseFloat(sysText
							.getText().toString()));
				}
				if (diaText != null && !diaText.equals("")) {
					pre_dia = Method.Kpa2MmghForDb(Float.parseFloat(diaText
							.getText().toString()));
				}
				if (pulsText != null && !pulsText.equals("")) {
					heart_num = Integer.parseInt(pulsText.getText().toString());
				}
				upToCloud(pre_sys, pre_dia, heart_num);
				String log = pre_sys + "=" + pre_dia + "=" + heart_num;
			}
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	public String getLocalMacAddres(){
		 WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		 String macAddress = wifi.getConnectionInfo().getMacAddress();
		return macAddress;
	}
	
	/**
	 * Builds a record ID from the device MAC without colons, the current epoch seconds and the
	 * pulse, then writes the reading through saveData2Db. The ID is kept in dataIdIntent, which
	 * toResult later passes on. If the MAC lookup throws, macIDs keeps its previous value.
	 */
	public void upToCloud(float sys,float dia,int heart){
		AppsDeviceParameters.isUpdateCloud = false;
		String log = "sys=" + sys + " ;dia=" + dia + " ;heart = " + heart;
		try {
			macIDs = getLocalMacAddres().replaceAll(":", "");  
			String log1 =macIDs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		long date = System.currentTimeMillis() / 1000;
		String md5Password = Method.GetID(macIDs, date, heart);
		dataIdIntent = md5Password;
		try {
			if (edit != null && !edit.equals("")) {
				String noteStr = edit.getText().toString();
				// A time such as "09:05" becomes "09:05:00", so that dateStr plus timeStr forms a
				// full timestamp for TestDate.stringToDate.
				if(timeStr.length() == 5){
					timeStr = timeStr + ":00";
				}
				String logTimeStr = "timeStr = " + timeStr;
				// saveData2Db takes diastolic before systolic, which is the reverse of this
				// method's own parameters.
				saveData2Db(TestDate.stringToDate(dateStr + " " + timeStr), noteStr,
						dia, sys, heart, md5Password);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppsDeviceParameters.isUpdateCloud = true;
	}
	
	/**
	 * Fills the data object, which getData normally creates, with the reading and the fixed source
	 * and change type 1. It adds a WHO level computed from the integer values and a timestamp from
	 * Method.getTS, then inserts the row. isTSChangeWhenSync mirrors isTimerCloud, and the insert
	 * is the same in both branches. It returns the result of addData.
	 */
	private boolean saveData2Db(Date date, String note, float dia, float sys,
			int pulse, String md5Password) {
		boolean result = false;
		DataBaseOperator dbo = new DataBaseOperator(this);
		if(data == null){
			data = new Data_TB_BPMeasureResult();
		}
		data.setBpMeasureDate(date);
		data.setBpMeasureNote(note);
		data.setDia(dia);
		data.setSys(sys);
		data.setPulse(pulse);
		data.setBpDataID(md5Password);
		data.setBpResultSource(1);
		int bpLevel = Method.getPressureLevel(Method.mmghFloat2int(dia), Method.mmghFloat2int(sys));
		data.setwHO(bpLevel);
		if(Method.currentUser != null){
			user = Method.currentUser.getiHealthCloud();
		}
		data.setiHealthCloud(user);
		data.setWave("");
		data.SetchangeType(1);
		long now = Method.getTS();
		data.SetTS(now);
		if(AppsDeviceParameters.isTimerCloud){
			result = dbo.addData("TB_BPMeasureResult", data);
			AppsDeviceParameters.isTSChangeWhenSync = true;
		} else {
			result = dbo.addData("TB_BPMeasureResult", data);
			AppsDeviceParameters.isTSChangeWhenSync = false;
		}
		if (dbo.myDataBase != null && dbo.myDataBase.isOpen()) {
			dbo.myDataBase.close();
			dbo.myDataBase = null;
		}
		dbo.close();
		String log = result + "=" + sys+ "=" + dia + "=" + pulse;
		return result;
	}
	
	/**
	 * Passes the date, time, unit, pressures as float strings (for example "120.0"), pulse, note
	 * and record ID to BpTest_R9Frame_Act. "isconn" is true only when both isConn and myConn are
	 * true. Any parse or null failure skips the navigation entirely.
	 */
	public void toResult(){
		Intent intent = new Intent(Measure_InputActivity.this,BpTest_R9Frame_Act.class);
		Bundle bundle = new Bundle();
		String log12 = dateStr + timeStr;
		boolean conn;
		if(isConn && myConn){
			conn = true ;
		} else {
			conn = false ;
		}
		bundle.putBoolean("isconn", conn);
		bundle.putString("date", dateStr);
		bundle.putString("time", timeStr);
		bundle.putInt("unit", myUnit);
		try{
			String strHig = sysText.getText().toString();
			String strLow = diaText.getText().toString();
			if(myUnit == 0){
				pre_high = Float.parseFloat(strHig);
				pre_low = Float.parseFloat(strLow);
				String isc = pre_high + " " + pre_low;
				bundle.putString("high", pre_high + "");
				bundle.putString("low", pre_low + "");
			} else{
				pre_sys = Float.parseFloat(strHig);
				pre_dia = Float.parseFloat(strLow);
				String isc = pre_sys + " " + pre_dia;
				bundle.putString("high", pre_sys + "");
				bundle.putString("low", pre_dia + "");
			}
			bundle.putInt("heart", Integer.parseInt(pulsText.getText().toString()));
			bundle.putString("mark", edit.getText().toString());
			bundle.putString("dataId", dataIdIntent);
			intent.putExtras(bundle);
			// jumpStop must be set before the screen switch, so that the onStop triggered by
			// leaving does not exit the application.
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			finish();
			clearCache();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void toHelp(){
		// Shows the MeasurHelp dialog over the current screen; the dialog field keeps a reference
		// to it.
		dialog = new MeasurHelp(Measure_InputActivity.this);
		dialog.show();
	}
	
	/**
	 * Deliberate exit back to the previous screen: jumpStop is set first, then the activity
	 * finishes with a reverse slide and its views are released.
	 */
	public void toMain(View v){
		jumpStop = true;
		finish();
		overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
		clearCache();
	}
	
	/**
	 * requestWindowFeature must come before setContentView, and getVal must run before
	 * loadView_Test because it sets the bpType that loadView_Test reads. Only isConn and myConn
	 * both being true leads to the device-test layout; every other case shows manual entry.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getVal();
		if(isConn){
			if(myConn){
				setContentView(R.layout.activity_measure_input_bodyposition);
				loadView_Test();
			} else {
				setContentView(R.layout.activity_measure_input_byuser);
				loadView_Inpute();
			}
		} else {
			setContentView(R.layout.activity_measure_input_byuser);
			loadView_Inpute();
		}
		dropoutKeyboard();
	}
	
	/**
	 * Shows the BP5 image for bpType 1 and the other image for bpType 2. Any other value leaves
	 * both images as the layout defines them.
	 */
	public void loadView_Test(){
		bp5bg_ima = (ImageView) findViewById(R.id.measure_inpute_bp5bg_ima);
		bp7bg_ima = (ImageView) findViewById(R.id.measure_inpute_bp7bg_ima);
		mainMenu_ima = (ImageView) findViewById(R.id.mainemenu_ima);
		toInput_rel = (RelativeLayout) findViewById(R.id.input_rel);
		if (Measure_TestActivity.bpType == 1) {
			bp5bg_ima.setVisibility(View.VISIBLE);
			bp7bg_ima.setVisibility(View.GONE);
		} else if (Measure_TestActivity.bpType == 2) {
			bp5bg_ima.setVisibility(View.GONE);
			bp7bg_ima.setVisibility(View.VISIBLE);
		} 
		startbutton = (Button) findViewById(R.id.startbut1);
		
		startbutton.setOnClickListener(new MeasureInputActivityStartClickListener(this));
		
		mainMenu_ima.setOnClickListener(new MeasureInputActivityBackClickListener(this));
		
		toInput_rel.setOnClickListener(new MeasureInputActivityToInputClickListener(this));
	}

	/**
	 * Resets myConn to true, so the next instance defaults to the device layout, and drops the
	 * view references. It runs after finish() and again from onDestroy; the null checks make the
	 * second call do nothing.
	 */
	public void clearCache(){
		myConn = true;
		if(startbutton != null){
			startbutton.destroyDrawingCache();
			startbutton = null;
		}
		if(dateText != null){
			dateText.destroyDrawingCache();
			dateText = null;
		}
		if(timeText != null){
			timeText.destroyDrawingCache();
			timeText = null;
		}
		if(sysText != null){
			sysText.destroyDrawingCache();
			sysText = null;
		}
		if(sysunit != null){
			sysunit.destroyDrawingCache();
			sysunit = null;
		}
		if(diaText != null){
			diaText.destroyDrawingCache();
			diaText = null;
		}
		if(diaunit != null){
			diaunit.destroyDrawingCache();
			diaunit = null;
		}
		if(pulsText != null){
			pulsText.destroyDrawingCache();
			pulsText = null;
		}
		if(done != null){
			done.destroyDrawingCache();
			done = null;
		}
		if(mainMenu != null){
			mainMenu.destroyDrawingCache();
			mainMenu = null;
		}
		if(help != null){
			help.destroyDrawingCache();
			help = null;
		}
		if(edit != null){
			edit.destroyDrawingCache();
			edit = null;
		}
		System.gc();
	}
	
	/**
	 * Opens the body position screen with "toBpBodyPosition" set to 7 and "isconn" forced to true,
	 * then finishes this activity.
	 */
	public void info(View v){
		Intent intent = new Intent(Measure_InputActivity.this,Measure_BodyPositionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("toBpBodyPosition", 7);
		bundle.putBoolean("isconn", true);
		intent.putExtras(bundle);
		jumpStop = true;
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
		finish();
		clearCache();
	}
	
	/**
	 * Opens the body position screen with the selected date and the current isConn flag, then
	 * finishes this activity.
	 */
	public void toBodyposition(){
		Intent intent = new Intent(Measure_InputActivity.this,Measure_BodyPositionActivity.class);
		jumpStop = true;
		Bundle bundle = new Bundle();
		bundle.putString("date", dateStr);
		bundle.putBoolean("isconn", isConn);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
		finish();
		clearCache();
	}

	/**
	 * 按返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A fromWhichActivity of 3 opens BPMeasure_Trends and 2 opens BPMeasure_History; 1 and
		// every other value just finish. In each case jumpStop is set first, so onStop does not
		// exit the app.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String log = fromWhichActivity + "";
			if(fromWhichActivity == 1){
				jumpStop = true;
				finish();
				overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
			} else if (fromWhichActivity == 3) {
				Intent intnet = new Intent(Measure_InputActivity.this,BPMeasure_Trends.class);
				jumpStop = true;
				startActivity(intnet);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
				finish();
			} else if (fromWhichActivity == 2) {
				Intent intnet = new Intent(Measure_InputActivity.this,BPMeasure_History.class);
				jumpStop = true;
				startActivity(intnet);
				finish();
				overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
			} else {
				int a = fromWhichActivity;
				jumpStop = true;
				finish();
				overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
			}
			clearCache();
		}
		return super.onKeyDown(keyCode, event);
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearCache();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		jumpStop = false;
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// When the activity stops without a deliberate navigation, for example because the user
		// left the app, it finishes itself and ends every activity registered with
		// ExitApplication.
		if(!jumpStop) {
			this.finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
}
