/*
 * Holds one day's activity figures as a plain mutable record: steps and planned steps, calories
 * and planned calories, step length, city, weather, a timestamp with time zone, a comment, a
 * change type, a long TS value, device identity, location and the iHealthCloud string. A caller
 * builds it either all at once through the full constructor, or empty and then filled through
 * setters. Getters return the stored values and references unchanged, with no checks or
 * conversions. toString prints the fields in declaration order for logging.
 */
package brivaza.androidnin.DB;

import java.util.Date;

public class Data_TB_ActivityDayReport {
	/**
	 * Text identifier of the record; the empty constructor sets it to an empty string rather than
	 * leaving it null.
	 */
	private String amalDataID;
	private float amalCalories;
	private int amalStepLength;
	private int amalSteps;
	private int amalPlanSteps;
	/**
	 * Planned calories are a float like amalCalories, while planned steps are an int like
	 * amalSteps, so each plan value has the same type as the count it sits beside.
	 */
	private float amalPlanCalories;
	private String amalCity;
	private String amalWeather;
	/**
	 * Left null by the empty constructor, so code that formats or compares it must check for null
	 * first.
	 */
	private Date amalTimeStamp;
	private int amalTimeZone;
	private String amalComment;
	private int amalChangeType;
	/**
	 * Kept as a long, separate from amalTimeStamp; nothing in this class derives one from the
	 * other or keeps the two in step.
	 */
	private long amalTS;
	private String amalmDeviceID;
	private String amalDeviceSource;
	/**
	 * Latitude and longitude default to 0 after the empty constructor, which looks the same as a
	 * real reading at 0,0.
	 */
	private float amalLat;
	private float amalLon;
	/**
	 * Has no amal prefix, so its accessors are named getiHealthCloud and setiHealthCloud.
	 */
	private String iHealthCloud;

	// amalSyncTime is accepted but not stored
	public Data_TB_ActivityDayReport(String amalDataID, float amalCalories,
			int amalStepLength, int amalSteps, int amalPlanSteps,
			float amalPlanCalories, String amalCity, String amalWeather,
			Date amalTimeStamp, int amalTimeZone, String amalComment,
			int amalChangeType, long amalTS, String amalmDeviceID,
			String amalDeviceSource, float amalLat, float amalLon,
			Date amalSyncTime, String iHealthCloud) {
		super();
		// Every argument is stored as given, with no null or range checks. The Date is kept by
		// reference, so a caller who later mutates that Date also changes this record.
		this.amalDataID = amalDataID;
		this.amalCalories = amalCalories;
		this.amalStepLength = amalStepLength;
		this.amalSteps = amalSteps;
		this.amalPlanSteps = amalPlanSteps;
		this.amalPlanCalories = amalPlanCalories;
		this.amalCity = amalCity;
		this.amalWeather = amalWeather;
		this.amalTimeStamp = amalTimeStamp;
		this.amalTimeZone = amalTimeZone;
		this.amalComment = amalComment;
		this.amalChangeType = amalChangeType;
		this.amalTS = amalTS;
		this.amalmDeviceID = amalmDeviceID;
		this.amalDeviceSource = amalDeviceSource;
		this.amalLat = amalLat;
		this.amalLon = amalLon;
		this.iHealthCloud = iHealthCloud;
	}

	/**
	 * Builds an empty record: each String field becomes a new empty string, amalTimeStamp stays
	 * null and every number stays 0. toString on a new instance therefore prints empty text for
	 * the strings and null only for the timestamp.
	 */
	public Data_TB_ActivityDayReport() {
		super();
		amalDataID = new String();
		amalCity = new String();
		amalWeather = new String();
		amalComment = new String();
		amalmDeviceID = new String();
		amalDeviceSource = new String();
		iHealthCloud = new String();
	}

	public float getAmalCalories() {
		return amalCalories;
	}

	public int getAmalChangeType() {
		return amalChangeType;
	}

	public String getAmalCity() {
		return amalCity;
	}

	public String getAmalComment() {
		return amalComment;
	}

	public String getAmalDataID() {
		return amalDataID;
	}

