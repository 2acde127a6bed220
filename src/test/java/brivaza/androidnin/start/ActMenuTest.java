/*
 * Robolectric tests of the main menu: the tiles that summarise the latest readings, the screens
 * its buttons open, and the background work it starts against the cloud and over BLE. Accounts are
 * written straight into TB_UserInfo and registered on the CloudServer that each test starts, and
 * readings are inserted as SQL. menuFor then saves the user as current, binds the BLE service and
 * builds the menu. Background threads and timers are followed with await, which idles the main
 * looper between polls. BLE and DeviceManager keep static state across tests, so freshState clears
 * them first.
 */
package brivaza.androidnin.start;

import brivaza.androidnin.TestUsers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivaza.android.ble.BLE;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import androidNin1.Start.R;
import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.Communication.BlueTeeth.LPCBT43Service;
import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Communication.Cloud.CommCloudAMCheck;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.Activity_act.Act_Trend;
import brivaza.androidnin.Menu.Bp_Act.BPMeasure_History;
import brivaza.androidnin.Menu.Bp_Act.Measure_InputActivity;
import brivaza.androidnin.Menu.Sleep_act.SleepTrends;
import brivaza.androidnin.Menu.Wt_Act.ActWeightHistory;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_ManualInput;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Setting.ActInformationActivity;
import brivaza.androidnin.UserManagent.User_Main;
import brivaza.androidnin.device.DeviceManager;
import cloud.CloudServer;
import devices.Am3;

@RunWith(RobolectricTestRunner.class)
public class ActMenuTest {

	@Before
	public void freshState() throws Exception {
		CommCloud.cloudAddress = CloudServer.start();
		// BLE.inRange and the DeviceManager singleton outlive a test, so devices and connections
		// left by an earlier test are cleared.
		BLE.inRange.clear();
		DeviceManager deviceManager = DeviceManager.getInstance();
		deviceManager.setAm3ConnectState(false);
		deviceManager.mapBpConnected.clear();
		deviceManager.mapHs3Connected.clear();
		deviceManager.mapHs5Socket.clear();
		deviceManager.mapHs5WifiConnected.clear();
	}

