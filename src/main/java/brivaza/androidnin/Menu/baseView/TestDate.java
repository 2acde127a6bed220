/*
 * Helpers that turn dates into text and back, and measure gaps between them. Dates are formatted
 * with fixed SimpleDateFormat patterns or with the default-locale DateFormat styles, and parsed
 * from patterns such as yyyy-MM-dd HH:mm:ss. dateTag splits such strings by hand into numeric
 * fields, and strTostr, strTostr2 and compareTime build on those fields. Day, month and hour gaps
 * are counted either by stepping a Calendar forward or by summing the length of each year. Most
 * methods are static and make a new formatter on each call; the instance keeps only now and the
 * texts made from it.
 */
package brivaza.androidnin.Menu.baseView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TestDate {
	/**
	 * Days in each month of a 365-day year, index 0 for the first month; February holds 28 with no
	 * leap-year adjustment here.
	 */
	public static int[] month_day = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	Date now ;
	public static boolean show = true;
	String dateTimeText = "";
	String dateText="";
	String timeText = "";
	String defaultText = "";
	/**
	 * 中等长度(MEDIUM)格式的日期时间
	 */
	String mediumDateTimeText = "";
	/**
	 * Captures the moment of construction once and renders it in the default-locale DateFormat
	 * styles, so the wording of the text fields follows the device locale; those fields keep these
	 * renderings until getDatestr2(Date) replaces dateTimeText.
	 */
	public TestDate(){
		now = new Date();
		Calendar.getInstance();
		dateText = DateFormat.getDateInstance().format(now);
		dateTimeText = DateFormat.getDateTimeInstance().format(now);

		timeText = DateFormat.getTimeInstance().format(now);

		defaultText = DateFormat.getInstance().format(now);
		DateFormat.getDateTimeInstance(DateFormat.FULL,
				DateFormat.FULL).format(now);
		DateFormat.getDateTimeInstance(DateFormat.LONG,
				DateFormat.LONG).format(now);
		DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT).format(now);
		mediumDateTimeText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM).format(now);
	}
	/**
	 * Moves now to the current moment, so a later getDate() sees it, but the cached text fields
	 * keep their constructor values.
	 */
	public String getNow() {

		// 获取系统当前时间
		now = new Date();
		return DateFormat.getDateInstance().format(now);
	}
	public Date getDate(){
		return now;
	}

	/**
	 * The text must follow yyyy-MM-dd HH:mm:ss, since parsing goes through stringToDate; if
	 * parsing fails, now becomes null.
	 */
	public void setDate(String date) {
		now = stringToDate(date);
	}

	/**
	 * Returns the constructor's default date-time text, or the result of the latest
	 * getDatestr2(Date) call, which overwrites this field.
	 */
	public String getDatestr2() {
		return dateTimeText;
	}
	
	public String getDatestr8() {
		return mediumDateTimeText;
	}
	
	/**
	 * Returns the index of the last entry among a[0] to a[11] that equals s, or 0 when none match,
	 * so a miss looks like a match at index 0; a needs at least 12 entries and s must be non-null.
	 */
	public static int StringToint(String s,String a[]){
		int m = 0;
		if (s.equals(a[0]))
			m = 0;
		if (s.equals(a[1]))
			m = 1;
		if (s.equals(a[2]))
			m = 2;
		if (s.equals(a[3]))
			m = 3;
		if (s.equals(a[4]))
			m = 4;
		if (s.equals(a[5]))
			m = 5;
		if (s.equals(a[6]))
			m = 6;
		if (s.equals(a[7]))
			m = 7;
		if (s.equals(a[8]))
			m = 8;
		if (s.equals(a[9]))
			m = 9;
		if (s.equals(a[10]))
			m = 10;
		if (s.equals(a[11]))
			m = 11;
		
		return m;
	}
	/**
	 * For m from 1 to 12 this returns a[m-1], and 0 also gives a[0]; any other value returns the
	 * empty string. a needs at least 12 entries.
	 */
	public static String intToString(int m,String a[]){
		String s = "";
		switch(m){
		case 0:
			s = a[0];
			break;
		case 1:
			s = a[0];
			break;
		case 2:
			s = a[1];
			break;
		case 3:
			s = a[2];
			break;
		case 4:
			s = a[3] ;
			break;
		case 5:
			s = a[4];
			break;
		case 6:
			s = a[5];
			break;
		case 7:
			s = a[6];
			break;
		case 8:
			s = a[7];
			break;
		case 9:
			s = a[8];
			break;
		case 10:
			s = a[9];
			break;
		case 11:
			s = a[10];
			break;
		case 12:
			s = a[11];
			break;
		}
		return s;
	}
	/**
    * @Title: stringToDate 
    * @Description:字符串转化为Date
    * @throws 
    * @param @param time
    * @param @return 
    * @return Date 
    * @see brivaza.androidnin.Menu.baseView.TestDate
     */
    public static Date stringToDate(String time) { 
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over, e.g. a time of
        // 14:75:00 parses as 15:15:00; unparseable text prints a stack trace and returns null, so
        // callers must check for null.
        SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 

        Date date = null; 
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        } 
        return date; 
    } 
    /**
	    * @Title: CloudStringToDate 
	    * @Description:字符串转化为Date
	    * @throws 
	    * @param @param time
	    * @param @return 
	    * @return Date 
	    * @see brivaza.androidnin.Menu.baseView.TestDate
	    * time date格式
	     */
	    public static Date CloudStringToDate(String time) { 
	        SimpleDateFormat formatter; 
	        // Same contract as stringToDate but with month and day first; unparseable text yields
	        // null.
	        formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss"); 

	        Date date = null; 
	        try {
	            date = formatter.parse(time);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        } 
	        return date; 
	    } 

	    /**
	     * yyyy-MM-dd HH:mm:ss 转化为 MM-dd-yyyy HH:mm:ss
	     */
	    public static String DbStringToCloudString(String time) {
	        // Reorders the pieces without parsing: the text needs a space, and two dashes before
	        // that space, or an ArrayIndexOutOfBoundsException follows; anything after a second
	        // space is dropped.
	        String[] parts = time.split(" ");
	        String[] ymd = parts[0].split("-");
	        return ymd[1]+"-"+ymd[2]+"-"+ymd[0]+" "+parts[1];
	    }
	    
	/**
    * @Title: getDatestrYYMMDD 
    * @Description:返回日期的 yyyy-MM-dd 部分
    * @throws 
    * @param @param date
    * @param @return 
    * @return String 
    * @see brivaza.androidnin.Menu.baseView.TestDate
     */
    public String getDatestrYYMMDD(Date date) {
        SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        DateFormat dateformat = DateFormat.getDateInstance(); 
		String dateText = formatter.format(date);
		dateformat.format(date);
		// This pattern always puts a single space between date and time, so cutting at the first
		// space leaves exactly yyyy-MM-dd.
		int a = dateText.indexOf(' ');
		dateText = dateText.substring(0, a);
        return dateText;
    }

	/**
    * @Title: getDatestrtoM 
    * @Description:格式化为 yyyy-MM
    * @throws 
    * @param @param date
    * @param @return 
    * @return String 
    * @see brivaza.androidnin.Menu.baseView.TestDate
     */
    public String getDatestrtoM(Date date) {
        SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat("yyyy-MM"); 
        return formatter.format(date);
    }
	/**
	 * compareDateHour and compareDateHour1 use this to fill a missing DATE2, so both sides share
	 * the yyyy-MM-dd HH shape that they parse.
	 */
	public static String getDatestrtoH(Date date) {
        SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat("yyyy-MM-dd HH"); 
        return formatter.format(date);
    }
	public static String getDateStr_yyMMdd(Date date) {
        SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat("yyyy-MM-dd"); 
        return formatter.format(date);
    }
	public static String getDateStr_HHmmss(Date date) {
        SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat("HH:mm:ss"); 
        return formatter.format(date);
    }
	public static String getDateStr_HHmm(Date date) {
        SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat("HH:mm"); 
        return formatter.format(date);
    }
    /**
     * Any exception from formatting, such as one from a null date, is printed and turns into an
     * empty string instead of propagating.
     */
    public String getDatestrSimple(Date date) {
    	SimpleDateFormat Formate=null;
    	try{
    		Formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		return Formate.format(date);
		}catch (Exception e) {
			e.printStackTrace();
		}
    	return "";
       
    }

	public String getDatestrHHMMSS(Date date) {
		SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        
		String dateText = formatter.format(date);
		int a = dateText.indexOf(' ');
		// Keeps everything after the first space, which for this pattern is HH:mm:ss.
		dateText = dateText.substring(a+1, dateText.length());
		return dateText;
	}
	public String getDatestrHHmm(Date date) {
		SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
        DateFormat.getTimeInstance();
        String dateText = formatter.format(date);
        // Same cut as getDatestrHHMMSS, leaving HH:mm.
        String dateText1 = dateText.substring(dateText.indexOf(' ')+1, dateText.length());
        return dateText1;
	}
	/**
	 * Rebuilds the default-locale date-time text as date plus 24-hour time: the date is the text
	 * before the first space, and the hour is the text between that space and the first colon.
	 * Digits in the hour give its number and the rest is a marker; 12 is added when the marker is
	 * 下午 and the hour is below 12. For example, "<date> 下午3:07:09" gives "<date> 15:07". The
	 * locale text must have a space and a colon, and the result also replaces the dateTimeText
	 * field.
	 */
	public String getDatestr2(Date date) {

		dateTimeText = DateFormat.getDateTimeInstance().format(date);
		String date1 = dateTimeText.substring(0, dateTimeText.indexOf(' '));
		String hourText = dateTimeText.substring(dateTimeText.indexOf(' ')+1, dateTimeText.indexOf(':'));
		String minute =dateTimeText.substring(dateTimeText.indexOf(':')+1, dateTimeText.indexOf(':')+3);
		String h = hourText.replaceAll("[0-9]", "").trim();
		String second =dateTimeText.substring(dateTimeText.indexOf(':')+1, dateTimeText.length());
		int he = Integer.parseInt(hourText.replaceAll("[^0-9]", ""));
		if (h.equals("下午") && he < 12) {
			he = he+12;
		}

		
		dateTimeText = date1 +" "+he+":"+minute;
		return dateTimeText;
	}

	/**
	 * Date.toString uses its own fixed English layout with the default time-zone name, not any of
	 * the patterns above.
	 */
	public String getDate(Date date) {
		return date.toString()+"";
	}

	/**
	 * Calendar is lenient by default, so a day value past the month end or below 1 rolls into the
	 * next or previous month; adding 5 to day 30 of a 31-day month gives day 4 of the following
	 * month.
	 */
	public static Date dateMethod(Date date, boolean isChinese,int iTemp){
		int[] DateLength1 = { 0, 0, 0};
		Calendar cal = Calendar.getInstance();
		cal.setTime( date );
		cal.set( Calendar.DATE,  (cal.get(Calendar.DATE)+iTemp));
		DateLength1[0] = cal.get(Calendar.YEAR);
		DateLength1[1] = cal.get(Calendar.MONTH) + 1;
		DateLength1[2] = cal.get(Calendar.DATE);
		return cal.getTime();
	}
	/**
	 * Prints the current Date.toString followed by dashes, with no newline.
	 */
	public static void main(String[] args) {
		
		Date datee = new Date();
		String ik = datee.toString();

		System.out.print(ik + "----------");
	}
	/**
    * @Title: strTostr 
    * @Description: 修改日期格式 yyyy-MM-dd HH:mm:ss ----->月份 d,yyyy h:m:00 AM/PM
    * @throws 
    * @param @param str
    * @param @return 
    * @return String 
    * @see brivaza.androidnin.Menu.baseView.TestDate
     */
	public static String strTostr(String str) {
		// Takes the fields from dateTag and switches to a 12-hour clock: hour 0 becomes 12 AM,
		// hour 12 stays 12 PM, and 13 to 23 become 1 to 11 PM. The minute variable holds the AM/PM
		// suffix, minutes are not zero-padded, and seconds are always written as 00. The month
		// number is passed to Method.intToString, so a time of 13:05 ends in "1:5:00 PM".
		int date1[] = dateTag(str);
		String minute = "AM";

		if (date1[3]>=12) {
			date1[3] = date1[3]>12?date1[3]-12:date1[3];
			minute = "PM";
		} else if (date1[3]==0) {
			date1[3] = 12;
		}
		return Method.intToString(date1[1])+" "+date1[2]+","+date1[0]+" "+date1[3]+":"+date1[4]+":"+"00 "+minute;
	}
	/**
	 * Input must be H:m:s with two colons. The hour goes to a 12-hour clock but 0 stays 0, and no
	 * field is padded, so "14:05:09" gives "2:5:9 PM" and "12:30:00" gives "12:30:0 PM".
	 */
	public static String strTostr1(String str) {

		int[] a = new int[3];
		a[0] = Integer.parseInt(str.substring(0, str.indexOf(':')));
		 str = str.substring(str.indexOf(':')+1, str.length());
		a[1] = Integer.parseInt(str.substring(0, str.indexOf(':')));
		 str = str.substring(str.indexOf(':')+1, str.length());
		a[2] = Integer.parseInt(str);
		int h = a[0]>12?a[0]-12:a[0];
		return h+":"+a[1]+":"+a[2]+" "+(a[0]>=12?"PM":"AM");
	}
	/**
	 * Keeps the 24-hour number and only prefixes a label: hours above 12 get "PM", 10 to 12 get
	 * "AM", and below 10 get "AM 0" plus the digit. Minutes are padded to two digits, so 14:05
	 * becomes "PM 14:05:00" and 9:30 becomes "AM 09:30:00".
	 */
	public static String strTostr2(String str) {
		String strTemp = str.substring(0, str.indexOf(' '));
		int date1[] = dateTag(str);
		String minute = (date1[3]>9)?(date1[3]>12)?("PM "+date1[3]):("AM "+date1[3]):("AM 0"+date1[3]);

		return Method.intToString(date1[1])+" "+date1[2]+","+date1[0]+" "+minute+":"+((date1[4]>9)?date1[4]:("0"+date1[4]))+":00";
	}
	/**
	 * Splits "yyyy-MM-dd HH:mm:ss" by hand into {year, month, day, hour, minute, second} and
	 * accepts truncated input, with every missing trailing part left at 0. For example, "Y-3-7
	 * 14:05" gives {Y,3,7,14,5,0}. A non-numeric day becomes 0, but any other non-numeric part
	 * throws NumberFormatException.
	 */
	public static int[] dateTag(String string1) {
//		yyyy-MM-dd HH:mm:ss
		int[] date = new int[6];
		int temp = 0;
		int temp1 = 0;
		temp = (string1.indexOf('-') != -1) ? string1.indexOf('-') : string1
				.length();
		date[0] = Integer.parseInt(string1.substring(0, temp));
		if (string1.indexOf('-') == -1) {
			date[1] = 0;
			date[2] = 0;
			date[3] = 0;
			date[4] = 0;
		} else {
			string1 = string1.substring(temp + 1, string1.length());
			temp = (string1.indexOf('-') != -1) ? string1.indexOf('-') : string1
					.length();
			date[1] = Integer.parseInt(string1.substring(0, temp));

			if (string1.indexOf('-') == -1) {
				date[2] = 0;
				date[3] = 0;
				date[4] = 0;
			} else {
				string1 = string1.substring(temp + 1, string1.length());
				temp = (string1.indexOf(' ') == -1) ? string1.length() : string1
						.indexOf(' ');
				try{
					date[2] = Integer.parseInt(string1.substring(0, temp));
				}catch (NumberFormatException e) {
					date[2] = 0;
				}
				if (string1.indexOf(' ') == -1) {
					date[3] = 0;
					date[4] = 0;
				} else {
					string1 = string1.substring(temp + 1, string1.length());
					temp = (string1.indexOf(':') == -1) ? string1.length() : string1
							.indexOf(':');
					date[3] = Integer.parseInt(string1.substring(0, temp));
					if (string1.indexOf(':') == -1) {
						date[4] = 0;
					} else {
						string1 = string1.substring(temp + 1, string1.length());
						temp = (string1.indexOf(':') == -1) ? string1.length() : string1
								.indexOf(':');
						if (temp == -1 || temp>string1.length()) {
							temp = string1.length();
						}
						date[4] = Integer.parseInt(string1.substring(0, temp));
						// 没有秒时秒为 0
						if (temp < string1.length()) {
							// Seconds are read only when text follows the minute, up to the next
							// colon or the end; otherwise date[5] keeps the 0 it got when the
							// array was created.
							string1 = string1.substring(temp + 1, string1.length());
							temp = string1.indexOf(':') == -1 ? string1.length() : string1
									.indexOf(':');
							if (temp <= -1) {
								temp = string1.length();
							}
							if (temp>string1.length()) {
								temp = string1.length();
							}
							// 得到秒
							temp1 = Integer.parseInt(string1.substring(0, temp));
							date[5] = temp1;
						}
					}
				}
			}
		}
		return date;
	}
	
	
	/**
    * @Title: compareDate 
    * @Description: 判断两个日期的大小
    * @throws 
    * @param @param DATE1
    * @param @param DATE2
    * @param @param type
    * @param @return 
    * @return int 
    * @see brivaza.androidnin.Menu.baseView.TestDate
     */
    public static int compareDate(String DATE1, String DATE2,int type) {
    	// type 0 counts days and type 1 months, using a yyyy-MM pattern. type 2 counts days and
    	// divides by 365, so leap days are ignored. The count is the number of whole steps from
    	// DATE1 to DATE2.
    	String aa[] = {"天","月","年"};
    	String a = "yyyy-MM-dd";
    	if (type ==1) {
    		a = "yyyy-MM";
		}
    	// A null DATE2 means today, as yyyy-MM-dd; with type 1 the day is ignored by the yyyy-MM
    	// parse.
    	if (DATE2 ==null) {
    		DATE2 = getCurrentDate();
		}
        DateFormat df = new SimpleDateFormat(a);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // A parse failure is swallowed, and the calendar for that side stays at the current
        // moment, time of day included.
        try {
            c1.setTime(df.parse(DATE1));
            c2.setTime(df.parse(DATE2));

        } catch (Exception e3) {

        }

        int days = 0;
        while (!c1.after(c2)) {   // 循环对比，直到 c1 超过 c2，days 就是所要的结果
            days++;
            if (type==1) {
            	c1.add(Calendar.MONTH, 1);  // 比较月份，月份+1
			}else {
				c1.add(Calendar.DATE, 1);  // 比较天数，日期+1
			}

        }
        // The loop counts the dates c1 takes that are not after c2, one more than the gap: from
        // day 1 to day 4 of a month it counts 4, giving 3, and if DATE1 is later than DATE2 the
        // result is -1.
        days--;
        if (type==2) {
            days = days/365;
		}
        // aa[type] supports only types 0 to 2; any other type throws here after the loop has run.
        System.out.println(DATE1 +" -- "+DATE2+" 相差多少"+aa[type]+":"+days);
        return days;
    }

    /**
     * Same counting as compareDate(String, String, int), without the log line, except that the
     * loop always runs at least 31 times.
     */
    public static int compareDate1(String DATE1, String DATE2,int type) {
    	String aa[] = {"天","月","年"};
    	String a = "yyyy-MM-dd";
    	if (type ==1) {
    		a = "yyyy-MM";
		}
    	if (DATE2 ==null) {
    		DATE2 = getCurrentDate();
		}
        DateFormat df = new SimpleDateFormat(a);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(DATE1));
            c2.setTime(df.parse(DATE2));

        } catch (Exception e3) {
        	System.out.println("wrong occured");
        }

        // Because of the 31-step minimum, day and month results are never below 30, e.g. DATE1
        // later than DATE2 gives 30; with type 2 that becomes 30/365 = 0.
        int days = 0;
        // 至少循环 31 次
        while (!c1.after(c2)||days<31) {
            days++;
            if (type==1) {
            	c1.add(Calendar.MONTH, 1);  // 比较月份，月份+1
			}else {
				c1.add(Calendar.DATE, 1);  // 比较天数，日期+1
			}
        }
        days--;
        if (type==2) {
            days = days/365;
		}
        return days;
    }
    /**
	 * 获取当前日期
	 * @return
	 */
    public static String getCurrentDate()
	{
    	// Today in the default time zone as yyyy-MM-dd, the form that compareDate and compareDate1
    	// parse.
    	Calendar c=Calendar.getInstance(); 
    	Date date=c.getTime();
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    	return formatter.format(date);
	}
    
    /**
     * Compares at whole-second precision through the formatted text, so two Dates in the same
     * second but differing in milliseconds count as equal.
     */
    public static Boolean compareDate(Date DATE1, Date DATE2) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date1 = formatter.format(DATE1);
        String date2 = formatter.format(DATE2);
        if (date1.equals(date2)) {
            return true;
        }
        return false;
    }

    /**
     * Compares only hour and minute from dateTag, ignoring date and seconds: it returns 2 when
     * they are equal, 3 when st11 is later and 1 when st11 is earlier. Each string is parsed
     * twice.
     */
    public static int compareTime(String st11, String st22) {
    	int m = 1;
        int hh1 = dateTag(st11)[3];
        int mm1 = dateTag(st11)[4];

        int hh2 = dateTag(st22)[3];
        int mm2 = dateTag(st22)[4];
        if (hh1==hh2&&mm1==mm2) {
        	m= 2;
		}else if (hh1>= hh2) {
			if (hh1> hh2) {
				// 大于
				m = 3;
			}else if (hh1==hh2&&mm1>mm2) {
				m = 3;
			}
		}
        
        return m;
	}
    
    /**
     * True when cell21 lies between cell22 and cell23 inclusive on hour and minute, i.e. not
     * before cell22 and not after cell23.
     */
    public static boolean compareFilterTimeIsDisplay(String cell21,String cell22,String cell23) {
    	int m = TestDate.compareTime(cell21, cell22);
		if (m != 1 && TestDate.compareTime(cell21, cell23) != 3) {
			return true;
		}else {
			return false;
		}
    }
    /**
    * @Title: stringToDate2 
    * @Description:字符串转化Data
    * @throws 
    * @param @param str
    * @param @param istype 0-4
    * @param @return 
    * @return Date 
    * @see brivaza.androidnin.Menu.baseView.TestDate
     */
    public static Date stringToDate2(String str,int istype) { 
    	// istype picks the precision from full seconds down to year only, and any other value
    	// keeps the full pattern. Fields missing from the pattern default to the start of the
    	// period, and failures return null.
    	String temp = "yyyy-MM-dd HH:mm:ss";
    	switch (istype) {
		case 0:
			temp = "yyyy-MM-dd HH:mm:ss";
			break;
		case 1:
			temp = "yyyy-MM-dd HH";
			break;
		case 2:
			temp = "yyyy-MM-dd";
			break;
		case 3:
			temp = "yyyy-MM";
			break;
		case 4:
			temp = "yyyy";
			break;
		}
        SimpleDateFormat formatter; 
        formatter = new SimpleDateFormat(temp); 

        Date date = null; 
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        } 
        return date; 
    } 
	/**
     * 计算time2减去time1的差值
    * @Title: getInterval 
    * @Description: 时间转化为文字
    * @throws 
    * @param @param time1
    * @param @param time2
    * @param @return 
    * @return String 
    * @see brivaza.androidnin.Menu.baseView.TestDate
     */
    public String getInterval(String time1, String time2) {
        // The gap l = time2 minus time1 in milliseconds is put into buckets. Under 10 s gives 刚刚,
        // 10 to 59 s gives seconds, 1 to 59 min gives minutes and under 24 h gives hours. Anything
        // else shows time1 to the minute. Both strings must parse as yyyy-MM-dd HH:mm:ss, since
        // parse with a ParsePosition returns null on failure and getTime then throws.
        long hour = 0;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date d1 = df.parse(time1, pos);
        Date d2 = df.parse(time2, new ParsePosition(0));
        long l = d2.getTime() - d1.getTime();
        String outss = "";
        if(l/1000<10&&l/1000>=0){
        	outss = "刚刚";
		}else if (l/1000<60&&l/1000>0) {
        	// For l = 45000 this gives 45秒前; for l = 90000 the minute branch gives 90000 % 3600000
        	// / 60000 = 1, i.e. 1分钟前.
        	outss = (""+(l% (60000 )/ (1000)))+"秒前";
		}else if (l/60000<60&&l/60000>0) {
        	outss = (""+(l% (3600000 )/ (60 * 1000)))+"分钟前";
		}else if (l/3600000<24&&l/3600000>=0) {
			hour = l/3600000;
			outss = ""+hour+"小时前";
		}else {
        	SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    		ParsePosition pos1 = new ParsePosition(0);
        	outss = df1.format(df1.parse(time1, pos1));
		}
       return outss;
    }
	/**
	 * @desp 返回两日期之间相差多少个月
	 */
    public int getMonthBetween(Calendar minDate, Calendar maxDate) {
        // Swaps the arguments so the earlier one comes first, then adds 12 months for each year
        // boundary crossed; the day of month is ignored. Only a clone is advanced, so the caller's
        // calendars stay unchanged.
        if (minDate.after(maxDate)) {
            Calendar t = minDate;
            minDate = maxDate;
            maxDate = t;
        }
        // Example: November of one year to February of the next gives 1 - 10 = -9, and the single
        // pass through the loop adds 12, giving 3.
        int month = maxDate.get(Calendar.MONTH) - minDate.get(Calendar.MONTH);
        int year = maxDate.get(Calendar.YEAR);
        // 先判断年份是否相同
        if (minDate.get(Calendar.YEAR) != year) {
            // 不同年，用来作中间循环的中间变量
            Calendar tmpCal = (Calendar) minDate.clone();
            // 不断加一年对应的月份数，直到年份相等
            do {
                // 该年 MONTH 字段的最大值
                int monthInYear = tmpCal.getActualMaximum(Calendar.MONTH);
                // For the Gregorian calendar the largest MONTH value is 11, so each pass adds 12.
                month = month + monthInYear + 1;
                tmpCal.add(Calendar.YEAR, 1);
            } while (tmpCal.get(Calendar.YEAR) != year);
        }
        return month;
    }
	/**
	 * @desp 返回两日期之间相差多少天
	 */
    public int getDaysBetween(Calendar minDate, Calendar maxDate) {
        // Day-of-year difference plus the full length of each year from the earlier year up to,
        // but not including, the later one, so leap years count 366; time of day is ignored. From
        // the last day of a 365-day year to the next day: 1 - 365 + 365 = 1.
        if (minDate.after(maxDate)) {
            Calendar t = minDate;
            minDate = maxDate;
            maxDate = t;
        }
        int days = maxDate.get(Calendar.DAY_OF_YEAR)
                - minDate.get(Calendar.DAY_OF_YEAR);
        int year = maxDate.get(Calendar.YEAR);
        // 先判断年份是否相同
        if (minDate.get(Calendar.YEAR) != year) {
            // 不同年，用来作中间循环的中间变量
            Calendar tmpCal = (Calendar) minDate.clone();
            // 不断加一年对应的天数，直到年份相等
            do {
                // 对应的一年的总天数
                int daysInYear = tmpCal.getActualMaximum(Calendar.DAY_OF_YEAR);
                days = days + daysInYear;
                tmpCal.add(Calendar.YEAR, 1);
            } while (tmpCal.get(Calendar.YEAR) != year);
        }
        return days;
    }
	/**
	 * @desp 返回两日期之间相差多少小时
	 */
    public int getHourBetween(Calendar minDate, Calendar maxDate) {
        // Same scheme as getDaysBetween in hours: the day-of-year gap times 24 plus the
        // HOUR_OF_DAY gap, with 24 times each crossed year's day count added; minutes are ignored.
        if (minDate.after(maxDate)) {
            Calendar t = minDate;
            minDate = maxDate;
            maxDate = t;
        }
        int days = (maxDate.get(Calendar.DAY_OF_YEAR) - minDate.get(Calendar.DAY_OF_YEAR)) * 24
                + maxDate.get(Calendar.HOUR_OF_DAY) - minDate.get(Calendar.HOUR_OF_DAY);
        int year = maxDate.get(Calendar.YEAR);
        // 先判断年份是否相同
        if (minDate.get(Calendar.YEAR) != year) {
            // 不同年，用来作中间循环的中间变量
            Calendar tmpCal = (Calendar) minDate.clone();
            // 不断加一年，直到年份相等
            do {
                // 对应的一年的总小时数
                int daysInYear = tmpCal.getActualMaximum(Calendar.DAY_OF_YEAR) * 24;
                days = days + daysInYear;
                tmpCal.add(Calendar.YEAR, 1);
            } while (tmpCal.get(Calendar.YEAR) != year);
        }
        return days;
    }

    /**
     * 返回两个 yyyy-MM-dd 日期之间相差的天数加 1
     */
    public long getDateNum(String time1, String time2) {
        // Both strings must parse as yyyy-MM-dd, or d1 or d2 stays null and the subtraction
        // throws.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = formatter.parse(time1);
            d2 = formatter.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The 1,000,000 ms added before integer division keeps a gap that falls just short of a
        // whole day from rounding down, and the final +1 counts both ends: the same day gives
        // 0/86400000 + 1 = 1, and consecutive days give 2.
        return (d2.getTime() - d1.getTime() + 1000000L) / 86400000L + 1L;
    }
    
    
