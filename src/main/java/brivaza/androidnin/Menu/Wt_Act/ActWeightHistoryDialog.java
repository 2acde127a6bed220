/*
 * Shows the current user's scale measurements as swipeable pages, one page per database row, and
 * lets the user share the page on screen. Each onResume rebuilds the page and title lists from
 * TB_ScaleMeasuerResult, ordered by measurement date. It picks the starting page from
 * AppsDeviceParameters.share_dataid or the "tag" extra and hands the lists to the pager adapter.
 * The share button opens a popup whose mail button reloads the visible row by the scaleDataID kept
 * in its view tag, then builds a text body and a CSV file. These are offered through a chooser
 * limited to a fixed set of package names. The jumpStop flag tells a move to ActWeightHistory
 * apart from leaving the screen: onStop exits the whole application unless a jump was flagged
 * first.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Activity;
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
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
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

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.Wt_View.Scale_Measure_DataDisplay;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * Activity whose lifecycle, share popup and pager setup all share the lists and flags below.
 */
public class ActWeightHistoryDialog extends Activity {
	ViewPager mViewPager;
	private PagerTitleStrip mPagerTitleStrip;
	/**
	 * Holds one inflated page per database row, each tagged with its scaleDataID; the mail
	 * listener reads the current page's tag from here.
	 */
	ArrayList views;
	/**
	 * Holds one empty string per page, so it always has the same size as views.
	 */
	ArrayList titles;
	/**
	 * Index of the page shown first. It is set to 0 only in onCreate, so a later resume keeps the
	 * old index unless a row matches again.
	 */
	private int selectindex;
	/**
	 * The "tag" extra, compared against scaleDataID plus ".0"; for example, a tag of "15.0"
	 * selects the row whose scaleDataID is "15".
	 */
	private String tagStr;
	/**
	 * Reassigned for every page built, so after initViewPager it refers to the note field of the
	 * last page.
	 */
	EditText ext_note;

