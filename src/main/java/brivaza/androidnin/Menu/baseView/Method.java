/*
 * Shared helpers for the whole app, mostly static, grouped into a few jobs: loading a user row
 * from the database, converting blood-pressure, weight and height units, formatting dates and IDs,
 * saving and reading bitmaps on external storage, showing dialogs and speech, and parsing firmware
 * files. State is kept in static fields, above all currentUser and progressDialog, which the
 * callers and several methods read and write. The instance methods use the Context passed to the
 * constructor to read and write the "user" SharedPreferences file. The unit updaters write the
 * database row, then call setWeightUnit and the like on Method.currentUser, then save the prefs,
 * so currentUser must be set before they run. Database access sets
 * AppsDeviceParameters.isUpdateCloud to false first and back to true after the database is closed.
 */
package brivaza.androidnin.Menu.baseView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.widget.Toast;

import androidNin1.Start.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.start.AppsDeviceParameters;

import org.apache.http.util.EncodingUtils;

/**
 * 功能函数简述:
 * 整个项目公共的一些方法
 */
public class Method{
	/**
	 * 档案页面是第一次进入的标志
	 */
	public static Boolean isFristIntoUserInfo = true;
	/**
	 * Used only by the instance methods to reach the "user" SharedPreferences file; the static
	 * methods take their own Context argument instead.
	 */
	private Context context;
	/**
	 * Fetched again at the start of each instance method that uses it, so no value carries over
	 * between calls.
	 */
	private SharedPreferences sharedPrefrences;
	private SharedPreferences.Editor editor;
	/**
	 * PicPathToBase64 appends the file name straight after this path, so the trailing slash is
	 * needed.
	 */
	public static final String shareDataPath = "/mnt/sdcard/ihealth/";
	/**
	 * 标记用户无上传服务器资源
	 */
	public final static String GuestUserName = "Guest";
	/**
	 * 标记用户使用的是预先埋好的数据库
	 */
	public final static String DemoUserName = "Demo";
	/**
	 * One dialog for the whole app: showConectProgress reuses it while it is showing, and
	 * closeConectProgress dismisses it but keeps the reference.
	 */
	public static ProgressDialog progressDialog = null;// 定义全局dialog

	public static String isImageNote2ImageName = "";// 被批注的图片名

	/**
	 * Read by getUser, getUserBmr and the unit updaters. setCurrentUser returns a user but does
	 * not assign it here, so a caller must store the result.
	 */
	public static Data_TB_UserInfo currentUser = null;// 当前登录用户

	/**
	 * Returns the VM heap limit in KiB: a 256 MiB limit gives 262144.
	 */
	public int getMaxMemory() {
		int max2 = (int) (Runtime.getRuntime().maxMemory() / 1024);
		return max2;
	}

	public String getZonesDatestr() {
		// Uses the 24-hour HH field with the device's default zone, so the result matches the
		// "yyyy-MM-dd HH:mm:ss" format that getDefaultTimerStr and getUnitTimeStr parse.
		SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		currentDate.setTimeZone(TimeZone.getDefault());
		String timeString = currentDate.format(new Date());
		return timeString;
	}

	public Method(Context context) {
		this.context = context;
	}

	/**
	 * 功能函数简述:获取当前用户
	 * 
	 * @param iHealthCloud 用户身份标识 说明(可无)<br/>
	 * @param context      上下文 说明(可无)<br/>
	 * @return Data_TB_UserInfo 说明(可无)<br/>
	 */
	public static Data_TB_UserInfo setCurrentUser(String iHealthCloud, Context context) {
		// Stays null, and null is returned, when no row matches the given cloud name.
		Data_TB_UserInfo user = null;
		// The flag is cleared during database access and set again near the end. There is no
		// finally block, so an exception thrown in between, such as a parse failure on a row,
		// leaves it false.
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator db = new DataBaseOperator(context);// 打开数据库
		// The cursor indexes used below follow this array's order: 0 is birthDay and 22 is
		// cloudUserMac. Any column added or moved here must be matched in the getString/getInt
		// calls.
		String[] column = new String[] { "birthDay", "cloudSerialNumber",
				"height", "iHealthCloud", "isAutoLogin",
				"isRememberPassword", "isUseCloud", "name",
				"password", "portraitImage", "portraitImageTS",
				"sex", "userNote", "weightCurrent",
				"bpUnit", "weightUnit", "isSynchronous",
				"isDisplayWelcome", "heightUnit", "bmr",
				"dailyActivity", "isAthlete", "cloudUserMac" };
		// replace doubles any apostrophe so the name can sit inside the quoted SQL literal.
		Cursor c = db.selectData("TB_UserInfo", column,
				" iHealthCloud = '" + replace(iHealthCloud) + "'");
		// 获取到数据
		if ((c != null) && (c.getCount() > 0)) {
			// Only the first matching row is read, even if the cursor holds more.
			c.moveToNext();
			user = new Data_TB_UserInfo();
			user.setBirthDay(c.getString(0));// 设置用户生日
			// Numeric columns are read as text and parsed. Empty or non-numeric text throws
			// NumberFormatException out of this method.
			user.setCloudSerialNumber(Integer.parseInt(c.getString(1)));// 设置云ID
			user.setHeight(Integer.parseInt(c.getString(2)));// 设置用户身高
			user.setiHealthCloud(c.getString(3));// 设置用户名
			// Flags are stored as "T"; any other text counts as false. A null column value would
			// throw at equals.
			user.setIsAutoLogin((c.getString(4).equals("T") ? true : false));// 设置是否自动登录
			user.setIsRememberPassword((c.getString(5).equals("T") ? true : false));// 设置记住密码
			user.setIsUseCloud((c.getString(6).equals("T") ? true : false));// 设置用户使用云服务
			user.setName(c.getString(7));// 设置用户姓名
			user.setPassword(c.getString(8));
			user.setPortraitImage(c.getString(9));// 设置用户头像地址
			user.setPortraitImageTS(c.getString(10));// 设置用户头像时间戳
			user.setSex(Integer.parseInt(c.getString(11)));// 设置性别
			user.setUserNote(c.getString(12));// 设置备注
			user.setWeightCurrent(c.getString(13));
			user.setBpUnit(c.getInt(14));
			user.setWeightUnit(c.getInt(15));
			;
			user.setIsSynchronous(c.getString(16).equals("T") ? true : false);
			user.setIsDisplayWelcome(c.getString(17).equals("T") ? true : false);
			user.setHeightUnit(c.getInt(18));
			String bmrMsg = "setCurrentUser___USERINFO_BMR = " + c.getInt(19);
			String dailyActivityMsg = "setCurrentUser___USERINFO_DAILYACTIVITY = " + c.getInt(19);
			// Index 19 feeds bmr and index 20 feeds dailyActivity. Index 21, isAthlete, is parsed
			// from text like the ones above.
			user.setBmr(c.getInt(19));
			user.setDailyActivity(c.getInt(20));// 日常活动
			user.setIsAthlete(Integer.parseInt(c.getString(21)));

			user.setCloudUserMac(c.getString(22));//获取到主键的MAC地址
		}
		db.close();
		AppsDeviceParameters.isUpdateCloud = true;

		return user;
	}

	/**
	 * 功能函数简述:获取用户分享的邮箱地址 权限<br/>
	 * 
	 * @param iHealthCloud 用户身份标识 说明(可无)<br/>
	 * @param context      上下文说明 参数描述（可无）<br/>
	 * @return String[] 说明 返回值描述（可无）<br/>
	 */

	public static String[] getUserShareMail(String iHealthCloud, Context context) {
		// An empty array is returned when the user has no share rows.
		String[] shareMailArray = new String[] {};
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator db = new DataBaseOperator(context);// 打开数据库
		Cursor c = db.selectData("TB_ShareToMail", null,
				"iHealthCloud = '" + replace(iHealthCloud) + "'");// 获取用户分享邮箱
		if (c != null && c.getCount() > 0) {
			// The array is sized to every row, but addresses of four characters or fewer are
			// skipped. Those slots stay null at the end: with 3 rows, one of them "a@b", the
			// result has length 3 and its last slot is null.
			shareMailArray = new String[c.getCount()];
			// The rows are walked from last to first, so the array holds them in reverse cursor
			// order.
			c.moveToLast();
			int i = 0;
			while (!c.isBeforeFirst()) {
				String str = c.getString(c.getColumnIndex("mailAddress"));
				if (str.length() > 4) {
					shareMailArray[i] = str;
					i++;
				}
				c.moveToPrevious();
			}
		}
		db.close();
		AppsDeviceParameters.isUpdateCloud = true;
		return shareMailArray;
	}

	/**
	 * 功能函数简述:获取当前用户的年龄
	 * 
	 * @param birthDay 当前用户的生日 说明(可无)<br/>
	 * @return int 说明(可无)<br/>
	 */
	public static int getAge(String birthDay) {
		// Takes only the year, the text before the first '-', from both strings, so the age is a
		// plain year difference. Birth year X and current year X+30 give 30 whether or not the
		// birthday has passed this year.
		String str = birthDay.substring(0, birthDay.indexOf("-"));
		int birthDayInt = Integer.parseInt(str);

		String currentTime = "";
		// TestDate.getCurrentDate must also return text that starts with the year followed by '-'.
		// Otherwise indexOf gives -1 and substring throws.
		currentTime = TestDate.getCurrentDate();

		str = currentTime.substring(0, currentTime.indexOf("-"));
		int currenTimeInt = Integer.parseInt(str);
		return currenTimeInt - birthDayInt;
	}

	/**
	 * 功能函数简述:将FLOAT类型转成所需要的类型
	 * 
	 * @param precision 精度
	 * @param unit      舍入模式
	 * @param num       待转换的数值 <br/>
	 */
	public static float setBigDecimal(int precision, int unit, float num) {
		// unit is a BigDecimal rounding-mode constant (4 is HALF_UP). new BigDecimal(float) takes
		// the exact binary value, so a float that looks like ...5 may round down.
		BigDecimal b = new BigDecimal(num);
		float temp = b.setScale(precision, unit).floatValue();
		return temp;
	}

