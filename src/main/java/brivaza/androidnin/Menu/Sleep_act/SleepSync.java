/*
 * Activity that shows the stored sleep records as pages of a view pager, starts a sleep-data sync
 * through the device manager's BLE service, and shares the selected record as text plus a CSV
 * file. onCreate calls initData first, which loads the records and the last sync time from the
 * database. It then calls initView, which builds one page per record, or a single placeholder page
 * when there are none, and hands the pages to the pager. The BLE service reports back through
 * sleepHandler, and delayed messages on proDiaDelayHandler bound the sync and connect waits. The
 * shared flags in AppsDeviceParameters, together with the jumpStop field, decide whether leaving
 * this screen exits the whole app.
 */
package brivaza.androidnin.Menu.Sleep_act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import java.util.Locale;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Sleep_DB.SleepSyncData;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepSyncDataUtil;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepSyncTimeUtil;
import brivaza.androidnin.Menu.Sleep_View.MyPagerAdapter;
import brivaza.androidnin.Menu.Sleep_View.MyViewPager;
import brivaza.androidnin.Menu.Sleep_View.Sleep_SyncView;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * Sleep data sync screen, show main data collection and historical sleep
 * records.
 * 
 */

public class SleepSync extends Activity {

	String TAG = "SleepSync";

	/**
	 * Built in initView, opened by onClickedSleepSync and dismissed by updateSyncTime.
	 */
	ProgressDialog syncDialog;
	private MyViewPager viewPager;
	/**
	 * Pager pages in display order: index j holds the page built from list.get(j), or the lone
	 * placeholder page when list is empty.
	 */
	private List viewList;
	DataBaseOperator db;
	PopupWindow pop;
	private BluetoothAdapter myAdapter;

	/**
	 * One RelYesOrNo per pager page, added in the same order as viewList, so onPageSelected can
	 * fetch the selected page's buttons by its position.
	 */
	ArrayList relYesOrNolist = new ArrayList();

	/**
	 * sync / connect timeout in seconds
	 */
	private int syncTimeOut = 30;

	/**
	 * connecting progress dialog
	 */
	ProgressDialog proDiaConnect;

	/**
	 * sleep data by sleepDate
	 */
	ArrayList list;

	/**
	 * last sync time
	 */
	private String synctime;
	/**
	 * view data index
	 */
	private int index;

	/*
	 * record the last sync time
	 */

	private String newSynctime;
	/**
	 * Sync-time labels of the record pages only. The placeholder page's label is never added,
	 * which is why updateSyncTime looks that label up by id when this list is empty.
	 */
	private ArrayList synctimelist = new ArrayList();

	private LayoutInflater inflater;
	/**
	 * user's options page : index
	 */
	int pozition;
	private SleepSyncDataUtil ssd;
	private Handler delayHandler;
	private String mac;

