/*
 * Shows one day's activity record, picked from a history list, as a horizontal pager of three
 * identical pages, and lets the user share that record as text plus a CSV file. getVal must run
 * before getData: it reads the record's data id from the launching intent. getData then loads
 * every day-summary row of the current user, finds the row with that id and loads that day's
 * detail rows into the static cursors curday and cureveryday. onCreate hands these cursors to each
 * page's views, and onResume later redraws a page through setChangeView and changeView. The flag
 * jumpStop tells onStop whether the activity is leaving through its own navigation or should close
 * the whole application.
 */
package brivaza.androidnin.Menu.Activity_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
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
import java.util.ArrayList;
import java.util.List;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ActivityDayReport;
import brivaza.androidnin.DB.Data_TB_ActivityResult;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.Activity_View.Act_Myviewpager;
import brivaza.androidnin.Menu.Activity_View.Act_VerticalScrollLayoutView;
import brivaza.androidnin.Menu.Activity_View.Act_newMove;
import brivaza.androidnin.Menu.Activity_View.Act_newMovepeople;
import brivaza.androidnin.Menu.Activity_View.Act_newTrendsView;
import brivaza.androidnin.Menu.baseView.CurFunctions;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * Holds one set of page views per pager page (suffixes 1 to 3) plus the static cursors and
 * database operator shared by all the data-loading and drawing methods below.
 */
public class Act_R9Frame extends Activity{
    AlertDialog.Builder builder;
    public Act_newMovepeople moveView1,moveView2,moveView3;
    private Act_newMove move1,move2,move3;
    public TextView showstep1,showstep2,showstep3;
    private ImageView con1,con2,con3;
    private TextView congra1,congra2,congra3;
    private Act_newTrendsView  trendsview1,trendsview2,trendsview3;
	public Act_VerticalScrollLayoutView scroll1, scroll2, scroll3;
	private TextView nodata1,nodata2,nodata3;
	
