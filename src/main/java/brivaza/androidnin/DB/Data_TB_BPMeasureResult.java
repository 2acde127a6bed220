/*
 * Holds one blood pressure measurement: systolic and diastolic values, pulse, a note, a source
 * code, a wave string, an irregular-heartbeat flag, a data ID and a measurement type. It also
 * carries sync bookkeeping in changeType and TS. The empty constructor prepares a new record
 * stamped with the current time. The full constructor takes every value except bpMeasureID, which
 * only setBpMeasureID can set.
 */
package brivaza.androidnin.DB;

import java.util.Date;

public class Data_TB_BPMeasureResult {
	private int bpMeasureID;// 血压测量结果编号
	private String iHealthCloud;// 用户编号
	private float sys;// 收缩压
	private float dia;// 舒张压
	private int pulse;// 脉搏
	private String bpMeasureNote;// 备注
	private int bpResultSource;// 数据来源
	private String wave;// 脉搏波数据
	private int wHO;
	private Date bpMeasureDate;// 测量时间
	private int isIHB;// 不规则心跳
	private String bpDataID;// 数据ID
	private int measureType;// 测量类别
	private int changeType;// 同步操作类型
	private long TS;// 时间戳（秒）

	/**
	 * Leaves bpMeasureID at 0, since it has no parameter for it. tS is stored as given, so pass
	 * seconds to match what the empty constructor stores.
	 */
	public Data_TB_BPMeasureResult(String iHealthCloud, float sys, float dia,
			int pulse, String bpMeasureNote, int bpResultSource, String wave,
			int wHO, Date bpMeasureDate, int isIHB, String bpDataID,
			int measureType, int changeType, long tS) {
		super();
		this.iHealthCloud = iHealthCloud;
		this.sys = sys;
		this.dia = dia;
		this.pulse = pulse;
		this.bpMeasureNote = bpMeasureNote;
		this.bpResultSource = bpResultSource;
		this.wave = wave;
		this.wHO = wHO;
		this.bpMeasureDate = bpMeasureDate;
		this.isIHB = isIHB;
		this.bpDataID = bpDataID;
		this.measureType = measureType;
		this.changeType = changeType;
		TS = tS;
	}

	public Data_TB_BPMeasureResult() {
		super();
		iHealthCloud = new String();
		bpMeasureNote = new String();
		wave = new String();
		// The measurement date defaults to the moment of construction rather than null.
		bpMeasureDate = new Date();
		bpDataID = new String();
		// A record made this way starts with changeType 1 and measureType 0; the full constructor
		// takes both from its caller instead.
		changeType = 1;
		measureType = 0;
		// Integer division drops the milliseconds: 1,234,567 ms becomes 1234 s.
		TS = System.currentTimeMillis() / 1000;
	}

	/**
	 * The changeType, measureType and TS accessors use capitalised Get and Set names, unlike the
	 * other accessors, so JavaBeans-style introspection does not treat them as properties.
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

	public String getBpDataID() {
		return bpDataID;
	}

	public Date getBpMeasureDate() {
		return bpMeasureDate;
	}

	public int getBpMeasureID() {
		return bpMeasureID;
	}

	public String getBpMeasureNote() {
		return bpMeasureNote;
	}

	public int getBpResultSource() {
		return bpResultSource;
	}

	public float getDia() {
		return dia;
	}

	public int getIsIHB() {
		return isIHB;
	}

	public int getPulse() {
		return pulse;
	}

	public float getSys() {
		return sys;
	}

	public String getWave() {
		return wave;
	}

	public String getiHealthCloud() {
		return iHealthCloud;
	}

	public int getwHO() {
		return wHO;
	}

	public void setBpDataID(String bpDataID) {
		this.bpDataID = bpDataID;
	}

	public void setBpMeasureDate(Date bpMeasureDate) {
		this.bpMeasureDate = bpMeasureDate;
	}

	public void setBpMeasureID(int bpMeasureID) {
		this.bpMeasureID = bpMeasureID;
	}

	public void setBpMeasureNote(String bpMeasureNote) {
		this.bpMeasureNote = bpMeasureNote;
	}

	public void setBpResultSource(int bpResultSource) {
		this.bpResultSource = bpResultSource;
	}

	public void setDia(float dia) {
		this.dia = dia;
	}

	public void setIsIHB(int isIHB) {
		this.isIHB = isIHB;
	}

	public void setPulse(int pulse) {
		this.pulse = pulse;
	}

	public void setSys(float sys) {
		this.sys = sys;
	}

	public void setWave(String wave) {
		this.wave = wave;
	}

	public void setiHealthCloud(String iHealthCloud) {
		this.iHealthCloud = iHealthCloud;
	}

	public void setwHO(int wHO) {
		this.wHO = wHO;
	}

}
