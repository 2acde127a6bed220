/*
 * Shows the current user's scale measurements as an expandable list grouped by day, newest first,
 * and lets the user share, delete, open or add measurements. onResume calls processData, which
 * fills datapro (day label to entry lists), datelist (day labels in display order) and
 * weight_id_list_all (id, weight, index per row). MyExpandableListAdapter reads those activity
 * fields directly each time it builds a row. Row taps, delete icons and dialog buttons go through
 * small static listener classes that hold the adapter and reach back into the activity through it.
 * Every navigation away sets jumpStop first, because onStop finishes the whole app whenever
 * jumpStop is false.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * Activity for the weight history list; handles the toolbar buttons itself through onClick.
 */
public class ActWeightHistory extends Activity implements OnClickListener {
	static final String TAG = "ActWeightHistory";
	private Button bt_trend, imageview_share;
	/**
	 * Static so the adapter and EntryClickListener can read it without the activity; toggled by
	 * the edit button and reset in onDestroy so a new instance starts with delete icons hidden.
	 */
	public static boolean showDeleteImg = false;
	private ImageView imageview_home, imageview_test, imageview_edit;
	private TextView bg_nodata;
	/**
	 * Keys are day labels from getDefaultTimerStr(..., 1); each value is an ArrayList of
	 * six-string entry lists: time, weight, BMI, fat, scaleDataID, and the note or "000".
	 */
	public HashMap datapro;
	/**
	 * Day labels in the order groups are shown, newest day first, because processData walks the
	 * cursor from its last row.
	 */
	public ArrayList datelist;
	/**
	 * Reassigned for every cursor row to a new [scaleDataID, weightValue, row index] list that is
	 * appended to weight_id_list_all.
	 */
	public ArrayList weight_id_list;
	/**
	 * All rows newest first, so for the entry at index k the entry at k + 1 is the next older
	 * measurement, which getChildView uses for the weight difference.
	 */
	public ArrayList weight_id_list_all;
	private ExpandableListAdapter adapter;
	HashMap listHashMap;
	ExpandableListView expandableListView;
	/**
	 * Overwritten by every getChildView call, so it only holds the delete icon of the row built
	 * most recently.
	 */
	ImageView delete_img;
	private DeviceManager deviceManager;

	/**
	 * Captured in onResume from the list view right after a new adapter is set;
	 * collapseOtherGroups loops over this many groups.
	 */
	private int groupCount = 0;
	/**
	 * scaleDataID of the entry awaiting delete confirmation, written by DeleteImageClickListener
	 * and read by deleteDealWith.
	 */
	String vTag = "";
	/**
	 * Scratch value written by getChildView while it looks for the previous measurement's weight;
	 * kept between rows.
	 */
	String weight_last = "0.0";
	/**
	 * Set true in onCreate and cleared once the trend button has navigated, so a repeated tap
	 * before the activity finishes does nothing.
	 */
	private boolean isClickAble = false;

	PopupWindow pop;// 分享页面

	/**
	 * 关闭其他已展开的Group
	 */
	private void collapseOtherGroups(int groupPosition) {

		// Walks every group index below groupCount and collapses each expanded one except
		// groupPosition, leaving at most that one open.
		for (int i = 0; i < groupCount; i++) {

			if (i != groupPosition) {

				if (expandableListView.isGroupExpanded(i)) {
					expandableListView.collapseGroup(i);
				}
			}
		}
	}

