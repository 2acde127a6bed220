/*
 * Manages the Wi-Fi link to an HS5 scale through one shared instance. It finds the scale by UDP
 * search and confirms its identity, then registers the link in DeviceManager's connected map,
 * keyed by device MAC. Next it points the scale at the upload server, opens a management
 * connection to read the scale's 20 user slots, and opens a measurement connection for the current
 * or guest user. transfData then reads UDP packets on port 8000 until the measurement ends, the
 * device reports an error, or 50 seconds pass with no new weight. Callers learn every outcome only
 * from the broadcast Intents defined below.
 */
package brivaza.androidnin.Communication.Cloud;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;

public class Hs5DeviceManager {
	private static final String TAG = "Hs5DeviceManager";
	private DeviceManager deviceManager;

	Context mContext;

	public static boolean isFromBtSocket = false;

	/**
	 * Action sent by transfData when a measurement ends; the final weight travels as a float under
	 * MSG_HS5_GET_RESULT_EXTRA_VALUE.
	 */
	public static final String MSG_HS5_GET_RESULT = "com.hs5.get.result";
	public static final String MSG_HS5_GET_RESULT_EXTRA = "com.hs5.get.result.extra";
	public static final String MSG_HS5_GET_RESULT_EXTRA_VALUE = "com.hs5.get.result.extra.value";

	/**
	 * The live-weight broadcast carries a formatted weight string under
	 * MSG_HS5_UPDATA_WATCH_EXTRA; MSG_HS5_TIMEOUT is sent when the 50-second timer fires.
	 */
	public static final String MSG_HS5_UPDATA_WATCH = "com.hs5.updata.watch";
	public static final String MSG_HS5_UPDATA_WATCH_EXTRA = "com.hs5.updata.watch.extra";
	public static final String MSG_HS5_TIMEOUT = "com.hs5.time.out";

	/**
	 * Sent by connectDevice when all five UDP search attempts fail.
	 */
	public static final String MSG_HS5_SEARCH_FAIL = "com.hs5.search.fail";
	public static final String MSG_HS5_SEARCH_FAIL_EXTRA = "com.hs5.search.fail.extra";

	/**
	 * Sent by connectDevice when the scale was found but all five identification attempts failed.
	 */
	public static final String MSG_HS5_CONFIRMATION_FAIL = "msg.hs5.confirmation.fail";
	public static final String MSG_HS5_CONFIRMATION_FAIL_EXTRA = "msg.hs5.confirmation.fail.extra";

	/**
	 * Sent by linkHs5 when none of the scale's slots holds the current user's cloud serial number.
	 */
	public static final String MSG_HS5_USER_NOT_EXISTS = "msg.hs5.user.not.exists";
	public static final String MSG_HS5_USER_NOT_EXISTS_EXTRA = "msg.hs5.user.not.exists.extra";

	/**
	 * Sent for a user named "Guest" when no guest info is pending or the guest measure connection
	 * fails; the create-success broadcast carries the 1-based slot number.
	 */
	public static final String MSG_HS5_GUEST_USER = "msg.hs5.guest.user";
	public static final String MSG_HS5_CREATE_SUCCESS = "msg.hs5.create.success";
	public static final String MSG_HS5_CREATE_SUCCESS_EXTRA = "msg.hs5.create.success.extra";

	/**
	 * Sent when either the management connection or the measure connection fails after its
	 * retries.
	 */
	public static final String MSG_HS5_CREATE_FAIL = "msg.hs5.create.fail";
	public static final String MSG_HS5_CREATE_FAIL_EXTRA = "msg.hs5.create.fail.extra";
	/**
	 * isFindHs5 is set to true by searchHS5ByUDP once the DeviceManager control reports its
	 * identity info ready.
	 */
	boolean isHS5SearchEnd = true;
	boolean isFindHs5 = false;
	/**
	 * The 1-based slot (1..20) where linkHs5 matched the current user; it is sent as the
	 * create-success extra.
	 */
	private int user_post = 0;

	// 秤上传数据的服务器（系统属性 hs5.server.host 可改指）
	public static String serverHost = System.getProperty("hs5.server.host", "scale-server.example");
	// 接口地址
	private String HS5Address = serverHost + "/api/LowerMachine/LowerMachineProcess.htm";

