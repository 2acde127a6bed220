/*
 * Holds seven weekday names at indexes 1 to 7 and maps a weekday number to another day number.
 */
package brivaza.androidnin.Calendar;

public class DayStyle 
{
	private String[] vecStrWeekDayNames = new String[10];
	public DayStyle(String[] week)
	{
		vecStrWeekDayNames[1] = week[0];
		vecStrWeekDayNames[2] = week[1];
		vecStrWeekDayNames[3] = week[2];
		vecStrWeekDayNames[4] = week[3];
		vecStrWeekDayNames[5] = week[4];
		vecStrWeekDayNames[6] = week[5];
		vecStrWeekDayNames[7] = week[6];
	}
	/**
	 * Mode 2 adds two and wraps anything past 7 to 1 (6 gives 1); mode 1 adds one with no wrap;
	 * any other mode gives -1.
	 */
	public int getWeekDay(int s,int week)//s表示星期几，week表示0,1,2的谁,返回周一代表几号
	{
		int r = -1;
		if(week == 2) //星期天
		{
			r = s + 2;
			if(r > 7)
				r = 1;
		}
		if(week == 1) //星期一
		{
			r = s + 1;
		}
		return r;
	}
	public String getWeekDayName(int s)//s表示星期
	{
		return vecStrWeekDayNames[s];
	}
}