	public String getAmalDeviceSource() {
		return amalDeviceSource;
	}

	public float getAmalLat() {
		return amalLat;
	}

	public float getAmalLon() {
		return amalLon;
	}

	public float getAmalPlanCalories() {
		return amalPlanCalories;
	}

	public int getAmalPlanSteps() {
		return amalPlanSteps;
	}

	public int getAmalStepLength() {
		return amalStepLength;
	}

	public int getAmalSteps() {
		return amalSteps;
	}

	public long getAmalTS() {
		return amalTS;
	}

	/**
	 * Returns the stored Date object itself, so changes the caller makes to it show up in this
	 * record.
	 */
	public Date getAmalTimeStamp() {
		return amalTimeStamp;
	}

	public int getAmalTimeZone() {
		return amalTimeZone;
	}

	public String getAmalWeather() {
		return amalWeather;
	}

	public String getAmalmDeviceID() {
		return amalmDeviceID;
	}

	public String getiHealthCloud() {
		return iHealthCloud;
	}

	public void setAmalCalories(float amalCalories) {
		this.amalCalories = amalCalories;
	}

	public void setAmalChangeType(int amalChangeType) {
		this.amalChangeType = amalChangeType;
	}

	public void setAmalCity(String amalCity) {
		this.amalCity = amalCity;
	}

	public void setAmalComment(String amalComment) {
		this.amalComment = amalComment;
	}

	public void setAmalDataID(String amalDataID) {
		this.amalDataID = amalDataID;
	}

	public void setAmalDeviceSource(String amalDeviceSource) {
		this.amalDeviceSource = amalDeviceSource;
	}

	public void setAmalLat(float amalLat) {
		this.amalLat = amalLat;
	}

	public void setAmalLon(float amalLon) {
		this.amalLon = amalLon;
	}

	public void setAmalPlanCalories(float amalPlanCalories) {
		this.amalPlanCalories = amalPlanCalories;
	}

	public void setAmalPlanSteps(int amalPlanSteps) {
		this.amalPlanSteps = amalPlanSteps;
	}

	public void setAmalStepLength(int amalStepLength) {
		this.amalStepLength = amalStepLength;
	}

	public void setAmalSteps(int amalSteps) {
		this.amalSteps = amalSteps;
	}

	public void setAmalTS(long amalTS) {
		this.amalTS = amalTS;
	}

	public void setAmalTimeStamp(Date amalTimeStamp) {
		this.amalTimeStamp = amalTimeStamp;
	}

	public void setAmalTimeZone(int amalTimeZone) {
		this.amalTimeZone = amalTimeZone;
	}

	public void setAmalWeather(String amalWeather) {
		this.amalWeather = amalWeather;
	}

	public void setAmalmDeviceID(String amalmDeviceID) {
		this.amalmDeviceID = amalmDeviceID;
	}

	public void setiHealthCloud(String iHealthCloud) {
		this.iHealthCloud = iHealthCloud;
	}

	@Override
	public String toString() {
		// Joins every field with its label, and a null field prints as null. The amalSyncTime
		// label is followed directly by the iHealthCloud label, because the class keeps no sync
		// time value.
		return "Data_TB_ActivityDayReport [amalDataID=" + amalDataID
				+ ", amalCalories=" + amalCalories + ", amalStepLength="
				+ amalStepLength + ", amalSteps=" + amalSteps
				+ ", amalPlanSteps=" + amalPlanSteps + ", amalPlanCalories="
				+ amalPlanCalories + ", amalCity=" + amalCity
				+ ", amalWeather=" + amalWeather + ", amalTimeStamp="
				+ amalTimeStamp + ", amalTimeZone=" + amalTimeZone
				+ ", amalComment=" + amalComment + ", amalChangeType="
				+ amalChangeType + ", amalTS=" + amalTS + ", amalmDeviceID="
				+ amalmDeviceID + ", amalDeviceSource=" + amalDeviceSource
				+ ", amalLat=" + amalLat + ", amalLon=" + amalLon
				+ ", amalSyncTime=" + ", iHealthCloud="
				+ iHealthCloud + "]";
	}

}