	public ImageView moveImg;
	Act_HistoryUp pager1_result, pager2_result, pager3_result;
	Act_HistoryDown pager1_pressure, pager2_pressure, pager3_pressure;
	Act_Myviewpager viewPager;
	ViewGroup group, main;
	public int pagerNumber = 0;
	static int step = 0;
	Cursor curN = null;
	EditText edit1 = null,edit2 = null,edit3 = null;
	CommCloud commcloud = null;
	TestDate td = new TestDate();
	CommCloud.MeasureData tmp = null;
	static Data_TB_ActivityResult data;
	static String date = "",time = "",dataId = "";
	static Data_TB_ActivityDayReport daydata;
	/**
	 * Scale factors from the 720x1280 reference rectangle to the real screen, computed in onCreate
	 * and passed to the pager; a 1080-pixel-wide screen gives ratiox 1080/720 = 1.5.
	 */
	private float ratiox = 0,ratioy = 0;
	private Rect rRect = new Rect(0, 0, 720, 1280);
	/**
	 * When true, shareClick shows a no-data toast instead of opening the share popup.
	 */
	boolean out = false;
	public int dba = 0,da = 0;
	PopupWindow pop;
	/**
	 * curIndex is the row of curday that is shown and shared; horizontalIndex picks which of the
	 * three pages onResume redraws.
	 */
	int curIndex = 0,horizontalCache = 0,horizontalIndex = 0;     
    ImageView resultListView;
    boolean firstOnPageSelected = true;
    boolean isViewPaperInit = false;
    /**
     * Set in onCreate when the first selected item is 1 or datalist.size() instead of curIndex
     * itself.
     */
    boolean addCollum = false;
    /**
     * When either flag is set, changeView draws the nodata cursor and a "----" date instead of the
     * day's real rows.
     */
    Boolean islast = false,isfirst = false;
	/**
	 * Handed to the page views in place of real cursors when isfirst or islast is set.
	 */
	private Cursor nodata = null;
	private static int   fromWhichActiviy  = 0;
	/**
	 * Data id of the record to show, read from the intent in getVal, matched against TB_amalDataId
	 * in getData and saved again in onSaveInstanceState.
	 */
	private static String dataId9FrameCompare = "";
	/**
	 * curday holds every summary row of the current user in timestamp order; cureveryday holds the
	 * detail rows of the selected record's day only.
	 */
	public static Cursor curday = null,cureveryday = null;
	public static int unit9Frame = 0;
	static DataBaseOperator oPerator;
    /**
     * Built from curday by CurFunctions.getData1; changeView casts its elements to
     * Data_TB_ActivityDayReport and indexes it by page index.
     */
    public ArrayList datalist = new ArrayList();
    /**
     * True only between onCreate and the first onResume, so the pages just drawn in onCreate are
     * not drawn a second time.
     */
    private boolean isFirstOnCreat = false;
    public boolean isConn = false;
    /**
     * The three page containers, in order: item1, item2 and item3 each wrap one scroll view.
     */
    public ArrayList listn;
    Bundle bundle = null;
    String changedate = "";
    public int isin = 0;
    RelativeLayout delete_rel;
    TextView nodata_txt;
    /**
     * first ends up as the position of the first detail row of the day with a positive step count
     * (see getData).
     */
    private int first,last;
    /**
     * Redraws one page for datalist entry pageIndex: it takes the date part of that entry's
     * timestamp, queries both tables for that day and passes the rows to the page's step, mover
     * and trend views.
     */
    private void changeView(Act_HistoryUp pager_result, Act_HistoryDown pager_pressure,
    		Act_newTrendsView trendsview,Act_newMovepeople moveview,Act_newMove move,
    		TextView showstep,ImageView con,TextView congra, TextView nodata_txt,int pageIndex){
    	// An empty datalist leaves the page as it is; otherwise pageIndex must be a valid index
    	// into datalist.
    	if(datalist.size() != 0){
        	String dd;
        	dd = Method.datetostring(((Data_TB_ActivityDayReport) datalist.get(pageIndex)).getAmalTimeStamp().toString());
        	// Keeps only the part before the first space, so the query bounds below become "D
        	// 00:00:00" and "D 23:59:59" for a day D.
        	dd = dd.split(" ")[0];
        	
        	String[] adata = {
        			"TB_amalCalories", "TB_amalChangeType","TB_amalCity", "TB_amalComment",
        			"TB_amalDataId", "TB_amalDeviceSource", "ihealthCloud", "TB_amalLat",
        			"TB_amalLon", "TB_amalmDeviceID", "TB_amalPlanCalories",
        			"TB_amalPlanSteps", "TB_amalResultID", "TB_amalStepLength",
        			"TB_amalSteps", "TB_amalTimeStamp", "TB_amalTimeZone", "TB_amalTS",
        			"TB_amalWeather"};
        	String[] bdata = {
        			"TB_AmaCalories", "TB_amaChangeType","TB_AmaDataId", "TB_amaDeviceSource",
        			"ihealthCloud", "TB_amaLat", "TB_amaLon", "TB_amamDeviceID",
        			"TB_amaResultID", "TB_amaStepLength", "TB_amaSteps", "TB_amaSunCalories",
        			"TB_amaSunSteps", "TB_amaTimeStamp", "TB_amaTimeZone", "TB_amaTS"};
			    	
			// Summary rows of the current user that fall within the day, compared as timestamp
			// text and sorted ascending; the cloud id goes through Method.replace before it is
			// quoted into the SQL.
			String where = "ihealthCloud='"
					+ Method.replace(Method.currentUser.getiHealthCloud()) + "' "
					+ "and TB_amalTimeStamp>='" + dd + " " + "00:00:00"
					+ "' and TB_amalTimeStamp<='" + dd + " "
					+ "23:59:59'"
					+ " order by TB_amalTimeStamp ASC";
			Cursor cursor = oPerator.selectData("TB_AmalResult", null,where, true);
        	
        	// The same day window applied to the detail table, whose rows feed the trend chart.
        	String wherePlus = "ihealthCloud='"
        			+ Method.replace(Method.currentUser.getiHealthCloud()) + "' "
        			+ "and TB_amaTimeStamp>='" + dd + " " + "00:00:00"
        			+ "' and TB_amaTimeStamp<='" + dd + " "
        			+ "23:59:59'"
        			+ " order by TB_amaTimeStamp ASC";
        	Cursor cursorN = oPerator.selectData("TB_AmaResult", null, wherePlus, true);
            // Normal case: both cursors start at their first row, and the trend view gets the
            // detail cursor with the date taken from the first summary row of that day.
            if(!isfirst && !islast){
            	cursor.moveToFirst();
            	cursorN.moveToFirst();
            	
    			
    			moveview.initdata(cursor, moveview);
    			move.setMove(move);
    			move.move(cursor,showstep,con,congra);
    			trendsview.getdata(cursorN,cursor.getString(cursor.getColumnIndex("TB_amalTimeStamp")).split(" ")[0]);
            }else{
            	// Edge case: the page views get the nodata cursor and "----" as the date instead
            	// of the queried rows.
            	cursor.moveToFirst();
            	cursorN.moveToFirst();
            	moveview.initdata(nodata, moveview);
    			move.setMove(move);
    			move.move(nodata,showstep,con,congra);
    			trendsview.getdata(nodata,"----");
            }
        }
    }
    /**
     * Drops the references to the scroll views, the pager, the containers and the edit fields
     * after clearing their drawing caches, closes the shared database operator and asks for a
     * garbage collection; after it runs, these fields are null.
     */
    public void clearCache(){
        if(scroll3 != null){
        	scroll3.destroyDrawingCache();
        	scroll3 = null;
        }
        if(scroll1 != null){
        	scroll1.destroyDrawingCache();
        	scroll1 = null;
        }
        if(scroll2 != null){
        	scroll2.destroyDrawingCache();
        	scroll2 = null;
        }
        // oPerator is static, so this closes the operator that getData opened for this activity.
        if(oPerator != null)
        	oPerator.close();
    	if(bundle != null)
    		bundle = null;
    	if(builder != null)
    		builder = null;
    	if(commcloud != null)
    		commcloud = null;
    	if(viewPager != null){
    		viewPager.destroyDrawingCache();
    		viewPager = null;
    	}
    	if(main != null){
    		main.destroyDrawingCache();
    		main = null;
    	}
    	if(group != null){
    		group.destroyDrawingCache();
    		group = null;
    	}
    	if(curN != null)
    		curN = null;
    	if(resultListView != null){
    		resultListView.destroyDrawingCache();
    		resultListView = null;
    	}
    	if(edit1 != null){
    		edit1.destroyDrawingCache();
    		edit1 = null;
    	}
    	if(edit2 != null){
    		edit2.destroyDrawingCache();
    		edit2 = null;
    	}
    	if(edit3 != null){
    		edit3.destroyDrawingCache();
    		edit3 = null;
    	}
    	if(tmp != null)
    		tmp = null;
    	System.gc();
    }
    /**
     * Fills curday, curIndex, cureveryday, first and datalist for the record chosen by
     * dataId9FrameCompare; a null or empty summary result returns early and leaves isUpdateCloud
     * false.
     */
    public void getData() {
		AppsDeviceParameters.isUpdateCloud = false;
		oPerator = new DataBaseOperator(this);
    	
    	String[] adata = {
    			"TB_amalCalories", "TB_amalChangeType","TB_amalCity", "TB_amalComment",
    			"TB_amalDataId", "TB_amalDeviceSource", "ihealthCloud", "TB_amalLat",
    			"TB_amalLon", "TB_amalmDeviceID", "TB_amalPlanCalories",
    			"TB_amalPlanSteps", "TB_amalResultID", "TB_amalStepLength",
    			"TB_amalSteps", "TB_amalTimeStamp", "TB_amalTimeZone", "TB_amalTS",
    			"TB_amalWeather"};
    	// Used as the column list of the detail query, so cureveryday exposes only these columns.
    	String[] bdata = {
    			"TB_AmaCalories", "TB_amaChangeType","TB_AmaDataId", "TB_amaDeviceSource",
    			"ihealthCloud", "TB_amaLat", "TB_amaLon", "TB_amamDeviceID",
    			"TB_amaResultID", "TB_amaStepLength", "TB_amaSteps", "TB_amaSunCalories",
    			"TB_amaSunSteps", "TB_amaTimeStamp", "TB_amaTimeZone", "TB_amaTS"};
    	
		// All summary rows of the current user, oldest first; row order here is what curIndex
		// counts.
		curday = oPerator.selectData("TB_AmalResult", null, "ihealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud()) + "' " +"order by TB_amalTimeStamp",true);	
		String countLog = "curday.getCount() = "+curday.getCount();
        if(curday == null || curday.getCount() == 0)
            return;
        if(curday != null){
    			curday.moveToFirst();
        	// Walks the rows in a line, adding one to curIndex for each row whose TB_amalDataId
        	// differs. Example: ids A, B, C and saved id B stop on B with curIndex 1, provided
        	// curIndex started at 0.
        	for(int j = 0;j<curday.getCount();j++){
        		if(curday.getString(curday.getColumnIndex("TB_amalDataId")).equals(dataId9FrameCompare)){
        			break;
        		}
        		curday.moveToNext();
        		curIndex += 1;
        	}
        	// No row matched, so the cursor ran past the end; the first row is shown instead. A
        	// null saved id also ends up here, because equals(null) is false.
        	if(curday.isAfterLast()){
        		curday.moveToFirst();
        		curIndex = 0;
        	}
        	String dateLog = "比较出来的日期=="+curday.getString(curday.getColumnIndex("TB_amalSteps"))+"=="+curday.getString(curday.getColumnIndex("TB_amalTimeStamp"));
        }
    	// Date part of the selected row, used to bound the detail query to that day.
    	String d = curday.getString(curday.getColumnIndex("TB_amalTimeStamp"));
    	d = d.split(" ")[0];
    	String wherePlus = "ihealthCloud='"
    			+ Method.replace(Method.currentUser.getiHealthCloud()) + "' "
    			+ "and TB_amaTimeStamp>='" + d + " " + "00:00:00"
    			+ "' and TB_amaTimeStamp<='" + d + " "
    			+ "23:59:59'"
    			+ " order by TB_amaTimeStamp ASC";
    	cureveryday = oPerator.selectData("TB_AmaResult", bdata, wherePlus, true);
    	if(cureveryday != null && cureveryday.getCount() > 0){
    		cureveryday.moveToFirst();
    		// Finds the first row with positive steps. Steps 0,0,5,7 leave the cursor at position
    		// 2, so first becomes 1+1 = 2. Steps 5,... stop at position 0 and keep first 0. All
    		// zeros, for example 0,0,0, stop on the last row and give first 2.
    		first = cureveryday.getPosition();
    		String stepLog = "第一个不为0的step为===="+cureveryday.getInt(cureveryday.getColumnIndex("TB_amaSteps"));
    		cureveryday.moveToFirst();
    		// skip the leading records without steps
    		while(cureveryday.getInt(cureveryday.getColumnIndex("TB_amaSteps")) <= 0 && !cureveryday.isLast()){
    			first = cureveryday.getPosition();
    			String loopStepLog = "第一个不为0的step为===="+cureveryday.getInt(cureveryday.getColumnIndex("TB_amaSteps"));
    			cureveryday.moveToNext();
    		}
    		if(cureveryday.getPosition() == 0){}
    		else first = first+1;
    	}
    	String totalLog = "总运动条数===="+cureveryday.getCount();
		// datalist follows curday's row order, so curIndex also indexes datalist.
		datalist = CurFunctions.getData1(curday);
        // Keeps curIndex within the cursor's rows before any code positions curday on it.
        if(curIndex > curday.getCount()-1){
        	curIndex = 0;
        }
        String indexLog = ""+curIndex;
        AppsDeviceParameters.isUpdateCloud = true;
    }
    
    /**
     * Reads the data id from the launching intent's extras, not from the argument, and keeps those
     * extras so the back key can pass them on to the history list.
     */
    public void getVal(Bundle b){
		bundle  = this.getIntent().getExtras();
    	if(bundle != null){
    		dataId9FrameCompare = bundle.getString("dataId");
    	}
    	Data_TB_UserInfo uinfo = Method.currentUser;
    }
    
    
      /**
       * Returns an array sized to the cursor's row count, but only element 0 is filled, with the
       * row at curIndex; a null or empty cursor gives null. The share code reads element 0 only.
       */
      public Data_TB_ActivityDayReport[] getdataIN(Cursor curr) {
	      int i = 0;
	      Data_TB_ActivityDayReport data[] = null;
			if (curr != null) {
				if (curr.getCount() > 0) {
					i = curr.getCount();
					if (i > 0) {
						data = new Data_TB_ActivityDayReport[i];
					}
					curr.moveToFirst();
					// moveToPosition alone sets the row; moving to the first row beforehand does
					// not change the result.
					curr.moveToPosition(curIndex);
						Data_TB_ActivityDayReport da = new Data_TB_ActivityDayReport();
				        da.setiHealthCloud(curr.getString(curr
	                            .getColumnIndex("ihealthCloud")));
				        da.setAmalCalories(curr.getInt(curr
								.getColumnIndex("TB_amalCalories")));
				        da.setAmalPlanCalories(curr.getFloat(curr
								.getColumnIndex("TB_amalPlanCalories")));
				        da.setAmalPlanSteps(curr.getInt(curr
								.getColumnIndex("TB_amalPlanSteps")));
				        da.setAmalStepLength(curr.getInt(curr
								.getColumnIndex("TB_amalStepLength")));
				        da.setAmalSteps(curr.getInt(curr
								.getColumnIndex("TB_amalSteps")));
				        da.setAmalTimeStamp(Method.stringToDate(curr.getString(curr
								.getColumnIndex("TB_amalTimeStamp"))));
				        da.setAmalChangeType(curr.getInt(curr
								.getColumnIndex("TB_amalChangeType")));
				        da.setAmalCity(curr.getString(curr
								.getColumnIndex("TB_amalCity")));
				        da.setAmalComment(curr.getString(curr
								.getColumnIndex("TB_amalComment")));
				        da.setAmalDataID(curr.getString(curr
								.getColumnIndex("TB_amalDataId")));
						data[0] = da;
				}
			}
			return data;
	    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// Must come before setContentView, or requesting the window feature fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isFirstOnCreat  = true;
		LayoutInflater inflater = getLayoutInflater();
		getVal(savedInstanceState);
		getData();
        ratiox = (float)AppsDeviceParameters.screenWidth/rRect.width();
        ratioy = (float)AppsDeviceParameters.screenHeigh/rRect.height();
		listn = new ArrayList();
		// Each page is a vertical scroll view that stacks the upper and lower history layouts; its
		// child views are then looked up inside that scroll view.
		this.scroll1 = new Act_VerticalScrollLayoutView(this.getApplicationContext(), this);
		this.scroll1.addView(inflater.inflate(R.layout.new_history_up,null));
		this.scroll1.addView(inflater.inflate(R.layout.new_history_down,null));
		moveView1 = (Act_newMovepeople) this.scroll1.findViewById(R.id.newmovepeople);
		move1 = (Act_newMove) this.scroll1.findViewById(R.id.newmove);
		showstep1 = (TextView) this.scroll1.findViewById(R.id.showstep);
		con1 = (ImageView) this.scroll1.findViewById(R.id.con);
		congra1 = (TextView) this.scroll1.findViewById(R.id.congraduate);
		// Each page puts curday back on curIndex before handing it over, so all three start from
		// the same row whatever the earlier page's views did with the cursor.
		curday.moveToFirst();
		curday.moveToPosition(curIndex);
		move1.setMove(move1);
		move1.move(curday,showstep1,con1,congra1);
		moveView1.initdata(curday, moveView1);
		trendsview1 = (Act_newTrendsView) this.scroll1.findViewById(R.id.newView_Trends);
		trendsview1.getdata(cureveryday,(curday.getString(curday.getColumnIndex("TB_amalTimeStamp"))).split(" ")[0]);
		ViewGroup bb = (ViewGroup) inflater.inflate(R.layout.item1, null);
		// -1 is MATCH_PARENT, so the scroll view fills its item container in both directions.
		bb.addView(this.scroll1, new ViewGroup.LayoutParams(-1, -1));
		
		this.scroll2 = new Act_VerticalScrollLayoutView(this.getApplicationContext(), this);
		this.scroll2.addView(inflater.inflate(R.layout.new_history_up,null));
		this.scroll2.addView(inflater.inflate(R.layout.new_history_down,null));
		moveView2 = (Act_newMovepeople) this.scroll2.findViewById(R.id.newmovepeople);
		move2 = (Act_newMove) this.scroll2.findViewById(R.id.newmove);
		showstep2 = (TextView) this.scroll2.findViewById(R.id.showstep);
		con2 = (ImageView) this.scroll2.findViewById(R.id.con);
		congra2 = (TextView) this.scroll2.findViewById(R.id.congraduate);
		curday.moveToFirst();
		curday.moveToPosition(curIndex);
		move2.setMove(move2);
		move2.move(curday,showstep2,con2,congra2);
		moveView2.initdata(curday, moveView2);
		trendsview2 = (Act_newTrendsView) this.scroll2.findViewById(R.id.newView_Trends);
		trendsview2.getdata(cureveryday,(curday.getString(curday.getColumnIndex("TB_amalTimeStamp"))).split(" ")[0]);
		ViewGroup cc = (ViewGroup) inflater.inflate(R.layout.item2, null);
		cc.addView(this.scroll2, new ViewGroup.LayoutParams(-1, -1));
		
		this.scroll3 = new Act_VerticalScrollLayoutView(this.getApplicationContext(), this);
		this.scroll3.addView(inflater.inflate(R.layout.new_history_up,null));
		this.scroll3.addView(inflater.inflate(R.layout.new_history_down,null));
		moveView3 = (Act_newMovepeople) this.scroll3.findViewById(R.id.newmovepeople);
		move3 = (Act_newMove) this.scroll3.findViewById(R.id.newmove);
		showstep3= (TextView) this.scroll3.findViewById(R.id.showstep);
		con3 = (ImageView) this.scroll3.findViewById(R.id.con);
		congra3 = (TextView) this.scroll3.findViewById(R.id.congraduate);
		curday.moveToFirst();
		curday.moveToPosition(curIndex);
		move3.setMove(move3);
        move3.move(curday,showstep3,con3,congra3);
		moveView3.initdata(curday, moveView3);
		trendsview3 = (Act_newTrendsView) this.scroll3.findViewById(R.id.newView_Trends);
		trendsview3.getdata(cureveryday,(curday.getString(curday.getColumnIndex("TB_amalTimeStamp"))).split(" ")[0]);
		ViewGroup dd = (ViewGroup) inflater.inflate(R.layout.item3, null);
		dd.addView(this.scroll3, new ViewGroup.LayoutParams(-1, -1));
		
		
		listn.add(bb);
	    listn.add(cc);
		listn.add(dd);
		
		ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.act_history_viewpager_result, null);
		viewPager = (Act_Myviewpager) root.findViewById(R.id.fourarm_viewPager1);
        viewPager.setratio(ratiox, ratioy);
		viewPager.setAdapter(new Act_R9Frame$MyAdapter(this));
		
		viewPager.setOnPageChangeListener(new Act_R9Frame$MyListener(this));
			// Picks the first page. Zero or one record gives item 0. curIndex 0 with more records
			// gives item 1. The last record gives item datalist.size(), for example item 5 when
			// there are 5 records and curIndex is 4. Any other record gives item curIndex, for
			// example item 2 when curIndex is 2.
			if(datalist == null || datalist.size() == 0){
				viewPager.setCurrentItem(0);
			}else if(datalist.size() == 1){
				viewPager.setCurrentItem(0);
			}else if(curIndex == 0 && datalist.size() > 1){
				addCollum = true;
				viewPager.setCurrentItem(1);
			}else if(curIndex > 0){
				if(curIndex == datalist.size()-1){
					addCollum = true;
					viewPager.setCurrentItem(datalist.size());
				}else
					viewPager.setCurrentItem(curIndex);
			}
		setContentView(root);
		String s = "" + System.currentTimeMillis();
    }
    @Override
	protected void onDestroy() {
    	clearCache();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the history list with the same extras. jumpStop is set before this
		// activity stops, so onStop does not close the whole application. The database is closed
		// after finish, and super still handles the key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent;
				intent = new Intent(Act_R9Frame.this, Act_HistoryList.class);
				if(bundle != null){
					intent.putExtras(bundle);
				}
				jumpStop = true;
				startActivity(intent);
				this.finish();
                if(oPerator.myDataBase != null && oPerator.myDataBase.isOpen()){
                	oPerator.myDataBase.close();
                	oPerator.myDataBase  = null;
                }
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Apart from the first call after onCreate, redraws the page at horizontalIndex for the
		// record at curIndex, then clears jumpStop so that a later stop not started by this
		// activity closes the application.
		String sizeLog = "datalist.size() = "+datalist.size();
		if(isFirstOnCreat == false)
			setChangeView(horizontalIndex,curIndex);

		jumpStop = false;
		isFirstOnCreat = false;
		super.onResume();
	}
	
