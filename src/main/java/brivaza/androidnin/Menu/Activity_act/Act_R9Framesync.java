/*
 * Shows the signed-in user's stored daily activity records (steps, calories, distance and an
 * hourly trend) on three ViewPager pages, and lets the user start a device sync or share the
 * figures. getData loads every daily summary row from TB_AmalResult plus the hourly TB_AmaResult
 * rows of the latest day into cursors and datalist; onCreate then builds three identical pages
 * from those cursors and positions the pager. Later refreshes go through setChangeView, which
 * routes a page number to changeView, and changeView requeries both tables for the record at the
 * given index. Each in-app navigation sets jumpStop before leaving, because onStop otherwise
 * finishes this screen and calls ExitApplication.exit().
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ActivityDayReport;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.Activity_View.Act_Myviewpager;
import brivaza.androidnin.Menu.Activity_View.Act_VerticalScrollLayoutViewsync;
import brivaza.androidnin.Menu.Activity_View.Act_newMove;
import brivaza.androidnin.Menu.Activity_View.Act_newMovepeople;
import brivaza.androidnin.Menu.Activity_View.Act_newTrendsView;
import brivaza.androidnin.Menu.Activity_View.Act_prasedata;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepSyncTimeUtil;
import brivaza.androidnin.Menu.Sleep_act.Sleep_Alarm;
import brivaza.androidnin.Menu.baseView.CurFunctions;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class Act_R9Framesync extends Activity {
	public int pagerNumber = 0;//当前页数
	Cursor curN = null;
	EditText edit1 = null;
	EditText edit2 = null;
	EditText edit3 = null;
	CommCloud.MeasureData tmp = null;
	TestDate td = new TestDate();
	CommCloud commcloud = null;

	/**
	 * Static, so the values outlive this instance; onSaveInstanceState writes them under the keys
	 * "toBp9Frame", "unit" and "dataId".
	 */
	private static int fromWhichActiviy = 0;
	public static int unit9Frame = 0;
	public static String mark = "";
	private static String dataId9FrameCompare = "";
	public ImageView moveImg;
	Act_Myviewpager viewPager;
	Act_HistoryDown pager1_pressure;
	syncAct_HistoryUp pager1_result;
	/** 默认为1280*720分辨率 */
	private Rect rRect = new Rect(0, 0, 720, 1280);
	/** 按宽度进行所有图片的拉伸或压缩的比例，用原图尺寸/默认尺寸 */
	private float ratiox = 0;
	/** 按高度进行所有图片的拉伸或压缩的比例，用原图尺寸/默认尺寸 */
	private float ratioy = 0;
	Act_HistoryDown pager2_pressure;
	syncAct_HistoryUp pager2_result;
	Act_HistoryDown pager3_pressure;
	syncAct_HistoryUp pager3_result;
	PopupWindow pop;
	ViewGroup main,group;
	public ArrayList<View> listn;
	ImageView resultListView;
	private String curdate = "";
	/** 当前所在页对应的数据库中的数据 */
	int curIndex = 0;
	int horizontalCache = 0;
	/**
	 * Page number that onResume passes to setChangeView, so a resumed screen redraws the page it
	 * was left on.
	 */
	int horizontalIndex = 0;
	ProgressDialog proDiaSync;

	boolean firstOnPageSelected = true;

	boolean isViewPaperInit = false;

	/**
	 * Assigned in onCreate from the device manager; onCreate, changeView and the reminder icon
	 * each pair it with a non-"Guest" user check to choose between the working and the inert sync
	 * buttons.
	 */
	int flagsync = 0;  //AM3已连接为1，否则为0

	/**
	 * Each page has one working button (sync1..3) and one inert placeholder (syncnull1..3); every
	 * visibility branch in this class shows exactly one of the pair.
	 */
	Button sync1, sync2, sync3,syncnull1,syncnull2,syncnull3;
	private Act_newTrendsView trendsview1,trendsview2,trendsview3;
	public Cursor synctimecur;
	/**
	 * cureveryday holds the hourly rows of the latest day and curday holds every daily row of the
	 * user in timestamp order; clearCache resets cureveryday but leaves curday alone.
	 */
	public static Cursor cureveryday;
	public static Cursor curday;
	String SyncTime = "";
	String synctime = "";
	/**
	 * Parallel to month1: convertDate's fallback maps the abbreviation month1[i] to the two-digit
	 * month[i], so both arrays must keep the same order.
	 */
	private String[] month = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12" };

	private String[] month1 = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
		"Jul", "August", "Sep", "Oct", "Nov", "Dec" };
	private int onedataflag = 1;
	/**
	 * When either flag is true, changeView passes the nodata cursor and the label "----" to the
	 * page views in place of the day's rows.
	 */
	Boolean islast = false;
	Boolean isfirst = false;
	/**
	 * Cursor given to the page views for the empty display in changeView; the code shown never
	 * assigns it.
	 */
	private Cursor  nodata = null;
	/**
	 * Set when onCreate moves the pager to the extra column before or after the data range.
	 */
	boolean addCollum = false;
	/**
	 * Seconds; onCreate multiplies by 1000, so the connect progress message is posted 30000 ms
	 * later.
	 */
	int syncTimeOut = 30;
	
	boolean isadd = false;
	/**
	 * Row count of curday seen on the previous getData call; isadd becomes true once a later call
	 * finds more rows.
	 */
	private int preCount = 0;
	private boolean isfirstin = true;
	
	/**
	 * While true, changeView hides and disables the sync buttons, and shareClick refuses to share.
	 */
	boolean out = false;
	TextView nodata_txt;
	
	//存放所有的结果数据
	public ArrayList datalist = new ArrayList<>();
	private Act_newMovepeople moveView1,moveView2,moveView3;
	
	private Act_newMove move1,move2,move3;
	private TextView showstep1,showstep2,showstep3;
	private ImageView con1,con2,con3;
	private TextView congra1,congra2,congra3;
	Act_prasedata prase1;
	private Act_prasedata prase2,prase3;
	private boolean isFirstOnCreat = false ;
	/**
	 * Gets the delayed message (arg1 = 111) that onCreate posts when it shows the connect progress
	 * dialog.
	 */
	Handler proDiaDelayHandler = new Handler(new ActR9FramesyncProgressTimeoutCallback(this));
	AlertDialog.Builder builder;
	ProgressDialog proDiaConnect;
	String activityTempData = "";
	byte[] dataForUse = new byte[0];
	boolean startGetData = false;
	boolean isFristData = true;
	/**
	 * 数据处理
	 */
	Handler activityHandler = new ActR9FramesyncActivityDataHandler(this);

	RelativeLayout delete_rel;
	DeviceManager deviceManager;
	private String firstday;
	private String lastday;
	ImageView reminder_image;
	private int first = 0;

	TextView synctext1;
	private TextView synctext2,synctext3;
	
	/**
	 * Copies data1 then data2 into a new array, e.g. {1,2} and {3} give {1,2,3}; neither input is
	 * changed.
	 */
	final byte[] BufferMerger(byte[] data1, byte[] data2) {
		byte[] merged = new byte[data1.length + data2.length];

		for (int i = 0; i < data1.length; i++) {
			merged[i] = data1[i];
		}

		for (int j = 0; j < data2.length; j++) {
			merged[data1.length + j] = data2[j];
		}
		return merged;
	}
	/**
	 * 把前len个字节转换为十六进制字符串
	 */
	final String Bytes2HexString(byte[] b, int len) {
		// Masking with 0xFF keeps bytes above 0x7F positive, so (byte)0xFF gives "ff" rather than
		// "ffffffff"; single digits are zero-padded and uppercased, so {0x0A, 0xFF} with len 2
		// gives "0AFF". A len larger than b.length throws.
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
	 * Refreshes one page for the record at curIndex1 in datalist: it requeries the day summary and
	 * hourly rows for that record's date, sets the sync buttons, then feeds the cursors to the
	 * page's progress and trend views. Nothing happens while datalist is empty.
	 */
	private void changeView(final syncAct_HistoryUp d1,final Act_HistoryDown dd,
			final Act_newTrendsView trendsview, final Act_newMovepeople move,
			final Act_newMove move2,final TextView showstep,final ImageView con,
			final TextView congrat,final TextView nodata_txt,final Button btn1,
			final Button btn2,final TextView synctext,final Act_prasedata prase,final int curIndex1) {
		//如果有数据才可以显示，没有数据跳过不显示
		if(datalist.size()!=0){
			// A negative index falls back to the first record; only the date part before the space
			// is kept.
			String curdate = Method.datetostring((curIndex1>=0?(Data_TB_ActivityDayReport)datalist.get(curIndex1):(Data_TB_ActivityDayReport)datalist.get(0)).getAmalTimeStamp().toString()).split(" ")[0];
			String columnsDay[] = new String[] { "TB_amalCalories", "TB_amalChangeType", "TB_amalCity", "TB_amalComment", "TB_amalDataId", "TB_amalDeviceSource", "ihealthCloud", "TB_amalLat", "TB_amalLon", "TB_amalmDeviceID", "TB_amalPlanCalories", "TB_amalPlanSteps", "TB_amalResultID", "TB_amalStepLength", "TB_amalSteps", "TB_amalTimeStamp", "TB_amalTimeZone", "TB_amalTS", "TB_amalWeather" };
			Cursor cur_sport_every_day = null, current_each_day = null;
			String condition = "ihealthCloud='" + Method.replace(Method.currentUser.getiHealthCloud()) + "'";
			// The bounds run from 00:00:00 to 23:59:59 of that date and are compared as text, so
			// they match rows whose timestamp strings sort within that day.
			String condition_date = condition + " and TB_amalTimeStamp>='"+ curdate + " " + "00:00:00" + "' and TB_amalTimeStamp<='" + curdate + " " + "23:59:59" + "' order by TB_amalTimeStamp ASC";
			cur_sport_every_day = oPerator.selectData("TB_AmalResult", null, condition_date, true);
			String columnsDetail[] = new String[] { "TB_AmaCalories", "TB_amaChangeType", "TB_AmaDataId", "TB_amaDeviceSource", "ihealthCloud", "TB_amaLat", "TB_amaLon", "TB_amamDeviceID", "TB_amaResultID", "TB_amaStepLength", "TB_amaSteps", "TB_amaSunCalories", "TB_amaSunSteps", "TB_amaTimeStamp", "TB_amaTimeZone", "TB_amaTS" };
			String conditionDetail_date = condition + " and TB_amaTimeStamp>='" + curdate + " " + "00:00:00" + "' and TB_amaTimeStamp<='" + curdate + " " + "23:59:59" + "' order by TB_amaTimeStamp ASC";
			current_each_day = oPerator.selectData("TB_AmaResult", columnsDetail, conditionDetail_date, true);
			
			// Locale.toString() looks like "es_ES", so a match on either the language or the
			// country part shrinks the sync label; the same rule is repeated in onCreate for each
			// page.
			if(Locale.getDefault().toString().contains("hu")||Locale.getDefault().toString().contains("HU")||Locale.getDefault().toString().contains("ES")||Locale.getDefault().toString().contains("es")){
				synctext.setTextSize(14);
			}else if(Locale.getDefault().toString().contains("it")||Locale.getDefault().toString().contains("IT")){
				synctext.setTextSize(12);
			}
			
			// Working sync buttons need both a connected device and a non-Guest user; all three
			// pages are switched together, not just this one.
			if(flagsync == 1 && !Method.currentUser.getiHealthCloud().equals("Guest")){
				sync1.setVisibility(View.VISIBLE);
				sync2.setVisibility(View.VISIBLE);
				sync3.setVisibility(View.VISIBLE);
				
				btn1.setVisibility(View.VISIBLE);
				syncnull1.setVisibility(View.INVISIBLE);
				syncnull2.setVisibility(View.INVISIBLE);
				syncnull3.setVisibility(View.INVISIBLE);
				btn2.setVisibility(View.INVISIBLE);
				// The listeners are attached again on every refresh; when out is set, the buttons
				// are hidden and made unclickable.
				if(!out){

					btn1.setClickable(true);
					sync1.setClickable(true);
					sync2.setClickable(true);
					sync3.setClickable(true);
					
					btn1.setVisibility(View.VISIBLE);
					sync1.setVisibility(View.VISIBLE);
					sync2.setVisibility(View.VISIBLE);
					sync3.setVisibility(View.VISIBLE);
					
					btn1.setOnClickListener(new ActR9FramesyncChangeViewPageSyncListener(this));
					sync1.setOnClickListener(new ActR9FramesyncChangeViewFirstPageSyncListener(this));
					sync2.setOnClickListener(new ActR9FramesyncChangeViewSecondPageSyncListener(this));
					sync3.setOnClickListener(new ActR9FramesyncChangeViewThirdPageSyncListener(this));
				}else{
					btn1.setClickable(false);
					btn1.setVisibility(View.INVISIBLE);
					sync1.setClickable(false);
					sync1.setVisibility(View.INVISIBLE);
					sync2.setClickable(false);
					sync2.setVisibility(View.INVISIBLE);
					sync3.setClickable(false);
					sync3.setVisibility(View.INVISIBLE);
				}
				
			}else if(flagsync == 0 || Method.currentUser.getiHealthCloud().equals("Guest")){
				syncnull1.setVisibility(View.VISIBLE);
				syncnull2.setVisibility(View.VISIBLE);
				syncnull3.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.VISIBLE);
				sync1.setVisibility(View.INVISIBLE);
				sync2.setVisibility(View.INVISIBLE);
				sync3.setVisibility(View.INVISIBLE);
				btn1.setVisibility(View.INVISIBLE);
			}
			if(!isfirst&&!islast){
				// Both cursors must sit on their first row before the views read them; the trend
				// view's date label is taken from the first summary row.
				cur_sport_every_day.moveToFirst();
				current_each_day.moveToFirst();
				move.initdata(cur_sport_every_day, move);
				move2.setMove(move2);
				move2.move(cur_sport_every_day, showstep, con, congrat);
				trendsview.getdata(current_each_day, cur_sport_every_day.getString(cur_sport_every_day.getColumnIndex("TB_amalTimeStamp")).split(" ")[0]);
			}else{
				cur_sport_every_day.moveToFirst();
				current_each_day.moveToFirst();
				move.initdata(nodata, move);
				move2.setMove(move2);
				move2.move(nodata, showstep, con, congrat);
				trendsview.getdata(nodata, "----");
			}
		}
	}

	
	/**
	 * Destroys drawing caches and drops references to views, dialogs and cursors, closes the
	 * database operator and clears the static hourly cursor, then requests a garbage collection.
	 */
	public void clearCache() {
		if (scroll3 != null) {
			scroll3.destroyDrawingCache();
			scroll3 = null;
		}
		if (scroll1 != null) {
			scroll1.destroyDrawingCache();
			scroll1 = null;
		}
		if (scroll2 != null) {
			scroll2.destroyDrawingCache();
			scroll2 = null;
		}
		// oPerator is closed but still referenced, which onKeyDown relies on when it reads
		// myDataBase after calling this method.
		if (oPerator != null) {
			oPerator.close();
		}
		if (bundle != null) {
			bundle = null;
		}
		if (builder != null) {
			builder = null;
		}
		if (commcloud != null) {
			commcloud = null;
		}
		if (viewPager != null) {
			viewPager.destroyDrawingCache();
			viewPager = null;
		}
		if (pager1_pressure != null) {
			pager1_pressure = null;
		}
		if (pager1_result != null) {
			pager1_result = null;
		}
		if (pager2_pressure != null) {
			pager2_pressure = null;
		}
		if (pager2_result != null) {
			pager2_result = null;
		}

		if (main != null) {
			main.destroyDrawingCache();
			main = null;
		}
		if (group != null) {
			group.destroyDrawingCache();
			group = null;
		}
		if(curN!=null){
			curN = null;
		}

		if(resultListView!=null){
			resultListView.destroyDrawingCache();
			resultListView = null;
		}
		if(edit1!=null){
			edit1.destroyDrawingCache();
			edit1 = null;
		}
		if(edit2!=null){
			edit2.destroyDrawingCache();
			edit2 = null;
		}
		if(edit3!=null){
			edit3.destroyDrawingCache();
			edit3 = null;
		}
		if(tmp!=null){
			tmp = null;
		}

		if(cureveryday!=null){
			cureveryday = null;
		}
		System.gc();
	}

	/* 获取传递过来的Bundle里的值 */
	Bundle bundle = null;

	/**
	 * Loads all daily summaries for the current user, builds datalist from them and points
	 * curIndex at the newest day; it must run before onCreate builds the pages, because those read
	 * curday, cureveryday and curIndex.
	 */
	public void getData() {
		// Held false while loading and set true only once rows are found; with no rows it stays
		// false.
		AppsDeviceParameters.isUpdateCloud=false;
		oPerator = new DataBaseOperator(this);
		String day, columnsDay[], condition, conditionDay;
		/** 查询日统计 */
		columnsDay = new String[] { "TB_amalCalories", "TB_amalChangeType", "TB_amalCity", "TB_amalComment", "TB_amalDataId", "TB_amalDeviceSource", "ihealthCloud", "TB_amalLat", "TB_amalLon", "TB_amalmDeviceID", "TB_amalPlanCalories", "TB_amalPlanSteps", "TB_amalResultID", "TB_amalStepLength", "TB_amalSteps", "TB_amalTimeStamp", "TB_amalTimeZone", "TB_amalTS", "TB_amalWeather" };
		/** 查询每小时 */
		String columnsDetail[] = new String[] { "TB_AmaCalories", "TB_amaChangeType", "TB_AmaDataId", "TB_amaDeviceSource", "ihealthCloud", "TB_amaLat", "TB_amaLon", "TB_amamDeviceID", "TB_amaResultID", "TB_amaStepLength", "TB_amaSteps", "TB_amaSunCalories", "TB_amaSunSteps", "TB_amaTimeStamp", "TB_amaTimeZone", "TB_amaTS" };
		condition = "ihealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud()) + "' order by TB_amalTimeStamp";
		curday = oPerator.selectData("TB_AmalResult", null, condition, true);
		// The first call only records the row count; later calls compare against it to detect
		// newly added days.
		if(isfirstin){
			preCount = curday.getCount();
			isfirstin = false;
		}
		if(!isadd&&!isfirstin){
			String countLog = "curday.getCount()====" + curday.getCount();
			if(preCount < curday.getCount()){
				String curLog = "curday.getCount()====" + curday.getCount();
				isadd = true;
			}
			preCount = curday.getCount();
		}
		if(curday!=null&&curday.getCount() != 0){
			datalist=CurFunctions.getData1(curday);
			// The query is ordered by timestamp, so the last row is the newest day, whose date
			// selects the hourly rows.
			curday.moveToLast();
			day = curday.getString(curday.getColumnIndex("TB_amalTimeStamp")).split(" ")[0];
			condition = "ihealthCloud='" + Method.replace(Method.currentUser.getiHealthCloud()) + "'";
			conditionDay = condition + " and TB_amaTimeStamp>='" + day + " " + "00:00:00" + "' and TB_amaTimeStamp<='" + day + " " + "23:59:59" + "' order by TB_amaTimeStamp ASC";
			cureveryday = oPerator.selectData("TB_AmaResult", columnsDetail, conditionDay, true);
			
			// first ends as the index of the first hour with steps > 0. Hourly steps [0,0,5]: the
			// loop leaves first = 1 at position 2, and the +1 gives 2. [5,...] gives 0. If every
			// hour is zero, e.g. [0,0], the loop stops on the last row and first becomes 1, that
			// row's index.
			if (cureveryday != null && cureveryday.getCount() > 0) {
				cureveryday.moveToFirst();
				first = cureveryday.getPosition();
				cureveryday.moveToFirst();
				while (cureveryday.getInt(cureveryday.getColumnIndex("TB_amaSteps")) <= 0&& cureveryday.isLast() == false) {
					first = cureveryday.getPosition();
					cureveryday.moveToNext();
				}
				if (cureveryday.getPosition() != 0)
					first += 1;
			}
			
			// Selects the newest day, e.g. 5 stored days give curIndex 4.
			curIndex = curday.getCount() - 1;
			String curIndexLog = curIndex + "";
			AppsDeviceParameters.isUpdateCloud=true;
		}else{
			// No stored days: the displayed figures become "--" placeholders, the date becomes the
			// current time and the index resets to 0.
			R9Framstep = "--";
			R9Framdata = Method.getcurrenttime();
			R9Framcal = "--";
			R9Framdistance = "--";
			fh = "--";
			fm = "--";
			vh = "--";
			vm = "--";
			th = "--";
			tm = "--";
			lh = "--";
			lm = "--";
			curIndex = 0;
		}
		SleepSyncTimeUtil util = new SleepSyncTimeUtil(oPerator);
		// A failure leaves synctime at its earlier value; convertDate turns "" into "".
		try {
			synctime = util.getSyncTime();
		} catch (Exception e) {
		}
		SyncTime = convertDate(synctime);
	}

	/**
	 * The argument is ignored; the bundle comes from the launching intent's extras.
	 */
	public void getVal(Bundle bundle1) {
		bundle = this.getIntent().getExtras();
		Data_TB_UserInfo userInfo = Method.currentUser;
	}

	DataBaseOperator oPerator;


	/* 界面 */

	private TextView nodata1;
	private TextView nodata2;
	private TextView nodata3;

	/** 把游标中curIndex位置的日统计转为报告数组 */
	public Data_TB_ActivityDayReport[] getdataIN(Cursor c) {

		// Returns null when the cursor is null or empty; otherwise the array is sized to the full
		// row count.
		Data_TB_ActivityDayReport[] reports = null;

		if (c != null && c.getCount() > 0) {
			// Reads the row at curIndex, not the cursor's current row.
			c.moveToPosition(curIndex);
			int num = c.getCount();
			if (num > 0) {
				reports = new Data_TB_ActivityDayReport[num];
			}
			Data_TB_ActivityDayReport report = new Data_TB_ActivityDayReport();
			report.setiHealthCloud(c.getString(c.getColumnIndex("ihealthCloud")));
			report.setAmalCalories(c.getInt(c.getColumnIndex("TB_amalCalories")));
			report.setAmalPlanCalories(c.getFloat(c.getColumnIndex("TB_amalPlanCalories")));
			report.setAmalPlanSteps(c.getInt(c.getColumnIndex("TB_amalPlanSteps")));
			report.setAmalStepLength(c.getInt(c.getColumnIndex("TB_amalStepLength")));
			report.setAmalSteps(c.getInt(c.getColumnIndex("TB_amalSteps")));
			report.setAmalTimeStamp(Method.stringToDate(c.getString(c.getColumnIndex("TB_amalTimeStamp"))));
			report.setAmalChangeType(c.getInt(c.getColumnIndex("TB_amalChangeType")));
			report.setAmalCity(c.getString(c.getColumnIndex("TB_amalCity")));
			report.setAmalComment(c.getString(c.getColumnIndex("TB_amalComment")));
			report.setAmalDataID(c.getString(c.getColumnIndex("TB_amalDataId")));
			// Only slot 0 is filled; any other slots stay null.
			reports[0] = report;
		}
		return reports;
	}
	
	/**
	 * Works only for a non-Guest user while ActMenu.connectAM is true; scanning is cancelled and
	 * jumpStop set before leaving so onStop does not exit the app.
	 */
	public void onClickedToAlarm(View view) {
		if(!Method.currentUser.getiHealthCloud().equals("Guest")&&ActMenu.connectAM){
			deviceManager.cancelScanDevice();
			jumpStop = true;
			Intent in = new Intent(Act_R9Framesync.this,
					Sleep_Alarm.class);
			startActivity(in);
			finish();
		}

	}
	/**
	 * Same exit pattern as the alarm button, without the connection or Guest check.
	 */
	public void onClickedToTrends(View view) {
		deviceManager.cancelScanDevice();
		jumpStop = true;
		Intent intent = new Intent(Act_R9Framesync.this,
				Act_Trend.class);
		this.startActivity(intent);
		this.finish();
	}
	private BluetoothAdapter myadapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // flagsync is captured once here, before any page is built.
		 deviceManager = DeviceManager.getInstance();
		 if(deviceManager.getAm3ConnectState()){
			 flagsync = 1;
		 }else{
			 flagsync = 0;
		 }
			
		// Registers this screen with ExitApplication so that exit() in onStop can close it
		// together with the others.
		ExitApplication.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deviceManager.cancelScanDevice();
		isFirstOnCreat = true;

		// Scale factors against the 720x1280 default, e.g. a 1080-pixel-wide screen gives ratiox
		// 1.5; they are passed to the pager below.
		ratiox = AppsDeviceParameters.screenWidth
				/ (float) rRect.width();
		ratioy = AppsDeviceParameters.screenHeigh
				/ (float) rRect.height();
		LayoutInflater mInflater = getLayoutInflater();
		// getData must run before the pages are built, because every page reads curday,
		// cureveryday and curIndex.
		getVal(savedInstanceState);
		
		getData();
		proDiaSync = new ProgressDialog(this);
		proDiaSync.setMessage(getResources().getString(R.string.am_syncing));
		proDiaSync.setCancelable(true);
		listn = new ArrayList();
		/*------------------------------------------------------*/
		scroll1 = new Act_VerticalScrollLayoutViewsync(getApplicationContext(), this);
		// Each page is a vertical scroll view holding the upper summary layout and the lower
		// history layout; the view lookups below search inside this scroll view only, so each page
		// gets its own widgets.
		scroll1.addView(mInflater.inflate(R.layout.new_sync_history_up, null));
		scroll1.addView(mInflater.inflate(R.layout.new_history_down, null));
		
		moveView1 = (Act_newMovepeople)scroll1.findViewById(R.id.newmovepeople);
		move1 = (Act_newMove)scroll1.findViewById(R.id.newmove);
		showstep1 = (TextView)scroll1.findViewById(R.id.showstep);
		con1 = (ImageView)scroll1.findViewById(R.id.con);
		congra1 = (TextView)scroll1.findViewById(R.id.congraduate);
		sync1 = (Button) scroll1.findViewById(R.id.syncbtn);
		syncnull1 = (Button) scroll1.findViewById(R.id.syncbtnnull);
		synctext1 = (TextView)scroll1.findViewById(R.id.synctext);
		
			
		if(Locale.getDefault().toString().contains("hu")||Locale.getDefault().toString().contains("HU")||Locale.getDefault().toString().contains("ES")||Locale.getDefault().toString().contains("es")){
			synctext1.setTextSize(14);
		}else if(Locale.getDefault().toString().contains("it")||Locale.getDefault().toString().contains("IT")){
			synctext1.setTextSize(12);
		}
		trendsview1 = (Act_newTrendsView)scroll1.findViewById(R.id.newView_Trends);
		synctime1 = (TextView)scroll1.findViewById(R.id.synctime);
		
		// Moving the cursor to curIndex before the move views read it makes the page show the
		// newest day.
		curday.moveToFirst();
		curday.moveToPosition(curIndex);
		
		prase1=new Act_prasedata();
		
		// Same device and Guest rule as in changeView, applied to this page alone.
		if(flagsync == 1 && !Method.currentUser.getiHealthCloud().equals("Guest")){
			sync1.setVisibility(View.VISIBLE);
			syncnull1.setVisibility(View.INVISIBLE);
			sync1.setOnClickListener(new ActR9FramesyncCreateFirstPageSyncListener(this));
		}else if(flagsync == 0 || Method.currentUser.getiHealthCloud().equals("Guest")){
			sync1.setVisibility(View.INVISIBLE);
			syncnull1.setVisibility(View.VISIBLE);
		}
		
		move1.setMove(move1);
		move1.move(curday, showstep1, con1, congra1);
		moveView1.initdata(curday, moveView1);
		synctime1.setText(SyncTime);
	
		
		
		// With no rows the trend view gets the curdate field as its date.
		if(curday!=null&&curday.getCount() > 0){
			trendsview1.getdata(cureveryday, curday.getString(curday.getColumnIndex("TB_amalTimeStamp")).split(" ")[0]);
		}else{
			trendsview1.getdata(cureveryday, curdate.split(" ")[0]);
		}
		
		ViewGroup group1 = (ViewGroup) mInflater.inflate(R.layout.item1, null);
		group1.addView(scroll1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		/*------------------------------------------------------*/
		scroll2 = new Act_VerticalScrollLayoutViewsync(getApplicationContext(), this);
		// The second page repeats the first page's setup with its own widgets and listener.
		scroll2.addView(mInflater.inflate(R.layout.new_sync_history_up, null));
		scroll2.addView(mInflater.inflate(R.layout.new_history_down, null));
		
		moveView2 = (Act_newMovepeople)scroll2.findViewById(R.id.newmovepeople);
		move2 = (Act_newMove)scroll2.findViewById(R.id.newmove);
		showstep2 = (TextView)scroll2.findViewById(R.id.showstep);
		con2 = (ImageView)scroll2.findViewById(R.id.con);
		congra2 = (TextView)scroll2.findViewById(R.id.congraduate);
		
		trendsview2 = (Act_newTrendsView)scroll2.findViewById(R.id.newView_Trends);
		sync2 = (Button) scroll2.findViewById(R.id.syncbtn);
		syncnull2 = (Button) scroll2.findViewById(R.id.syncbtnnull);
		synctext2 = (TextView)scroll2.findViewById(R.id.synctext);
	
		
		if(Locale.getDefault().toString().contains("hu")||Locale.getDefault().toString().contains("HU")||Locale.getDefault().toString().contains("ES")||Locale.getDefault().toString().contains("es")){
			synctext2.setTextSize(14);
		}else if(Locale.getDefault().toString().contains("it")||Locale.getDefault().toString().contains("IT")){
			synctext2.setTextSize(12);
		}
		synctime2 = (TextView)scroll2.findViewById(R.id.synctime);
		
		
		
		curday.moveToFirst();
		curday.moveToPosition(curIndex);
		
		prase2=new Act_prasedata();
		
		if(flagsync == 1 && !Method.currentUser.getiHealthCloud().equals("Guest")){
			sync2.setVisibility(View.VISIBLE);
			syncnull2.setVisibility(View.INVISIBLE);
			sync2.setOnClickListener(new ActR9FramesyncCreateSecondPageSyncListener(this));
		}else if(flagsync == 0 || Method.currentUser.getiHealthCloud().equals("Guest")){
			sync2.setVisibility(View.INVISIBLE);
			syncnull2.setVisibility(View.VISIBLE);
		}
		
		
		
		move2.setMove(move2);
		move2.move(curday, showstep2, con2, congra2);
		moveView2.initdata(curday, moveView2);
		synctime2.setText(SyncTime);
	
		
		if(curday!=null&&curday.getCount() > 0){
			trendsview2.getdata(cureveryday, curday.getString(curday.getColumnIndex("TB_amalTimeStamp")).split(" ")[0]);
		}else{
			trendsview2.getdata(cureveryday, curdate.split(" ")[0]);
		}
		
		ViewGroup group2 = (ViewGroup) mInflater.inflate(R.layout.item2, null);
		group2.addView(scroll2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		/*------------------------------------------------------*/
		scroll3 = new Act_VerticalScrollLayoutViewsync(getApplicationContext(), this);
		// The third page repeats the same setup again.
		scroll3.addView(mInflater.inflate(R.layout.new_sync_history_up, null));
		scroll3.addView(mInflater.inflate(R.layout.new_history_down, null));
		
		moveView3 = (Act_newMovepeople)scroll3.findViewById(R.id.newmovepeople);
		move3 = (Act_newMove)scroll3.findViewById(R.id.newmove);
		showstep3 = (TextView)scroll3.findViewById(R.id.showstep);
		con3 = (ImageView)scroll3.findViewById(R.id.con);
		congra3 = (TextView)scroll3.findViewById(R.id.congraduate);
		
		trendsview3 = (Act_newTrendsView)scroll3.findViewById(R.id.newView_Trends);
		sync3 = (Button) scroll3.findViewById(R.id.syncbtn);
		syncnull3 = (Button) scroll3.findViewById(R.id.syncbtnnull);
		synctext3 = (TextView)scroll3.findViewById(R.id.synctext);
		
		
		
		
		if(Locale.getDefault().toString().contains("hu")||Locale.getDefault().toString().contains("HU")||Locale.getDefault().toString().contains("ES")||Locale.getDefault().toString().contains("es")){
			synctext3.setTextSize(14);
		}else if(Locale.getDefault().toString().contains("it")||Locale.getDefault().toString().contains("IT")){
			synctext3.setTextSize(12);
		}
		synctime3 = (TextView)scroll3.findViewById(R.id.synctime);
		
		
		curday.moveToFirst();
		curday.moveToPosition(curIndex);
		
		prase3=new Act_prasedata();
		
		if(flagsync == 1 && !Method.currentUser.getiHealthCloud().equals("Guest")){
			sync3.setVisibility(View.VISIBLE);
			syncnull3.setVisibility(View.INVISIBLE);
			sync3.setOnClickListener(new ActR9FramesyncCreateThirdPageSyncListener(this));
		}else if(flagsync == 0 || Method.currentUser.getiHealthCloud().equals("Guest")){
			sync3.setVisibility(View.INVISIBLE);
			syncnull3.setVisibility(View.VISIBLE);
		}
		
		
		
		
		
		move3.setMove(move3);
		move3.move(curday, showstep3, con3, congra3);
		moveView3.initdata(curday, moveView3);
		synctime3.setText(SyncTime);
	
		
		
		if(curday!=null&&curday.getCount() > 0){
			trendsview3.getdata(cureveryday, curday.getString(curday.getColumnIndex("TB_amalTimeStamp")).split(" ")[0]);
		}else{
			trendsview3.getdata(cureveryday, curdate.split(" ")[0]);
		}
		
		
		
		ViewGroup group3 = (ViewGroup) mInflater.inflate(R.layout.item3, null);
		group3.addView(scroll3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		/*------------------------------------------------------*/
		listn.add(group1);
		listn.add(group2);
		listn.add(group3);

		ViewGroup main = (ViewGroup) mInflater.inflate(R.layout.act_history_viewpager,
				null);
		viewPager = (Act_Myviewpager) main
				.findViewById(R.id.fourarm_viewPager1);
		reminder_image=(ImageView) main .findViewById(R.id.reminder_image);
		// The reminder icon is white and clickable only under the same condition that enables the
		// sync buttons.
		if(flagsync == 1 && !Method.currentUser.getiHealthCloud().equals("Guest")){
			reminder_image.setImageDrawable(getResources().getDrawable(R.drawable.reminder_white));
			reminder_image.setClickable(true);
		}else if(flagsync == 0 || Method.currentUser.getiHealthCloud().equals("Guest")){
			reminder_image.setImageDrawable(getResources().getDrawable(R.drawable.reminder_gray));
			reminder_image.setClickable(false);
		}
		viewPager.setratio(ratiox, ratioy);
		viewPager.setAdapter(new Act_R9Framesync$MyAdapter(this));
		viewPager.setOnPageChangeListener(new Act_R9Framesync$MyListener(this));
		/** 获取当前的数据位置 */
		String curIndexLog = "9Frame_OnCreat_curIndex = " + curIndex;
		// Pager position from curIndex: one record gives item 0; curIndex 0 with more records
		// gives item 1; curIndex on the last record gives datalist.size(), e.g. 5 records with
		// curIndex 4 give item 5; any other positive index is used as it is. The last two cases
		// set addCollum.
		if (datalist != null && datalist.size() != 0) {
			if (datalist.size() == 1 || datalist == null
					|| datalist.size() == 0) {
				viewPager.setCurrentItem(0);
			} else {
				if (curIndex == 0 && datalist.size()>1) {//这种情况要进行加一操作
					addCollum = true;
					viewPager.setCurrentItem(1);
				} else {
					if (curIndex > 0) {
						if (curIndex == datalist.size() - 1) {//这种情况要进行加一操作
							addCollum = true;
							viewPager.setCurrentItem(datalist.size());
						} else {
							viewPager.setCurrentItem(curIndex);
						}
					}

				}
			}
		} else {
			viewPager.setCurrentItem(0);
		}

		setContentView(main);
		String time = System.currentTimeMillis() + "";
		// Hands activityHandler to the BLE service, so device data goes to this screen; with no
		// service nothing is registered.
		if (deviceManager.getBleService() != null) {
			deviceManager.getBleService().setActivityHandler(activityHandler);
		}
		
		 myadapter = BluetoothAdapter.getDefaultAdapter();
		 proDiaConnect = new ProgressDialog(this);
		 proDiaConnect.setMessage(getResources().getString(R.string.am_connecting));
		 
		 // Shows the connect progress dialog only when no sync button press is pending, the device
		 // is not connected, the user is not Guest, and BLE is available and switched on.
		 if(!AppsDeviceParameters.isSyncButton&&!deviceManager.getAm3ConnectState()&&!Method.currentUser.getiHealthCloud().equals("Guest")
					&&Method.checkBLEEnable(this)&&myadapter.isEnabled()){
		 proDiaConnect.show();
		 final Message message = proDiaDelayHandler.obtainMessage();
		 message.arg1 = 111;
		 // Posts the timeout message to proDiaDelayHandler after syncTimeOut seconds.
		 proDiaDelayHandler.sendMessageDelayed(message, syncTimeOut*1000);
		 }
	}

	TextView synctime1,synctime2,synctime3;
	public Act_VerticalScrollLayoutViewsync scroll1,scroll2,scroll3;
	
	/**
	 * jumpStop is set before finish() so that onStop closes only this screen and not the whole
	 * app.
	 */
	public void toMain(){
			clearCache();
			jumpStop = true;
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * Turns the stored sync time into a label through getLang. Null or "" gives "": null makes
	 * equals() throw, and the catch returns the empty string.
	 */
	private String convertDate(String date) {
		String convertDate = "";
		try {
			if (date.equals("")) {
				return "";
			}
		} catch (Exception e) {
			return convertDate;
		}
		try {
			String dateLog = "date===" + date;
			// The first path parses with Method.stringToDate2 and reformats to "yyyy-MM-dd
			// HH:mm:ss"; hour and minute are zero-padded but stay on the 24-hour clock.
			Date startTime = Method.stringToDate2(date);
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startTime);
			int startHour = Integer.parseInt(date.split(" ")[1].split(":")[0]);
			int startMinute = Integer.parseInt(date.split(" ")[1].split(":")[1]);
			String desValue = date.split(" ")[0];
			String startMinute1 = String.valueOf(startMinute);
			if(startMinute<10){
				startMinute1 = "0"+String.valueOf(startMinute);
			}
			String startHour1 = String.valueOf(startHour);
			if(startHour<10){
				startHour1 = "0"+String.valueOf(startHour);
			}
			// Hours above 12 get " PM" and all others " AM", so 12 counts as AM.
			if(startHour>12){
				convertDate = getLang(desValue.split("-")[1],desValue.split("-")[2],
						desValue.split("-")[0],
						startHour1,
						startMinute1, " PM");
			}else{
				convertDate = getLang(desValue.split("-")[1],desValue.split("-")[2],
						desValue.split("-")[0],
						startHour1,
						startMinute1, " AM");
			}
		} catch (Exception e) {
			// Fallback for strings the first parser rejects: it splits on spaces and reads the
			// month abbreviation from word 1, the day from word 2, the time from word 3 and the
			// year from word 5.
			String dateLog = "date===" + date;
			String year = date.split(" ")[5];
			String monthStr = date.split(" ")[1];
			String day = date.split(" ")[2];
			// Month abbreviations become two-digit numbers through month1 and month; a word that
			// matches no entry is left as it is.
			for (int i = 0; i < 12; i++) {
				if (monthStr.equals(month1[i])) {
					monthStr = month[i];
				}
			}

			int startHour = Integer.parseInt(date.split(" ")[3].split(":")[0]);
			int startMinute = Integer.parseInt(date.split(" ")[3]
					.split(":")[1]);
			String startMinute1 = String.valueOf(startMinute);
			if(startMinute<10){
				startMinute1 = "0"+String.valueOf(startMinute);
			}
			String startHour1 = String.valueOf(startHour);
			if(startHour<10){
				startHour1 = "0"+String.valueOf(startHour);
			}else if(startHour>12){
				startHour1 = String.valueOf(startHour-12);
			}else{
				startHour1 = String.valueOf(startHour);
			}
			if(startHour>12){
				convertDate = getLang(monthStr,day,year,
						startHour1,
						startMinute1, " PM");
			}else{
				convertDate = getLang(monthStr,day,year,
						startHour1,
						startMinute1, " AM");
			}
		}

		return convertDate;
	}
	/**
	 * Builds the sync label from AM_tracker1, sleep_at and sleep_synced around two renderings
	 * (modes 1 and 2) of the same time, with seconds fixed at 59. Chinese and Taiwanese locales
	 * put "at" before the first rendering; the other branches put "synced" first.
	 */
	private String getLang(String month,String day,String year,String startHour1,String startMinute1,String AMorPM){

		String str="";
		 String currentLang = Locale.getDefault().getCountry().toLowerCase();
		 // Checks the whole locale string, so a match in either the language or the country part
		 // selects this order.
		 if (Locale.getDefault().toString().contains("cn") || Locale.getDefault().toString().contains("CN")||Locale.getDefault().toString().contains("tw") || Locale.getDefault().toString().contains("TW")) {
			 String temp = "简体中文"+year+"-"+month+"-"+day+" 23:59:59";
			 str = getResources().getString(R.string.AM_tracker1)+getResources().getString(R.string.sleep_at)+
						Method.getDefaultTimerStr(Act_R9Framesync.this, year+"-"+month+"-"+day+" "+startHour1+":"+startMinute1+":59", 1)
						+" "+getResources().getString(R.string.sleep_synced)+" "+
						Method.getDefaultTimerStr(Act_R9Framesync.this, year+"-"+month+"-"+day+" "+startHour1+":"+startMinute1+":59", 2);
		 }else{
	            if ((currentLang.indexOf("ja") > 0)|| (currentLang.indexOf("ko") > 0)) { 

	            	String temp = "简体中文"+year+"-"+month+"-"+day+" 23:59:59";
	            	str = getResources().getString(R.string.AM_tracker1)+" "+getResources().getString(R.string.sleep_synced)+
	            			Method.getDefaultTimerStr(Act_R9Framesync.this, year+"-"+month+"-"+day+" "+startHour1+":"+startMinute1+":59", 1)
							+" "+getResources().getString(R.string.sleep_at)+" "+
							Method.getDefaultTimerStr(Act_R9Framesync.this, year+"-"+month+"-"+day+" "+startHour1+":"+startMinute1+":59", 2);
	            		
	            	
	            } else {
	            	String temp = "简体中文"+year+"-"+month+"-"+day+" 23:59:59";
	            	str = getResources().getString(R.string.AM_tracker1)+" "+getResources().getString(R.string.sleep_synced)+" "+
	            			Method.getDefaultTimerStr(Act_R9Framesync.this, year+"-"+month+"-"+day+" "+startHour1+":"+startMinute1+":59", 1)
							+" "+getResources().getString(R.string.sleep_at)+" "+
							Method.getDefaultTimerStr(Act_R9Framesync.this, year+"-"+month+"-"+day+" "+startHour1+":"+startMinute1+":59", 2);
	            }
	        }

		return str;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key cancels scanning, sets jumpStop, clears the cache, finishes the screen and
		// then closes the underlying database if it is still open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			deviceManager.cancelScanDevice();
			jumpStop = true;
			clearCache();
			finish();
			if (oPerator.myDataBase != null) {
				if (oPerator.myDataBase.isOpen()) {
					oPerator.myDataBase.close();
					oPerator.myDataBase = null;
				}
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory(){
		super.onLowMemory();
	}
	
	@Override
	protected void onDestroy() {
		// clearCache can run a second time here after toMain or the back key; fields it already
		// nulled are skipped.
		clearCache();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		String sizeLog = "datalist.size() = " + datalist.size();
		// The first resume after onCreate is skipped because onCreate has already filled the
		// pages; later resumes redraw the current page from the stored indexes.
		if (!isFirstOnCreat) {
			setChangeView(horizontalIndex,curIndex);
		}
		// Cleared on every resume, so each later departure has to set it again to avoid the
		// app-wide exit in onStop.
		jumpStop = false;
		isFirstOnCreat = false;
		AppsDeviceParameters.isActivityAct = true;
		super.onResume();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	boolean jumpStop = false;

	@Override
	protected void onStop() {
		String syncButtonLog = "AppsDeviceParameters.isSyncButton"+AppsDeviceParameters.isSyncButton;
		// A pending sync button press keeps isActivityAct set across this stop; the press flag is
		// always cleared afterwards.
		if(!AppsDeviceParameters.isSyncButton){
			AppsDeviceParameters.isActivityAct = false;
		}
	
		AppsDeviceParameters.isSyncButton = false;
		String syncButtonLog1 = "AppsDeviceParameters.isSyncButton "+AppsDeviceParameters.isSyncButton;
		System.gc();
		// Stopping without an in-app navigation (for example going to the home screen) finishes
		// this screen and exits every activity registered with ExitApplication.
		if(!jumpStop){
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}


	@Override
	protected void onRestart() {

		super.onRestart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only flags and the static unit, source and data id are saved; the loaded records are
		// read again from the database.
		outState.putBoolean("recoverFlag", true);
		
		outState.putInt("unit", unit9Frame);
		outState.putInt("toBp9Frame", fromWhichActiviy);
		outState.putString("dataId", dataId9FrameCompare);
	}
	
	
	/**
	 * Despite its name, this shows the share menu: a full-screen popup with cancel and share
	 * buttons, anchored to the bottom of the Am_resule view.
	 */
	private void  showDeleteuserDialag(){
		View menu = this.getLayoutInflater().inflate(R.layout.layout_menu_share, null);
		menu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		menu.setBackgroundColor(Color.BLACK);
		// An alpha of 80 out of 255 makes the black backdrop about 31% opaque.
		menu.getBackground().setAlpha(80);
		
		pop = new PopupWindow(menu, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_menu_bg));

		Button cancleBtn= (Button) menu.findViewById(R.id.share_cancel_bt);
		cancleBtn.setOnClickListener(share_cancleClickListener);
		Button mailBtn = (Button)menu.findViewById(R.id.share_bt);
		mailBtn.setOnClickListener(share_mailClickListener);
		
		pop.showAtLocation((View) Act_R9Framesync.this.findViewById(R.id.Am_resule), Gravity.BOTTOM, 0, 0);
	}
	private View.OnClickListener share_cancleClickListener = new ActR9FramesyncShareCancelListener(this);
	private View.OnClickListener share_mailClickListener = new ActR9FramesyncShareMailListener(this);
	
	/**
	 * Shows a toast when there are no daily rows or sharing is blocked by out; otherwise opens the
	 * share popup.
	 */
	public void shareClick(View v) {
		if(curday.getCount() == 0 || out){
			Toast.makeText(Act_R9Framesync.this, R.string.share_nodata_to_share, Toast.LENGTH_SHORT).show();
		}else{
			showDeleteuserDialag();
		}

	}
	/**
	 * Shares the first report as plain text and as a UTF-8 file named after result; nothing is
	 * done when finalResult is empty. The chooser lists only the allowed share targets.
	 */
	public void shareScaleResultTextByEmail(String result, Data_TB_ActivityDayReport[] finalResult, String[] emailAddress) {
		String csvData = new String();
		String content = "";
		if (!(finalResult.length == 0)) {
			content = result + "\n";
			int i = 0;
			// The loop bound i <= 0 means only finalResult[0] is exported.
			for (; i <=0; i++) {
				TestDate manualevery=new TestDate();
				String date = manualevery.getDatestrSimple(finalResult[i].getAmalTimeStamp()).toString().split(" ")[0];
				String step = finalResult[i].getAmalSteps()+"";
				String id = finalResult[i].getiHealthCloud()+"";
				int stepLength = finalResult[i].getAmalStepLength();
				int sts = finalResult[i].getAmalSteps();
				String disStr="";
				if(Method.currentUser.getLengthUnit()==1){
					//变为米制单位
					String tmp = "步长为====" + stepLength;
					// Metric distance is steps*stepLength/100000; 10000 steps with step length 70
					// give 7.0, shown as "7.00" after truncating to four places and cutting to two
					// decimals.
					BigDecimal sl=new BigDecimal((double)sts*stepLength/100000);
					double km = 0;
					
					try {
						km = sl.setScale(4, BigDecimal.ROUND_DOWN).doubleValue();
						disStr = sl.setScale(4, BigDecimal.ROUND_DOWN).toPlainString();
						disStr = disStr.substring(0,disStr.indexOf(".")+3);
					} catch (Exception e) {
						km = sl.setScale(4, BigDecimal.ROUND_DOWN).doubleValue();
						disStr = String.valueOf(km);
						disStr = disStr.substring(0,disStr.indexOf(".")+2)+"0";					
					}
					
				}else if(Method.currentUser.getLengthUnit()==0){
					//变为英制单位
					String tmp = "步长为====" + stepLength;
					// Imperial distance is steps*stepLength*62/10000000; 10000 steps with step
					// length 70 give 4.34, shown as "4.34".
					stepLength=stepLength*62;
					BigDecimal sl=new BigDecimal((double)sts*stepLength/10000000);
					double km = 0;
					try {
						km = sl.setScale(4, BigDecimal.ROUND_DOWN).doubleValue();
						disStr = sl.setScale(4, BigDecimal.ROUND_DOWN).toPlainString();
						disStr = disStr.substring(0,disStr.indexOf(".")+3);
					} catch (Exception e) {
						km = sl.setScale(4, BigDecimal.ROUND_DOWN).doubleValue();
						disStr = String.valueOf(km);
						disStr = disStr.substring(0,disStr.indexOf(".")+2)+"0";					
					}
					
				}
				String distance = disStr+"";
				String cal = (int)finalResult[i].getAmalCalories()+"";
				// With a single pass i is 0, so content and csvData receive the same block.
				if(i < 3){
					if(Method.currentUser.getLengthUnit()==1){
						content = content
							+ getString(R.string.amdate)+ ":" + date + "\n"
							+ getString(R.string.amstep)+ ":" + step + "\n"							
							+ getString(R.string.amkm)+ ":" + distance + "\n"
							+ getString(R.string.amkcal)+ ":" + cal+"\n"+ "\n";
					}else if(Method.currentUser.getLengthUnit()==0){
					       content = content
							+ getString(R.string.amdate)+ ":" + date + "\n"
							+ getString(R.string.amstep)+ ":" + step + "\n"	
							+ getString(R.string.ammile)+ ":" + distance + "\n"
							+ getString(R.string.amkcal)+ ":" + cal+"\n"+ "\n";
					}
				}

				if(Method.currentUser.getLengthUnit()==1){
				csvData = csvData
					+ getString(R.string.amdate)+ ":" + date + "\n"
					+ getString(R.string.amstep)+ ":" + step + "\n"							
					+ getString(R.string.amkm)+ ":" + distance + "\n"
					+ getString(R.string.amkcal)+ ":" + cal+"\n"+ "\n";
				}else if(Method.currentUser.getLengthUnit()==0){
				       csvData = csvData
						+ getString(R.string.amdate)+ ":" + date + "\n"
						+ getString(R.string.amstep)+ ":" + step + "\n"	
						+ getString(R.string.ammile)+ ":" + distance + "\n"
						+ getString(R.string.amkcal)+ ":" + cal+"\n"+ "\n";
				}
			}
			File csvFile = null;
			String path = "";
			String Display = "";
			// The file goes under the SD card path when Method.isSdcardExit() is true and under
			// the app files directory otherwise; an existing file is overwritten.
			if (Method.isSdcardExit()) {
				path = Method.getSDPath() + "/ihealth/" + result;
				Display = path +".csv";
				csvFile = new File(Display);
			} else {
				path = this.getFilesDir() + "/ihealth/" + result;
				Display = path + ".csv";
				csvFile = new File(Display);
			}
			String isSdLog = "isSd = " + (Method.isSdcardExit() ? "true" : "false");
			String pathLog = "path = " + path;

			try {
				// Write failures only print a stack trace; sharing goes on and may attach a
				// missing or partial file.
				OutputStreamWriter out_value = new OutputStreamWriter(new FileOutputStream(csvFile,false),"UTF-8");
				out_value.write(csvData);
				out_value.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();

			}catch (IOException e) {
				e.printStackTrace();
			}

			String emailLog = "............." + emailAddress.length;
			Intent mailintent = new Intent();
			mailintent.setAction(Intent.ACTION_SEND);

			Intent intent = new Intent(
					Intent.ACTION_SEND);
			intent.setType("text/plain");
			// Lists every app that accepts plain-text ACTION_SEND; with none, the method ends
			// silently.
			PackageManager packageManager = getPackageManager();
			List<ResolveInfo> activities = packageManager
					.queryIntentActivities(intent, 0);
			if (!activities.isEmpty()) {
				List<Intent> targetIntents = new ArrayList();
				for (ResolveInfo info1 : activities) {
					Intent targeted = new Intent(
							Intent.ACTION_SEND);
					targeted.setType("text/plain");
					ActivityInfo activityInfo = info1.activityInfo;
					
				       // Packages whose names contain "WBlog" or "mm" get the text only; all
				       // others also get the file as EXTRA_STREAM.
				       if(activityInfo.packageName.contains("WBlog") | activityInfo.packageName.contains("mm")){
					       targeted.putExtra(Intent.EXTRA_TEXT, content);
					}else{
					       targeted.putExtra(Intent.EXTRA_TEXT, content);
					       targeted.putExtra(
									Intent.EXTRA_STREAM,
									Uri.fromFile(csvFile));
					}

					String activityname = activityInfo.packageName;

					// Only a fixed list of seven package names is kept, each intent pinned to its
					// package.
					if (activityInfo.packageName
							 .equals("com.tencent.WBlog") || //腾讯微博
							activityInfo.packageName
									 .equals("com.facebook.katana") || // Facebook
							activityInfo.packageName
									 .equals("com.android.email") || // Android原生邮件
							activityInfo.packageName
									 .equals("com.htc.android.mail") || // HTC邮件
							activityInfo.packageName
									 .equals("com.google.android.gm") || //谷歌邮件
							activityInfo.packageName
									 .equals("com.twitter.android") || // Twitter
							activityInfo.packageName
									 .equals("com.tencent.mm") // 微信
					) {
						targeted.setPackage(activityInfo.packageName);
						targetIntents.add(targeted);
						
						// The recipient addresses are added after the intent is listed; the list
						// holds the same object, so the extra still takes effect.
						targeted.putExtra(Intent.EXTRA_EMAIL, emailAddress);
					}
				}
				// With no allowed app installed, a toast is shown and nothing is sent.
				if (targetIntents.size() == 0) {
					Toast.makeText(this, "Can't find share component to share",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The first kept intent becomes the chooser's main target and the rest are passed
				// as EXTRA_INITIAL_INTENTS.
				Intent chooserIntent = Intent.createChooser(
						(Intent) targetIntents.remove(0),
						getResources().getString(R.string.select_appptoshare));
				if (chooserIntent == null) {
					return;
				}
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetIntents.toArray(new Parcelable[] {}));
				try {
					// Set before launching so that this screen's onStop does not exit the app
					// while the chooser is open.
					jumpStop = true;
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(this, "Can't find share component to share",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Display values that getData resets to "--" when the user has no stored days.
	 */
	String R9Framstep="";
	String R9Framdata="";
	String R9Framcal="";
	String R9Framdistance="";
	 public int lightly=0;
	 public int fairly=0;
	 public int very=0;
	 public String lh="--";
	 public String lm="--";
	 public String fm="--";
	 public String vh="--";
	 public String vm="--";
	 public String th="--";
	 public String tm="--";
	 String fh="--";
	 String changedate="";

		public int isin=0;

	/**
	 * Leaves the screen the same way as the other navigation buttons, with scanning cancelled and
	 * jumpStop set.
	 */
	public void returnHomeClick(View v) {
		deviceManager.cancelScanDevice();
		jumpStop = true;
		finish();
	}

	/**
	 *  根据当前页的数据库中的下标获取当前页的 摩步数、健康活动量
	 */
	public void setChangeView(int currentPage, int index) {
		/** 判断是第几页 */
		String indexLog = "setChangeView_curIndex = " + index;
		// Page numbers 0 to 2 select the matching widget set; any other value does nothing.
		if (currentPage == 0) {
			changeView(pager1_result, pager1_pressure, trendsview1, moveView1, move1, showstep1, con1, congra1, nodata1, sync1,syncnull1,synctext1,prase1, index);
		}else if(currentPage == 1){
			changeView(pager2_result, pager2_pressure, trendsview2, moveView2, move2, showstep2, con2, congra2, nodata2, sync2,syncnull2,synctext2,prase2, index);
		}else if(currentPage == 2){
			changeView(pager3_result, pager3_pressure, trendsview3, moveView3, move3, showstep3, con3, congra3, nodata3, sync3,syncnull3,synctext3,prase3, index);
		}
	}
}