	// 整理数据结构~~~
	final void processData() {
		// Cleared for the whole read and set back to true only after the database is closed at the
		// end of this method.
		AppsDeviceParameters.isUpdateCloud = false;
		// Selection limits rows to the current user's cloud account, with the value passed through
		// Method.replace before being quoted.
		String NotNull = "ihealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud()) + "'";
		DataBaseOperator mDataBaseOperator = new DataBaseOperator(this);
		// The sort order is appended to the selection string, so rows arrive oldest first by
		// scaleMeasureDate.
		Cursor c = mDataBaseOperator.selectData("TB_ScaleMeasuerResult", new String[] { "bmi", "boneMass", "dci", "deviceID",
				"deviceType", "fatValue", "ihealthCloud", "muscleValue", "scaleDataID",
				"scaleMeasuerResultID", "scaleMeasureDate", "scaleMeasureNote", "scaleResultSource", "visceralFatLevels",
				"waterValue", "weightValue" }, NotNull + " order by " + "scaleMeasureDate", true);

		// With a null cursor the previous datapro, datelist and weight_id_list_all stay in place.
		if (c != null) {
			String datelastResult = "";
			// Fresh collections on each call, so the reload after a delete replaces the old
			// structure rather than adding to it.
			datapro = new HashMap();
			datelist = new ArrayList();
			int count = c.getCount();

			String msg = " 01 count = " + count;
			weight_id_list_all = new ArrayList();

			// Reading from the last row back to the first reverses the query order; for rows dated
			// days 1, 2 and 3, j = 0 is day 3.
			c.moveToLast();
			int j = 0;
			while (!c.isBeforeFirst()) {
				String scaleMeasureDate = c.getString(c.getColumnIndex("scaleMeasureDate"));
				String datesimple = Method.getDefaultTimerStr(this, scaleMeasureDate, 1);
				String dateTime = Method.getDefaultTimerStr(this, scaleMeasureDate, 2);

				// A new group starts only when the day label differs from the previous row's; rows
				// are date-sorted, so same-day rows are adjacent, and readings at 09:00 and 18:00
				// on one day fall into one group.
				if (!datelastResult.equals(datesimple)) {
					ArrayList child = new ArrayList();
					datapro.put(datesimple, child);
					datelist.add(datesimple);
					datelastResult = datesimple;
				}
				// Index positions 0 to 5 of this list are what getChildView reads: 0 time, 1
				// weight, 2 BMI, 3 fat, 4 scaleDataID, 5 note.
				ArrayList child = new ArrayList();
				child.add(dateTime);

				child.add(c.getString(c.getColumnIndex("weightValue")) + "");

				float BMI_float = c.getFloat(c.getColumnIndex("bmi"));
				// Rounds BMI half-up to one decimal, so 23.46 becomes 23.5 before it is stored as
				// text.
				BigDecimal b = new BigDecimal(BMI_float);
				float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
				child.add(f1 + "");
				child.add(c.getFloat(c.getColumnIndex("fatValue")) + "");
				child.add(c.getString(c.getColumnIndex("scaleDataID")) + "");
				// An empty note is stored as the marker "000", which getChildView checks to hide
				// the note icon.
				if (!c.getString(c.getColumnIndex("scaleMeasureNote")).equals("")) {
					child.add(c.getString(c.getColumnIndex("scaleMeasureNote")) + "");
				} else {
					child.add("000");
				}
				weight_id_list = new ArrayList();
				weight_id_list.add(c.getString(c.getColumnIndex("scaleDataID")) + "");
				weight_id_list.add(c.getString(c.getColumnIndex("weightValue")) + "");
				// j is the row's position in newest-first order, counting from 0.
				weight_id_list.add(j + "");
				weight_id_list_all.add(weight_id_list);
				ArrayList listAdd = (ArrayList) datapro.get(datesimple);
				listAdd.add(child);
				c.moveToPrevious();
				j++;
			}
			String msg2 = "分析数据集:" + datapro;

		}
		// The no-data text is shown for a null or empty result; the share button checks whether it
		// is shown before opening the share popup.
		if (c == null || c.getCount() == 0) {
			bg_nodata.setVisibility(View.VISIBLE);
		}
		mDataBaseOperator.close();

		AppsDeviceParameters.isUpdateCloud = true;

	}

