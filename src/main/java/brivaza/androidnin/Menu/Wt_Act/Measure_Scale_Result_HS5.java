/*
 * Shows the current user's stored scale measurements as swipeable pages, one page per row, ordered
 * by measurement date. The first page shown is the one whose scaleDataID matches a pending shared
 * id, or else the "dataId" launch extra, or else the last row. From a page the user can edit its
 * note, which is written to the database at once, or soft-delete the record. The user can also
 * open trends, open a measurement screen picked from connected-device counts, or share via a popup
 * that builds a text summary and a CSV file. The static views/titles lists are filled by
 * initViewPager and read by the adapter and the listeners. The jumpStop flag tells in-app
 * navigation apart from leaving, because onStop otherwise exits the whole application.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import brivaza.androidnin.Menu.Wt_View.Scale_Measure_DataDisplay;
import brivaza.androidnin.Menu.Wt_View.Scale_Measure_WatchFace;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * HS3和HS5测量数据显示界面
 */
public class Measure_Scale_Result_HS5 extends ActivityGroup {
	
	/**
	 * Holds one page per loaded row; its current item index is also the index into views.
	 */
	ViewPager mViewPager;
	private PagerTitleStrip mPagerTitleStrip;
	/**
	 * Launch extra compared against each row's scaleDataID in initViewPager, but only when no
	 * shared id is pending.
	 */
	private String dataId;// 传过来的scaleDataID
	/**
	 * Page to select after a load. It is -1 while rows are scanned and no match has been found,
	 * and falls back to the last page after the scan.
	 */
	private int viewPagerCurrentItemIndex = 0;
	/**
	 * Parallel lists that always grow together in initViewPager; each title is an empty string.
	 * Being static, they belong to the class rather than to one instance.
	 */
	static ArrayList views, titles;
	AlertDialog.Builder builder;
	TextView etxt_noData;
	/**
	 * Share popup, rebuilt on every showScaleDataShareDialag call and dismissed by the share
	 * listeners.
	 */
	PopupWindow pop;
	Button bt_share;
	EditText ext_note;
	/**
	 * Set in onCreate so the onResume that follows does not reload the pages onCreate just built.
	 */
	private static boolean firstOnCreate = false;

	
	/**
	 * Supplies the three connected-device maps whose sizes drive testClick.
	 */
	private DeviceManager deviceManager;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with ExitApplication so the exit() call in onStop can close this screen along
		// with the others.
		ExitApplication.getInstance().addActivity(Measure_Scale_Result_HS5.this);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//remove title
		Intent iniIntent = getIntent();
		dataId = iniIntent.getStringExtra("dataId");
		firstOnCreate = true;
		setContentView(R.layout.scale_measure);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mPagerTitleStrip = (PagerTitleStrip) findViewById(R.id.pagertitle);

		etxt_noData = (TextView) findViewById(R.id.nodata);
		// Fresh lists are needed before initViewPager, which clears and refills them.
		views = new ArrayList();
		titles = new ArrayList();
		
		initViewPager();

		// 获取DeviceManager实例
		deviceManager = DeviceManager.getInstance();