	/**
	 * Three-letter month names indexed from 0. They are used to print dates and to map the month
	 * token of a Date.toString() string back to a number; for example, "Mar" is found at index 2
	 * and becomes "3".
	 */
	private String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
			"Aug", "Sep", "Oct", "Nov", "Dec" };
	RelativeLayout rel, rel_no;
	DeviceManager deviceManager;
	ImageView reminder_image;

	/**
	 * 超时提示
	 */

	Handler proDiaDelayHandler = new Handler(new SleepSyncProgressTimeoutCallback(this));

	String sleepTempData = "";

	/**
	 * Holds sleep data bytes; onClickedSleepSync resets it to an empty array before each sync
	 * request, so a new sync does not build on bytes from an earlier one.
	 */
	byte[] dataForUse = new byte[0];

	/**
	 * handler passed to the BLE service for sleep data
	 */
	Handler sleepHandler = new SleepSyncSleepDataHandler(this);

	private float screenHeigh;

	/**
	 * Returns a new array with b1 followed by b2 and leaves both inputs unchanged. For {1, 2} and
	 * {3} it returns {1, 2, 3}. Either input may be empty, but neither may be null.
	 */
	final byte[] BufferMerger(byte[] b1, byte[] b2) {
		byte[] b3 = new byte[b1.length + b2.length];
		for (int i = 0; i < b1.length; i++) {
			b3[i] = b1[i];
		}
		for (int i = 0; i < b2.length; i++) {
			b3[i + b1.length] = b2[i];
		}
		return b3;
	}

	/**
	 * Renders the first len bytes as upper-case hex, two digits per byte; the mask with 0xFF keeps
	 * negative bytes from sign-extending. For {0x0A, (byte) 0xFF} and len 2 the result is "0AFF".
	 * A len larger than data.length throws ArrayIndexOutOfBoundsException.
	 */
	final String Bytes2HexString(byte[] data, int len) {
		String ret = "";
		for (int i = 0; i < len; i++) {
			String hex = Integer.toHexString(data[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	/**
	 * Keeps the first three dash-separated parts of the date, appends 23:59:59, and formats the
	 * result with Method.getDefaultTimerStr in mode 1. A date with fewer than three parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String converSleepDate(String sleepDate) {
		String dateStr = sleepDate.split("-")[0] + "-" + sleepDate.split("-")[1]
				+ "-" + sleepDate.split("-")[2];
		String date = Method.getDefaultTimerStr(this, dateStr + " 23:59:59", 1);
		return date;
	}

	/**
	 * format the last sync time for display
	 */
	private String convertDate(String stringDate) {
		// stringDate is "yyyy-MM-dd HH:mm...", otherwise the Date.toString() form
		String strDate = "";
		// An empty input gives an empty label. A null input makes equals throw, and the catch then
		// returns the still-empty strDate, so null also gives an empty label.
		try {
			if (stringDate.equals("")) {
				return "";
			}
		} catch (Exception e) {
			return strDate;
		}
		try {
			// Tries the "yyyy-MM-dd HH:mm" form first. Hour and minute are re-padded to two
			// digits, so "9" and "5" become "09" and "05".
			String year = stringDate.split(" ")[0].split("-")[0];
			String month = stringDate.split(" ")[0].split("-")[1];
			String day = stringDate.split(" ")[0].split("-")[2];
			int hour = Integer.parseInt(stringDate.split(" ")[1].split(":")[0]);
			int min = Integer.parseInt(stringDate.split(" ")[1].split(":")[1]);
			String minStr;
			String hourStr;
			if (min < 10) {
				minStr = "0" + String.valueOf(min);
			} else {
				minStr = String.valueOf(min);
			}
			if (hour < 10) {
				hourStr = "0" + String.valueOf(hour);
			} else {
				hourStr = String.valueOf(hour);
			}

			// Hours 0 to 12 get the AM suffix and hours 13 to 23 get PM.
			if (hour > 12) {
				strDate = getLang(month, day, year, hourStr, minStr, " PM");
			} else {
				strDate = getLang(month, day, year, hourStr, minStr, " AM");
			}

		} catch (Exception e) {

			// Fallback for the Date.toString() form "EEE MMM dd HH:mm:ss zzz yyyy". After
			// splitting on spaces, token 1 is the month name, token 2 the day, token 3 the time
			// and token 5 the year.
			String year = stringDate.split(" ")[5];
			String month = stringDate.split(" ")[1];
			String day = stringDate.split(" ")[2];
			String hour = stringDate.split(" ")[3].split(":")[0];
			String min = stringDate.split(" ")[3].split(":")[1];
			int i = 0;
			// Linear search of the month table. If no name matches, the loop ends with i at 12,
			// which gives month 13.
			for (i = 0; i < this.month.length; i++) {
				if (month.equals(this.month[i])) {
					break;
				}
			}
			strDate = getLang(String.valueOf(i + 1), day, year, hour, min, " PM");
		}
		return strDate;
	}

	/**
	 * Builds the sync label from the tracker label, the "sleep at" and "synced" strings, and two
	 * renderings of the date made by Method.getDefaultTimerStr.
	 */
	private String getLang(String month, String day, String year,
			String hourStr, String minStr, String time) {

		String language = Locale.getDefault().toString();
		language = language.toLowerCase();
		String d = "";
		// Locale strings containing "cn" or "CN" show the day at 23:59:59 in mode 1 before the
		// sync time in mode 2. The other two branches show the sync time in mode 1 and then in
		// mode 2, and differ from each other only by one space.
		if (Locale.getDefault().toString().contains("cn")
				|| Locale.getDefault().toString().contains("CN")) {
			d = getResources().getString(R.string.AM_tracker1)
					+ getResources().getString(R.string.sleep_at)
					+ " " + Method.getDefaultTimerStr(this, year + "-" + month + "-" + day
							+ " " + "23:59:59", 1)+ " "
					+ getResources().getString(R.string.sleep_synced) + " "
					+ Method.getDefaultTimerStr(this, year + "-" + month + "-" + day
							+ " " + hourStr + ":" + minStr + ":" + "59", 2);
		} else if (language.indexOf("ja") > 0 || language.indexOf("ko") > 0) {
			d = getResources().getString(R.string.AM_tracker1)
					+ " " + getResources().getString(R.string.sleep_synced)
					+ Method.getDefaultTimerStr(this, year + "-" + month + "-" + day
							+ " " + hourStr + ":" + minStr + ":" + "59", 1) + " "
					+ getResources().getString(R.string.sleep_at)+ " "
					+ Method.getDefaultTimerStr(this, year + "-" + month + "-" + day
							+ " " + hourStr + ":" + minStr + ":" + "59", 2);
		} else {
			d = getResources().getString(R.string.AM_tracker1)+ " "
					+ getResources().getString(R.string.sleep_synced)+ " "
					+ Method.getDefaultTimerStr(this, year + "-" + month + "-" + day
							+ " " + hourStr + ":" + minStr + ":" + "59", 1) + " "
					+ getResources().getString(R.string.sleep_at)+ " "
					+ Method.getDefaultTimerStr(this, year + "-" + month + "-" + day
							+ " " + hourStr + ":" + minStr + ":" + "59", 2);
		}

		return d;
	}

	/**
	 * Packs each pair of characters into one byte, high nibble first, and ignores an odd trailing
	 * character. For "0AFF" it returns {0x0A, (byte) 0xFF}. Digits must be upper-case, because
	 * toByte looks them up in "0123456789ABCDEF".
	 */
	private byte[] hexStringToByte(String hex) {
		int len = (hex.length() / 2);
		byte[] result = new byte[len];
		char[] achar = hex.toCharArray();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
		}
		return result;
	}

	/**
	 * init data
	 */
	final void initData() {
		// Must run before initView, which reads list, synctime and the indices set here.
		db = new DataBaseOperator(this);
		ssd = new SleepSyncDataUtil();
		Bundle bundle = getIntent().getExtras();
		ssd.initData(db);
		// Page j of the pager later shows list.get(j), so the order returned here is the page
		// order.
		list = ssd.getAllSleepSyncs();
		SleepSyncTimeUtil simpl = new SleepSyncTimeUtil(db);
		try {
			// If the lookup throws, synctime stays null, and convertDate turns that into an empty
			// label.
			synctime = simpl.getSyncTime();
		} catch (Exception e) {

		}
		try {
			// A "key" extra sets both indices; an extras bundle without "key" gives 0. With no
			// extras at all, getExtras() returns null, the NullPointerException is caught, index
			// points at the last record and pozition starts at 0.
			int position = bundle.getInt("key");
			index = position;
			pozition = position;
		} catch (NullPointerException e) {
			index = list.size() - 1;
			pozition = 0;
		}
	}

	/**
	 * init view : data list
	 */
	final void initView() {

		// 设置进度条
		syncDialog = new ProgressDialog(this);
		syncDialog.setMessage(getResources().getString(R.string.am_syncing));
		syncDialog.setCancelable(true);

		viewList = new ArrayList();
		LayoutInflater lf = getLayoutInflater();
		viewPager = (MyViewPager) this.findViewById(R.id.viewpager);
		inflater = LayoutInflater.from(this);

		// With no stored records, one placeholder page shows today's date and the sync buttons, so
		// the pager always has at least one page.
		if (list.size() == 0) {
			View view1 = inflater.inflate(R.layout.activity_sleep_sync_view,
					null);
			TextView date = (TextView) view1
					.findViewById(R.id.tv_sleepsync_date);
			rel = (RelativeLayout) view1.findViewById(R.id.rel_syncbutton);
			rel_no = (RelativeLayout) view1.findViewById(R.id.rel_syncbutton_no);

			TextView min = (TextView) view1.findViewById(R.id.tv_mins);
			TextView time = (TextView) view1.findViewById(R.id.tv_time);
			TextView hr = (TextView) view1.findViewById(R.id.tv_hr);

			if (Locale.getDefault().toString().contains("de")
					|| Locale.getDefault().toString().contains("DE")
					|| Locale.getDefault().toString().contains("fr")
					|| Locale.getDefault().toString().contains("FR")) {
				hr.setTextSize(9);
			}
			String timeNow;
			Date d = new Date(System.currentTimeMillis());
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timeNow = f.format(d);
			// The month comes from today's "yyyy-MM-dd" text; for example, "03" becomes 3 and
			// selects this.month[2], "Mar".
			int month = Integer.parseInt(timeNow.split(" ")[0].split("-")[1]);
			String day = timeNow.split(" ")[0].split("-")[2];
			String year = timeNow.split(" ")[0].split("-")[0];
			date.setText(this.month[month - 1] + " " + day + " , " + year);

			min.setText(getString(R.string.min));
			time.setText(getString(R.string.time));

			// A guest user or an unconnected device swaps the active sync button for the disabled
			// one and greys the reminder icon. reminder_image is found in onCreate before this
			// code runs.
			if (Method.currentUser.getiHealthCloud().equals("Guest")) {

				rel.setVisibility(View.GONE);
				rel_no.setVisibility(View.VISIBLE);
				reminder_image.setImageDrawable(getResources().getDrawable(
						R.drawable.reminder_gray));
				reminder_image.setClickable(false);
			}
			if (!deviceManager.getAm3ConnectState()) {

				rel.setVisibility(View.GONE);
				rel_no.setVisibility(View.VISIBLE);
				reminder_image.setImageDrawable(getResources().getDrawable(
						R.drawable.reminder_gray));
				reminder_image.setClickable(false);
			}

			Sleep_SyncView sv = (Sleep_SyncView) view1
					.findViewById(R.id.sleeptrendsview);
			TextView synctime_tv = (TextView) view1
					.findViewById(R.id.tv_synctime);
			SleepSyncTimeUtil util = new SleepSyncTimeUtil(
					db);
			// The placeholder reads the sync time straight from the database, not from the
			// synctime field loaded in initData.
			synctime_tv.setText(convertDate(util
					.getSyncTime()));
			sv.setVisibility(View.VISIBLE);

			RelativeLayout rel1 = (RelativeLayout) view1
					.findViewById(R.id.rel_syncbutton);
			RelativeLayout rel2 = (RelativeLayout) view1
					.findViewById(R.id.rel_syncbutton_no);
			TextView tv_sync = (TextView) view1.findViewById(R.id.tv_sync);
			TextView tv_sync_no = (TextView) view1
					.findViewById(R.id.tv_sync_no);
			if (Locale.getDefault().toString().contains("it")
					|| Locale.getDefault().toString().contains("IT")
					|| Locale.getDefault().toString().contains("hu")
					|| Locale.getDefault().toString().contains("HU")
					|| Locale.getDefault().toString().contains("es")
					|| Locale.getDefault().toString().contains("ES")) {

				tv_sync.setTextSize(10);
				tv_sync_no.setTextSize(10);

			}
			// The placeholder's buttons are registered so that relYesOrNolist stays aligned with
			// page 0.
			RelYesOrNo yesorno = new RelYesOrNo(rel1, rel2, tv_sync, tv_sync_no);
			relYesOrNolist.add(yesorno);

			viewList.add(view1);

		}
		// Builds one page per record in list order; no placeholder is added when records exist.
		for (int j = 0; j < list.size(); j++) {
			View view1 = inflater.inflate(R.layout.activity_sleep_sync_view,
					null);
			TextView date = (TextView) view1
					.findViewById(R.id.tv_sleepsync_date);
			TextView eff = (TextView) view1
					.findViewById(R.id.tv_sleepsync_se_value);
			TextView minvalue = (TextView) view1.findViewById(R.id.tv_min_value);
			TextView min = (TextView) view1.findViewById(R.id.tv_min);
			TextView hrvalue = (TextView) view1.findViewById(R.id.tv_hr_value);
			TextView hr = (TextView) view1.findViewById(R.id.tv_hr);
			if (Locale.getDefault().toString().contains("de")
					|| Locale.getDefault().toString().contains("DE")
					|| Locale.getDefault().toString().contains("fr")
					|| Locale.getDefault().toString().contains("FR")) {
				hr.setTextSize(9);
			}
			TextView minsvalue = (TextView) view1
					.findViewById(R.id.tv_mins_value);
			TextView mins = (TextView) view1.findViewById(R.id.tv_mins);
			TextView timevalue = (TextView) view1
					.findViewById(R.id.tv_time_value);
			TextView time = (TextView) view1.findViewById(R.id.tv_time);
			TextView synctimes = (TextView) view1.findViewById(R.id.tv_synctime);

			Sleep_SyncView sv = (Sleep_SyncView) view1
					.findViewById(R.id.sleeptrendsview);

			// The chart gets the reversed index, so page j, which shows list.get(j), is keyed
			// size-1-j; with 3 records, page 0 gets key 2. onPageSelected applies the same
			// reversal to pozition.
			sv.setKey(list.size() - 1 - j);
			sv.setVisibility(View.VISIBLE);

			RelativeLayout rel1 = (RelativeLayout) view1
					.findViewById(R.id.rel_syncbutton);
			RelativeLayout rel2 = (RelativeLayout) view1
					.findViewById(R.id.rel_syncbutton_no);
			TextView tv_sync = (TextView) view1.findViewById(R.id.tv_sync);
			TextView tv_sync_no = (TextView) view1
					.findViewById(R.id.tv_sync_no);

			if (Locale.getDefault().toString().contains("it")
					|| Locale.getDefault().toString().contains("IT")
					|| Locale.getDefault().toString().contains("hu")
					|| Locale.getDefault().toString().contains("HU")
					|| Locale.getDefault().toString().contains("es")
					|| Locale.getDefault().toString().contains("ES")) {

				tv_sync.setTextSize(10);
				tv_sync_no.setTextSize(10);

			}
			RelYesOrNo yesorno = new RelYesOrNo(rel1, rel2, tv_sync, tv_sync_no);
			relYesOrNolist.add(yesorno);

			// Record pages check only the device connection here; the guest check happens in
			// onPageSelected.
			if (!deviceManager.getAm3ConnectState()) {
				rel1.setVisibility(View.GONE);
				rel2.setVisibility(View.VISIBLE);
				reminder_image.setImageDrawable(getResources().getDrawable(
						R.drawable.reminder_gray));
				reminder_image.setClickable(false);
			}

			// 数据在这
			date.setText(converSleepDate(((SleepSyncData) list.get(j))
					.getSleepSyncTotime().split(" ")[0]));
			eff.setText(((SleepSyncData) list.get(j)).getSleepSyncEfficiency());
			minvalue.setText(((SleepSyncData) list.get(j)).getSleepSyncFell());
			// A value of "0" or "1" takes the R.string.min unit, and any other value takes
			// R.string.mins.
			boolean isFell = ((SleepSyncData) list.get(j)).getSleepSyncFell()
					.equals("0");
			isFell |= ((SleepSyncData) list.get(j)).getSleepSyncFell()
					.equals("1");
			if (isFell) {
				min.setText(getResources().getString(R.string.min));
			} else {
				min.setText(getResources().getString(R.string.mins));
			}
			hrvalue.setText(((SleepSyncData) list.get(j)).getSleepSyncHr());
			minsvalue.setText(((SleepSyncData) list.get(j)).getSleepSyncMnis());
			// For wake minutes and wake times, only the "0" or "1" case sets a unit label; any
			// other value keeps the layout's own text.
			boolean isWake = ((SleepSyncData) list.get(j)).getSleepSyncMnis()
					.equals("0");
			isWake |= ((SleepSyncData) list.get(j)).getSleepSyncMnis().equals(
					"1");
			if (isWake) {
				mins.setText(getString(R.string.min));
			}
			timevalue.setText(((SleepSyncData) list.get(j)).getSleepSyncTimes());
			boolean isTime = ((SleepSyncData) list.get(j)).getSleepSyncTimes()
					.equals("0");
			isTime |= ((SleepSyncData) list.get(j)).getSleepSyncTimes().equals(
					"1");
			if (isTime) {
				time.setText(getString(R.string.time));
			}
			// Every record page shows the same last sync time. Its label is kept in synctimelist
			// so that updateSyncTime can refresh it.
			synctimes.setText(convertDate(synctime));
			synctimelist.add(synctimes);

			viewList.add(view1);
		}
		initViewPager(viewList);
	}

	/**
	 * 分享对话框
	 */
	private void showToShareDialog() {
		// Shows a full-screen popup over a translucent black backdrop (alpha 80 of 255), anchored
		// to the bottom of the history layout. Its cancel and share buttons use the listeners
		// declared below onStop.
		View view = getLayoutInflater().inflate(R.layout.layout_menu_share,
				null);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		view.setBackgroundColor(Color.BLACK);
		view.getBackground().setAlpha(80);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// 设置pop动画
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_menu_bg));

		Button cancle = (Button) view.findViewById(R.id.share_cancel_bt);
		cancle.setOnClickListener(share_cancleClickListener);
		Button mail = (Button) view.findViewById(R.id.share_bt);
		mail.setOnClickListener(share_mailClickListener);
		pop.showAtLocation((View) findViewById(R.id.sleepsynchistory), Gravity.BOTTOM,
				0, 0);

	}

	/**
	 * Returns 0 to 15 for "0" to "9" and "A" to "F"; any other character gives -1 from indexOf.
	 */
	private byte toByte(char c) {
		byte b = (byte) "0123456789ABCDEF".indexOf(c);

		return b;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	void initViewPager(List views) {
		MyPagerAdapter mpa = new MyPagerAdapter(views);
		viewPager.setAdapter(mpa);
		// The pager opens on the last page; when only the placeholder exists, that is page 0.
		viewPager.setCurrentItem(views.size() - 1);
		MyPageListener pageListener = new MyPageListener();
		viewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * start syncing sleep data
	 * 
	 * @param v
	 */
	public void onClickedSleepSync(View v) {
		// Marks a sync in progress. onCreate reads this flag to skip the connect dialog, and
		// onStop reads it to keep isSleepAct before clearing it.
		AppsDeviceParameters.isSyncButton = true;
		dataForUse = new byte[0];

		// The reply arrives through sleepHandler, which onCreate registers with the BLE service.
		deviceManager.getBleService().syncDataSleep();

		Message m1 = proDiaDelayHandler.obtainMessage();
		// arg1 110 tags the sync timeout, which is delivered after syncTimeOut * 1000 = 30000 ms.
		m1.arg1 = 110;
		proDiaDelayHandler.sendMessageDelayed(m1, syncTimeOut * 1000);
		// The check avoids calling show on a dialog that is already open.
		if (!syncDialog.isShowing()) {
			syncDialog.show();
		}
	}

	/**
	 * share history to email/msn
	 * 
	 */
	public void onClickedSleepSyncHistoryShare(View v) {
		// A null list does nothing, and an empty list only shows a toast.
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
	 * True while the screen is being left on purpose, by navigation, back or share. onStop exits
	 * the whole app only while this is false, and onResume clears it.
	 */
	private boolean jumpStop = false;

	/**
	 * back to last step
	 */

	public void onClickedToActMenu(View v) {
		deviceManager.cancelScanDevice();
		jumpStop = true;
		finish();
	}

	/**
	 * Alarm
	 */
	public void onClickedToAlarm(View v) {
		// Set before the checks, so even a refused alarm tap keeps onStop from exiting the app.
		jumpStop = true;

		// For a guest user, a false ActMenu.connectAM, or a missing BLE service, the tap leaves
		// the user on this screen with no message.
		if (Method.currentUser.getiHealthCloud().equals("Guest")
				|| !ActMenu.connectAM) {
		} else {
			if (deviceManager.getBleService() == null) {
			} else {
				deviceManager.cancelScanDevice();
				Intent intent = new Intent(this, Sleep_Alarm.class);
				startActivity(intent);
				finish();
			}
		}

	}

	/**
	 * go to sleep trends
	 */
	public void onClickedToTrends(View v) {

		deviceManager.cancelScanDevice();
		Intent intent = new Intent(this, SleepTrends.class);
		jumpStop = true;
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with ExitApplication so that exit() in onStop can close this screen along
		// with the others.
		ExitApplication.getInstance().addActivity(this);
		// requestWindowFeature has to come before setContentView; the platform rejects it after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sleep_sync);
		deviceManager = DeviceManager.getInstance();
		// reminder_image must be found before initView, which changes its drawable.
		reminder_image = (ImageView) this.findViewById(R.id.reminder_image);
		screenHeigh = this.getWindowManager().getDefaultDisplay().getHeight();
		deviceManager.cancelScanDevice();
		initData();
		initView();

		// The sleep handler is handed over only when the BLE service exists.
		if(deviceManager.getBleService()!=null){
			deviceManager.getBleService().setSleepHandler(sleepHandler);
		}

		AppsDeviceParameters.isSleepAct = true;
		myAdapter = BluetoothAdapter.getDefaultAdapter();
		proDiaConnect = new ProgressDialog(this);
		proDiaConnect.setMessage(getResources().getString(R.string.am_connecting));
		
		// The connect dialog is skipped while a sync is flagged. Otherwise it appears only if the
		// device is not connected, the user is not a guest, the BLE check passes and the adapter
		// is on. A message tagged 111 is then posted with the same 30 s delay.
		if(!AppsDeviceParameters.isSyncButton){
		if (!deviceManager.getAm3ConnectState() && !Method.currentUser.getiHealthCloud().equals("Guest")&&Method.checkBLEEnable(this)&&myAdapter.isEnabled()) {
			proDiaConnect.show();
			Message m2 = proDiaDelayHandler.obtainMessage();
			m2.arg1 = 111;
			proDiaDelayHandler.sendMessageDelayed(m2, syncTimeOut * 1000);
		}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sleep_sync_history, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with a slide animation and marks the exit as intended, so
		// onStop does not exit the app. The event still reaches super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpStop = true;
			finish();

			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// A screen that returns to the front is active again, so a later onStop without navigation
		// exits the app.
		jumpStop = false;

		super.onResume();
	}

	@Override
	protected void onStop() {
		//判定如果不是同步来的锁屏，那么isSleepAct置为false
		if(!AppsDeviceParameters.isSyncButton){
			AppsDeviceParameters.isSleepAct = false;
		}
		AppsDeviceParameters.isSyncButton = false;
		// An unplanned stop, such as pressing Home, finishes this screen and exits the whole app
		// through ExitApplication.
		if (!jumpStop) {
			this.finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	private View.OnClickListener share_cancleClickListener = new SleepSyncShareCancelListener(this);

	private View.OnClickListener share_mailClickListener = new SleepSyncShareMailListener(this);

	/**
	 * send email to share sync history
	 */
	public void shareSleepHistoryTextByEmail(String msg, ArrayList list,
			String[] to) {

		// pozition picks the record from the list passed in, and count - pozition maps back to the
		// page position; with 3 records and pozition 2, the record is list.get(0).
		if (list.size() == 0) {

			return;
		}

		String msgShared = "";
		String msgCSV = "";
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		msgShared = msg + "\n";

		String da = getResources().getString(R.string.Date) + ":";
		String hoursleep = getResources().getString(R.string.hoursslept) + ":";
		String sleepeffi = getResources().getString(R.string.sleepefficiency)
				+ ":";

		int count = list.size() - 1;
		String yearMail = ((SleepSyncData) list.get(count - pozition))
				.getSleepSyncTotime().split(" ")[0].split("-")[0];
		int month = Integer.parseInt(((SleepSyncData) list
				.get(count - pozition)).getSleepSyncTotime().split(" ")[0]
				.split("-")[1]);
		String dayMail = ((SleepSyncData) list.get(count - pozition))
				.getSleepSyncTotime().split(" ")[0].split("-")[2];

		// Wake minutes that parse to 0 or 1 get the R.string.mins suffix, and other values get
		// R.string.min. A non-numeric value throws NumberFormatException.
		boolean isTime = Integer.parseInt(((SleepSyncData) list
				.get(count - pozition)).getSleepSyncMnis()) == 0;
		isTime |= (Integer.parseInt(((SleepSyncData) list
				.get(count - pozition)).getSleepSyncMnis()) == 1);

		if (isTime) {
			// msgCSV and msgShared get the same text: msg, a dot-separated date with the month
			// name, the hours and minutes slept, and the efficiency.
			msgCSV = msgShared
					+ da
					+ this.month[month - 1]
					+ "."
					+ dayMail
					+ "."
					+ yearMail
					+ "\n"
					+ hoursleep
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncHr()
					+ getResources().getString(R.string.hr)
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncMnis()
					+ getResources().getString(R.string.mins) + "\n"
					+ sleepeffi
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncEfficiency() + "\n" + "\n";
			msgShared = msgShared
					+ da
					+ this.month[month - 1]
					+ "."
					+ dayMail
					+ "."
					+ yearMail
					+ "\n"
					+ hoursleep
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncHr()
					+ getResources().getString(R.string.hr)
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncMnis()
					+ getResources().getString(R.string.mins) + "\n"
					+ sleepeffi
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncEfficiency() + "\n" + "\n";

		} else {
			msgCSV = msgShared
					+ da
					+ this.month[month - 1]
					+ "."
					+ dayMail
					+ "."
					+ yearMail
					+ "\n"
					+ hoursleep
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncHr()
					+ getResources().getString(R.string.hr)
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncMnis()
					+ getResources().getString(R.string.min) + "\n"
					+ sleepeffi
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncEfficiency() + "\n" + "\n";
			msgShared = msgShared
					+ da
					+ this.month[month - 1]
					+ "."
					+ dayMail
					+ "."
					+ yearMail
					+ "\n"
					+ hoursleep
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncHr()
					+ getResources().getString(R.string.hr)
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncMnis()
					+ getResources().getString(R.string.min) + "\n"
					+ sleepeffi
					+ ((SleepSyncData) list.get(count - pozition))
							.getSleepSyncEfficiency() + "\n" + "\n";
		}

		File f = null;
		String pathStr = "";
		// The CSV goes to the SD card when Method reports one, and otherwise to the app's files
		// directory, under a fixed subfolder and named msg plus ".csv". A write failure is only
		// logged, and sharing continues with the text.
		boolean isSd = Method.isSdcardExit();
		if (isSd) {
			pathStr = Method.getSDPath() + "/ihealth/" + msg;
			f = new File(pathStr + ".csv");
		} else {
			pathStr = getFilesDir() + "/ihealth/" + msg;
			f = new File(pathStr + ".csv");
		}
		try {

			OutputStreamWriter out = new OutputStreamWriter(
					new FileOutputStream(f, false), "UTF-8");
			out.write(msgCSV);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent it = new Intent();
		it.setAction(Intent.ACTION_SEND);

		final Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		// Considers each app that accepts a plain-text ACTION_SEND. If no app matches, the method
		// returns without a message.
		List<ResolveInfo> resInfo = this.getPackageManager()
				.queryIntentActivities(emailIntent, 0);
		if (!resInfo.isEmpty()) {

			for (ResolveInfo info : resInfo) {
				Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
				targetedShareIntent.setType("text/plain");
				ActivityInfo activityInfo = info.activityInfo;
				// Packages whose name contains "WBlog" or "mm" get the text only; all others also
				// get the CSV file as EXTRA_STREAM.
				if (activityInfo.packageName.contains("WBlog")
						|| activityInfo.packageName.contains("mm")) {
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, msgShared);

				} else {
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, msgShared);
					targetedShareIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(f));

				}

				String packageString = activityInfo.packageName;
				// Only the seven listed package names are kept; each one is pinned with setPackage
				// and given the recipients as EXTRA_EMAIL.
				if (activityInfo.packageName.equals("com.tencent.WBlog")
						|| activityInfo.packageName
								.equals("com.facebook.katana")

						|| activityInfo.packageName.equals("com.android.email")
						|| activityInfo.packageName.equals("com.htc.android.mail")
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

			if (targetedShareIntents.size() == 0) {
				Toast.makeText(SleepSync.this,
						"Can't find share component to share",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The first kept intent becomes the chooser's main target, and the rest are offered as
			// EXTRA_INITIAL_INTENTS, so each kept app is listed once.
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0),
					getResources().getString(R.string.select_appptoshare));
			if (chooserIntent == null) {
				return;
			}

			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));

			try {
				// jumpStop is set first because the chooser covers this screen, and the onStop
				// that follows must not exit the app.
				jumpStop = true;
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "Can't find share component to share",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Stores a new sync time, reads it back, shows it on the pages and dismisses the sync dialog.
	 * With no record pages, the placeholder label is found by id and given the stored text as is;
	 * record pages get the convertDate form.
	 */
	public void updateSyncTime() {

		SleepSyncTimeUtil utils = new SleepSyncTimeUtil(db);
		utils.addSyncTime();

		newSynctime = utils.getSyncTime();
		if (synctimelist.size() == 0) {
			TextView synctime_tv = (TextView) this
					.findViewById(R.id.tv_synctime);
			synctime_tv.setText(newSynctime);
		} else {
			for (TextView t : (ArrayList<TextView>) synctimelist) {
				t.setText(convertDate(newSynctime));
			}
		}

		syncDialog.dismiss();
	}

	/**
	 * page change listener: updates the sync buttons and the reminder icon
	 */
	class MyPageListener implements ViewPager.OnPageChangeListener {

		/**
		 * Uses the same reversal as the chart keys: with 3 records, page 0 gives pozition 2 and
		 * page 2 gives 0; on the lone placeholder page pozition becomes -1. The active sync button
		 * is shown only for a non-guest user with ActMenu.connectAM true, and the reminder icon is
		 * greyed while the device is disconnected.
		 */
		@Override
		public void onPageSelected(int position) {
			// pages are shown in reverse order of the list
			pozition = (list.size() - 1) - position;

			// Relies on relYesOrNolist holding one entry per page, in page order.
			RelYesOrNo relYesOrNo = (RelYesOrNo) relYesOrNolist.get(position);
			relYesOrNo.getTv_sync().setClickable(true);
			relYesOrNo.getTv_sync_no().setClickable(false);

			if (Method.currentUser.getiHealthCloud().equals("Guest")
					|| !ActMenu.connectAM) {
				relYesOrNo.getRel_yes().setVisibility(View.GONE);
				relYesOrNo.getRel_no().setVisibility(View.VISIBLE);

			} else {
				relYesOrNo.getRel_yes().setVisibility(View.VISIBLE);
				relYesOrNo.getRel_no().setVisibility(View.GONE);
			}
			if (!deviceManager.getAm3ConnectState()) {
				reminder_image.setImageDrawable(getResources().getDrawable(
						R.drawable.reminder_gray));
			} else {
				reminder_image.setImageDrawable(getResources().getDrawable(
						R.drawable.reminder));
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	/**
	 * yes or no
	 *
	 */
	class RelYesOrNo {

		/**
		 * The active and disabled sync layouts of one page and their labels, kept together so
		 * onPageSelected can switch between them.
		 */
		RelativeLayout rel_yes;
		RelativeLayout rel_no;
		TextView tv_sync;
		TextView tv_sync_no;

		public RelYesOrNo(RelativeLayout rel_yes, RelativeLayout rel_no,
				TextView tv_sync, TextView tv_sync_no) {
			this.rel_yes = rel_yes;
			this.rel_no = rel_no;
			this.tv_sync = tv_sync;
			this.tv_sync_no = tv_sync_no;
		}

		public RelativeLayout getRel_yes() {
			return rel_yes;
		}

		public void setRel_yes(RelativeLayout rel_yes) {
			this.rel_yes = rel_yes;
		}

		public RelativeLayout getRel_no() {
			return rel_no;
		}

		public void setRel_no(RelativeLayout rel_no) {
			this.rel_no = rel_no;
		}

		public TextView getTv_sync() {
			return tv_sync;
		}

		public void setTv_sync(TextView tv_sync) {
			this.tv_sync = tv_sync;
		}

		public TextView getTv_sync_no() {
			return tv_sync_no;
		}

		public void setTv_sync_no(TextView tv_sync_no) {
			this.tv_sync_no = tv_sync_no;
		}

	}

}