	/**
	 * Rounds, then casts to int, so the decimals asked for by precision are lost: (1, 4, 2.76)
	 * gives 2.8, then 2.
	 */
	public static int setBigDecimal(int precision, int unit, double num) {
		BigDecimal b = new BigDecimal(num);
		float temp = b.setScale(precision, unit).floatValue();
		return (int) temp;
	}

	public static String setBigDecimal(int precision, int unit, String num) {
		// The String overload starts from the exact decimal text: ("1.25", scale 1, HALF_UP) gives
		// "1.3".
		BigDecimal b = new BigDecimal(num);
		return b.setScale(precision, unit).floatValue() + "";
	}

	/**
	 * 功能函数简述:将KPA单位转成MMGH单位
	 * 
	 * @param f 用于转化的KPA单位指示[参考血压][[血压Float]]<br/>
	 */
	public static int Kpa2Mmgh(float f) {
		// Multiplies by 7.5 and rounds half up to a whole number: 16.0 kPa gives 120 and 12.1
		// gives 90.75, then 91.
		f = (float) (f * 7.5); // 血压转化为 90/60
		BigDecimal b = new BigDecimal(f);
		float temp = b.setScale(0, 4).floatValue();
		int i3 = (int) temp;
		return i3;
	}

	public static float Kpa2MmghForDb(float f) {
		// Same factor as Kpa2Mmgh, but not rounded, so the value kept for storage keeps its
		// fraction.
		f = (float) (f * 7.5); // 血压转化为 90/60
		return f;
	}

	// KPA转MMGH并四舍五入取整
	public static int danweiF2I(float f) {
		// Same steps and result as Kpa2Mmgh.
		f = (float) (f * 7.5);
		BigDecimal b = new BigDecimal(f);
		float temp = b.setScale(0, 4).floatValue();
		return (int) temp;
	}

	/**
	 * 功能函数简述:将MMGH单位转成KPA单位
	 * 
	 * @param f 用于转化的MMGH单位指示[参考血压][[血压Float]]<br/>
	 */
	public static float Mmgh2Kpa(float f) {
		// Divides by 7.5 and rounds half down (mode 5) to one decimal: 120 gives 16.0 and 91 gives
		// 12.1333, then 12.1.
		f = (float) (f / 7.5);
		BigDecimal b = new BigDecimal(f);
		float temp = b.setScale(1, 5).floatValue();
		return temp;
	}

	/**
	 * 功能函数简述:获取一个数据ID
	 * 
	 * @param measurementTS 测量数据时间
	 * @param value         血压数值
	 * @return String 当前数据的标识<br/>
	 */
	public static String getBgDataId(String measurementTS, long TS, float value) {
		// Parts are joined with no separators. Measurement text "M", TS 1700 and value 5.4 give
		// "M1700" + "05" + "00000000".
		return measurementTS + TS + get2bgValye(value) + "00000000";
	}

	public static String get2bgValye(float bgValue) {
		String returnValue = "";
		BigDecimal b = new BigDecimal(bgValue);
		// Rounds half up to an int, then keeps two characters. 5.4 gives "05" and 123.6 gives 124,
		// then "24". A negative result is under 10, so -3 gives "0-3".
		int i3 = b.setScale(0, 4).intValue();
		if (i3 < 10) {
			return returnValue = "0" + i3;
		} else {
			returnValue = i3 + "";
			if (returnValue.length() != 2) {
				returnValue = returnValue.substring(returnValue.length() - 2, returnValue.length());
				return returnValue;
			} else {
				return returnValue;
			}
		}
	}

	public static String getHeart2(int bgValue) {
		String returnValue = "";
		String valStr = bgValue + "";
		int valStrLen = valStr.length();
		// One digit gets a leading zero (7 gives "07"). Three or more digits keep the last two
		// (135 gives "35").
		if (valStrLen < 2) {
			returnValue = "0" + bgValue;
		} else if (valStrLen > 2) {
			returnValue = valStr.substring(valStrLen - 2, valStrLen);
		} else if (valStrLen != 2) {
			returnValue = "";
		}
		return returnValue;
	}

	public static String getWeight2(String bgValue) {
		String returnValue = "";
		// The dot is removed before the digits are counted: "72.5" becomes "725", then "25", and
		// "5" becomes "05".
		returnValue = bgValue.replace(".", "");

		int valStrLen = returnValue.length();
		if (valStrLen < 2) {
			returnValue = "0" + returnValue;
		} else if (valStrLen > 2) {
			returnValue = returnValue.substring(valStrLen - 2, valStrLen);
		} else if (valStrLen != 2) {
			returnValue = "";
		}
		return returnValue;
	}

	public static String intToString(int month1) {
		String month = "";
		// Cases 0 and 1 both map to "Jan". Any value outside 0..12 returns "".
		switch (month1) {
		case 0:
		case 1:
			month = "Jan";
			break;
		case 2:
			month = "Feb";
			break;
		case 3:
			month = "Mar";
			break;
		case 4:
			month = "Apr";
			break;
		case 5:
			month = "May";
			break;
		case 6:
			month = "Jun";
			break;
		case 7:
			month = "Jul";
			break;
		case 8:
			month = "Aug";
			break;
		case 9:
			month = "Sep";
			break;
		case 10:
			month = "Oct";
			break;
		case 11:
			month = "Nov";
			break;
		case 12:
			month = "Dec";
			break;

		}
		return month;
	}

