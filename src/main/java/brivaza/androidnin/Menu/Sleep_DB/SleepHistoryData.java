/*
 * A mutable holder for one sleep history record with six String fields: week, day, date, Hr, Mnis
 * and efficiency. The values are stored and returned exactly as given, with no parsing or checks.
 * Callers therefore own the format of each value, and any conversion to numbers or dates happens
 * elsewhere.
 */
package brivaza.androidnin.Menu.Sleep_DB;

public class SleepHistoryData {
	private String sleepHistoryWeek;
	private String sleepHistoryDay;
	private String sleepHistoryDate;
	private String sleepHistoryHr;
	private String sleepHistoryMnis;
	private String sleepHistoryEfficiency;


	/**
	 * Leaves every field null until the setters fill them.
	 */
	public SleepHistoryData() {
	
	}
	/**
	 * The arguments are positional in the order week, day, date, Hr, Mnis, efficiency. Because all
	 * six are Strings, passing them in the wrong order still compiles and silently stores values
	 * in the wrong fields.
	 */
	public SleepHistoryData(String sleepHistoryWeek,String sleepHistoryDay,String sleepHistoryDate,String sleepHistoryHr,String sleepHistoryMnis, String sleepHistoryEfficiency) {
		this.sleepHistoryWeek = sleepHistoryWeek;
		this.sleepHistoryDay = sleepHistoryDay;
		this.sleepHistoryDate = sleepHistoryDate;
		this.sleepHistoryHr = sleepHistoryHr;
		this.sleepHistoryMnis = sleepHistoryMnis;
		this.sleepHistoryEfficiency = sleepHistoryEfficiency;
	    }

	

	public String getSleepHistoryDate() {
		return sleepHistoryDate;
	}
	public String getSleepHistoryDay() {
		return sleepHistoryDay;
	}
	public String getSleepHistoryEfficiency() {
		return sleepHistoryEfficiency;
	}
	public String getSleepHistoryHr() {
		return sleepHistoryHr;
	}
	public String getSleepHistoryMnis() {
		return sleepHistoryMnis;
	}
	public String getSleepHistoryWeek() {
		return sleepHistoryWeek;
	}
	public void setSleepHistoryDate(String sleepHistoryDate) {
		this.sleepHistoryDate = sleepHistoryDate;
	}
	public void setSleepHistoryDay(String sleepHistoryDay) {
		this.sleepHistoryDay = sleepHistoryDay;
	}
	public void setSleepHistoryEfficiency(String sleepHistoryEfficiency) {
		this.sleepHistoryEfficiency = sleepHistoryEfficiency;
	}
	public void setSleepHistoryHr(String sleepHistoryHr) {
		this.sleepHistoryHr = sleepHistoryHr;
	}
	public void setSleepHistoryMnis(String sleepHistoryMnis) {
		this.sleepHistoryMnis = sleepHistoryMnis;
	}
	public void setSleepHistoryWeek(String sleepHistoryWeek) {
		this.sleepHistoryWeek = sleepHistoryWeek;
	}


}
