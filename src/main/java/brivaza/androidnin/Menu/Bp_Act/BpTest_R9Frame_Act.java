/*
 * Shows the current user's stored blood-pressure records one at a time and lets the user page
 * through them, edit notes, share them or delete them. getVal reads the target record id and the
 * caller code from the intent or from saved state. getData then loads every row for the user,
 * oldest first, and stores the target's position in curIndex. onCreate builds three identical
 * pages whose result, bar and wave views start out filled from that record, and setChangeView and
 * changeView later refill a page from datalist for a given pager slot and list index. Many values
 * sit in static fields, so they carry over into later instances of this activity. jumpStop must be
 * set before any deliberate navigation, or onStop closes the whole application.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.Bp_View.Frame9RectView;
import brivaza.androidnin.Menu.Bp_View.Frame9ResultView;
import brivaza.androidnin.Menu.Bp_View.Frame9WaveView;
import brivaza.androidnin.Menu.Bp_View.VerticalScrollLayoutView;
import brivaza.androidnin.Menu.baseView.CurFunctions;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class BpTest_R9Frame_Act extends Activity {
	private static final String TAG = "BpTest_R9Frame_Act";

	private static float pressure_high = 0;
	/**
	 * Values of the record matched in getData. onCreate writes them into the first page, and into
	 * the other two only when Method.getUser() is true. Because they are static, a new instance
	 * keeps the previous record's values unless getData finds a match.
	 */
	private static float pre_sys = 0;
	private static float pre_dia = 0;
	private static float pressure_low = 0;
	private static int heart_num = 0;
	private static String wav = "";
	/**
	 * Wave samples parsed by Method.stringToInt. getData sets it for the matched record, and
	 * changeView sets it for any shown record with a non-empty wave. It stays null until one of
	 * those sets it, and onCreate passes it to the wave views as it is.
	 */
	private static int[] xiaoBo;
	private static int isinput = 0;
	/**
	 * Raw bpMeasureDate string of the matched record, used as the time on the pages that onCreate
	 * fills. changeView formats its own local copy instead.
	 */
	private static String dataAll = "2013-06-27 09:30:11";
	private static Data_TB_BPMeasureResult data;
	public int pagerNumber = 0;
	private ViewGroup main;
	/**
	 * Caller code from the "toBp9Frame" extra. A value of 2 selects the history layout in onCreate
	 * and makes exit return to BPMeasure_History. Values 7 and 8 return to Measure_InputActivity,
	 * and any other value makes exit just finish.
	 */
	private static int fromWhichActiviy = 0;
	/**
	 * Blood-pressure unit taken from the current user and passed to every Frame9RectView. A value
	 * of 0 makes shares use mmHg and any other value uses kPa. The unit is saved across
	 * recreation.
	 */
	public static int unit9Frame = 0;
	private TextView nodata_txt;
	private Cursor curN = null;
	private RelativeLayout delete_rel;
	AlertDialog.Builder builder;
	Dialog deletdialog;
	private ImageView img_delete;
	/**
	 * Id of the record last shown by getData or changeView. delete removes the datalist entry
	 * carrying this id.
	 */
	static String dataId = "";
	/**
	 * Id of the record to open, read from the "dataId" extra. getData compares each row's bpDataID
	 * with it to find the starting position.
	 */
	private static String dataId9FrameCompare = "";
	private VerticalScrollLayoutView scroll1;
	private VerticalScrollLayoutView scroll2;
	private VerticalScrollLayoutView scroll3;
	private Frame9WaveView pager1_dataWave;
	private Frame9WaveView pager2_dataWave;
	private Frame9WaveView pager3_dataWave;

	private Frame9RectView pager1_pressure;
	private Frame9RectView pager2_pressure;
	private Frame9RectView pager3_pressure;

	private Frame9ResultView pager1_result;
	private Frame9ResultView pager2_result;
	private Frame9ResultView pager3_result;
	private ImageView resultListView;
	EditText edit1 = null;
	EditText edit2 = null;
	EditText edit3 = null;
	
	// 在程序运行初始化数据库操作、、、、、、、、、
	static DataBaseOperator oPerator;
	private CommCloud commcloud = null;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Converts record dates to strings through getDatestrSimple for display and for the empty-list
	 * case.
	 */
	private TestDate td = new TestDate();
	private CommCloud.MeasureData tmp = null;
	public int dba = 0;
	public int da = 0;

	/**
	 * Position of the shown record in datalist. getData sets it by counting rows up to the
	 * matching id, and sharing, deleting and the restart after a delete all read datalist at this
	 * index.
	 */
	int curIndex = 0;
	int horizontalCache = 0;
	/**
	 * Pager slot (0 to 2) that delete passes to setChangeView when it refreshes the page in place.
	 */
	int horizontalIndex = 0;
	public static float pre_sys_Intent = 0;
	public static float pre_dia_Intent = 0;
	public static float pre_low1 = 0;
	public static float pre_high1 = 0;
	public static int heart_num_Intent = 0;
	public static String mark = "";
	public static String date_Intent = "", time_Intent = "";
	public int isin = 0;
	public int isIHB = 0;
	public boolean isProcessThreadRunning = false;
	private ViewPager viewPager;
	boolean firstOnPageSelected = true;
	/**
	 * The three page containers built in onCreate, in slot order.
	 */
	public ArrayList listn;
	/**
	 * Set by delete before it selects a new page. Cleared in the branches where delete refreshes
	 * the current slot directly.
	 */
	boolean deleteData = false;
	/**
	 * Set by onCreate when the start item is one to the right of curIndex, which happens for the
	 * first or last of several records. delete then selects curIndex + 1 instead of curIndex.
	 */
	boolean addCollum = false;
	private boolean deleteDataForGetCount = false;
	// 在程序运行初始化Adapter
	private BpTest_R9Frame_Act$MyAdapter asd = null;
	/**
	 * All of the user's records as Data_TB_BPMeasureResult, ordered by bpMeasureDate ascending,
	 * built from the cursor in getData.
	 */
	ArrayList datalist = new ArrayList();
	public boolean isConn = false;
	private ViewGroup group;

	private boolean isFirstOnCreat = false;
	Bundle bundle = null;

	/**
	 * Returns to Measure_TestActivity with "toBpInpute" set to 4. jumpStop is raised first so that
	 * the onStop that follows does not close the app.
	 */
	public void Frame_back(View v) {
		Intent intent = new Intent(this, Measure_TestActivity.class);
		Bundle bundle2 = new Bundle();
		bundle2.putInt("toBpInpute", 4);
		intent.putExtras(bundle2);
		jumpStop = true;
		startActivity(intent);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		clearCache();
		finish();
	}

	/***
	 * 将select到的Data_TB_BPMeasureResult数据分配给控件，得到一个Data_TB_BPMeasureResult
	 */
	private void changeView(Frame9ResultView frame9ResultView, 
			Frame9RectView frame9RectView, Frame9WaveView frame9WaveView, EditText editView, int currentItem) {
		// Refills one page's three views and its note box from datalist at currentItem. The note
		// box is hidden while AppsDeviceParameters.isOverData is set. With an empty list, each
		// view gets zeros and today's date, and the wave gets a single zero sample.
		if (AppsDeviceParameters.isOverData) {
			editView.setVisibility(View.INVISIBLE);
		} else {
			editView.setVisibility(View.VISIBLE);
		}
		if (datalist.size() == 0) {
			String randomString = td.getDatestrSimple(new Date());
			frame9ResultView.setValues(0, 0, 0, randomString, "", false, 0);
			frame9RectView.setValueAndTime(0, 0, randomString, 0, "", unit9Frame, 0);
			frame9WaveView.setValue(0, 0, 0, randomString, false, 0);
			frame9WaveView.setHeartValue(new int[] { 0 });

		} else {
			// Besides the views, this updates the shared isin, isIHB, dataId and mark, so delete
			// acts on the record shown last.
			Data_TB_BPMeasureResult data = (Data_TB_BPMeasureResult) datalist.get(currentItem);
			float pre_high = Method.setBigDecimal(1, 4, data.getSys());
			float pre_low = Method.setBigDecimal(1, 4, data.getDia());
			int heart_num = data.getPulse();
			String dataAll = td.getDatestrSimple(data.getBpMeasureDate());
			String time = Method.getDefaultTimerStr(this, dataAll, 3);
			isin = data.getBpResultSource();
			isIHB = data.getIsIHB();
			dataId = data.getBpDataID();
			mark = data.getBpMeasureNote();
			editView.setText(mark);
			// The views get the result source as a flag that is true only when bpResultSource is
			// 0.
			frame9ResultView.setValues(pre_low, pre_high, heart_num, time, mark, isin == 0 ? true : false, isIHB);
			frame9RectView.setValueAndTime(pre_low, pre_high, time, heart_num, mark, unit9Frame, isIHB);
			frame9WaveView.setValue(pre_low, pre_high, heart_num, time, isin == 0 ? true : false, isIHB);
			String xiaobo = data.getWave();
			// A null or empty wave string becomes one zero sample, so the wave view always
			// receives a non-empty array here.
			if (xiaobo == null || xiaobo.equals("")) {
				frame9WaveView.setHeartValue(new int[] { 0 });
			} else {
				xiaoBo = Method.stringToInt(xiaobo);
				frame9WaveView.setHeartValue(xiaoBo);
			}
		}
	}

	/**
	 * The order of calls matters. getVal must set the target id and caller code before getData
	 * searches for the record, and getData must fill the statics, datalist and curIndex before the
	 * pages and pager are built from them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// Cleared on each creation, so the note boxes start visible and sharing is allowed.
		AppsDeviceParameters.isOverData = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater aus = getLayoutInflater();
		isFirstOnCreat = true;
		// toTest reads the connected BP devices from this instance.
		deviceManager = DeviceManager.getInstance();
		Long aaa = System.currentTimeMillis();
		getVal(savedInstanceState);
		getData();
		listn = new ArrayList();
		
		aaa = System.currentTimeMillis();
		// Each page stacks the page1, page2 and page3 layouts in a VerticalScrollLayoutView. The
		// three pages are built the same way, so any slot can show any record.
		scroll1 = new VerticalScrollLayoutView(getApplicationContext(), this);
		scroll1.addView(aus.inflate(R.layout.page1, null));
		scroll1.addView(aus.inflate(R.layout.page2, null));
		scroll1.addView(aus.inflate(R.layout.page3, null));
		pager1_result = (Frame9ResultView) scroll1.findViewById(R.id.MeasurRview);
		pager1_pressure = (Frame9RectView) scroll1.findViewById(R.id.pressureResultView1);
		pager1_dataWave = (Frame9WaveView) scroll1.findViewById(R.id.dataWaveView1);
		pager1_result.setValues(pre_dia, pre_sys, heart_num, dataAll, mark, isin == 0 ? true : false, isIHB);
		pager1_pressure.setValueAndTime(pre_dia, pre_sys, dataAll, heart_num, mark, unit9Frame, isIHB);
		pager1_dataWave.setValue(pre_dia, pre_sys, heart_num, dataAll, isin == 0 ? true : false, isIHB);
		pager1_dataWave.setHeartValue(xiaoBo);
		edit1 = (EditText) scroll1.findViewById(R.id.pager1_EditView);
		// The note box is hidden when datalist is empty or curIndex falls outside it. Only
		// otherwise does it get the note text and a change watcher.
		if (curIndex > datalist.size() - 1 || datalist.size() == 0 || curIndex < 0) {
			edit1.setVisibility(View.GONE);
		} else {
			edit1.setVisibility(View.VISIBLE);
			edit1.setText(mark);
			edit1.addTextChangedListener(new BpTestR9FrameActPage1NoteWatcher(this));
		}
		ViewGroup group = (ViewGroup) aus.inflate(R.layout.item1, null);
		group.addView(scroll1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		scroll2 = new VerticalScrollLayoutView(getApplicationContext(), this);
		scroll2.addView(aus.inflate(R.layout.page1, null));
		scroll2.addView(aus.inflate(R.layout.page2, null));
		scroll2.addView(aus.inflate(R.layout.page3, null));
		pager2_result = (Frame9ResultView) scroll2.findViewById(R.id.MeasurRview);
		pager2_pressure = (Frame9RectView) scroll2.findViewById(R.id.pressureResultView1);
		pager2_dataWave = (Frame9WaveView) scroll2.findViewById(R.id.dataWaveView1);
		edit2 = (EditText) scroll2.findViewById(R.id.pager1_EditView);
		if (curIndex > datalist.size() - 1 || datalist.size() == 0 || curIndex < 0) {
			edit2.setVisibility(View.GONE);
		} else {
			edit2.setVisibility(View.VISIBLE);
			edit2.setText(mark);
			edit2.addTextChangedListener(new BpTestR9FrameActPage2NoteWatcher(this));
		}
		ViewGroup group2 = (ViewGroup) aus.inflate(R.layout.item2, null);
		group2.addView(scroll2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		scroll3 = new VerticalScrollLayoutView(getApplicationContext(), this);
		scroll3.addView(aus.inflate(R.layout.page1, null));
		scroll3.addView(aus.inflate(R.layout.page2, null));
		scroll3.addView(aus.inflate(R.layout.page3, null));
		pager3_result = (Frame9ResultView) scroll3.findViewById(R.id.MeasurRview);
		pager3_pressure = (Frame9RectView) scroll3.findViewById(R.id.pressureResultView1);
		pager3_dataWave = (Frame9WaveView) scroll3.findViewById(R.id.dataWaveView1);
		edit3 = (EditText) scroll3.findViewById(R.id.pager1_EditView);
		if (curIndex > datalist.size() - 1 || datalist.size() == 0 || curIndex < 0) {
			edit3.setVisibility(View.GONE);
		} else {
			edit3.setVisibility(View.VISIBLE);
			edit3.setText(mark);
			edit3.addTextChangedListener(new BpTestR9FrameActPage3NoteWatcher(this));
		}
		// Pages two and three start with the matched record only when Method.getUser() is true.
		// Otherwise they keep their defaults until changeView fills them.
		if (Method.getUser()) {
			pager2_result.setValues(pre_dia, pre_sys, heart_num, dataAll, mark, isin == 0 ? true : false, isIHB);
			pager3_result.setValues(pre_dia, pre_sys, heart_num, dataAll, mark, isin == 0 ? true : false, isIHB);
			pager2_pressure.setValueAndTime(pre_dia, pre_sys, dataAll, heart_num, mark, unit9Frame, isIHB);
			pager3_pressure.setValueAndTime(pre_dia, pre_sys, dataAll, heart_num, mark, unit9Frame, isIHB);
			pager2_dataWave.setValue(pre_dia, pre_sys, heart_num, dataAll, isin == 0 ? true : false, isIHB);
			pager3_dataWave.setValue(pre_dia, pre_sys, heart_num, dataAll, isin == 0 ? true : false, isIHB);
			pager2_dataWave.setHeartValue(xiaoBo);
			pager3_dataWave.setHeartValue(xiaoBo);
		}
		ViewGroup group3 = (ViewGroup) aus.inflate(R.layout.item3, null);
		group3.addView(scroll3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		listn.add(group);
		listn.add(group2);
		listn.add(group3);
		ViewGroup main = (ViewGroup) aus.inflate(R.layout.activity_measure_test_result, null);
		resultListView = (ImageView) main.findViewById(R.id.brokenline);
		resultListView.setOnClickListener(new BpTestR9FrameActTrendsClickListener(this));
		ImageView imageView = (ImageView) main.findViewById(R.id.mainmenu);
		imageView.setOnClickListener(new BpTestR9FrameActMainMenuClickListener(this));
		img_delete = (ImageView) main.findViewById(R.id.imageView1);
		img_delete.setOnClickListener(new BpTestR9FrameActDeleteClickListener(this));
		// With caller code 2, the history layout replaces main. The no-data text, delete bar,
		// pager and final content view below are taken from it.
		if (fromWhichActiviy == 2) {
			main = (ViewGroup) aus.inflate(R.layout.activity_measure_history_result, null);
		}
		nodata_txt = (TextView) main.findViewById(R.id.frame_result_nodata);
		delete_rel = (RelativeLayout) main.findViewById(R.id.delete_frame);
		asd = new BpTest_R9Frame_Act$MyAdapter(this);
		// 将适配到ViewPage
		viewPager = (ViewPager) main.findViewById(R.id.fourarm_viewPager);
		viewPager.setAdapter(asd);
		// 添加事件
		viewPager.setOnPageChangeListener(new BpTest_R9Frame_Act$MyListener(this));
		// Chooses the start item. One record shows item 0. The first of several shows item 1 and
		// sets addCollum. The last of several shows item datalist.size() and sets addCollum. A
		// middle record shows item curIndex. For example, 5 records with curIndex 4 select item 5.
		// With no records, no branch runs.
		if (datalist.size() == 1) {
			viewPager.setCurrentItem(0);
		} else if (curIndex == 0 && datalist.size() > 1 && datalist.size() != 1) {
			addCollum = true;
			viewPager.setCurrentItem(1);
		} else if (curIndex > 0) {
			if (curIndex == datalist.size() - 1) {
				addCollum = true;
				viewPager.setCurrentItem(datalist.size());
			} else {
				viewPager.setCurrentItem(curIndex);
			}
		}
		setContentView(main);
		aaa = System.currentTimeMillis();
	}

	/**
	 * Runs for the back key. It opens the screen matching fromWhichActiviy, then finishes, then
	 * applies the slide animation.
	 */
	private void exit() {
		Intent inten = new Intent();
		jumpStop = true;

		if (fromWhichActiviy == 2) {
			inten.setClass(this, BPMeasure_History.class);
			startActivity(inten);
		} else if (fromWhichActiviy == 8) {
			inten.setClass(this, Measure_InputActivity.class);
			startActivity(inten);
		} else if (fromWhichActiviy == 7) {
			inten.setClass(this, Measure_InputActivity.class);
			startActivity(inten);
		}
		finish();
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	public void back(View v) {
		// back and backToMain both go to Measure_InputActivity without extras.
		Intent intent = new Intent(this, Measure_InputActivity.class);
		jumpStop = true;
		startActivity(intent);
		finish();
	}

	public void backToMain(View v) {
		Intent intent = new Intent(this, Measure_InputActivity.class);
		jumpStop = true;
		startActivity(intent);
		finish();
	}

	public void toHistory(View v) {
		Intent intent = new Intent(this, BPMeasure_History.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("start", true);
		bundle.putBoolean("isconn", isConn);
		intent.putExtras(bundle);
		jumpStop = true;
		startActivity(intent);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		clearCache();
		finish();
	}

	/**
	 * Obtained in onCreate from DeviceManager.getInstance().
	 */
	private DeviceManager deviceManager;

	public void toTest(View v) {
		// The next screen depends on how many BP devices are connected. None leads to
		// Measure_InputActivity marked unconnected, and more than one leads to
		// Bluetooth_DeviceList.
		if (deviceManager.mapBpConnected.size() == 0) {
			Measure_InputActivity.isConn = false;
			Intent intent = new Intent(this, Measure_InputActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			jumpStop = true;
			finish();
		} else if (deviceManager.mapBpConnected.size() == 1) {
			// A single device whose name contains "BP5" or "BP7" is passed on as the deviceType
			// extra. Any other name is treated as unconnected.
			if (deviceManager.getBpControl().getDevice().getName().contains("BP5")) {
				Measure_InputActivity.isConn = true;
				Intent intent = new Intent(this, Measure_InputActivity.class);
				intent.putExtra("deviceType", "BP5");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				clearCache();
				finish();
			} else if (deviceManager.getBpControl().getDevice().getName().contains("BP7")) {
				Measure_InputActivity.isConn = true;
				Intent intent = new Intent(this, Measure_InputActivity.class);
				intent.putExtra("deviceType", "BP7");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				clearCache();
				finish();
			} else {
				Measure_InputActivity.isConn = false;
				Intent intent = new Intent(this, Measure_InputActivity.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				clearCache();
				finish();
			}
		} else if (deviceManager.mapBpConnected.size() > 1) {
			Intent intent = new Intent(this, Bluetooth_DeviceList.class);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			clearCache();
			finish();
		}
	}

	public void toMain() {
		// Finishes without starting another activity. jumpStop keeps the following onStop from
		// closing the app.
		clearCache();
		jumpStop = true;
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	public void toTrends(View v) {
		Intent intent = new Intent(this, BPMeasure_Trends.class);
		jumpStop = true;
		startActivity(intent);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		finish();
	}

	public void toShare(View arg0) {

		// A visible no-data text means there is no record, so a toast is shown. Otherwise the
		// share popup opens, but only while isOverData is clear.
		if (nodata_txt.isShown()) {
			Toast.makeText(this, R.string.share_nodata_to_share, Toast.LENGTH_SHORT).show();
		} else {

			if (!AppsDeviceParameters.isOverData) {
				showToShareDialog();
			}
		}
	}

	/**
	 * share list
	 */
	PopupWindow pop;

	@SuppressWarnings("deprecation")
	private void showToShareDialog() {

		// Full-screen popup over black at alpha 80 of 255. All three share buttons use
		// share_mailClickListener, and the popup is anchored at the bottom of R.id.bpresult.
		View popView = this.getLayoutInflater().inflate(R.layout.layout_menu_share, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		popView.setBackgroundColor(Color.BLACK);
		popView.getBackground().setAlpha(80);
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_menu_bg));
		Button btn_share_Cancle = (Button) popView.findViewById(R.id.share_cancel_bt);
		btn_share_Cancle.setOnClickListener(share_cancleClickListener);
		Button btn_share_mail = (Button) popView.findViewById(R.id.share_bt);
		btn_share_mail.setOnClickListener(share_mailClickListener);
		Button btn_share_facebook = (Button) popView.findViewById(R.id.share_facebook_bt);
		btn_share_facebook.setOnClickListener(share_mailClickListener);
		Button btn_share_twitter = (Button) popView.findViewById(R.id.share_twitter_bt);
		btn_share_twitter.setOnClickListener(share_mailClickListener);
		// 显示window
		pop.showAtLocation((View) findViewById(R.id.bpresult), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Click handlers that receive this activity, so they can call its methods.
	 */
	private View.OnClickListener share_cancleClickListener = new BpTestR9FrameActShareCancelListener(this);
	private View.OnClickListener share_mailClickListener = new BpTestR9FrameActShareMailListener(this);
	private View.OnClickListener share_twitterClickListener = new BpTestR9FrameActShareTwitterListener(this);

	/*********
	 * 邮件分享功能
	 *****************/

	public void shareBPResulatTextByEmail(String deAllBg, List listAll, String[] filePath) {
		// Shares the record at curIndex of listAll. emailMsg is a labelled text body that starts
		// with deAllBg, and emailMsg1 is a CSV header plus one row. An empty listAll does nothing.
		if (listAll.size() == 0) {
		} else {
			String emailMsg = new String();
			String emailMsg1 = new String();
			emailMsg = deAllBg + "\n";
			emailMsg1 = getString(R.string.share_date_time) + ", " + getString(R.string.share_sys) + ", " + getString(R.string.share_dia) + ", "
					+ getString(R.string.share_pulse) + ", " + getString(R.string.share_note) + "," + "\n";
			TestDate td1 = new TestDate();
			// Unit 0 shares mmHg values cut to whole numbers by the int cast, so 128.7 becomes
			// 128.
			if (Method.currentUser.getBpUnit_int() == 0) {
				emailMsg += getString(R.string.share_date_time) + " "
						+ Method.getDefaultTimerStr(BpTest_R9Frame_Act.this, td1.getDatestrSimple(((Data_TB_BPMeasureResult) listAll.get(curIndex))
								.getBpMeasureDate()), 3)
						+ "\n"
						+ getString(R.string.share_sys)
						+ " "
						+ (((int) ((Data_TB_BPMeasureResult) listAll.get(curIndex))
								.getSys())) + " mmHg\n" + getString(R.string.share_dia)
						+ " "
						+ ((int) ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getDia() + " mmHg\n")
						+ getString(R.string.share_pulse) + " "
						+ ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getPulse() + " "
						+ getString(R.string.Beats_Min) + "\n" + getString(R.string.share_note) + " "
						+ ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getBpMeasureNote() + "\n" + "\n";
				emailMsg1 += Method.getDefaultTimerStr(BpTest_R9Frame_Act.this,
						td1.getDatestrSimple(((Data_TB_BPMeasureResult) listAll.get(curIndex)).getBpMeasureDate()), 3) + ", "
						+ (((int) ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getSys())) + " mmHg, "
						+ ((int) ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getDia() + " mmHg, "
								+ ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getPulse() + " " + getString(R.string.Beats_Min) + ", "
								+ ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getBpMeasureNote() + ", " + "\n");
			} else {
				String pre_sys1 = "";
				String pre_dia1 = "";
				float x1 = ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getSys();
				float y1 = ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getDia();
				// kPa values are cut, not rounded, to one decimal through their string form. For
				// 16.25, '.' is at index 2 and the length 5 is greater than 4, so substring(0, 4)
				// gives 16.2. For 16.0, the length is 4, so it is kept whole.
				if (((new StringBuilder(String.valueOf(x1))).toString().length() > (new StringBuilder(String.valueOf(x1))).toString().indexOf(
						(".")) + 2)) {
					pre_sys1 = (new StringBuilder(String.valueOf(x1))).toString().substring(
							0,
							(new StringBuilder(String.valueOf(x1))).toString()
									.indexOf((".")) + 2);
				} else {
					pre_sys1 = (new StringBuilder(String.valueOf(x1))).toString();
				}
				if (((new StringBuilder(String.valueOf(y1))).toString().length() > (new StringBuilder(String.valueOf(y1))).toString().indexOf(
						(".")) + 2)) {
					pre_dia1 = (new StringBuilder(String.valueOf(y1))).toString().substring(
							0,
							(new StringBuilder(String.valueOf(y1))).toString()
									.indexOf((".")) + 2);
				} else {
					pre_dia1 = (new StringBuilder(String.valueOf(y1))).toString();
				}
				emailMsg += getString(R.string.share_date_time) + " "
						+ Method.getDefaultTimerStr(BpTest_R9Frame_Act.this, td1.getDatestrSimple(((Data_TB_BPMeasureResult) listAll.get(curIndex))
								.getBpMeasureDate()), 3)
						+ "\n"
						+ getString(R.string.share_sys)
						+ " "
						+ pre_sys1 + " kPa\n" + getString(R.string.share_dia)
						+ " "
						+ pre_dia1 + " kPa\n" + getString(R.string.share_pulse) + " "
						+ ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getPulse() + " "
						+ getString(R.string.Beats_Min) + "\n" + getString(R.string.share_note) + " "
						+ ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getBpMeasureNote() + "\n" + "\n";
				// The CSV row repeats the same truncation on its own copies of the values.
				String pre_sys2 = "";
				String pre_dia2 = "";
				float x2 = ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getSys();
				float y2 = ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getDia();
				if (((new StringBuilder(String.valueOf(x2))).toString().length() > (new StringBuilder(String.valueOf(x2))).toString().indexOf(
						(".")) + 2)) {
					pre_sys2 = (new StringBuilder(String.valueOf(x2))).toString().substring(
							0,
							(new StringBuilder(String.valueOf(x2))).toString()
									.indexOf((".")) + 2);
				} else {
					pre_sys2 = (new StringBuilder(String.valueOf(x2))).toString();
				}
				if (((new StringBuilder(String.valueOf(y2))).toString().length() > (new StringBuilder(String.valueOf(y2))).toString().indexOf(
						(".")) + 2)) {
					pre_dia2 = (new StringBuilder(String.valueOf(y2))).toString().substring(
							0,
							(new StringBuilder(String.valueOf(y2))).toString()
									.indexOf((".")) + 2);
				} else {
					pre_dia2 = (new StringBuilder(String.valueOf(y2))).toString();
				}
				emailMsg1 += Method.getDefaultTimerStr(BpTest_R9Frame_Act.this,
						td1.getDatestrSimple(((Data_TB_BPMeasureResult) listAll.get(curIndex)).getBpMeasureDate()), 3) + ", " + pre_sys2
								+ " kPa, " + pre_dia2 + " kPa, "
								+ ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getPulse() + " " + getString(R.string.Beats_Min) + ", "
								+ ((Data_TB_BPMeasureResult) listAll.get(curIndex)).getBpMeasureNote() + ", " + "\n";

			}

			// The CSV file is ihealth/<deAllBg>.csv, under the app's files directory when
			// Method.isSdcardExit() is false and under Method.getSDPath() otherwise. An existing
			// file is overwritten, and write errors are only printed, so sharing continues either
			// way.
			String isSd = "", path = "";
			File f = null;
			if (!Method.isSdcardExit()) {
				path = getFilesDir() + "/" + "ihealth" + "/" + deAllBg;
				isSd = "path = " + path;

				f = new File(path + ".csv");
			} else {
				path = Method.getSDPath() + "/" + "ihealth" + "/" + deAllBg;
				isSd = "path = " + path;

				f = new File(path + ".csv");
				isSd = "isSd = " + (Method.isSdcardExit() ? "true" : "false");
			}
			try {
				OutputStreamWriter bw = new OutputStreamWriter(new FileOutputStream(f, false), "UTF-8");
				bw.write(emailMsg1);
				bw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Intent ShareIntent = new Intent();
			ShareIntent.setAction(Intent.ACTION_SEND);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

			PackageManager pm = getPackageManager();
			// Lists every activity that handles ACTION_SEND with text/plain. If there are none,
			// nothing more happens.
			List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);

			if (!activities.isEmpty()) {
				List<Intent> targetShareIntents = new ArrayList<Intent>();

				for (ResolveInfo resInfo : activities) {
					Intent intent1 = new Intent(Intent.ACTION_SEND);
					intent1.setType("text/plain");
					ActivityInfo activityInfo = resInfo.activityInfo;

					// Packages whose name contains "WBlog" or "mm" get only the text. All others
					// also get the CSV file as EXTRA_STREAM.
					if (activityInfo.packageName.contains("WBlog") || activityInfo.packageName.contains("mm")) {
						intent1.putExtra(Intent.EXTRA_TEXT, emailMsg);
					} else {
						intent1.putExtra(Intent.EXTRA_TEXT, emailMsg);
						intent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

					}
					String packageName = activityInfo.packageName;

					// Only the listed package names are kept, each as its own targeted intent, and
					// filePath is added to it as EXTRA_EMAIL.
					if (activityInfo.packageName.equals("com.tencent.WBlog") || activityInfo.packageName.equals("com.facebook.katana")
							|| activityInfo.packageName.equals("com.android.email")
							|| activityInfo.packageName.equals("com.htc.android.mail")
							|| activityInfo.packageName.equals("com.google.android.gm")
							|| activityInfo.packageName.equals("com.twitter.android")
							|| activityInfo.packageName.equals("com.tencent.mm")) {
						intent1.setPackage(activityInfo.packageName);
						targetShareIntents.add(intent1);
						intent1.putExtra(Intent.EXTRA_EMAIL, filePath);

					}
				}
				Intent chooserIntent;
				// The first kept intent becomes the chooser's main target, and the rest are
				// offered through EXTRA_INITIAL_INTENTS. If none are kept, a toast is shown
				// instead.
				if (targetShareIntents.size() == 0) {
					Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
					return;
				} else
					chooserIntent = Intent.createChooser(targetShareIntents.remove(0), getResources().getString(R.string.select_appptoshare));
				if (chooserIntent == null) {
					return;
				}
				// Add the rest of the extra intents
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {}));
				try {
					jumpStop = true;
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void setChangeView(int pagerIndex, int Index) {
		// Slots 0, 1 and 2 select that page's views, and other slots are ignored. Index must be a
		// valid datalist position unless the list is empty.
		if (pagerIndex == 0) {
			changeView(pager1_result, pager1_pressure, pager1_dataWave, edit1, Index);
		} else if (pagerIndex == 1) {
			changeView(pager2_result, pager2_pressure, pager2_dataWave, edit2, Index);
		} else if (pagerIndex == 2) {
			changeView(pager3_result, pager3_pressure, pager3_dataWave, edit3, Index);
		}

	}

	public void clearCache() {
		// Drops each page's drawing cache and reference. The null checks let it run again from
		// onDestroy after a navigation has already cleared them.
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
	}

	/**
	 * 根据ID删除一条记录
	 */

	public void delete() {

		// Marks the record at curIndex as deleted by setting changeType to '2' and TS to
		// Method.getTS(), instead of removing the row. The row is matched on bpDataID and the
		// user's iHealthCloud.
		String kkkd = "1datalist.size() = " + datalist.size();
		// Cloud updates are paused through isUpdateCloud while the table is written and resumed
		// afterwards.
		AppsDeviceParameters.isUpdateCloud = false;

		String where = "bpDataID" + "=" + "'" + ((Data_TB_BPMeasureResult) datalist.get(curIndex)).getBpDataID() + "'" + "and" + " "
				+ "iHealthCloud" + "=" + "'" + (Method.currentUser != null ? Method.currentUser.getiHealthCloud() : "") + "'";

		long ts = Method.getTS();
		boolean deletok = oPerator.updateData("TB_BPMeasureResult", where, "changeType" + "=" + "'" + "2" + "'" + " , " + "TS"
				+ "=" + "'" + ts + "'");
		String dddddd = "deletok = " + (deletok ? "true" : "false");
		if (deletok) {
			if (datalist != null) {
				for (int i = 0; i < datalist.size(); i++) {
					String id1 = i + "_id1 = " + ((Data_TB_BPMeasureResult) datalist.get(i)).getBpDataID();
					// The entry removed from memory is the one whose id equals dataId, the record
					// last shown.
					if (((Data_TB_BPMeasureResult) datalist.get(i)).getBpDataID().equals(dataId)) {
						datalist.remove(i);
						asd.notifyDataSetChanged();
						break;
					}
				}
			}
		}
		oPerator.close();
		AppsDeviceParameters.isUpdateCloud = true;
		// With no records left, only the no-data text stays visible and the activity is not
		// restarted.
		if (datalist == null || datalist.size() == 0) {
			nodata_txt.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			delete_rel.setVisibility(View.GONE);
			return;
		}
		nodata_txt.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
		delete_rel.setVisibility(View.VISIBLE);
		String ddddddd = "2datalist.size() = " + datalist.size();
		deleteData = true;

		// Steps back to the previous record when there is one. For example, curIndex 3 becomes 2,
		// and item 3 is selected if addCollum is set, otherwise item 2. At the first record, the
		// same index now holds the next record, so the current slot is refilled directly.
		if (curIndex > 0) {
			curIndex--;
			if (addCollum) {
				viewPager.setCurrentItem(curIndex + 1);
			} else {
				viewPager.setCurrentItem(curIndex);
			}
		} else if (curIndex == 0) {
			if (datalist.size() > 1) {
				curIndex = 0;
				setChangeView(horizontalIndex, curIndex);
				deleteData = false;
			} else {
				if (addCollum) {
					viewPager.setCurrentItem(0);
				} else {
					AppsDeviceParameters.isOverData = false;
					setChangeView(horizontalIndex, curIndex);
					deleteData = false;
				}

			}
		}

		// Restarts this activity on the record now at curIndex, passing the caller code along so
		// exit still returns to the same screen.
		Intent intent = new Intent(BpTest_R9Frame_Act.this, BpTest_R9Frame_Act.class);
		Data_TB_BPMeasureResult dd = (Data_TB_BPMeasureResult) datalist.get(curIndex);
		String dataId9FrameCompare = dd.getBpDataID();
		Bundle bundle = new Bundle();
		bundle.putString("dataId", dataId9FrameCompare);
		bundle.putInt("toBp9Frame", fromWhichActiviy);
		intent.putExtras(bundle);
		jumpStop = true;
		startActivity(intent);
		finish();
	}

	/**
	 * 得到数据库中的ID号对应的内容
	 */

	public void getData() {
		// Loads every TB_BPMeasureResult row whose iHealthCloud equals the current user's, or the
		// empty string when there is no user or value, ordered by bpMeasureDate ascending. A null
		// cursor skips the rest, leaving datalist empty and isUpdateCloud false.
		AppsDeviceParameters.isUpdateCloud = false;

		// 在程序运行初始化数据库操作、、、、、、、、、
		oPerator = new DataBaseOperator(BpTest_R9Frame_Act.this);
		data = new Data_TB_BPMeasureResult();
		String ihealth = "";
		if (Method.currentUser != null) {
			if (Method.currentUser.getiHealthCloud() != null) {
				ihealth = Method.currentUser.getiHealthCloud();
			}
		}
		String where = "" + "iHealthCloud" + "=" + "'" + ihealth + "'";
		String aa = where + " order by " + "bpMeasureDate ASC";
		curN = oPerator.selectData("TB_BPMeasureResult", null, aa, true);
		data.setiHealthCloud(ihealth);
		if (curN != null) {
			curN.moveToFirst();
			String koioi = "数据库结果集索引curN.getCount() = " + curN.getCount();
			for (int count = 0; count < curN.getCount(); count++)
				{// 判断数据库各条记录，依据id，找到相对应的记录项，再获取具体内容，再显示到界面中。
					// Each non-matching row moves the cursor and adds one to curIndex. The first
					// row whose id equals dataId9FrameCompare copies its columns into the static
					// fields and ends the loop, so a match in the third row gives curIndex 2.
					String dataIdFromDb = curN.getString(curN.getColumnIndex("bpDataID"));
					if (!dataIdFromDb.equals(dataId9FrameCompare)) {
						curIndex++;
						curN.moveToNext();
						continue;
					}
					// 比较id后，
					String str9 = "比较ID 第" + count + "次成功";
					pre_sys = curN.getFloat(curN.getColumnIndex("sys"));
					pre_dia = curN.getFloat(curN.getColumnIndex("dia"));
					heart_num = curN.getInt(curN.getColumnIndex("pulse"));
					wav = curN.getString(curN.getColumnIndex("wave"));

					xiaoBo = Method.stringToInt(wav);
					String ric2 = "读取int 小波 length = " + xiaoBo.length;
					mark = curN.getString(curN.getColumnIndex("bpMeasureNote"));
					isin = curN.getInt(curN.getColumnIndex("bpResultSource"));
					isIHB = curN.getInt(curN.getColumnIndex("isIHB"));
					dataId = curN.getString(curN.getColumnIndex("bpDataID"));
					dataAll = curN.getString(curN.getColumnIndex("bpMeasureDate"));
					String dkkd = "读取记录=高压 = " + pre_sys + "; 低压" + pre_dia + "; 心率" + heart_num + "; 记录索引=" + curIndex + "； 备注=" + mark + "； 时间="
							+ dataAll + "; dataIdFromDb = " + dataIdFromDb + "; dataId9FrameCompare=" + dataId9FrameCompare + " ; isIHB=" + isIHB;
					break;
				}
			// datalist is built from the same query, in the same date order that curIndex was
			// counted in.
			datalist = CurFunctions.getData(curN);
			String str = "数据库结果集索引datalist.size() = " + datalist.size();
			// With no match, curIndex ends equal to the row count, so it is reset to 0 and the
			// first record is shown.
			if (curIndex > curN.getCount() - 1) {
				curIndex = 0;
			}
			oPerator.close();
			AppsDeviceParameters.isUpdateCloud = true;
		}
	}

	@Override
	protected void onDestroy() {
		clearCache();
		super.onDestroy();
	}

	/**
	 * Back runs exit(). Every key returns true, so all key events are consumed here, not only
	 * back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return true;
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
		String datalistsize = "datalist.size() = " + datalist.size();
		// Clearing jumpStop when the screen becomes visible means only a navigation started after
		// this point stops onStop from closing the app.
		jumpStop = false;
		isFirstOnCreat = false;
		super.onResume();
	}

	/**
	 * These values let getVal restore the unit and caller code when the activity is recreated
	 * without intent extras.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("recoverFlag", true);
		outState.putInt("unit", unit9Frame);
		outState.putInt("toBp9Frame", fromWhichActiviy);
		outState.putString("dataId", dataId9FrameCompare);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// The result views' threads are stopped first. Then, unless jumpStop marks a deliberate
		// navigation, the activity finishes and ExitApplication closes the app, so leaving this
		// screen any other way ends the application.
		stopThread();
		System.gc();
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	public void stopThread() {
		// Each page's result view holds a leftLightButtonThread. Pages that have not been built
		// yet are skipped.
		if (pager1_result != null) {
			pager1_result.leftLightButtonThread.stop();
		}
		if (pager2_result != null) {
			pager2_result.leftLightButtonThread.stop();
		}
		if (pager3_result != null) {
			pager3_result.leftLightButtonThread.stop();
		}
	}

	/**
	 * 得到传递过来的参数
	 */
	public void getVal(Bundle savedInstanceState) {
		// Intent extras take priority, and saved state is read only when the intent has none. The
		// unit comes from the current user and falls back to saved state only when there is no
		// user.
		bundle = this.getIntent().getExtras();
		if (bundle == null) {
			if (savedInstanceState != null) {
				fromWhichActiviy = savedInstanceState.getInt("toBp9Frame");
				dataId9FrameCompare = savedInstanceState.getString("dataId9FrameCompare");
			}
		} else {
			fromWhichActiviy = bundle.getInt("toBp9Frame");
			dataId9FrameCompare = bundle.getString("dataId");
		}
		String str = "fromWhichActiviy = " + fromWhichActiviy;
		if (Method.currentUser == null) {
			if (savedInstanceState != null) {
				unit9Frame = savedInstanceState.getInt("unit");
			}
		} else {
			unit9Frame = Method.currentUser.getBpUnit_int();
		}
	}

	final void deleteDialog() {
		// Asks for confirmation before deleting. The positive and negative buttons get listener
		// objects that receive this activity.
		builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.delete_dialog));
		builder.setPositiveButton(getResources().getString(R.string.scalemeasure_timeoutPrompt_Button1Text), new BpTestR9FrameActDeleteConfirmListener(this));
		builder.setNegativeButton(getResources().getString(R.string.scalemeasure_timeoutPrompt_Button2Text), new BpTestR9FrameActDeleteCancelListener(this));
		builder.create().show();
	}

	private long lastClickTime;

	final boolean isFastDoubleClick() {
		// Returns true when called within 500 ms of the previous call, and records every call's
		// time. Taps at 0, 300 and 900 ms therefore return false, true and false.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 500) {
			lastClickTime = time;
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * True while a deliberate navigation is under way. Read in onStop and reset in onResume.
	 */
	private boolean jumpStop = false;
}
