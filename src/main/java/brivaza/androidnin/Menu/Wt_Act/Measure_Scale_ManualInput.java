/*
 * Lets the user enter one scale measurement by hand and saves it as a stored result. Each value
 * (date, time, weight, body fat, bone mass, body water, muscle mass, DCI, visceral fat rating) is
 * shown in a TextView with its own click listener class. The Set...ByWheel methods open an
 * AlertDialog of WheelView digit wheels, preset from the field's current text and narrowed to
 * allowed ranges, and hand those wheels to separate scroll, OK and Cancel listener classes.
 * onCreate prefills date and time from the current moment and weight from the user's latest stored
 * record. The done button builds a Data_TB_ScaleMeasuerResult, saves it through localDataToCloud
 * and opens ManualInput_Scale_Result with its data id. Every exit path shares the jumpStop flag:
 * when it is false, onStop also calls ExitApplication.getInstance().exit().
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.StringWheelAdapter;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * Listens for clicks on the help, home and done controls, and for touches on the value fields, so
 * that one instance serves as listener for all of them.
 */
public class Measure_Scale_ManualInput  extends Activity implements View.OnClickListener,View.OnTouchListener{
	private static final String TAG = "Measure_Scale_ManualInput";
	private ImageView imageview_help;
	private Button bt_done;
	private ImageView imageview_home; 
	private EditText edittext_input;
	/**
	 * Set once in onCreate; dateStr and timeStr are both derived from this same instant.
	 */
	Date now ;
	
	/**
	 * Created once in onCreate and reused; shown by initProDia while the done button saves and
	 * dismissed before leaving the screen.
	 */
	private ProgressDialog proDia;
	private Dialog dialog;
	/**
	 * Formatted when the activity object is built; onCreate splits it with TestDate.dateTag into
	 * year, month and day numbers.
	 */
	private String year_month_day = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	private String time = new SimpleDateFormat("HH:mm").format(new java.util.Date());
    protected boolean timeScrolled = false;
	/**
	 * Set back to true each time the visceral fat dialog opens.
	 */
	boolean visceralFatRate_flag=true;
	/**
	 * visceralFatRate_ge holds the units digit of the visceral rating: its wheel starts at 1, so
	 * the value is wheel index + 1.
	 */
	public int visceralFatRate_ge,bodyFat_ge;
	/**
	 * ui
	 */
	TextView ed_date,ed_time,ed_weight,ed_weightUnit,ed_bodyfat,
	ed_Visceral,ed_bonemassUnit,ed_bonemass,ed_bodywater,ed_muscleUnit ,ed_muscle, ed_DCI ;
	/**
	 * UI格式化
	 */
	String DateTimeStr="",dateStr="",timeStr="";
	/**
	 * Display unit strings that setCurUnit looks for inside the weight unit label.
	 */
	String []weightUnit={"kg(s)","lb(s)","st"};
	/**
	 * Labels of the unit wheel in the weight dialogs; their indexes 0, 1 and 2 match the
	 * setCurrentItem(0/1/2) calls for kg, lb and st.
	 */
	String []weightUnit2={"kg","lbs","st"};
	
