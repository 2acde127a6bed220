/*
 * Holds app-wide settings. These include feature switches, button sizes, alignment flags, button
 * ids, a fixed layout size, a mutable screen size, storage path prefixes and the key-name arrays
 * for blood-pressure, step and sleep records. The non-final fields, such as Need_Conn, backToMenu,
 * Open_touch, W, H and the key arrays, are shared mutable state that any code can change at
 * runtime. The final constants are fixed when compiled.
 */
package brivaza.androidnin.Menu.baseRectMath;

public class C
{
	/**
	 * BUG调试开关
	 */
	public static final boolean showDebug = true;

	/**
	 * 是否需要连接网络
	 */
	public static boolean Need_Conn = false;
	/**
	 * 是否启用移动缓存
	 */
	public static final boolean clearCache = true;

	// 开关：上传云端
	public static final boolean cloudAutomatic = false;

	public static final boolean guestCanSave = false;
	public static final int BTN_W = 70;
	public static final int BTN_W_1 = 101;
	public static final int BTN_H = 96;
	public static final int BTN_H_1 = 61;

	/**
	 * The alignment values are distinct powers of two, so they can be combined as bit flags. For
	 * example, ALIGN_LEFT | ALIGN_TOP gives 5, and each flag can be tested with a bitwise AND.
	 */
	public static final int ALIGN_TOP = 1;
	public static final int ALIGN_VCENTER = 2;
	/**
	 * This is a mutable boolean, not an alignment flag, even though it sits among them.
	 */
	public static boolean backToMenu = false;
	public static final int ALIGN_LEFT = 4;
	public static final int ALIGN_RIGHT = 8;
	public static final int ALIGN_HCENTER = 16;
	public static final int ALIGN_BOTTOM = 32;
	public static final int ALIGN_CENTER = 64;

	/**
	 * The button ids are consecutive from 0 to 7, so they can index arrays of length 8.
	 */
	public static final int BTN_ID = 0;
	public static final int BTN_MAINMENU = 1;
	public static final int BTN_ADD = 2;
	public static final int BTN_EDITTEXT = 3;
	public static final int BTN_DELET = 4;
	public static final int BTN_BACK = 5;
	public static final int BTN_ARR = 6;
	public static final int BTN_TRENDS = 7;

	/**
	 * This is a fixed size, unlike W and H below, which are mutable.
	 */
	public static final int HEIGHT = 85;
	public static final int WIDTH = 786;

	/**
	 * These start at 0 until some code assigns them, so dividing by them beforehand would fail.
	 */
	public static int W = 0;
	public static int H = 0;

	public static boolean Open_touch = true;

	public static final String FilePath = "";

	/**
	 * 根文件名
	 */
	public static final String fileName = "Nin1showagin";

	/**
	 * 存储路径名
	 */
	public static final String shareDataPath_SD = "/mnt/sdcard/ihealth/"
			+ "bp_Data_";

	/**
	 * This prefix is the same string as shareDataPath_SD.
	 */
	public static final String shareDataPath_ROOM = "/mnt/sdcard/ihealth/"
			+ "bp_Data_";

	/**
	 * 血压对应键+值
	 */
	public static String[] str = { "dia",// 低压
			"sys",// 高压
			"pulse",// 脉搏
			"bpMeasureDate",// 测量时间
			"wave",// 图像
			"bpMeasureNote",// 注释
			"bpResultSource",// 来源
			"bpDataID",// 唯一标示
			"changeType",// 标记
			"TS" // 时间戳
	};

	/******* ###########手环运动########## *******/

	/**
	 * 手环计步键+值
	 */
	public static String[] strAMA = {
			"TB_AmaCalories", // 卡路里
			"TB_amaChangeType", // 标记
			"TB_AmaDataId", // 唯一标识
			"TB_amaDeviceSource",// 来源
			"ihealthCloud", // 标记上传云端
			"TB_amaLat",
			"TB_amaLon",
			"TB_amamDeviceID", // 设备ID
			"TB_amaStepLength", // 步距
			"TB_amaSteps", // 步数
			"TB_amaSunCalories",
			"TB_amaSunSteps",
			"TB_amaTimeStamp", // 时间戳
			"TB_amaTimeZone", // 时区
			"TB_amaTS"
	};

	/**
	 * 计步汇总键+值
	 */
	public static String[] strAMAL = {
			"ihealthCloud", // 标记上传云端
			"TB_amalDataId", // 唯一标识
			"TB_amalCalories", // 卡路里
			"TB_amalStepLength",// 步距
			"TB_amalSteps", // 步数
			"TB_amalPlanCalories",
			"TB_amalPlanSteps",
			"TB_amalCity", // 市级
			"TB_amalWeather", // 天气
			"TB_amalTimeStamp", // 时间戳
			"TB_amalTimeZone", // 时区
			"TB_amalComment", // 备注
			"TB_amalChangeType", // 标记
			"TB_amalTS",
			"TB_amalmDeviceID", // 设备ID
			"TB_amalDeviceSource", // 来源
			"TB_amalLat",
			"TB_amalLon"
	};

	/******* ###########手环睡眠########## *******/

	/**
	 * 睡眠细节键+值
	 */
	public static String[] strAMS = {
			"TB_amsChangeType", // 标记
			"TB_amsDataID", // 唯一标识
			"TB_amsDeviceSource", // 来源
			"ihealthCloud", // 标记上传云端
			"TB_amsLat",
			"TB_amsLon",
			"TB_amsmDeviceID", // 设备ID
			"TB_amsSleepLevel", // 睡眠水平
			"TB_amsTimeSectionID", // 时间段ID
			"TB_amsTimeStamp", // 时间戳
			"TB_amsTimeZone", // 时区
			"TB_amsTS"
	};

	/**
	 * 睡眠汇总键+值
	 */
	public static String[] strAMSL = {
			"ihealthCloud", // 标记上传云端
			"TB_amslDataID", // 唯一标识
			"TB_amslAwake", // 清醒
			"TB_amslDeepSleep", // 深睡
			"TB_amslFallSleep",
			"TB_amslSleep", // 睡眠
			"TB_amslCity", // 市级
			"TB_amslWeather", // 天气
			"TB_amslTimeStamp", // 时间戳
			"TB_amslTimeZone", // 时区
			"TB_amslComment", // 备注
			"TB_amslChangeType", // 标记
			"TB_amslTS",
			"TB_amslmDeviceID", // 设备ID
			"TB_amslDeviceSource", // 来源
			"TB_amslAwakenTimes", // 夜醒次数
			"TB_amslLat",
			"TB_amslLon"
	};

}
