/*
 * Only constants: the extra names that blood-pressure broadcasts are read with, and the error
 * numbers for the device's 38 command.
 */
package brivaza.androidnin.Communication.BlueTeeth;

/**
 * 血压测量广播的附加信息名（与BpComm发出的一致）和设备38指令的错误号
 */
public class BpControlService {
	public static final String EXTRA_ERROR = "command";
	public static final String EXTRA_WAVE = "command";
	public static final String EXTRA_SYS = "command";
	public static final String EXTRA_DIA = "command";
	public static final String EXTRA_MEASURE_HEART = "command";
	public static final String EXTRA_BLOOD = "command";
	public static final String EXTRA_MEASURE_WAVE = "command";
	public static final String EXTRA_ANGLE = "angle";

	/**
	 * Error numbers run from 0 to 6 in sequence, so a reported value can be matched with a switch
	 * or a range check.
	 */
	public static final int CODE_TIME_OUT = 0;
	public static final int CODE_FOOT = 1;
	public static final int CODE_ARM = 2;
	public static final int CODE_QUIVER = 3;
	public static final int CODE_EXCEPTION_DATA = 4;
	public static final int CODE_NO_PRESSURE = 5;
	public static final int CODE_ERROR_USER = 6;
}
