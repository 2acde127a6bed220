/*
 * Keeps a copy of one scale test as a mutable record with the same measurement fields as the scale
 * result record. Here every body figure, including bone mass, muscle and weight, is a float, and
 * the result ID is a String. It has no user, change type or TS fields. Values enter through the
 * full constructor or the setters and leave unchanged through the getters.
 */
package brivaza.androidnin.DB;

import java.util.Date;

public class Data_TB_ScaleTestInfoBackup {
	/**
	 * A String here, while the scale result record holds its result ID as an int, so moving a
	 * value between the two needs a conversion.
	 */
	private String scaleMeasuerResultID;
	private float bmi;
	/**
	 * Bone mass is a float here but a String in the scale result record, so copying between them
	 * means parsing or formatting.
	 */
	private float boneMass;
	private float dci;
	private String deviceID;
	private String deviceType;
	private float fatValue;
	/**
	 * Named muscaleValue, so its accessors are getMuscaleValue and setMuscaleValue.
	 */
	private float muscaleValue;
	private String scaleDataID;
	private int scaleResultSource;
	private Date scaleMeasureDate;
	private float waterValue;
	private float weightValue;
	private String scaleMeasureNote;
	private int visceralFatLevels;

	/**
	 * Sets nothing: String fields and scaleMeasureDate stay null and every number stays 0. The
	 * scale result record, by contrast, stamps the date and keeps an empty note.
	 */
	public Data_TB_ScaleTestInfoBackup() {
		super();
	}

	public Data_TB_ScaleTestInfoBackup(String scaleMeasuerResultID, float bmi,
			float boneMass, float dci, String deviceID, String deviceType,
			float fatValue, float muscaleValue, String scaleDataID,
			int scaleResultSource, Date scaleMeasureDate, float waterValue,
			float weightValue, String scaleMeasureNote, int visceralFatLevels) {
		super();
		// Copies all fifteen arguments in order without checks. The Date is kept by reference, so
		// later changes to it by the caller show up here.
		this.scaleMeasuerResultID = scaleMeasuerResultID;
		this.bmi = bmi;
		this.boneMass = boneMass;
		this.dci = dci;
		this.deviceID = deviceID;
		this.deviceType = deviceType;
		this.fatValue = fatValue;
		this.muscaleValue = muscaleValue;
		this.scaleDataID = scaleDataID;
		this.scaleResultSource = scaleResultSource;
		this.scaleMeasureDate = scaleMeasureDate;
		this.waterValue = waterValue;
		this.weightValue = weightValue;
		this.scaleMeasureNote = scaleMeasureNote;
		this.visceralFatLevels = visceralFatLevels;
	}

	public float getBmi() {
		return bmi;
	}

	public float getBoneMass() {
		return boneMass;
	}

	public float getDci() {
		return dci;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public float getFatValue() {
		return fatValue;
	}

	public float getMuscaleValue() {
		return muscaleValue;
	}

	public String getScaleDataID() {
		return scaleDataID;
	}

	public String getScaleMeasuerResultID() {
		return scaleMeasuerResultID;
	}

	public Date getScaleMeasureDate() {
		return scaleMeasureDate;
	}

	public String getScaleMeasureNote() {
		return scaleMeasureNote;
	}

	public int getScaleResultSource() {
		return scaleResultSource;
	}

	public int getVisceralFatLevels() {
		return visceralFatLevels;
	}

	public float getWaterValue() {
		return waterValue;
	}

	/**
	 * Weight comes back as a float, unlike the String weight in the scale result record.
	 */
	public float getWeightValue() {
		return weightValue;
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public void setBoneMass(float boneMass) {
		this.boneMass = boneMass;
	}

	public void setDci(float dci) {
		this.dci = dci;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setFatValue(float fatValue) {
		this.fatValue = fatValue;
	}

	public void setMuscaleValue(float muscaleValue) {
		this.muscaleValue = muscaleValue;
	}

	public void setScaleDataID(String scaleDataID) {
		this.scaleDataID = scaleDataID;
	}

	public void setScaleMeasuerResultID(String scaleMeasuerResultID) {
		this.scaleMeasuerResultID = scaleMeasuerResultID;
	}

	public void setScaleMeasureDate(Date scaleMeasureDate) {
		this.scaleMeasureDate = scaleMeasureDate;
	}

	public void setScaleMeasureNote(String scaleMeasureNote) {
		this.scaleMeasureNote = scaleMeasureNote;
	}

	public void setScaleResultSource(int scaleResultSource) {
		this.scaleResultSource = scaleResultSource;
	}

	public void setVisceralFatLevels(int visceralFatLevels) {
		this.visceralFatLevels = visceralFatLevels;
	}

	public void setWaterValue(float waterValue) {
		this.waterValue = waterValue;
	}

	public void setWeightValue(float weightValue) {
		this.weightValue = weightValue;
	}

}
