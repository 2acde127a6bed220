/*
 * A mutable holder for a synced sleep record kept entirely as Strings: efficiency, Fell, Hr, Mnis,
 * Times, from-time, to-time and an optional Lasttime. Two constructors differ only by a leading
 * Lasttime argument, and setters can change any field afterward. Nothing is parsed or checked, so
 * callers decide the format of every value.
 */
package brivaza.androidnin.Menu.Sleep_DB;

public class SleepSyncData {
	private String sleepSyncEfficiency;
	private String sleepSyncFell;
	private String sleepSyncHr;
	private String sleepSyncMnis;
	private String sleepSyncTimes;
	private String sleepSyncFromtime;
	private String sleepSyncTotime;
	private String sleepSyncLasttime;
	
	private static int SLEEPSYNC_ACTIVE = 1;
	private static int SLEEPSYNC_ASLEEP = 2;

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public SleepSyncData() {
	}

	/**
	 * Lasttime stays null, so getSleepSyncLasttime returns null for objects built this way unless
	 * setSleepSyncLasttime is called.
	 */
	public SleepSyncData(String sleepSyncEfficiency, String sleepSyncFell,
			String sleepSyncHr, String sleepSyncMnis, String sleepSyncTimes,
			String sleepSyncFromtime, String sleepSyncTotime) {
		this.sleepSyncEfficiency = sleepSyncEfficiency;
		this.sleepSyncFell = sleepSyncFell;
		this.sleepSyncHr = sleepSyncHr;
		this.sleepSyncMnis = sleepSyncMnis;
		this.sleepSyncTimes = sleepSyncTimes;
		this.sleepSyncFromtime = sleepSyncFromtime;
		this.sleepSyncTotime = sleepSyncTotime;
	}
	
	/**
	 * Same order as the seven-argument constructor, with Lasttime first. Every parameter is a
	 * String, so the argument count alone picks the overload. Passing eight values that begin with
	 * efficiency would store that efficiency as Lasttime and shift every other field by one.
	 */
	public SleepSyncData(String sleepSyncLasttime,String sleepSyncEfficiency, String sleepSyncFell,
			String sleepSyncHr, String sleepSyncMnis, String sleepSyncTimes,
			String sleepSyncFromtime, String sleepSyncTotime) {
		this.sleepSyncLasttime = sleepSyncLasttime;
		this.sleepSyncEfficiency = sleepSyncEfficiency;
		this.sleepSyncFell = sleepSyncFell;
		this.sleepSyncHr = sleepSyncHr;
		this.sleepSyncMnis = sleepSyncMnis;
		this.sleepSyncTimes = sleepSyncTimes;
		this.sleepSyncFromtime = sleepSyncFromtime;
		this.sleepSyncTotime = sleepSyncTotime;
	}

	public String getSleepSyncEfficiency() {
		return sleepSyncEfficiency;
	}

	public String getSleepSyncFell() {
		return sleepSyncFell;
	}

	public String getSleepSyncFromtime() {
		return sleepSyncFromtime;
	}

	public String getSleepSyncHr() {
		return sleepSyncHr;
	}

	public String getSleepSyncLasttime() {
		return sleepSyncLasttime;
	}

	public String getSleepSyncMnis() {
		return sleepSyncMnis;
	}

	public String getSleepSyncTimes() {
		return sleepSyncTimes;
	}

	public String getSleepSyncTotime() {
		return sleepSyncTotime;
	}

	public void setSleepSyncEfficiency(String sleepSyncEfficiency) {
		this.sleepSyncEfficiency = sleepSyncEfficiency;
	}

	public void setSleepSyncFell(String sleepSyncFell) {
		this.sleepSyncFell = sleepSyncFell;
	}

	public void setSleepSyncFromtime(String sleepSyncFromtime) {
		this.sleepSyncFromtime = sleepSyncFromtime;
	}

	public void setSleepSyncHr(String sleepSyncHr) {
		this.sleepSyncHr = sleepSyncHr;
	}

	public void setSleepSyncLasttime(String sleepSyncLasttime) {
		this.sleepSyncLasttime = sleepSyncLasttime;
	}

	public void setSleepSyncMnis(String sleepSyncMnis) {
		this.sleepSyncMnis = sleepSyncMnis;
	}

	public void setSleepSyncTimes(String sleepSyncTimes) {
		this.sleepSyncTimes = sleepSyncTimes;
	}

	public void setSleepSyncTotime(String sleepSyncTotime) {
		this.sleepSyncTotime = sleepSyncTotime;
	}


}