////////////////time compare/////////////////////////////////
	/**
    * @Title: compareDateHour 
    * @Description:精确到小时判断两个日期的大小
    * @throws 
    * @param @param DATE1
    * @param @param DATE2
    * @param @param type
    * @param @return 
    * @return int 
    * @see brivaza.androidnin.Menu.baseView.TestDate
     */
    public static int compareDateHour(String DATE1, String DATE2,int type) {
    	// Parses both strings at hour precision and returns the gap in hours minus one: 3 hours
    	// apart gives 2, the same hour gives -1, and when DATE1 is later the loop count of 0 also
    	// gives -1. A parse failure leaves k1 or k2 null, and the subtraction then throws.
    	String aa[] = {"天","月","年"};
    	String a = "yyyy-MM-dd HH";
    	if (DATE2 ==null) {
    		DATE2 = getDatestrtoH(new Date());
		}
        DateFormat df = new SimpleDateFormat(a);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        Date k1= null;
        Date k2= null;
        try {
        	k1 = df.parse(DATE1);
        	k2 = df.parse(DATE2);
            c1.setTime(df.parse(DATE1));
            c2.setTime(df.parse(DATE2));

        } catch (Exception e3) {

        }
        long l = k2.getTime() - k1.getTime();
        int days = 0;
        while (!c1.after(c2)) {   // 循环对比，直到 c1 超过 c2
            days++;
            c1.add(Calendar.HOUR_OF_DAY, 1);  // 比较小时，小时+1
        }
        // For a non-negative gap, the millisecond difference divided by 3600000 replaces the loop
        // count; the loop result is kept only for a negative gap.
        days = (l/3600000)>=0?(int)(l/3600000):days;
        days--;
        System.out.println(DATE1 +" -- "+DATE2+" 相差多少小时:"+days);
        return days;
    }
    
	/**
    * @Title: compareDateHour1 
    * @Description:精确到小时判断两个日期的大小
    * @throws 
    * @param @param DATE1
    * @param @param DATE2
    * @param @param type
    * @param @return 
    * @return int 
    * @see brivaza.androidnin.Menu.baseView.TestDate
     */
    public static int compareDateHour1(String DATE1, String DATE2,int type) {
    	// Same result as compareDateHour for a non-negative gap, computed only from the
    	// millisecond difference; a negative gap gives -1. The type parameter is not read.
    	String aa[] = {"天","月","年"};
    	String a = "yyyy-MM-dd HH";
    	if (DATE2 ==null) {
    		DATE2 = getDatestrtoH(new Date());
		}
        DateFormat df = new SimpleDateFormat(a);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        Date k1= null;
        Date k2= null;
        try {
        	k1 = df.parse(DATE1);
        	k2 = df.parse(DATE2);
            c1.setTime(df.parse(DATE1));
            c2.setTime(df.parse(DATE2));

        } catch (Exception e3) {
        	System.out.println("wrong occured");
        }
        long l = k2.getTime() - k1.getTime();
        int days = (l/3600000)>=0?(int)(l/3600000):0;
        days--;
        return days;
    }
}
