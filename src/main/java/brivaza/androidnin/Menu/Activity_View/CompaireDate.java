/*
 * Works out differences between two "yyyy-MM-dd HH:mm:ss" strings as whole days or as minutes, and
 * turns an "HH:mm" string into minutes. Each difference is dstStr minus str, so it is negative
 * when dstStr is earlier. On a parse error, each method prints the stack trace and returns 0.
 */
package brivaza.androidnin.Menu.Activity_View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompaireDate {

	private String format = "yyyy-MM-dd HH:mm:ss";

	/** 计算两个日期相差的天数 */
	public long diffdate(String str, String dstStr) {
		long minute = 0;
		SimpleDateFormat d = new SimpleDateFormat(format);
		Date dst;
		Date str1;
		try {
			dst = d.parse(dstStr);
			str1 = d.parse(str);
			// Integer division truncates, so 36 hours gives 1 day.
			minute = (dst.getTime() - str1.getTime()) / (1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minute;
	}

	/**
	 * 计算时间差（当前时间至目标时间总时长，分钟）
	 */
	public long diffdate1(String str, String dstStr) {
		long minute = 0;
		SimpleDateFormat d = new SimpleDateFormat(format);
		Date dst;
		Date str1;
		try {
			dst = d.parse(dstStr);
			str1 = d.parse(str);
			minute = (dst.getTime() - str1.getTime()) / 1000 / 60;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minute;

	}

	/**
	 * 计算时间差（整小时换算的分钟数，加上起始时间到整点的分钟数）
	 */
	public long diffdate2(String str, String dstStr) {
		long minute = 0;
		SimpleDateFormat d = new SimpleDateFormat(format);
		Date dst;
		Date str1;
		try {
			dst = d.parse(dstStr);
			str1 = d.parse(str);
			minute = (dst.getTime() - str1.getTime());
			long day = minute / (1000 * 60 * 60 * 24);
			// Whole hours (days*24 plus the leftover hours) converted to minutes, dropping the
			// leftover minutes.
			minute = (minute % (1000 * 60 * 60 * 24) / (1000 * 60 * 60) + day * 24) * 60;
			String str11 = str.split(" ")[1];
			// Adds |60 - str's minute field|. For example, 08:20:00 to 10:50:00 gives 2 whole
			// hours = 120, plus 40, which is 160.
			minute = (Math.abs(60 - Integer.parseInt(str11.split(":")[1])))
					+ minute;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return minute;

	}

	/**
	 * "07:30" gives 7*60 + 30 = 450; the input needs at least hour and minute parts.
	 */
	public long diffmin(String str) {
		return (Integer.parseInt(str.split(":")[0]) * 60 + Integer.parseInt(str
				.split(":")[1]));
	}
}
