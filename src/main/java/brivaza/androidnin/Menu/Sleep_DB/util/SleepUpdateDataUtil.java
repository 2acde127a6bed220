/*
 * Turns a raw sleep-record byte stream from the device into timestamped 5-minute sleep levels and
 * stores them. SleepDataSplit cuts the stream at each "AF" marker in its hex form.
 * SleepDataProcess decodes each piece into parallel timestamp and level arrays and keeps it in
 * listdate/listlevel. connectData then runs repeatedly, joining pieces whose gap is under an hour
 * and padding the gap with level 0. generateData builds one day report per joined segment and one
 * result per 5-minute slot, deletes overlapping stored sections, and writes both tables through
 * db.
 */
package brivaza.androidnin.Menu.Sleep_DB.util;

import android.database.Cursor;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_SleepDayReport;
import brivaza.androidnin.DB.Data_TB_SleepResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

/**
 * Each SleepDataSplit call resets listdate and listlevel, but isaddData and sleepNum keep their
 * values from earlier calls on the same instance; sleepNum keeps its old value when a call finds
 * no segment.
 */
public class SleepUpdateDataUtil {
	private String TAG = "SleepUpdateDataUtil";
	/**
	 * Levels of the segment decoded most recently; index k here and in date describe the same
	 * 5-minute slot.
	 */
	private int[] sleeplevel;
	private String[] date;
	/**
	 * Accepted segments as String[] timestamp arrays; listlevel holds the matching int[] level
	 * arrays at the same index, and both are always added together.
	 */
	private ArrayList listdate;
	private ArrayList listlevel;
	/**
	 * Output of the latest connectData pass; with a single input segment these alias the input
	 * lists instead of being new lists.
	 */
	private ArrayList lastlistdate;
	private ArrayList lastlistlevel;
	/**
	 * Left true when the last pair compared in a connectData pass was joined; SleepDataSplit
	 * repeats passes while it is true.
	 */
	private boolean isConnectSleep;

	// 阶段、五分钟数据使用
	private Data_TB_SleepDayReport[] dtSDRs;
	/**
	 * Sized to the total slot count of all segments and filled segment by segment, while dtSDRs
	 * has one report per segment.
	 */
	private Data_TB_SleepResult[] dtSRs;

	private String mac;
	private DataBaseOperator db;
	private Cursor curSleepUpdate;

	/**
	 * mac and db stay null with this constructor, and the merge-and-write path reads both.
	 */
	public SleepUpdateDataUtil() {
	}

	public SleepUpdateDataUtil(DataBaseOperator db, String mac) {
		super();
		this.mac = mac;
		this.db = db;
	}