	/**
	 * Bound to port 8000 by transfData. It is closed on measurement end, device error or timeout,
	 * by closeUdpSocket, and before each connectDevice search attempt.
	 */
	private DatagramSocket udpSocket;
	/**
	 * linkHs5 appends a label from "  01  " to "  20  " for each slot reported as FFFFFFFF; it
	 * appends without clearing, so repeated calls add to the same list.
	 */
	public ArrayList forUseList = new ArrayList();
	/**
	 * Created by connectDevice; every method that calls into it needs connectDevice to have run
	 * first, or it hits a null reference.
	 */
	private ScaleWiFiComm scaleComm;
	/**
	 * Body-composition data, copied from scaleComm.userDate when a measurement ends or
	 * parseReceivedData runs.
	 */
	public ScaleWiFiComm.UserData mUserData;
	public boolean isWifiHS5 = false;
	/**
	 * linkHs5 uses guestInfo only while this equals "guest", then resets it to "".
	 */
	public String isGuestType = "";
	/**
	 * Four bytes in the order age, height, athlete, inverted sex, built by
	 * createOrRefreshGuestAccount.
	 */
	private byte[] guestInfo;

	/**
	 * The last final weight seen during a transfer; transfData resets it to 0 before it starts
	 * reading.
	 */
	private float finalVal = 0;

	public Hs5DeviceManager() {

	}

	/**
	 * The holder class is loaded on the first getInstance call, so INSTANCE is built lazily and
	 * once; the constructor is public, though, so other instances can still be made.
	 */
	private static class SingletonHolder {
		private static final Hs5DeviceManager INSTANCE = new Hs5DeviceManager();
	}

	public static Hs5DeviceManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Must be called before searching or connecting: WifiSetup and every broadcast use mContext,
	 * and the search paths use deviceManager.
	 */
	public void initHs5DeviceManager(Context mContext) {
		this.mContext = mContext;

		deviceManager = DeviceManager.getInstance();

	}

	public void initReceiver() {

	}

	public void unReceiver() {

	}

	private final int timeoutHS5 = 50;

	/**
	 * The inactivity-timeout pair; both are null when no timeout is pending, and only
	 * restartHs5Timeout and cancelHs5Timeout change them.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;

	// 定时搜索HS5
	public void hs5Search_timer() {
		// Each call creates a new Timer thread that runs searchHS5ByUDP after 500 ms and then
		// every 4000 ms; the Timer is held only in this local variable.
		Timer stopSearchTimer = new Timer();

		TimerTask stopSearchTask = new TimerTask() {
			public void run() {
				searchHS5ByUDP();
			}

		};
		try {
			// schedule throws IllegalStateException on a cancelled Timer and
			// IllegalArgumentException on a negative delay; both are only printed.
			stopSearchTimer.schedule(stopSearchTask, 500, 4000);
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 开始扫描HS5 WIFI
	 */
	final void searchHS5ByUDP() {
		// Searches only while no HS5 is registered; once connectDevice stores one in the map, each
		// later timer run does nothing.
		if (deviceManager.mapHs5WifiConnected.size() == 0) {

			// WifiSetup returns null when Wi-Fi is off or reconnect fails, which skips this cycle.
			WifiManager wifiSet = WifiSetup();
			if (wifiSet != null) {
				
				deviceManager.SetHS5WiFiControl(wifiSet);
				// Checked again after SetHS5WiFiControl, so a scale registered meanwhile stops the
				// search.
				if (deviceManager.mapHs5WifiConnected.size() == 0) {

					deviceManager.GetHS5WiFiControl().UDPSearch();
					// Only when the search fills the identity info does this broadcast the
					// Wi-Fi-connected action and call connectDevice. That call blocks this timer
					// thread while it does its own search with a fresh ScaleWiFiComm.
					if (deviceManager.GetHS5WiFiControl().isIdpsInfoReady) {
						deviceManager.GetHS5WiFiControl().getDEVICE_MAC();
						mContext.sendBroadcast(new Intent(
								"com.ihealth.msg.wifi.connected"));
						isFindHs5 = true;
						connectDevice();
					}

				}
			}
		}
	}