	/**
	 * Dismisses the share popup; pop is created in showScaleDataShareDialag, which attaches this
	 * listener to the cancel button.
	 */
	private OnClickListener share_cancleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	};

	private OnClickListener share_facebookClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	};

	private OnClickListener share_twitterClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	};

	/**
	 * Attached to the share button of the popup; it is given this activity.
	 */
	private OnClickListener share_mailClickListener = new ActWeightHistoryShareMailListener(this);

	// 显示测量数据分享对话框
	private void showScaleDataShareDialag() {
		// Builds a full-screen popup from layout_menu_share, anchored at the bottom of the screen,
		// with only the cancel and share buttons wired.
		LayoutInflater mLayoutInflater = getLayoutInflater();
		View view = mLayoutInflater.inflate(R.layout.layout_menu_share, null);
		LayoutParams mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		view.setLayoutParams(mLayoutParams);
		view.setBackgroundColor(Color.BLACK);
		// Alpha runs 0 to 255, so 80 leaves the black background partly see-through.
		view.getBackground().setAlpha(80);

		pop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pop.setAnimationStyle(R.style.pop_anim_style);

		Drawable drawable = ActWeightHistory.this.getResources().getDrawable(R.drawable.pop_menu_bg);
		pop.setBackgroundDrawable(drawable);

		Button share_cancel_bt = (Button) view.findViewById(R.id.share_cancel_bt);
		share_cancel_bt.setOnClickListener(share_cancleClickListener);
		Button share_bt = (Button) view.findViewById(R.id.share_bt);
		share_bt.setOnClickListener(share_mailClickListener);

		// The popup is placed relative to the view with id ActWeightHistory_1, which must exist in
		// weighthistorylist.
		pop.showAtLocation((View) findViewById(R.id.ActWeightHistory_1), Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Converts every cursor row to a Data_TB_ScaleMeasuerResult, newest first like processData;
	 * returns null for a null or empty cursor, and the cursor must carry all the columns read
	 * below.
	 */
	public Data_TB_ScaleMeasuerResult[] getdataIN(Cursor c) {
		Data_TB_ScaleMeasuerResult[] dataIN = null;
		if (c != null && c.getCount() > 0) {
			int count = c.getCount();
			// Always true here because the outer check already requires a non-empty cursor.
			if (count > 0) {
				dataIN = new Data_TB_ScaleMeasuerResult[count];
			}
			String msgLog = " 02 count = " + count;
			int j = 0;
			c.moveToLast();
			while (!c.isBeforeFirst()) {
				Data_TB_ScaleMeasuerResult data = new Data_TB_ScaleMeasuerResult();
				data.setIhealthCloud(c.getString(c.getColumnIndex("ihealthCloud")));
				data.setBoneMass(c.getString(c.getColumnIndex("boneMass")));
				data.setDci(c.getFloat(c.getColumnIndex("dci")));
				data.setDeviceID(c.getString(c.getColumnIndex("deviceID")));
				data.setDeviceType(c.getString(c.getColumnIndex("deviceType")));
				data.setFatValue(c.getFloat(c.getColumnIndex("fatValue")));
				data.setMuscleValue(c.getString(c.getColumnIndex("muscleValue")));
				data.setScaleDataID(c.getString(c.getColumnIndex("scaleDataID")));
				data.setScaleResultSource(c.getInt(c.getColumnIndex("scaleResultSource")));
				// If the stored date text does not parse as yyyy-MM-dd HH:mm:ss, the entry keeps
				// the current time from new Date().
				SimpleDateFormat t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();
				try {
					date = t.parse(c.getString(c.getColumnIndex("scaleMeasureDate")) + "");
				} catch (Exception e) {

				}
				data.setScaleMeasureDate(date);

				data.setWeightValue(c.getString(c.getColumnIndex("weightValue")));
				data.setBmi(c.getFloat(c.getColumnIndex("bmi")));
				data.setWaterValue(c.getFloat(c.getColumnIndex("waterValue")));
				data.setScaleMeasureNote(c.getString(c.getColumnIndex("scaleMeasureNote")));
				data.setVisceralFatLevels(c.getInt(c.getColumnIndex("visceralFatLevels")));
				// Index 0 receives the last cursor row, so with a date-sorted cursor the newest
				// measurement comes first.
				dataIN[j] = data;
				j++;
				c.moveToPrevious();
			}
		}
		return dataIN;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 分享------------
		case R.id.weighthistoy_share:
			// Sharing is offered only while the no-data text is not shown; otherwise a toast
			// explains there is nothing to share.
			if (!bg_nodata.isShown()) {
				showScaleDataShareDialag();
			} else {
				Toast.makeText(ActWeightHistory.this, R.string.share_nodata_to_share, Toast.LENGTH_SHORT).show();

			}
			break;
		// 返回首页-------------
		case R.id.weighthistoy_home:
			// jumpStop is set before finish so the onStop that follows does not exit the whole
			// app.
			jumpStop = true;
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		// 编辑：切换删除图标的显示
		case R.id.weighthistoy_edit:
			// Flips edit mode; update_view rebuilds the rows so each one re-reads showDeleteImg
			// and shows or hides its delete icon.
			showDeleteImg = showDeleteImg ? false : true;
			update_view();
			String msgLog = showDeleteImg + "";
			break;
		// 测量
		case R.id.weighthistoy_test:
			testClick();
			break;
		// 趋势图切换
		case R.id.weighthistoy_trendsbt:
			// Guarded by isClickAble, so only the first tap starts the trend screen.
			if (isClickAble) {
				Intent trend = new Intent();
				trend.setClass(this, Scale_Measure_WeightHistory.class);
				jumpStop = true;
				startActivity(trend);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				isClickAble = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registering with ExitApplication lets the exit() call in onStop close this activity
		// along with the others.
		ExitApplication.getInstance().addActivity(this);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		isClickAble = true;
		setContentView(R.layout.weighthistorylist);
		bt_trend = (Button) findViewById(R.id.weighthistoy_trendsbt);
		imageview_share = (Button) findViewById(R.id.weighthistoy_share);
		imageview_home = (ImageView) findViewById(R.id.weighthistoy_home);
		imageview_test = (ImageView) findViewById(R.id.weighthistoy_test);
		imageview_edit = (ImageView) findViewById(R.id.weighthistoy_edit);
		bg_nodata = (TextView) findViewById(R.id.weighthistory_nodata);
		expandableListView = (ExpandableListView) findViewById(R.id.weighthistory_expandablelistview);

		bt_trend.setOnClickListener(this);

		imageview_share.setOnClickListener(this);
		imageview_home.setOnClickListener(this);
		imageview_test.setOnClickListener(this);
		imageview_edit.setOnClickListener(this);

		deviceManager = DeviceManager.getInstance();
	}

	@Override
	protected void onDestroy() {
		// Resets the static flag so the next instance does not start in edit mode.
		showDeleteImg = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens ActWeightTrendsShu and finishes this screen, then still passes the key to the
		// default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent trend = new Intent();
			trend.setClass(this, ActWeightTrendsShu.class);
			jumpStop = true;
			startActivity(trend);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 如果没数据则显示没数据提示

		processData();

		// A new adapter per resume reads the collections processData has just rebuilt.
		adapter = new MyExpandableListAdapter(this, this);
		expandableListView.setAdapter(adapter);

		// Read right after setAdapter, before any group is expanded, so the count equals the
		// number of day groups.
		groupCount = expandableListView.getCount();
		// Expands at most the first three groups, the three newest days: with 5 groups, 0 to 2
		// open; with 2 groups, both open.
		for (int i = 0; i < (groupCount >= 3 ? 3 : groupCount); i++) {

			expandableListView.expandGroup(i);
		}
		expandableListView.setOnGroupClickListener(new ActWeightHistoryGroupClickListener(this));
		// Cleared on every resume so that a stop not caused by in-app navigation exits the app.
		jumpStop = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Any stop without jumpStop set, for example leaving the app by the home key, finishes
		// this activity and calls ExitApplication.exit().
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();

		}
		super.onStop();
	}

	/**
	 * Builds a text summary of the first three entries and a CSV of all entries, writes the CSV,
	 * then opens a chooser limited to a fixed list of share apps; an empty dataIN does nothing.
	 */
	public void shareScaleResultTextByEmail(String Filename, Data_TB_ScaleMeasuerResult[] dataIN, String[] Email) {

		if (dataIN.length == 0) {
		} else {
			String weight = new String(), shareText = new String();
			shareText = shareText + Filename + "\n";// 第一行写入文件名，
			// CSV header row; its column order must match the data row appended for each entry
			// below.
			String outString = getString(R.string.Date) + "&" + getString(R.string.Time) + ", " + getString(R.string.user_userinfo_userWeight) + ", " + getString(R.string.BodyFat) + ", " + getString(R.string.DCI) + ", "
					+ getString(R.string.Bone_Mass) + ", " + getString(R.string.VFR) + ", " + getString(R.string.Muscle_Mass) + ", " + getString(R.string.Body_Water) + ", " + getString(R.string.share_note) + ",\n";
			for (int i = 0; i < dataIN.length; i++) {
				String msg = "dataIN:" + dataIN.length + " i:" + i + " datatime:" + dataIN[i].getScaleMeasureDate();

				TestDate testdate = new TestDate();
				String dateTime = testdate.getDatestrSimple(dataIN[i].getScaleMeasureDate());
				dateTime = Method.getDefaultTimerStr(this, dateTime, 3);

				weight = Method.weightConvert2(dataIN[i].getWeightValue(), Method.currentUser.getWeightUnit_int());

				float weightBodyFat = dataIN[i].getFatValue();
				float weightBodyDCI = dataIN[i].getDci();

				String weightBodyBone = Method.weightConvert2(dataIN[i].getBoneMass(), Method.currentUser.getWeightUnit_int());
				int weightVisFat = dataIN[i].getVisceralFatLevels();
				String weightBodyMuscle = Method.weightConvert2(dataIN[i].getMuscleValue(), Method.currentUser.getWeightUnit_int());
				float weightBodyWater = dataIN[i].getWaterValue();
				String scaleNote = dataIN[i].getScaleMeasureNote();
				// Unit code 0 gives "st", 1 "lb(s)", 2 "kg(s)", and any other code keeps "kg(s)";
				// the same code drives weightConvert2, so numbers and label agree.
				String unitStr = "kg(s)";
				switch (Method.currentUser.getWeightUnit_int()) {
				case 0:
					unitStr = "st";
					break;
				case 1:
					unitStr = "lb(s)";
					break;
				case 2:
					unitStr = "kg(s)";
					break;
				}

				// -----------第一行写入邮件主体为的内嵌值。-------------
				if (i < 3) {
					// Runs only for i < 3; with dataIN in getdataIN's newest-first order, the
					// message text holds the three latest measurements.
					shareText += getString(R.string.share_date_time) + dateTime + "\n";
					shareText += getString(R.string.user_userinfo_userWeight) + ": " + weight + " " + unitStr + "\n";
					shareText += getString(R.string.BodyFat) + ": " + weightBodyFat + " %" + "\n";
					shareText += getString(R.string.DCI) + ": " + weightBodyDCI + "\n";
					shareText += getString(R.string.Bone_Mass) + ": " + weightBodyBone + " " + unitStr + "\n";
					shareText += getString(R.string.VFR) + ": " + weightVisFat + "\n";
					shareText += getString(R.string.Muscle_Mass) + ": " + weightBodyMuscle + " " + unitStr + "\n";
					shareText += getString(R.string.Body_Water) + ": " + weightBodyWater + " %" + "\n";
					shareText += getString(R.string.share_note) + " " + scaleNote + "\n" + "\n";
				}
				// --------------后面就是将某人某单位下的全部历史写入*.csv
				outString += Method.getDefaultTimerStr(this, testdate.getDatestrSimple(dataIN[i].getScaleMeasureDate()), 3) + "," + weight + " " + unitStr + "," + dataIN[i].getFatValue() + " " + "%" + "," + dataIN[i].getDci() + " " + "" + "," + weightBodyBone + " "
						+ unitStr + "," + dataIN[i].getVisceralFatLevels() + " " + "," + weightBodyMuscle + " " + unitStr + "," + dataIN[i].getWaterValue() + " " + "%" + "," + dataIN[i].getScaleMeasureNote() + ",\n";
			}

			String path;
			File file;
			// sd卡中
			if (Method.isSdcardExit()) {
				// The CSV is named Filename + ".csv" under an ihealth folder, on external storage
				// when Method.isSdcardExit() is true and in the app's files directory otherwise.
				path = Method.getSDPath() + "/ihealth/" + Filename;
				file = new File(path + ".csv");
				// data/data/路径下
			} else {
				path = getFilesDir() + "/ihealth/" + Filename;
				file = new File(path + ".csv");
			}
			String isSdlog = Method.isSdcardExit() ? "true" : "false";
			String msg2 = "isSd = " + isSdlog;
			String msg = "path = " + path;

			try {
				// Opened with append false, so an existing file of that name is overwritten;
				// content is written as UTF-8.
				OutputStream os = new FileOutputStream(file, false);

				OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
				osw.write(outString);

				osw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent();

			final String ACTION = "android.intent.action.SEND";
			intent.setAction(ACTION);

			// A plain-text ACTION_SEND intent is used only to list the apps that can receive a
			// share.
			Intent shareIntent = new Intent(ACTION);
			shareIntent.setType("text/plain");

			PackageManager packageManager = getPackageManager();
			List<ResolveInfo> activityList = packageManager.queryIntentActivities(shareIntent, 0);
			// With no capable app, the method returns without any message.
			if (activityList.isEmpty()) { // 没有支持的程序
				return;
			}
			List<Intent> targetIntents = new ArrayList<Intent>();
			for (ResolveInfo info : activityList) {
				Intent targeted = new Intent(ACTION);
				targeted.setType("text/plain");
				ActivityInfo activityInfo = info.activityInfo;
				// The match is by substring, so any package whose name contains "WBlog" or "mm"
				// gets only the text; all others also get the CSV as EXTRA_STREAM via a file Uri.
				if (activityInfo.packageName.contains("WBlog") || activityInfo.packageName.contains("mm")) {
					targeted.putExtra(Intent.EXTRA_TEXT, shareText);
				} else {
					targeted.putExtra(Intent.EXTRA_TEXT, shareText);
					targeted.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				}

				String mPackageName = activityInfo.packageName;

				// Only packages matching one of seven exact names are kept, each intent pinned to
				// its app by setPackage.
				if (activityInfo.packageName.equals("com.tencent.WBlog") || activityInfo.packageName.equals("com.facebook.katana") || activityInfo.packageName.equals("com.android.email")
						|| activityInfo.packageName.equals("com.htc.android.mail") || activityInfo.packageName.equals("com.google.android.gm") || activityInfo.packageName.equals("com.twitter.android")
						|| activityInfo.packageName.equals("com.tencent.mm")) {// 包括tencent的weibo,facebook,twitter,email,gmail,weixin
					targeted.setPackage(mPackageName);
					targetIntents.add(targeted);
					// Added after the intent is already in targetIntents; the list holds the same
					// object, so the email extra is still sent.
					targeted.putExtra(Intent.EXTRA_EMAIL, Email);
				}

			}

			Intent chooserIntent = null;

			if (targetIntents.size() == 0) {
				Toast.makeText(ActWeightHistory.this, "Can't find share component to share", Toast.LENGTH_SHORT).show();

			} else {
				// The first matching intent becomes the chooser's main target and the rest go in
				// EXTRA_INITIAL_INTENTS; with three matches, one is main and two are extra.
				chooserIntent = Intent.createChooser(targetIntents.remove(0), getResources().getString(R.string.select_appptoshare));
			}

			if (chooserIntent == null) {
				return;
			}

			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[] {}));

			try {
				// Set before starting the chooser so the stop it causes does not exit the app.
				jumpStop = true;
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(ActWeightHistory.this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
			}

		}
	}

	public void testClick() {
		// Counts connected devices across the three device maps; 0 opens manual input, more than 1
		// opens the device list, and exactly 1 picks a screen by which map holds it.
		int groupList_num = deviceManager.mapHs3Connected.size() + deviceManager.mapHs5Socket.size() + deviceManager.mapHs5WifiConnected.size();
		String msg = "在线设备的数量:" + groupList_num;
		if (groupList_num == 0) {
			Intent manualIntent = new Intent(this, Measure_Scale_ManualInput.class);
			jumpStop = true;
			startActivity(manualIntent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if (1 == groupList_num) {
			// Checked in this order: a Wi-Fi HS5 or an HS3 opens the HS test screen with that
			// deviceType, and an HS5 socket opens the device list.
			if (deviceManager.mapHs5WifiConnected.size() > 0) {
				Intent i = new Intent();
				i.setClass(this, Measure_Scale_HSTest.class);
				i.putExtra("deviceType", "HS5");
				jumpStop = true;
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else if (deviceManager.mapHs3Connected.size() > 0) {
				Intent i = new Intent();
				i.setClass(this, Measure_Scale_HSTest.class);
				i.putExtra("deviceType", "HS3");
				jumpStop = true;
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else if (deviceManager.mapHs5Socket.size() > 0) {
				Intent bluetoothintent = new Intent();
				bluetoothintent.setClass(this, Bluetooth_DeviceList.class);
				jumpStop = true;
				startActivity(bluetoothintent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else {
				Intent manualIntent = new Intent(this, Measure_Scale_ManualInput.class);
				jumpStop = true;
				startActivity(manualIntent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		} else if (groupList_num > 1) {
			Intent bluetoothintent = new Intent();
			bluetoothintent.setClass(this, Bluetooth_DeviceList.class);
			jumpStop = true;
			startActivity(bluetoothintent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}

		// Every branch above sets jumpStop before starting its activity, so finishing here does
		// not lead onStop to exit the app.
		finish();

	}

	/**
	 * True while this activity is leaving for another screen of the app; onStop exits the whole
	 * app when it is false.
	 */
	boolean jumpStop = false;

	/**
	 * Same navigation as the back key: open ActWeightTrendsShu and finish with the left-in
	 * animation.
	 */
	public void trendsClick(View v) {
		Intent trend = new Intent();
		trend.setClass(this, ActWeightTrendsShu.class);
		jumpStop = true;
		startActivity(trend);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * 更新界面上显示的数据集合
	 */

	public void update_view() {
		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		// adapter is set in onResume, so this must not run before the first resume.
		expandableListView.invalidate();
	}

	/**
	 * Keeps no data of its own; every method reads history.datapro and history.datelist, so
	 * notifyDataSetChanged after processData shows the new data.
	 */
	public static class MyExpandableListAdapter extends BaseExpandableListAdapter {
	   AlertDialog.Builder builder;
	   private Context context;
	   final ActWeightHistory history;

	   public MyExpandableListAdapter(ActWeightHistory history, Context context) {
		  this.history = history;
		  this.context = context;
	   }

	   /**
	    * Marks the row whose scaleDataID equals history.vTag with changeType 2 and a new TS
	    * instead of deleting it, then reloads and refreshes the list if the update reports
	    * success.
	    */
	   final void deleteDealWith() {
		  AppsDeviceParameters.isUpdateCloud = false;
		  DataBaseOperator dao = new DataBaseOperator(this.history);
		  boolean flag = false;
		  if(AppsDeviceParameters.isTimerCloud) {
			 // Both branches run the same update; they differ only in the isTSChangeWhenSync value
			 // they set.
			 flag = dao.updateData("TB_ScaleMeasuerResult", "scaleDataID = \'" + this.history.vTag + "\' ", "changeType = " + 2 + " ," + "TS" + " = \'" + Method.getTS() + "\'");
			 AppsDeviceParameters.isTSChangeWhenSync = true;
		  } else {
			 flag = dao.updateData("TB_ScaleMeasuerResult", "scaleDataID = \'" + this.history.vTag + "\' ", "changeType = " + 2 + " ," + "TS" + " = \'" + Method.getTS() + "\'");
			 AppsDeviceParameters.isTSChangeWhenSync = false;
		  }

		  // The list is rebuilt only when updateData returns true.
		  if(flag) {
			 this.history.processData();
			 this.history.update_view();
			 new StringBuilder(String.valueOf(this.history.datapro)).toString();
		  }

		  dao.close();
		  AppsDeviceParameters.isUpdateCloud = true;
	   }

	   /**
	    * Confirm leads through DeleteConfirmListener to deleteDealWith; cancel only dismisses.
	    */
	   final void deleteDialog() {
		  this.builder = new AlertDialog.Builder(this.context);
		  this.builder.setMessage(this.history.getResources().getString(R.string.delete_dialog));
		  this.builder.setPositiveButton(this.history.getResources().getString(R.string.scalemeasure_timeoutPrompt_Button1Text), new DeleteConfirmListener(this));
		  this.builder.setNegativeButton(this.history.getResources().getString(R.string.scalemeasure_timeoutPrompt_Button2Text), new DeleteCancelListener(this));
		  AlertDialog dialog = this.builder.create();
		  dialog.show();
	   }

	   public Object getChild(int groupPosition, int childPosition) {
		  // Looks up the day label for the group index in datelist, then that day's entry list in
		  // datapro.
		  return ((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition);
	   }

	   public long getChildId(int groupPosition, int childPosition) {
		  return (long)childPosition;
	   }

	   /**
	    * Inflates a new view on every call, ignoring convertView, and reads the entry fields by
	    * their fixed index positions.
	    */
	   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		  LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow, null);
		  View ibShow = null;
		  // Layout by position: a group with one entry uses itemshow; otherwise the first uses
		  // itemshow1, middle ones itemshow2 and the last itemshow3, so a three-entry group gets
		  // 1, 2, 3.
		  if(childPosition == 0) {
			 ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow1, null);
			 if(isLastChild) {
				ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow, null);
			 }
		  } else if(isLastChild) {
			 ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow3, null);
		  } else {
			 ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_itemshow2, null);
		  }

		  TextView time_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_time);
		  TextView weight_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_weight);
		  TextView danwei_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_weightdanwei);
		  TextView percent_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_baifen);
		  TextView weight_comparison_txt = (TextView)ibShow.findViewById(R.id.weighthistory_itemshow_weight_comparison_data);
		  ImageView weighthistory_item_noteimgs = (ImageView)ibShow.findViewById(R.id.weighthistory_itemshow_noteimgs);
		  RelativeLayout weight_comparison_rel = (RelativeLayout)ibShow.findViewById(R.id.weighthistory_itemshow_weight_comparison_rel);
		  time_txt.setText((CharSequence)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(0));
		  // Unit code derived from the user's unit string, used for both the weight and the
		  // difference.
		  int unit_weight0 = Method.getWeight_IntForWeight_String(Method.currentUser.getWeightUnit_String());
		  String weight_str = (String)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(1);
		  weight_txt.setText(Method.weightConvert2(weight_str, unit_weight0));
		  danwei_txt.setText(Method.currentUser.getWeightUnit_String());
		  // Fat was stored as float text, so zero fat is "0.0" and is shown as "--".
		  if(((String)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(3)).equals("0.0")) {
			 percent_txt.setText("--");
		  } else {
			 percent_txt.setText(String.valueOf((String)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(3)) + "%");
		  }

		  String thnotestr = (String)((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(5);
		  // 0 is View.VISIBLE and 8 is View.GONE; the icon shows only for a real note, not the
		  // "000" marker.
		  if(!thnotestr.equals("000") && thnotestr != "000") {
			 weighthistory_item_noteimgs.setVisibility(0);
		  } else {
			 weighthistory_item_noteimgs.setVisibility(8);
		  }

		  // The scaleDataID tag becomes the dataId extra when EntryClickListener opens the entry.
		  ibShow.setTag(((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(4));

		  double start;
		  // the comparison value is the weight of the entry that follows this one in weight_id_list_all
		  for(int lashtime = 0; lashtime < this.history.weight_id_list_all.size(); ++lashtime) {
			 if(((String)((ArrayList)this.history.weight_id_list_all.get(lashtime)).get(0)).equals(((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(4))) {
				if(lashtime + 1 == this.history.weight_id_list_all.size()) {
				   AppsDeviceParameters.isUpdateCloud = false;
				   this.history.weight_last = (String)((ArrayList)this.history.weight_id_list_all.get(lashtime)).get(1);
				} else {
				   this.history.weight_last = (String)((ArrayList)this.history.weight_id_list_all.get(lashtime + 1)).get(1);
				}
			 }
		  }

		  new StringBuilder(String.valueOf(weight_str)).toString();
		  new StringBuilder(String.valueOf(this.history.weight_last)).toString();
		  // A gain or no change shows the absolute difference in the weight_comparison_1 style; a
		  // loss shows it in the weight_comparison style. For 71.0 against 70.5, 0.5 is shown in
		  // the first style.
		  if(Double.parseDouble(weight_str) >= Double.parseDouble(this.history.weight_last)) {
			 start = Double.parseDouble(weight_str) - Double.parseDouble(this.history.weight_last);
			 weight_comparison_rel.setBackgroundResource(R.drawable.weight_comparison_1);
			 weight_comparison_txt.setTextColor(-158616);
		  } else {
			 start = Double.parseDouble(this.history.weight_last) - Double.parseDouble(weight_str);
			 weight_comparison_rel.setBackgroundResource(R.drawable.weight_comparison);
			 weight_comparison_txt.setTextColor(-8867868);
		  }

		  weight_comparison_txt.setText(Method.weightConvert2(start + "", unit_weight0));
		  // A difference that converts to "0.0" or "0:0.0" is forced to the first style, so an
		  // unchanged weight never shows the loss style.
		  if(weight_comparison_txt.getText().toString().equals("0.0") || weight_comparison_txt.getText().toString().equals("0:0.0")) {
			 weight_comparison_rel.setBackgroundResource(R.drawable.weight_comparison_1);
			 weight_comparison_txt.setTextColor(-158616);
		  }

		  // Each row's delete icon carries its own scaleDataID tag, which DeleteImageClickListener
		  // reads from the clicked view rather than from this field.
		  this.history.delete_img = (ImageView)ibShow.findViewById(R.id.weight_delete_img);
		  this.history.delete_img.setTag(((ArrayList)((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).get(childPosition)).get(4));
		  // The icon is shown and given a listener only in edit mode.
		  if(ActWeightHistory.showDeleteImg) {
			 this.history.delete_img.setVisibility(0);
			 this.history.delete_img.setOnClickListener(new DeleteImageClickListener(this));
		  } else {
			 this.history.delete_img.setVisibility(8);
		  }

		  // Row taps go to EntryClickListener, which does nothing while edit mode is on.
		  ibShow.setOnClickListener(new EntryClickListener(this, groupPosition, childPosition));
		  return ibShow;
	   }

	   public int getChildrenCount(int groupPosition) {
		  return ((ArrayList)this.history.datapro.get(this.history.datelist.get(groupPosition))).size();
	   }

	   public Object getGroup(int groupPosition) {
		  return this.history.datelist.get(groupPosition);
	   }

	   public int getGroupCount() {
		  // Returns 0 while datapro is null, so the list shows no groups before data has been
		  // loaded.
		  return this.history.datapro != null && this.history.datapro.size() > 0?this.history.datapro.size():0;
	   }

	   public long getGroupId(int groupPosition) {
		  return (long)groupPosition;
	   }

	   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		  View ibShow = LayoutInflater.from(this.context).inflate(R.layout.weighthistory_btview, null);
		  TextView showtime = (TextView)ibShow.findViewById(R.id.weighthistory_btview_showtime);
		  showtime.setText((CharSequence)this.history.datelist.get(groupPosition));
		  return ibShow;
	   }

	   public boolean hasStableIds() {
		  return true;
	   }

	   public boolean isChildSelectable(int groupPosition, int childPosition) {
		  return true;
	   }
	}

	/**
	 * Copies the tapped icon's scaleDataID tag into history.vTag, then opens the confirmation
	 * dialog; icons without a tag are ignored.
	 */
	static class DeleteImageClickListener implements android.view.View.OnClickListener {
	   final MyExpandableListAdapter adapter;

	   DeleteImageClickListener(MyExpandableListAdapter adapter) {
		  this.adapter = adapter;
	   }

	   public void onClick(View view) {
		  if(view.getTag() != null) {
			 this.adapter.history.vTag = view.getTag() + "";
			 this.adapter.deleteDialog();
		  }

	   }
	}

	/**
	 * Opens ManualInput_Scale_Result for the tapped entry with hs_fromActivity 17 and the row's
	 * scaleDataID tag as dataId, then finishes this screen.
	 */
	static class EntryClickListener implements android.view.View.OnClickListener
	{
	   final MyExpandableListAdapter adapter;
	   private final int groupPosition;
	   private final int childPosition;

	   EntryClickListener(MyExpandableListAdapter adapter, int groupPosition, int childPosition)
	   {
		  this.adapter = adapter;
		  this.childPosition = childPosition;
		  this.groupPosition = groupPosition;
	   }

	   public void onClick(View view)
	   {
		  if(!ActWeightHistory.showDeleteImg) {
			 Intent intent = new Intent();
			 intent.setClass(this.adapter.history, ManualInput_Scale_Result.class);
			 intent.putExtra("hs_fromActivity", 17);
			 intent.putExtra("dataId", (String)view.getTag());
			 ((ArrayList)this.adapter.history.datapro.get(this.adapter.history.datelist.get(this.groupPosition))).get(this.childPosition);
			 // Set before startActivity and finish so onStop does not exit the app.
			 this.adapter.history.jumpStop = true;
			 this.adapter.history.startActivity(intent);
			 this.adapter.history.finish();
		  }

	   }
	}

	/**
	 * Dismisses the dialog first, then runs the marking and list refresh in deleteDealWith.
	 */
	static class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener
	{
	   final MyExpandableListAdapter adapter;

	   DeleteConfirmListener(MyExpandableListAdapter adapter)
	   {
		  this.adapter = adapter;
	   }

	   public void onClick(DialogInterface dialog, int which)
	   {
		  dialog.dismiss();
		  this.adapter.deleteDealWith();
	   }
	}

	static class DeleteCancelListener implements android.content.DialogInterface.OnClickListener
	{
	   final MyExpandableListAdapter adapter;

	   DeleteCancelListener(MyExpandableListAdapter adapter)
	   {
		  this.adapter = adapter;
	   }

	   public void onClick(DialogInterface dialog, int which)
	   {
		  dialog.dismiss();
	   }
	}
}