	/**
	 * 功能函数简述:将字符串转化为时间
	 * 
	 * @param sstr 传入年-月-日 时间<br/>
	 */
	public static Date stringToDate(String sstr) {
		Date Data = null;
		// hh is the 12-hour field in the pattern. On a parse failure the trace is printed and null
		// is returned, as in the three variants below.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		try {
			Data = formater.parse(sstr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Data;
	}

	public static Date stringToDate1(String sstr) {
		Date Data = null;
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		try {
			Data = formater.parse(sstr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Data;
	}

	public static Date stringToDate2(String sstr) {
		Date Data = null;
		// Same as stringToDate1 but with the 24-hour HH field, the form getZonesDatestr writes.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Data = formater.parse(sstr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Data;
	}

	public static Date _stringToDate(String sstr) {
		Date Data = null;
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Data = formater.parse(sstr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Data;
	}

	public static String int2String0_00(int k) {
		String str = "";
		// Pads a single-digit value to two characters: 7 gives "07" and 12 stays "12".
		if (k < 10) {
			str = "0" + k;
		} else {
			str = k + "";
		}
		return str;
	}

	public static String int2Stringfull(int[] arraytime) {
		String returnStr = "";

		// The array must hold at least [year, month, day, hour, minute]. Seconds are always
		// written as ":00", so {Y, 3, 7, 9, 5} gives "Y-03-07 09:05:00".
		String month = arraytime[1] >= 10 ? arraytime[1] + "" : "0" + arraytime[1];
		String day = arraytime[2] >= 10 ? arraytime[2] + "" : "0" + arraytime[2];
		String hours = arraytime[3] >= 10 ? arraytime[3] + "" : "0" + arraytime[3];
		String minutes = arraytime[4] >= 10 ? arraytime[4] + "" : "0" + arraytime[4];
		returnStr = arraytime[0] + "-" + month + "-" + day + " " + hours + ":" + minutes + ":00";
		return returnStr;
	}

	/**
	 * 功能函数简述:将以'A'分隔的字符串转为int数组
	 * 
	 * @param sh 待转换的字符串<br/>
	 */
	public static int[] stringToInt(String sh) {
		int[] whData = null;

		ArrayList<String> vecS = new ArrayList<String>();
		String mWav = sh;

		// Each pass cuts off the text before the next 'A'. Once no 'A' is left, the remaining
		// passes do nothing, so text after the last 'A' is dropped: "12A34A5" gives [12, 34].
		for (int i = 0; i < sh.length(); i++) {
			int len1 = mWav.indexOf('A');
			if (len1 == -1) {
				continue;
			} else {
				vecS.add(mWav.substring(0, len1));
				mWav = mWav.substring(len1 + 1, mWav.length());
			}
		}

		whData = new int[vecS.size()];

		for (int i = 0; i < vecS.size(); i++) {
			try {
				// Pieces that don't parse, including the empty piece between "AA", become 0
				// instead of failing the whole call.
				whData[i] = Integer.parseInt(vecS.get(i).toString());
			} catch (NumberFormatException e) {
				whData[i] = 0;
				e.printStackTrace();
			}
		}

		return whData;
	}

	/**
	 * 功能函数简述:是否存在SDCARD确认
	 * 
	 **/

	public static boolean isHaveSdcard() {
		// True only in the MEDIA_MOUNTED state; mounted read-only storage reports a different
		// state and gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 功能函数简述:创建大图目录
	 * 
	 **/
	private static final String currentImageFilePath = "/mnt/sdcard/ihealth";

	public static void createImageSaveDirectory() {
		File dir = new File(currentImageFilePath);
		if (!dir.exists()) {
			// The result of mkdirs is ignored, so a failure only shows up later when a file is
			// created in the folder.
			dir.mkdirs();
		}
	}

	/**
	 * 功能函数简述:保存btimap到SD卡
	 * 
	 **/

	public static void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		// The folder is made only when storage is mounted. Otherwise createNewFile below can throw
		// IOException to the caller.
		if (isHaveSdcard()) {
			createImageSaveDirectory();
		}
		// ".png" is appended here, so callers pass the bare name. readMyBitmap, by contrast,
		// expects the full file name.
		File f = new File(currentImageFilePath + "/" + bitName + ".png");
		String str = "saveBitmap:/mnt/sdcard/ihealth" + "/" + bitName + ".png";

		// If the file already exists, createNewFile returns false; the output stream below then
		// overwrites it.
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		// PNG is lossless, so Android ignores the quality argument.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能函数简述:读取SD卡进行Btimap的生成
	 * 
	 **/

	public static Bitmap readMyBitmap(String bitName) throws FileNotFoundException {
		// Returns null when storage is not mounted, when the file is missing, or when the bytes
		// don't decode as an image.
		Bitmap bit = null;
		if (isHaveSdcard()) {
			createImageSaveDirectory();

			// bitName is used as given, with no ".png" added, so it must include the extension
			// that saveMyBitmap appended.
			File file = new File(currentImageFilePath + "/" + bitName);
			if (file.exists()) {
				bit = BitmapFactory.decodeStream(new FileInputStream(currentImageFilePath + "/" + bitName));
			}
		}
		return bit;
	}

	/**
	 * 功能函数简述:将SD卡中的图片转为Base64字符串，失败时返回空串
	 * 
	 * @param picName 图片文件名 <br/>
	 */
	public static String PicPathToBase64(String picName) {
		String base64Str = "";
		try {
			// decodeFile returns null for a missing or unreadable file. compress on null then
			// throws, the catch swallows it, and "" is returned.
			Bitmap bitmap = BitmapFactory.decodeFile(shareDataPath + picName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The image is always re-encoded as PNG, whatever format the source file had.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			// Base64.DEFAULT inserts line breaks into long output.
			base64Str = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
		}
		return base64Str;
	}

	/**
	 * 功能函数简述:创建进度圈
	 * 
	 * @param context 上下文 <br/>
	 */

	public static void showConectProgress(final Context context) {
		// A new dialog is made only when none is showing, so repeated calls don't stack dialogs.
		// It is indeterminate and can't be cancelled by the user.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(context, "Contecting...", "Plase Wait...", true, false);
		}
	}

	public static void closeConectProgress() {
		// Safe to call when nothing was shown. The reference is kept so that showConectProgress
		// can check isShowing later.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 功能函数简述:字符串截取方法，截取超出长度加省略号
	 * 
	 * @param string 截取的字符串 <br/>
	 * @param index  截取的长度
	 **/
	public static String stringDelteFormat(String Str, int Index) {
		String str = Str;
		// "abcdef" with 3 gives "abc..."; text no longer than Index is returned unchanged. A
		// negative Index throws from substring.
		if (str.length() > Index) {
			str = str.substring(0, Index) + "...";
		}
		return str;
	}

	/**
	 * 功能函数简述:国际化时间显示
	 * 
	 * @param time  时间 <br/>
	 * @param style 时间格式
	 **/
	public static String getDefaultTimerStr(Context context, String time, int style) {
		// 将以上为时间类型Date
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The input must be "yyyy-MM-dd HH:mm:ss" in the default zone. Style 1 gives a date, 2 a
		// time and 3 both. Any other style leaves df null, so the pattern call inside the try
		// throws and "" is returned.
		format.setTimeZone(TimeZone.getDefault());
		SimpleDateFormat szsdf = null;
		String curTimer = Locale.getDefault().toString();
		DateFormat df = null;

		switch (style) {
		case 1:
			// Locales whose string contains CN, cn, TW or tw get the LONG date style, and the rest
			// get MEDIUM, so "zh_CN" shows the long form.
			if (Locale.getDefault().toString().contains("CN") || Locale.getDefault().toString().contains("cn") || Locale.getDefault().toString().contains("TW") || Locale.getDefault().toString().contains("tw")) {
				df = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
			} else {
				df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
			}
			break;
		case 2:
			df = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
			break;
		case 3:
			if (Locale.getDefault().toString().contains("CN") || Locale.getDefault().toString().contains("cn") || Locale.getDefault().toString().contains("TW") || Locale.getDefault().toString().contains("tw")) {
				df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.getDefault());
			} else {
				df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
			}
			break;
		}
		szsdf = (SimpleDateFormat) df;
		Date dateTemp = new Date();
		;
		try {
			dateTemp = format.parse(time);
			// Reads the system 12/24-hour setting. Only the value "24" changes the pattern, and a
			// null value or "12" keeps the locale pattern.
			String timerFormat = android.provider.Settings.System.getString(context.getContentResolver(),
					android.provider.Settings.System.TIME_12_24);
			String szResult = "";

			if (timerFormat != null) {
				if (timerFormat.equals("24")) {
					// Turns a 12-hour pattern into 24-hour by removing 'a' and swapping 'h' for
					// 'H': "h:mm a" becomes "H:mm " with the trailing space kept.
					szsdf = new SimpleDateFormat(szsdf.toLocalizedPattern().replace("a", "").replace("h", "H"));
					szResult = szsdf.format(dateTemp);
				} else {
					new SimpleDateFormat(szsdf.toLocalizedPattern());
					szResult = szsdf.format(dateTemp);
				}
			} else {
				new SimpleDateFormat(szsdf.toLocalizedPattern());
				szResult = szsdf.format(dateTemp);
			}
			return szResult;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getUnitTimeStr(String time, int style) {
		// 将以上为时间类型Date
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getDefault());
		SimpleDateFormat szsdf = null;
		// Fixed English-style patterns, with aa as the AM/PM marker. Styles 4 and 6 are the same,
		// and unknown styles fall back to the style 2 pattern.
		switch (style) {
		case 0:
			szsdf = new SimpleDateFormat("MM/dd/yyyy");
			break;
		case 1:
			szsdf = new SimpleDateFormat("MM/dd/yyyy h:mmaa");
			break;
		case 2:
			szsdf = new SimpleDateFormat("MMM dd, yyyy h:mmaa");
			break;
		case 3:
			szsdf = new SimpleDateFormat("MMMM dd, yyyy h:mmaa");
			break;
		case 4:
			szsdf = new SimpleDateFormat("E, MMMM dd, yyyy h:mmaa");
			break;
		case 5:
			szsdf = new SimpleDateFormat("EEEE, MMMM dd, yyyy h:mmaa");
			break;
		case 6:
			szsdf = new SimpleDateFormat("E, MMMM dd, yyyy h:mmaa");
			break;
		case 7:
			szsdf = new SimpleDateFormat("MMM dd, yyyy");
			break;
		default:
			szsdf = new SimpleDateFormat("MMM dd, yyyy h:mmaa");
			break;
		}
		szsdf.setTimeZone(TimeZone.getDefault());
		Date dateTemp = new Date();
		try {
			dateTemp = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return szsdf.format(dateTemp);
	}

	public static String getcurrenttime() {
		// Today's date only, using the default zone and locale.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = sDateFormat.format(new Date(System.currentTimeMillis()));

		return date;

	}

	/**
	 * 功能函数简述:判断是否存在SDCARD
	 * 
	 */
	public static boolean isSdcardExit() {
		// Same test as isHaveSdcard.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static void saveMyBitmap_low(String bitName, Bitmap mBitmap) throws IOException {
		if (isHaveSdcard()) {
			createImageSaveDirectory();
		}
		File f = new File(currentImageFilePath + "/" + bitName + ".png");
		String str = "saveBitmap:/mnt/sdcard/ihealth/" + bitName + ".png";

		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		// Same as saveMyBitmap except for the quality argument. PNG ignores that argument, so the
		// written file is the same.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 30, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static byte[] getImage(String path) {
		// Returns the body bytes only for HTTP 200. Any exception, including failure to connect or
		// an error status that makes getInputStream throw, returns null.
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			if (conn.getResponseCode() == 200) {
				return readStream(is);
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * Reads to end of stream in 1 KiB chunks and closes the stream it was given, so the caller
	 * must not reuse it.
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	public static boolean getNetWorkPicture(String user_name, String bitName) {
		try {
			byte[] picture = getImage("http://" + user_name);
			if (picture != null) {
				// decodeByteArray returns null for bytes that aren't an image. Saving then throws,
				// the catch returns false, and an empty file may be left behind.
				Bitmap btmp = BitmapFactory.decodeByteArray(picture, 0, picture.length);
				Method.saveMyBitmap(bitName, btmp);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

	}

	public static String getRandomInt32() {
		Random ins = new Random();
		// nextInt covers the full int range, negatives included. Every negative is below 10, so
		// -123 gives "0-123", and only 0..9 get a true zero pad.
		int result = ins.nextInt();
		return result < 10 ? "0" + result : result + "";
	}

	public static long getTS() {
		// Whole seconds since the epoch; the fraction of a second is dropped.
		long ts = System.currentTimeMillis() / 1000;
		return ts;
	}

	/**
	 * 功能函数简述:由身高和体重计算BMI
	 * 
	 * @param height 身高 height 体重<br/>
	 * @return 转换后的数据<br/>
	 */
	public static float getBMI(float height, float weight) {
		float mBmi = 0;
		// Height is in cm and weight in kg: 170 and 70 give 70 / 2.89 = 24.22, rounded to 24.2. A
		// height of 0 gives Infinity, which BigDecimal rejects; the catch keeps the unrounded
		// Infinity.
		mBmi = weight / ((height / 100) * (height / 100));
		try {

			BigDecimal b = new BigDecimal(mBmi);
			mBmi = b.setScale(1, 4).floatValue();

		} catch (Exception e) {
		}
		return mBmi;
	}

	/**
	 * 
	 * 功能函数简述:根据年月日时分生成ID
	 * 
	 * @param pre         数据ID前缀[AMD] <br/>
	 * @param measureTime 当前测量时间 <br/>
	 * @param value       数值 <br/>
	 * @return
	 **/
	public static String GetID(String pre, long measureTime, float value) {
		String ID;
		// Builds the ID the same way as getBgDataId: prefix, time, two-digit value, then eight
		// zeros.
		ID = pre + measureTime + get2bgValye(value) + "00000000";
		return ID;
	}

	/**
	 * 功能函数简述:判断密码是否复合要求
	 * 
	 * @param pword 密码 <br/>
	 */
	public static Boolean checkPassword(String pword) {
		// Accepts 6 to 128 ASCII letters or digits and nothing else, so "abc12" (too short) and
		// "abc_123" both fail.
		return Pattern.compile("^([0-9a-zA-Z]){6,128}$").matcher(pword).matches();
	}

	/**
	 * 功能函数简述:判断密码是否同时包含数字、小写字母和大写字母
	 * 
	 * @param pword 密码 <br/>
	 */
	public static Boolean checkPassword_word(String pword) {
		// The three lookaheads reject strings made only of digits and lowercase, only of digits
		// and uppercase, or only of letters. So at least one digit, one lowercase and one
		// uppercase letter are needed: "Abc123" passes and "abc123" fails.
		return Pattern.compile("^(?![0-9a-z]+$)(?![0-9A-Z]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]+$").matcher(pword).matches();
	}

	/**
	 * 功能函数简述:判断邮箱是否符合要求
	 * 
	 * @param email 邮箱 <br/>
	 */
	public static Boolean checkEmail(String email) {
		return Pattern.compile("^\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$").matcher(email).matches();
	}

	public static boolean checkBLEEnable(final Context con) {
		boolean bool = false;
		// Checks the declared BLE hardware feature first, then the SDK level. Samsung needs SDK 19
		// or higher, other makers 18 or higher. Each failing case shows an OK-only dialog with its
		// own message and returns false.
		boolean support = con.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		if (support) {
			// The comparison is exact and case-sensitive against the lowercase maker string.
			if (android.os.Build.MANUFACTURER.equals("samsung")) {
				if (android.os.Build.VERSION.SDK_INT > 18) {
					String msg = "低功耗可用 Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "Build.MANUFACTURER =" + Build.MANUFACTURER;
					bool = true;
				} else {
					String msg = "低功耗不可用 Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "Build.MANUFACTURER =" + Build.MANUFACTURER;
					// AlertDialog needs a window token, so con must be an Activity when this
					// branch can run.
					AlertDialog builder = new AlertDialog.Builder(con).setMessage(con.getResources().getString(R.string.checkBLE_proDia_no_support_sdk_samsung)).setPositiveButton(con.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
					builder.show();
					bool = false;
				}
			} else {
				if (android.os.Build.VERSION.SDK_INT >= 18) {
					String msg = "低功耗可用 Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "Build.MANUFACTURER =" + Build.MANUFACTURER;
					bool = true;
				} else {
					String msg = "低功耗不可用 Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "Build.MANUFACTURER =" + Build.MANUFACTURER;
					AlertDialog builder = new AlertDialog.Builder(con).setMessage(con.getResources().getString(R.string.checkBLE_proDia_no_support_sdk)).setPositiveButton(con.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
					builder.show();
					bool = false;
				}
			}

		} else {
			String msg = "低功耗不可用,硬件支持标示 bluetooth_le = " + support;
			String sdkMsg = "低功耗不可用 Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "Build.MANUFACTURER =" + Build.MANUFACTURER;
			AlertDialog builder = new AlertDialog.Builder(con).setMessage(con.getResources().getString(R.string.checkBLE_proDia_no_support_phone)).setPositiveButton(con.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();
			builder.show();
			bool = false;
		}
		return bool;
	}

	/**
	 * 功能函数简述:读取固件索引文件
	 * 
	 */
	public static void readIndexData() {

		// Decodes the header of AMIndex.txt in the external storage iHealth folder into local
		// variables and returns nothing. Errors, including a file that is too short, are caught
		// and printed.
		int binID = 0;

		String tmpStr = null;
		String resInedx = "";
		try {
			File tmpdir = new File(getSDPath() + "/iHealth/");
			if (!tmpdir.exists()) {
				tmpdir.mkdirs();
			}
			File f = new File(tmpdir, "AMIndex.txt");
			FileInputStream inStream = new FileInputStream(f);

			// For a local file, available() is used as the file size, and one read fills the whole
			// array.
			byte[] info = new byte[inStream.available()];
			String logMsg = "固件信息 length = " + inStream.available();
			int lenIndex = inStream.read(info);

			tmpStr = EncodingUtils.getString(info, 0, 16, "UTF-8");
			logMsg = "产品型号 16位= " + tmpStr;

			// 型号以0结尾
			int len = 0;
			// The model name is the bytes of the first 16 up to the first zero byte; with no zero,
			// all 16 are used.
			for (int i = 0; i < 16; i++) {
				if (info[i] == 0) {
					break;
				} else {
					len++;
				}
			}
			tmpStr = EncodingUtils.getString(info, 0, len, "UTF-8");
			logMsg = "产品型号 截取后 = " + tmpStr;

			// Byte 16 read as unsigned, 0..255.
			int productType = info[16] & 0xFF;
			logMsg = "产品类型 = " + productType;

			long crc_WORD = info[17] & ((info[18] & 0xFF) * 256 + 255 + (info[19] & 0xFF) * 256 * 256 + (info[20] & 0xFF) * 256L * 256L * 256L);
			logMsg = "总CRC = " + crc_WORD;

			tmpStr = EncodingUtils.getString(info, 21, 3, "UTF-8");
			logMsg = "固件总版本号 = " + tmpStr;

			int patchTag = info[24];
			int fileLen = ((info[25] & 0xFF) * 256 + 255 + (info[26] & 0xFF) * 256 * 256) & patchTag;
			logMsg = "固件总长度 = " + fileLen;

			// Byte 27 gives the count of hardware versions, each a 3-byte text entry starting at
			// offset 28.
			int HWNum = (info[27]) & 0xFF;
			logMsg = "支持硬件版本数量 =" + HWNum;

			for (int i = 0; i < HWNum; i++) {
				tmpStr = EncodingUtils.getString(info, 28 + i * 3, 3, "UTF-8");
				logMsg = "硬件版本号" + i + " = " + tmpStr;
			}

			// The firmware count byte sits right after the hardware list: with HWNum 2 it is at
			// offset 34, and the records start at 35.
			int BINNum = (info[28 + HWNum * 3]) & 0xFF;
			logMsg = "包含固件数量 = " + BINNum;

			// Each firmware record takes 6 bytes: 3 text bytes of version, then a 3-byte
			// little-endian length.
			for (int i = 0; i < BINNum; i++) {
				tmpStr = EncodingUtils.getString(info, 28 + HWNum * 3 + i * 6 + 1, 3, "UTF-8");
				logMsg = "固件版本号" + i + "= " + tmpStr;

				int len_BR = (info[28 + HWNum * 3 + i * 6 + 1 + 3]) & 0xFF;
				int len_HB = (info[28 + HWNum * 3 + i * 6 + 1 + 3 + 1]) & 0xFF;
				int len_UB = (info[28 + HWNum * 3 + i * 6 + 1 + 3 + 2]) & 0xFF;
				// Little-endian 24-bit value: bytes 0x00, 0x10, 0x00 give 4096.
				binID = len_BR + len_HB * 256 + len_UB * 256 * 256;
				logMsg = "固件版长度" + i + "= " + binID;
			}

			// 按每包128字节计算包数
			int num = fileLen / 0x80;
			if (fileLen % 0x80 > 0) {
				num++;
			}

			logMsg = "num = " + num;

			int[] crcArr = new int[num];
			for (int j = 0; j < num; j++) {
				// One 16-bit little-endian CRC per packet, starting at offset 128. A file shorter
				// than 128 + 2 × num bytes throws here, and the outer catch handles it.
				crcArr[j] = (info[128 + j * 2] & 0xFF) + (info[128 + j * 2 + 1] & 0xFF) * 256;
				logMsg = "crcArr" + j + " = " + crcArr[j];
			}

			resInedx = EncodingUtils.getString(info, "UTF-8");

			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * 功能函数简述:读取code文件
	 * 
	 */
	public static void readCodeData() {
		// Reads AMDownload.txt whole to get its CRC32, then reads it again in 128-byte chunks and
		// counts the packets. Nothing is returned, and errors are only printed.
		try {

			File tmpdir = new File(getSDPath() + "/iHealth/");
			if (!tmpdir.exists()) {
				tmpdir.mkdirs();
			}
			File f = new File(tmpdir, "AMDownload.txt");
			FileInputStream inStream = new FileInputStream(f);
			byte[] info = new byte[inStream.available()];
			String sizeMsg = "------ " + inStream.available();
			int lenIndex = inStream.read(info);
			inStream.close();
			long crc = getCRClong(info);
			inStream = new FileInputStream(f);

			int packageNum = 0;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[128];
			int len = 0;
			// packageNum counts read calls. For a local file that is usually ceil(size / 128), but
			// a short read would add to it.
			while ((len = inStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				packageNum++;
			}

			String content = EncodingUtils.getString(out.toByteArray(), "UTF-8");
			out.close();// 关闭字节数据流
			inStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * 
	 * 描述：计算CRC长整型
	 * 
	 * @param request
	 * @return
	 */
	public static long getCRClong(byte[] request) {
		// Standard CRC-32 over the whole array, as an unsigned 32-bit value held in a long.
		CRC32 crc32 = new CRC32();
		crc32.update(request);

		return crc32.getValue();
	}

	public static float getHeightFromFeetToCm(String height_input) {
		float height = 170;
		String msg = "getHeight_formfeettocm===============================>" + height_input;
		try {
			// "5'7" gives (5 × 12 + 7) × 2.54 = 170.18, rounded to 170.2. Input with no apostrophe
			// throws, and the default 170 is returned.
			String feet_string = height_input.split("'")[0];
			String cm_string = height_input.split("'")[1];
			float feet = Float.parseFloat(feet_string);
			float cm = Float.parseFloat(cm_string);
			height = (feet * 12 + cm) * 2.54f;
			BigDecimal b = new BigDecimal(height);
			height = b.setScale(1, 4).floatValue();
		} catch (Exception e) {
		}
		return height;
	}

	public static String getHeightFromCmToFeet(String height_input) {
		String msg = "getHeight_formcmtofeet==========================>" + height_input;
		String dft = "0'00";
		try {
			float cm = Float.parseFloat(height_input);
			// 170 cm is 66.93 in, so feet is 5 and inches are (int)(6.93 + 0.5) = 7, giving "5'7".
			// Unparsable input returns "0'00".
			int feet = (int) ((cm / 2.54) / 12);
			double a = cm / 2.54;
			int b = (int) (a - 12.00 * feet + 0.5);// 四舍五入
			;
			// Rounding can reach 12 inches, which carries into feet: 182.8 cm is 71.97 in, so 5
			// feet and 12 inches become "6'0".
			if (b == 12) {
				feet = feet + 1;
				b = 0;
			}
			dft = feet + "'" + b + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dft;
	}

	public static String getStringToWeight(String string) {
		String result = "0:0.0";
		try {
			// The unit is found by substring, with "kg(s)" checked first. Text in "st" form is
			// returned as its first token, and anything unmatched or unparsable yields "0:0.0".
			if (string.indexOf("kg(s)") >= 0) {
				String ssst = string.split(" ")[0];
				float value = Float.parseFloat(ssst);
				// "70 kg(s)" gives 154.3234 lb, which is 11 st with 0.3234 lb left over. Mode 1
				// (ROUND_DOWN) cuts that to 0.3, giving "11:0.3".
				int st = (int) (value * 2.20462f / 14);
				float lb = (value * 2.20462f - st * 14);
				int tempLb = (int) lb;
				if (tempLb == 14) {
					st = st + 1;
					lb = 0.0f;
				}

				BigDecimal lbb_b = new BigDecimal(lb);
				float lbb_f = lbb_b.setScale(1, 1).floatValue();

				result = st + ":" + lbb_f;
				if (lb >= 10) {
					lbb_b = new BigDecimal(lb);
					lbb_f = lbb_b.setScale(1, 1).floatValue();
					result = st + ":" + lbb_f;
				} else {
					lbb_b = new BigDecimal(lb);
					lbb_f = lbb_b.setScale(1, 1).floatValue();
					result = st + ":" + lbb_f;
				}
			} else if (string.indexOf("lb(s)") >= 0) {
				String ssst = string.split(" ")[0];
				// Pounds are first turned into kg so the same stone arithmetic as the kg branch
				// can follow.
				float value = Float.parseFloat(ssst) * 0.4535929f;
				int st = (int) (value * 2.20462f / 14);
				float lb = (value * 2.20462f - st * 14);
				int tempLb = (int) lb;
				if (tempLb == 14) {
					st = st + 1;
					lb = 0.0f;
				}

				BigDecimal lbb_b = new BigDecimal(lb);
				float lbb_f = lbb_b.setScale(1, 1).floatValue();

				result = st + ":" + lbb_f;
				if (lb >= 10) {
					lbb_b = new BigDecimal(lb);
					lbb_f = lbb_b.setScale(1, 1).floatValue();
					result = st + ":" + lbb_f;
				} else {
					lbb_b = new BigDecimal(lb);
					lbb_f = lbb_b.setScale(1, 1).floatValue();
					result = st + ":" + lbb_f;
				}
			} else if (string.indexOf("st") >= 0) {
				result = string.split(" ")[0];
			}
		} catch (Exception e) {
		}

		return result;
	}

	public static int getStringToHeight(String string) {
		float result = 170;
		String msg = "=====================================>" + string;
		try {
			// "170 cm" gives 170. Other text is read as feet'inches" and rounded half up: "5'7\""
			// gives 170.18, then 170. Any failure returns 170.
			if (string.indexOf("cm") >= 0) {
				float cm = Float.parseFloat(string.split(" ")[0]);
				result = cm;
			} else {
				float value = 0;
				String feet_string = string.split("'")[0];
				String cm_string = string.split("'")[1].split("\"")[0];
				float feet = Float.parseFloat(feet_string);
				float cm = Float.parseFloat(cm_string);
				value = (feet * 12 + cm) * 2.54f;
				BigDecimal b = new BigDecimal(value);
				value = b.setScale(0, 4).floatValue();
				result = value;
			}
		} catch (Exception e) {
		}
		return (int) result;
	}

	public static float getWeight_fromSTtoLBSandKG(String string, String endUnit) {
		// The input must contain ':', or indexing [1] throws out of this method. An endUnit other
		// than "kg" or "lb" returns 0.
		String str1 = string.split(":")[0];
		String str2 = string.split(":")[1];

		float result = 0;

		if (endUnit.equals("kg")) {
			// "11:0.3" to kg gives 69.853 + 0.136 = 69.989, rounded to 70.0. To lb it gives 154 +
			// 0.3 = 154.3.
			double kg___st = Float.parseFloat(str1) * 6.35029318;
			double kg__lbs = Float.parseFloat(str2) * 0.45359237;
			double kg___result = kg___st + kg__lbs;

			BigDecimal lbb_b = new BigDecimal(kg___result);
			result = lbb_b.setScale(1, 4).floatValue();
		} else if (endUnit.equals("lb")) {
			float lb___st = Float.parseFloat(str1) * 14;
			float lb__lbs = Float.parseFloat(str2);
			double lb___result = lb___st + lb__lbs;

			BigDecimal lbb_b = new BigDecimal(lb___result);
			result = lbb_b.setScale(1, 4).floatValue();
		}
		return result;
	}

	public static String getWeight_fromLbtoSt(float value) {
		// Pounds go to kg and back through 2.20462 so the stone split matches
		// getWeight_fromKgtoSt.
		float kg = value * 0.4535929f;

		int st = (int) (kg * 2.20462f / 14);
		float lb = (kg * 2.20462f - st * 14);
		int tempLb = (int) lb;
		if (tempLb == 14) {
			st = st + 1;
			lb = 0.0f;
		}

		BigDecimal lbb_b = new BigDecimal(lb);
		float lbb_f = lbb_b.setScale(1, 1).floatValue();

		String result = st + ":" + lbb_f;
		if (lb >= 10) {
			lbb_b = new BigDecimal(lb);
			// The final result uses HALF_UP (4) on the pounds; the ROUND_DOWN value computed just
			// above is overwritten.
			lbb_f = lbb_b.setScale(1, 4).floatValue();
			result = st + ":" + lbb_f;
		} else {
			lbb_b = new BigDecimal(lb);
			lbb_f = lbb_b.setScale(1, 4).floatValue();
			result = st + ":" + lbb_f;
		}
		return result;
	}

	public static String getWeight_fromKgtoSt(float value) {
		// 70 kg gives 154.32 lb, so 11 st with 0.3234 lb left, which is truncated to one decimal:
		// "11:0.3".
		int mIind = (int) (value * 2.20462f / 14);
		float mF = (value * 2.20462f - mIind * 14);
		if ((int) mF == 14) {
			mIind += 1;
			mF = 0;
		}

		BigDecimal nub_b = new BigDecimal(mF);
		float nub_f = nub_b.setScale(1, 1).floatValue();

		String mMeaTem = mIind + ":" + nub_f + "";
		if (mF >= 10) {
			nub_b = new BigDecimal(mF);
			nub_f = nub_b.setScale(1, 1).floatValue();
			mMeaTem = mIind + ":" + nub_f + "";
		} else {
			nub_b = new BigDecimal(mF);
			nub_f = nub_b.setScale(1, 1).floatValue();
			mMeaTem = mIind + ":" + nub_f + "";
		}
		return mMeaTem;
	}

	// 由st的小数部分换算磅数
	public static String getWeight_fromKGtoST(float value) {
		// The stone figure is split using the float's string form: 70 kg gives "11.023016", so st
		// is "11" and 0.023016 × 14 = 0.32 lb, rounded half up to 0.3. Without the carry done in
		// getWeight_fromKgtoSt2, a remainder of 13.95 lb or more shows as "X:14.0".
		String stStr = String.valueOf((float) (value * 2.2046226218488 / 14));
		int dotIndex = stStr.indexOf(".");
		String st = stStr.substring(0, dotIndex);
		String decimalStr = "0" + stStr.substring(dotIndex, stStr.length());
		float lb = new BigDecimal(Float.parseFloat(decimalStr) * 14).setScale(1, 4).floatValue();
		return st + ":" + String.valueOf(lb);
	}

	// 同上，磅数四舍五入为14时进位到st
	public static String getWeight_fromKgtoSt2(float value) {
		String stStr = String.valueOf((float) (value * 2.2046226218488 / 14));
		int dotIndex = stStr.indexOf(".");
		String st = stStr.substring(0, dotIndex);
		String decimalStr = "0" + stStr.substring(dotIndex, stStr.length());
		float lb = new BigDecimal(Float.parseFloat(decimalStr) * 14).setScale(1, 4).floatValue();
		// A remainder that rounds to 14.0 lb becomes one more stone and ":0.0".
		if ((int) lb == 14) {
			return String.valueOf(Integer.parseInt(st) + 1) + ":0.0";
		}
		return st + ":" + String.valueOf(lb);
	}

	public static String getWeight_fromKgtoSt_new(float value) {
		double mIind = value * 2.20462 / 14;
		int a_i = (int) (mIind);
		// Adds 0.005 before rounding the pounds to one decimal. c_i is the pounds plus 0.05, cast
		// to int, so any remainder from 13.95 up, which would round to 14.0, carries into the
		// stone. 70 kg gives 0.3234 + 0.005, then "11:0.3".
		double b = 0.005d + (value * 2.20462 - a_i * 14);
		double b_i = new BigDecimal(b).setScale(1, 4).doubleValue();
		int c_i = (int) (b + 0.05);
		// 产生==14==的原因有两个
		// ①lb进位后为14
		// ②lb取整为14
		if (c_i == 14) {
			a_i += 1;
			b_i = 0;
		}
		return a_i + ":" + b_i + "";
	}

	public static float getWeight_formKgtoLb(float value) {
		// Half-up to one decimal; getWeight_formKgtoLb2 below uses ROUND_DOWN instead. 0.25 kg is
		// 0.5512 lb, which gives 0.6 here and 0.5 there.
		Float a = Float.valueOf(new BigDecimal(value * 2.2046154).setScale(1, 4).floatValue());
		return a;
	}

	public static float getWeight_formKgtoLb2(float value) {
		Float a = Float.valueOf(new BigDecimal(value * 2.2046154).setScale(1, 1).floatValue());
		return a;
	}

	public static String getWeight_formKgtoLb_new(double value) {
		double a = value * 10;
		a = a + 0.00005;
		// Truncates to one decimal using integer arithmetic: 70 kg gives a = 700.00005 and a ×
		// 220462 = 154323411, so the integer part is 154 and the tenths digit is 3, giving
		// "154.3". Above about 974 kg the int cast saturates at Integer.MAX_VALUE.
		int shiWei = (int) (a * 220462) / 100000 / 10;
		int geWei = (int) (Math.abs(a * 220462 / 100000 % 10));
		return shiWei + "." + geWei;
	}

	public static float getWeight_formLbtoKg(float value) {
		// 154.3 lb × 0.4535939 is 69.99, rounded half up to 70.0. The value is also printed to
		// standard output.
		Float a = new BigDecimal(value * 0.4535939).setScale(1, 4).floatValue();
		System.out.println(a);
		return a;
	}

	public static int getWeight_IntForWeight_String(String endUnit) {
		// Codes: "lb(s)" gives 1, "st" gives 0, and anything else, "kg" included, gives 2.
		// weightConvert and weightConvert2 use the same numbering.
		int weightUnit = 2;
		if (endUnit.equals("lb(s)")) {
			weightUnit = 1;
		} else {
			weightUnit = 2;
		}

		if (endUnit.equals("st")) {
			weightUnit = 0;
		}

		return weightUnit;
	}

	public static float getWeight_fromSttoKg(String st_sst) {
		String st;
		String sst;
		int mLength = st_sst.split(":").length;
		// A value with no ':' is taken as whole stone with 0 lb: "11" gives 69.853, then 69.9, and
		// "11:0.3" gives 70.0.
		if (mLength > 1) {
			st = st_sst.split(":")[0];
			sst = st_sst.split(":")[1];
		} else {
			st = st_sst.split(":")[0];
			sst = "0";
		}

		float kg = Float.parseFloat(st) * 6.350293f + Float.parseFloat(sst) * 0.4535929f;
		BigDecimal kg_b = new BigDecimal(kg);
		float kg_f = kg_b.setScale(1, 4).floatValue();

		return kg_f;
	}

	public static float getWeight_fromSttoLb(String st_sst) {
		String st;
		String sst;
		// Unlike getWeight_fromSttoKg, this needs the ':' part; "11" alone throws. "11:0.3" gives
		// 69.989 kg × 2.2046, then 154.3.
		st = st_sst.split(":")[0];
		sst = st_sst.split(":")[1];

		float kg = Float.parseFloat(st) * 6.350293f + Float.parseFloat(sst) * 0.4535929f;
		BigDecimal kg_b = new BigDecimal(kg);

		kg_b = new BigDecimal(kg_b.floatValue() * 2.2046f);

		float lb = kg_b.setScale(1, 4).floatValue();

		return lb;
	}

	public static String getWeightfromSTorLBtoKG(String string) {
		BigDecimal b;
		float st_temp = 0.00f;
		float lb_temp = 1.00f;
		String valstr;
		float result_f = 1.00f;

		if (string.indexOf("st") >= 0) {
			valstr = string.split(" ")[0];
			String valstr_msg = "valstr = " + valstr;

			int mLength = valstr.split(":").length;

			if (mLength > 1) {
				st_temp = Float.parseFloat(valstr.split(":")[0]);
				lb_temp = Float.parseFloat(valstr.split(":")[1]);
			} else {
				st_temp = Float.parseFloat(valstr.split(":")[0]);
				lb_temp = 0;
			}


			b = new BigDecimal(st_temp * 6.350293f + lb_temp * 0.4535929f);
			BigDecimal result = b.setScale(2, 4);
			result_f = result.floatValue();
			String b_msg = "b = " + b;
			String result_msg = "result = " + result_f;
		} else if (string.indexOf("lb(s)") >= 0) {
			valstr = string.split(" ")[0];
			String valstr_msg = "valstr = " + valstr;

			b = new BigDecimal(Float.parseFloat(valstr) * 0.4535939f);
			BigDecimal result = b.setScale(2, 4);
			result_f = result.floatValue();
			String b_msg = "b = " + b;
			String result_msg = "result = " + result_f;
		} else {
			valstr = string.split(" ")[0];
			String valstr_msg = "valstr = " + valstr;

			b = new BigDecimal(Float.parseFloat(valstr));
			BigDecimal result = b.setScale(1, 4);
			result_f = b.setScale(1, 4).floatValue();
			result_f = Float.parseFloat(valstr);
			String b_msg = "b = " + b;
			String result_msg = "result = " + result_f;
		}

		return result_f + "";
	}

	/**
	 * 功能函数简述:获取android系统版本，是否为SDK 17及以上
	 * 
	 * @return
	 */

	public static boolean getAndroidOSVersion() {

		int sdkVison = 0;

		try {
			// The SDK string is parsed. If parsing fails, sdkVison stays 0 and the method returns
			// false; true means API 17 or higher.
			sdkVison = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String sdkMsg = "sdkVison = " + sdkVison;
		if (sdkVison >= 17) {
			return true;
		} else {
			return false;
		}

	}

	public static float getTimeZone1() {

		float temp2 = 0f;

		// The hour offset includes daylight saving only while it is in effect now: a +1 zone with
		// 1 h DST gives 2.0 in summer and 1.0 otherwise, and +5:30 gives 5.5.
		boolean sum_isSumontime = TimeZone.getDefault().inDaylightTime(new Date());

		/*
		 * 检查并设定 是否是夏令时 当前的时间 UTC 标准差
		 */
		float temp1 = TimeZone.getDefault().getDSTSavings() / 3600000f;

		if (!sum_isSumontime) {
			temp1 = 0.0f;
		}

		float shizongzhongwei = TimeZone.getDefault().getRawOffset() / 3600000f;

		temp2 = temp1 + shizongzhongwei;

		return temp2;
	}

	public static int getTimeZone() {

		int temp2 = 0;

		// Raw offset in whole hours. DST is ignored and integer division truncates toward zero:
		// +5:30 gives 5 and -3:30 gives -3.
		int shizongzhongwei = TimeZone.getDefault().getRawOffset() / 1000 / 3600;

		temp2 = shizongzhongwei;

		return temp2;
	}

	public static boolean getUser() {
		// False when no user is loaded. A loaded user whose cloud name is null throws
		// NullPointerException at equals.
		return (Method.currentUser != null ? Method.currentUser.getiHealthCloud() : "").equals(GuestUserName);
	}

	/**
	 * 功能函数简述:根据BMR基础代谢率，日常活动产热系数 获得静息代谢率
	 * 
	 * @param dailyActivity 日常活动 <br/>
	 * @return
	 */
	public static int getUserBmr(int dailyActivity) {
		// Needs Method.currentUser set, with a parsable weight in kg, height in cm and a birthday
		// that starts with "year-". A sex value other than 0 or 1 leaves bmr at 0.
		float weight = Float.parseFloat(currentUser.getWeightCurrent());
		float height = currentUser.getHeight();
		int age = getAge(currentUser.getBirthDay());
		int sex = currentUser.getSex();


		double sportvar = 1.0d;
		double bmr = 0.0f;

		if (sex == 0) {
			// 男
			bmr = 13.397 * weight + 4.799 * height - 5.677 * age + 88.362;
		} else if (sex == 1) {
			// 女
			bmr = 9.247 * weight + 3.098 * height - 4.330 * age + 447.593;
		}

		// Activity levels 1, 2 and 3 multiply by 1.00, 1.05 and 1.10; any other value keeps 1.0.
		// Sex 0, 70 kg, 170 cm, age 30 gives 1671.67, and level 2 gives 1755.26, rounded half up
		// to 1755.
		switch (dailyActivity) {
		case 1:
			sportvar = 1.00d;
			break;
		case 2:
			sportvar = 1.05d;
			break;
		case 3:
			sportvar = 1.10d;
			break;
		}
		bmr = bmr * sportvar;
		boolean flg = false;
		if (bmr < 0)
			flg = true;
		if (flg)
			bmr = -1 * bmr;

		BigDecimal b = new BigDecimal(bmr);
		int temp = b.setScale(0, 4).intValue();

		return temp;

	}

	/**
	 * 功能函数简述:保存用户备份日常活动和基础代谢
	 */
	public Boolean saveUserFam(int bmr, int fam) {
		// These two keys are written only here; saveCurrentUser does not write bmr or
		// dailyActivity. commit is synchronous, but its result is not used, so false is returned.
		sharedPrefrences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		editor = sharedPrefrences.edit();
		boolean back = false;
		editor.putInt("bmr", bmr);
		editor.putInt("dailyActivity", fam);
		editor.commit();
		return back;

	}

	// 保存用户主键MAC
	public boolean saveUserMac(String mac) {
		boolean back = false;
		try {
			sharedPrefrences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			editor = sharedPrefrences.edit();
			editor.putString("cloudUserMac", mac);
			// Returns commit's result, true only when the write reached storage.
			back = editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return back;
	}

	/**
	 * 功能函数简述:保存用户最后更新 单位<br/>
	 */

	// 体重单位
	public Boolean upDataWeightUnit(Context context, int unit, Data_TB_UserInfo user) {
		Boolean success = false;
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator db = new DataBaseOperator(context);// 打开数据库
		// The context parameter opens the database, while saveCurrentUser below writes prefs
		// through the field context.
		String Condition = "iHealthCloud = '" + replace(user.getiHealthCloud()) + "'";
		String content = "weightUnit = " + unit;
		db.updateData("TB_UserInfo", Condition, content);
		db.close();
		AppsDeviceParameters.isUpdateCloud = true;
		// success is set to true whatever updateData did, so the in-memory user and prefs are
		// always updated and true is returned.
		success = true;
		if (success) {
			user.setWeightUnit(unit);
			// Method.currentUser must be non-null here, or this throws after the database row has
			// already been changed.
			Method.currentUser.setWeightUnit(unit);
			this.saveCurrentUser(user);
		}
		return success;
	}

	// 身高单位
	public Boolean upDataHeightUnit(Context context, int unit, Data_TB_UserInfo user) {
		Boolean success = false;
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator db = new DataBaseOperator(context);// 打开数据库
		String Condition = "iHealthCloud = '" + replace(user.getiHealthCloud()) + "'";
		String content = "heightUnit = " + unit;
		db.updateData("TB_UserInfo", Condition, content);
		db.close();
		AppsDeviceParameters.isUpdateCloud = true;
		success = true;

		if (success) {
			// Follows the same order as upDataWeightUnit: database, then the passed user, then the
			// static current user, then prefs.
			user.setHeightUnit(unit);
			Method.currentUser.setHeightUnit(unit);
			this.saveCurrentUser(user);
		}

		return success;
	}

	public Boolean upDataBpUnit(Context context, int unit, Data_TB_UserInfo user) {
		Boolean success = false;
		AppsDeviceParameters.isUpdateCloud = false;
		DataBaseOperator db = new DataBaseOperator(context);// 打开数据库
		String Condition = "iHealthCloud = '" + replace(user.getiHealthCloud()) + "'";
		String content = "bpUnit = " + unit;
		db.updateData("TB_UserInfo", Condition, content);
		db.close();
		AppsDeviceParameters.isUpdateCloud = true;
		success = true;
		if (success) {
			// Same order again, for the blood-pressure unit.
			user.setBpUnit(unit);
			Method.currentUser.setBpUnit(unit);
			this.saveCurrentUser(user);
		}
		return success;
	}

	/**
	 * 功能函数简述:获取当前用户偏好信息
	 * 
	 * @param
	 */
	public Data_TB_UserInfo readCurrentUser() {
		// Each missing key falls back to the default given: birthday "1987-01-01", height 170,
		// weight "70.0", bmr 2000. A key stored with another type throws ClassCastException; the
		// catch then leaves the remaining fields at the object's own defaults.
		Data_TB_UserInfo a = new Data_TB_UserInfo();
		sharedPrefrences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		editor = sharedPrefrences.edit();
		try {
			a.setBirthDay(sharedPrefrences.getString("birthDay", "1987-01-01"));
			a.setCloudSerialNumber(sharedPrefrences.getInt("cloudSerialNumber", 0));
			a.setHeight(sharedPrefrences.getInt("height", 170));
			a.setiHealthCloud(sharedPrefrences.getString("iHealthCloud", null));
			a.setIsAutoLogin(sharedPrefrences.getBoolean("isAutoLogin", false));
			a.setIsRememberPassword(sharedPrefrences.getBoolean("isRememberPassword", false));
			a.setIsUseCloud(sharedPrefrences.getBoolean("isUseCloud", true));
			a.setName(sharedPrefrences.getString("name", null));
			a.setPassword(sharedPrefrences.getString("password", null));
			a.setPortraitImage(sharedPrefrences.getString("portraitImage", null));
			a.setPortraitImageTS(sharedPrefrences.getString("portraitImageTS", null));
			a.setSex(sharedPrefrences.getInt("sex", 0));
			a.setUserNote(sharedPrefrences.getString("userNote", null));
			a.setWeightCurrent(sharedPrefrences.getString("weightCurrent", "70.0"));
			a.setBpUnit(sharedPrefrences.getInt("bpUnit", 0));
			a.setWeightUnit(sharedPrefrences.getInt("weightUnit", 0));
			a.setIsSynchronous(sharedPrefrences.getBoolean("isSynchronous", false));
			a.setIsDisplayWelcome(sharedPrefrences.getBoolean("isDisplayWelcome", false));
			a.setHeightUnit(sharedPrefrences.getInt("heightUnit", 0));
			a.setBmr(sharedPrefrences.getInt("bmr", 2000));
			a.setDailyActivity(sharedPrefrences.getInt("dailyActivity", 1));// 日常活动
			a.setCloudUserMac(sharedPrefrences.getString("cloudUserMac", "-1"));//设置主键备份
			a.setIsAthlete(sharedPrefrences.getInt("isAthlete", 1));//运动员第一次初始为1
			a.setLengthUnit(sharedPrefrences.getInt("lengthUnit", 0));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return a;
	}

	/**
	 * 功能函数简述:保存当前用户偏好信息
	 * 
	 * @param user 保存的用户信息
	 */
	public Boolean saveCurrentUser(Data_TB_UserInfo user) {
		Boolean success = false;
		sharedPrefrences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		editor = sharedPrefrences.edit();

		// Every field setCurrentUser reads is written here except bmr and dailyActivity, so those
		// two keep whatever saveUserFam last stored. lengthUnit is written though the database
		// loader never sets it.
		editor.putString("birthDay", user.getBirthDay());
		editor.putString("iHealthCloud", user.getiHealthCloud());
		editor.putString("name", user.getName());
		editor.putString("password", user.getPassword());
		editor.putString("portraitImage", user.getPortraitImage());
		editor.putString("portraitImageTS", user.getPortraitImageTS());
		editor.putString("userNote", user.getUserNote());

		editor.putInt("cloudSerialNumber", user.getCloudSerialNumber());
		editor.putInt("height", user.getHeight());
		editor.putBoolean("isAutoLogin", user.getIsAutoLogin());
		editor.putBoolean("isRememberPassword", user.getIsRememberPassword());
		editor.putBoolean("isUseCloud", user.getIsUseCloud());
		editor.putInt("sex", user.getSex());
		editor.putString("weightCurrent", user.getWeightCurrent());
		editor.putInt("bpUnit", user.getBpUnit_int());
		editor.putInt("weightUnit", user.getWeightUnit_int());
		editor.putBoolean("isSynchronous", user.getIsSynchronous());
		editor.putBoolean("isDisplayWelcome", user.getIsDisplayWelcome());
		editor.putInt("heightUnit", user.getHeightUnit());
		editor.putInt("lengthUnit", user.getLengthUnit());
		editor.putInt("isAthlete", user.getIsAthlete());
		editor.putString("cloudUserMac", user.getCloudUserMac());

		// commit blocks until written. The method returns false whatever the outcome.
		editor.commit();
		return success;
	}

	public static String dateStringDBtoCloud(String time) {
		String result = "";
		// "yyyy-MM-dd" becomes "MM-dd-yyyy". Any input that doesn't split into exactly 3 parts
		// returns "".
		String arr[] = time.split("-");
		try {
			if (arr.length == 3) {
				result = arr[1] + "-" + arr[2] + "-" + arr[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String dateStringCloudtoDB(String time) {
		// The reverse of dateStringDBtoCloud, with no length check: fewer than 3 parts throws.
		String arr[] = time.split("-");
		return arr[2] + "-" + arr[0] + "-" + arr[1];
	}

	public static String datetostring(String sstr) {

		// Expects the Date.toString layout "EEE MMM dd HH:mm:ss zzz yyyy": token 1 is the month, 2
		// the day, 3 the time and 5 the year. The output is "yyyy-MM-dd HH:mm:ss".
		String[] timetemp = sstr.toString().split(" ");

		String month = "";
		// An unknown month word leaves the month empty, giving "yyyy--dd ...".
		if (timetemp[1].equals("Jan")) {
			month = month + "01";
		}
		if (timetemp[1].equals("Feb")) {
			month = month + "02";
		}
		if (timetemp[1].equals("Mar")) {
			month = month + "03";
		}
		if (timetemp[1].equals("Apr")) {
			month = month + "04";
		}
		if (timetemp[1].equals("May")) {
			month = month + "05";
		}
		if (timetemp[1].equals("Jun")) {
			month = month + "06";
		}
		if (timetemp[1].equals("Jul")) {
			month = month + "07";
		}
		if (timetemp[1].equals("Aug")) {
			month = month + "08";
		}
		if (timetemp[1].equals("Sep")) {
			month = month + "09";
		}
		if (timetemp[1].equals("Oct")) {
			month = month + "10";
		}
		if (timetemp[1].equals("Nov")) {
			month = month + "11";
		}
		if (timetemp[1].equals("Dec")) {
			month = month + "12";
		}
		String sstr2 = "";

		sstr2 = timetemp[5] + "-" + month + "-" + timetemp[2] + " " + timetemp[3];

		return sstr2;
	}

	public static String weightConvert(String oldValue, int weightUnit) {
		String weight = "";

		// oldValue is stone:pounds. Unit 1 returns lb and unit 2 returns kg, each to one decimal;
		// unit 0 returns the input as is, and any other unit returns "".
		if (weightUnit == 1) {
			String st;
			String sst;
			// The lb branch needs the ':' part, while the kg branch below treats a bare "11" as 11
			// st 0 lb.
			st = oldValue.split(":")[0];
			sst = oldValue.split(":")[1];
			float kg = Float.parseFloat(st) * 6.350293f + Float.parseFloat(sst) * 0.4535929f;
			BigDecimal kg_b = new BigDecimal(kg * 2.2046f);
			float f = kg_b.setScale(1, 4).floatValue();
			weight = f + "";
		}

		if (weightUnit == 2) {
			String st;
			String sst;

			int mLength = oldValue.split(":").length;

			if (mLength > 1) {
				st = oldValue.split(":")[0];
				sst = oldValue.split(":")[1];
			} else {
				st = oldValue.split(":")[0];
				sst = "0";
			}

			float kg = Float.parseFloat(st) * 6.350293f + Float.parseFloat(sst) * 0.4535929f;
			BigDecimal kg_b = new BigDecimal(kg);
			float f = kg_b.setScale(1, 4).floatValue();
			weight = f + "";
		}
		return weightUnit != 0 ? weight : oldValue;
	}

	public static String weightConvert2(String oldValue, int weightUnit) {
		String weight = null;
		// oldValue is kg. Unit 0 gives "st:lb" with the pound carry, unit 1 gives lb truncated to
		// one decimal, and unit 2 gives kg rounded half up. Any other unit returns null.
		if (weightUnit == 0) {
			weight = getWeight_fromKgtoSt_new(Float.parseFloat(oldValue));
		}

		if (weightUnit == 1) {
			weight = getWeight_formKgtoLb_new(Double.parseDouble(oldValue));
		}

		if (weightUnit == 2) {
			weight = new BigDecimal(Float.parseFloat(oldValue)).setScale(1, 4).floatValue() + "";
		}
		return weight;
	}

	public static String weightConvert3(String oldValue, int weightUnit) {
		String weight = null;
		// The same mapping as weightConvert2, but through the truncating helpers: pounds in the
		// stone form are cut to one decimal, and lb uses ROUND_DOWN. The result is also printed.
		if (weightUnit == 0) {
			weight = getWeight_fromKgtoSt(Float.parseFloat(oldValue));
		}

		if (weightUnit == 1) {
			weight = getWeight_formKgtoLb2(Float.parseFloat(oldValue)) + "";
		}

		if (weightUnit == 2) {
			weight = new BigDecimal(Float.parseFloat(oldValue)).setScale(1, 4).floatValue() + "";
		}
		System.out.println("结果");
		System.out.println(weight);
		return weight;
	}

	public static String heightConvert(float height, int heightUnit) {
		String height2 = "";
		// Unit 0 gives cm as float text ("170.2"). Unit 1 gives feet, an apostrophe, inches and
		// two apostrophes: 170 gives "5'7''". Any other unit gives "".
		if (heightUnit == 0) {
			height2 = setBigDecimal(1, 4, height) + "";
		}

		if (heightUnit == 1) {
			int feet = (int) ((height / 2.54f) / 12);
			float a = height / 2.54f;
			int b = (int) (a - feet * 12.0f + 0.5f);// 四舍五入
			;
			if (b == 12) {
				feet = feet + 1;
				b = 0;
			}
			height2 = feet + "'" + b + "''";
		}
		return height2;
	}

	/**
	 * 功能函数简述:根据语言字符串获取语言编号
	 * 
	 * @param curLang 语言字符串
	 */
	public static int getLanguage(String curLang) {
		int language = 0;
		// Only the exact string "EN" gives 1. The rest are substring checks in the order shown, so
		// the first match wins: "zh_CN" gives 2, while "en_US" matches none and gives 0.
		if (curLang.equals("EN")) {
			language = 1;
		} else if (curLang.contains("CN") || curLang.contains("cn")) {
			language = 2;
		} else if (curLang.contains("TW") || curLang.contains("tw")) {
			language = 3;
		} else if (curLang.contains("FR") || curLang.contains("fr")) {
			language = 4;
		} else if (curLang.contains("DE") || curLang.contains("de")) {
			language = 5;
		} else if (curLang.contains("ES") || curLang.contains("es")) {
			language = 6;
		} else if (curLang.contains("IT") || curLang.contains("it")) {
			language = 7;
		} else if (curLang.contains("HU") || curLang.contains("hu")) {
			language = 8;
		}
		return language;
	}

	public static int getPressureLevel(int dia, int sys) {
		int flg1 = 5;
		int result1 = 5;
		int flg2 = 5;
		String msg = dia + "===" + sys;

		// Each reading gets a band from 6 (lowest values) to 1 (highest): diastolic under 80 is 6,
		// 110 and up is 1; systolic under 120 is 6, 180 and up is 1.
		if (dia < 80) {
			flg1 = 6;
		} else if (dia < 85 && dia >= 80) {
			flg1 = 5;
		} else if (dia < 90 && dia >= 85) {
			flg1 = 4;
		} else if (dia < 100 && dia >= 90) {
			flg1 = 3;
		} else if (dia < 110 && dia >= 100) {
			flg1 = 2;
		} else if (dia >= 110) {
			flg1 = 1;
		} else {
			flg1 = 1;
		}

		if (sys < 120) {
			flg2 = 6;
		} else if (sys < 130 && sys >= 120) {
			flg2 = 5;
		} else if (sys < 140 && sys >= 130) {
			flg2 = 4;
		} else if (sys < 160 && sys >= 140) {
			flg2 = 3;
		} else if (sys < 180 && sys >= 160) {
			flg2 = 2;
		} else if (sys >= 180) {
			flg2 = 1;
		} else {
			flg2 = 1;
		}

		// The lower band of the two wins: dia 85 (band 4) with sys 125 (band 5) gives 4.
		result1 = (flg1 >= flg2 ? flg2 : flg1);// 取两个级别中较小的值
		return result1;
	}

	// float直接截断为int
	public static int mmghFloat2int(float f) {
		// Truncates toward zero, with no rounding: 119.9 gives 119.
		int i3 = (int) f;
		return i3;
	}

	// 按指定小数位数四舍五入
	public static float floatFormat(float float1, int num) {
		BigDecimal b = new BigDecimal(float1);
		// Half-up rounding of the exact binary float value to num decimals.
		float temp = b.setScale(num, 4).floatValue();
		return temp;
	}

	// 格式化日期
	public static String formatDate(String date) {
		String formatDate = "";
		// Needs three '-' parts; single-digit month and day are zero-padded: "Y-3-7" gives
		// "Y-03-07".
		String[] date1 = date.split("-");
		if (date1[1].length() == 1) {
			date1[1] = "0" + date1[1];
		}
		if (date1[2].length() == 1) {
			date1[2] = "0" + date1[2];
		}
		formatDate = date1[0] + "-" + date1[1] + "-" + date1[2];
		return formatDate;
	}

	// 格式化时间
	public static String formatTime(String time) {
		String formatTime = "";
		// Works with any number of ':' parts and pads each single-digit part: "9:5" gives "09:05".
		String[] time1 = time.split(":");
		for (int i = 0; i < time1.length; i++) {
			if (time1[i].length() == 1) {
				time1[i] = "0" + time1[i];
			}
			if (i != time1.length - 1) {
				formatTime += time1[i] + ":";
			} else {
				formatTime += time1[i];
			}
		}

		return formatTime;
	}

	public static String getDataID(String str) {
		// Prefix, then seconds, then a random int, then eight zeros. A null str first makes a
		// "null..." string, which the next branch replaces with the bare ID.
		String id = str + getTS() + getRandomInt32() + "00000000";
		if (str == null) {
			id = getTS() + getRandomInt32() + "00000000";
		}
		return id;
	}
	// ActMenu 的进度与同步对话框消息
	public static final int PROGRESS_SHOW = 1;
	public static final int PROGRESS_HIDDEN = 2;
	public static final int HIDDEN_SYNC_PROCESS_DIALOG = 3;
	// 当前连接的设备类型
	public static final int TYPE_HS5WIFI = 1;
	public static final int TYPE_AM3S = 2;
	/**
	 * Holds TYPE_HS5WIFI or TYPE_AM3S when set; starts at 0.
	 */
	public static int currentDeviceType = 0;
	public static boolean IsHs5WIfiOpen = false;
	public static boolean isButtonClick = false;
	public static boolean isShowDailogForMessageType5 = false;
	// HS5 结果广播中数据的参数名
	public static final String MSG_PAMA_WIFIHS5RESULT = "com.hs5.result.data";
	// 当前身高单位
	public static String UNIT_CURRENT = "cm";
	public static boolean isHS5ConnectingReconnect = false;
	public static boolean currentDownloadFinish = false;
	// 语音提示：提示的文字
	public static final int VOICE_MISSION_ARM = R.string.device_input_arm_mesureing;
	public static final int VOICE_MISSION_TESTDATE_MORE = R.string.device_input_quiver;
	public static final int VOICE_MISSION_TIMEOUT = R.string.NO_PRESSURE;
	/**
	 * A single static engine: each voiceFormat call replaces it. A listener firing after a later
	 * call speaks through the newer engine.
	 */
	private static TextToSpeech textToSpeech;

	public static void isHS5ConnectingReconnect_true() {
		isHS5ConnectingReconnect = true;
	}

	public static void isHS5ConnectingReconnect_false() {
		isHS5ConnectingReconnect = false;
	}

	/**
	 * 功能函数简述:语音提示
	 * 
	 * @param mission 提示的文字 VOICE_MISSION_*<br/>
	 */
	public static void voiceFormat(Context context, int mission) {
		// mission is a string resource id, such as one of the VOICE_MISSION_* constants.
		final String text = context.getString(mission);
		textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					// QUEUE_FLUSH drops any speech still queued on this engine, so only the latest
					// prompt is heard.
					textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		});
	}

	/**
	 * 功能函数简述:带参数跳转到页面并结束当前页面
	 */
	public static void jumpTo(Activity activity, Class<?> cls, int requestCode, String key, String value) {
		// The value goes in as a String extra under key. The calling activity is finished right
		// after the new one is started.
		Intent intent = new Intent(activity, cls);
		intent.putExtra(key, value);
		activity.startActivityForResult(intent, requestCode);
		activity.finish();
	}

	public static void Ttoast(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static boolean isEmail(String email) {
		// Same test as checkEmail.
		return checkEmail(email);
	}

	/**
	 * 功能函数简述:删除一天的运动数据（标为删除 changeType 2，新的 TS 供云同步上传）
	 */
	public static void deleteStepByDataId(Context context, String dataId) {
		DataBaseOperator db = new DataBaseOperator(context);
		// Marks the row with change type 2 and the current time in seconds instead of removing it,
		// so the row is still there to be picked up afterwards.
		db.updateData("TB_AmalResult", "TB_amalDataId = '" + dataId + "'", "TB_amalChangeType = 2, TB_amalTS = '" + getTS() + "'");
		db.close();
	}

	// 写入SQL语句的字符串
	public static String replace(String str) {
		// Doubles every apostrophe so the text can sit inside a single-quoted SQL literal: "it's"
		// becomes "it''s". Null is returned as null, and string concatenation then writes it as
		// null.
		return str == null ? null : str.replace("'", "''");
	}
}