	/**
	 * Closes the share popup without sharing anything.
	 */
	private View.OnClickListener share_cancleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	};

	private View.OnClickListener share_facebookClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	};
	/**
	 * Created in showDeleteuserDialag; the listeners call isShowing on it, and the cancel and mail
	 * buttons exist only inside that popup.
	 */
	PopupWindow pop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registering with ExitApplication lets its exit() call in onStop finish this activity
		// together with the others.
		ExitApplication.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the title bar setting
		// cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.actweighthistorydialog);
		// Kept for initViewPager, which runs on every resume and uses it to choose the starting
		// page.
		tagStr = getIntent().getStringExtra("tag");
		selectindex = 0;

		// These views are looked up again in initViewPager before use.
		mViewPager = (ViewPager) findViewById(R.id.dia_viewpager);
		mPagerTitleStrip = (PagerTitleStrip) findViewById(R.id.dia_pagertitle);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns to ActWeightHistory. jumpStop is set before startActivity so that the
		// onStop that follows does not exit the whole application.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(ActWeightHistoryDialog.this,
					ActWeightHistory.class);
			jumpStop = true;
			startActivity(intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	/**
	 * Set to true just before each move to ActWeightHistory; onStop reads it to decide whether to
	 * exit the app.
	 */
	private boolean jumpStop = false;

	@Override
	protected void onResume() {
		// Cleared on each resume, so only a jump requested after this resume prevents the exit in
		// onStop.
		jumpStop = false;
		super.onResume();
		// Fresh lists on every resume stop pages from an earlier resume from piling up when
		// initViewPager adds rows again.
		views = new ArrayList();
		titles = new ArrayList();
		initViewPager();

	}

	@Override
	protected void onStop() {

		// A stop without a flagged jump, such as leaving through the Home key, finishes this
		// activity and every activity registered with ExitApplication.
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	/**
	 * Builds the full-screen share popup from layout_menu_share, with a black backdrop at alpha 80
	 * out of 255. It wires only the cancel and share buttons, then shows it at the bottom of the
	 * activity's root layout.
	 */
	private void showDeleteuserDialag() {

		View contentView = getLayoutInflater().inflate(
				R.layout.layout_menu_share, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		contentView.setBackgroundColor(Color.BLACK);
		contentView.getBackground().setAlpha(80);

		pop = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		pop.setAnimationStyle(R.style.pop_anim_style);

		pop.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_menu_bg));

		Button btn_cancle = (Button) contentView.findViewById(R.id.share_cancel_bt);
		btn_cancle.setOnClickListener(share_cancleClickListener);

		Button share_bt = (Button) contentView.findViewById(R.id.share_bt);
		share_bt.setOnClickListener(share_mailClickListener);

		// The root layout serves as the anchor that supplies the window token for the popup.
		pop.showAtLocation((View) findViewById(R.id.actweightdia_activity_1),
				Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Does the same as the Back key: returns to the history screen with jumpStop set so the app is
	 * not exited.
	 */
	public void cancelClick(View v) {
		Intent intent = new Intent();
		intent.setClass(ActWeightHistoryDialog.this, ActWeightHistory.class);
		jumpStop = true;
		startActivity(intent);
		finish();
	}

	/**
	 * Shares the measurement on the current page. It reads that row from the database, turns it
	 * into a data object, then builds and sends the share through shareScaleResultTextByEmail.
	 */
	private View.OnClickListener share_mailClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// isUpdateCloud stays false while the database is open and goes back to true after
			// close; initViewPager follows the same pattern.
			AppsDeviceParameters.isUpdateCloud = false;
			DataBaseOperator db0 = new DataBaseOperator(ActWeightHistoryDialog.this);
			String tmpWhere = "";
			
			String[] allColumn = { "scaleMeasuerResultID", "bmi", "boneMass",
					"dci", "deviceID", "deviceType", "fatValue",
					"ihealthCloud", "muscleValue", "scaleDataID",
					"scaleMeasuerResultID", "scaleMeasureDate",
					"scaleMeasureNote", "scaleResultSource",
					"visceralFatLevels", "waterValue", "weightValue" };

			// The page's tag is the scaleDataID set in initViewPager, so the current pager index
			// leads straight to its row.
			String tag = (String) ((View) views.get(mViewPager.getCurrentItem())).getTag();
			// quotes are doubled so the value stays inside the SQL literal
			tmpWhere = "scaleDataID = '" + String.valueOf(tag).replace("'", "''") + "' ";
		    
			// moveToFirst followed by getString needs at least one row to match the tag.
			Cursor cur_single = db0.selectData("TB_ScaleMeasuerResult", allColumn, tmpWhere);
			String singleSizeLog = "cur_single.size" + cur_single.getCount();
			cur_single.moveToFirst();
			// Saved so that shareScaleResultTextByEmail puts only the matching entry into the text
			// body.
			dataID_id = cur_single.getString(cur_single.getColumnIndex("scaleDataID")) ;
			
			tmpWhere = "ihealthCloud = '" + String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''") + "' ";
			Cursor cur = db0.selectData("TB_ScaleMeasuerResult", allColumn, tmpWhere);
			String curSizeLog = "cur.size = " + cur.getCount();

			// The array is built from the single-row cursor, so it holds only the shared
			// measurement.
			Data_TB_ScaleMeasuerResult[] dataIN = getdataIN(cur_single);

			db0.close();
			AppsDeviceParameters.isUpdateCloud = true;

			// The recipients come from Method.getUserShareMail for the current user and are
			// attached as EXTRA_EMAIL to each target intent.
			shareScaleResultTextByEmail(Method.currentUser.getiHealthCloud(),
					dataIN, Method.getUserShareMail(Method.currentUser
							.getiHealthCloud(), ActWeightHistoryDialog.this));

			if (pop.isShowing()) {
				pop.dismiss();
			}

		}
	};
	/**
	 * scaleDataID of the row being shared; the mail listener sets it before
	 * shareScaleResultTextByEmail reads it.
	 */
	String dataID_id = "";
	private View.OnClickListener share_twitterClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	};

	/**
	 * Entry point for the share button; it only opens the popup.
	 */
	public void shareClick(View v) {

		showDeleteuserDialag();
	}

	/**
	 * Turns every cursor row, in cursor order, into a Data_TB_ScaleMeasuerResult and returns null
	 * for a null or empty cursor. The date is parsed with the pattern year-month-day
	 * hour:minute:second; if parsing fails, the date stays at the current time.
	 */
	public Data_TB_ScaleMeasuerResult[] getdataIN(Cursor scaleDataCursor) {

		Data_TB_ScaleMeasuerResult[] dataIN = null;
		if (scaleDataCursor != null && scaleDataCursor.getCount() > 0) {
			int data_count = scaleDataCursor.getCount();
			SimpleDateFormat format1 = null;
			// 循环从数据库中取得数据
			// 数据格式转换
			if (data_count > 0) {
				// The outer check already ensures data_count is above zero, so the array is always
				// created inside it.
				dataIN = new Data_TB_ScaleMeasuerResult[data_count];
			}
			String countLog = " 02 count = " + data_count;
			int dataCount = 0;
			// Rewinds the cursor no matter where the caller left it, so that every row is read.
			scaleDataCursor.moveToFirst();
			while (!scaleDataCursor.isAfterLast()) {

				Data_TB_ScaleMeasuerResult tmpData = new Data_TB_ScaleMeasuerResult();
				tmpData.setIhealthCloud(scaleDataCursor.getString(scaleDataCursor
						.getColumnIndex("ihealthCloud")));
				tmpData.setBoneMass(scaleDataCursor.getString(scaleDataCursor
						.getColumnIndex("boneMass")));
				tmpData.setDci(scaleDataCursor.getFloat(scaleDataCursor
						.getColumnIndex("dci")));
				tmpData.setDeviceID(scaleDataCursor.getString(scaleDataCursor
						.getColumnIndex("deviceID")));
				tmpData.setDeviceType(scaleDataCursor.getString(scaleDataCursor
						.getColumnIndex("deviceType")));
				tmpData.setFatValue(scaleDataCursor.getFloat(scaleDataCursor
						.getColumnIndex("fatValue")));
				tmpData.setMuscleValue(scaleDataCursor.getString(scaleDataCursor
						.getColumnIndex("muscleValue")));
				tmpData.setScaleDataID(scaleDataCursor.getString(scaleDataCursor
						.getColumnIndex("scaleDataID")));

				tmpData.setScaleResultSource(scaleDataCursor
						.getInt(scaleDataCursor
								.getColumnIndex("scaleResultSource")));
				// 对数据的处理
				format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date1 = new Date();
				try {
					date1 = format1.parse(new StringBuilder(String.valueOf(scaleDataCursor
							.getString(scaleDataCursor
									.getColumnIndex("scaleMeasureDate"))))
							.toString());
				} catch (Exception e) {
				}

				tmpData.setScaleMeasureDate(date1);

				tmpData.setWeightValue(scaleDataCursor
						.getString(scaleDataCursor.getColumnIndex("weightValue")));
				tmpData.setBmi(scaleDataCursor.getFloat(scaleDataCursor
						.getColumnIndex("bmi")));
				tmpData.setWaterValue(scaleDataCursor.getFloat(scaleDataCursor
						.getColumnIndex("waterValue")));
				tmpData.setScaleMeasureNote(scaleDataCursor
						.getString(scaleDataCursor
								.getColumnIndex("scaleMeasureNote")));
				tmpData.setVisceralFatLevels(scaleDataCursor
						.getInt(scaleDataCursor
								.getColumnIndex("visceralFatLevels")));

				// dataCount follows the cursor position and stops at getCount, which is the length
				// of the array.
				dataIN[dataCount] = tmpData;
				dataCount++;

				scaleDataCursor.moveToNext();
			}
		}

		return dataIN;

	}

	/**
	 * Builds a plain-text summary and a CSV file from dataIN, writes the CSV under an ihealth
	 * folder, and offers both to apps chosen by package name. The loop runs only for i = 0, so
	 * only dataIN[0] is used.
	 */
	public void shareScaleResultTextByEmail(String uid_email, Data_TB_ScaleMeasuerResult[] dataIN, String[] eMail) {

		String csvString = "";
		String shareTextBody = "";

		// An empty array returns before any file is written or chooser is shown.
		if (dataIN.length == 0) {
			return;
		}

		shareTextBody = uid_email + "\n";

		// The header joins Date and Time with "&" and separates the other columns with commas;
		// like each data row, it ends with a trailing comma.
		csvString = csvString + getString(R.string.Date) + "&"
				+ getString(R.string.Time) + "," + getString(R.string.user_userinfo_userWeight) + ","
				+ getString(R.string.BodyFat) + "," + getString(R.string.DCI) + ","
				+ getString(R.string.Bone_Mass) + "," + getString(R.string.VFR) + ","
				+ getString(R.string.Muscle_Mass) + "," + getString(R.string.Body_Water) + ","
				+ getString(R.string.share_note) + "," + "\n";

		for (int i = 0; i <= 0; i++) {

			String dataLog = "dataIN:" + dataIN.length + " i:" + i
					+ " datatime:" + dataIN[i].getScaleMeasureDate();
			// 用户显示 时间
			TestDate dateTool = new TestDate();
			String dateDis = dateTool.getDatestrSimple(dataIN[i]
					.getScaleMeasureDate());
			String tempDate = "";
			tempDate = Method.getDefaultTimerStr(ActWeightHistoryDialog.this, dateDis, 3);

			String tempstr = "";
			tempstr = Method.weightConvert2(dataIN[i].getWeightValue(),
					Method.currentUser.getWeightUnit_int());

			float tempf = dataIN[i].getFatValue();
			float tempDciF = dataIN[i].getDci();

			String tempBone = Method.weightConvert2(dataIN[i].getBoneMass(),
					Method.currentUser.getWeightUnit_int());

			int tempVFR = dataIN[i].getVisceralFatLevels();

			String tempMuscle = Method.weightConvert2(dataIN[i].getMuscleValue(), Method.currentUser.getWeightUnit_int());

			float tempWater = dataIN[i].getWaterValue();

			String noteStr = dataIN[i].getScaleMeasureNote();

			// Unit code 0 maps to st, 1 to lb(s) and 2 to kg(s); any other code keeps the kg(s)
			// default.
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
			String tmpID = i + " = " + dataIN[i].getScaleDataID();
			// Only the entry whose id matches dataID_id goes into the text body; the CSV row is
			// added either way.
			if (dataID_id.equals(dataIN[i].getScaleDataID())) {

				shareTextBody = shareTextBody
						+ getString(R.string.share_date_time) + tempDate + "\n"
						+ getString(R.string.user_userinfo_userWeight) + ": " + tempstr + " " + unitStr
						+ "\n" + getString(R.string.BodyFat) + ": " + tempf + " %" + "\n"
						+ getString(R.string.DCI) + ": " + tempDciF + "\n" + getString(R.string.Bone_Mass) + ": "
						+ tempBone + " " + unitStr + "\n" + getString(R.string.VFR) + ": "
						+ tempVFR + "\n" + getString(R.string.Muscle_Mass) + ": " + tempMuscle
						+ " " + unitStr + "\n" + getString(R.string.Body_Water) + ": "
						+ tempWater + " %" + "\n" + getString(R.string.share_note) + " " + noteStr
						+ "\n" + "\n";
			}
			// The fields follow the same order as the header: time, weight, fat, DCI, bone, VFR,
			// muscle, water and note.
			csvString = csvString
					+ Method.getDefaultTimerStr(
							ActWeightHistoryDialog.this,
							dateTool.getDatestrSimple(dataIN[i]
									.getScaleMeasureDate()), 3)
					+ ","
					+ tempstr
					+ " "
					+ unitStr
					+ ","
					+ dataIN[i].getFatValue()
					+ " %,"
					+ dataIN[i].getDci()
					+ " ,"
					+ tempBone
					+ " "
					+ unitStr
					+ ","
					+ dataIN[i].getVisceralFatLevels()
					+ " ,"
					+ tempMuscle
					+ " "
					+ unitStr
					+ ","
					+ dataIN[i].getWaterValue()
					+ " %,"
					+ noteStr
					+ ","
					+ "\n";

		}

		File scaleResultFile;

		// The file path is <SD path or files dir>/ihealth/<uid>.csv; for example, a uid of "abc"
		// gives .../ihealth/abc.csv.
		String path = "/ihealth/";

		if (Method.isSdcardExit()) {
			scaleResultFile = new File(Method.getSDPath() + path
					+ uid_email + ".csv");
			// From here on, path has no ".csv" and is used only in the log string.
			path = Method.getSDPath() + path + uid_email;
		} else {

			path = getFilesDir() + path + uid_email;
			scaleResultFile = new File(path + ".csv");
		}
		
		String isSdLog = "isSd = " + (Method.isSdcardExit() ? "true" : "false");
		String pathLog = "path = " + path;
		try {
			// false opens the file for overwrite, so each share replaces the previous CSV for that
			// user. Write errors are only printed, and sharing goes on.
			OutputStreamWriter ows1 = new OutputStreamWriter(
					new FileOutputStream(scaleResultFile, false), "UTF-8");
			ows1.write(csvString);
			ows1.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Intent dataImport = new Intent();
		dataImport.setAction(Intent.ACTION_SEND);

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		PackageManager packageManager = getPackageManager();
		// If no app handles a text/plain ACTION_SEND, the method returns without any message.
		List<ResolveInfo> activities = packageManager.queryIntentActivities(shareIntent, 0);

		if (activities.isEmpty()) {
			return;
		}
		List<Intent> target = new ArrayList<Intent>();
		// Each app gets its own intent. A package name containing "WBlog" or "mm" gets only the
		// text; all other packages also get the CSV file as EXTRA_STREAM.
		for (ResolveInfo app : activities) {

			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			ActivityInfo activity = app.activityInfo;

			if (activity.packageName.contains("WBlog")
					|| activity.packageName.contains("mm")) // 微博精简显示
			{

				shareIntent.putExtra(Intent.EXTRA_TEXT, shareTextBody);

			} else {
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareTextBody);
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(scaleResultFile));
			}
			String packageName = activity.packageName;

			// Only this fixed list of package names becomes a target, and setPackage sends each
			// intent straight to that app.
			if ((activity.packageName).equals("com.tencent.WBlog")
					|| (activity.packageName)
							.equals("com.facebook.katana")
					|| (activity.packageName).equals("com.android.email") // 默认邮件
																			// HTC邮件
																			// 谷歌邮件
					|| (activity.packageName).equals("com.htc.android.mail")
					|| (activity.packageName).equals("com.google.android.gm")
					|| (activity.packageName).equals("com.twitter.android")
					|| activity.packageName.equals("com.tencent.mm") // 微信
			) {

				shareIntent.setPackage(activity.packageName);
				target.add(shareIntent);
				// This is added after the intent is put into target, yet it still applies, because
				// the list holds the same intent object.
				shareIntent.putExtra(Intent.EXTRA_EMAIL, eMail);
			}

		}
		Intent chooserIntent = null;
		// If none of the listed apps is installed, a toast is shown and nothing is shared.
		if (target.size() == 0) {
			Toast.makeText(this,
					"Can't find share component to share", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The first target becomes the chooser's main intent and the rest go in as
			// EXTRA_INITIAL_INTENTS. With three matches, for example, one is the base and two are
			// extra entries.
			chooserIntent = Intent.createChooser(target.remove(0),
					getResources().getString(R.string.select_appptoshare));
		}

		if (chooserIntent == null) {
			return;
		}
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, target.toArray(new Parcelable[] {}));
		try {
			startActivity(chooserIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "Can't find share component to share",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Queries the current user's rows by date, inflates one scale_measure_display page per row,
	 * and fills it with time, weight, BMI, fat, lean mass, bone, VFR, muscle, water and note. It
	 * then attaches the adapter and page listener and jumps to selectindex.
	 */
	public void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.dia_viewpager);
		mPagerTitleStrip = (PagerTitleStrip) findViewById(R.id.dia_pagertitle);

		AppsDeviceParameters.isUpdateCloud=false;
        DataBaseOperator db0 = new DataBaseOperator(this);
        String[] allColumn={"scaleMeasuerResultID",
				"bmi",
				"boneMass",
				"dci",
				"deviceID",
				"deviceType",
				"fatValue",
				"ihealthCloud",
				"muscleValue",
				"scaleDataID",
				"scaleMeasuerResultID",
				"scaleMeasureDate",
				"scaleMeasureNote",
				"scaleResultSource",
				"visceralFatLevels",
				"waterValue",
				"weightValue"};
		// quotes are doubled so the value stays inside the SQL literal
		Cursor cur=db0.selectData("TB_ScaleMeasuerResult", allColumn, "ihealthCloud = '"+String.valueOf(Method.currentUser.getiHealthCloud()).replace("'", "''")+"' order by scaleMeasureDate",Boolean.valueOf(true));			
        View weightDevice = null;
		
		// "no" marks that there is no pending shared id; any other value makes the matching row
		// the starting page.
		boolean jum_sharejump=false;	
		if(!AppsDeviceParameters.share_dataid.equals("no"))
		{			
			jum_sharejump=true;
		}

		if (cur != null) {

			LayoutInflater mInflater = LayoutInflater.from(this);
			String history_result_time="history_result_time 1111="+System.currentTimeMillis() / 1000L;
			
			cur.moveToFirst();
			int curcun=0;
			while (!cur.isAfterLast()) {
				weightDevice = mInflater.inflate(R.layout.scale_measure_display, null);
				Scale_Measure_DataDisplay weightDataDisplay = (Scale_Measure_DataDisplay) weightDevice.findViewById(R.id.dataDisplay);		
				String tagSrt = "tagStr"+curcun + " = " +  cur.getString(cur.getColumnIndex("scaleDataID")) + ".0";
				String date_dia = "date"+curcun + " = " + cur.getString(cur.getColumnIndex("scaleMeasureDate"));
				
				if (jum_sharejump) {
					if(AppsDeviceParameters.share_dataid.equals(cur.getString(cur.getColumnIndex("scaleDataID"))))
					{
						selectindex = curcun;
						// Resetting to "no" uses up the shared id once, so later resumes fall back
						// to tagStr.
						AppsDeviceParameters.share_dataid="no";
					}
					
				}
				else if (tagStr.equals(cur.getString(cur.getColumnIndex("scaleDataID"))+".0")) {
					selectindex = curcun;
				}
				
				
				// The tag is read back by the mail listener to find this page's row.
				weightDevice.setTag(cur.getString(cur.getColumnIndex("scaleDataID")));
				String timeDis = Method.getDefaultTimerStr(this, cur.getString(cur.getColumnIndex("scaleMeasureDate")), 3);
				weightDataDisplay.setTime(timeDis);
				weightDataDisplay.setWeightUnit(Method.currentUser.getWeightUnit_String());
				int userWeightUnitINT = Method.getWeight_IntForWeight_String(Method.currentUser.getWeightUnit_String());
				String weightStr = cur.getString(cur.getColumnIndex("weightValue"));
				weightDataDisplay.setWeightVal(Method.weightConvert2(weightStr,userWeightUnitINT));
				weightDataDisplay.setBmiVal(Method.floatFormat(cur.getFloat(cur.getColumnIndex("bmi")), 1));
				weightDataDisplay.setBodyfatVal(Method.floatFormat(cur.getFloat(cur.getColumnIndex("fatValue")), 1)+"");				
				// Lean mass is weight × (1 − fat/100), rounded to one decimal, from the stored
				// weight before unit conversion. For example, "70" with a fat value of 20.0 gives
				// round(70 × 0.8 × 10) / 10 = 56.0, which is then converted to the user's unit.
				float bodyfat_tmp = Method.floatFormat(cur.getFloat(cur.getColumnIndex("fatValue")), 1) / 100; // Body Fat
				float leanmass_tmp = Math.round(Float.parseFloat(weightStr) * (1 - bodyfat_tmp) * 10) / 10.0F;
				// A fat value of zero shows an empty lean-mass field instead of the full weight.
				if (bodyfat_tmp == 0) {
					weightDataDisplay.setLeanMassVal("", Method.currentUser.getWeightUnit_String());
				}
				else {
					weightDataDisplay.setLeanMassVal(Method.weightConvert2(leanmass_tmp + "",userWeightUnitINT), Method.currentUser.getWeightUnit_String());
				}
				weightDataDisplay.setBoneMassval(Method.weightConvert2(cur.getString(cur.getColumnIndex("boneMass")),userWeightUnitINT),Method.currentUser.getWeightUnit_String());
				weightDataDisplay.setVfrVal(cur.getInt(cur.getColumnIndex("visceralFatLevels")) + "");
				weightDataDisplay.setMuscleMassVal(Method.weightConvert2(cur.getString(cur.getColumnIndex("muscleValue")), userWeightUnitINT),Method.currentUser.getWeightUnit_String());
				weightDataDisplay.setBodyWaterVal(Method.floatFormat(cur.getFloat(cur.getColumnIndex("waterValue")), 1)+"");

				float weight_f = 0;
				String logA = cur.getString(cur.getColumnIndex("weightValue"));
				if (Method.currentUser.getWeightUnit_int() == 0) {
					weight_f = Float.parseFloat(Method.weightConvert2(logA, 1));
				} else {
					weight_f = Float.parseFloat(Method.weightConvert2(logA, Method.currentUser.getWeightUnit_int()));
				}

				ext_note = (EditText) weightDevice.findViewById(R.id.scale_Measure_display_note);
				ext_note.setText(cur.getString(cur.getColumnIndex("scaleMeasureNote")));
				// Each page's note field gets its own watcher, built with this activity.
				ext_note.addTextChangedListener(new ActWeightHistoryDialogNoteTextWatcher(this));
				views.add(weightDevice);
				titles.add("");
				
				cur.moveToNext();
				curcun++;
			}
			history_result_time="history_result_time 222="+System.currentTimeMillis() / 1000L;
		}
		else
		{
			LayoutInflater lf = LayoutInflater.from(this);
			View v1 = lf.inflate(R.layout.scale_measure_display, null);
			View v2 = lf.inflate(R.layout.scale_measure_display, null);
			View v3 = lf.inflate(R.layout.scale_measure_display, null);
			views = new ArrayList<View>();
			views.add(v1);
			views.add(v2);
			views.add(v3);
			titles = new ArrayList();
			titles.add("");
			titles.add("");
			titles.add("");
			
		}
		
		// Closed only after every row is read, then isUpdateCloud is turned back on.
		db0.close();
		AppsDeviceParameters.isUpdateCloud=true;
		// The adapter is created after views and titles are filled, and setCurrentItem comes after
		// setAdapter, so the index refers to existing pages.
		ActWeightHistoryDialogPagerAdapter pagerAdapter = new ActWeightHistoryDialogPagerAdapter(this);
		
		
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		
		mViewPager.setCurrentItem(selectindex);
	}

/**
 * 一个ViewPager页面变化的监听器
 */
	static class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {

		final ActWeightHistoryDialog dialog;

		GuidePageChangeListener(ActWeightHistoryDialog actweighthistorydialog) {
			dialog = actweighthistorydialog;
		}

		@Override
		public void onPageScrollStateChanged(int i) {
			System.out.println("--------");
		}

		@Override
		public void onPageScrolled(int i, float f, int j) {  	
		}

		@Override
		public void onPageSelected(int i) {
		}

	}
}
