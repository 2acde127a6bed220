/*
 * Shows a daily activity summary and trend for the current user from the TB_AmalResult table.
 * onCreate queries the user's rows in timestamp order, fills the labels from the newest row,
 * averages the steps of the newest seven rows and hands the cursor to the trend view. Sharing
 * reads the same rows again through getdataIN, and shareScaleResultTextByEmail turns them into a
 * short text of the three newest days plus a CSV file of all days, offered through a chooser
 * limited to a fixed list of packages. The jumpStop flag, set before each in-app navigation and
 * cleared in onResume, decides whether onStop finishes this screen and calls ExitApplication's
 * exit.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ActivityDayReport;
import brivaza.androidnin.Menu.Activity_View.Act_Trends;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class Act_Trend extends Activity {
	/**
	 * Value labels and their unit labels; the visibility of txt_nodata is later used by shareClick
	 * to tell whether there is anything to share.
	 */
	TextView txt_time, txt_step, txt_mile, txt_kcal, txt_avstep,
			txt_stepdan, txt_miledan, txt_kcaldan, txt_avstepdan, txt_averageString, txt_nodata;
	ImageView home, amsync;
	/**
	 * Running sum of steps over the newest seven rows, built in onCreate and divided into the
	 * average shown in txt_avstep.
	 */
	public int currentsteps = 0;//总步数
	/**
	 * Trend view that receives the result cursor through setCur.
	 */
	Act_Trends actrends;
	Button List;
	/**
	 * Share popup; created in showDeleteuserDialag and dismissed by both share button listeners,
	 * so they rely on it having been created first.
	 */
	PopupWindow pop;
	/**
	 * True while leaving on purpose (history, home, sync, back key, share chooser); when onStop
	 * runs with it false, the screen finishes and the application exit is called.
	 */
	boolean jumpStop = false;
	/**
	 * Wires the buttons, runs one query for all of the user's rows and fills the labels. With no
	 * rows it shows dashes; otherwise it shows the newest row and the seven-row average. The
	 * cursor and database are closed before returning.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.act_amtrends);
		txt_time = (TextView) this.findViewById(R.id.am_trends_txt_Time);
		txt_step = (TextView) this.findViewById(R.id.amtrends_step);
		txt_mile = (TextView) this.findViewById(R.id.milemval);
		txt_kcal = (TextView) this.findViewById(R.id.kcal);
		txt_avstep = (TextView) this.findViewById(R.id.averageVal);
		home = (ImageView) this.findViewById(R.id.ImageView02);
		amsync = (ImageView) this.findViewById(R.id.bpmeasure_trends_bottom_homeimage);
		txt_stepdan = (TextView) this.findViewById(R.id.stepUnit);
		txt_miledan = (TextView) this.findViewById(R.id.miledan);
		txt_kcaldan = (TextView) this.findViewById(R.id.kcaldan);
		txt_avstepdan = (TextView) this.findViewById(R.id.averageunit);
		txt_nodata = (TextView) this.findViewById(R.id.amtrends_nodata);
		actrends = (Act_Trends) this.findViewById(R.id.am_trends_datatrends);
		txt_averageString = (TextView) this.findViewById(R.id.averageString);
		// Locale strings such as "de_DE" match, and the average label, its unit and its value are
		// all shrunk to 14.
		if (Locale.getDefault().toString().contains("DE")
				|| Locale.getDefault().toString().contains("de")) {
			txt_averageString.setTextSize(14);
			txt_avstepdan.setTextSize(14);
			txt_avstep.setTextSize(14);
		}
		// The button stored in the field List opens the history screen; jumpStop is set first so
		// the onStop that follows does not exit the application.
		List = (Button) this.findViewById(R.id.imageView1);
		List.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Act_Trend.this,
						Act_HistoryList.class);
				jumpStop = true;
				intent.putExtras(intent);
				startActivity(intent);
				Act_Trend.this.finish();
			}
		});
		// Home only finishes this screen, with jumpStop set so onStop does not exit the
		// application.
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpStop = true;
				Act_Trend.this.finish();
			}
		});

		amsync.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Act_Trend.this, Act_R9Framesync.class);
				jumpStop = true;
				intent.putExtras(intent);
				startActivity(intent);
				Act_Trend.this.finish();
			}
		});
		DataBaseOperator db = new DataBaseOperator(this);
		String[] args = { "TB_amalCalories",
				"TB_amalChangeType", "TB_amalCity",
				"TB_amalComment", "TB_amalDataId",
				"TB_amalDeviceSource",
				"ihealthCloud", "TB_amalLat",
				"TB_amalLon", "TB_amalmDeviceID",
				"TB_amalPlanCalories",
				"TB_amalPlanSteps",
				"TB_amalResultID",
				"TB_amalStepLength", "TB_amalSteps",
				"TB_amalTimeStamp", "TB_amalTimeZone",
				"TB_amalTS", "TB_amalWeather" };
		String distanceString = "";
		// Selects every TB_AmalResult row whose ihealthCloud equals the current user's id, with
		// single quotes doubled so the value stays inside the SQL literal, sorted ascending by
		// timestamp so the last row is the newest.
		Cursor c = db.selectData("TB_AmalResult", null,
				"ihealthCloud = '"
				+ String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "' order by "
				+ "TB_amalTimeStamp", true);
		// An empty result shows the no-data label and dashes; the distance unit still follows the
		// user's length unit (0 gives mile, 1 gives km).
		if (c == null || c.getCount() == 0) {
			txt_nodata.setVisibility(View.VISIBLE);
			txt_time.setText("");
			txt_step.setText("--");
			txt_mile.setText("--");
			txt_kcal.setText("--");
			txt_avstep.setText("--");
			if (Method.currentUser.getLengthUnit() == 0) {
				txt_miledan.setText("mile");
			} else if (Method.currentUser.getLengthUnit() == 1) {
				txt_miledan.setText("km");
			}
		} else {
			// The newest row, which is last because of the ascending order, feeds the date, steps,
			// distance and calories labels.
			c.moveToLast();
			String starttime = c.getString(c
					.getColumnIndex("TB_amalTimeStamp"));
			starttime = Method.getDefaultTimerStr(this,
					starttime,
					1);
			txt_time.setText(starttime);
			txt_step.setText(c.getString(c
					.getColumnIndex("TB_amalSteps")) + " ");
			// The steps unit text is only replaced when steps exceed zero; otherwise the layout's
			// text stays.
			if (c.getInt(c.getColumnIndex("TB_amalSteps")) > 0) {
				txt_stepdan.setText(getResources().getString(R.string.amsteps));
			}
			// Length unit 1 gives kilometres as steps times step length divided by 100000, e.g.
			// 8000 steps with step length 75 gives 600000 / 100000 = 6.0.
			if (Method.currentUser.getLengthUnit() == 1) {
				double m = (c.getInt(c
						.getColumnIndex("TB_amalSteps")) * c
						.getInt(c
								.getColumnIndex("TB_amalStepLength"))) / 100000.00;
				BigDecimal log1 = new BigDecimal(m);

				try {
					// Truncates rather than rounds to two decimals: setScale(4, ROUND_DOWN) gives
					// "6.0000" and cutting three characters past the point leaves "6.00".
					distanceString = log1.setScale(4, BigDecimal.ROUND_DOWN)
							.toPlainString();
					distanceString = distanceString.substring(0,
							distanceString.indexOf(".") + 3);
				} catch (Exception e) {
					// Fallback that goes through the double's string and keeps one decimal plus an
					// appended "0", so 3.72 would give "3.70".
					distanceString = log1.setScale(4, BigDecimal.ROUND_DOWN)
							.doubleValue() + "";
					distanceString = distanceString.substring(0,
							distanceString.indexOf(".") + 2) + "0";
				}
			} else if (Method.currentUser.getLengthUnit() == 0) {
				double m = (c.getInt(c
						.getColumnIndex("TB_amalStepLength")) * 62 * c
						.getInt(c
								.getColumnIndex("TB_amalSteps"))) / 10000000.00;

				BigDecimal log1 = new BigDecimal(m);
				try {
					distanceString = log1.setScale(4, BigDecimal.ROUND_DOWN)
							.toPlainString();
					distanceString = distanceString.substring(0,
							distanceString.indexOf(".") + 3);// 控制只有两位小数，但只是截取。
				} catch (Exception e) {
					distanceString = log1.setScale(4, BigDecimal.ROUND_DOWN)
							.doubleValue() + "";
					distanceString = distanceString.substring(0,
							distanceString.indexOf(".") + 2) + "0";// 控制只有两位小数，但只是截取。
				}
			}
			txt_mile.setText(distanceString + " ");
			// Plural only above one: "3.72" shows miles, while "1.00" or "0.50" shows mile.
			if (Method.currentUser.getLengthUnit() == 0) {
				if (Double.parseDouble(distanceString) > 1) {
					txt_miledan.setText("miles");
				} else {
					txt_miledan.setText("mile");
				}
			} else if (Method.currentUser.getLengthUnit() == 1) {
				double mile = Double.parseDouble(distanceString);

				txt_miledan.setText("km");
			}
			int kcal = c.getInt(c
					.getColumnIndex("TB_amalCalories"));
			txt_kcal.setText(kcal + " ");
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String timestamp2 = c.getString(c
						.getColumnIndex("TB_amalTimeStamp"));// 日期
				c.moveToNext();
			}
			// Walks back from the newest row over at most seven rows, adding each row's steps into
			// currentsteps.
			c.moveToLast();
			int dayscount = 0;
			while (!c.isBeforeFirst() && dayscount < 7) {
				String steps = c.getString(c
						.getColumnIndex("TB_amalSteps"));
				currentsteps += Integer.parseInt(steps);
				String timestamp1 = c.getString(c.getColumnIndex("TB_amalTimeStamp"));// 日期
				steps = c.getString(c.getColumnIndex("TB_amalSteps"));
				c.getString(c
						.getColumnIndex("TB_amalCalories"));
				dayscount++;
				c.moveToPrevious();
			}
			// Divides by 7 when there are at least seven rows, otherwise by the row count, e.g.
			// three rows of 1000, 2000 and 3000 steps give 6000 / 3 = 2000. The count cannot be
			// zero here because the empty case took the other branch.
			int average = 0;
			if (c.getCount() >= 7) {
				average = currentsteps / 7;
			} else {
				average = currentsteps / c.getCount();
			}
			txt_avstep.setText(average + " ");
			if (average > 0) {
				txt_avstepdan.setText(getResources().getString(R.string.amsteps));
			}
			// Rewinds to the oldest row before handing the cursor to the trend view.
			c.moveToFirst();
			actrends.setCur(c);
		}

		if (c != null && !c.isClosed()) {
			c.close();
		}

		// Closes the underlying database handle and clears the field before closing the operator
		// itself.
		if (db.myDataBase != null && db.myDataBase.isOpen()) {
			db.myDataBase.close();
			db.myDataBase = null;
		}
		db.close();
		c.close();
	}

	/**
	 * Back sets jumpStop and finishes before the default handling, so leaving with back does not
	 * trigger the exit in onStop.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpStop = true;
			Act_Trend.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears jumpStop each time the screen returns to the foreground, so only navigation started
	 * after this point counts as intentional.
	 */
	@Override
	protected void onResume() {
		jumpStop = false;
		super.onResume();
	}

	/**
	 * Leaving without jumpStop set, for example by switching away to another task, finishes this
	 * screen and calls ExitApplication's exit; setting jumpStop first prevents this.
	 */
	@Override
	protected void onStop() {
		System.gc();
		if (!jumpStop) {
			Act_Trend.this.finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	/**
	 * 分享的click响应 函数
	 * @param view
	 */
	public void shareClick(View view){
		// The no-data label is visible only when the query returned nothing; the toast's duration
		// 0 is Toast.LENGTH_SHORT.
		if (txt_nodata.isShown()) {
			Toast.makeText(this, R.string.share_nodata_to_share, 0).show();
		}
		else {
			showDeleteuserDialag();
		}
	}
	/**
	 * 分享dialag
	 */
	private void showDeleteuserDialag() {
		// Builds a full-screen popup from the share layout with a black background at alpha 80 of
		// 255, anchors it at the bottom of the Am_trends1 view and stores it in pop for the two
		// button listeners.
		View view = getLayoutInflater().inflate(R.layout.layout_menu_share, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(0xff000000);
		view.getBackground().setAlpha(80);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_menu_bg));
		Button share_cance_bt = (Button) view.findViewById(R.id.share_cancel_bt);
		share_cance_bt.setOnClickListener(share_cancleClickListener);
		Button share_bt = (Button) view.findViewById(R.id.share_bt);
		share_bt.setOnClickListener(share_mailClickListener);
		View menuDeleteItemLayout = findViewById(R.id.Am_trends1);
		pop.showAtLocation(menuDeleteItemLayout, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * share dialog cancel click response
	 */
	private android.view.View.OnClickListener share_cancleClickListener = new android.view.View.OnClickListener() {
		// Dismisses the popup only if it is showing, so a repeated tap does nothing.
		public void onClick(View v) {
			if(pop.isShowing()){
				pop.dismiss();
			}
		}

	};
	/**
	 * share dialog ok click response
	 */
	private android.view.View.OnClickListener share_mailClickListener = new View.OnClickListener() {
		// Rereads all of the user's rows with the same query as onCreate, turns them into report
		// objects, closes the cursor and database, then builds and shares the text and CSV before
		// dismissing the popup.
		public void onClick(View v) {
			// 获取所有数据
			AppsDeviceParameters.isUpdateCloud = false;
			// AppsDeviceParameters.isUpdateCloud stays false from before this read until the
			// database is closed, and is then set back to true.
			DataBaseOperator db=new DataBaseOperator(Act_Trend.this);
			String[] args = {"TB_amalCalories",
					"TB_amalChangeType",
					"TB_amalCity",
					"TB_amalComment",
					"TB_amalDataId",
					"TB_amalDeviceSource",
					"ihealthCloud",
					"TB_amalLat",
					"TB_amalLon",
					"TB_amalmDeviceID",
					"TB_amalPlanCalories",
					"TB_amalPlanSteps",
					"TB_amalResultID",
					"TB_amalStepLength",
					"TB_amalSteps",
					"TB_amalTimeStamp",
					"TB_amalTimeZone",
					"TB_amalTS",
					"TB_amalWeather"
			};
			String arg = "ihealthCloud = '"
					+ String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "' order by "
					+ "TB_amalTimeStamp";
			Cursor c = db.selectData("TB_AmalResult",null,arg, true);
			c.moveToFirst();
			Data_TB_ActivityDayReport[] j =getdataIN(c);
			c.close();
			if (db.myDataBase != null && db.myDataBase.isOpen()) {
				db.myDataBase.close();
				db.myDataBase=null;
			}
			db.close();
			c.close();
			AppsDeviceParameters.isUpdateCloud = true;
			String user=Method.currentUser.getiHealthCloud();

		   shareScaleResultTextByEmail(user,j,Method.getUserShareMail(user,Act_Trend.this));
			if(pop.isShowing()){
				pop.dismiss();
			}
			}
	};

	/**
	 * Copies each cursor row into a Data_TB_ActivityDayReport, walking from last to first so index
	 * 0 holds the newest timestamp; returns null when the cursor is null or empty. Only some of
	 * the queried columns are copied, and the timestamp is parsed into a date through
	 * Method.stringToDate.
	 */
	public Data_TB_ActivityDayReport[] getdataIN(Cursor c) {
		Data_TB_ActivityDayReport[] j = null;
		if (c != null && c.getCount() > 0) {
			int count=c.getCount();

			if (count > 0) {
				j = new Data_TB_ActivityDayReport[count];
			}
			int i = 0;
			c.moveToLast();
			while (!c.isBeforeFirst()) {
				Data_TB_ActivityDayReport data_tb_ActivityDayReport = new Data_TB_ActivityDayReport();

				data_tb_ActivityDayReport.setiHealthCloud(c.getString(c
						.getColumnIndex("ihealthCloud")));
				data_tb_ActivityDayReport.setAmalCalories(c.getInt(c
						.getColumnIndex("TB_amalCalories")));
				data_tb_ActivityDayReport.setAmalPlanCalories(c.getFloat(c
						.getColumnIndex("TB_amalPlanCalories")));
				data_tb_ActivityDayReport.setAmalPlanSteps(c.getInt(c
						.getColumnIndex("TB_amalPlanSteps")));
				data_tb_ActivityDayReport.setAmalStepLength(c.getInt(c
						.getColumnIndex("TB_amalStepLength")));
				data_tb_ActivityDayReport.setAmalSteps(c.getInt(c
						.getColumnIndex("TB_amalSteps")));
				data_tb_ActivityDayReport.setAmalTimeStamp(Method.stringToDate(c.getString(c
						.getColumnIndex("TB_amalTimeStamp"))));
				data_tb_ActivityDayReport.setAmalChangeType(c.getInt(c
						.getColumnIndex("TB_amalChangeType")));
				data_tb_ActivityDayReport.setAmalCity(c.getString(c
						.getColumnIndex("TB_amalCity")));
				data_tb_ActivityDayReport.setAmalComment(c.getString(c
						.getColumnIndex("TB_amalComment")));
				data_tb_ActivityDayReport.setAmalDataID(c.getString(c
						.getColumnIndex("TB_amalDataId")));
				j[i] = data_tb_ActivityDayReport;
				i++;
				c.moveToPrevious();
			}
		}

		return j;

	}/**
	 * 使用系统自带的分享将信息分享到APP所支持的第三方当中
	 * @param userName 用户名
	 * @param full_sharemsg 该用户所有数据
	 * @param email 分享邮件地址
	 */


	public void shareScaleResultTextByEmail(String userName,Data_TB_ActivityDayReport [] full_sharemsg,String [] email) {

		// With no records nothing is written or shared.
		if(full_sharemsg.length==0){
			return;
		}
		String result = new String(),result2=new String();
		// result starts with the user name and later receives only the three newest days for the
		// message text; result2 collects every day for the CSV file.
		result=userName+"\n";
		if(Method.currentUser.getLengthUnit()==1){

		}else if(Method.currentUser.getLengthUnit()==0){

		}
		for(int i=0;i<full_sharemsg.length;i++){
			// Keeps only the part of the formatted date before the first space.
			String datestr = new TestDate().getDatestrSimple(full_sharemsg[i].getAmalTimeStamp())
					.toString().split(" ")[0];
			String steps = full_sharemsg[i].getAmalSteps()+"";
			String cloudID = full_sharemsg[i].getiHealthCloud()+"";
			String distanceString = "";
			int  amalSteps=0,amalStepLength=0,amalCalories=0;
			amalStepLength = full_sharemsg[i].getAmalStepLength();
			amalSteps = full_sharemsg[i].getAmalSteps();
			amalCalories = (int) full_sharemsg[i].getAmalCalories();
			// Same distance formulas and two-decimal truncation as in onCreate, computed from each
			// record's own steps and step length.
			if (Method.currentUser.getLengthUnit() == 1) {

				distanceString="步长为===="+amalStepLength;
				double m = (amalSteps*amalStepLength) / 100000.00;
				BigDecimal log1 = new BigDecimal(m);
				try {
					distanceString = log1.setScale(4, BigDecimal.ROUND_DOWN)
							.toPlainString();
					distanceString = distanceString.substring(0,
							distanceString.indexOf(".") + 3);
				} catch (Exception e) {
					distanceString = log1.setScale(4, BigDecimal.ROUND_DOWN)
							.doubleValue() + "";
					distanceString = distanceString.substring(0,
							distanceString.indexOf(".") + 2) + "0";
				}
			} else if (Method.currentUser.getLengthUnit() == 0) {
				distanceString="步长为===="+amalStepLength;
				double m = (amalStepLength * 62 * amalSteps) / 10000000.00;
				BigDecimal log1 = new BigDecimal(m);
				try {
					distanceString = log1.setScale(4, BigDecimal.ROUND_DOWN)
							.toPlainString();
					distanceString = distanceString.substring(0,
							distanceString.indexOf(".") + 3);// 控制只有两位小数，但只是截取。
				} catch (Exception e) {
					distanceString = log1.setScale(4, BigDecimal.ROUND_DOWN)
							.doubleValue() + "";
					distanceString = distanceString.substring(0,
							distanceString.indexOf(".") + 2) + "0";// 控制只有两位小数，但只是截取。
				}
			}
			distanceString = distanceString+"";
			String kcal = (int) full_sharemsg[i].getAmalCalories()+"";
			// Because getdataIN stores the newest record first, i below 3 selects the three most
			// recent days, each written as date, steps, distance and calories lines followed by a
			// blank line.
			if(i<3){
				if (Method.currentUser.getLengthUnit() == 1) {
					result = result+  getString(R.string.amdate) + ":"+datestr+"\n"
							+getString(R.string.amstep) + ":" + steps+"\n"+
							getString(R.string.amkm) + ":" + distanceString+"\n"
									+getString(R.string.amkcal) + ":" + kcal	+"\n\n";
				} else if (Method.currentUser.getLengthUnit() == 0) {
					result = result+  getString(R.string.amdate) + ":"+datestr+"\n"
							+getString(R.string.amstep) + ":" + steps+"\n"+
							getString(R.string.ammile) + ":" + distanceString+"\n"
							+getString(R.string.amkcal) + ":" + kcal	+"\n\n";
				}
			}


			if (Method.currentUser.getLengthUnit() == 1) {
				result2 = result2+ getString(R.string.amdate) + ":"+datestr+"\n"
						+getString(R.string.amstep) + ":" + steps+"\n"+
						getString(R.string.amkm) + ":" + distanceString+"\n"
						+getString(R.string.amkcal) + ":" + kcal	+"\n\n";
			} else if (Method.currentUser.getLengthUnit() == 0) {
				result2 = result2+  getString(R.string.amdate) + ":"+datestr+"\n"
						+getString(R.string.amstep) + ":" + steps+"\n"+
						getString(R.string.ammile) + ":" + distanceString+"\n"
						+getString(R.string.amkcal) + ":" + kcal	+"\n\n";
			}
		}




		File file=null;
		String path="";
		// The CSV goes to a per-user ".csv" path under the SD card when Method.isSdcardExit
		// reports one, otherwise under the app's files directory.
		if (Method.isSdcardExit()) {
			path=Method.getSDPath()+"/ihealth/"+userName;
			file = new File(path+".csv");
		}else{
			path=getFilesDir()+"/ihealth/"+userName;
			file = new File(path+".csv");
		}

		try {
			// Overwrites any earlier file (append is false) in UTF-8; if writing fails, the stack
			// trace is printed and sharing still goes ahead.
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file,false),"UTF-8");


			writer.write(result2);
			writer.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain"); // 分享发送的数据类型
		// Lists every activity that accepts ACTION_SEND with text/plain, then builds one targeted
		// intent for each of them.
		PackageManager pm = getPackageManager();
		//通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo>  resolveinfoList = pm.queryIntentActivities(intent,0);
		if (!resolveinfoList.isEmpty()) {
			List<Intent> targetShareIntents = new ArrayList<Intent>();
			for (ResolveInfo resInfo : resolveinfoList) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("text/plain");
				ActivityInfo activityInfo = resInfo.activityInfo;
				String mPackageName = "";
				//判断包名
				if(activityInfo.packageName.contains("WBlog")||activityInfo.packageName.contains("mm")){
					targeted.putExtra(Intent.EXTRA_TEXT, result);//	加入分享的文本内容
				}else{

					targeted.putExtra(Intent.EXTRA_TEXT, result);//	加入分享的文本内容
					targeted.putExtra(Intent.EXTRA_STREAM, Uri.fromFile( file ));// 主要是发邮件用到
				}
				mPackageName = activityInfo.packageName;
				// Only the seven exact package names listed here are kept. EXTRA_EMAIL is added
				// after the intent is put in the list, but the list holds the same object, so the
				// extra is still carried.
				if(activityInfo.packageName.equals("com.tencent.WBlog")||
						activityInfo.packageName.equals("com.facebook.katana")||
						activityInfo.packageName.equals("com.android.email")||
						activityInfo.packageName.equals("com.htc.android.mail")||
						activityInfo.packageName.equals("com.google.android.gm")||
						activityInfo.packageName.equals("com.twitter.android")||
						activityInfo.packageName.equals("com.tencent.mm")
						){
					targeted.setPackage(activityInfo.packageName);
					targetShareIntents.add(targeted);
					targeted.putExtra(Intent.EXTRA_EMAIL, email);

				}
			}
			//弹出android提供的分享Intent的选择列表窗口
			Intent chooserIntent=null;
			// With no matching package a toast is shown and the method returns. Otherwise the
			// first targeted intent becomes the chooser's main intent and the remaining ones are
			// passed as EXTRA_INITIAL_INTENTS.
			if(targetShareIntents.size()==0){
				Toast.makeText(this,"Can't find share component to share",Toast.LENGTH_SHORT).show();
			}else{
				chooserIntent = Intent.createChooser(targetShareIntents.remove(0), getResources().getString(R.string.select_appptoshare));
			}
			if (chooserIntent == null) {
				return;
			}
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {}));
			try {
				// jumpStop is set before the chooser opens so that the onStop it causes does not
				// exit the application.
				jumpStop = true;
				startActivity(chooserIntent);
			} catch(ActivityNotFoundException ex) {
				Toast.makeText(this,"Can't find share component to share",Toast.LENGTH_SHORT).show();
			}

		}
	}
}
