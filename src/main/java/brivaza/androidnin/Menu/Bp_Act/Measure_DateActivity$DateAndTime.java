/*
 * Holds a year, month, day, hour and minute, with setters for the whole value, the date alone or
 * the time alone. Its ordering check is what the start-date confirm listener uses to keep the
 * start no later than the end.
 */
package brivaza.androidnin.Menu.Bp_Act;

class Measure_DateActivity$DateAndTime {
	final Measure_DateActivity activity;
	private int mYear;
	private int mMonth;
	private int mDay;
	public int mHour;
	public int mMinute;

	/**
	 * Fields are compared in order of year, month, day, hour, minute, and the first field that
	 * differs decides. For example, 2014-5-3 against 2014-5-2 returns false at the day step, while
	 * any earlier or identical value falls through to true.
	 */
	public boolean DateCompare(Measure_DateActivity$DateAndTime date2)//小于直接返回1，大于返回0，等于返回1
	{
		
		String mDateTime2 = "" + date2.mYear + "-" +date2.mMonth + "-" +date2.mDay + "_" + date2.mHour + ":" +date2.mMinute;
		if (mYear >= date2.mYear) {
			if (mYear > date2.mYear) {
				return false;
			} else {
				if (mMonth >= date2.mMonth) {
					if (mMonth > date2.mMonth) {
						return false;
					} else {
						if (mDay >= date2.mDay) {
							if (mDay > date2.mDay) {
								return false;
							} else {
								if (mHour >= date2.mHour) {
									if (mHour > date2.mHour) {
										return false;
									} else {
										if (mMinute >= date2.mMinute) {
											if (mMinute > date2.mMinute) {
												return false;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * A new value starts at midnight, with hour and minute both 0, until DateSetTime is called.
	 */
	public Measure_DateActivity$DateAndTime(Measure_DateActivity ba, int year, int month, int day) {
		activity = ba;
		DateSet(year, month, day, 0, 0);
	}

	public void DateSet(int year, int month, int day, int hour, int min) {
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
		this.mHour = hour;
		this.mMinute = min;
	}

	/**
	 * Changes only the date part, so any hour and minute set earlier are kept.
	 */
	public void DateSetDate(int year, int month, int day) {
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
	}

	public void DateSetTime(int hour, int min) {
		this.mHour = hour;
		this.mMinute = min;
	}
}
