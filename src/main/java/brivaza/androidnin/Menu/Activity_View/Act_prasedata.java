/*
 * Turns AM3 activity blocks into rows for the activity tables. receiveopr must run first, because
 * it sets the database and the colon-free BLE address that the parse methods stamp on every row.
 * praserealtime, prasefirst and praseonedata only buffer data in fields. deletedata then removes
 * stored records at the same timestamps, and adddayresult inserts the buffer, recomputes each
 * day's totals from the table and empties the buffers.
 */
package brivaza.androidnin.Menu.Activity_View;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ActivityDayReport;
import brivaza.androidnin.DB.Data_TB_ActivityResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;

/**
 * 解析AM3的运动数据并入库
 * 实时数据：[步数(2) 卡路里(2)]，今天到现在的总数
 * 每天一块：AB头 [年 月 日 步长 记录数(2)]，之后是AD记录，每条 [时 分 步数(2) 卡路里(2)]；两字节数高位在前
 * 每条记录写入 TB_AmaResult，每天的汇总写入 TB_AmalResult
 */
public class Act_prasedata {
	private DataBaseOperator db;
	private String mac;
	/**
	 * Today's totals from the last realtime packet, used by adddayresult as a floor for today's
	 * summary.
	 */
	private int realtimeSteps;
	private int realtimeCalories;
	/**
	 * Filled by the parse methods and emptied at the end of adddayresult.
	 */
	private ArrayList<Data_TB_ActivityResult> results = new ArrayList<Data_TB_ActivityResult>();
	private ArrayList<Data_TB_ActivityDayReport> days = new ArrayList<Data_TB_ActivityDayReport>();
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

	private int twoBytes(byte[] data, int index) {
		// Big-endian unsigned 16-bit value: bytes 0x01 0x2C give 256 + 44 = 300.
		return ((data[index] & 0xFF) << 8) | (data[index + 1] & 0xFF);
	}

	// 块头的年月日加上时分
	private Date date(byte[] data, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		// The year byte is an offset from 2000 and Calendar months are zero-based, so bytes 24, 3,
		// 15 give 15 March 2024.
		calendar.set(2000 + (data[0] & 0xFF), (data[1] & 0xFF) - 1, data[2] & 0xFF, hour, minute, 0);
		// Calendar.getInstance carries the current milliseconds, and clearing them makes equal
		// device times give equal Dates.
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	private String user() {
		return "ihealthCloud = '" + Method.replace(Method.currentUser.getiHealthCloud()) + "'";
	}

	private String inDay(String column, Date day) {
		// For 2024-03-15 this gives column >= '2024-03-15 00:00:00' and column <= '2024-03-15
		// 23:59:59', a whole-day range compared as text.
		return column + " >= '" + dayFormat.format(day) + " 00:00:00' and " + column + " <= '" + dayFormat.format(day) + " 23:59:59'";
	}

	public void praserealtime(byte[] data) {
		realtimeSteps = twoBytes(data, 0);
		realtimeCalories = twoBytes(data, 2);
	}

	public void receiveopr(DataBaseOperator db) {
		this.db = db;
		mac = DeviceManager.getInstance().getBleService().getAddress().replace(":", "");
	}

	/** 有记录的一天：AB头加AD记录 */
	public void prasefirst(byte[] data) {
		praseonedata(data);
		int sunSteps = 0;
		int sunCalories = 0;
		// Each record is 6 bytes after the 6-byte header, and the loop reads every complete record
		// the array holds. A 20-byte block gives records at 6 and 12, and the last 2 bytes are
		// dropped.
		for (int i = 6; i + 6 <= data.length; i += 6) {
			Date time = date(data, data[i] & 0xFF, data[i + 1] & 0xFF);
			// These are running totals for this block: record steps of 100 then 50 are stored with
			// sun steps of 100 then 150.
			sunSteps += twoBytes(data, i + 2);
			sunCalories += twoBytes(data, i + 4);
			Data_TB_ActivityResult result = new Data_TB_ActivityResult();
			result.setAmaDataID(Method.GetID(mac, time.getTime() / 1000, 0));
			result.setAmaCalories(twoBytes(data, i + 4));
			result.setAmaStepLength(data[3] & 0xFF);
			result.setAmaSteps(twoBytes(data, i + 2));
			result.setAmaSunCalories(sunCalories);
			result.setAmaSunSteps(sunSteps);
			result.setAmaTimeStamp(time);
			result.setAmaTimeZone(Method.getTimeZone());
			result.setAmaChangeType(1);
			result.setAmaTS(Method.getTS());
			result.setAmamDeviceID(mac);
			result.setAmaDeviceSource("1");
			result.setiHealthCloud(Method.currentUser.getiHealthCloud());
			results.add(result);
		}
	}

	/** 没有记录的一天：只有AB头 */
	public void praseonedata(byte[] data) {
		Date day = date(data, 0, 0);
		Data_TB_ActivityDayReport report = new Data_TB_ActivityDayReport();
		report.setAmalDataID(Method.GetID(mac, day.getTime() / 1000, 0));
		report.setAmalStepLength(data[3] & 0xFF);
		report.setAmalTimeStamp(day);
		report.setAmalTimeZone(Method.getTimeZone());
		report.setAmalChangeType(1);
		report.setAmalTS(Method.getTS());
		report.setAmalmDeviceID(mac);
		report.setAmalDeviceSource("1");
		report.setiHealthCloud(Method.currentUser.getiHealthCloud());
		days.add(report);
	}

	/** 删掉库中与这次同步的记录同一时刻的旧记录 */
	public void deletedata() {
		String times = "";
		for (Data_TB_ActivityResult result : results) {
			times += (times.equals("") ? "'" : ",'") + format.format(result.getAmaTimeStamp()) + "'";
		}
		db.deleteData("TB_AmaResult", user() + " and TB_amaTimeStamp in (" + times + ")");
	}

	/** 写入记录，再按库中当天的记录重算每天的汇总；今天的不少于实时数据 */
	public void adddayresult() {
		// The sums below run after this insert, so each day's total covers both the new records
		// and the earlier ones for that day.
		db.addHugeData("TB_AmaResult", results);
		for (Data_TB_ActivityDayReport report : days) {
			Cursor cursor = db.execSQLCursor("select sum(TB_amaSteps), sum(TB_AmaCalories) from TB_AmaResult where " + user() + " and " + inDay("TB_amaTimeStamp", report.getAmalTimeStamp()));
			cursor.moveToFirst();
			report.setAmalSteps(cursor.getInt(0));
			report.setAmalCalories(cursor.getFloat(1));
			cursor.close();
			// Only today's summary is raised to the realtime totals; for example, 3000 summed
			// steps and 3200 realtime steps give 3200.
			if (dayFormat.format(report.getAmalTimeStamp()).equals(dayFormat.format(new Date()))) {
				report.setAmalSteps(Math.max(report.getAmalSteps(), realtimeSteps));
				report.setAmalCalories(Math.max(report.getAmalCalories(), realtimeCalories));
			}
			// The user's old summary for that day is deleted before the insert, which leaves one
			// summary row per user and day.
			db.deleteData("TB_AmalResult", user() + " and " + inDay("TB_amalTimeStamp", report.getAmalTimeStamp()));
			db.addData("TB_AmalResult", report);
		}
		results.clear();
		days.clear();
	}
}
