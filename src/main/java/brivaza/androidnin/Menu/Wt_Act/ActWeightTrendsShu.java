/*
 * Shows the signed-in user's scale results as a trend. onCreate loads every row of
 * TB_ScaleMeasuerResult for the user's account in date order, hands the cursor to the curve view
 * and shows a no-data label when there are none, then displayData fills the time, weight and BMI
 * labels from the newest row. A share popup builds a message from the three newest results and a
 * CSV file of all of them, and offers it through a chooser limited to a fixed set of target
 * packages. Each self-started navigation sets jumpStop first, because onStop otherwise finishes
 * the activity and calls ExitApplication's exit. Each database access clears
 * AppsDeviceParameters.isUpdateCloud before it and sets it back to true after.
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
import android.view.Gravity;
import android.view.KeyEvent;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.Wt_View.Scale_Curve;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

public class ActWeightTrendsShu extends Activity
{
	/**
	 * Share popup, created anew on each showDeleteuserDialag call and dismissed by either of its
	 * two button listeners.
	 */
	PopupWindow pop;

	private TextView txt_time, txt_weight, txt_bmi,txt_unit;

	private Scale_Curve sc_dataTrends;// 体重曲线

	private TextView bg_nodata;
	private DeviceManager deviceManager;

	private static final String TAG = "ActWeightTrendsShu";

	/**
	 * Set in onCreate and cleared by listClick, so only the first tap on the list button opens the
	 * history screen.
	 */
	private boolean isClickAble = false;

	// 转义 SQL 字符串中的单引号
	private static String sqlEscape(String value)
	{
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; null is returned as null, which string concatenation then writes as the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Fills the headline labels from the newest matching row, using its own query separate from
	 * the one onCreate gives the curve.
	 */
	private void displayData()
	{
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator operator = new DataBaseOperator(this);
		String tableName = "TB_ScaleMeasuerResult";

		String colums[] = { "bmi", "boneMass", "dci", "deviceID",
				"deviceType", "fatValue", "ihealthCloud", "muscleValue",
				"scaleDataID", "scaleMeasuerResultID", "scaleMeasureDate",
				"scaleMeasureNote", "scaleResultSource", "visceralFatLevels",
				"waterValue", "weightValue" };
		// The order by text rides on the end of the where string, so rows come back oldest first
		// and the last row is the newest.
		String where = "ihealthCloud" + " = " + "'"
				+ sqlEscape(Method.currentUser.getiHealthCloud()) + "'"
				+ " order by scaleMeasureDate";

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Any extras bundle switches to the single row whose scaleDataID equals the dataID extra;
		// if that extra is missing, getString yields null and the literal becomes 'null'.
		if (bundle != null)
			where = "scaleDataID" + " = " + "'" + sqlEscape(bundle.getString("dataID"))
					+ "'" + " and " + "ihealthCloud" + " = " + "'"
					+ sqlEscape(Method.currentUser.getiHealthCloud()) + "'"
					+ " order by scaleMeasureDate";

		Cursor cursor = operator.selectData(tableName, colums, where, true);

		if (null != cursor && cursor.getCount() > 0)
		{
			// Ascending date order makes the last row the most recent measurement.
			cursor.moveToLast();
			String time = cursor.getString(cursor
					.getColumnIndex("scaleMeasureDate"));
			txt_time.setText(Method.getDefaultTimerStr(this, time, 3));
			int unti = Method
					.getWeight_IntForWeight_String(Method.currentUser
							.getWeightUnit_String());
			String weightUi = cursor.getString(cursor
					.getColumnIndex("weightValue"));

			txt_weight.setText(Method.weightConvert2(weightUi, unti));
			float bmi = cursor.getFloat(cursor.getColumnIndex("bmi"));
			txt_bmi.setText((Method.floatFormat(bmi, 1)) + "");
		}
		operator.close();
		AppsDeviceParameters.isUpdateCloud = true;
	}

	/**
	 * Builds and shows the share popup: a full-screen view from layout_menu_share, anchored at the
	 * bottom of the root view, whose buttons cancel or start sharing.
	 */
	private void showDeleteuserDialag()
	{
		View contentView = getLayoutInflater().inflate(
				R.layout.layout_menu_share, null);
		contentView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		contentView.setBackgroundColor(Color.BLACK);
		// Alpha 80 out of 255 leaves the black backdrop about 31 percent opaque over the screen.
		contentView.getBackground().setAlpha(80);

		pop = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.pop_menu_bg));

		Button cancel = (Button) contentView.findViewById(R.id.share_cancel_bt);
		cancel.setOnClickListener(share_cancleClickListener);

		Button share_mail = (Button) contentView.findViewById(R.id.share_bt);
		share_mail.setOnClickListener(share_mailClickListener);

		pop.showAtLocation((View) this.findViewById(R.id.ActWeightTrendsShu_1),
				Gravity.BOTTOM, 0, 0);

	}

	private OnClickListener share_cancleClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View arg0)
		{
			if (pop.isShowing())
			{
				pop.dismiss();
			}
		}
	};

	/**
	 * Re-runs the onCreate query for all of the user's rows, turns them into a newest-first array,
	 * closes the database, then shares with the recipients returned by Method.getUserShareMail and
	 * dismisses the popup.
	 */
	private OnClickListener share_mailClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			AppsDeviceParameters.isUpdateCloud = false;
			DataBaseOperator dop = new DataBaseOperator(ActWeightTrendsShu.this);
			String tableName = "TB_ScaleMeasuerResult";

			String colums[] = { "scaleMeasuerResultID", "bmi", "boneMass",
					"dci", "deviceID", "deviceType", "fatValue",
					"ihealthCloud", "muscleValue", "scaleDataID",
					"scaleMeasureDate", "scaleMeasureNote",
					"scaleResultSource", "visceralFatLevels", "waterValue",
					"weightValue" };
			String where = "ihealthCloud" + " = " + "'"
					+ sqlEscape(Method.currentUser.getiHealthCloud()) + "'"
					+ " order by scaleMeasureDate";
			Cursor ctDate = dop.selectData(tableName, colums, where, true);

			// getdataIN returns null, not an empty array, when there are no rows; shareClick only
			// opens this popup while the no-data label is hidden.
			Data_TB_ScaleMeasuerResult dataIN[] = getdataIN(ctDate);
			dop.close();
			AppsDeviceParameters.isUpdateCloud = true;
			shareScaleResultTextByEmail(Method.currentUser.getiHealthCloud(),
					dataIN, Method.getUserShareMail(
							Method.currentUser.getiHealthCloud(),
							ActWeightTrendsShu.this));
			if (pop.isShowing())
			{
				pop.dismiss();
			}
		}
	};

	
	/**
	 * The no-data label is made visible only when onCreate found no rows, so a toast replaces the
	 * popup in that case.
	 */
	public void shareClick(View v)
	{
		if (bg_nodata.isShown())
		{
			Toast.makeText(this, R.string.share_nodata_to_share,
					Toast.LENGTH_SHORT).show();
		} else
		{
			showDeleteuserDialag();
		}

	}

	/**
	 * @Title: shareScaleResultTextByEmail
	 * @Description: 通过邮件分享体脂秤数据
	 * @param iHealthCloud
	 * @param dataIN
	 * @param listMailReceivers
	 * @return void
	 */
	public void shareScaleResultTextByEmail(String iHealthCloud,
			Data_TB_ScaleMeasuerResult[] dataIN, String[] listMailReceivers)
	{
		// An empty array ends the method with nothing written or shared.
		if (dataIN.length == 0)
			return;
		String path = new String();
		String filePath = new String();
		// Message body: the account id on the first line, then one block per result for at most
		// three results.
		String emailSbj = iHealthCloud + "\n";
		// CSV header line; the first column joins the date and time labels with an ampersand.
		String emailSbjFile = getString(R.string.Date) + '&'
				+ getString(R.string.Time) + ", "
				+ getString(R.string.user_userinfo_userWeight) + ", "
				+ getString(R.string.BodyFat) + ", " + getString(R.string.DCI)
				+ ", " + getString(R.string.Bone_Mass) + ", "
				+ getString(R.string.VFR) + ", "
				+ getString(R.string.Muscle_Mass) + ", "
				+ getString(R.string.Body_Water) + ", "
				+ getString(R.string.share_note) + "," + "\n";

		// The array is newest-first, so index 0 is the latest result and the i less than 3 test
		// below picks the three newest.
		for (int i = 0; i < dataIN.length; i++)
		{
			String text1 = "dataIN:" + dataIN.length + " i:" + i
					+ " datatime:" + dataIN[i].getScaleMeasureDate();
			TestDate t1 = new TestDate();

			String sDateFile = Method.getDefaultTimerStr(this,
					t1.getDatestrSimple(dataIN[i].getScaleMeasureDate()), 3);
			String sWeightFile = Method.weightConvert2(dataIN[i]
					.getWeightValue(), Method.currentUser.getWeightUnit_int());
			float sFatFile = dataIN[i].getFatValue();
			float sDciFile = dataIN[i].getDci();
			// Despite its name sBmiFile holds the converted bone mass, sHfsFile the muscle value,
			// sHfFile the water value and sBmrFile the note.
			String sBmiFile = Method.weightConvert2(dataIN[i].getBoneMass(),
					Method.currentUser.getWeightUnit_int());
			int sAfrFile = dataIN[i].getVisceralFatLevels();
			String sHfsFile = Method.weightConvert2(dataIN[i]
					.getMuscleValue(), Method.currentUser.getWeightUnit_int());
			float sHfFile = dataIN[i].getWaterValue();
			String sBmrFile = dataIN[i].getScaleMeasureNote();

			String unit = "kg(s)";

			// Unit label follows the user's unit number: 0 gives st, 1 gives lb(s), 2 gives kg(s),
			// and any other value keeps the kg(s) default.
			switch (Method.currentUser.getWeightUnit_int())
			{
			case 0:
				unit = "st";
				break;

			case 1:
				unit = "lb(s)";
				break;

			case 2:
				unit = "kg(s)";
				break;
			}

			// With five results, only i equal to 0, 1 and 2 reach the message text, while all five
			// become CSV rows below.
			if (i < 3)
			{
				emailSbj += getString(R.string.share_date_time) + sDateFile
						+ "\n"
						+ getString(R.string.user_userinfo_userWeight) + ": "
						+ sWeightFile + " " + unit + "\n"
						+ getString(R.string.BodyFat) + ": " + sFatFile + " "
						+ "%" + "\n" + getString(R.string.DCI) + ": "
						+ sDciFile + "\n" + getString(R.string.Bone_Mass)
						+ ": " + sBmiFile + " " + unit + "\n"
						+ getString(R.string.VFR) + ": " + sAfrFile + "\n"
						+ getString(R.string.Muscle_Mass) + ": " + sHfsFile
						+ " " + unit + "\n" + getString(R.string.Body_Water)
						+ ": " + sHfFile + " " + "%" + "\n"
						+ getString(R.string.share_note) + " " + sBmrFile
						+ "\n\n";
			}

			emailSbjFile += (Method.getDefaultTimerStr(this, t1
					.getDatestrSimple(dataIN[i].getScaleMeasureDate()), 3) + ","
					+ sWeightFile + " " + unit + ","
					+ dataIN[i].getFatValue() + " %" + ","
					+ dataIN[i].getDci() + " ," + sBmiFile + " " + unit
					+ "," + dataIN[i].getVisceralFatLevels() + " ,"
					+ sHfsFile + " " + unit + "," + dataIN[i].getWaterValue()
					+ " %," + sBmrFile + "," + "\n");

		}
		// The CSV goes to external storage when Method.isSdcardExit reports it, otherwise under
		// the app's files directory, named after the account id with a .csv suffix.
		if (Method.isSdcardExit())
		{
			path = Method.getSDPath() + "/ihealth/" + iHealthCloud;
			filePath = path + ".csv";
		} else
		{
			path = getFilesDir() + "/ihealth/" + iHealthCloud;
			filePath = path + ".csv";
		}

		File file = new File(filePath);
		String a = "isSd = "
				+ (Method.isSdcardExit() ? "true" : "false");
		String a2 = "path = " + path;
		try
		{
			// The file is overwritten, not appended, and written as UTF-8; on failure the
			// exception is only printed and sharing goes on with whatever file is at that path.
			OutputStreamWriter oStreamWriter = new OutputStreamWriter(
					new FileOutputStream(file, false), "UTF-8");
			oStreamWriter.write(emailSbjFile);
			oStreamWriter.close();
		} catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		String text3 = "............." + listMailReceivers.length;
		Intent testIntent = new Intent();
		testIntent.setAction(Intent.ACTION_SEND);

		// A plain-text send intent used only to list the installed handlers; with none found the
		// method returns without a toast.
		testIntent = new Intent(Intent.ACTION_SEND);
		testIntent.setType("text/plain");
		final PackageManager pm = getPackageManager();

		final List<ResolveInfo> matches = pm.queryIntentActivities(testIntent,
				0);
		if (matches.isEmpty())
		{
			return;
		}
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		// Each handler gets its own intent carrying the message text; packages whose name contains
		// either of the two substrings get the text alone, all others also get the CSV as a file
		// Uri stream.
		for (final ResolveInfo info : matches)
		{

			Intent targeted = new Intent(Intent.ACTION_SEND);
			targeted.setType("text/plain");
			final ActivityInfo activityInfo = info.activityInfo;

			if (activityInfo.packageName.contains("WBlog")
					|| activityInfo.packageName.contains("mm"))

			{
				targeted.putExtra(Intent.EXTRA_TEXT, emailSbj);

			} else
			{

				targeted.putExtra(Intent.EXTRA_TEXT, emailSbj);
				targeted.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

			}

			final String packageName = activityInfo.packageName;

			// Only handlers whose package name exactly matches one of the seven listed names are
			// kept.
			boolean flag = activityInfo.packageName
					.equals("com.tencent.WBlog")
					|| activityInfo.packageName
							.equals("com.facebook.katana")
					|| activityInfo.packageName.equals("com.android.email")
					|| activityInfo.packageName.equals("com.htc.android.mail")
					|| activityInfo.packageName
							.equals("com.google.android.gm")
					|| activityInfo.packageName.equals("com.twitter.android")
					|| activityInfo.packageName.equals("com.tencent.mm");
			if (flag)
			{
				targeted.setPackage(packageName);
				targetedShareIntents.add(targeted);

				// Adding recipients after the intent is put in the list still reaches it, because
				// the list holds the same Intent object.
				targeted.putExtra(Intent.EXTRA_EMAIL, listMailReceivers);// 邮件的收件人
			}

		}

		Intent chooserIntent = null;

		if (0 == targetedShareIntents.size())
		{

			Toast.makeText(this, "Can't find share component to share",
					Toast.LENGTH_SHORT).show();
		} else
		{
			// The first kept intent becomes the chooser's main intent and the rest go in as
			// initial intents, so with three kept handlers one is the main intent and two are
			// extras, and only those three are offered.
			chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), getResources().getString(
							R.string.select_appptoshare));
		}
		if (chooserIntent == null)
		{
			return;
		}
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				targetedShareIntents.toArray(new Parcelable[] {}));
		try
		{
			// Set before leaving so onStop does not treat the chooser as the app going to the
			// background and exit.
			jumpStop = true;
			startActivity(chooserIntent);
		} catch (ActivityNotFoundException ex)
		{
			Toast.makeText(this, "Can't find share component to share",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Copies cursor rows into result objects newest-first: starting at the last row and stepping
	 * back with moveToPrevious until before the first, so with date-ascending rows index 0 is the
	 * latest. Returns null for a null or empty cursor and does not close the cursor.
	 */
	public Data_TB_ScaleMeasuerResult[] getdataIN(Cursor cur_cursor)
	{
		Data_TB_ScaleMeasuerResult[] dr_dataIN = null;

		if (null != cur_cursor && cur_cursor.getCount() > 0)
		{

			int count = cur_cursor.getCount();
			if (count > 0)
				dr_dataIN = new Data_TB_ScaleMeasuerResult[count];
			String text = " 02 count = " + count;
			int a = 0;
			cur_cursor.moveToLast();

			while (!cur_cursor.isBeforeFirst())
			{
				Data_TB_ScaleMeasuerResult data = new Data_TB_ScaleMeasuerResult();
				data.setIhealthCloud(cur_cursor.getString(cur_cursor
						.getColumnIndex("ihealthCloud")));
				data.setBoneMass(cur_cursor.getString(cur_cursor
						.getColumnIndex("boneMass")));
				data
						.setDci(cur_cursor.getFloat(cur_cursor
								.getColumnIndex("dci")));
				data.setDeviceID(cur_cursor.getString(cur_cursor
						.getColumnIndex("deviceID")));
				data.setDeviceType(cur_cursor.getString(cur_cursor
						.getColumnIndex("deviceType")));
				data.setFatValue(cur_cursor.getFloat(cur_cursor
						.getColumnIndex("fatValue")));
				data.setMuscleValue(cur_cursor.getString(cur_cursor
						.getColumnIndex("muscleValue")));
				data.setScaleDataID(cur_cursor.getString(cur_cursor
						.getColumnIndex("scaleDataID")));
				data.setScaleResultSource(cur_cursor.getInt(cur_cursor
						.getColumnIndex("scaleResultSource")));

				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// Stays the current time if the stored date text cannot be parsed as yyyy-MM-dd
				// HH:mm:ss, so a bad row sorts and prints as now.
				Date date = new Date();
				try
				{
					date = format.parse(cur_cursor.getString(cur_cursor
							.getColumnIndex("scaleMeasureDate")) + "");
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				data.setScaleMeasureDate(date);

				data.setWeightValue(cur_cursor.getString(cur_cursor
						.getColumnIndex("weightValue")));
				data.setBmi(cur_cursor.getFloat(cur_cursor
						.getColumnIndex("bmi")));
				data.setWaterValue(cur_cursor.getFloat(cur_cursor
						.getColumnIndex("waterValue")));
				data.setScaleMeasureNote(cur_cursor.getString(cur_cursor
						.getColumnIndex("scaleMeasureNote")));
				data.setVisceralFatLevels(cur_cursor.getInt(cur_cursor
						.getColumnIndex("visceralFatLevels")));
				dr_dataIN[a] = data;

				a++;
				cur_cursor.moveToPrevious();

			}
		}

		return dr_dataIN;

	}

	/**
	 * True while this screen is being left on purpose; onResume resets it and onStop reads it.
	 */
	private boolean jumpStop = false;

	/**
	 * Opens the history screen and finishes this one, with isClickAble guarding against a second
	 * tap.
	 */
	public void listClick(View v)
	{
		if (isClickAble)
		{
			Intent intent = new Intent();
			intent.setClass(this, ActWeightHistory.class);

			jumpStop = true;

			this.startActivity(intent);
			this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			isClickAble = false;
		}
	}

	// 获得控件

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Registers with ExitApplication so its exit call can close this activity too.
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		isClickAble = true;
		setContentView(R.layout.weighttrends_shu);

		txt_time=(TextView) findViewById(R.id.bpmeasure_trends_txt_Time);
		
		txt_weight = (TextView) findViewById(R.id.weightrends_weight);
		txt_bmi = (TextView) findViewById(R.id.weightrends_bmi);
		txt_unit=(TextView) findViewById(R.id.trendsUnit);
		txt_unit.setText(Method.currentUser.getWeightUnit_String());
		sc_dataTrends = (Scale_Curve) findViewById(R.id.scalemeasure_trends_datatrends);

		bg_nodata = (TextView) findViewById(R.id.weighttrends_nodata);

		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator dop = new DataBaseOperator(this);

		String tableName = "TB_ScaleMeasuerResult";

		String colums[] = { "scaleMeasuerResultID", "bmi", "boneMass", "dci",
				"deviceID", "deviceType", "fatValue", "ihealthCloud",
				"muscleValue", "scaleDataID", "scaleMeasureDate",
				"scaleMeasureNote", "scaleResultSource", "visceralFatLevels",
				"waterValue", "weightValue" };
		String where = "ihealthCloud" + " = " + "'"
				+ sqlEscape(Method.currentUser.getiHealthCloud()) + "'"
				+ " order by scaleMeasureDate";
		Cursor cur_DataList = dop.selectData(tableName, colums, where, true);

		// The curve view gets the cursor even when it has no rows; only the no-data label reacts
		// to the empty case.
		if (cur_DataList != null)
			sc_dataTrends.setCur(cur_DataList);

		if (null == cur_DataList || cur_DataList.getCount() == 0)
		{
			bg_nodata.setVisibility(View.VISIBLE);
		}
		dop.close();
		AppsDeviceParameters.isUpdateCloud = true;

		// Runs a second query for the headline labels after the curve's query has finished and the
		// database is closed.
		displayData();

		// 设备
		deviceManager = DeviceManager.getInstance();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
			return super.onKeyDown(keyCode, event);
		}

		// Back is consumed here: marked as a deliberate exit, the activity finishes with the
		// reverse slide animation.
		jumpStop = true;
		this.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// Reset on every return to the screen, so any later stop not preceded by in-app navigation
		// counts as leaving the app.
		jumpStop = false;
		super.onResume();
	}

	@Override
	protected void onStop()
	{

		// A stop without jumpStop set, such as pressing Home, finishes this activity and then
		// exits the whole app through ExitApplication.
		if (!jumpStop)
		{
			this.finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	/**
	 * Finishes this screen with the reverse slide animation, marked as a deliberate exit so onStop
	 * does not close the app.
	 */
	public void returnHomeClick(View v)
	{
		jumpStop = true;
		this.finish();
		this
				.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
	}


	// 测量按钮点击响应方法
	public void testClick(View view)
	{
		// Total of connected scales across the three device maps; its value picks the next screen.
		int countHS = deviceManager.mapHs3Connected.size()
				+ deviceManager.mapHs5Socket.size()
				+ deviceManager.mapHs5WifiConnected.size();
		String a = "在线HS设备的数量:" + countHS;
		// No connected scale leads to manual entry.
		if (countHS == 0)
		// 跳转到手动输入
		{
			Intent intent = new Intent(this, Measure_Scale_ManualInput.class);

			jumpStop = true;

			this.startActivity(intent);
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

		} else if (1 == countHS)
		{
			// With exactly one scale, the checks run in the order HS5 over Wi-Fi, then HS3, then
			// the HS5 socket map, and the last of these goes to the device list instead of the
			// test screen.
			if (deviceManager.mapHs5WifiConnected.size() > 0)
			{
				Intent intent = new Intent();
				intent.setClass(this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS5");

				jumpStop = true;
				this.startActivity(intent);
				this
						.overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);
			} else if (deviceManager.mapHs3Connected.size() > 0)
			{
				Intent intent = new Intent();
				intent.setClass(this, Measure_Scale_HSTest.class);
				intent.putExtra("deviceType", "HS3");

				jumpStop = true;
				this.startActivity(intent);
				this
						.overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);

			} else if (deviceManager.mapHs5Socket.size() > 0)
			{
				Intent intent = new Intent();
				intent.setClass(this, Bluetooth_DeviceList.class);

				jumpStop = true;
				this.startActivity(intent);
				this
						.overridePendingTransition(R.anim.push_right_in,
								R.anim.push_left_out);

			} else
			{
				Intent intent = new Intent(this, Measure_Scale_ManualInput.class);

				jumpStop = true;

				this.startActivity(intent);
				this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

			}
		} else if (countHS > 1)
		{
			Intent intent = new Intent();
			intent.setClass(this, Bluetooth_DeviceList.class);

			jumpStop = true;
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

		}
		// Every branch, including manual entry, finishes this screen after starting the next one.
		this.finish();

	}

}