	/**
	 * The help icon opens its dialog only while this is true; it starts false.
	 */
	boolean isClickAble=false;
	/**
	 * True when this screen is left on purpose (home, back or done), so onStop only stops this
	 * screen; onResume clears it again.
	 */
	private boolean jumpStop=false;
	/**
	 * Last unit found by setCurUnit; it keeps its old value when the label matches none of the
	 * three units.
	 */
	String curUnit;
	private DeviceManager deviceManager;
	/**
	 * Returns a new array holding the first count entries of str, or null when count is zero or
	 * negative; count must not exceed str.length, or the loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String []cutStringArray(String []str,int count){
		String []str2=null;
		if(count<=0){
			return str2=null;
		}else{
			str2=new String[count];
			for(int i=0;i<count;i++){
				str2[i]=str[i];
			}
		}
		return str2;
	}
	
	/**
	 * Linear search for the first entry equal to str3. When nothing matches it returns str.length,
	 * one past the last index: with {"kg","lbs","st"}, "st" gives 2 and "oz" gives 3.
	 */
	private int getIndexFromStringArray(String [] str,String str3){
		int i=0;
		for(;i<str.length;i++){
			if(str[i].equals(str3)){
				return i;
			}
		}
		return i;
	}
	
	
	/**
	 * Fills in the title and message from string resources and shows the dialog; proDia must
	 * already exist, which onCreate ensures.
	 */
	private void initProDia() {
		proDia.setTitle(getResources().getString(R.string.scaleMeasure_Measure_ProcessBar_txtTitle));
		proDia.setMessage(getResources().getString(R.string.scaleMeasure_Measure_ProcessBar_txtText));
		proDia.show();
	}
	/**
	 * Shared by all instances; it holds empty strings until onCreate loads the twelve localized
	 * month names, so intToString returns empty text before then.
	 */
	static String [] monthStringArrayShort = { "", "", "", "", "",
		  "", "", "", "", "", "", ""};
	/**
	 * Maps a month number 1 to 12 to entry num - 1, so 3 gives the third name. 0 also returns the
	 * first entry, and any other number gives an empty string.
	 */
	public static String intToString(int num){
		String returnStr ="";
		switch(num){
		case 0:
			returnStr=monthStringArrayShort[0];
			break;
		case 1:
			returnStr=monthStringArrayShort[0];
			break;
		case 2:
			returnStr=monthStringArrayShort[1];
			break;
		case 3:
			returnStr=monthStringArrayShort[2];
			break;
		case 4:
			returnStr=monthStringArrayShort[3];
			break;
		case 5:
			returnStr=monthStringArrayShort[4];
			break;
		case 6:
			returnStr=monthStringArrayShort[5];
			break;
		case 7:
			returnStr=monthStringArrayShort[6];
			break;
		case 8:
			returnStr=monthStringArrayShort[7];
			break;
		case 9:
			returnStr=monthStringArrayShort[8];
			break;
		case 10:
			returnStr=monthStringArrayShort[9];
			break;
		case 11:
			returnStr=monthStringArrayShort[10];
			break;
		case 12:
			returnStr=monthStringArrayShort[11];
			break;
		default:
			break;
		}
		return returnStr;
	}
	/**
	 * The checks run in order kg(s), lb(s), st, using contains, so a label holding "lb(s)" never
	 * falls through to the "st" case.
	 */
	private void setCurUnit(){
		String curWeightUnitStr=ed_weightUnit.getText().toString().trim();
		if(curWeightUnitStr.contains("kg(s)")){
			curUnit="kg(s)";
		}else if(curWeightUnitStr.contains("lb(s)")){
			curUnit="lb(s)";
		}else if(curWeightUnitStr.contains("st")){
			curUnit="st";
		}
	}
	/**
	 * Body fat is edited as three wheels: tens 0 to 6, units, and tenths. The text is scaled by 10
	 * and split into digits: "23.4" gives 234, so tens 234/100 = 2, units 234%100/10 = 3, tenths
	 * 234%10 = 4.
	 */
	public void SetBodyFatByWheel(View v) {
		   LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		  final View bodyFatView = factory.inflate(R.layout.wheelview_bodyfat, null); 
		  WheelView wv = (WheelView)bodyFatView.findViewById(R.id.wvBodyFat_shi);
		    wv.setAdapter(new NumericWheelAdapter(0, 6,"%01d"));
		    wv.setCurrentItem(0,false);

		    final WheelView wv2 = (WheelView)bodyFatView.findViewById(R.id.wvBodyFat_ge);
		    wv2.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv2.setLabel(".");
		    wv2.setCurrentItem(0,false);
		    
		    final WheelView wv3 = (WheelView)bodyFatView.findViewById(R.id.wvBodyFat_xiao);
		    wv3.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv3.setLabel("%");
		    wv3.setCurrentItem(0,false);
			String ed_bodyfat_str = ed_bodyfat.getText().toString().trim();
			if (!ed_bodyfat_str.equals("")) {
				// Wheel indexes equal the digits here because all three adapters start at 0; the
				// adapter swaps below change that.
				wv.setCurrentItem(
						(int) (Float.parseFloat(ed_bodyfat_str) * 10) / 100,false);
				wv2.setCurrentItem(
						(int) (Float.parseFloat(ed_bodyfat_str) * 10) % 100 / 10,false);
				wv3.setCurrentItem((int) (Float.parseFloat(ed_bodyfat_str) * 10) % 10,false);
				// With a tens digit of 0 the units wheel only offers 5 to 9, so its index becomes
				// units - 5: "7.5" gives 75, units 7, index 2.
				if ((int) (Float.parseFloat(ed_bodyfat_str) * 10) / 100 == 0) {
					wv2.setAdapter(new NumericWheelAdapter(5, 9, "%01d"));

					wv2.setCurrentItem(
							(int) (Float.parseFloat(ed_bodyfat_str) * 10) % 100 / 10 - 5,false);
				}
				// With a tens digit of 6 the units wheel is limited to 0..5, and at 65 the tenths
				// wheel allows only 0, so the highest value the wheels show on opening is 65.0%.
				if ((int) (Float.parseFloat(ed_bodyfat_str) * 10) / 100 == 6) {
					wv2.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
					if ((int) (Float.parseFloat(ed_bodyfat_str) * 10) % 100 / 10 == 5) {
						wv3.setAdapter(new NumericWheelAdapter(0, 0,
								"%01d"));
					}

				}

			}else{
				wv.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
			    wv.setCurrentItem(0,false);

			    wv2.setAdapter(new NumericWheelAdapter(5, 9, "%01d"));
			    wv2.setLabel(".");
			    wv2.setCurrentItem(5,false);
			    
			    wv3.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
			    wv3.setLabel("%");
			    wv3.setCurrentItem(0,false);
			}
			// One scroll listener instance is shared by all three wheels and receives each of
			// them; the OK listener gets only the tens and tenths wheels passed in.
			MeasureScaleManualInputBodyFatScrollListener scrollListener = new MeasureScaleManualInputBodyFatScrollListener(this, wv, wv2, wv3);
			wv3.addScrollingListener(scrollListener);
			wv.addScrollingListener(scrollListener);
			wv2.addScrollingListener(scrollListener);
		 new AlertDialog.Builder(this)
		    .setView(bodyFatView) 
		    .setPositiveButton(
		     R.string.ok,
		     new MeasureScaleManualInputBodyFatOkListener(this, wv, wv3)).setNegativeButton(R.string.Cancel,
		      new MeasureScaleManualInputBodyFatCancelListener(this)).create().show();
		}  
	/**
	 * Body water uses three wheels: tens 2 to 8, units 0 to 9 and tenths 0 to 9. The text is
	 * scaled by 10 and split like body fat. Because the tens adapter starts at 2, its index is
	 * tens - 2: "55.3" gives 553, tens 5 at index 3, units 5, tenths 3.
	 */
	public void SetBodyWaterByWheel(View v ) {
		   LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		  final View bodyWaterView = factory.inflate(R.layout.wheelview_bodywater, null); 
		  WheelView wv = (WheelView)bodyWaterView.findViewById(R.id.wvBodyWater_shi);
		    wv.setAdapter(new NumericWheelAdapter(2, 8,"%01d"));
		    wv.setCurrentItem(0,false);

		    WheelView wv2 = (WheelView)bodyWaterView.findViewById(R.id.wvBodyWater_ge);
		    wv2.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv2.setLabel(".");
		    wv2.setCurrentItem(0,false);
		    
		    WheelView wv3 = (WheelView)bodyWaterView.findViewById(R.id.wvBodyWater_xiao);
		    wv3.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv3.setLabel("%");
		    wv3.setCurrentItem(0,false);
			String ed_bodywater_str = ed_bodywater.getText().toString().trim();
			// With empty text every wheel stays at index 0, which shows 20.0%.
			if (!ed_bodywater_str.equals("")) {
				wv.setCurrentItem(
						(int) (Float.parseFloat(ed_bodywater_str) * 10) / 100 - 2,false);
				wv2.setCurrentItem(
						(int) (Float.parseFloat(ed_bodywater_str) * 10) % 100 / 10,false);
				wv3.setCurrentItem((int) (Float.parseFloat(ed_bodywater_str) * 10) % 10,false);

				// At a tens digit of 8 the units wheel is narrowed to 0..5, and at 85 the tenths
				// wheel to 0 only, so 85.0% is the top value offered on opening.
				if ((int) (Float.parseFloat(ed_bodywater_str) * 10) / 100 == 8) {
					wv2.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));

					if ((int) (Float.parseFloat(ed_bodywater_str) * 10) % 100 / 10 == 5) {
						wv3.setAdapter(new NumericWheelAdapter(0, 0,
								"%01d"));

					}

				}
			}
			MeasureScaleManualInputBodyWaterScrollListener scrollListener = new MeasureScaleManualInputBodyWaterScrollListener(this, wv, wv2, wv3);
			wv3.addScrollingListener(scrollListener);
			wv.addScrollingListener(scrollListener);
			wv2.addScrollingListener(scrollListener);
		 new AlertDialog.Builder(this)
		    .setView(bodyWaterView) 
		    .setPositiveButton(
		     R.string.ok,
		     new MeasureScaleManualInputBodyWaterOkListener(this, wv, wv2, wv3)).setNegativeButton(R.string.Cancel,
		      new MeasureScaleManualInputBodyWaterCancelListener(this)).create().show();
		}  
	/**
	 * Opens the weight wheel layout for bone mass. A unit wheel shows kg, lbs or st; wv_qian is an
	 * extra leading digit (0 to 2) that is visible only for stones; wv2 to wv5 are hundreds, tens,
	 * units and tenths. The ranges depend on weightUnit_str, which must be exactly "st", "lb(s)"
	 * or "kg(s)" for a unit to be preselected.
	 */
	public void SetBonemassByWheel(View v,String weightUnit_str) {
		   setCurUnit();
		   LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		  final View wightView = factory.inflate(R.layout.wheelview_weightchooser, null); 
		  final WheelView wv = (WheelView)wightView.findViewById(R.id.wvWeight_unit);
		    wv.setAdapter(new StringWheelAdapter(
					weightUnit2));
		    
		    final WheelView wv_qian = (WheelView)wightView.findViewById(R.id.wvWeight_qian);
		    wv_qian.setAdapter(new NumericWheelAdapter(0, 2,"%01d"));
		    WheelView wv2 = (WheelView)wightView.findViewById(R.id.wvWeight_bai);
		    wv2.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    // In stones the second wheel closes the stone count, so its label becomes a colon
		    // separator instead of a blank.
		    if(weightUnit_str.equals("st")){
		    	wv2.setLabel(":");
		    }else{
		    	wv2.setLabel(" ");
		    }
		    WheelView wv3 = (WheelView)wightView.findViewById(R.id.wvWeight_shi);
		    wv3.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    
		    WheelView wv4 = (WheelView)wightView.findViewById(R.id.wvWeight_ge);
		    wv4.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv4.setLabel(".");
		    WheelView wv5 = (WheelView)wightView.findViewById(R.id.wvWeight_xiao);
		    wv5.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    	String weightStr = ed_bonemass.getText().toString();
		    	if (!weightStr.equals("")) {
		    		// Stone text has the form stones:pounds. Stones fill wv_qian and wv2; pounds
		    		// fill the tens, units and tenths wheels. "12:5.3" gives qian 1, bai 2, shi 0,
		    		// ge 5, xiao 3. Text without a colon makes stA[1] throw.
		    		if(weightUnit_str.equals("st")){
		    			
		    			wv.setCurrentItem(2);
		    			wv_qian.setVisibility(View.VISIBLE);
		    			String stA[] = weightStr.split(":");

		    			int qianNum = Integer.parseInt(stA[0])/10;
		    			int baiNum = Integer.parseInt(stA[0])
		    					- 10 * qianNum;
		    			int shiNum = (int) Float
		    					.parseFloat(stA[1]) / 10;
		    			int geNum = (int) Float
		    					.parseFloat(stA[1]) - 10
		    					* shiNum;
		    			int xiaoNum = (int) (Float
		    					.parseFloat(stA[1]) * 10) % 10;
		    			// The upper limits chain digit by digit: at 2 stones-tens the next wheel
		    			// allows 0..5, at 25 the pound tens allow 0 and the units 0..2, and at 2
		    			// pounds the tenths allow 0..7. These narrowed ranges are set only when
		    			// the dialog opens.
		    			if (qianNum == 2) {
							wv2.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));

							if (baiNum == 5) {
								wv3.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
								wv4.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
								if (geNum == 2) {
									wv5.setAdapter(new NumericWheelAdapter(0, 7,
											"%01d"));
								}
							}
							
						}
		    			wv_qian.setCurrentItem(qianNum);
		    			wv2.setCurrentItem(
								baiNum);
		    			wv3.setCurrentItem(shiNum);
		    			wv4.setCurrentItem(geNum);
		    			wv5.setCurrentItem(xiaoNum);
		    		}else if(weightUnit_str.equals("lb(s)")){
		    			wv.setCurrentItem(1);
		    			wv_qian.setVisibility(View.INVISIBLE);
		    			float weightNum = Float.parseFloat(weightStr);
		    			int baiNum = (int) weightNum / 100;
		    			int shiNum = ((int) weightNum - 100 * baiNum) / 10;
		    			int geNum = (int) weightNum - 100 * baiNum - 10 * shiNum;
		    			int xiaoNum = (int) (weightNum * 10) % 10;
		    			wv2.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));

						if (baiNum == 3) {
							wv3.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
							if (shiNum == 5) {
								wv4.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));

								if (geNum == 2) {
									wv5.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
								}
							}
						}
						wv2.setCurrentItem(
								baiNum);
						wv3.setCurrentItem(shiNum);
						wv4.setCurrentItem(geNum);
						wv5.setCurrentItem(xiaoNum);
		    		}else{
		    			wv.setCurrentItem(0);
		    			wv_qian.setVisibility(View.INVISIBLE);
		    			float weightNum = Float.parseFloat(weightStr);
		    			String str = "|" + weightNum + "|";
		    			int baiNum = (int) weightNum / 100;
		    			int shiNum = ((int) weightNum - 100 * baiNum) / 10;
		    			int geNum = (int) weightNum - 100 * baiNum - 10 * shiNum;
		    			int xiaoNum = (int) (weightNum * 10) % 10;
		    			str = "|" + xiaoNum + "|";

						wv2.setAdapter(new NumericWheelAdapter(0, 1,
								"%01d"));

						if (baiNum == 1) {
							wv3.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));

							if (shiNum == 5) {
								wv4.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));

								if (geNum == 9) {
									wv5.setAdapter(new NumericWheelAdapter(0, 9,
											"%01d"));
								}
							}
						}
						wv2.setCurrentItem(
								baiNum);
						wv3.setCurrentItem(shiNum);
						wv4.setCurrentItem(geNum);
						wv5.setCurrentItem(xiaoNum);
		    		}

				} else {
					if(weightUnit_str.equals("kg(s)"))
					{
						wv.setCurrentItem(0);
						wv2.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
						  
					}else if(weightUnit_str.equals("lb(s)"))
					{
						wv.setCurrentItem(1);
						wv2.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
					}else if(weightUnit_str.equals("st"))
					{
						wv.setCurrentItem(2);
						wv_qian.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));

					}
					wv_qian.setCurrentItem(0);
					if(weightUnit_str.equals("st")){
						wv_qian.setVisibility(View.VISIBLE);
					}else{
						wv_qian.setVisibility(View.INVISIBLE);
					}
					
					wv2.setCurrentItem(0);
					
					wv3.setCurrentItem(0);
						wv4.setCurrentItem(0);
						wv5.setCurrentItem(0);
				}
		    
			// The same scroll listener instance watches all six wheels, including the unit wheel,
			// so a unit or digit change reaches one handler.
			MeasureScaleManualInputBoneMassScrollListener scrollListener = new MeasureScaleManualInputBoneMassScrollListener(this, wv, wv2, wv_qian, wv3, wv4, wv5);

			wv_qian.addScrollingListener(scrollListener);
			wv2.addScrollingListener(scrollListener);
			wv3.addScrollingListener(scrollListener);
			wv4.addScrollingListener(scrollListener);
			wv5.addScrollingListener(scrollListener);
			wv.addScrollingListener(scrollListener);

		 new AlertDialog.Builder(this)
		    .setView(wightView) 
		    .setPositiveButton(
		     R.string.ok,
		     new MeasureScaleManualInputBoneMassOkListener(this, wv, wv2, wv3, wv4, wv5, wv_qian)).setNegativeButton(R.string.Cancel,
		      new MeasureScaleManualInputBoneMassCancelListener(this)).create().show();
		}  
	/**
	 * DCI is four plain digit wheels for values 0 to 9999. The text is parsed as a float and
	 * truncated to an int before splitting: "2150" gives 2, 1, 5, 0, and "2150.7" gives the same
	 * digits.
	 */
	public void SetDCIByWheel(View v ) {
		   LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		  final View DCIView = factory.inflate(R.layout.wheelview_dci, null); 
		  WheelView wv = (WheelView)DCIView.findViewById(R.id.wvDCI_qian);
		    wv.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv.setCurrentItem(0,false);

		    WheelView wv2 = (WheelView)DCIView.findViewById(R.id.wvDCI_bai);
		    wv2.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv2.setCurrentItem(0,false);
		    
		    WheelView wv3 = (WheelView)DCIView.findViewById(R.id.wvDCI_shi);
		    wv3.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv3.setCurrentItem(0,false);
		    
		    WheelView wv4 = (WheelView)DCIView.findViewById(R.id.wvDCI_ge);
		    wv4.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv4.setCurrentItem(0,false);
			String ed_DCI_str = ed_DCI.getText().toString().trim();
			if (!ed_DCI_str.equals("")) {
				wv.setCurrentItem(
						(int) Float.parseFloat(ed_DCI_str) / 1000,false);
				wv2.setCurrentItem(
						(int) Float.parseFloat(ed_DCI_str) % 1000 / 100,false);
				wv3.setCurrentItem(
						(int) Float.parseFloat(ed_DCI_str) % 100 / 10,false);
				wv4.setCurrentItem((int) Float.parseFloat(ed_DCI_str) % 10,false);
 
			}
			// Unlike the other dialogs, this scroll listener receives only the activity, not the
			// wheels.
			MeasureScaleManualInputDCIScrollListener scrollListener = new MeasureScaleManualInputDCIScrollListener(this);
			wv.addScrollingListener(scrollListener);
			wv2.addScrollingListener(scrollListener);
			wv3.addScrollingListener(scrollListener);
			wv4.addScrollingListener(scrollListener);
		 new AlertDialog.Builder(this)
		    .setView(DCIView) 
		    .setPositiveButton(
		     R.string.ok,
		     new MeasureScaleManualInputDCIOkListener(this, wv, wv2, wv3, wv4)).setNegativeButton(R.string.Cancel,
		      new MeasureScaleManualInputDCICancelListener(this)).create().show();
		}  
	/**
	 * Opens day, month and year wheels preset from dateStr, which must hold year-month-day
	 * separated by '-'. The year wheel starts at 2011, so its index is year - 2011.
	 */
	public void SetDateByWheel(View v ) {
		  LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		  final View wightView = factory.inflate(R.layout.wheelview_datechooserenglish, null); 
		  Calendar c = Calendar.getInstance(); 
		    
		  WheelView wv = (WheelView)wightView.findViewById(R.id.wvDateEnglish_day);
		    wv.setAdapter(new NumericWheelAdapter(1, 31,"%01d"));

		    WheelView wv2 = (WheelView)wightView.findViewById(R.id.wvDateEnglish_month);
		    wv2.setAdapter(new NumericWheelAdapter(1, 12,"%01d"));

		    WheelView wv3 = (WheelView)wightView.findViewById(R.id.wvDateEnglish_year);
		    wv3.setAdapter(new NumericWheelAdapter(2011, c.get(Calendar.YEAR),"%04d"));
		    String dateStr_str = this.dateStr ;
		    	int yearNum=Integer.parseInt(dateStr_str.split("-")[0]);
		    	int monthNum=Integer.parseInt(dateStr_str.split("-")[1]);
		    	int dayNum=Integer.parseInt(dateStr_str.split("-")[2]);
		    	String log=yearNum+"-"+monthNum+"-"+dayNum+"----";
		    	// When the stored year is the current one, the month wheel ends at the current
		    	// month; if the month is also current, the day wheel ends at today. In other
		    	// months the day wheel always offers 1 to 31.
		    	if(yearNum==c.get(Calendar.YEAR)){
		    		wv2.setAdapter(new NumericWheelAdapter(1, c.get(Calendar.MONTH) + 1, "%01d"));
		    		if(monthNum-1==c.get(Calendar.MONTH)){
		    			wv.setAdapter(new NumericWheelAdapter(1, c.get(Calendar.DAY_OF_MONTH),"%01d"));
		    		}
		    	}
				// Day and month adapters start at 1, so each index is the value minus 1.
				wv.setCurrentItem(dayNum-1);
				wv2.setCurrentItem(monthNum-1);
				wv3.setCurrentItem(yearNum-2011);
			// The scroll listener takes the wheels in the order month, year, day, while the OK
			// listener takes year, month, day; keep these orders when changing the calls.
			MeasureScaleManualInputDateScrollListener scrollListener = new MeasureScaleManualInputDateScrollListener(this, wv2, wv3, wv);
			wv.addScrollingListener(scrollListener);
			wv2.addScrollingListener(scrollListener);
			wv3.addScrollingListener(scrollListener);
		 new AlertDialog.Builder(this)
		    .setView(wightView) 
		    .setPositiveButton(
		     R.string.ok,
		     new MeasureScaleManualInputDateOkListener(this, wv3, wv2, wv)).setNegativeButton(R.string.Cancel,
		      new MeasureScaleManualInputDateCancelListener(this)).create().show();
		}  
	/**
	 * Same wheel layout, unit rules and digit limits as the bone mass dialog, but it reads and
	 * edits the muscle mass field.
	 */
	public void SetMuscleMassByWheel(View v,String weightUnit_str) {
		   setCurUnit();
			
		   LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		  final View wightView = factory.inflate(R.layout.wheelview_weightchooser, null); 
	 
		  final WheelView wv = (WheelView)wightView.findViewById(R.id.wvWeight_unit);
		    wv.setAdapter(new StringWheelAdapter(
					weightUnit2));
		    
		    final WheelView wv_qian = (WheelView)wightView.findViewById(R.id.wvWeight_qian);
		    wv_qian.setAdapter(new NumericWheelAdapter(0, 2,"%01d"));
		    WheelView wv2 = (WheelView)wightView.findViewById(R.id.wvWeight_bai);
		    wv2.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    
		    if(weightUnit_str.equals("st")){
		    		wv2.setLabel(":");
		    }else{
		    		wv2.setLabel(" ");
		    }
		    WheelView wv3 = (WheelView)wightView.findViewById(R.id.wvWeight_shi);
		    wv3.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    
		    WheelView wv4 = (WheelView)wightView.findViewById(R.id.wvWeight_ge);
		    wv4.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    wv4.setLabel(".");
		    WheelView wv5 = (WheelView)wightView.findViewById(R.id.wvWeight_xiao);
		    wv5.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    	String weightStr = ed_muscle.getText().toString();
					if (!weightStr.equals("")) {
						
						// Stones:pounds text is split on the colon into two stone digits and pound
						// tens, units and tenths; "10:3.5" gives qian 1, bai 0, shi 0, ge 3, xiao
						// 5.
						if(weightUnit_str.equals("st")){
			    			
			    			wv.setCurrentItem(2);
			    			wv_qian.setVisibility(View.VISIBLE);
			    			String stA[] = weightStr.split(":");

			    			int qianNum = Integer.parseInt(stA[0])/10;
			    			int baiNum = Integer.parseInt(stA[0])
			    					- 10 * qianNum;
			    			int shiNum = (int) Float
			    					.parseFloat(stA[1]) / 10;
			    			int geNum = (int) Float
			    					.parseFloat(stA[1]) - 10
			    					* shiNum;
			    			int xiaoNum = (int) (Float
			    					.parseFloat(stA[1]) * 10) % 10;
							if (qianNum == 2) {
								wv2.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));

								if (baiNum == 5) {
									wv3.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
									wv4.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
									if (geNum == 2) {
										wv5.setAdapter(new NumericWheelAdapter(0, 7,
												"%01d"));
									}
								}
								
							}
			    			wv_qian.setCurrentItem(qianNum);
			    			wv2.setCurrentItem(
									baiNum);
			    			wv3.setCurrentItem(shiNum);
			    			wv4.setCurrentItem(geNum);
			    			wv5.setCurrentItem(xiaoNum);
						}else if(weightUnit_str.equals("lb(s)")){
							wv.setCurrentItem(1);
			    			wv_qian.setVisibility(View.INVISIBLE);
							float weightNum = Float
									.parseFloat(weightStr);

							int baiNum = (int) weightNum / 100;
							int shiNum = ((int) weightNum - 100 * baiNum) / 10;
							int geNum = (int) weightNum - 100 * baiNum - 10 * shiNum;
							int xiaoNum = (int) (weightNum * 10) % 10;
							wv2.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));

							if (baiNum == 3) {
								wv3.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
								if (shiNum == 5) {
									wv4.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));

									if (geNum == 2) {
										wv5.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
									}
								}
							}
							wv2.setCurrentItem(
									baiNum);
							wv3.setCurrentItem(shiNum);
							wv4.setCurrentItem(geNum);
							wv5.setCurrentItem(xiaoNum);
						}else{
							wv.setCurrentItem(0);
			    			wv_qian.setVisibility(View.INVISIBLE);
							float weightNum = Float
									.parseFloat(weightStr);

							int baiNum = (int) weightNum / 100;
							int shiNum = ((int) weightNum - 100 * baiNum) / 10;
							int geNum = (int) weightNum - 100 * baiNum - 10 * shiNum;
							int xiaoNum = (int) (weightNum * 10) % 10;
							wv2.setAdapter(new NumericWheelAdapter(0, 1,
									"%01d"));

							if (baiNum == 1) {
								wv3.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));

								if (shiNum == 5) {
									wv4.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));

									if (geNum == 9) {
										wv5.setAdapter(new NumericWheelAdapter(0, 9,
												"%01d"));
									}
								}
							}
							wv2.setCurrentItem(
									baiNum);
							wv3.setCurrentItem(shiNum);
							wv4.setCurrentItem(geNum);
							wv5.setCurrentItem(xiaoNum);
						}
					} else {
						if(weightUnit_str.equals("kg(s)"))
						{
							wv.setCurrentItem(0);
							wv2.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
							  
						}else if(weightUnit_str.equals("lb(s)"))
						{
							wv.setCurrentItem(1);
							wv2.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
						}else if(weightUnit_str.equals("st"))
						{
							wv.setCurrentItem(2);
							wv_qian.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));

						}
						wv_qian.setCurrentItem(0);
						if(weightUnit_str.equals("st")){
							wv_qian.setVisibility(View.VISIBLE);
						}else{
							wv_qian.setVisibility(View.INVISIBLE);
						}
						
						wv2.setCurrentItem(0);
						
						wv3.setCurrentItem(0);
							wv4.setCurrentItem(0);
							wv5.setCurrentItem(0);
					}
				MeasureScaleManualInputMuscleMassScrollListener scrollListener = new MeasureScaleManualInputMuscleMassScrollListener(this, wv, wv2, wv_qian, wv3, wv4, wv5);

			wv_qian.addScrollingListener(scrollListener);
			wv2.addScrollingListener(scrollListener);
			wv3.addScrollingListener(scrollListener);
			wv4.addScrollingListener(scrollListener);
			wv5.addScrollingListener(scrollListener);
			wv.addScrollingListener(scrollListener);

		 new AlertDialog.Builder(this)
		    .setView(wightView) 
		    .setPositiveButton(
		     R.string.ok,
		     new MeasureScaleManualInputMuscleMassOkListener(this, wv, wv2, wv3, wv4, wv5, wv_qian)).setNegativeButton(R.string.Cancel,
		      new MeasureScaleManualInputMuscleMassCancelListener(this)).create().show();
		}  
	/**
	 * Opens hour and minute wheels preset from timeStr, which must hold hour:minute. dateNow is
	 * the date part of TestDate.getDatestrSimple for now; when dateStr equals it, the hour wheel
	 * ends at the current hour.
	 */
	public void SetTimeByWheel(View v ) {
		   LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		  final View wighteView = factory.inflate(R.layout.wheelview_timechooser, null); 
		  String log="dateStr = "+dateStr;
		  final Calendar c = Calendar.getInstance(); 
		  String dateNow=new TestDate().getDatestrSimple(new Date()).split(" ")[0];
		  String log2="dateNow="+dateNow;
		  	
		  WheelView wv = (WheelView)wighteView.findViewById(R.id.wvTime_hour);
		   
		  WheelView wv2 = (WheelView)wighteView.findViewById(R.id.wvTime_minute);
		  // On today's date with the stored hour equal to the current hour, the minute wheel also
		  // ends at the current minute. On today with another hour the minutes run 0..59, and on
		  // any other date the full 0..23 hours are offered.
		  if(dateStr.equals(dateNow)&& (Integer.parseInt(this.timeStr.split(":")[0]))==(c.getTime().getHours())){
			  wv.setAdapter(new NumericWheelAdapter(0, c.getTime().getHours(),"%01d"));
			 wv2.setAdapter(new NumericWheelAdapter(0,  c.getTime().getMinutes(),"%01d"));
		  }else if(dateStr.equals(dateNow)&& (Integer.parseInt(this.timeStr.split(":")[0]))!=(c.getTime().getHours())){
			  wv.setAdapter(new NumericWheelAdapter(0, c.getTime().getHours(),"%01d"));
			  wv2.setAdapter(new NumericWheelAdapter(0, 59,"%01d"));
		  }else{
			  wv.setAdapter(new NumericWheelAdapter(0, 23,"%01d"));
			  wv2.setAdapter(new NumericWheelAdapter(0, 59,"%01d"));
		  }
  
			  String timeStr_str = "timeStr="+this.timeStr;
			  String log3=timeStr_str;
			  timeStr_str = this.timeStr;
			  // Both adapters start at 0, so the hour and minute numbers are used directly as
			  // indexes: "14:05" selects hour index 14 and minute index 5.
			  wv.setCurrentItem(Integer.parseInt(timeStr_str.split(":")[0]));
			 
			  wv2.setCurrentItem(Integer.parseInt(timeStr_str.split(":")[1])); 
			MeasureScaleManualInputTimeScrollListener scrollListener = new MeasureScaleManualInputTimeScrollListener(this, wv, wv2);
			wv.addScrollingListener(scrollListener);
			wv2.addScrollingListener(scrollListener);
		 new AlertDialog.Builder(this)
		    .setView(wighteView) 
		    .setPositiveButton(
		     R.string.ok,
		     new MeasureScaleManualInputTimeOkListener(this, wv, wv2)).setNegativeButton(R.string.Cancel,
		      new MeasureScaleManualInputTimeCancelListener(this)).create().show();
		}  
	/**
	 * The visceral fat rating uses a tens wheel 0..5 and a units wheel 1..9, so the units index is
	 * the digit minus 1: "12" gives tens 1 and units index 1.
	 */
	public void SetVisceralFatRatingByWheel(View v ) {
		   LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		  final View bodyVisceralRatingView = factory.inflate(R.layout.wheelview_visceralfatrating, null); 
		  WheelView wv = (WheelView)bodyVisceralRatingView.findViewById(R.id.wvVisceralFatRating_shi);
		    wv.setAdapter(new NumericWheelAdapter(0, 5,"%01d"));
		    wv.setCurrentItem(0,false);

		    WheelView wv2 = (WheelView)bodyVisceralRatingView.findViewById(R.id.wvVisceralFatRating_ge);
		    wv2.setAdapter(new NumericWheelAdapter(1, 9,"%01d"));
		    visceralFatRate_flag = true;
		    wv2.setCurrentItem(0,false);
		    // Starts the units digit at 1, the value at index 0, before any saved text moves the
		    // wheels.
		    visceralFatRate_ge=wv2.getCurrentItem()+1;
		    
			String ed_Visceral_str = ed_Visceral.getText().toString().trim();
			if (!ed_Visceral_str.equals("")) {
				wv.setCurrentItem(Integer.parseInt(ed_Visceral_str)/10,false);
				wv2.setCurrentItem(Integer.parseInt(ed_Visceral_str)%10-1,false);
			}
			// Both wheels share one scroll listener; the OK listener is given only the tens wheel.
			MeasureScaleManualInputVisceralFatScrollListener scrollListener = new MeasureScaleManualInputVisceralFatScrollListener(this, wv, wv2);
			wv.addScrollingListener(scrollListener);
			wv2.addScrollingListener(scrollListener);
		 new AlertDialog.Builder(this)
		    .setView(bodyVisceralRatingView) 
		    .setPositiveButton(
		     R.string.ok,
		     new MeasureScaleManualInputVisceralFatOkListener(this, wv)).setNegativeButton(R.string.Cancel,
		      new MeasureScaleManualInputVisceralFatCancelListener(this)).create().show();
		}  
	/**
	 * Weight dialog with the same wheel layout as bone mass. There is no empty-text branch: it
	 * expects ed_weight to hold a value, and onCreate always sets one.
	 */
	public void SetWeightByWheel(View v,String weightUnit_str ) {
		   setCurUnit();
		   LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		  final View wightView = factory.inflate(R.layout.wheelview_weightchooser, null); 
		 
		  final WheelView wv = (WheelView)wightView.findViewById(R.id.wvWeight_unit);
		    wv.setAdapter(new StringWheelAdapter(
					weightUnit2));
		    
		    final WheelView wv_qian = (WheelView)wightView.findViewById(R.id.wvWeight_qian);
		    wv_qian.setAdapter(new NumericWheelAdapter(0, 2,"%01d"));
		    WheelView wv2 = (WheelView)wightView.findViewById(R.id.wvWeight_bai);
		    wv2.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));

		    WheelView wv3=(WheelView)wightView.findViewById(R.id.wvWeight_shi);
		    WheelView wv4=(WheelView)wightView.findViewById(R.id.wvWeight_ge);
		    // For stones the tens-of-pounds wheel starts at 0..1; the units wheel is cut to 0..3
		    // only when that wheel already reads 1, else it keeps 0..9.
		    if(weightUnit_str.equals("st")){
		    	wv2.setLabel(":");
		    	wv3.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
		    		if(wv3.getCurrentItem() == 1){
		    			wv4.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
		    		}else{
		    			wv4.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		    		}
		    	}else{
		    		wv2.setLabel(" ");
		    		wv3.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		    		wv4.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		    	}
		    wv4.setLabel(".");
		    WheelView wv5 = (WheelView)wightView.findViewById(R.id.wvWeight_xiao);
		    wv5.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
		    	String weightStr = ed_weight.getText().toString();
    	
    	
    					// The stone text is split on the colon as in the other weight dialogs;
    					// when the stones reach 25 the tens and units wheels set just above are
    					// replaced by narrower ranges.
    					if(weightUnit_str.equals("st")){

							wv.setCurrentItem(2);
									wv_qian.setVisibility(View.VISIBLE);
							String stA[] = weightStr.split(":");
		
							int qianNum = Integer.parseInt(stA[0])/10;
							int baiNum = Integer.parseInt(stA[0])
									- 10 * qianNum;
							int shiNum = (int) Float
									.parseFloat(stA[1]) / 10;
							int geNum = (int) Float
									.parseFloat(stA[1]) - 10
									* shiNum;
							int xiaoNum = (int) (Float
									.parseFloat(stA[1]) * 10) % 10;
							if (qianNum == 2) {
								wv2.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
								if (baiNum == 5) {
									wv3.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
									wv4.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
									if (geNum == 2) {
										wv5.setAdapter(new NumericWheelAdapter(0, 7,
												"%01d"));
									}
								}
							}
							wv_qian.setCurrentItem(qianNum);
							wv2.setCurrentItem(
									baiNum);
							wv3.setCurrentItem(shiNum);
							wv4.setCurrentItem(geNum);
							wv5.setCurrentItem(xiaoNum);
						 
    					}else if(weightUnit_str.equals("lb(s)")){

							
							wv.setCurrentItem(1);
									wv_qian.setVisibility(View.INVISIBLE);
							float weightNum = Float
									.parseFloat(weightStr);
		
							int baiNum = (int) weightNum / 100;
							int shiNum = ((int) weightNum - 100 * baiNum) / 10;
							int geNum = (int) weightNum - 100 * baiNum - 10 * shiNum;
							int xiaoNum = (int) (weightNum * 10) % 10;
							wv2.setAdapter(new NumericWheelAdapter(0, 3, "%01d"));
		
							if (baiNum == 3) {
								wv3.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
								if (shiNum == 5) {
									wv4.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
		
									if (geNum == 2) {
										wv5.setAdapter(new NumericWheelAdapter(0, 7, "%01d"));
									}
								}
							}
							wv2.setCurrentItem(
									baiNum);
							wv3.setCurrentItem(shiNum);
							wv4.setCurrentItem(geNum);
							wv5.setCurrentItem(xiaoNum);
    					}else{
							
							wv.setCurrentItem(0);
									wv_qian.setVisibility(View.INVISIBLE);
							float weightNum = Float
									.parseFloat(weightStr);

			    			String str = "|" + weightNum + "|";
							int baiNum = (int) weightNum / 100;
							int shiNum = ((int) weightNum - 100 * baiNum) / 10;
							int geNum = (int) weightNum - 100 * baiNum - 10 * shiNum;
							int xiaoNum = (int) (weightNum * 10) % 10;
							str = "|" + xiaoNum + "|";

							wv2.setAdapter(new NumericWheelAdapter(0, 1,"%01d"));

							if (baiNum == 1) {
								wv3.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
								
								if (shiNum == 5) {
									wv4.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
									
									if (geNum == 9) {
										wv5.setAdapter(new NumericWheelAdapter(0, 9,"%01d"));
									}
								}
							}
							wv2.setCurrentItem(
									baiNum);
							wv3.setCurrentItem(shiNum);
							wv4.setCurrentItem(geNum);
							wv5.setCurrentItem(xiaoNum);
    					}
    	
			MeasureScaleManualInputWeightScrollListener scrollListener = new MeasureScaleManualInputWeightScrollListener(this, wv, wv2, wv_qian, wv3, wv4, wv5);

			wv_qian.addScrollingListener(scrollListener);
			wv2.addScrollingListener(scrollListener);
			wv3.addScrollingListener(scrollListener);
			wv4.addScrollingListener(scrollListener);
			wv5.addScrollingListener(scrollListener);
			wv.addScrollingListener(scrollListener);

		 new AlertDialog.Builder(this)
		    .setView(wightView) 
		    .setPositiveButton(
		     R.string.ok,
		     new MeasureScaleManualInputWeightOkListener(this, wv, wv2, wv3, wv4, wv5, wv_qian)).setNegativeButton(R.string.Cancel,
		      new MeasureScaleManualInputWeightCancelListener(this)).create().show();
		}  

	/**
	 * Converts the bone mass value to the given unit and shows that unit.
	 */
	public void changeBoneMassValAndUnit(String wu){
		String textVal = ed_bonemass.getText().toString();
		String textUnit = ed_bonemassUnit.getText().toString();
		
		// Nothing changes when the unit is already wu. Otherwise the value and its old unit are
		// joined with a space and passed to Method.getWeightfromSTorLBtoKG, and that result is
		// converted to the integer code of wu. An empty value only gets its unit label changed.
		if(!textUnit.equals(wu)){
			if(textVal.length() > 0){
				String ed_weight_float = Method.getWeightfromSTorLBtoKG(textVal + " " + textUnit);
				String ed_weight_kg=Method.weightConvert2(ed_weight_float, Method.getWeight_IntForWeight_String(wu));
				ed_bonemass.setText(ed_weight_kg);
				
			}
			ed_bonemassUnit.setText(wu);
		}
	}
	/**
	 * Switches the muscle mass field to unit wu in the same way as changeBoneMassValAndUnit: the
	 * value is converted only if present and only when the unit really changes.
	 */
	public void changeMuscleValAndUnit(String wu){
		String textVal = ed_muscle.getText().toString();
		String textUnit = ed_muscleUnit.getText().toString();
		
		if(!textUnit.equals(wu)){
			if(textVal.length() > 0){
				String ed_weight_float = Method.getWeightfromSTorLBtoKG(textVal + " " + textUnit);
				String ed_weight_kg=Method.weightConvert2(ed_weight_float, Method.getWeight_IntForWeight_String(wu));
				ed_muscle.setText(ed_weight_kg);
				
			}
			ed_muscleUnit.setText(wu);
		}
	}
	/**
	 * Switches the body weight field to unit wu; empty text keeps empty and only the unit label
	 * changes, while an unchanged unit leaves both untouched.
	 */
	public void changeWeightValAndUnit(String wu){
		String textVal = ed_weight.getText().toString();
		String textUnit = ed_weightUnit.getText().toString();
		
		if(!textUnit.equals(wu)){
			if(textVal.length() > 0){
				String ed_weight_float = Method.getWeightfromSTorLBtoKG(textVal + " " + textUnit);
				String ed_weight_kg=Method.weightConvert2(ed_weight_float, Method.getWeight_IntForWeight_String(wu));
				ed_weight.setText(ed_weight_kg);
				
			}
			ed_weightUnit.setText(wu);
		}
	}
	/**
	 * Reads the MAC address from the current Wi-Fi connection info; the done handler stores it as
	 * the device id and, with colons removed, uses it to build the data id.
	 */
	public String getLocalMacAddres() {

			WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info.getMacAddress();

	}
	/**
	 * Saves the record only when a user is logged in. AppsDeviceParameters.isUpdateCloud is
	 * cleared while the table is written and set again afterwards; the user's weight unit and the
	 * TB_UserInfo row are updated after that.
	 */
	public void localDataToCloud(Data_TB_ScaleMeasuerResult ds2) {

		try {
			if (Method.currentUser != null) {

				// 暂停同步Cloud操作
				AppsDeviceParameters.isUpdateCloud = false;
				DataBaseOperator dbo_cloud2 = new DataBaseOperator(this);
				// Both branches insert the same row; they differ only in copying isTimerCloud into
				// isTSChangeWhenSync.
				if (AppsDeviceParameters.isTimerCloud) {
					dbo_cloud2.addData(
							"TB_ScaleMeasuerResult", ds2).booleanValue();
					AppsDeviceParameters.isTSChangeWhenSync = true;

				} else {
					dbo_cloud2.addData(
							"TB_ScaleMeasuerResult", ds2).booleanValue();
					AppsDeviceParameters.isTSChangeWhenSync = false;

				}
				AppsDeviceParameters.isUpdateCloud = true;
				// The weight unit label is turned into its integer code so the user's preferred
				// unit follows the unit used for this entry.
				int weightUnitInt = Method.getWeight_IntForWeight_String(ed_weightUnit.getText().toString());

				new Method(this) .upDataWeightUnit( this, weightUnitInt,Method.currentUser);
				String testLog="weightUnit = "+weightUnitInt;
				dbo_cloud2.updateData("TB_UserInfo", "iHealthCloud = '"+ Method.currentUser .getiHealthCloud() + "'", testLog);
				
				dbo_cloud2.close();
			}
		} catch (Exception e) {
			//加入提示云端保存不成功:
			Toast.makeText(this, "Cloud save data failed", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Clearing jumpStop here means a stop caused by anything other than this screen's own
	 * navigation will close the app.
	 */
	protected void onResume() {
		jumpStop=false;
		super.onResume();
	}
	protected void onPause() {

		super.onPause();
	}


	/**
	 * Without jumpStop the screen finishes itself and ExitApplication exits, for example when
	 * another app moves in front; super.onStop still runs in both cases.
	 */
	protected void onStop() {
		if(!jumpStop){
			this.finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	
	/**
	 * Builds the screen and loads starting values. Method.currentUser must not be null here, as
	 * its unit, cloud id and weight unit are read directly.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weightmanual_inputshow);
		
		// The shared month table is filled before intToString is used further down in this method.
		monthStringArrayShort[0] = getResources().getString(R.string.January);
		monthStringArrayShort[1] = getResources().getString(R.string.February);
		monthStringArrayShort[2] = getResources().getString(R.string.March);
		monthStringArrayShort[3] = getResources().getString(R.string.April);
		monthStringArrayShort[4] = getResources().getString(R.string.May);
		monthStringArrayShort[5] = getResources().getString(R.string.June);
		monthStringArrayShort[6] = getResources().getString(R.string.July);
		monthStringArrayShort[7] = getResources().getString(R.string.August);
		monthStringArrayShort[8] = getResources().getString(R.string.September);
		monthStringArrayShort[9] = getResources().getString(R.string.October);
		monthStringArrayShort[10] = getResources().getString(R.string.November);
		monthStringArrayShort[11] = getResources().getString(R.string.December);

		imageview_help = (ImageView) findViewById(R.id.helpimg);
		bt_done = (Button)findViewById(R.id.weightmanual_inputshow_done);
		edittext_input =(EditText) findViewById(R.id.weightmanual_inputshow_input);
		imageview_home =(ImageView) findViewById(R.id.weightmanual_inputshow_home);
		
		// The progress dialog is created only once, so a repeated onCreate keeps any existing
		// instance.
		if (proDia == null) {
			proDia = new ProgressDialog(this);
		}
		// Date and time come from a single Date so they always describe the same instant; the
		// displayed strings are formatted from them with modes 1 and 2 of
		// Method.getDefaultTimerStr.
		now = new Date();
		//当时手动输入时的日期
		dateStr = TestDate.getDateStr_yyMMdd(now);
		//当时手动输入时的时间
		timeStr = TestDate.getDateStr_HHmmss(now);
		String dateTimeStr = dateStr + " " + timeStr;
		
		String dateStr_str = Method.getDefaultTimerStr(this,
				dateTimeStr, 1);
		String timeStr_str = Method.getDefaultTimerStr(this,
				dateTimeStr, 2);
			// Each field gets its own click listener class, which takes this activity for the
			// wheel dialogs.
			deviceManager = 	DeviceManager.getInstance();
		ed_date = (TextView) findViewById(R.id.weightmanual_inputshow_shuju_date);
		ed_date.setOnClickListener(new MeasureScaleManualInputDateClickListener(this));
		ed_time = (TextView) findViewById(R.id.weightmanual_inputshow_shuju_time);
		ed_time.setOnClickListener(new MeasureScaleManualInputTimeClickListener(this));
		ed_weightUnit = (TextView)findViewById(R.id.weightmanual_inputshow_weight_danwei);
		// All three unit labels start from the current user's weight unit, so setCurUnit and the
		// conversions see the same unit at first.
		ed_weightUnit.setText(Method.currentUser.getWeightUnit_String());
		ed_weight = (TextView) findViewById(R.id.weightmanual_inputshow_shuju_weight);
		ed_weight.setOnClickListener(new MeasureScaleManualInputWeightClickListener(this));
		ed_bodyfat = (TextView) findViewById(R.id.weightmanual_inputshow_shuju_BodyFat);
		ed_bodyfat.setOnClickListener(new MeasureScaleManualInputBodyFatClickListener(this));
	
		ed_bonemassUnit = (TextView)findViewById(R.id.weightmanual_inputshow_BoneMass_danwei);
		ed_bonemassUnit.setText(Method.currentUser.getWeightUnit_String());
		ed_bonemass = (TextView) findViewById(R.id.weightmanual_inputshow_shuju_BoneMass);
		ed_bonemass.setOnClickListener(new MeasureScaleManualInputBoneMassClickListener(this));
		ed_bodywater = (TextView) findViewById(R.id.weightmanual_inputshow_shuju_BodyWater);
		ed_bodywater.setOnClickListener(new MeasureScaleManualInputBodyWaterClickListener(this));
		ed_muscleUnit=(TextView)findViewById(R.id.weightmanual_inputshow_MuscleMass_danwei);
		ed_muscleUnit.setText(Method.currentUser.getWeightUnit_String());
		ed_muscle = (TextView) findViewById(R.id.weightmanual_inputshow_shuju_MuscleMass);
	 
		ed_muscle.setOnClickListener(new MeasureScaleManualInputMuscleMassClickListener(this));
		ed_DCI = (TextView) findViewById(R.id.weightmanual_inputshow_shuju_DCI); 
		ed_DCI.setOnClickListener(new MeasureScaleManualInputDCIClickListener(this));
		ed_Visceral = (TextView) findViewById(R.id.weightmanual_inputshow_shuju_Visceral);
		ed_Visceral.setOnClickListener(new MeasureScaleManualInputVisceralFatClickListener(this));
		// dateA is read as year, month and day at indexes 0, 1 and 2, giving "Month day,year" text
		// through intToString.
		int[]  dateA=TestDate.dateTag(year_month_day);
		String logStr=intToString(dateA[1])+" "+dateA[2]+","+dateA[0];
		ed_date.setText(dateStr_str);
		ed_time.setText(timeStr_str);
		int weightUnit_int=Method.currentUser.getWeightUnit_int();
		 // 暂停同步Cloud操作
				AppsDeviceParameters.isUpdateCloud = false;
				// 读取同步数据

					DataBaseOperator dbo_cloud2 = new DataBaseOperator(Measure_Scale_ManualInput.this);
					// Cloud sync is paused while the user's stored results are read. The query is
					// ordered by scaleMeasureDate, so moveToLast below lands on the most recent
					// record.
					Cursor cursor_cloud = dbo_cloud2.selectData("TB_ScaleMeasuerResult", 
							new String[] { "bmi","boneMass","dci", "deviceID", "deviceType", "fatValue", 
							"ihealthCloud", "muscleValue", "scaleDataID","scaleMeasuerResultID", 
							"scaleMeasureDate", "scaleMeasureNote","scaleResultSource",
							"visceralFatLevels", "waterValue","weightValue" },
							 "ihealthCloud = '"
									+ Method.replace(Method.currentUser.getiHealthCloud())
									+ "' order by scaleMeasureDate", true);
					
					String weightStr;
					// With no cursor or no rows, weight starts at "50.0" converted to the user's
					// unit; otherwise the latest weightValue is converted the same way.
					if (cursor_cloud != null && cursor_cloud.getCount() != 0) {
							cursor_cloud.moveToLast();
							weightStr = Method.weightConvert2(
									cursor_cloud.getString(cursor_cloud
											.getColumnIndex("weightValue")),
									weightUnit_int);
							String log = cursor_cloud.getString(cursor_cloud
											.getColumnIndex("weightValue"));
					} else {
							weightStr = Method.weightConvert2("50.0",weightUnit_int);
					}
					dbo_cloud2.close();
				AppsDeviceParameters.isUpdateCloud = true;
		ed_weight.setText(weightStr);
		imageview_home.setOnClickListener(this);
		bt_done.setOnClickListener(this);
		imageview_help.setOnClickListener(this);
		// Every value field also gets the touch handler that sets its input type to TYPE_NULL.
		ed_date.setOnTouchListener(this);
		ed_time.setOnTouchListener(this);
		ed_weight.setOnTouchListener(this);
		ed_bodyfat.setOnTouchListener(this);
		ed_bonemass.setOnTouchListener(this);
		ed_bodywater.setOnTouchListener(this);
		ed_muscle.setOnTouchListener(this);
		ed_DCI.setOnTouchListener(this);
		ed_Visceral.setOnTouchListener(this);
		
		// One-shot task scheduled 1000 ms after creation on a java.util.Timer background thread.
		new Timer().schedule(new MeasureScaleManualInputEnableClickTimerTask(this), 1000);
	}

	public void onClick(View v)  {
		switch (v.getId()) {
		// The help dialog opens only once isClickAble is true; taps before that are ignored.
		case R.id.helpimg:
			if(isClickAble){
				dialog =  new ActWeightManualInputMyDialog(this);
				dialog.show();
			}
			break;
		case R.id.weightmanual_inputshow_home:
		{
			// Setting jumpStop before finish keeps onStop from closing the whole app when going
			// home.
			jumpStop=true;
			 finish();
			 overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
		}
			break;
		case R.id.weightmanual_inputshow_done:
			{
				// The progress dialog is shown only if it is not already on screen, so repeated
				// taps do not stack it.
				if(proDia != null){
					if(!proDia.isShowing()){
						initProDia();
					}
				}
				
				Data_TB_ScaleMeasuerResult ds= new Data_TB_ScaleMeasuerResult();
				ds.setIhealthCloud(Method.currentUser.getiHealthCloud());
				// Empty optional fields are saved as zero; filled weight-type fields go through
				// Method.getWeightfromSTorLBtoKG as "value unit", e.g. "12:5.3 st".
				if (ed_bonemass.getText().toString().equals("")) {
					ds.setBoneMass("0.0");
				} else {
					ds.setBoneMass(Method.getWeightfromSTorLBtoKG
							(ed_bonemass.getText().toString()+" "+ed_bonemassUnit.getText().toString()));
				}
				  ds.setDci(ed_DCI.getText().toString().equals("")?0.0F:Float.parseFloat(ed_DCI.getText().toString()));

				  ds.setDeviceID(getLocalMacAddres());
				  ds.setDeviceType("Manual");

				  ds.setFatValue(ed_bodyfat.getText().toString().equals("") ? 0.0F	: Float.parseFloat(ed_bodyfat.getText().toString()));

				  if (ed_muscle.getText().toString().equals("")) {
					  ds.setMuscleValue("0.0");
				  } else {
					  ds.setMuscleValue(Method.getWeightfromSTorLBtoKG(ed_muscle.getText().toString()+" "+ed_muscleUnit.getText().toString()));
				  }

				  ds.setScaleResultSource(1);
					// timeStr may be "HH:mm" (five characters) after the time dialog; ":00" is
					// appended so TestDate.stringToDate receives hours, minutes and seconds.
					if(timeStr.length()==5){
						timeStr=timeStr+":00";
					}
				  ds.setScaleMeasureDate(TestDate.stringToDate(dateStr + " " + timeStr));
				  ds.SetchangeType( 1);
				  ds.SetTS( Method.getTS());
				  // An empty weight field is saved as "0.0". This string is parsed as a float
				  // below for the data id and BMI, so it must be a plain number.
				  String weightStr = ed_weight.getText().toString().equals("") ? "0.0"
						:Method.getWeightfromSTorLBtoKG( ed_weight.getText().toString()+" "+ed_weightUnit.getText().toString());

			
				  String log="weightStr = "+weightStr;
				  ds.setWeightValue(weightStr);
				  // The data id is built from the MAC address without colons, a fresh
				  // Method.getTS() value and the weight.
				  ds.setScaleDataID(Method.GetID(getLocalMacAddres().replaceAll(":", ""),Method.getTS(),Float.parseFloat(weightStr)));
				  // BMI uses the user's height and the weight converted with unit code 2.
				  ds.setBmi(Method.getBMI(Method.currentUser.getHeight(), Float.parseFloat(Method.weightConvert2(weightStr, 2))));
				  ds.setWaterValue( ed_bodywater.getText().toString().equals("") ? 0.0F : Float.parseFloat(ed_bodywater.getText().toString()));
				  ds.setScaleMeasureNote(edittext_input.getText().toString().equals("") ? "" : edittext_input.getText().toString());
				  // The visceral text is parsed inside a try so any text that is not an integer is
				  // saved as 0 instead of stopping the save.
				  try{
					  ds.setVisceralFatLevels( ed_Visceral.getText().toString().equals("") ? 0 :Integer.parseInt(ed_Visceral.getText().toString()));
				  } catch(Exception e){
					  ds.setVisceralFatLevels(0);
				  }

				  // The record is written before the result screen starts, and the result screen
				  // is given only its scaleDataID.
				  localDataToCloud(ds);
				  if(proDia.isShowing()){
					  proDia.dismiss();
				  }
				  Intent intent=new Intent();
				  intent.setClass(Measure_Scale_ManualInput.this,ManualInput_Scale_Result.class);
				   String dataId=ds.getScaleDataID();

				  intent.putExtra("dataId", dataId);
				  // 20 从手动输入设备页面跳转到当前页
				  intent.putExtra("hs_fromActivity", 20);
				  // jumpStop is set before startActivity and finish so the onStop that follows
				  // leaves the app running.
				  jumpStop=true;
				  startActivity(intent);
				  finish();
				  overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			}
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the home icon; the key event is still passed on to super.onKeyDown
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpStop=true;
			 finish();
			 overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
		
	}

	
	/**
	 * 禁用输入框的弹出软键盘
	 */
	public boolean onTouch(View v, MotionEvent event) {

		// Each touched field gets TYPE_NULL before its click handler runs; returning false lets
		// the touch continue, so the click listeners still open their wheel dialogs.
		switch(v.getId()){
		case R.id.weightmanual_inputshow_shuju_date:			
			ed_date.setInputType(InputType.TYPE_NULL);
			break;
		case R.id.weightmanual_inputshow_shuju_time:
			ed_time.setInputType(InputType.TYPE_NULL);
			break;
		case R.id.weightmanual_inputshow_shuju_weight:	
			ed_weight.setInputType(InputType.TYPE_NULL);
			break;
		case R.id.weightmanual_inputshow_shuju_BodyFat:
			ed_bodyfat.setInputType(InputType.TYPE_NULL);
			break;
		case R.id.weightmanual_inputshow_shuju_BoneMass:
			ed_bonemass.setInputType(InputType.TYPE_NULL);
			break;
		case R.id.weightmanual_inputshow_shuju_BodyWater:	
			ed_bodywater.setInputType(InputType.TYPE_NULL);
			break;
		case R.id.weightmanual_inputshow_shuju_MuscleMass:
			ed_muscle.setInputType(InputType.TYPE_NULL);
			break;
		case R.id.weightmanual_inputshow_shuju_DCI:
			ed_DCI.setInputType(InputType.TYPE_NULL);
			break;
		case R.id.weightmanual_inputshow_shuju_Visceral:
			ed_Visceral.setInputType(InputType.TYPE_NULL);
			break;
		}
		return false;

	}
	
}
