/*
 * Activity that pages through stored sleep sync records and shares the one on screen. onCreate
 * loads every record into list, inflates one page per record in list order and hands them to a
 * custom pager. The selected page is also tracked as pozition, a mirrored index equal to
 * list.size()-1-page; the intent's key extra uses the same scheme. The share button opens a
 * full-screen popup whose buttons are separate listener classes reading pop and list. The send
 * listener calls shareSleepHistoryTextByEmail, which writes the record to a CSV file and opens a
 * chooser of allowed send targets. jumpStop marks in-app navigation so that onStop can tell it
 * apart from leaving the app.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepSyncData;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepSyncDataUtil;
import brivaza.androidnin.Menu.Sleep_View.MyPagerAdapter;
import brivaza.androidnin.Menu.Sleep_View.MyViewPager;
import brivaza.androidnin.Menu.Sleep_View.Sleep_SyncView;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ExitApplication;

public class SleepSyncHistory extends Activity {

	private MyViewPager viewPager;
	private Handler delayHandler;
	/**
	 * Records from SleepSyncDataUtil; page i shows element i, and the send listener passes this
	 * list to the share method.
	 */
	ArrayList list;
	private DataBaseOperator db;
	private SleepSyncDataUtil ssd;
	private List viewList;
	private int index;
	private LayoutInflater inflater;
	String TAG = "SleepSyncHistory";

	/**
	 * Mirrored index of the shown page, list.size()-1-page. It starts at the intent's key,
	 * MyPageListener updates it, and the share code turns it back into a list index.
	 */
	int pozition;
	/**
	 * Indexed by month number minus one when the shared date text is built.
	 */
	private String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
			"Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * DelayHandler dismisses this dialog when it gets message 1.
	 */
	ProgressDialog delayDialog;
	/**
	 * Popup built anew by each showToShareDialog call; both popup listeners dismiss it.
	 */
	PopupWindow pop;

	private float screenHeigh;

	/**
	 * Both listeners keep a reference to this activity and read its package-private pop and list
	 * fields.
	 */
	private OnClickListener share_cancleClickListener = new CancelClickListener(
			this);
	private OnClickListener share_mailClickListener = new ShareMailClickListener(
			this);

	/**
	 * Keeps the first three dash-separated parts of the date, appends end-of-day time 23:59:59 and
	 * formats the result with Method.getDefaultTimerStr using argument 1. Input with fewer than
	 * three parts throws ArrayIndexOutOfBoundsException.
	 */
	private String converSleepDate(String date) {
		String defDate = date.split("-")[0] + "-" + date.split("-")[1] + "-"
				+ date.split("-")[2] + " 23:59:59";
		String sync_date = Method.getDefaultTimerStr(this, defDate, 1);

		return sync_date;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with ExitApplication so that its exit() call in onStop can close this screen
		// too.
		ExitApplication.getInstance().addActivity(SleepSyncHistory.this);
		// The no-title feature has to be requested before setContentView or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sleep_sync_history);
		screenHeigh = getWindowManager().getDefaultDisplay().getHeight();

		// initData must run first because initView builds its pages from list and index.
		initData();
		initView();
		delayHandler = new DelayHandler(this);
	}

	/**
	 * Inflates the share layout at full screen over a black background with alpha 80 of 255, so
	 * the screen behind shows through dimmed. The popup is anchored at the bottom of the root
	 * view. The two buttons get the shared listener fields.
	 */
	private void showToShareDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View share_pop_view = inflater
				.inflate(R.layout.layout_menu_share, null);
		share_pop_view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		share_pop_view.setBackgroundColor(Color.BLACK);
		share_pop_view.getBackground().setAlpha(80);
		
		pop = new PopupWindow(share_pop_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.pop_anim_style);// 设置动画效果
		pop.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.pop_menu_bg));

		Button btn_share_cancel = (Button) share_pop_view
				.findViewById(R.id.share_cancel_bt);
		btn_share_cancel.setOnClickListener(share_cancleClickListener);
		Button btn_share_mail = (Button) share_pop_view
				.findViewById(R.id.share_bt);
		btn_share_mail.setOnClickListener(share_mailClickListener);
		pop.showAtLocation((View) findViewById(R.id.sleepsynchistory), Gravity.BOTTOM,
				0, 0);
	}

	/**
	 * Layout click handler. It does nothing while list is null, shows a toast when there are no
	 * records, and otherwise opens the share popup.
	 */
	public void onClickedSleepSyncHistoryShare(View v) {
		if (list != null) {
			if (list.size() == 0) {
				Toast.makeText(this, R.string.share_nodata_to_share,
						Toast.LENGTH_SHORT).show();
			} else {
				showToShareDialog();
			}
		}

	}

	/**
	 * Set before each deliberate navigation (back, menu, trends, share chooser) so onStop does not
	 * treat that stop as leaving the app. onResume clears it.
	 */
	private boolean jumpStop = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back finishes with a slide-out animation; the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpStop = true;
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, msg);
	}

	public void onClickedToActMenu(View v) {
		jumpStop = true;
		finish();
	}

	/**
	 * Opens SleepTrends and finishes this screen. jumpStop is set before startActivity so the
	 * resulting onStop does not exit the app.
	 */
	public void onClickedToTrends(View v) {

		Intent intent = new Intent().setClass(SleepSyncHistory.this,
				SleepTrends.class);
		jumpStop = true;
		startActivity(intent);
		finish();
	}

	/**
	 * Expects extras carrying the int "key"; with no extras, getExtras returns null and this
	 * throws. The key is the starting mirrored index. All sleep syncs are then loaded through
	 * SleepSyncDataUtil backed by a new DataBaseOperator.
	 */
	public void initData() {
		db = new DataBaseOperator(this);
		ssd = new SleepSyncDataUtil();
		Bundle bundle = this.getIntent().getExtras();
		index = bundle.getInt("key");
		ssd.initData(db);
		list = ssd.getAllSleepSyncs();
		pozition = index;

	}

	/**
	 * Builds one page per record and fills in date, efficiency, the fell value, hours, minutes and
	 * times.
	 */
	public void initView() {
		viewList = new ArrayList();

		viewPager = (MyViewPager) findViewById(R.id.viewpager);
		getLayoutInflater();
		inflater = LayoutInflater.from(this);

		// Labels pick the singular resource when the value text is "0" or "1".
		for (int i = 0; i < list.size(); i++) {

			View view = inflater.inflate(
					R.layout.activity_sleep_sync_history_view, null);
			TextView tv_date = (TextView) view
					.findViewById(R.id.tv_sleepsync_date);
			TextView tv_se_value = (TextView) view
					.findViewById(R.id.tv_sleepsync_se_value);
			TextView tv_min_value = (TextView) view
					.findViewById(R.id.tv_min_value);
			TextView tv_min = (TextView) view.findViewById(R.id.tv_min);
			TextView tv_hr_value = (TextView) view
					.findViewById(R.id.tv_hr_value);
			TextView tv_hr = (TextView) view.findViewById(R.id.tv_hr);
			// Locale strings containing de, DE, fr or FR, such as de_DE, shrink the hour label to
			// 9sp.
			if(Locale.getDefault().toString().contains("de")||Locale.getDefault().toString().contains("DE")||Locale.getDefault().toString().contains("fr")||Locale.getDefault().toString().contains("FR")){
				tv_hr.setTextSize(9f);
			}
			TextView tv_mins_value = (TextView) view
					.findViewById(R.id.tv_mins_value);
			TextView tv_mins = (TextView) view.findViewById(R.id.tv_mins);
			TextView tv_time_value = (TextView) view
					.findViewById(R.id.tv_time_value);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

			Sleep_SyncView trendsView = (Sleep_SyncView) view
					.findViewById(R.id.sleeptrendsview);
			// The chart gets the same mirrored index as pozition. With 3 records, page 0 gets key
			// 2.
			trendsView.setKey(list.size() - 1 - i);
			trendsView.setVisibility(View.VISIBLE);
			String date = converSleepDate(((SleepSyncData) list.get(i))
					.getSleepSyncTotime().split(" ")[0]);
			tv_date.setText(date);
			tv_se_value.setText(((SleepSyncData) list.get(i))
					.getSleepSyncEfficiency());
			tv_min_value.setText(((SleepSyncData) list.get(i))
					.getSleepSyncFell());
			// The non-short-circuit | evaluates both equals calls; the result matches ||. A null
			// fell value would throw here.
			if (((SleepSyncData) list.get(i)).getSleepSyncFell()
					.equals("0") | ((SleepSyncData) list.get(i)).getSleepSyncFell().equals("1")) {

				tv_min.setText(getResources().getString(R.string.min));
			} else {
				tv_min.setText(getResources().getString(R.string.mins));
			}

			tv_hr_value.setText(((SleepSyncData) list.get(i)).getSleepSyncHr());
			tv_mins_value.setText(((SleepSyncData) list.get(i))
					.getSleepSyncMnis());
			// Only the singular case is set; otherwise the label keeps its text from the layout.
			if (((SleepSyncData) list.get(i)).getSleepSyncMnis().equals("0") | ((SleepSyncData) list.get(i)).getSleepSyncMnis().equals("1")) {
				tv_mins.setText(getResources().getString(R.string.min));
			}
			tv_time_value.setText(((SleepSyncData) list.get(i))
					.getSleepSyncTimes());
			// As with minutes, only "0" or "1" replaces the layout text.
			if (((SleepSyncData) list.get(i)).getSleepSyncTimes().equals("0")|((SleepSyncData) list.get(i)).getSleepSyncTimes().equals("1")) {
				tv_time.setText(getResources().getString(R.string.time));
			}

			viewList.add(view);

		}

		initViewPager(viewList, index);
	}

	/**
	 * 初始化ViewPager
	 */
	void initViewPager(List viewList, int index) {
		// The adapter shows viewList in order, so page p holds record p.
		PagerAdapter pagerAdapter = new MyPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);
		// Opens page viewList.size()-1-index, the inverse of the pozition mapping. For example, 4
		// pages and key 1 open page 2.
		viewPager.setCurrentItem(viewList.size() - 1 - index); // set default
																// select
		viewPager.setOnPageChangeListener(new MyPageListener(this));
	}

	@Override
	protected void onResume() {

		// Cleared on every return to the foreground, so only navigation started during this visit
		// is exempt from the exit in onStop.
		jumpStop = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		// A stop with no flagged navigation, for example when another app comes to the front,
		// finishes this screen and calls ExitApplication.exit().
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sleep_sync_history, menu);
		return true;
	}

	/**
	 * Shares only the record shown on screen, at list index size-1-pozition. The text has the
	 * user, the date as Mon.DD.YYYY, the hours and minutes slept, and the efficiency. An empty
	 * list does nothing.
	 */
	public void shareSleepHistoryTextByEmail(String i_user,
			ArrayList sleepHistory, String[] emails) {
		if (sleepHistory.size() != 0) {
			String msgShared = i_user + "\n";
			String date = getResources().getString(R.string.Date) + ":";
			String sleep = getResources().getString(R.string.hoursslept) + ":";
			String se = getResources().getString(R.string.sleepefficiency)
					+ ":";
			// The month is the second dash part of the date in the to-time. A month part "03"
			// gives 3 and month[2] "Mar". Non-numeric text throws NumberFormatException.
			int mon = Integer
					.parseInt(((SleepSyncData) sleepHistory
							.get(sleepHistory.size() - 1 - pozition))
							.getSleepSyncTotime().split(" ")[0].split("-")[1]);
			String msgCSV = new String(msgShared);
			// A minutes value of 0 or 1 takes the singular min label and anything else takes mins.
			// The two branches differ only in that resource.
			int src = Integer
					.parseInt(((SleepSyncData) sleepHistory.get(sleepHistory
							.size() - 1 - pozition)).getSleepSyncMnis());
			if (src == 1 | src == 0) {
				msgCSV += (date + month[mon - 1] + "."
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncTotime()
								.split(" ")[0].split("-")[2] + "."
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncTotime()
								.split(" ")[0].split("-")[0] + "\n"
						+ sleep
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncHr()
						+ getResources().getString(R.string.hr)
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncMnis()
						+ getResources().getString(R.string.min) + "\n" + se
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncEfficiency()
						+ "\n\n");
			} else {
				msgCSV += (date + month[mon - 1] + "."
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncTotime()
								.split(" ")[0].split("-")[2] + "."
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncTotime()
								.split(" ")[0].split("-")[0] + "\n"
						+ sleep
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncHr()
						+ getResources().getString(R.string.hr)
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncMnis()
						+ getResources().getString(R.string.mins) + "\n" + se
						+ ((SleepSyncData) sleepHistory.get(sleepHistory.size()
								- 1 - pozition)).getSleepSyncEfficiency()
						+ "\n\n");
			}
			// the shared text carries the same content as the CSV file
			msgShared = msgCSV;
			// The file lives on the SD card when Method.isSdcardExit reports one, otherwise in app
			// storage. Each share overwrites it because append is false.
			File file;
			String path = null;
			if (Method.isSdcardExit()) {
				path = Method.getSDPath() + "/ihealth/" + i_user;
				file = new File(path + ".csv");
			} else {
				path = this.getFilesDir() + "/ihealth/" + i_user;
				file = new File(path + ".csv");
			}
			// Write errors are only printed; the share goes on with the text extra either way.
			try {
				OutputStreamWriter fw = new OutputStreamWriter(
						new FileOutputStream(file, false), "UTF-8");
				fw.write(msgCSV);
				fw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);

			// This probe intent is used only to list the activities that accept plain-text
			// ACTION_SEND.
			Intent it = new Intent(Intent.ACTION_SEND);
			it.setType("text/plain");
			PackageManager pm = getPackageManager();
			List<ResolveInfo> readinfo = pm.queryIntentActivities(it, 0);

			if (!readinfo.isEmpty()) {

				List intentList = new ArrayList();

				for (ResolveInfo resolveInfo : readinfo) {
					Intent target = new Intent(Intent.ACTION_SEND);
					target.setType("text/plain");
					ActivityInfo activityInfo = resolveInfo.activityInfo;

					// Packages whose name contains either substring get only the text. All others
					// also get the CSV as a file Uri stream.
					if ((activityInfo.packageName).contains("WBlog")
							|| (activityInfo.packageName).contains("mm")) {
						target.putExtra(Intent.EXTRA_TEXT, msgShared);

					} else {
						target.putExtra(Intent.EXTRA_TEXT, msgShared);
						target.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					}

					String packageName = activityInfo.packageName;

					// Only these exact package names are kept. EXTRA_EMAIL is added after the
					// intent is in the list, which still takes effect because the list holds the
					// same object.
					if (activityInfo.packageName.equals("com.tencent.WBlog")
							|| activityInfo.packageName.equals("com.facebook.katana")
							|| activityInfo.packageName.equals("com.android.email")
							|| activityInfo.packageName.equals("com.htc.android.mail")
							|| activityInfo.packageName.equals("com.google.android.gm")
							|| activityInfo.packageName.equals("com.twitter.android")
							|| activityInfo.packageName.equals("com.tencent.mm")) {

						target.setPackage(activityInfo.packageName);
						intentList.add(target);

						target.putExtra(Intent.EXTRA_EMAIL, emails);
					}
				}

				Intent chooserIntent = null;

				// The first kept intent becomes the chooser's main target and the rest become
				// initial intents. With none kept, a toast is shown and the method returns.
				if (intentList.size() == 0) {
					Toast.makeText(this, "Can't find share component to share",
							Toast.LENGTH_SHORT).show();
				} else {
					chooserIntent = Intent.createChooser(
							(Intent) intentList.remove(0), getResources()
									.getString(R.string.select_appptoshare));
				}

				if (chooserIntent == null) {
					return;
				}
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) intentList
						.toArray(new Parcelable[] {}));
				try {
					// Set before launching so the stop caused by the chooser does not exit the
					// app.
					jumpStop = true;
					startActivity(chooserIntent);
				} catch (android.content.ActivityNotFoundException ex) {
					Toast.makeText(this, "Can't find share component to share",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
