/*
 * Application class that also serves as a process-wide store of static flags and constants shared
 * by the screens, such as the screen size, the welcome-page and cloud-sync switches, the version
 * strings, the screen-origin codes and the cloud error codes. When the process starts, onCreate
 * installs the crash handler unless modifyApp is set. WifiSetup turns Wi-Fi on if needed and asks
 * it to reconnect. The static fields hold their values only while the process lives and carry no
 * synchronization.
 */
package brivaza.androidnin.start;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;

import brivaza.androidnin.Crash.CrashHandler;

/**
 * 各个变量赋值，wifi,application
 */
public class AppsDeviceParameters extends Application
{
	/**
	 * When true, onCreate skips installing the crash handler.
	 */
	public static boolean modifyApp = false;

	public static String AppName = "iHealthMyVitalsV1";

	public void Initialise()
	{
	}

	private Method sysMethod;
	
	/**
	 * UpdateOnGooglePlay.getVersionName turns this string into "217": the last character of
	 * "AVT2", the middle part "1" and the first character of "7".
	 */
	public static final String versionStr = "AVT2.1.7";
	public static final String APP_VERSION_LOG = "2.1.7";

	/**
	 * The origin-screen codes run from 1 to 20 and are all distinct; a new code must not reuse an
	 * existing value.
	 */
	public static final int from_ActMenu = 1;
	public static final int from_bpHistory = 2;
	public static final int from_bpTrends = 3;
	public static final int from_bp9Frame = 4;
	public static final int from_bpBodyPosition = 5;
	public static final int from_bpFilterDate = 6;
	public static final int from_bpInpute = 7;
	public static final int from_bpTest = 8;
	public static final int from_guide = 9;
	public static final int from_Login = 10;
	public static final int from_Register1 = 11;
	public static final int from_Register2 = 12;
	public static final int from_Register3 = 13;
	public static final int from_userInfo = 14;
	public static final int from_userMain = 15;
	public static final int from_userLogin = 16;
	public static final int from_hsHistory = 17;
	public static final int from_hsTestHs3 = 18;
	public static final int from_hsTestHs5 = 19;
	public static final int from_hsManualInput = 20;
	/**
	 * Defaults to false until the guide's check box changes it; the guide's start button copies it
	 * into the current user.
	 */
	public static boolean isWelcomePageDisplay;
	public static boolean isOfficial = true;


	public static boolean isTSChangeWhenSync = false;
	public static boolean isTSChangeWhenSync_AM = false;
	public static boolean isTSChangeWhenSync_AMSC = false;
	public static boolean isTimerCloud_AM = false;
	public static boolean isTimerCloud_AMSC = false;
	public static boolean isAMConnTimerRunning = false;
	public static boolean isOverData = false;
    /**
     * Stays 0 until it is set elsewhere; ActGuide divides it by 36 and 48 to size the page dots.
     */
    public static int screenWidth = 0;
    public static int screenHeigh = 0;
    public static boolean isMenuPageDisplayed = false;
    /**
     * ActGuide sets this to false while it writes TB_UserInfo and back to true afterwards.
     */
    public static boolean isUpdateCloud = true;
    public static boolean isNewUser = false;
    public static boolean isChangeUser = false;
    /**
     * ActGuide sets this to true when it goes to the menu, unless its isFirstUser extra is
     * "false".
     */
    public static boolean isFirstUser = false;
    public static boolean ismailTrue = false;
    public static boolean isTimerCloud = false;
    public static String share_dataid = "no";

    /**
     * Build.VERSION.SDK is the API level as a string, so it is parsed into an int when the class
     * is first loaded.
     */
    static int sdk = Integer.parseInt(Build.VERSION.SDK);
    public static String cloudUserMac = "";


    public static boolean isSyncButton = false;
    public static boolean isActivityAct = false;
    public static boolean isSleepAct = false;

    // 主页翻页中，不响应点击
    public static boolean isFlipper = false;
    // 注册、登录的异常码（云端返回值）
    public static final int RegisterAnomaly108 = 108;
    public static final int RegisterAnomaly110 = 110;
    public static final int RegisterAnomaly203 = 203;
    public static final int RegisterAnomaly209 = 209;
    public static final int RegisterAnomaly999 = 999;
    public static boolean updateData_Weather = false;
    public static boolean isUpdateData_Weather = false;
    public static boolean HS5_canChange_back = false;
    public static String wifi_ssid = "";
    // 0：称重结果到了，测量界面的表盘指针停在体重上
    public static int watchControl = 0;


    String errorMessage;
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Initialise is empty, so at present only the crash handler setup follows.
		Initialise();
		if (!modifyApp)
			CrashHandler.getInstance().init(this);
	}
	
	/*
	 * 设置WIFI：未开启时打开，重连失败返回null
	 */
	public WifiManager WifiSetup()
	{
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled() == false)
		{
			wifiManager.setWifiEnabled(true);
		}
		// Returns null whenever reconnect reports failure, even right after Wi-Fi has been
		// switched on.
		if (wifiManager.reconnect() == false)
		{
			return null;
		} else
		{
			return wifiManager;
		}
	}
	
	private static final String TAG = "AppsDeviceParameter";
}
