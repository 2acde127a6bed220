/*
 * Shows the current user's stored scale measurements as swipeable pages, one per database row, and
 * lets the user delete, annotate, share, open trends or start a new measurement from the page on
 * screen. initViewPager queries the rows in date order, inflates one page per row tagged with its
 * scaleDataID, and picks the starting page from a pending shared ID, the "dataId" intent extra, or
 * the newest row. The static views and titles lists hold the built pages and are emptied and
 * refilled on each rebuild. The jumpStop flag separates navigation started here, which sets it
 * before leaving, from the app being sent to the background, which makes onStop finish and exit
 * the whole application.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.ActivityGroup;
import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.Wt_View.Scale_Measure_DataDisplay_HS3;
import brivaza.androidnin.Menu.Wt_View.Scale_Measure_WatchFace;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class Measure_Scale_Result_HS3 extends ActivityGroup {
	ViewPager mViewPager;
	private PagerTitleStrip mPagerTitleStrip;
	TextView etxt_noData;
	Button bt_share;
	AlertDialog.Builder builder;
	EditText ext_note;

	PopupWindow pop;
	/**
	 * Static, so the list outlives a single instance; onCreate and onResume assign fresh lists and
	 * initViewPager clears them, so after a rebuild every entry is a page from the latest query,
	 * in date order.
	 */
	static ArrayList<View> views;
	static ArrayList<String> titles;
	private String dataId;
	private DeviceManager deviceManager;
	/**
	 * Set by onCreate and cleared by onResume, so the onResume that directly follows onCreate
	 * skips a second rebuild, while every later resume rebuilds the pages from the database.
	 */
	private static boolean firstOnCreate = false;
	/**
	 * Kept across rebuilds: a later rebuild that finds no matching ID reuses this index unless it
	 * is 0, e.g. index 2 stays 2 after a refresh with five rows and no match.
	 */
	private int viewPagerCurrentItemIndex = 0;

	private OnClickListener share_cancleClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (pop.isShowing()) pop.dismiss();
		}
	};
	private OnClickListener share_facebookClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (pop.isShowing()) pop.dismiss();
		}
	};
	/**
	 * Compared with each record in shareScaleResultTextByEmail; only the record whose scaleDataID
	 * equals it is written into the readable share text, while every record goes into the CSV.
	 */
	String dataID_id = "";
	private OnClickListener share_mailClickListener = new MeasureScaleResultHS3ShareMailListener(this);
	private OnClickListener share_twitterClickListener = new MeasureScaleResultHS3ShareTwitterListener(this);

	/**
	 * Marks the record on screen as deleted rather than removing the row: the row matching the
	 * page's scaleDataID tag gets changeType 2 and a fresh TS value, then the pager is rebuilt
	 * from the database.
	 */
	final void deleteDealWith() {
		// 删除数据
		// 更改数据，将`changeType`改为2
		if (views != null && views.size() > 0) {
			String current_dataID = (String) ((View) views.get(mViewPager.getCurrentItem())).getTag();
			// isUpdateCloud is held false while the database is open and set back to true after
			// close; initViewPager brackets its query the same way.
			AppsDeviceParameters.isUpdateCloud = false;
			DataBaseOperator db = new DataBaseOperator(this);
			db.updateData("TB_ScaleMeasuerResult", "scaleDataID = '" + current_dataID + "' ",
					"changeType = 2 ,TS = '" + Method.getTS() + "'");
			db.close();
			AppsDeviceParameters.isUpdateCloud = true;
			initViewPager();
		}
	}

	/**
	 * Builds and shows a two-button confirmation; both button handlers are separate listener
	 * classes that receive this activity.
	 */
	private void deleteDialog() {
		builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.delete_dialog));
		builder.setPositiveButton(
				getResources().getString(R.string.scalemeasure_timeoutPrompt_Button1Text),
				new MeasureScaleResultHS3DeleteConfirmListener(this));
		builder.setNegativeButton(
				getResources().getString(R.string.scalemeasure_timeoutPrompt_Button2Text),
				new MeasureScaleResultHS3DeleteCancelListener(this));
		builder.create().show();
	}

	/**
	 * Shows a full-screen popup on a black background at alpha 80 of 255, anchored at the bottom
	 * relative to the share button; only the cancel and share buttons get handlers, the share one
	 * using the mail listener.
	 */
	final void showScaleDataShareDialag() {
		LayoutInflater mLayoutInflater = getLayoutInflater();
		View popview = mLayoutInflater.inflate(R.layout.layout_menu_share, null);
		popview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		popview.setBackgroundColor(Color.BLACK);
		popview.getBackground().setAlpha(80);
		// Assigned to the pop field that share_cancleClickListener dismisses, so the cancel
		// handler relies on this method having run first.
		pop = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_menu_bg));
		Button bt_cancle = (Button) popview.findViewById(R.id.share_cancel_bt);
		bt_cancle.setOnClickListener(share_cancleClickListener);
		Button bt_mail = (Button) popview.findViewById(R.id.share_bt);
		bt_mail.setOnClickListener(share_mailClickListener);
		pop.showAtLocation((View) findViewById(R.id.scale_measure_share), Gravity.BOTTOM, 0, 0);
	}

	public void deleteClick(View view) {
		deleteDialog();
	}

	/**
	 * Copies each cursor row into a result object in cursor order and returns an array sized to
	 * the cursor's count; a null cursor or one with no rows yields null. The cursor is left after
	 * its last row and is not closed here.
	 */
	public Data_TB_ScaleMeasuerResult[] getdataIN(Cursor cursor) {
		Data_TB_ScaleMeasuerResult[] dataIN = null;
		if (cursor != null && cursor.getCount() > 0) {
			int step = 0;
			int count = cursor.getCount();
			if (count > 0) {
				dataIN = new Data_TB_ScaleMeasuerResult[count];
			}
			String temp = " 02 count = " + count;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Data_TB_ScaleMeasuerResult scaleMeasuerResult = new Data_TB_ScaleMeasuerResult();
				scaleMeasuerResult.setIhealthCloud(cursor.getString(cursor.getColumnIndex("ihealthCloud")));
				scaleMeasuerResult.setBoneMass(cursor.getString(cursor.getColumnIndex("boneMass")));
				scaleMeasuerResult.setDci(cursor.getFloat(cursor.getColumnIndex("dci")));
				scaleMeasuerResult.setDeviceID(cursor.getString(cursor.getColumnIndex("deviceID")));
				scaleMeasuerResult.setDeviceType(cursor.getString(cursor.getColumnIndex("deviceType")));
				scaleMeasuerResult.setFatValue(cursor.getFloat(cursor.getColumnIndex("fatValue")));
				scaleMeasuerResult.setMuscleValue(cursor.getString(cursor.getColumnIndex("muscleValue")));
				scaleMeasuerResult.setScaleDataID(cursor.getString(cursor.getColumnIndex("scaleDataID")));
				scaleMeasuerResult.setScaleResultSource(cursor.getInt(cursor.getColumnIndex("scaleResultSource")));

				// A date that fails to parse against yyyy-MM-dd HH:mm:ss leaves temp_time at the
				// current time, so the record is kept, dated now, and the stack trace is printed.
				// For example a null column becomes the string "null" through the + "" and takes
				// this path.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date temp_time = new Date();
				try {
					temp_time = df.parse(cursor.getString(cursor.getColumnIndex("scaleMeasureDate")) + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				scaleMeasuerResult.setScaleMeasureDate(temp_time);
				scaleMeasuerResult.setWeightValue(cursor.getString(cursor.getColumnIndex("weightValue")));
				scaleMeasuerResult.setBmi(cursor.getFloat(cursor.getColumnIndex("bmi")));
				scaleMeasuerResult.setWaterValue(cursor.getFloat(cursor.getColumnIndex("waterValue")));
				scaleMeasuerResult.setScaleMeasureNote(cursor.getString(cursor.getColumnIndex("scaleMeasureNote")));
				scaleMeasuerResult.setVisceralFatLevels(cursor.getInt(cursor.getColumnIndex("visceralFatLevels")));
				dataIN[step++] = scaleMeasuerResult;
				cursor.moveToNext();
			}
		}
		return dataIN;
	}

	/**
	 * Each call clears views and titles before filling them, so calling it again replaces the
	 * pages instead of appending, then attaches a new adapter and page listener and moves to the
	 * chosen page.
	 */
	public void initViewPager() {
		int step = 0;
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mPagerTitleStrip = (PagerTitleStrip) findViewById(R.id.pagertitle);
		views.clear();
		titles.clear();
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator db = new DataBaseOperator(this);
		// Only the current user's rows, ordered by scaleMeasureDate ascending, so the last page is
		// the newest measurement.
		Cursor c_ScaleMeasureResult = db.selectData("TB_ScaleMeasuerResult", new String[]{"scaleMeasuerResultID", "bmi", "boneMass", "dci", "deviceID", "deviceType", 
				"fatValue", "ihealthCloud", "muscleValue", "scaleDataID", "scaleMeasureDate", "scaleMeasureNote", "scaleResultSource",
				"visceralFatLevels", "waterValue", "weightValue"}, "ihealthCloud = '"
					+ Method.replace(Method.currentUser.getiHealthCloud()) + "' order by scaleMeasureDate", true);

		// share_dataid holds "no" when no shared record is pending; any other value is taken as a
		// scaleDataID to open.
		boolean isShareData = false;
		if (AppsDeviceParameters.share_dataid.equals("no")) {
			isShareData = false;
		} else {
			isShareData = true;
		}

		if (c_ScaleMeasureResult != null && c_ScaleMeasureResult.getCount() > 0) {
			etxt_noData.setVisibility(View.GONE);
			LayoutInflater inflater = LayoutInflater.from(Measure_Scale_Result_HS3.this);
			View getViewEntity;
			boolean matched = false;
			c_ScaleMeasureResult.moveToFirst();
			while (!c_ScaleMeasureResult.isAfterLast()) {
				getViewEntity = inflater.inflate(R.layout.scale_measure_display_hs3, null);
				Scale_Measure_DataDisplay_HS3 dataDisplay = (Scale_Measure_DataDisplay_HS3) getViewEntity
						.findViewById(R.id.dataDisplay);
				// A pending shared ID takes precedence over the intent's dataId; once matched it
				// is reset to "no", so later rebuilds fall back to dataId.
				if (isShareData) {
					if (AppsDeviceParameters.share_dataid.equals(c_ScaleMeasureResult.getString(c_ScaleMeasureResult.getColumnIndex("scaleDataID")))) {
						viewPagerCurrentItemIndex = step;
						matched = true;
						AppsDeviceParameters.share_dataid = "no";
					}
				} else {
					if (dataId.equals(c_ScaleMeasureResult.getString(c_ScaleMeasureResult.getColumnIndex("scaleDataID")))) {
						String log = "|" + c_ScaleMeasureResult.getString(c_ScaleMeasureResult.getColumnIndex("scaleDataID")) + "|";
						log = "|" + dataId + "|";
						viewPagerCurrentItemIndex = step;
						matched = true;
					}
				}
				// The tag is the only link from a page back to its row; deleteDealWith and
				// trendsClick read it to find the record on screen.
				getViewEntity.setTag(c_ScaleMeasureResult.getString(c_ScaleMeasureResult.getColumnIndex("scaleDataID")));
				dataDisplay.setTime(Method.getDefaultTimerStr(Measure_Scale_Result_HS3.this, c_ScaleMeasureResult.getString(c_ScaleMeasureResult
						.getColumnIndex("scaleMeasureDate")), 3));
				dataDisplay.setWeightUnit(Method.currentUser.getWeightUnit_String());
				// The text shows the weight converted into the user's chosen unit, and the BMI is
				// formatted to one decimal.
				int val = Method.getWeight_IntForWeight_String(Method.currentUser.getWeightUnit_String());
				dataDisplay.setWeightVal(Method.weightConvert3(c_ScaleMeasureResult.getString(c_ScaleMeasureResult.getColumnIndex("weightValue")), val));
				dataDisplay.setBmiVal(Method.floatFormat(c_ScaleMeasureResult.getFloat(c_ScaleMeasureResult.getColumnIndex("bmi")), 1));

				Scale_Measure_WatchFace view3D = (Scale_Measure_WatchFace) getViewEntity.findViewById(R.id.watchFaceView);

				String weight_ = c_ScaleMeasureResult.getString(c_ScaleMeasureResult.getColumnIndex("weightValue"));
				// Unit 0 feeds the dial the value converted with unit 1, while other units use
				// their own code; e.g. with unit 0 and weight "70" the dial gets
				// weightConvert2("70", 1).
				if (Method.currentUser.getWeightUnit_int() == 0) {
					view3D.setValue(Float.parseFloat(Method.weightConvert2(weight_, 1)));
				} else
					view3D.setValue(Float.parseFloat(Method.weightConvert2(weight_, Method.currentUser.getWeightUnit_int())));

				// ext_note is reassigned on every pass, so after the loop it refers to the last
				// page's note field; each page's field gets its own watcher.
				ext_note = (EditText) getViewEntity.findViewById(R.id.scale_Measure_display_note);
				ext_note.setText(c_ScaleMeasureResult.getString(c_ScaleMeasureResult.getColumnIndex("scaleMeasureNote")));
				ext_note.addTextChangedListener(new MeasureScaleResultHS3NoteTextWatcher(this));
				views.add(getViewEntity);
				// One empty title per page keeps titles the same length as views.
				titles.add("");
				c_ScaleMeasureResult.moveToNext();
				step++;
			}
			// With no match and index 0 the newest page is shown: four rows leave step at 4, so
			// the index becomes 3. A nonzero index from an earlier build is kept even without a
			// match.
			if (!matched && viewPagerCurrentItemIndex == 0) {
				viewPagerCurrentItemIndex = step - 1;
			}
		} else {
			etxt_noData.setVisibility(View.VISIBLE);
		}
		db.close();
		// Restored only after the cursor's database is closed, matching the bracket used in
		// deleteDealWith.
		AppsDeviceParameters.isUpdateCloud = true;
		MeasureScaleResultHS3PagerAdapter pagerAdapter = new MeasureScaleResultHS3PagerAdapter(this);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		mViewPager.setCurrentItem(viewPagerCurrentItemIndex);
	}

	public void manualInput(View view) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// Must come before setContentView; requesting a window feature after the content is set
		// fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dataId = getIntent().getStringExtra("dataId");
		firstOnCreate = true;
		setContentView(R.layout.scale_measure_hs3);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mPagerTitleStrip = (PagerTitleStrip) findViewById(R.id.pagertitle);
		etxt_noData = (TextView) findViewById(R.id.nodata);
		// The lists must exist before initViewPager, which clears them on entry.
		views = new ArrayList();
		titles = new ArrayList();
		initViewPager();

		// deviceManager is first set here and is needed by testClick to count connected scales.
		deviceManager = DeviceManager.getInstance();
		bt_share = (Button) findViewById(R.id.scale_measure_share);
		bt_share.setOnClickListener(new MeasureScaleResultHS3ShareButtonListener(this));
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Setting jumpStop before finishing keeps the following onStop from exiting the whole
        // application.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	jumpStop = true;
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Rebuilds only on resumes after the first, since onCreate has already built the pages.
		String log = "result firstOnCreate = " + (firstOnCreate?"true":"false");
		if(!firstOnCreate){
			views = new ArrayList();
			titles = new ArrayList();
			initViewPager();
		}
		firstOnCreate = false;
		// Cleared on every resume, so only a navigation started after this point counts as a jump
		// when onStop runs.
		jumpStop = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		// 非跳转引起的切换到后台时，退出应用
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
		
	}
	private boolean jumpStop = false;
	/**
	 * Sets jumpStop so that leaving for home does not exit the app, then plays the slide-back
	 * animation.
	 */
	public void returnHomeClick(View view) {
		jumpStop = true;
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * Writes every record to filename.csv, builds readable text for the record matching dataID_id,
	 * then offers the text, plus the file for most apps, through a chooser limited to a fixed list
	 * of packages. An empty array returns before anything is written.
	 */
	public void shareScaleResultTextByEmail(String filename, Data_TB_ScaleMeasuerResult[] dataIN, String[] emails) {
		if(dataIN.length == 0)
			return;
		String csvText = new String();
		String shareText = new String();
		shareText = filename + "\n";
		csvText = getString(R.string.Date) + "&" + getString(R.string.Time) + "," 
				+ getString(R.string.user_userinfo_userWeight) + "," + getString(R.string.BodyFat) +","+ getString(R.string.DCI) + "," 
				+ getString(R.string.Bone_Mass) + ","+ getString(R.string.VFR) + "," 
				+ getString(R.string.Muscle_Mass)  + "," +getString(R.string.Body_Water) + "," 
				+ getString(R.string.share_note) + "," + "\n";
		for(int i = 0; i < dataIN.length; i++) {
	    	String temp = "dataIN:" + dataIN.length + " i:" + i + " datatime:" + dataIN[i].getScaleMeasureDate();
	    	TestDate tempDate = new TestDate();
	    	String datatime = Method.getDefaultTimerStr(this, tempDate.getDatestrSimple(dataIN[i].getScaleMeasureDate()), 3);
	    	String weight = Method.weightConvert3(dataIN[i].getWeightValue(), Method.currentUser.getWeightUnit_int());
	    	float fat = dataIN[i].getFatValue();
	    	float dci = dataIN[i].getDci();
	    	String boneMass = Method.weightConvert3(dataIN[i].getBoneMass(), Method.currentUser.getWeightUnit_int());
	    	int vfr = dataIN[i].getVisceralFatLevels();
	    	String muscleMass = Method.weightConvert3(dataIN[i].getMuscleValue(), Method.currentUser.getWeightUnit_int());
	    	float bodyWater = dataIN[i].getWaterValue();
	    	String bodyNote = dataIN[i].getScaleMeasureNote();

	    	// Unit 0 maps to st, 1 to lb(s), 2 to kg(s); any other value keeps the kg(s) default.
	    	String weight_Unit = "kg(s)";
	    	switch (Method.currentUser.getWeightUnit_int()) {
			case 0:
				weight_Unit = "st";
				break;
			case 1:
				weight_Unit = "lb(s)";
				break;
			case 2:
				weight_Unit = "kg(s)";
				break;
			default:
				break;
			}

    		String log = "dataID_id = " + dataID_id;
    		log = i + " = " + dataIN[i].getScaleDataID();
    		
	    	// Only the matching record is added to the readable text; with no match it holds just
	    	// the file name line.
	    	if(dataID_id.equals(dataIN[i].getScaleDataID())) {
				shareText = shareText
						+ getString(R.string.share_date_time) + datatime + "\n"
						+ getString(R.string.user_userinfo_userWeight) + ": " + weight + " " + weight_Unit + "\n" 
						+ getString(R.string.BodyFat) + ": " + fat + " %" + "\n" 
						+ getString(R.string.DCI) + ": " + dci + "\n"
						+ getString(R.string.Bone_Mass) + ": " + boneMass + " " + weight_Unit + "\n" 
						+ getString(R.string.VFR) + ": " + vfr + "\n" 
						+ getString(R.string.Muscle_Mass) + ": " + muscleMass + " " + weight_Unit + "\n"
						+ getString(R.string.Body_Water) + ": " + bodyWater + " %" + "\n"
						+ getString(R.string.share_note) + " " + bodyNote + "\n\n";
	    	}
			// Each CSV row ends with a trailing comma, as the header does, so the columns line up
			// with the header.
			csvText = csvText
					+ Method.getDefaultTimerStr(this, tempDate.getDatestrSimple(dataIN[i].getScaleMeasureDate()), 3) + "," + weight + " " + weight_Unit + ","
					+ dataIN[i].getFatValue() + " %" + ","
					+ dataIN[i].getDci() + " ," 
					+ boneMass + " " + weight_Unit+ ","
					+ dataIN[i].getVisceralFatLevels() + " ,"
					+ muscleMass + " " + weight_Unit+ ","
					+ dataIN[i].getWaterValue() + " %" + ","
					+ bodyNote + ","
					+ "\n";
	    }
		String path = new String();
		File fos;
		// The file goes under a fixed subfolder of the SD card path when one is present, else
		// under the app's files directory; that folder is not created here. A failed write only
		// prints the trace, and sharing still goes ahead with the same file URI.
		if(Method.isSdcardExit()) {
			path = Method.getSDPath();
			path = path + "/ihealth/" + filename;
			fos = new File(path + ".csv");
		}
		else {
			path = getFilesDir() +"/ihealth/" + filename;
			fos = new File(path + ".csv");
		}

		String log = "isSd = " + (Method.isSdcardExit()?"true":"false");
		log = "path = " + path;
		try {
			OutputStreamWriter fout = new OutputStreamWriter(new FileOutputStream(fos,false),"UTF-8");
			fout.write(csvText);

			fout.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		PackageManager pm = getPackageManager();
		// Lists every activity that accepts a plain-text SEND; each one gets its own intent so its
		// extras can differ.
		List<ResolveInfo> ril = pm.queryIntentActivities(emailIntent, 0);
		if (!ril.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();

			for (ResolveInfo rii : ril) {
				Intent target = new Intent(android.content.Intent.ACTION_SEND);
				target.setType("text/plain");

				ActivityInfo activityInfo = rii.activityInfo;
				// Packages containing either substring get the text only; all others also get the
				// CSV as EXTRA_STREAM. Being a substring test, any package name containing "mm"
				// takes the text-only path.
				if(activityInfo.packageName.contains("WBlog") || activityInfo.packageName.contains("mm")) {
					target.putExtra(Intent.EXTRA_TEXT, shareText);
				}
				else {
					target.putExtra(Intent.EXTRA_TEXT, shareText);				
					target.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fos));
				}
				log = activityInfo.packageName;
				// Only packages in this fixed list are offered, each with the recipient addresses.
				// The EMAIL extra added after add() still reaches the list, since it holds the
				// same intent object.
				if(activityInfo.packageName.equals("com.tencent.WBlog")
						|| activityInfo.packageName.equals("com.facebook.katana")
						|| activityInfo.packageName.equals("com.android.email")
						|| activityInfo.packageName.equals("com.htc.android.mail")
						|| activityInfo.packageName.equals("com.google.android.gm")
						|| activityInfo.packageName.equals("com.twitter.android")
						|| activityInfo.packageName.equals("com.tencent.mm")
						) {
					target.setPackage(activityInfo.packageName);
					targetedShareIntents.add(target);
					target.putExtra(Intent.EXTRA_EMAIL, emails);
				}
			}
			Intent chooserIntent = null;
			if (targetedShareIntents.size() == 0) {
				Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
			} else {
				// The first target becomes the chooser's main intent and the rest go into
				// EXTRA_INITIAL_INTENTS; remove(0) keeps it from being listed twice.
				chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getResources().getString(R.string.select_appptoshare));
			}
			if (chooserIntent == null) {
				return;
			}
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "Can't find share component to share", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Routes by how many scales are connected across three maps: none opens manual input; exactly
	 * one opens the test screen with deviceType HS5 or HS3, or the device list for the socket map;
	 * more than one opens the device list. Each branch sets jumpStop, so the finish() at the end
	 * does not exit the app.
	 */
	public void testClick(View view) {
		int size = deviceManager.mapHs3Connected.size()+deviceManager.mapHs5Socket.size()+deviceManager.mapHs5WifiConnected.size();
		if(size == 0) {
			Intent testIntent = new Intent(Measure_Scale_Result_HS3.this, Measure_Scale_ManualInput.class);
			jumpStop = true;
			startActivity(testIntent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
		else if(1==size){
			if(deviceManager.mapHs5WifiConnected.size()>0){
				Intent intent = new Intent();
				intent.setClass(Measure_Scale_Result_HS3.this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS5");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else if(deviceManager.mapHs3Connected.size()>0){
				Intent intent = new Intent();
				intent.setClass(Measure_Scale_Result_HS3.this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS3");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else if(deviceManager.mapHs5Socket.size()>0){
				Intent intent = new Intent();
				intent.setClass(Measure_Scale_Result_HS3.this, Bluetooth_DeviceList.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else {
				Intent testIntent = new Intent(Measure_Scale_Result_HS3.this, Measure_Scale_ManualInput.class);
				jumpStop = true;
				startActivity(testIntent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}
		else if(size>1){
			Intent intent = new Intent();
			intent.setClass(Measure_Scale_Result_HS3.this, Bluetooth_DeviceList.class);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
		finish();
	}

	/**
	 * Passes the on-screen page's scaleDataID as the dataID extra when pages exist; with none the
	 * trends screen opens without it. This activity then finishes, with jumpStop set so onStop
	 * does not exit the app.
	 */
	public void trendsClick(View view) {
		Intent aintent = new Intent();
		aintent.setClass(Measure_Scale_Result_HS3.this, ActWeightTrendsShu.class);
		if (views.size() > 0) {
			View view_get = (View) views.get(mViewPager.getCurrentItem());
			String dataIDtag = (String) view_get.getTag();
			aintent.putExtra("dataID", dataIDtag);
		}
		jumpStop = true;
		startActivity(aintent);
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

}
