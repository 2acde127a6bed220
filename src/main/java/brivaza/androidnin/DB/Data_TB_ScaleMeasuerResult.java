/*
 * Holds one scale reading as a mutable record: BMI, bone mass, a dci value, fat, muscle, water and
 * weight figures, visceral fat level, device identity and type, data ID, source, date and note. It
 * also carries the sync fields measureType, changeType and TS. Bone mass, muscle and weight are
 * kept as strings while the other body figures are floats, so callers convert them as needed. The
 * empty constructor only stamps the measurement date. The full constructor sets everything,
 * including the local result ID.
 */
package brivaza.androidnin.DB;

import java.util.Date;

public class Data_TB_ScaleMeasuerResult {
	private int scaleMeasuerResultID;// 测量结果编号
	/**
	 * Spelled ihealthCloud here, so the accessors are getIhealthCloud and setIhealthCloud rather
	 * than the getiHealthCloud form used by the other records in this package.
	 */
	private String ihealthCloud;// iHealth用户编号
	private float bmi;// Bmi
	private String boneMass;// 骨量
	private float dci;// 热量
	private String deviceID;// 设备编号
	private String deviceType;// 设备型号
	private float fatValue;// 体脂含量
	private String muscleValue;// 肌肉含量
	private String scaleDataID;// 数据ID
	private int scaleResultSource;// 测量数据的来源
	private Date scaleMeasureDate;// 测量时间
	private float waterValue;// 水分含量
	private String weightValue;// 体重
	/**
	 * The only field with an initializer, so a record from the empty constructor has an empty note
	 * but null in every other String field.
	 */
	private String scaleMeasureNote = "";// 备注
	private int visceralFatLevels;// 内脏脂肪等级
	private int measureType;// 测量类别
	private int changeType;// 同步操作类型
	/**
	 * Stays 0 after the empty constructor; unlike the blood pressure record, nothing here stamps
	 * the current time.
	 */
	private long TS;// 时间戳

	/**
	 * Sets only scaleMeasureDate, to the time of construction. Every number stays 0, including
	 * changeType and measureType.
	 */
	public Data_TB_ScaleMeasuerResult() {
		super();
		scaleMeasureDate = new Date();
	}

	public Data_TB_ScaleMeasuerResult(int scaleMeasuerResultID,
			String ihealthCloud, float bmi, String boneMass, float dci,
			String deviceID, String deviceType, float fatValue,
			String muscleValue, String scaleDataID, int scaleResultSource,
			Date scaleMeasureDate, float waterValue, String weightValue,
			String scaleMeasureNote, int visceralFatLevels, int measureType,
			int changeType, long tS) {
		// Stores each argument as given. Passing null for scaleMeasureNote replaces the
		// empty-string default with null.
		super();
		this.scaleMeasuerResultID = scaleMeasuerResultID;
		this.ihealthCloud = ihealthCloud;
		this.bmi = bmi;
		this.boneMass = boneMass;
		this.dci = dci;
		this.deviceID = deviceID;
		this.deviceType = deviceType;
		this.fatValue = fatValue;
		this.muscleValue = muscleValue;
		this.scaleDataID = scaleDataID;
		this.scaleResultSource = scaleResultSource;
		this.scaleMeasureDate = scaleMeasureDate;
		this.waterValue = waterValue;
		this.weightValue = weightValue;
		this.scaleMeasureNote = scaleMeasureNote;
		this.visceralFatLevels = visceralFatLevels;
		this.measureType = measureType;
		this.changeType = changeType;
		TS = tS;
	}

	/**
	 * changeType, measureType and TS use capitalised Get and Set accessors, matching the blood
	 * pressure record rather than the lowercase accessors below.
	 */
	public int GetChangeType() {
		return changeType;
	}

	public int GetMeasureType() {
		return measureType;
	}

	public long GetTs() {
		return TS;
	}

	public void SetMeasureType(int measureType) {
		this.measureType = measureType;
	}

	public void SetTS(long l) {
		TS = l;
	}

	public void SetchangeType(int changeType) {
		this.changeType = changeType;
	}

	public float getBmi() {
		return bmi;
	}

	public String getBoneMass() {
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

	public String getIhealthCloud() {
		return ihealthCloud;
	}

	public String getMuscleValue() {
		return muscleValue;
	}

	public String getScaleDataID() {
		return scaleDataID;
	}

	public int getScaleMeasuerResultID() {
		return scaleMeasuerResultID;
	}

	/**
	 * Returns the stored Date object itself, so changes the caller makes to it show up in this
	 * record.
	 */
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
	 * Returns the weight as text, so a caller who needs a number must parse it. The weight is null
	 * unless it has been set.
	 */
	public String getWeightValue() {
		return weightValue;
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public void setBoneMass(String boneMass) {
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

	public void setIhealthCloud(String ihealthCloud) {
		this.ihealthCloud = ihealthCloud;
	}

	public void setMuscleValue(String muscleValue) {
		this.muscleValue = muscleValue;
	}

	public void setScaleDataID(String scaleDataID) {
		this.scaleDataID = scaleDataID;
	}

	public void setScaleMeasuerResultID(int scaleMeasuerResultID) {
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

	public void setWeightValue(String weightValue) {
		this.weightValue = weightValue;
	}

}