	// 连接设备
	public synchronized void connectDevice() {
		// synchronized makes overlapping calls from the search timer and connectSuccess run one at
		// a time on this instance.
		WifiManager wifiSet = WifiSetup();

		scaleComm = new ScaleWiFiComm(wifiSet);
		boolean IsFindHS5 = false;
		// Up to five search attempts one second apart; setting i to 5 leaves the loop after the
		// first success.
		for (int i = 0; i < 5; i++) {
			// Closes any leftover transfer socket so port 8000 is free again.
			if (udpSocket != null)
				udpSocket.close();
			SystemClock.sleep(1000);
			if (scaleComm.UDPSearch()) {
				i = 5;
				IsFindHS5 = true;
			}

		}
		boolean IsConfirmationOK = false;
		if (IsFindHS5) {
			// Identification is retried up to five times, with no pause between tries.
			for (int i = 0; i < 5; i++) {
				IsConfirmationOK = scaleComm.Identification();
				if (IsConfirmationOK) {
					i = 5;
				}
			}

			if (IsConfirmationOK) {
				// Stored under the MAC from the scale's identity info; a non-empty map stops later
				// timer searches and lets connectSuccess go on to linkHs5.
				deviceManager.mapHs5WifiConnected.put(
						scaleComm.idpsInfo.deviceMac, scaleComm);

			} else {
				mContext.sendBroadcast(new Intent(
						MSG_HS5_CONFIRMATION_FAIL));
			}

		} else {
			mContext.sendBroadcast(new Intent(MSG_HS5_SEARCH_FAIL));
		}
	}

	// 经蓝牙设好Wi-Fi的HS5：在Wi-Fi上找到并建立连接
	public void connectSuccess(String ssid) {
		// Blocks for the search and identification, then runs linkHs5 while the map holds at least
		// one scale.
		connectDevice();
		if (deviceManager.mapHs5WifiConnected.size() > 0) {
			linkHs5();
		}
	}

	// 游客信息（年龄、身高cm、运动员、男性），重新连接后 linkHs5 以游客(102)计量连接测量；游客的BMI按所填身高
	public void createOrRefreshGuestAccount(String age, int sex, int athlete, int heightUnit, int height,
			boolean isRefresh) {
		// Integer.parseInt throws NumberFormatException for a non-numeric age. Each value is cast
		// to byte, so 180 cm is stored as -76, the same bits as 0xB4. The sex byte is 1 - sex: 1
		// gives 0 and 0 gives 1.
		guestInfo = new byte[] { (byte) Integer.parseInt(age), (byte) height, (byte) athlete, (byte) (1 - sex) };
		Method.currentUser.setHeight(height);
	}

	// 解析秤的测量数据（从A9开始），身体成分存入mUserData
	public void parseReceivedData(byte[] data) {
		// data must start at the A9 command byte; AnalysisCommand updates scaleComm's state before
		// userDate is copied.
		scaleComm.AnalysisCommand(data);
		mUserData = scaleComm.userDate;
	}

	public WifiManager WifiSetup() {
		// Returns null when Wi-Fi is disabled or reconnect() returns false, and callers treat null
		// as no Wi-Fi.
		WifiManager wifiSet = ((WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE));
		if (!wifiSet.isWifiEnabled()) {
			wifiSet = null;
		} else if (!wifiSet.reconnect()) {
			wifiSet = null;
		}
		return wifiSet;
	}

	public void closeConnection() {
		if (scaleComm != null) {
			scaleComm.CloseConnection();
		}
	}

	public void closeUdpSocket() {
		if (udpSocket != null)
			udpSocket.close();
	}

	public void confirm38() {
		// Needs scaleComm from connectDevice.
		scaleComm.SendACK(0, (byte) 0x38, (byte) 0x00, (byte) 0x00);
	}

	public String getDeviceMac() {
		return scaleComm.idpsInfo.deviceMac;
	}