		bt_share = (Button) findViewById(R.id.scale_measure_share);
		// Opens the share popup over the screen.
		bt_share.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				showScaleDataShareDialag();
			}
		});
		
		
		
	}
	

	@Override
	protected void onResume() {
		
		// On every resume after the first one, for example after coming back from another screen,
		// the lists are replaced and reloaded so edits or deletes made elsewhere appear.
		if (!firstOnCreate) {
			views = new ArrayList();
			titles = new ArrayList();
			initViewPager();
		}
		firstOnCreate = false;

		// Visible again, so any later stop counts as leaving the app unless a navigation path sets
		// the flag first.
		jumpStop = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back counts as in-app navigation, so onStop will not exit the app; the key event still
		// goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpStop = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		// 非页面跳转导致的停止则退出应用
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}
	
	/**
	 * Builds a full-screen black overlay at alpha 80 of 255 and anchors it to the bottom of the
	 * share button's window. Only the cancel and mail buttons get listeners here.
	 */
	final void showScaleDataShareDialag() {
		View customView = getLayoutInflater().inflate(R.layout.layout_menu_share, null);
		customView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		customView.setBackgroundColor(Color.BLACK);
		customView.getBackground().setAlpha(80);
		pop = new PopupWindow(customView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); // 构建一个popupwindow的布局
		// 动画效果
		pop.setAnimationStyle(R.style.pop_anim_style);

		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_menu_bg));

		Button bt_cancle = (Button) customView.findViewById(R.id.share_cancel_bt);

		bt_cancle.setOnClickListener(share_cancleClickListener);
		Button bt_mail = (Button) customView.findViewById(R.id.share_bt);
		bt_mail.setOnClickListener(share_mailClickListener);
		pop.showAtLocation((View) findViewById(R.id.scale_measure_share), Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	
	/**
	 * Set to true on every path that starts another screen or finishes this one on purpose, and
	 * read by onStop.
	 */
	private boolean jumpStop = false;

	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void returnHomeClick(View v) {
		jumpStop = true;
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	

	/**
	 * trends点击事件
	 * 
	 * @param v
	 */
	public void trendsClick(View v) {
		// Passes the scaleDataID tag of the page on screen as "dataID" when any pages exist; with
		// no pages the trends screen starts without that extra.
		Intent intent = new Intent();

		intent.setClass(Measure_Scale_Result_HS5.this, ActWeightTrendsShu.class);
		if (views.size() > 0) {
			String tag = (String) ((View) views.get(mViewPager
					.getCurrentItem())).getTag();
			intent.putExtra("dataID", tag);
		}
		jumpStop = true;
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	/**
	 * Adds up the sizes of three device maps. A total of 0 opens manual input, a total above 1
	 * opens the device list, and a total of exactly 1 routes by the map holding the entry,
	 * checking the WiFi map first. Example: WiFi 0, HS3 1, Bluetooth HS5 0 gives a count of 1 and
	 * the HS3 branch, which starts the test screen with deviceType "HS3".
	 */
	public void testClick(View view) {
		int count = 0;

		int hs5Count = deviceManager.mapHs5Socket.size();
		int hs3Count = deviceManager.mapHs3Connected.size();
		// The third count is taken from the WiFi-connected map, and the first branch below tests
		// it.
		int hs4Count = deviceManager.mapHs5WifiConnected.size();

		// 计算当前的连接设备个数
		count = hs5Count + hs3Count + hs4Count;
		if (count == 0) {// 无设备连接
			Intent intent = new Intent(Measure_Scale_Result_HS5.this, Measure_Scale_ManualInput.class);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else if (count == 1) {// 只有一台设备已连接
			if (hs4Count > 0) {// HS5 WiFi
				Intent intent = new Intent();
				intent.setClass(Measure_Scale_Result_HS5.this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS5");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (hs3Count > 0) {// HS3
				Intent intent = new Intent();
				intent.setClass(Measure_Scale_Result_HS5.this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS3");
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (hs5Count > 0) {// HS5
				Intent intent = new Intent();
				intent.setClass(Measure_Scale_Result_HS5.this, Bluetooth_DeviceList.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else {
				Intent intent = new Intent(Measure_Scale_Result_HS5.this,
						Measure_Scale_ManualInput.class);
				jumpStop = true;
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		} else if (count > 1) {// 多台设备已连接
			Intent intent = new Intent();
			intent.setClass(Measure_Scale_Result_HS5.this, Bluetooth_DeviceList.class);
			jumpStop = true;
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
		// Runs after every branch, and each branch sets jumpStop first, so this finish does not
		// trigger the exit in onStop.
		finish();
	}

	public void manualInput(View view) {

	}

    public void deleteClick(View view){
        // Deletion only happens after the user confirms in the dialog.
        deleteDialog();
    }

    /**
     * 删除对话框
     */
    private void deleteDialog(){
        // The positive button (Button1Text) runs deleteDealWith and the negative button only
        // dismisses. The builder is kept in a field but rebuilt on each call.
        builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getResources().getString(R.string.delete_dialog));
        builder.setPositiveButton(this.getResources().getString(R.string.scalemeasure_timeoutPrompt_Button1Text), new CancelOnClickListener());
        builder.setNegativeButton(this.getResources().getString(R.string.scalemeasure_timeoutPrompt_Button2Text), new CommitOnClickListener());
        builder.create().show();
    }

    /**
     * dialog确定事件，删除当前数据
     */
    private class CancelOnClickListener implements DialogInterface.OnClickListener {
        /**
         * Attached as the positive button, so confirming deletes the record on the current page.
         */
        public void onClick(DialogInterface dialog, int which) {
            deleteDealWith();
        }
    }

    /**
     * dialog取消事件，关闭对话框
     */
    private class CommitOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * 删除处理
     **/
    final void deleteDealWith(){
        // Performs a soft delete. The row is kept, its changeType is set to 2 and its TS is
        // refreshed. Example: tag "x" gives the condition "scaleDataID = 'x' " and the assignment
        // "changeType = 2 ,TS = '<getTS value>'". Does nothing when there are no pages.
        if (views != null && views.size() > 0) {
            String tag = (String) ((View) views.get(mViewPager.getCurrentItem())).getTag();
            // Cleared while the table is written and set back afterwards, the same pattern
            // initViewPager uses around its query.
            AppsDeviceParameters.isUpdateCloud = false;
            // 删除该数据
            DataBaseOperator ops = new DataBaseOperator(this);

            ops.updateData("TB_ScaleMeasuerResult", "scaleDataID = " + "'"
                    + tag + "' ", "changeType = 2 "+",TS = '"+Method.getTS()+"'");
            ops.close();
            AppsDeviceParameters.isUpdateCloud = true;
            //重新加载数据
            initViewPager();
        }
    }

	/**
	 * shareCancle取消分享界面
	 */
	private OnClickListener share_cancleClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			// Only hides the popup; nothing is shared.
			pop.dismiss();

		}
	};
	
	private OnClickListener share_facebookClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			pop.dismiss();
			String filename = "";
			String muteString = "";

			filename = ScaleDataShare.shareByFacesbook(
					Measure_Scale_Result_HS5.this,  muteString);

			final Intent shareintent = new Intent(Intent.ACTION_SEND);
			shareintent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + filename));

			startActivity(Intent.createChooser(shareintent,
					getString(R.string.gc_resshare_activity_name)));

		}
	};
	
	private OnClickListener share_mailClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			// Records the page on screen, loads every row of the current user in date order, and
			// hands them to shareScaleResultTextByEmail.
			pop.dismiss();
			// 当前页面的数据作为单条分享内容
			if (views.size() > 0) {
				// With no pages, dataID_id keeps whatever value it had before, so the message body
				// may match an earlier record or none.
				dataID_id = (String) ((View) views.get(mViewPager.getCurrentItem())).getTag();
			}
			DataBaseOperator ops = new DataBaseOperator(Measure_Scale_Result_HS5.this);
			// Here the cloud id is passed through Method.replace before it goes into the
			// condition; initViewPager inserts it unchanged.
			Cursor cursor = ops.selectData("TB_ScaleMeasuerResult",
					new String[] { "scaleMeasuerResultID", "bmi", "boneMass", "dci", "deviceID", "deviceType",
							"fatValue", "ihealthCloud", "muscleValue", "scaleDataID", "scaleMeasureDate",
							"scaleMeasureNote", "scaleResultSource", "visceralFatLevels", "waterValue",
							"weightValue" },
					"ihealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud()) + "' order by scaleMeasureDate",
					true);
			// getdataIN returns null for an empty or null cursor, and the share is then skipped.
			Data_TB_ScaleMeasuerResult[] dataIN = getdataIN(cursor);
			ops.close();
			if (dataIN != null) {
				// The share-activity name is used both as the body's first line and as the CSV
				// file name; the recipient list is one empty string.
				shareScaleResultTextByEmail(getString(R.string.gc_resshare_activity_name), dataIN, new String[] {""});
			}
			

		}
	};
	
	/**
	 * 分享到Twitter
	 */
	private OnClickListener share_twitterClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			pop.dismiss();
			String filename = "";
			String muteString = "";

			filename = ScaleDataShare.shareByTwitter(
					Measure_Scale_Result_HS5.this,  muteString);

			final Intent shareintent = new Intent(Intent.ACTION_SEND);
			shareintent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + filename));

			// When the returned name compares == to the "" literal, the text held in
			// ResultActivity.setString is added as EXTRA_TEXT.
			if (filename == "") {
				shareintent.putExtra(Intent.EXTRA_TEXT,
						ResultActivity.setString);
			}
			startActivity(Intent.createChooser(shareintent,
					getString(R.string.gc_resshare_activity_name)));
		}
	};
	
	
	/**
	 * scaleDataID of the page on screen when mail sharing was tapped; it picks the single row
	 * written into the message body.
	 */
	String dataID_id = "";
	
	/**
	 * Builds two outputs from the rows. The message text holds the filename line plus a detailed
	 * block for the row matching dataID_id. The CSV holds a header plus one line per row. The CSV
	 * goes to <storage>/ihealth/<filename>.csv, and a chooser offers only apps from a fixed
	 * package list. An empty array returns before anything is written.
	 */
	public void shareScaleResultTextByEmail(String filename,
			Data_TB_ScaleMeasuerResult[] dataIN, final String[] receips) {

				String setString = new String();
				if (dataIN.length == 0) {
					return;
				} else {

					setString = filename + "\n";

				}

				// The CSV header has nine columns, each followed by a comma, and the first column
				// combines date and time with "&".
				String title = getString(R.string.Date) + "&"
						+ getString(R.string.Time) + ","
						+ getString(R.string.user_userinfo_userWeight) + ","
						+ getString(R.string.BodyFat) + ","
						+ getString(R.string.DCI) + ","
						+ getString(R.string.Bone_Mass) + ","
						+ getString(R.string.VFR) + ","
						+ getString(R.string.Muscle_Mass) + ","
						+ getString(R.string.Body_Water) + ","
						+ getString(R.string.share_note) + "," + "\n";

				for (int i = 0; i < dataIN.length; i++) {
					TestDate tesdate = new TestDate();
					String time = Method.getDefaultTimerStr(Measure_Scale_Result_HS5.this,
							tesdate.getDatestrSimple(dataIN[i]
									.getScaleMeasureDate()), 3);
					String weightCovert = Method.weightConvert2(dataIN[i]
							.getWeightValue(), Method.currentUser
							.getWeightUnit_int());
					// The switch below sets the label. Unit 0 gives st, 1 gives lb(s), 2 gives
					// kg(s), and any other value keeps kg(s). The converted masses use the same
					// unit int.
					String measureWeightUnit = "kg(s)";
					float bodyFat = dataIN[i].getFatValue();
					float DCI = dataIN[i].getDci();
					String Bone_Mass_Covert = Method.weightConvert2(dataIN[i]
							.getBoneMass(), Method.currentUser
							.getWeightUnit_int());
					int VFR = dataIN[i].getVisceralFatLevels();
					String Muscle_Mass_Covert = Method.weightConvert2(dataIN[i]
							.getMuscleValue(), Method.currentUser
							.getWeightUnit_int());
					float Water = dataIN[i].getWaterValue();
					String shareNote = dataIN[i].getScaleMeasureNote();

					switch (Method.currentUser.getWeightUnit_int()) {
					case 0:
						measureWeightUnit = "st";
						break;
					case 1:
						measureWeightUnit = "lb(s)";
						break;
					case 2:
						measureWeightUnit = "kg(s)";
						break;
					default:
						break;
					}

					// Only the matching row goes into the message body. If no row matches, the
					// body is just the filename line.
					if (dataID_id.equals(dataIN[i].getScaleDataID())) {
						setString += getString(R.string.share_date_time) + time
								+ "\n"
								+ getString(R.string.user_userinfo_userWeight)
								+ ": " + weightCovert + " " + measureWeightUnit
								+ "\n" + getString(R.string.BodyFat) + ": "
								+ bodyFat + " %\n" + getString(R.string.DCI)
								+ ": " + DCI + "\n"
								+ getString(R.string.Bone_Mass) + ": "
								+ Bone_Mass_Covert + " " + measureWeightUnit
								+ "\n" + getString(R.string.VFR) + ": " + VFR
								+ "\n" + getString(R.string.Muscle_Mass) + ": "
								+ Muscle_Mass_Covert + " " + measureWeightUnit
								+ "\n" + getString(R.string.Body_Water) + ": "
								+ Water + " %\n" + getString(R.string.share_note) + " "+shareNote+"\n\n";
					}

					// Every row, matched or not, adds one CSV line. Fields are separated by " ,",
					// fat and water carry " % ", and each line ends with ",\n".
					title += Method.getDefaultTimerStr(Measure_Scale_Result_HS5.this,
							tesdate.getDatestrSimple(dataIN[i]
									.getScaleMeasureDate()), 3) // Date
							+ " ,"
							+ weightCovert
							+ " "
							+ measureWeightUnit
							+ " ,"
							+ dataIN[i].getFatValue()
							+ " % "
							+ ","
							+ dataIN[i].getDci()
							+ " ,"
							+ Bone_Mass_Covert
							+ " "
							+ measureWeightUnit
							+ ","
							+ dataIN[i].getVisceralFatLevels()
							+ " ,"
							+ Muscle_Mass_Covert
							+ " "
							+ measureWeightUnit
							+ " ,"
							+ dataIN[i].getWaterValue()
							+ " % "
							+ ","
							+ shareNote + " " + ",\n";
				}

				File fp;
				String path = "";
				// Storage is picked by whether Method reports an SD card; otherwise the app's
				// private files directory is used.
				boolean isSd = Method.isSdcardExit();
				if (isSd) {

					path = Method.getSDPath()
							+ "/ihealth/" + filename;
					fp = new File(path + ".csv");
				} else {
					path = getFilesDir() + "/" + "ihealth" + "/"
							+ filename;
					fp = new File(path + ".csv");
				}

				String writeString = title;
				OutputStreamWriter outWriter;
				try {
					outWriter = new OutputStreamWriter(
							new FileOutputStream(fp, false), "UTF-8");
					outWriter.write(writeString);
					outWriter.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				// Used only to ask the package manager which apps accept text/plain.
				final Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("text/plain");
				List<ResolveInfo> list = getPackageManager()
						.queryIntentActivities(email, 0);
				// 5.queryIntentActivities方法返回手机所有可处理文本分享的应用.
				if (!list.isEmpty()) {
					// 6.是否有可分享的应用.
					List<Intent> targetShareIntents = new ArrayList<Intent>();
					// Each app gets the text body. Packages whose names contain "WBlog" or "mm"
					// get the text only; all others also get the CSV as EXTRA_STREAM.
					for (ResolveInfo info : list) {
						// 7.遍历所有可分享的应用
						Intent target = new Intent(Intent.ACTION_SEND);
						target.setType("text/plain");
						ActivityInfo ai = info.activityInfo;
						// 8.获得该应用信息
						if (ai.packageName.contains("WBlog")
								|| ai.packageName.contains("mm")) {
							target.putExtra(Intent.EXTRA_TEXT, setString);
							
						} else {
							target.putExtra(Intent.EXTRA_TEXT, setString);
							target.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fp));
						}
						String name = "";
						name = ai.packageName;
						// Only the seven package names listed keep their intent; every other app
						// is skipped by continue.
						if (ai.packageName.equals("com.tencent.WBlog")) {

						} else if (ai.packageName.equals("com.facebook.katana")) {

						} else if (ai.packageName.equals("com.android.email")) {

						} else if (ai.packageName
								.equals("com.htc.android.mail")) {

						} else if (ai.packageName
								.equals("com.google.android.gm")) {

						} else if (ai.packageName.equals("com.twitter.android")) {

						} else if (ai.packageName.equals("com.tencent.mm")) {

						} else {
							continue;
						}
						// Pins the intent to that app. EXTRA_EMAIL is added after the list
						// insertion but still applies, because the list holds the same Intent
						// object.
						target.setPackage(ai.packageName);
						// 9.将应用程序的启动Intent存入Intent;
						targetShareIntents.add(target);
						target.putExtra(Intent.EXTRA_EMAIL, receips);
					}

					Intent chooser = null;
					// With no matching apps a toast is shown and the method returns without
					// launching anything.
					if (targetShareIntents.size() == 0) {
						Toast.makeText(Measure_Scale_Result_HS5.this,
								"Can't find share component to share",
								Toast.LENGTH_SHORT).show();
					} else {
						// The first target becomes the chooser's main intent and the rest become
						// EXTRA_INITIAL_INTENTS. For example, three matches give one main intent
						// plus two extra entries.
						chooser = Intent.createChooser(targetShareIntents
								.remove(0), getResources().getString(
								R.string.select_appptoshare));
					}
					if (chooser == null)
						return;
					// Set before launching so the stop this causes does not exit the app.
					jumpStop = true;
					// 11.选择分享的应用.
					chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
							targetShareIntents.toArray(new Parcelable[] {}));
					try {
						startActivity(chooser);
						// 12.启动分享
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(Measure_Scale_Result_HS5.this,
								"Can't find share component to share",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

	/**
	 * Copies every cursor row, in cursor order, into a new array sized by getCount. Returns null
	 * when the cursor is null or empty. Columns are read by name, so the projection only needs to
	 * include them; scaleMeasuerResultID is not copied.
	 */
	public Data_TB_ScaleMeasuerResult[] getdataIN(Cursor cur) {

		Data_TB_ScaleMeasuerResult[] temp_dataIN = null;

		if (cur != null && cur.getCount() > 0) {

			int count = cur.getCount();
			if (count > 0) {
				temp_dataIN = new Data_TB_ScaleMeasuerResult[count];
			}
			int j = 0;

			cur.moveToFirst();
			while (!cur.isAfterLast()) {

				Data_TB_ScaleMeasuerResult dataTB = new Data_TB_ScaleMeasuerResult();

				dataTB
						.setIhealthCloud(cur.getString(cur
								.getColumnIndex("ihealthCloud")));
				dataTB
						.setBoneMass(cur
								.getString(cur.getColumnIndex("boneMass")));
				dataTB.setDci(cur.getFloat(cur.getColumnIndex("dci")));
				dataTB
						.setDeviceID(cur.getString(cur
								.getColumnIndex("deviceID")));
				dataTB.setDeviceType(cur.getString(cur
						.getColumnIndex("deviceType")));
				dataTB.setFatValue(cur.getFloat(cur.getColumnIndex("fatValue")));
				dataTB.setMuscleValue(cur.getString(cur
						.getColumnIndex("muscleValue")));
				dataTB.setScaleDataID(cur.getString(cur
						.getColumnIndex("scaleDataID")));
				dataTB.setScaleResultSource(cur.getInt(cur
						.getColumnIndex("scaleResultSource")));

				// Parses the stored date string. If parsing fails the exception is printed and the
				// record gets the current time instead.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");

				Date date = new Date();
				try {
					date = format.parse(""
							+ cur.getString(cur
									.getColumnIndex("scaleMeasureDate")));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				dataTB.setScaleMeasureDate(date);
				dataTB.setWeightValue(cur.getString(cur
						.getColumnIndex("weightValue")));

				dataTB.setBmi(cur
						.getFloat(cur
								.getColumnIndex("bmi")));
				dataTB.setWaterValue(cur
						.getFloat(cur
								.getColumnIndex("waterValue")));
				
				dataTB.setScaleMeasureNote(cur.getString(cur.getColumnIndex("scaleMeasureNote")));
				dataTB.setVisceralFatLevels(cur
						.getInt(cur
								.getColumnIndex("visceralFatLevels")));

				// j follows the row position, so after the loop every slot from 0 to count-1 is
				// filled.
				temp_dataIN[j] = dataTB;

				j++;
				cur.moveToNext();
			}

		}
		return temp_dataIN;

	}


	/**
	 * Rebuilds every page from the database. The shared lists are cleared, the current user's rows
	 * are read in date order, and one display view is inflated per row with its values,
	 * scaleDataID tag and note listener. A new adapter is then installed and the chosen page
	 * selected. When there are no rows, the no-data text is shown and the pager gets an empty
	 * adapter.
	 */
	public void initViewPager() {

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mPagerTitleStrip = (PagerTitleStrip) findViewById(R.id.pagertitle);

		views.clear();
		titles.clear();

		String mIHealthCloud = Method.currentUser.getiHealthCloud();

		// Held false from before the query until after ops.close below.
		AppsDeviceParameters.isUpdateCloud = false;

		Cursor cursor = null;
		DataBaseOperator ops = new DataBaseOperator(
				Measure_Scale_Result_HS5.this);
		cursor = ops
				.selectData(
						"TB_ScaleMeasuerResult",
						new String[] {
								"scaleMeasuerResultID",// 0
								"bmi",// 1
								"boneMass",// 2
								"dci",// 3
								"deviceID",// 4
								"deviceType",// 5
								"fatValue",// 6
								"ihealthCloud",// 7
								"muscleValue",// 8
								"scaleDataID",// 9
								"scaleMeasureDate",// 10
								"scaleMeasureNote",// 11
								"scaleResultSource",// 12
								"visceralFatLevels",// 13
								"waterValue",// 14
								"weightValue"// 15

						},
						"ihealthCloud = "
								+ "'"
								+ mIHealthCloud
								+ "' "
								+ "order by "
								+ "scaleMeasureDate",
						true);
		
		// share_dataid holding anything other than "no" means a record is waiting to be shown.
		// Once found it is reset to "no", so the request applies to one load only.
		boolean shareflag = false;
		
		if(!AppsDeviceParameters.share_dataid.equals("no")){
			shareflag = true;
		}
		

		if (cursor != null && cursor.getCount() > 0) {
			etxt_noData.setVisibility(View.GONE);
			LayoutInflater mLi = LayoutInflater.from(this);
			cursor.moveToFirst();
			int i = 0;
			// -1 marks "no match yet". With no rows the index keeps its earlier value.
			viewPagerCurrentItemIndex = -1;

			while (!cursor.isAfterLast()) {
				View view = mLi.inflate(R.layout.scale_measure_display, null);

				Scale_Measure_DataDisplay mDataDisplay = (Scale_Measure_DataDisplay) view
						.findViewById(R.id.dataDisplay);
				
				//如果是分享某条记录，则用dataid比较,假如只有dataid，将在这个地方将id下标记为当前页
				if(shareflag){
					String sdid = cursor.getString(cursor.getColumnIndex("scaleDataID"));
					if(AppsDeviceParameters.share_dataid.equals(sdid)){
						viewPagerCurrentItemIndex = i;
						AppsDeviceParameters.share_dataid = "no";
					}
				}else{
					String dataid = cursor.getString(cursor.getColumnIndex("scaleDataID"));
					// Without a pending share, the row matching the launch extra becomes the
					// selected page.
					if(dataId.equals(dataid)){
						
						dataid = cursor.getString(cursor.getColumnIndex("scaleDataID"));
						
						dataid = dataId;
						
						viewPagerCurrentItemIndex = i;
						
					}
						
				}
				// The tag ties the page to its row; trends, delete, mail share and note saving all
				// read it back.
				view.setTag(cursor.getString(cursor
						.getColumnIndex("scaleDataID")));
				String date = Method.getDefaultTimerStr(Measure_Scale_Result_HS5.this, cursor
						.getString(cursor
								.getColumnIndex("scaleMeasureDate")),
						3);

				mDataDisplay.setTime(date);

				// 设置体重单位
				mDataDisplay.setWeightUnit(Method.currentUser
						.getWeightUnit_String());
				// 设置体重，表盘体重
				int weightunttype = Method
						.getWeight_IntForWeight_String(Method.currentUser
								.getWeightUnit_String());
				String weight = cursor
						.getString(cursor
								.getColumnIndex("weightValue"));

				// weightConvert3 turns the stored weight into the user's unit, with the unit type
				// taken from the user's unit string.
				mDataDisplay.setWeightVal(Method.weightConvert3(weight,
						weightunttype));
				// 设置BMI
				float fBmi = cursor.getFloat(cursor
						.getColumnIndex("bmi"));
				mDataDisplay.setBmiVal(Method.floatFormat(fBmi, 1));
				// 设置BodyFat
				mDataDisplay.setBodyfatVal((Method.floatFormat(cursor.getFloat(cursor.getColumnIndex("fatValue")),1)) + "");

				// 体脂率
				float fbodyfat2 = Method
						.floatFormat(
								cursor
										.getFloat(cursor
												.getColumnIndex("fatValue")),
								1) / 100.0f;
				
				

				// 设置去脂体重
				float fleantissueval = Math
						.round(Float.parseFloat(weight) * (1 - fbodyfat2) * 10) / 10.0f;
				String strleantissueval = "";

				// A fat value of 0 leaves lean mass blank rather than showing the full weight.
				if (fbodyfat2 == 0) {
					strleantissueval = "";
					mDataDisplay.setLeanMassVal(strleantissueval,
							Method.currentUser.getWeightUnit_String());
				} else {
					String w = Method.weightConvert2(fleantissueval + "",
							weightunttype);
					strleantissueval = w + "";
					mDataDisplay.setLeanMassVal(strleantissueval,
							Method.currentUser.getWeightUnit_String());

				}

				// 设置Bone Mass
				String strBone_Mass = Method
						.weightConvert3(
								cursor
										.getString(cursor
												.getColumnIndex("boneMass")),
								weightunttype);
				mDataDisplay.setBoneMassval(strBone_Mass,
						Method.currentUser.getWeightUnit_String());

				// 设置Visceral Fat Rating
				int fVFR = cursor
						.getInt(cursor
								.getColumnIndex("visceralFatLevels"));
				mDataDisplay.setVfrVal(fVFR + "");

				// 设置Muscle Mass
				String strMusculeval = Method
						.weightConvert3(
								cursor
										.getString(cursor
												.getColumnIndex("muscleValue")),
								weightunttype);

				mDataDisplay.setMuscleMassVal(strMusculeval,
						Method.currentUser.getWeightUnit_String());

				// 设置Body Water
				float fWater = cursor
						.getFloat(cursor
								.getColumnIndex("waterValue"));

				mDataDisplay.setBodyWaterVal(Method.floatFormat(fWater, 1) + "");
				

				// 设置表盘的值
				Scale_Measure_WatchFace mWatchFace = (Scale_Measure_WatchFace) view
						.findViewById(R.id.watchFaceView);
				String weight2 = cursor
						.getString(cursor
								.getColumnIndex("weightValue"));
				String sweight = "";
				// When the user's unit int is 0, the dial gets the weight converted with code 1,
				// the code labelled lb(s) in the share text. Other units convert with their own
				// code.
				if (Method.currentUser.getWeightUnit_int() == 0) {
					sweight = Method.weightConvert2(weight2, 1);
					mWatchFace.setValue(Float.parseFloat(sweight));
				} else {
					sweight = Method.weightConvert2(weight2, Method.currentUser
							.getWeightUnit_int());
					mWatchFace.setValue(Float.parseFloat(sweight));
				}
				// The field is overwritten for each page, so afterwards it points only at the last
				// page's note.
				ext_note = (EditText) view.findViewById(R.id.scale_Measure_display_note);
				// The text is set before the watcher is attached, so loading a note does not write
				// it back to the database.
				ext_note.setText(cursor.getString(cursor.getColumnIndex("scaleMeasureNote")));
				
				ext_note.addTextChangedListener(new TextWatcher() {
					
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					public void afterTextChanged(Editable s) {
						
						String ScaleMeasureDataNote = s.toString().trim();
						// Saves on every edit. It uses the tag of the page currently on screen,
						// not the page this watcher was created for, trims the text, passes it
						// through Method.replace, and runs an UPDATE on scaleMeasureNote.
						String tag = (String) ((View) views.get(mViewPager.getCurrentItem())).getTag();
						//备注改变则更新
						String otherString = Method.replace(ScaleMeasureDataNote);
						
						Cursor cursor = null;
						
						String noteSql = "UPDATE "+"TB_ScaleMeasuerResult"+" SET scaleMeasureNote = '"+otherString+"' where "+"scaleDataID"+" = '"+tag+"' ;";
						DataBaseOperator ops = new DataBaseOperator(Measure_Scale_Result_HS5.this);
						cursor = ops.execSQLCursor(noteSql);
						cursor.moveToFirst();
						cursor.close();
						ops.close();
						
					}
				});

				// Adding to both lists together keeps getPageTitle's index in step with the pages.
				views.add(view);
				titles.add("");
				cursor.moveToNext();
				i++;
			}
			
			// With no match, the last row is selected; rows are ordered by scaleMeasureDate.
			if(viewPagerCurrentItemIndex == -1){
				viewPagerCurrentItemIndex = i - 1;
			}

		} else {

			etxt_noData.setVisibility(View.VISIBLE);

		}
		ops.close();
		AppsDeviceParameters.isUpdateCloud = true;
		// A new adapter on each load makes the pager read the refilled lists from the start.
		PagesAdapter adapter = new PagesAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new Measure_Scale_Result_HS5$GuidePageChangeListener(this));

		// With zero pages this selects a page the empty adapter does not have.
		mViewPager.setCurrentItem(viewPagerCurrentItemIndex);

	}
	/**
	 * viewPager适配器
	 */
	class PagesAdapter extends PagerAdapter {
		// 界面列表

		@Override
		public void destroyItem(View v, int position, Object arg2) {
			((ViewPager) v).removeView((View) views.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/**
		 * The pager reads its pages straight from the shared views list, so any change to that
		 * list must be followed by a new or refreshed adapter.
		 */
		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Reuses the stored View, adding it to the pager and returning it as the page key.
		 * isViewFromObject matches by identity, and destroyItem detaches the same View so it can
		 * be added again later.
		 */
		@Override
		public Object instantiateItem(View v, int pos) {
			
			((ViewPager) v).addView(((View) views.get(pos)), 0);

			return views.get(pos);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Every title is an empty string, so the title strip shows no text.
			return titles.get(position).toString();
		}
	}
	
}
