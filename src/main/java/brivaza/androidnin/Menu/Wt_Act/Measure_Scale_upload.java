/*
 * Pulls stored measurements off a connected HS5 scale for the current user and lets them save the
 * ones they choose. onCreate shows a progress dialog and starts a delayed thread. On that thread,
 * uploadData opens the management and measure connections, requests the stored data and posts 506;
 * the handler then parses commandReturn through processData on the main thread and requests the
 * next batch. processData adds records to userDataList and schedules another round while
 * numNotTransmit is above zero, otherwise it posts 601 so updateTV shows the first five. Each save
 * stores the checked records, drops those five and shows the next.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import androidNin1.Start.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import brivaza.androidnin.Communication.Cloud.ScaleWiFiComm;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * HS5 存储数据的上传：连上秤上当前用户的位置，取出秤存着的记录，每次列出五条，勾选的存入数据库
 */
public class Measure_Scale_upload extends Activity {

	/**
	 * Static so the handler reaches it through the class; it cannot be cancelled, so it stays up
	 * until a handler code dismisses it.
	 */
	static ProgressDialog uploadDataDialog;
	/**
	 * Null until uploadData connects; uploadData uses this null check to tell the first call from
	 * later ones.
	 */
	ScaleWiFiComm sac;
	int number;// 这次传来的记录条数
	/**
	 * Set on every deliberate way out (back key, back button, alert OK, last save) so onStop
	 * finishes without calling the app-wide exit.
	 */
	boolean jumpStop = false;
	CheckBox checkAll, check1, check2, check3, check4, check5;
	/**
	 * checks[i] belongs to userDataList.get(i) for i from 0 to 4.
	 */
	CheckBox[] checks;
	/**
	 * Records parsed but not yet saved or skipped; the first five are the ones on screen.
	 */
	ArrayList<UserData> userDataList = new ArrayList<UserData>();
	Handler handler = new MeasureScaleUploadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scale_upload);
		checkAll = (CheckBox) findViewById(R.id.scale_upload_all);
		check1 = (CheckBox) findViewById(R.id.scale_upload_check1);
		check2 = (CheckBox) findViewById(R.id.scale_upload_check2);
		check3 = (CheckBox) findViewById(R.id.scale_upload_check3);
		check4 = (CheckBox) findViewById(R.id.scale_upload_check4);
		check5 = (CheckBox) findViewById(R.id.scale_upload_check5);
		checks = new CheckBox[] { check1, check2, check3, check4, check5 };
		checkAll.setOnCheckedChangeListener(new MeasureScaleUploadCheckAllListener(this));
		findViewById(R.id.scale_upload_save).setOnClickListener(new MeasureScaleUploadSaveListener(this));
		findViewById(R.id.scale_upload_back).setOnClickListener(new MeasureScaleUploadBackListener(this));
		uploadDataDialog = new ProgressDialog(this);
		uploadDataDialog.setMessage(getResources().getString(R.string.CommonUse_HS5Loding));
		uploadDataDialog.setCancelable(false);
		uploadDataDialog.show();
		// 测量界面的连接结束后再连秤
		new MeasureScaleUploadDelayedUploadThread(this).start();
	}

	// 六秒后（MeasureScaleUploadDelayedUploadThread）：第一次连上秤上当前用户的位置并要第一批记录，以后的记录已由 506 要来
	void uploadData() {
		// Only the first call connects. Later calls come from processData's delayed thread and go
		// straight to 506, because the handler has already started the next TransmitMemData.
		if (sac == null) {
			if (Method.currentUser.getName().equals("Guest")) {
				handler.sendEmptyMessage(501);
				return;
			}
			if (DeviceManager.getInstance().mapHs5WifiConnected.isEmpty()) {
				handler.sendEmptyMessage(111);
				return;
			}
			// Takes the first entry of mapHs5WifiConnected, so with several connected scales the
			// choice depends on the map's iteration order.
			sac = DeviceManager.getInstance().mapHs5WifiConnected.values().iterator().next();
			Calendar now = Calendar.getInstance();
			// Clock sent to the scale, one byte each: year minus 2000, Calendar's zero-based month
			// plus one (March, value 2, is sent as 3), then day, hour, minute and second.
			byte[] date = { (byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
					(byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
					(byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND) };
			if (!sac.CreateManagermentConnection(date)) {
				handler.sendEmptyMessage(113);
				return;
			}
			int userNumber = Method.currentUser.getCloudSerialNumber();
			// Cloud serial number as four big-endian bytes; for example 0x00012A3F becomes 00 01
			// 2A 3F.
			byte[] numberBytes = { (byte) (userNumber >> 24), (byte) (userNumber >> 16), (byte) (userNumber >> 8),
					(byte) userNumber };
			int user = -1;
			// The management reply holds 20 four-byte user slots from offset 2 (slot 0 at bytes
			// 2-5, slot 19 at 78-81); there is no break, so a later matching slot replaces an
			// earlier one.
			for (int i = 0; i < 20; i++) {
				if (Arrays.equals(Arrays.copyOfRange(sac.commandReturn, 2 + i * 4, 6 + i * 4), numberBytes))
					user = i;
			}
			if (user < 0) {
				handler.sendEmptyMessage(502);
				return;
			}
			// The slot index found above tells the scale which stored user to open.
			if (!sac.CreateMeasureConnection((byte) user, numberBytes)) {
				handler.sendEmptyMessage(503);
				return;
			}
			sac.TransmitMemData();
		}
		handler.sendEmptyMessage(506);
	}

	/**
	 * Reads an unsigned big-endian 16-bit value: bytes 0x02 and 0x9A give 2*256+154 = 666. The &
	 * 0xFF keeps bytes above 0x7F from turning negative.
	 */
	private int twoBytes(byte[] data, int start) {
		return (data[start] & 0xFF) * 256 + (data[start + 1] & 0xFF);
	}

	// 取出这次传来的 number 条记录（每条 18 字节：日期 6，体重 2，脂肪 2，水分 2，肌肉 2，骨量，内脏脂肪等级，DCI 2）
	void processData() {
		byte[] data = sac.commandReturn;
		for (int i = 0; i < number; i++) {
			// Records follow a four-byte header, so record 0 starts at 4 and record 1 at 22, with
			// record 1's weight at bytes 28-29.
			int start = 4 + i * 18;
			UserData userData = new UserData(this);
			userData.year = 2000 + (data[start] & 0xFF);
			userData.month = data[start + 1];
			userData.day = data[start + 2];
			userData.hour = data[start + 3];
			userData.minute = data[start + 4];
			userData.second = data[start + 5];
			// Weight, fat, water and muscle stay in tenths; a raw weight of 666 is later shown and
			// saved as 66.6.
			userData.weight = twoBytes(data, start + 6);
			userData.fat = twoBytes(data, start + 8);
			userData.water = twoBytes(data, start + 10);
			userData.muscle = twoBytes(data, start + 12);
			userData.skeleton = data[start + 14] & 0xFF;
			userData.vFatLevel = data[start + 15] & 0xFF;
			userData.DCI = twoBytes(data, start + 16);
			userDataList.add(userData);
		}
		// Cleared so the handler's null check skips parsing until a new transfer has filled it.
		sac.commandReturn = null;
		// While records remain on the scale, another round starts after six seconds; otherwise 601
		// lists what was collected.
		if (sac.numNotTransmit > 0)
			new MeasureScaleUploadDelayedUploadThread(this).start();
		else
			handler.sendEmptyMessage(601);
	}

	// 列出接下来的五条记录
	void updateTV() {
		// The code for the user's weight unit, passed to weightConvert2 for each label.
		int unit = Method.getWeight_IntForWeight_String(Method.currentUser.getWeightUnit_String());
		checkAll.setChecked(false);
		for (int i = 0; i < 5; i++) {
			checks[i].setChecked(false);
			// Boxes past the end of the list are hidden, so with three records left only check1 to
			// check3 show.
			checks[i].setVisibility(i < userDataList.size() ? View.VISIBLE : View.GONE);
			if (i < userDataList.size()) {
				UserData data = userDataList.get(i);
				// %02d pads month, day, hour and minute, so 7 prints as 07; weight 666 is passed
				// on as "66.6" before conversion.
				checks[i].setText(String.format("%d-%02d-%02d %02d:%02d  ", data.year, data.month, data.day, data.hour,
						data.minute) + Method.weightConvert2(data.weight / 10f + "", unit)
						+ Method.currentUser.getWeightUnit_String());
			}
		}
	}

	// 勾选的记录存入数据库；还有记录就列出下五条，否则关闭
	void saveData() {
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator db = new DataBaseOperator(this);
		// Only the five shown rows are considered, or fewer when the list is shorter, matching the
		// boxes updateTV made visible.
		for (int i = 0; i < 5 && i < userDataList.size(); i++) {
			if (checks[i].isChecked()) {
				UserData data = userDataList.get(i);
				float weight = data.weight / 10f;
				// GregorianCalendar months start at zero, so 1 is subtracted from the scale's
				// month.
				Date date = new GregorianCalendar(data.year, data.month - 1, data.day, data.hour, data.minute,
						data.second).getTime();
				Data_TB_ScaleMeasuerResult result = new Data_TB_ScaleMeasuerResult();
				result.setIhealthCloud(Method.currentUser.getiHealthCloud());
				result.setBmi(Method.getBMI(Method.currentUser.getHeight(), weight));
				result.setBoneMass(data.skeleton / 10D + "");
				result.setDci(data.DCI);
				result.setDeviceID(sac.getDEVICE_MAC());
				result.setDeviceType("hs5");
				result.setFatValue(data.fat / 10f);
				result.setMuscleValue(data.muscle / 10D + "");
				// Record key built from the device MAC, the measure time in seconds and the
				// weight.
				result.setScaleDataID(Method.GetID(sac.getDEVICE_MAC(), date.getTime() / 1000, weight));
				result.setScaleResultSource(0);
				result.setScaleMeasureDate(date);
				result.setWeightValue(weight + "");
				result.setWaterValue(data.water / 10f);
				result.setScaleMeasureNote("");
				result.SetchangeType(1);
				result.SetTS(Method.getTS());
				result.setVisceralFatLevels(data.vFatLevel);
				db.addData("TB_ScaleMeasuerResult", result);
			}
		}
		db.close();
		AppsDeviceParameters.isTSChangeWhenSync = AppsDeviceParameters.isTimerCloud;
		AppsDeviceParameters.isUpdateCloud = true;
		// Drops the five just shown, checked or not, so 12 records become 7, then 2, and then the
		// screen closes.
		userDataList.subList(0, Math.min(5, userDataList.size())).clear();
		if (userDataList.isEmpty()) {
			// jumpStop keeps onStop from calling the app-wide exit while the screen closes
			// normally.
			jumpStop = true;
			finish();
		} else {
			updateTV();
		}
	}

	/**
	 * Gives two uppercase hex digits per byte for the first nLength bytes; the padding turns 0x0A
	 * into "0A", so {0x0A, 0xFF} gives "0AFF".
	 */
	public String Bytes2HexString(byte[] b, int nLength) {
		String ret = "";
		for (int i = 0; i < nLength; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	public void showHS5ConnectWrongAlert() {
		new AlertDialog.Builder(this).setMessage(R.string.HS5ConnectWrong)
				.setNegativeButton(R.string.ok, new MeasureScaleUploadConnectWrongOkListener(this)).create().show();
	}

	public void showHS5GuestAlert() {
		new AlertDialog.Builder(this).setMessage(R.string.scale_upload_guest)
				.setNegativeButton(R.string.ok, new MeasureScaleUploadGuestOkListener(this)).create().show();
	}

	public void showNoUserAlert() {
		new AlertDialog.Builder(this).setMessage(R.string.scale_nopost)
				.setNegativeButton(R.string.ok, new MeasureScaleUploadNoUserOkListener(this)).create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key counts as a deliberate exit, so onStop will not take its exit path.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			jumpStop = true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		// When the screen is left any other way, for example by going to the background, this
		// activity finishes and ExitApplication's exit is called.
		if (!jumpStop) {
			finish();
			ExitApplication.getInstance().exit();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Closes the scale connection only if one was made, and does it on its own thread so the
		// main thread does not run it.
		if (sac != null)
			new Thread(new MeasureScaleUploadCloseConnectionRunnable(this)).start();
		super.onDestroy();
	}

	/**
	 * One parsed scale record: weight, fat, water, muscle and skeleton are raw tenths, year
	 * already has 2000 added, and month counts from 1.
	 */
	public static class UserData
	{
		final Measure_Scale_upload activity;
		public int year;
		public int month;
		public int day;
		public int hour;
		public int minute;
		public int second;
		public int weight;
		public int fat;
		public int water;
		public int muscle;
		public int skeleton;
		public int vFatLevel;
		public int DCI;

		public UserData(Measure_Scale_upload activity) {
			this.activity = activity;
			this.year = 0;
			this.month = 0;
			this.day = 0;
			this.hour = 0;
			this.minute = 0;
			this.second = 0;

			this.weight = 0;
			this.fat = 0;
			this.water = 0;
			this.muscle = 0;
			this.skeleton = 0;
			this.vFatLevel = 0;
			this.DCI = 0;
		}
	}
}