	/**
	 * Two upper-case hex digits per byte for the first nLength bytes; & 0xFF stops sign extension,
	 * so byte -1 gives "FF", not "FFFFFFFF". Example: {0x0A, -1} gives "0AFF".
	 */
	private String Bytes2HexString(byte[] b, int nLength) {
		String ret = "";
		for (int i = 0; i < nLength; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);

			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	private final static char[] digits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Builds an 8-character, zero-padded, upper-case hex string of the int read as unsigned.
	 * Example 300: 300&15=12 gives 'C', 300>>>4=18 and 18&15=2 gives '2', 18>>>4=1 gives '1', then
	 * 0 stops, giving "0000012C".
	 */
	private String decimalismToHexadecimal(int decimal) {
		char[] buf = { '0', '0', '0', '0', '0', '0', '0', '0' };
		char[] buf2;
		int charPos = 8;
		int mask = 0xf;
		do {
			buf[--charPos] = digits[decimal & mask];
			// The unsigned shift brings negative values to zero in at most eight steps, so -1
			// gives "FFFFFFFF".
			decimal >>>= 4;
		} while (decimal != 0);
		String str = "";
		buf2 = buf;
		for (int i = 0; i < buf2.length; i++) {
			str += buf2[i];
		}
		return str;
	}

	/**
	 * 创建连接管理，返回计量连接用户编号
	 */
	public void linkHs5() {
		// Collects the 20 slot IDs as hex text; it exists only inside this call.
		ArrayList USER_NUM_ARRAY = new ArrayList();
		boolean isSetAddr1 = false;
		boolean isSetAddr2 = false;
		String isSetAddr2String = "";

		// The cloud setting is tried at most twice; its result goes only into isSetAddr2String and
		// does not stop the sequence.
		boolean commC = scaleComm.set_commCloud1(serverHost,
				"/api/LowerMachine/LowerMachineProcess.htm");
		if (!commC)
			commC = scaleComm.set_commCloud1(serverHost,
					"/api/LowerMachine/LowerMachineProcess.htm");
		isSetAddr2String += commC;

		// Splits HS5Address at its first '/': host text before it and path after it, for example
		// "scale-server.example" and "/api/LowerMachine/LowerMachineProcess.htm".
		int index = HS5Address.indexOf("/");

		System.out.println("index:" + index);

		System.out.println(HS5Address.substring(0, index));

		System.out.println(HS5Address.substring(index));

		// getBytes uses the platform default charset.
		byte[] HS5Address1 = HS5Address.substring(0, index).getBytes();

		System.out.println(Arrays.toString(HS5Address1));
		
		byte[] HS5Address2 = HS5Address.substring(index).getBytes();

		System.out.println(Arrays.toString(HS5Address2));
		
		// The host part is tried up to five times. The path part is sent only after the host is
		// accepted, again up to five times. Failures are only printed, and the flow continues.
		for (int i = 0; i < 5; i++) {
			isSetAddr1 = scaleComm.SetServerAddr1(HS5Address1);

			if (isSetAddr1) {
				for (int j = 0; j < 5; j++) {
					isSetAddr2 = scaleComm.SetServerAddr2(HS5Address2);
					if (isSetAddr2) {
						j = 5;
					}
				}
				i = 5;
			}

		}

		System.out.println("isSetAddr1:" + isSetAddr1 + " isSetAddr2:"
				+ isSetAddr2);
		Date date = new Date();
		String dateStr = "time: " + date.toGMTString();
		// getYear counts from 1900 and getMonth from 0, so subtracting 100 and adding 1 give a
		// two-digit year since 2000 and a 1-based month; all values are local time.
		byte year = (byte) (date.getYear() - 100);
		byte month = (byte) (date.getMonth() + 1);
		byte day = (byte) (date.getDate());
		byte hour = (byte) (date.getHours());
		byte minute = (byte) (date.getMinutes());
		byte second = (byte) (date.getSeconds());
		byte[] bytes = { year, month, day, hour, minute, second };
		boolean isCreateManager = false;

		// The six clock bytes open the management connection, tried up to five times.
		for (int i = 0; i < 5; i++) {
			isCreateManager = scaleComm.CreateManagermentConnection(bytes);
			if (isCreateManager) {
				i = 5;
			}
		}

		if (isCreateManager) {
			String dddd = "创建称管理连接成功，返回数据长度：" + scaleComm.commandReturn.length;

			dddd += "   返回数据为："
					+ Bytes2HexString(scaleComm.commandReturn,
							scaleComm.commandReturn.length);
			// The stored current user's cloud data goes to Method.setCurrentUser, and its cloud
			// serial number is used to find this user's slot.
			int numb = Method
					.setCurrentUser(
							new Method(mContext).readCurrentUser()
									.getiHealthCloud(), mContext)
					.getCloudSerialNumber();

			String sckLog = "用户编号" + decimalismToHexadecimal(numb);

			int AC = 0;
			// Only an 82-byte reply is parsed: 20 four-byte slot IDs at offsets 2..81 (2 + 20*4 =
			// 82). Slot k sits at bytes 2+4(k-1) to 5+4(k-1). Any other length leaves AC at 0.
			if (scaleComm.commandReturn.length == 82) {
				byte[] mac = new byte[4];
				for (int j = 2; j < 6; j++) {
					mac[j - 2] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb = "user:" + Bytes2HexString(mac, 4);
				USER_NUM_ARRAY.add(Bytes2HexString(mac, 4));
				// "FFFFFFFF" marks a free slot. A slot equal to the user's serial in hex sets AC
				// to that slot number, and a later matching slot overrides an earlier one.
				if (Bytes2HexString(mac, 4).equals("FFFFFFFF"))
					forUseList.add("  01  ");
				if (Bytes2HexString(mac, 4).equals(decimalismToHexadecimal(numb)))
					AC = 1;
				byte[] mac1 = new byte[4];
				for (int j = 6; j < 10; j++) {
					mac1[j - 6] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb1 = "user:" + Bytes2HexString(mac1, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac1, 4));
				if (Bytes2HexString(mac1, 4).equals("FFFFFFFF"))
					forUseList.add("  02  ");
				if (Bytes2HexString(mac1, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 2;

				// Slot 3, bytes 10..13; each block below moves on by four bytes.
				byte[] mac2 = new byte[4];
				for (int j = 10; j < 14; j++) {
					mac2[j - 10] = scaleComm.commandReturn[j];
					String d = "Scale|" + scaleComm.commandReturn[j] + "|";
				}
				String hb2 = "user:" + Bytes2HexString(mac2, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac2, 4));
				if (Bytes2HexString(mac2, 4).equals("FFFFFFFF"))
					forUseList.add("  03  ");
				if (Bytes2HexString(mac2, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 3;

				byte[] mac3 = new byte[4];
				for (int j = 14; j < 18; j++) {
					mac3[j - 14] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb3 = "user:" + Bytes2HexString(mac3, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac3, 4));
				if (Bytes2HexString(mac3, 4).equals("FFFFFFFF"))
					forUseList.add("  04  ");
				if (Bytes2HexString(mac3, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 4;

				byte[] mac4 = new byte[4];
				for (int j = 18; j < 22; j++) {
					mac4[j - 18] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb4 = "user:" + Bytes2HexString(mac4, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac4, 4));
				if (Bytes2HexString(mac4, 4).equals("FFFFFFFF"))
					forUseList.add("  05  ");
				if (Bytes2HexString(mac4, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 5;

				byte[] mac5 = new byte[4];
				for (int j = 22; j < 26; j++) {
					mac5[j - 22] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb5 = "user:" + Bytes2HexString(mac5, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac5, 4));
				if (Bytes2HexString(mac5, 4).equals("FFFFFFFF"))
					forUseList.add("  06  ");
				if (Bytes2HexString(mac5, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 6;

				byte[] mac6 = new byte[4];
				for (int j = 26; j < 30; j++) {
					mac6[j - 26] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb6 = "user:" + Bytes2HexString(mac6, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac6, 4));
				if (Bytes2HexString(mac6, 4).equals("FFFFFFFF"))
					forUseList.add("  07  ");
				if (Bytes2HexString(mac6, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 7;

				byte[] mac7 = new byte[4];
				for (int j = 30; j < 34; j++) {
					mac7[j - 30] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb7 = "user:" + Bytes2HexString(mac7, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac7, 4));
				if (Bytes2HexString(mac7, 4).equals("FFFFFFFF"))
					forUseList.add("  08  ");
				if (Bytes2HexString(mac7, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 8;

				byte[] mac8 = new byte[4];
				for (int j = 34; j < 38; j++) {
					mac8[j - 34] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb8 = "user:" + Bytes2HexString(mac8, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac8, 4));
				if (Bytes2HexString(mac8, 4).equals("FFFFFFFF"))
					forUseList.add("  09  ");
				if (Bytes2HexString(mac8, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 9;

				byte[] mac9 = new byte[4];
				for (int j = 38; j < 42; j++) {
					mac9[j - 38] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb9 = "user:" + Bytes2HexString(mac9, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac9, 4));
				if (Bytes2HexString(mac9, 4).equals("FFFFFFFF"))
					forUseList.add("  10  ");
				if (Bytes2HexString(mac9, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 10;

				byte[] mac10 = new byte[4];
				for (int j = 42; j < 46; j++) {
					mac10[j - 42] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb10 = "user:" + Bytes2HexString(mac10, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac10, 4));
				if (Bytes2HexString(mac10, 4).equals("FFFFFFFF"))
					forUseList.add("  11  ");
				if (Bytes2HexString(mac10, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 11;

				byte[] mac11 = new byte[4];
				for (int j = 46; j < 50; j++) {
					mac11[j - 46] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb11 = "user:" + Bytes2HexString(mac11, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac11, 4));
				if (Bytes2HexString(mac11, 4).equals("FFFFFFFF"))
					forUseList.add("  12  ");
				if (Bytes2HexString(mac11, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 12;

				byte[] mac12 = new byte[4];
				for (int j = 50; j < 54; j++) {
					mac12[j - 50] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb12 = "user:" + Bytes2HexString(mac12, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac12, 4));
				if (Bytes2HexString(mac12, 4).equals("FFFFFFFF"))
					forUseList.add("  13  ");
				if (Bytes2HexString(mac12, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 13;

				byte[] mac13 = new byte[4];
				for (int j = 54; j < 58; j++) {
					mac13[j - 54] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb13 = "user:" + Bytes2HexString(mac13, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac13, 4));
				if (Bytes2HexString(mac13, 4).equals("FFFFFFFF"))
					forUseList.add("  14  ");
				if (Bytes2HexString(mac13, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 14;

				byte[] mac14 = new byte[4];
				for (int j = 58; j < 62; j++) {
					mac14[j - 58] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb14 = "user:" + Bytes2HexString(mac14, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac14, 4));
				if (Bytes2HexString(mac14, 4).equals("FFFFFFFF"))
					forUseList.add("  15  ");
				if (Bytes2HexString(mac14, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 15;

				byte[] mac15 = new byte[4];
				for (int j = 62; j < 66; j++) {
					mac15[j - 62] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb15 = "user:" + Bytes2HexString(mac15, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac15, 4));
				if (Bytes2HexString(mac15, 4).equals("FFFFFFFF"))
					forUseList.add("  16  ");
				if (Bytes2HexString(mac15, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 16;

				byte[] mac16 = new byte[4];
				for (int j = 66; j < 70; j++) {
					mac16[j - 66] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb16 = "user:" + Bytes2HexString(mac16, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac16, 4));
				if (Bytes2HexString(mac16, 4).equals("FFFFFFFF"))
					forUseList.add("  17  ");
				if (Bytes2HexString(mac16, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 17;

				byte[] mac17 = new byte[4];
				for (int j = 70; j < 74; j++) {
					mac17[j - 70] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb17 = "user:" + Bytes2HexString(mac17, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac17, 4));
				if (Bytes2HexString(mac17, 4).equals("FFFFFFFF"))
					forUseList.add("  18  ");
				if (Bytes2HexString(mac17, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 18;

				byte[] mac18 = new byte[4];
				for (int j = 74; j < 78; j++) {
					mac18[j - 74] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb18 = "user:" + Bytes2HexString(mac18, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac18, 4));
				if (Bytes2HexString(mac18, 4).equals("FFFFFFFF"))
					forUseList.add("  19  ");
				if (Bytes2HexString(mac18, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 19;

				// Slot 20, bytes 78..81, the last four bytes of the 82-byte reply.
				byte[] mac19 = new byte[4];
				for (int j = 78; j < 82; j++) {
					mac19[j - 78] = scaleComm.commandReturn[j];
					String d = "|" + scaleComm.commandReturn[j] + "|";
				}
				String hb19 = "user:" + Bytes2HexString(mac19, 4);

				USER_NUM_ARRAY.add(Bytes2HexString(mac19, 4));
				if (Bytes2HexString(mac19, 4).equals("FFFFFFFF"))
					forUseList.add("  20  ");
				if (Bytes2HexString(mac19, 4).equals(
						decimalismToHexadecimal(numb)))
					AC = 20;

			}

			// A user named "Guest" uses the fixed user number 102 with guestInfo in place of a
			// scale slot.
			if (Method.currentUser.getName().equals("Guest")) {
				if ("guest".equals(isGuestType) && createMeasureConnection((byte) 102, guestInfo)) {
					isGuestType = ""; // 游客信息只用于这一次测量
					transfData(scaleComm);
				} else {
					mContext.sendBroadcast(new Intent(MSG_HS5_GUEST_USER));
				}
			} else {
				// AC 0 means no slot matched, including when the reply was not 82 bytes.
				if (AC != 0) {
					String s = (byte) AC + "";// 用户号
					user_post = AC;
					// Big-endian bytes of numb: 300 = 0x0000012C gives {0x00, 0x00, 0x01, 0x2C}.
					// Casting to byte keeps only the low 8 bits, so the sign-extending >> on the
					// top byte does no harm.
					byte[] WEIGHT_NUM_BYTE = { (byte) ((numb & 0xFF000000) >> 24),
							(byte) ((numb & 0x00FF0000) >> 16), (byte) ((numb & 0x0000FF00) >> 8),
							(byte) (numb & 0x000000FF) };
					String si = (byte) ((numb & 0xFF000000) >> 24) + "";
					String si1 = (byte) ((numb & 0x00FF0000) >> 16) + "";
					String si2 = (byte) ((numb & 0x0000FF00) >> 8) + "";
					String si3 = (byte) (numb & 0x000000FF) + "";
					Boolean is_creat_user = false;

					// The scale takes a zero-based slot, so AC - 1; up to five tries.
					for (int i = 0; i < 5; i++) {
						is_creat_user = scaleComm.CreateMeasureConnection(
								(byte) (AC - 1), WEIGHT_NUM_BYTE);
						if (is_creat_user) {
							i = 5;
						}

					}
					if (is_creat_user) {
						// The broadcast carries the 1-based slot, then transfData blocks the
						// calling thread until the transfer ends.
						mContext.sendBroadcast(new Intent(
								MSG_HS5_CREATE_SUCCESS).putExtra(
								MSG_HS5_CREATE_SUCCESS_EXTRA, user_post));
						transfData(scaleComm);
					} else {
						mContext.sendBroadcast(new Intent(MSG_HS5_CREATE_FAIL));
					}
				} else {
					mContext.sendBroadcast(new Intent(MSG_HS5_USER_NOT_EXISTS));

				}
			}
		} else {
			// The management connection failed on all five tries.
			mContext.sendBroadcast(new Intent(MSG_HS5_CREATE_FAIL));
		}

	}

	/**
	 * 创建新用户
	 */
	public boolean createNewUser(byte user, byte[] WEIGHT_NUM,
			byte UseRealKG_LB, byte UserSex, byte UserBirthYear,
			byte UserHeightCM_INCH, byte UseAthleteMode) {
		// Passes straight through to scaleComm and needs connectDevice first.
		return scaleComm.CreateNewUser(user, WEIGHT_NUM, UseRealKG_LB,
				UserSex, UserBirthYear, UserHeightCM_INCH, (byte) 0x00);
	}

	/**
	 * 创建计量连接
	 */
	public boolean createMeasureConnection(byte userNumber, byte WEIGHT_NUM[]) {
		// linkHs5 calls this with user number 102 for guests.
		return scaleComm.CreateMeasureConnection(userNumber, WEIGHT_NUM);
	}

	/**
	 * Cancels the pending task and its Timer thread and nulls both; calling it with nothing
	 * pending does nothing.
	 */
	private void cancelHs5Timeout() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Cancels first so at most one timeout is pending. Each restart starts a new Timer thread that
	 * fires once after 50000 ms.
	 */
	private void restartHs5Timeout() {
		cancelHs5Timeout();
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Closing the socket makes a receive blocked in transfData throw SocketException,
				// which ends the transfer through its catch.
				mContext.sendBroadcast(new Intent(MSG_HS5_TIMEOUT));
				if (udpSocket != null)
					udpSocket.close();
				// Cancelling its own Timer from inside the task lets that timer thread finish.
				cancelHs5Timeout();
			}
		};
		timer.schedule(timerTask, 50000);
	}

	/**
	 * 传输数据
	 */
	public void transfData(ScaleWiFiComm scaleComm) {
		// The timeout starts before the socket is bound, so a bind failure still ends with a
		// timeout broadcast 50 seconds later.
		restartHs5Timeout();
		float STARTNUM;
		float WeightkE = 0;

		// Caps the loop at 25000 received packets, whether or not they match.
		int yzUDPappNUm = 25000;

		byte[] receiveData = null;
		float currentWeightKG = 0.0f;
		String User_resultFinalStr = "";
		// Any exception, including the SocketException from a timeout close, ends the transfer
		// quietly; callers see only the broadcasts.
		try {
			// Port 8000 must be free; connectDevice and closeUdpSocket release it.
			udpSocket = new DatagramSocket(8000);
			float temfinalVal = 0;
			finalVal = temfinalVal;
			while (yzUDPappNUm > 0) {
				byte[] receiveDataTem = new byte[1024];
				DatagramPacket receivePacketTem = new DatagramPacket(
						receiveDataTem, receiveDataTem.length);
				// Blocks until a datagram arrives; the 1024-byte buffer cuts off anything longer.
				udpSocket.receive(receivePacketTem);
				receivePacketTem.getData();
				receiveData = receivePacketTem.getData();

				// Only packets with 0xA0 at byte 0 and 0xA9 at byte 4 are parsed. The first four
				// bytes are dropped, so AnalysisCommand starts at A9; the copy spans the whole
				// 1024-byte buffer, trailing zeros included.
				if (receiveData[0] == (byte) 0xA0
						&& receiveData[4] == (byte) 0xA9) {
					byte[] receiveDatar = new byte[receiveData.length - 4];
					for (int al = 0; al < receiveData.length - 4; al++) {
						receiveDatar[al] = receiveData[al + 4];
					}

					scaleComm.AnalysisCommand(receiveDatar);

					// A change in live weight restarts the timeout, so the 50 seconds count from
					// the last new weight; the value goes out as "<weight> kg(s)" through
					// Method.getWeightfromSTorLBtoKG.
					STARTNUM = scaleComm.getWeightRealTimeVal();
					if (currentWeightKG != STARTNUM) {
						// 收到新的实时重量后重新开始超时定时器
						restartHs5Timeout();
						currentWeightKG = STARTNUM;

						String returnvalue = Method
								.getWeightfromSTorLBtoKG("" + scaleComm.getWeightRealTimeVal() + " kg(s)");
						mContext.sendBroadcast(
								new Intent(MSG_HS5_UPDATA_WATCH).putExtra(
										MSG_HS5_UPDATA_WATCH_EXTRA, returnvalue));

					}
					// Tracks the latest final weight so the end-of-measurement log can show it.
					WeightkE = scaleComm.getWeightFinalVal();
					if (finalVal != WeightkE) {

						User_resultFinalStr = "final Data：" + "" + WeightkE;// 测量结果
						finalVal = scaleComm.getWeightFinalVal();

					}
					// 测量结束
					if (scaleComm.getIsMeasureWeightEnd()) {
						cancelHs5Timeout();
						udpSocket.close();
						User_resultFinalStr = "收完38命令退出收数:"
								+ scaleComm.getIsMeasureWeightEnd()
								+ " : " + finalVal;

						float resultValue = scaleComm.getWeightFinalVal();

						mUserData = scaleComm.userDate;

						try {
							Intent send = new Intent(MSG_HS5_GET_RESULT);
							send.putExtra(MSG_HS5_GET_RESULT_EXTRA_VALUE,
									resultValue);
							mContext.sendBroadcast(send);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}

					// =======D===============错误提示=================
					if (scaleComm.getIsDeviceError()) {
						cancelHs5Timeout();
						udpSocket.close();
						scaleComm.SendACK(0, (byte) 52, (byte) -96, (byte) 0);

						Thread.sleep(500);
						scaleComm.CloseConnection();
						return;

					}

				}
				// Counts every received packet toward the 25000 cap; the 1 ms sleep paces the
				// loop.
				yzUDPappNUm -= 1;
				Thread.sleep(1);
			}
		} catch (Exception e) {
			

		}
	}

}
