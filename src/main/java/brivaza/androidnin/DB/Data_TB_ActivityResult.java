/*
 * Stores one activity result as a mutable record: calories, step length, step count, the sun
 * calories and sun steps counts, a timestamp with time zone, a change type, a long TS value,
 * device identity, location and the iHealthCloud string. A caller fills it either through the full
 * constructor, or through the empty constructor followed by setters. Getters return the fields
 * unchanged. toString lists all fifteen fields for logging.
 */
package brivaza.androidnin.DB;

import java.util.Date;

public class Data_TB_ActivityResult {
	private String amaDataID;
	/**
	 * Calories are a float here while amaSunCalories is an int, so a caller must drop any
	 * fractional part before storing a value in amaSunCalories.
	 */
	private float amaCalories;
	private int amaStepLength;
	private int amaSteps;
	private int amaSunCalories;
	private int amaSunSteps;
	/**
	 * Null after the empty constructor; only the full constructor or setAmaTimeStamp gives it a
	 * value.
	 */
	private Date amaTimeStamp;
	private int amaTimeZone;
	private int amaChangeType;
	/**
	 * A separate long field; nothing here derives it from amaTimeStamp or the reverse.
	 */
	private long amaTS;
	private String amamDeviceID;
	private String amaDeviceSource;
	private float amaLat;
	private float amaLon;
	/**
	 * Shares its name and its getiHealthCloud and setiHealthCloud accessors with the day report
	 * record.
	 */
	private String iHealthCloud;

	public Data_TB_ActivityResult(String amaDataID, float amaCalories,
			int amaStepLength, int amaSteps, int amaSunCalories,
			int amaSunSteps, Date amaTimeStamp, int amaTimeZone,
			int amaChangeType, long amaTS, String amamDeviceID,
			String amaDeviceSource, float amaLat, float amaLon, String iHealthCloud) {
		super();
		// Arguments are copied in field order with no validation; null strings and a null Date are
		// accepted and kept as they are.
		this.amaDataID = amaDataID;
		this.amaCalories = amaCalories;
		this.amaStepLength = amaStepLength;
		this.amaSteps = amaSteps;
		this.amaSunCalories = amaSunCalories;
		this.amaSunSteps = amaSunSteps;
		this.amaTimeStamp = amaTimeStamp;
		this.amaTimeZone = amaTimeZone;
		this.amaChangeType = amaChangeType;
		this.amaTS = amaTS;
		this.amamDeviceID = amamDeviceID;
		this.amaDeviceSource = amaDeviceSource;
		this.amaLat = amaLat;
		this.amaLon = amaLon;
		this.iHealthCloud = iHealthCloud;
	}

	/**
	 * Only the four String fields get empty strings; amaTimeStamp stays null and every numeric
	 * field stays 0.
	 */
	public Data_TB_ActivityResult() {
		super();
		amaDataID = new String();
		amamDeviceID = new String();
		amaDeviceSource = new String();
		iHealthCloud = new String();
	}

	public float getAmaCalories() {
		return amaCalories;
	}

	public int getAmaChangeType() {
		return amaChangeType;
	}

	public String getAmaDataID() {
		return amaDataID;
	}

	public String getAmaDeviceSource() {
		return amaDeviceSource;
	}

	public float getAmaLat() {
		return amaLat;
	}

	public float getAmaLon() {
		return amaLon;
	}

	public int getAmaStepLength() {
		return amaStepLength;
	}

	public int getAmaSteps() {
		return amaSteps;
	}

	public int getAmaSunCalories() {
		return amaSunCalories;
	}

	public int getAmaSunSteps() {
		return amaSunSteps;
	}

	public long getAmaTS() {
		return amaTS;
	}

	public Date getAmaTimeStamp() {
		return amaTimeStamp;
	}

	public int getAmaTimeZone() {
		return amaTimeZone;
	}

	public String getAmamDeviceID() {
		return amamDeviceID;
	}

	public String getiHealthCloud() {
		return iHealthCloud;
	}

	public void setAmaCalories(float amaCalories) {
		this.amaCalories = amaCalories;
	}

	public void setAmaChangeType(int amaChangeType) {
		this.amaChangeType = amaChangeType;
	}

	public void setAmaDataID(String amaDataID) {
		this.amaDataID = amaDataID;
	}

	public void setAmaDeviceSource(String amaDeviceSource) {
		this.amaDeviceSource = amaDeviceSource;
	}

	public void setAmaLat(float amaLat) {
		this.amaLat = amaLat;
	}

	public void setAmaLon(float amaLon) {
		this.amaLon = amaLon;
	}

	public void setAmaStepLength(int amaStepLength) {
		this.amaStepLength = amaStepLength;
	}

	public void setAmaSteps(int amaSteps) {
		this.amaSteps = amaSteps;
	}

	public void setAmaSunCalories(int amaSunCalories) {
		this.amaSunCalories = amaSunCalories;
	}

	public void setAmaSunSteps(int amaSunSteps) {
		this.amaSunSteps = amaSunSteps;
	}

	public void setAmaTS(long amaTS) {
		this.amaTS = amaTS;
	}

	public void setAmaTimeStamp(Date amaTimeStamp) {
		this.amaTimeStamp = amaTimeStamp;
	}

	public void setAmaTimeZone(int amaTimeZone) {
		this.amaTimeZone = amaTimeZone;
	}

	public void setAmamDeviceID(String amamDeviceID) {
		this.amamDeviceID = amamDeviceID;
	}

	public void setiHealthCloud(String iHealthCloud) {
		this.iHealthCloud = iHealthCloud;
	}

	@Override
	public String toString() {
		// A null amaTimeStamp prints as null. Floats use Java's default float text, so 1.5f prints
		// as 1.5 and 2f prints as 2.0.
		return "Data_TB_ActivityResult [amaDataID=" + amaDataID
				+ ", amaCalories=" + amaCalories + ", amaStepLength="
				+ amaStepLength + ", amaSteps=" + amaSteps
				+ ", amaSunCalories=" + amaSunCalories + ", amaSunSteps="
				+ amaSunSteps + ", amaTimeStamp=" + amaTimeStamp
				+ ", amaTimeZone=" + amaTimeZone + ", amaChangeType="
				+ amaChangeType + ", amaTS=" + amaTS + ", amamDeviceID="
				+ amamDeviceID + ", amaDeviceSource=" + amaDeviceSource
				+ ", amaLat=" + amaLat + ", amaLon=" + amaLon
				+ ", iHealthCloud=" + iHealthCloud + "]";
	}

}
