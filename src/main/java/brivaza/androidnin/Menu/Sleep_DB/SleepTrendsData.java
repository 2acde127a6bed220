/*
 * A mutable holder for one sleep trends entry with five String fields: efficiency, Active, Asleep,
 * date and hours. The values are stored and returned as given, without parsing, so callers own
 * their format.
 */
package brivaza.androidnin.Menu.Sleep_DB;

public class SleepTrendsData {
	private String sleepTrendsEfficiency;
	private String sleepTrendsActive;
	private String sleepTrendsAsleep;
	private String sleepTrendsDate;
	private String sleepTrendsHours;


	/**
	 * Leaves every field null until the setters fill them.
	 */
	public SleepTrendsData() {
	}

	/**
	 * The arguments are positional in the order efficiency, active, asleep, date, hours. Since all
	 * five are Strings, swapping any two still compiles and stores the values in the wrong fields.
	 */
	public SleepTrendsData(String sleepTrendsEfficiency, String sleepTrendsActive,
			String sleepTrendsAsleep, String sleepTrendsDate, String sleepTrendsHours) {
		this.sleepTrendsEfficiency = sleepTrendsEfficiency;
		this.sleepTrendsActive = sleepTrendsActive;
		this.sleepTrendsAsleep = sleepTrendsAsleep;
		this.sleepTrendsDate = sleepTrendsDate;
		this.sleepTrendsHours = sleepTrendsHours;
	}

	public String getSleepTrendsActive() {
		return sleepTrendsActive;
	}

	public String getSleepTrendsAsleep() {
		return sleepTrendsAsleep;
	}

	public String getSleepTrendsDate() {
		return sleepTrendsDate;
	}

	public String getSleepTrendsEfficiency() {
		return sleepTrendsEfficiency;
	}

	public String getSleepTrendsHours() {
		return sleepTrendsHours;
	}

	public void setSleepTrendsActive(String sleepTrendsActive) {
		this.sleepTrendsActive = sleepTrendsActive;
	}

	public void setSleepTrendsAsleep(String sleepTrendsAsleep) {
		this.sleepTrendsAsleep = sleepTrendsAsleep;
	}

	public void setSleepTrendsDate(String sleepTrendsDate) {
		this.sleepTrendsDate = sleepTrendsDate;
	}

	public void setSleepTrendsEfficiency(String sleepTrendsEfficiency) {
		this.sleepTrendsEfficiency = sleepTrendsEfficiency;
	}

	public void setSleepTrendsHours(String sleepTrendsHours) {
		this.sleepTrendsHours = sleepTrendsHours;
	}
}
