package brivaza.androidnin.Menu.Sleep_DB;

/**
 * Holds one int level paired with a String time, set through the constructor or setters.
 */
public class SleepSyncData5mins {
	private int sleepSyncLevel;
	private String sleepSynctime;
	
	/**
	 * Leaves the level at 0 and the time null.
	 */
	public SleepSyncData5mins() {
	}

	public SleepSyncData5mins(int sleepSyncLevel,String sleepSynctime) {
		this.sleepSyncLevel = sleepSyncLevel;
		this.sleepSynctime = sleepSynctime;
	}
	
	public int getSleepSyncLevel() {
		return sleepSyncLevel;
	}

	public String getSleepSynctime() {
		return sleepSynctime;
	}

	public void setSleepSyncLevel(int sleepSyncLevel) {
		this.sleepSyncLevel = sleepSyncLevel;
	}

	public void setSleepSynctime(String sleepSynctime) {
		this.sleepSynctime = sleepSynctime;
	}


}