	/**
	 * Index 0 to 2 picks the matching page's set of views; any other index draws nothing.
	 */
	public void setChangeView(int index,int curIndex){
		String indexLog = "setChangeView_curIndex = "+curIndex;
		if(index == 0){
        	changeView(pager1_result, pager1_pressure,trendsview1,moveView1,move1,showstep1,con1,congra1,nodata1,curIndex);
		}else if(index == 1){
	        changeView(pager2_result, pager2_pressure,trendsview2,moveView2,move2,showstep2,con2,congra2,nodata2,curIndex);
		}else if(index == 2){
			changeView(pager3_result, pager3_pressure,trendsview3,moveView3,move3,showstep3,con3,congra3,nodata3,curIndex);
		}
    }
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("recoverFlag", true);
		outState.putInt("unit", unit9Frame);
        outState.putInt("toBp9Frame", fromWhichActiviy);
        outState.putString("dataId",dataId9FrameCompare);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		System.gc();
		if (jumpStop == false){
			this.finish();
	        ExitApplication.getInstance().exit();
		}
		super.onStop();
	}


     /**
      * Opens the share popup, or shows a no-data toast while out is true.
      */
     public void shareClick(View v){
			if(out){
				Toast.makeText(this, R.string.share_nodata_to_share, Toast.LENGTH_SHORT).show();
			}else{
				showDeleteuserDialag();
			}
	    }
    private View.OnClickListener share_cancleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				pop.dismiss();
		}
	};
		
	/**
	 * Dismisses the popup and shares the record at curIndex; fileName is both the first line of
	 * the message text and, with ".csv" added, the file name. The list of recipients is empty.
	 */
	private View.OnClickListener share_mailClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
    	   		String fileName = "iHealth.";
    			pop.dismiss();
    			Data_TB_ActivityDayReport[] dataIn = getdataIN(curday);
    			if(dataIn != null && dataIn.length > 0){
    				shareScaleResultTextByEmail(fileName, dataIn, new String []{});
    			}
    	   }
	};
	    
	/**
	 * Builds the message text str0 (headed by fileName) and the CSV body str1 from dataIn[0]
	 * alone: date, steps, distance and calories. It writes str1 to a file, then opens a chooser
	 * limited to a fixed set of apps.
	 */
	public void shareScaleResultTextByEmail(String fileName,Data_TB_ActivityDayReport dataIn[],String[] to) {
		if (dataIn.length != 0) {
			String str0 = fileName + "\n";
			String str1 = "";
			String str2 = "";
			String str3 = "";
			String str4 = "";
			String date = "";
			int userLengthUnit = Method.currentUser.getLengthUnit();
			for (int i = 0; i <= 0; i++) {
					date = new TestDate().getDatestrSimple(dataIn[i]
							.getAmalTimeStamp()).toString();
					date = date.split(" ")[0];
					str2 = dataIn[i].getAmalSteps()+"";
					
					int stepLength = dataIn[i].getAmalStepLength();
					int step = dataIn[i].getAmalSteps();
					if (Method.currentUser.getLengthUnit() == 1) {
						String stepLengthLog = "步长为===="+stepLength;
						// Distance for length unit 1 uses the label amkm: steps times step length
						// divided by 100000. For 10000 steps of length 70 this gives 7.0, then
						// "7.0000", which is cut to "7.00".
						BigDecimal dis = new BigDecimal(((step * stepLength) / 100000.0));
						try {
							// The BigDecimal is cut, not rounded, to two decimals: 4.349 becomes
							// "4.34". The fallback keeps one decimal of the double's text and adds
							// "0", so 7.0 gives "7.00".
							str3 = dis.setScale(4, (BigDecimal.ROUND_DOWN)).toPlainString();
							str3 = str3.substring(0, str3.indexOf(".") + 3);
						} catch (Exception e) {
							str3 = ((Double)(dis.setScale(4, (BigDecimal.ROUND_DOWN)).doubleValue()) + "");
							str3 = str3.substring(0, str3.indexOf(".") + 2);
							str3 += "0";
						}
						
					} else if (Method.currentUser.getLengthUnit() == 0) {
						String stepLengthLog = "步长为===="+stepLength;
						// Distance for length unit 0 uses the label ammile: step length times 62
						// times steps divided by 10^7. For 70 and 10000 steps this is 43400000 /
						// 10^7 = 4.34.
						BigDecimal dis = new BigDecimal(((stepLength*62*step) / 10000000.0));
						
						try {
							str3 = dis.setScale(4, (BigDecimal.ROUND_DOWN)).toPlainString();
							str3 = str3.substring(0, str3.indexOf(".") + 3);
						} catch (Exception e) {
							str3 = ((Double)(dis.setScale(4, (BigDecimal.ROUND_DOWN)).doubleValue()) + "");
							str3 = str3.substring(0, str3.indexOf(".") + 2);
							str3 += "0";
						}
					}
					str4 = ((int)dataIn[i].getAmalCalories())+"";
				// With the loop fixed at i = 0 this always holds, so str0 and str1 get the same
				// block of lines.
				if (i < 3) {
					if (Method.currentUser.getLengthUnit() == 1) {
						str0 += getString(R.string.amdate)
								+ ":"
								+ date
								+ "\n"
								+
								 getString(R.string.amstep)
		                        + ":"
		                        + str2
		                        + "\n"
		                        +getString(R.string.amkm)
								+ ":"
		                        + str3
								+ "\n"
								+ getString(R.string.amkcal)
								+ ":"
								+ str4 + "\n\n";
						
					} else  if (Method.currentUser.getLengthUnit() == 0){
						str0 += getString(R.string.amdate)
								+ ":"
								+ date
								+ "\n"
								+ getString(R.string.amstep)
		                        + ":"
		                        + str2
		                        + "\n"
		                        +getString(R.string.ammile)
								+ ":"
		                        + str3
								+ "\n"
								+ getString(R.string.amkcal)
								+ ":"
								+ str4 + "\n\n";
					}
					
				}
				if (Method.currentUser.getLengthUnit() == 1) {
					str1 += getString(R.string.amdate) + ":"
							+ date + "\n"+ getString(R.string.amstep)
                            + ":" + str2 + "\n"+getString(R.string.amkm)
							+ ":" + str3 + "\n"
							+ getString(R.string.amkcal) + ":" + str4
							+ "\n\n";
				} else  if (Method.currentUser.getLengthUnit() == 0){
					str1 += getString(R.string.amdate) + ":"
							+ date + "\n"+ getString(R.string.amstep)
                            + ":" + str2 + "\n"+getString(R.string.ammile)
							+ ":" + str3 + "\n"
							+ getString(R.string.amkcal) + ":" + str4
							+ "\n\n";
				}
			}
			// The file goes under an "ihealth" folder on external storage when it is present, and
			// in the app's files directory otherwise. Write errors are only printed, and sharing
			// goes ahead anyway.
			boolean isSd = Method.isSdcardExit();
			String path = "";
			File f = null;
			if (isSd == true) {
				path = Method.getSDPath()
						+ "/ihealth/" + fileName;
				f = new File(path + ".csv");
			} else {
				path = this.getFilesDir() + "/ihealth/" + fileName;
				f = new File(path + ".csv");
			}
			String sdLog = "isSd = " + (isSd ? "true" : "false");
			String pathLog = "path = " + path;
			try {
				OutputStreamWriter osw = new OutputStreamWriter(
						new FileOutputStream(f, false), "UTF-8");
				osw.write(str1);
				osw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String toLog = "............." + to.length;
			Intent filteredEmailApps = new Intent().setAction(Intent.ACTION_SEND);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			// Lists every activity that accepts a plain-text ACTION_SEND; an empty list ends the
			// method without a chooser.
			List<ResolveInfo> resInfo = Act_R9Frame.this.getPackageManager()
					.queryIntentActivities(share, 0);

			if (!resInfo.isEmpty()) {
				List<Intent> targetedShareIntents = new ArrayList<Intent>();
				Intent targetedShareIntent = null;
				for (ResolveInfo info : resInfo) {
					targetedShareIntent = new Intent(
							android.content.Intent.ACTION_SEND);

					targetedShareIntent.setType("text/plain");
					ActivityInfo activityInfo = info.activityInfo;

					// Packages whose names contain either of these two substrings get only the
					// text; every other package also gets the CSV file as EXTRA_STREAM.
					if (activityInfo.packageName.contains("WBlog")
							|| activityInfo.packageName.contains("mm")) {
						targetedShareIntent.putExtra(Intent.EXTRA_TEXT, str0);
					} else {
						targetedShareIntent.putExtra(Intent.EXTRA_TEXT, str0);
						targetedShareIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(f));
					}

					CharSequence cs = activityInfo.packageName;
					// Only packages that exactly match one of seven fixed names are kept, each
					// pinned with setPackage and given the recipient list.
					if (activityInfo.packageName.equals("com.tencent.WBlog")
							|| activityInfo.packageName
									.equals("com.facebook.katana")
							|| activityInfo.packageName
									.equals("com.android.email")
							|| activityInfo.packageName
									.equals("com.htc.android.mail")
							|| activityInfo.packageName
									.equals("com.google.android.gm")
							|| activityInfo.packageName
									.equals("com.twitter.android")
							|| activityInfo.packageName
									.equals("com.tencent.mm")) {
						
						targetedShareIntent.setPackage(activityInfo.packageName);
						targetedShareIntents.add(targetedShareIntent);
						targetedShareIntent.putExtra(Intent.EXTRA_EMAIL, to);
					}
				}
				Intent chooserIntent = null;
				if (targetedShareIntents.size() == 0) {
					Toast.makeText(
							Act_R9Frame.this,
							"Can't find share component to share",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The first kept intent becomes the chooser's main target and the rest are
					// passed as initial intents, so the chooser offers only the kept apps.
					chooserIntent = Intent.createChooser(
							targetedShareIntents.remove(0), getResources()
									.getString(R.string.select_appptoshare));
				}
				if (chooserIntent == null) {
					return;
				}
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents.toArray(new Parcelable[] {}));
				try {
					// Set before the chooser opens so that onStop, which runs while the other app
					// is in front, does not close the application.
					jumpStop = true;
					startActivity(chooserIntent);
				} catch (android.content.ActivityNotFoundException ex) {
					Toast.makeText(
							Act_R9Frame.this,
							"Can't find share component to share",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Shows a full-screen popup over a black background at alpha 80 of 255, anchored at the bottom
	 * of the Am_resule view; its cancel button dismisses it and its share button runs the mail
	 * listener.
	 */
	private void showDeleteuserDialag(){
		View layout = this.getLayoutInflater().inflate(R.layout.layout_menu_share, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		layout.setBackgroundColor(0x0ff000000);
		layout.getBackground().setAlpha(80);
		pop = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_menu_bg));
		Button cancel = (Button) layout.findViewById(R.id.share_cancel_bt);
		cancel.setOnClickListener(share_cancleClickListener);
		Button ok = (Button) layout.findViewById(R.id.share_bt);
		ok.setOnClickListener(share_mailClickListener);
		pop.showAtLocation((View) findViewById(R.id.Am_resule), Gravity.BOTTOM, 0, 0);
	}

	 /**
	  * Stays false except while this activity is leaving through its own navigation; onStop reads
	  * it, and onResume clears it.
	  */
	 private boolean jumpStop = false;
	    /**
	     * Leaves through the activity's own navigation: it releases the cached views, sets
	     * jumpStop so the application stays open, and finishes with a slide animation.
	     */
	    public void toMain(){
			clearCache();
			jumpStop = true;
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	    }
}