	// an account on the phone (and in the cloud), weights in lb
	static void account(String iHealthCloud) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The cloud account uses the password secret, which the sync and AM3 checks send.
		new CommCloud(context).UserRegist(iHealthCloud, "secret", "AVT2.1.7", 0);
		Data_TB_UserInfo user = TestUsers.ann(iHealthCloud);
		user.setWeightUnit(1);
		user.setCloudUserMac("-2");
		// Serial number 7 is the user id that the AM3 tests later expect to be written into the
		// device.
		user.setCloudSerialNumber(7);
		DataBaseOperator db = new DataBaseOperator(context);
		db.addData("TB_UserInfo", user);
		db.close();
	}

	// the menu as the start opens it for the saved current user
	public static ActivityController<ActMenu> menuFor(String iHealthCloud) {
		Context context = RuntimeEnvironment.getApplication();
		// The current user is set and saved before the menu is built, since the menu reads it when
		// created.
		Method.currentUser = Method.setCurrentUser(iHealthCloud, context);
		new Method(context).saveCurrentUser(Method.currentUser);
		// This is done before setup, so the binding the menu starts finds a service.
		bindBleService();
		return Robolectric.buildActivity(ActMenu.class).setup();
	}

	// the system binds the BLE service DeviceManager asks for
	public static void bindBleService() {
		Context context = RuntimeEnvironment.getApplication();
		LPCBT43Service service = Robolectric.setupService(LPCBT43Service.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, LPCBT43Service.class), service.onBind(null));
	}

	static SQLiteDatabase db() {
		return new DataBaseOperator(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	public static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	// the start run as the launcher runs it for the saved, signed-in user: the menu it opens, with its cloud timers
	public static ActMenu started() {
		// The start screen runs first; then a menu is built for the user that it leaves current.
		Robolectric.buildActivity(AndroidninMainActivity.class).setup();
		return menuFor(Method.currentUser.getiHealthCloud()).get();
	}

	public static void stopTimers(ActMenu menu) {
		// Both cloud timers keep running on their own, so they are stopped to end their calls to
		// the cloud.
		menu.timer.Stop_timer();
		menu.timerAM.Stop_timer();
	}

	// idles the main looper while the app's threads work, up to the seconds given
	public static void await(int seconds, Callable<Boolean> done) throws Exception {
		// seconds × 10 polls of 100 ms each, so await(5, …) gives up after about 5 seconds.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	@Test
	public void guestWithNoReadingsSeesEmptyTiles() {
		ActMenu menu = menuFor("Guest").get();

		// A guest with no rows sees empty strings, not zeros.
		assertEquals("", text(menu.v1, R.id.bpTrendHPAndLPTextView));
		assertEquals("", text(menu.v1, R.id.weightTrendHighWeightAndLowWeightTextView));
		assertEquals("", text(menu.v1, R.id.currentSteps));
		assertEquals("", text(menu.v1, R.id.sleepTrendHPTextView));
	}

	@Test
	public void tilesShowTheLatestReadings() throws Exception {
		account("tiles@example.com");
		SQLiteDatabase db = db();
		// Values follow the table's column order; b2, dated the next day, is the later reading.
		db.execSQL("insert into TB_BPMeasureResult values ('tiles@example.com', 150, 95, 70, '', 0, '', 1, '2014-03-01 10:05:00', 0, 'b1', 0, 0, 1000)");
		db.execSQL("insert into TB_BPMeasureResult values ('tiles@example.com', 128, 84, 66, '', 0, '', 1, '2014-03-02 10:05:00', 0, 'b2', 0, 0, 1000)");
		db.execSQL("insert into TB_ScaleMeasuerResult (ihealthCloud, scaleDataID, scaleMeasureDate, weightValue) values ('tiles@example.com', 'w1', '2014-03-01 10:05:00', '72.0')");
		db.execSQL("insert into TB_ScaleMeasuerResult (ihealthCloud, scaleDataID, scaleMeasureDate, weightValue) values ('tiles@example.com', 'w2', '2014-03-02 10:05:00', '70')");
		db.execSQL("insert into TB_AmalResult (TB_amalDataId, TB_amalSteps, TB_amalTimeStamp, ihealthCloud) values ('l1', 8000, '2014-03-01 23:59:00', 'tiles@example.com')");
		db.execSQL("insert into TB_AmslResult (TB_amslDataID, TB_amslAwake, TB_amslDeepSleep, TB_amslFallSleep, TB_amslSleep, TB_amslSleepEndTime, ihealthCloud) "
				+ "values ('r1', 20, 200, 15, 400, '2014-03-02 07:00:00', 'tiles@example.com')");

		ActMenu menu = menuFor("tiles@example.com").get();

		// The latest BP reading, b2, is shown rather than b1.
		assertEquals("128/84", text(menu.v1, R.id.bpTrendHPAndLPTextView));
		// The latest weight is 70 kg, shown in lb as 70 × 2.2046 ≈ 154.3 because the account's
		// weight unit is 1.
		assertEquals("154.3", text(menu.v1, R.id.weightTrendHighWeightAndLowWeightTextView));
		// The step count is shown with a trailing space.
		assertEquals("8000 ", text(menu.v1, R.id.currentSteps));
		assertEquals("99%", text(menu.v1, R.id.tv_sleepTrends));
	}

	@Test
	public void eachTileAndButtonOpensItsScreenAndTheMenuComesBack() {
		ActivityController<ActMenu> controller = menuFor("Guest");
		ActMenu menu = controller.get();
		Object[][] targets = { { menu.v1, R.id.bpTrendView, BPMeasure_History.class },
				{ menu.v1, R.id.weightTrendView, ActWeightHistory.class }, { menu.v1, R.id.ActTrendsView, Act_Trend.class },
				{ menu.v1, R.id.sleepTrendView, SleepTrends.class }, { menu.v1, R.id.userRelativeLayout, User_Main.class },
				{ menu.getWindow().getDecorView(), R.id.settingButton, ActInformationActivity.class },
				{ menu.getWindow().getDecorView(), R.id.testButton, Measure_InputActivity.class },
				{ menu.v2, R.id.bpMeasureButton, Measure_InputActivity.class },
				{ menu.v2, R.id.weightMeasureButton, Measure_Scale_ManualInput.class },
				{ menu.v2, R.id.ActivityButton, Bluetooth_DeviceList.class },
				{ menu.v2, R.id.SleepButton, Bluetooth_DeviceList.class } };
		for (Object[] target : targets) {
			((View) target[0]).findViewById((Integer) target[1]).performClick();

			// getNextStartedActivity also takes the intent off the queue, so each round sees only
			// the screen its own click started.
			assertEquals(((Class<?>) target[2]).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			// Stopping and restarting plays the user coming back; the menu must survive without
			// finishing.
			controller.pause().stop().restart().start().resume();
			assertFalse(menu.isFinishing());
		}
	}

	@Test
	public void timersSyncAReadingMadeOnThePhone() throws Exception {
		account("sync@example.com");
		db().execSQL("insert into TB_BPMeasureResult values ('sync@example.com', 131, 86, 70, '', 0, '', 1, '2014-03-01 10:05:00', 0, 'phone1', 0, 0, 1000)");
		AppsDeviceParameters.isFirstUser = true;
		ActMenu menu = menuFor("sync@example.com").get();
		final CommCloud cloud = new CommCloud(RuntimeEnvironment.getApplication());

		await(30, () -> {
			// Each poll asks the cloud for the account's BP results; the menu has uploaded once
			// exactly one item comes back.
			cloud.MeasureResultBP("sync@example.com", "secret", "AVT2.1.7", new long[2], cloud.new MeasureData(), 0);
			return cloud.mMDOut.BPD.arrayBPDItem != null && cloud.mMDOut.BPD.arrayBPDItem.length == 1;
		});
		stopTimers(menu);
		assertEquals("phone1", cloud.mMDOut.BPD.arrayBPDItem[0].dataID);
		// The phone's id and systolic value arrive in the cloud unchanged.
		assertEquals(131f, cloud.mMDOut.BPD.arrayBPDItem[0].hp, 0);
	}

	@Test
	public void usabilityUploadReachesTheCloud() throws Exception {
		// CloudServer.usability collects the uploads and is static, so it is cleared first.
		CloudServer.usability.clear();
		menuFor("Guest");

		// The menu marks the upload as done by setting usability to 1 in these shared preferences.
		await(5, () -> RuntimeEnvironment.getApplication().getSharedPreferences("usabilityforAPP_Nin1_V1", 0).getInt("usability", 0) == 1);
		assertEquals(Arrays.asList("1 "), CloudServer.usability);
	}

	// an AM3 in range, answering the app's IDPS reads
	static Am3 am3InRange(String address) {
		Am3 am3 = new Am3(address, new byte[16]);
		shadowOf(am3.getDevice()).setName("AM3");
		// Each identity string the app reads from the device is answered with AM3.
		for (UUID idps : new UUID[] { LPCBT43Service.STRING_PROTOCOL_STRING, LPCBT43Service.STRING_ACCESSORY_NAME,
				LPCBT43Service.STRING_FIRMWARE_VERSION, LPCBT43Service.STRING_HARDWARE_VERSION, LPCBT43Service.STRING_ACCESSORY_MANUFA,
				LPCBT43Service.STRING_ACCESSORY_MODEL, LPCBT43Service.STRING_ACCESSORY_SERIAL }) {
			am3.idps.put(idps, "AM3".getBytes());
		}
		// Once in BLE.inRange, the device can be found by a scan.
		BLE.inRange.add(am3);
		return am3;
	}

	@Test
	public void am3FoundIsBoundToTheAccount() throws Exception {
		account("am3@example.com");
		Am3 am3 = am3InRange("00:4D:32:07:00:03");
		ActMenu menu = menuFor("am3@example.com").get();
		String question = menu.getString(R.string.am_bound_message);

		// The poll waits for the dialog asking to bind this AM3, passing over any other dialog
		// shown before it.
		await(20, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& question.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Binding writes the account's serial number 7 into the device.
		await(10, () -> am3.userId == 7);

		CommCloudAMCheck amCheck = new CommCloudAMCheck(menu);
		// The cloud now lists the AM3 for the account, with its MAC given without colons.
		assertTrue(amCheck.cloundAMQuery("am3@example.com", "secret", "AVT2.1.7", 0));
		assertEquals("004D32070003", amCheck.mAMDeviceOut.mac);
	}

	// the phone's AM3 reset on the settings screen ('0' kept, the cloud's unbinding of it refused): a new AM3 replaces it
	@Test
	public void am3FoundAfterAResetReplacesIt() throws Exception {
		account("reset@example.com");
		db().execSQL("update TB_UserInfo set cloudUserMac = '0' where iHealthCloud = 'reset@example.com'");
		Am3 am3 = am3InRange("00:4D:32:07:00:05");
		ActMenu menu = menuFor("reset@example.com").get();
		// This time the menu must ask to replace the AM3, not to bind it.
		String question = menu.getString(R.string.am_replace_message);

		await(20, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& question.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(10, () -> am3.userId == 7);
	}

	@Test
	public void am3ThatDropsAndComesBackIsConnectedAgain() throws Exception {
		// an AM3 the account bound earlier
		account("again@example.com");
		// The stored MAC is the device's address without colons, so the menu takes this AM3 as the
		// account's own.
		db().execSQL("update TB_UserInfo set cloudUserMac = '004D32070004' where iHealthCloud = 'again@example.com'");
		Am3 am3 = am3InRange("00:4D:32:07:00:04");
		// userId 7 is the serial number that account gave, so the device already belongs to this
		// account.
		am3.userId = 7;
		DeviceManager deviceManager = DeviceManager.getInstance();
		menuFor("again@example.com");
		await(10, deviceManager::getAm3ConnectState);

		// Going out of range must clear the connection state, and coming back must set it again.
		BLE.goOutOfRange(am3);
		await(5, () -> !deviceManager.getAm3ConnectState());
		BLE.comeIntoRange(am3);
		await(10, deviceManager::getAm3ConnectState);
	}
}