	/**
	 * @函数说明：处理byte类型数组
	 * @参数 init：byte类型数组
	 * @返回值 no
	 */
	private void SleepDataProcess(byte[] init) {
		// Header bytes 0 to 5 are year offset from 2000, month, day, hour, minute and second, each
		// read unsigned; bytes 6 and 7 are not read, and levels start at byte 8.
		int year = (int) (init[0] & 0xFF) + 2000;
		String strMonth;
		if ((int) (init[1] & 0xFF) < 10)
			strMonth = "0" + String.valueOf((int) (init[1] & 0xFF));
		else
			strMonth = String.valueOf((int) (init[1] & 0xFF));

		String strDay;
		if ((int) (init[2] & 0xFF) < 10)
			strDay = "0" + String.valueOf((int) (init[2] & 0xFF));
		else
			strDay = String.valueOf((int) (init[2] & 0xFF));

		String strHour;
		if ((int) (init[3] & 0xFF) < 10)
			strHour = "" + "0" + String.valueOf((int) (init[3] & 0xFF));
		else
			strHour = String.valueOf((int) (init[3] & 0xFF));
		// 对分钟的处理
		int itemp;
		// The minute is snapped to the 5-minute grid by its units digit: 42 becomes 40, 46 becomes
		// 45, 38 becomes 40 and 58 becomes 60; a units digit of 3 is left as it is.
		itemp = (int) (init[4] & 0xFF);
		// 个位数大于3小于8时，分钟数个位改为5
		if (itemp % 10 > 3 && itemp % 10 < 8)
			itemp = (itemp / 10) * 10 + 5;
		// 个位数小于3时，分钟数改为整十
		else if (itemp % 10 < 3)
			itemp = (itemp / 10) * 10;
		// 个位数大于7时，分钟数在正确的位数上+1
		else if (itemp % 10 > 7)
			itemp = (itemp / 10) * 10 + 10;

		String strMin;
		if (itemp < 10)
			strMin = 0 + String.valueOf(itemp);
		else
			strMin = String.valueOf(itemp);

		String strSec;
		if ((int) (init[5] & 0xFF) < 10)
			strSec = 0 + String.valueOf((int) (init[5] & 0xFF));
		else
			strSec = String.valueOf((int) (init[5] & 0xFF));
		// One level per byte after the 8-byte header, so a 20-byte piece gives 12 slots; a piece
		// of exactly 8 bytes gives empty arrays and is not kept.
		sleepNum = init.length - 8;
		date = new String[sleepNum];
		sleeplevel = new int[sleepNum];
		if (date.length != 0) {
			String strDatetimeTemp = "" + year + "-" + strMonth + "-"
					+ strDay + " " + strHour + ":" + strMin + ":" + strSec;
			// The round trip through milliseconds lets the lenient SimpleDateFormat normalise a
			// rounded minute of 60, so 10:60:12 becomes 11:00:12.
			date[0] = LongToDate(DateToLong(strDatetimeTemp));
			sleeplevel[0] = (int) (init[8] & 0xFF);
		}

		// Each later slot is the previous one plus 5 minutes, worked out by hand from the previous
		// string with hour, day, month and year carry; the seconds from the header are kept.
		for (int i = 1; i < sleepNum; i++) {
			// 得到【起始时间】的【年】【月】【日】【时】【分】【秒】
			int nYear_insert = Integer.parseInt((date[i - 1].split(" "))[0]
					.split("-")[0]);
			int nMonth_insert = Integer.parseInt((date[i - 1].split(" "))[0]
					.split("-")[1]);
			int nDay_insert = Integer.parseInt((date[i - 1].split(" "))[0]
					.split("-")[2]);
			int nMinute_insert = Integer
					.parseInt((date[i - 1].split(" "))[1].split(":")[1]);
			int nHour_insert = Integer.parseInt((date[i - 1].split(" "))[1]
					.split(":")[0]);
			int nSecond_insert = Integer
					.parseInt((date[i - 1].split(" "))[1].split(":")[2]);
			// 处理分钟变化
			nMinute_insert = nMinute_insert + 5;
			// 55 + 5 gives minute 0 and the next hour; from 23:55 the hour then reaches 24 and the
			// day moves on below.
			if (nMinute_insert >= 60) {
				nMinute_insert = nMinute_insert % 60;
				nHour_insert++;
			}
			// 处理小时变化
			if (nHour_insert == 24) {
				nDay_insert++;
				nHour_insert = 0;
			}
			// 月份天数判断
			switch (nMonth_insert) {
			case 1:
				if (nDay_insert > 31) {
					nDay_insert = 1;
					nMonth_insert = 2;
				}
				break;
			case 2:
				// Gregorian rule: 2016 and 2000 are leap years and 2100 is not, so a 29 February
				// slot survives only in leap years.
				boolean isLeapYear = ((nYear_insert % 4 == 0) & (nYear_insert % 100 != 0))
						| (nYear_insert % 400 == 0);
				if (nDay_insert > (isLeapYear ? 29 : 28)) {
					nDay_insert = 1;
					nMonth_insert = 3;
				}
				break;
			case 3:
				if (nDay_insert > 31) {
					nDay_insert = 1;
					nMonth_insert = 4;
				}
				break;
			case 4:
				if (nDay_insert > 30) {
					nDay_insert = 1;
					nMonth_insert = 5;
				}
				break;
			case 5:
				if (nDay_insert > 31) {
					nDay_insert = 1;
					nMonth_insert = 6;
				}
				break;
			case 6:
				if (nDay_insert > 30) {
					nDay_insert = 1;
					nMonth_insert = 7;
				}
				break;
			case 7:
				if (nDay_insert > 31) {
					nDay_insert = 1;
					nMonth_insert = 8;
				}
				break;
			case 8:
				if (nDay_insert > 31) {
					nDay_insert = 1;
					nMonth_insert = 9;
				}
				break;
			case 9:
				if (nDay_insert > 30) {
					nDay_insert = 1;
					nMonth_insert = 10;
				}
				break;
			case 10:
				if (nDay_insert > 31) {
					nDay_insert = 1;
					nMonth_insert = 11;
				}
				break;
			case 11:
				if (nDay_insert > 30) {
					nDay_insert = 1;
					nMonth_insert = 12;
				}
				break;
			case 12:
				if (nDay_insert > 31) {
					nDay_insert = 1;
					nMonth_insert++;
				}
				break;
			}
			// 处理月份变化
			if (nMonth_insert > 12) {
				nMonth_insert = 1;
				nYear_insert++;
			}
			// 向量赋值
			String strTempYear = String.valueOf(nYear_insert);
			String strTempMonth = nMonth_insert < 10 ? "0"
					+ String.valueOf(nMonth_insert) : String
					.valueOf(nMonth_insert);
			String strTempDay = nDay_insert < 10 ? "0"
					+ String.valueOf(nDay_insert) : String
					.valueOf(nDay_insert);
			String strTempHour = nHour_insert < 10 ? "0"
					+ String.valueOf(nHour_insert) : String
					.valueOf(nHour_insert);
			String strTempMin = nMinute_insert < 10 ? "0"
					+ String.valueOf(nMinute_insert) : String
					.valueOf(nMinute_insert);
			String strTempSec = nSecond_insert < 10 ? "0"
					+ String.valueOf(nSecond_insert) : String
					.valueOf(nSecond_insert);
			String strTemp = strTempYear + "-" + strTempMonth + "-"
					+ strTempDay + " " + strTempHour + ":" + strTempMin + ":"
					+ strTempSec;
			date[i] = strTemp;
			sleeplevel[i] = (int) init[8 + i];
		}

		if (date.length != 0) {
			// 过滤首尾时间都相同的重复数据
			boolean isDataSame = false;
			// A match needs both the first and the last timestamps equal, and it is checked only
			// against segments already kept in this call, not against the database.
			for (int n = 0; n < listdate.size(); n++) {
				String[] dateTemp = (String[]) listdate.get(n);
				if ((dateTemp[0].equals(date[0])
						& dateTemp[dateTemp.length - 1]
								.equals(date[date.length - 1])))
					isDataSame = true;
			}
			if (!isDataSame) {
				// 数据过旧则不计入
				boolean isDataAvilable = selectedData(getLastData(), date[0]);
				if (isDataAvilable) {
					listdate.add(date);
					listlevel.add(sleeplevel);
				}
			}
		}
	}

	/**
	 * Slot count of the last piece SleepDataProcess decoded; SleepDataSplit uses it to decide
	 * whether to merge and write.
	 */
	private int sleepNum;

	/**
	 * Two uppercase hex digits per byte for the first len bytes, e.g. bytes 0xAF, 0x0A give
	 * "AF0A".
	 */
	private String bytestoHexString(byte[] data, int len) {

		String tmp = "";
		String stmp = "";
		int value;
		for (int i = 0; i < len; i++) {
			value = (data[i] & 0xFF);
			tmp = Integer.toHexString(value);
			if (tmp.length() == 1) {
				tmp = '0' + tmp;
			}
			stmp += tmp.toUpperCase();
		}
		return stmp;
	}

	// 将hexString【2201】转换成byte[]【0x22,0x01】
	private byte[] hexStringToByte(String hex) {
		// An odd trailing character is dropped by the halving; toByte maps uppercase digits only,
		// which is what bytestoHexString produces.
		byte[] bytes = new byte[hex.length() / 2];
		char[] hexChars = hex.toCharArray();
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((toByte(hexChars[i * 2]) << 4) | toByte(hexChars[i * 2 + 1]));
		}
		return bytes;
	}
	private byte toByte(char c) {
		// Gives the digit's value 0 to 15; a character outside that alphabet makes indexOf return
		// -1, cast to byte -1.
		byte b = (byte) "0123456789ABCDEF".indexOf(c);
		return b;
	}

	// String型日期转换为Long型毫秒值
	private long DateToLong(String time) {
		// Parses in the default time zone; on a parse failure the stack trace is printed and 0 is
		// returned.
		long dateTemp = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getDefault());
		Date date = new Date();
		try {
			date = sdf.parse(time);
			dateTemp = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateTemp;
	}

	// Long型毫秒值转换为String型日期
	private String LongToDate(long time) {
		// This fallback text is returned only if formatting throws.
		String strTime = "1988-01-01";
		Date dataTemp = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getDefault());
		try {
			strTime = sdf.format(dataTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTime;
	}

	/**
	 * @函数说明：拆分多段数据
	 * @参数 init
	 * @返回值 no
	 */
	public void SleepDataSplit(byte[] init) {
		// The whole input becomes hex text so it can be split at "AF"; text before the first
		// marker is skipped because the loop starts at index 1.
		String initDataInfor = bytestoHexString(init, init.length);
		// New lists each call, so pieces from earlier calls are never merged with this batch.
		listdate = new ArrayList();
		listlevel = new ArrayList();
		String[] initData = initDataInfor.split("AF");
		for (int i = 1; i < initData.length; i++) {
			SleepDataProcess(hexStringToByte(initData[i]));
		}
		// 数据处理合并逻辑[1]判断合并条件--【首尾时间】误差少于1小时；
		if (sleepNum != 0) {
			// [2]数据存在则数据拼接处理
			connectData(listdate, listlevel);
			// Feeding lastlistdate back in lets a chain of close segments A, B, C end as one: the
			// first pass joins A and B and carries C, and the next joins AB with C.
			while (isConnectSleep) {
				connectData(lastlistdate, lastlistlevel);
			}
			// [3]拼接完成后生成所需的数据
			if (lastlistdate.size() != 0) {
				// Both sync-change flags get the same value, true when either cloud timer flag is
				// set; generateData runs in both branches.
				if (AppsDeviceParameters.isTimerCloud_AM
						| AppsDeviceParameters.isTimerCloud_AMSC) {
					AppsDeviceParameters.isTSChangeWhenSync_AM = true;
					AppsDeviceParameters.isTSChangeWhenSync_AMSC = true;
					generateData(lastlistdate, lastlistlevel);
				} else {
					AppsDeviceParameters.isTSChangeWhenSync_AM = false;
					AppsDeviceParameters.isTSChangeWhenSync_AMSC = false;
					generateData(lastlistdate, lastlistlevel);
				}
			}
		}
		// Runs on every call, also when no piece was found or none was kept.
		new SleepSyncTimeUtil(db).addSyncTime();
	}

	private boolean isaddData = false;

	/**
	 * @函数说明：数据拼接，相邻两段首尾时间相差小于1小时则拼接，空缺部分补0
	 * @参数 ArrayList
	 * @参数 ArrayList
	 * @返回值 no
	 */
	private void connectData(ArrayList listdate, ArrayList listlevel) {
		// Fresh output lists each pass; the input lists are only read.
		lastlistdate = new ArrayList();
		lastlistlevel = new ArrayList();
		isConnectSleep = false;
		switch (listdate.size()) {
		case 0:
			break;
		case 1:
			lastlistdate = listdate;
			lastlistlevel = listlevel;
			break;
		default:
			int i = 0;
			while (i < (listdate.size() - 1)) {
				String[] date1 = (String[]) listdate.get(i);
				String[] date2 = (String[]) listdate.get(i + 1);
				int[] level1 = (int[]) listlevel.get(i);
				int[] level2 = (int[]) listlevel.get(i + 1);
				getMins(date1[date1.length - 1]);
				getHour(date1[date1.length - 1]);
				getMins(date2[0]);
				getHour(date2[0]);
				isConnectSleep = false;
				long dataLong1 = DateToLong(date1[date1.length - 1]);
				long dataLong2 = DateToLong(date2[0]);
				long dataLongOff = dataLong2 - dataLong1;
				// Gap measured in whole 5-minute slots: segment one ending 01:00 and segment two
				// starting 01:20 give 4.
				long dataLongOffLength = dataLongOff / (5 * 60 * 1000);
				// 数据误差相差小于1个小时
				if (dataLongOff < 60 * 60 * 1000) {
					isConnectSleep = true;
					// Length is both segments plus slots minus one: with 4 slots, three filler
					// slots at 01:05, 01:10 and 01:15 sit between them; a 5-minute gap adds no
					// filler, and a zero gap drops segment two's first, repeated timestamp.
					String[] datetemp = new String[date1.length + date2.length
							+ (int) dataLongOffLength - 1];
					int[] leveltemp = new int[level1.length + level2.length
							+ (int) dataLongOffLength - 1];
					// p counts filler slots, so each one is the next 5-minute step after the end
					// of date1.
					int p = 1;
					for (int j = 0; j < datetemp.length; j++) {
						// 对第一段数组进行赋值
						if (j < date1.length) {
							datetemp[j] = date1[j];
							leveltemp[j] = level1[j];
						}
						// 两段之间的空缺每5分钟补一条阶段为0的数据
						else if ((j >= date1.length)
								&& (j < date1.length + (int) dataLongOffLength - 1)) {
							datetemp[j] = LongToDate((dataLong1) + (long) 5 * p
									* 60 * 1000);
							leveltemp[j] = 0;
							p++;
						}
						// 对第二段数组进行赋值
						else {
							datetemp[j] = date2[j - date1.length
									- (int) dataLongOffLength + 1];
							leveltemp[j] = level2[j - date1.length
									- (int) dataLongOffLength + 1];
						}
					}
					lastlistdate.add(datetemp);
					lastlistlevel.add(leveltemp);
					// Both segments are used up, so the joined one is only compared with the
					// following segment on the next pass.
					i = i + 2;
				} else {
					// Too far apart: the first segment passes through unchanged and the second is
					// compared with its successor.
					lastlistdate.add(date1);
					lastlistlevel.add((int[]) listlevel.get(i));
					i = i + 1;
				}
				// 只剩余一组数据未做拼接
				if ((listdate.size() - i) == 1) {
					// When a join uses up the final pair, i equals the list size and this append
					// does not run.
					lastlistdate.add((String[]) listdate.get(listdate.size() - 1));
					lastlistlevel
							.add((int[]) listlevel.get(listlevel.size() - 1));
				}
			}
			break;
		}

	}

	/**
	 * Joins the first four colon-separated MAC groups, then "0" plus the level, then the packed
	 * start time; level 1 at 2016-03-07 23:45:00 ends in "01031007172d00".
	 */
	private String convertDataID(String mac, int level, String startTime) {
		String strMacAdress = mac.split(":")[0];
		for (int i = 1; i < 4; i++) {
			strMacAdress = strMacAdress + mac.split(":")[i];
		}
		// 2位阶段的标识+6位16进制时间
		String strTemp = strMacAdress + "0" + level + convertTimetoHex(startTime);
		return strTemp;
	}

	// 16进制转换，首先判断是否为2位数，不够补0处理
	private String convertIntToHex(int k) {
		// Pads 0 to 15 to two lowercase hex digits; larger values come out as Integer.toHexString
		// gives them.
		return k > 15 ? Integer.toHexString(k) : "0"
				+ Integer.toHexString(k);
	}

	/**
	 * Same four-group MAC prefix followed by the packed start and end time, so the ID changes if
	 * either end of the segment changes.
	 */
	private String convertSectionID(String mac, String startTime,
			String endTime) {
		String strMacAdress = mac.split(":")[0];
		for (int i = 1; i < 4; i++) {
			strMacAdress = strMacAdress + mac.split(":")[i];
		}
		String strSectionID = strMacAdress + convertTimetoHex(startTime)
				+ convertTimetoHex(endTime);
		return strSectionID;
	}

	private String convertTimetoHex(String time) {
		// Packs month, then year minus 2000, then day, hour, minute and second, two hex digits
		// each: 2016-03-07 23:45:00 becomes 031007172d00.
		int nYear = Integer.parseInt((time.split(" "))[0].split("-")[0]) - 2000;
		int nMonth = Integer.parseInt((time.split(" "))[0].split("-")[1]);
		int nDay = Integer.parseInt((time.split(" "))[0].split("-")[2]);
		int nHour = Integer.parseInt((time.split(" "))[1].split(":")[0]);
		int nMinute = Integer.parseInt((time.split(" "))[1].split(":")[1]);
		int nSecond = Integer.parseInt((time.split(" "))[1].split(":")[2]);
		String strTemp = convertIntToHex(nMonth) + convertIntToHex(nYear)
				+ convertIntToHex(nDay) + convertIntToHex(nHour)
				+ convertIntToHex(nMinute) + convertIntToHex(nSecond);
		return strTemp;
	}

	/**
	 * Collects each stored section of the current user with its end time, then removes any section
	 * ending at or after the start of the first new report, first from TB_AmslResult and then its
	 * slot rows from TB_AmsResult, both by section ID. Only stringSDR[0] is compared, so a stored
	 * section ending before the new batch starts is kept.
	 */
	private void deleteRedData(Data_TB_SleepDayReport[] stringSDR) {
		ArrayList<String> endtimelist = new ArrayList<String>();
		ArrayList<String> IDlist = new ArrayList<String>();
		String endtype = "order by TB_amslSleepEndTime";
		String selection = "ihealthCloud='"
				+ Method.replace(Method.currentUser.getiHealthCloud()) + "'" + endtype;
		curSleepUpdate = db.selectData("TB_AmslResult", null,
				selection);
		if (curSleepUpdate != null) {
			curSleepUpdate.moveToFirst();
		}
		while (!curSleepUpdate.isAfterLast()) {
			String endtime = curSleepUpdate.getString(curSleepUpdate
					.getColumnIndex("TB_amslSleepEndTime"));
			String ID = curSleepUpdate.getString(curSleepUpdate
					.getColumnIndex("TB_amslTimeSectionID"));
			endtimelist.add(endtime);
			IDlist.add(ID);
			curSleepUpdate.moveToNext();
		}
		for (int i = 0; i < endtimelist.size(); i++) {
			java.text.SimpleDateFormat simpleDateFromat = new java.text.SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date sleependdate = null;
			Date sleepstartdate = null;
			try {
				sleependdate = simpleDateFromat.parse(endtimelist.get(i));
				sleepstartdate = stringSDR[0].getAmslSleepStartTime();
				sleepstartdate.toString();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 存在重叠数据，进行删除操作
			if ((sleepstartdate.getTime() - sleependdate.getTime()) <= 0) {
				// 先删除睡眠段表中对应的数据
				String selectiondelet = "ihealthCloud = '"
						+ Method.replace(Method.currentUser.getiHealthCloud()) + "' and   "
						+ "TB_amslTimeSectionID= '" + IDlist.get(i)
						+ "'";
				Cursor cursor = db.selectData("TB_AmslResult",
						null, selectiondelet, true);
				if (cursor != null || cursor.getCount() != 0) {
					db.deleteData("TB_AmslResult", selectiondelet);
				}
				if (cursor != null)
					cursor.close();
				// 再删除5分钟数据表中对应的数据
				selectiondelet = "ihealthCloud = '"
						+ Method.replace(Method.currentUser.getiHealthCloud()) + "' and   "
						+ "TB_amsTimeSectionID= '" + IDlist.get(i)
						+ "'";
				Cursor cursor2 = db.selectData("TB_AmsResult",
						null, selectiondelet, true);
				if (cursor2 != null || cursor2.getCount() != 0) {
					db.deleteData("TB_AmsResult", selectiondelet);
				}
				if (cursor2 != null)
					cursor2.close();
			} else
				Log.w(TAG, "不存在重叠数据");
		}
	}

	/**
	 * @函数说明：最后对各项参数生成最终数据
	 * @参数 多组时间，多组阶段
	 * @返回值
	 */
	private void generateData(ArrayList listdate, ArrayList listlevel) {
		// One report per segment and one result per slot; p is the flat offset of the current
		// segment within dtSRs.
		int totalLength = 0;
		for (String[] temp : (ArrayList<String[]>) listdate) {
			totalLength = totalLength + temp.length;
		}
		dtSDRs = new Data_TB_SleepDayReport[listdate.size()];
		dtSRs = new Data_TB_SleepResult[totalLength];
		java.text.SimpleDateFormat simpleDateFromat = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		int p = 0;
		for (int i = 0; i < listdate.size(); i++) {
			String[] date = (String[]) listdate.get(i);
			int[] sleeplevel = (int[]) listlevel.get(i);
			int nAwake = 0;// 清醒
			int nSleep = 0;// 浅睡
			int nDeepSleep = 0;// 深睡
			int nFallSleep = 0;// 入睡
			int nAwakenTimes = 0;// 醒来次数
			// sleepin turns true at the first non-zero level, so zero slots before it count as
			// falling asleep as well as awake.
			boolean sleepin = false;
			for (int j = 0; j < date.length; j++) {
				Data_TB_SleepResult dtSR = new Data_TB_SleepResult();
				dtSRs[j + p] = dtSR;
				// 当前小部分睡眠数据
				dtSR.setAmsDataID(convertDataID(mac, sleeplevel[j], date[j])); // ID：mac + 2位阶段的标识 + 16进制时间
				switch (sleeplevel[j]) {
				case 0:
					nAwake++;
					if (sleepin == false)
						nFallSleep++;
					break;
				case 1:
					sleepin = true;
					nSleep++;
					break;
				case 2:
					sleepin = true;
					nDeepSleep++;
					break;
				default:
					sleepin = true;
					break;
				}
				dtSR.setAmsSleepLevel(sleeplevel[j]); // 当前睡眠阶段
				// An awakening is a leading 0 or a 0 right after a non-zero level: levels
				// 0,0,1,2,0,1,0 give 4 awake, 2 falling asleep, 2 level-1, 1 level-2 and 3
				// awakenings.
				boolean isConsiderAwaken = (j == 0) & (sleeplevel[0] == 0);// 起床
				if (j != 0)
					isConsiderAwaken = (sleeplevel[j] == 0)
							& (sleeplevel[j - 1] != 0);// 醒来
				if (isConsiderAwaken) {
					nAwakenTimes = nAwakenTimes + 1;
				}
				// Every slot of a segment gets the same section ID, which ties its rows to the
				// segment's report.
				dtSR.setAmsTimeSectionID(convertSectionID(mac, date[0],
						date[date.length - 1])); // ID:mac+开始时间16进制+结束时间16进制
				try {
					dtSR.setAmsTimeStamp(simpleDateFromat.parse(date[j]));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// 每次的睡眠通用参数
				dtSR.setAmsTimeZone(Method.getTimeZone());
				dtSR.setAmsChangeType(1);
				dtSR.setAmsTS(Method.getTS());
				dtSR.setAmsmDeviceID(mac);
				dtSR.setAmsDeviceSource("1");
				dtSR.setAmsLat(0);
				dtSR.setAmsLon(0);
				dtSR.setiHealthCloud(Method.currentUser.getiHealthCloud());// iHealth云账户
			}
			// Moves the offset past this segment so the next one's results follow it in dtSRs.
			p = p + ((String[]) listdate.get(i)).length;
			// 以下是睡眠段报告
			Data_TB_SleepDayReport dtSDR = new Data_TB_SleepDayReport();
			dtSDRs[i] = dtSDR;
			dtSDR.setAmslAwake(nAwake);
			dtSDR.setAmslDeepSleep(nDeepSleep);
			dtSDR.setAmslFallSleep(nFallSleep);
			dtSDR.setAmslSleep(nSleep);
			dtSDR.setAmslCity("city");
			dtSDR.setAmslWeather("amslWeather");
			try {
				dtSDR.setAmslTimeStamp(simpleDateFromat
						.parse(date[0]));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			dtSDR.setAmslTimeZone(Method.getTimeZone());
			dtSDR.setAmslComment("1");
			dtSDR.setAmslChangeType(1);
			dtSDR.setAmslTS(Method.getTS());
			dtSDR.setAmslmDeviceID("1");
			dtSDR.setAmslDeviceSource("1");
			dtSDR.setAmslAwakenTimes(nAwakenTimes);
			dtSDR.setAmslDeviceSource("1");
			try {
				dtSDR.setAmslSleepStartTime(simpleDateFromat
						.parse(date[0]));
				dtSDR.setAmslSleepEndTime(simpleDateFromat
						.parse(date[date.length - 1]));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Data ID and section ID are the same string, and deleteRedData removes rows by this
			// section ID.
			dtSDR.setAmslDataID(convertSectionID(mac, date[0],
					date[date.length - 1]));
			dtSDR.setAmslTimeSectionID(convertSectionID(mac, date[0],
					date[date.length - 1]));
			dtSDR.setAmslLat(0);
			dtSDR.setAmslLon(0);
			dtSDR.setiHealthCloud(Method.currentUser.getiHealthCloud());
			dtSDR.setAmslNap(0);
			dtSDR.setAmslSyncTime(new Date(System.currentTimeMillis()));
		}
		// Overlapping stored sections are removed before writing, so the new rows replace them
		// instead of sitting beside them.
		deleteRedData(dtSDRs);
		writeSleepDayReport(db, dtSDRs);
		writeSleepResult(db, dtSRs);
	}

	/**
	 * With rows ordered by end time, the last row holds the latest stored end; null comes back
	 * when the user has no rows or the text does not parse.
	 */
	private Date getLastData() {
		Date date = null;
		String timelast = null;
		java.text.SimpleDateFormat simpleDateFromat = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String endtype = "order by TB_amslSleepEndTime";
		String selection = "ihealthCloud='"
				+ Method.replace(Method.currentUser.getiHealthCloud()) + "'" + endtype;
		Cursor cursor = db.selectData("TB_AmslResult", null,
				selection);
		if (cursor != null) {
			cursor.moveToLast();
			if (cursor.getCount() != 0)
				timelast = cursor.getString(cursor
						.getColumnIndex("TB_amslSleepEndTime"));
		}
		if (timelast != null) {
			try {
				date = simpleDateFromat.parse(timelast);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (cursor != null)
			cursor.close();
		return date;
	}

	/**
	 * Expects the "yyyy-MM-dd HH:mm:ss" layout built in this class.
	 */
	private int getMins(String date) {
		return Integer.parseInt((date.split(" "))[1].split(":")[1]);
	}

	private int getHour(String date) {
		return Integer.parseInt((date.split(" "))[1].split(":")[0]);
	}

	// 分钟值的替换
	private String replaceMins(String stringTime, int nMinutes) {
		String strYear = stringTime.split(" ")[0].split("-")[0];
		String strMonth = stringTime.split(" ")[0].split("-")[1];
		String strDay = stringTime.split(" ")[0].split("-")[2];
		String strHour = null;
		String strSecond = stringTime.split(" ")[1].split(":")[2];
		// Only minutes 0 and 55 set an hour, "00" and "23"; the minutes are inserted without zero
		// padding.
		if (nMinutes == 0)
			strHour = "00";
		else if (nMinutes == 55)
			strHour = "23";
		return  strYear + "-" + strMonth + "-" + strDay + " " + strHour + ":"
				+ nMinutes + ":" + strSecond;

	}

	/**
	 * @函数说明：数据库是否满足判断
	 * @参数 Date、String型时间 ---》与最后时间做第一次对比
	 * @返回值 是否
	 */
	private boolean selectedData(Date lastdata, String currentdata) {
		// Accepts when nothing is stored or the start does not parse. A piece starting at 00:05
		// that is earlier than, and within 24 hours of, the latest stored end is refused until
		// some piece has been accepted; each acceptance sets isaddData, which stays set on the
		// instance, so later such pieces pass.
		java.text.SimpleDateFormat simpleDateFromat = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = simpleDateFromat.parse(currentdata);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (lastdata == null) {
			// 本地数据库无数据
			isaddData = true;
		} else if (date == null) {
			isaddData = true;
		} else if ((date.getHours() == 0) & (date.getMinutes() == 5)
				&& date.getTime() < lastdata.getTime()
				&& lastdata.getTime() - date.getTime() < 24 * 60 * 60 * 1000) {
			// 0点05分开始、早于最后时间且在24小时内的数据，尚未开始计入时舍弃
			if (!isaddData)
				return false;
		} else {
			isaddData = true;
		}
		return true;
	}

	/*
	 * 写入睡眠摘要
	 */
	private void writeSleepDayReport(DataBaseOperator db,
			Data_TB_SleepDayReport[] mSDR) {
		// Only a true result from addHugeData is logged; a false one passes silently.
		if (db.addHugeData("TB_AmslResult", mSDR))
			Log.w(TAG, "writeSleepDayReport: 睡眠段表写入成功！");
	}

	/*
	 * 写入5-min睡眠状态
	 */
	private void writeSleepResult(DataBaseOperator db,
			Data_TB_SleepResult[] mSR) {
		if (db.addHugeData("TB_AmsResult", mSR))
			Log.w(TAG, "writeSleepDayReport: 睡眠5分钟写入成功！");
	}

	public void close() {
		// Closes the operator handed to the constructor, so the caller's operator is closed as
		// well.
		db.close();
	}

}
