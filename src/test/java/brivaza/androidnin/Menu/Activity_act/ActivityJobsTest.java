/*
 * Drives the AM3 activity screens under Robolectric: a day synced from an Am3, and days written
 * straight through the app's parser, are then checked on the sync screen, the history list, the
 * trends screen and its sharing. Each test first calls Am3Phone.connect, which signs Ann in and
 * connects the Am3 through DeviceManager. Days go in by storeDay. The screens are then built and
 * clicked, with Am3Phone.idle running the main looper's queued work between steps. The deletion
 * test also starts the local cloud server and registers Ann there before anything is listed.
 */
package brivaza.androidnin.Menu.Activity_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brivaza.androidnin.AppScreens;
import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Activity_View.Act_prasedata;
import brivaza.androidnin.Menu.Am3Phone;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.ActMenuTest;
import cloud.CloudServer;
import devices.Am3;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

	// 2014-06-02, step length 70: 08:00 120 steps 9 kcal, 08:05 80 steps 6 kcal
	private static final byte[] DAY = { 14, 6, 2, 70, 0, 2, 8, 0, 0, 120, 0, 9, 8, 5, 0, 80, 0, 6 };

	@Test
	public void syncedDayShowsStepsCaloriesAndDistance() {
		Am3 am3 = Am3Phone.connect();
		// The day is queued on the Am3 before the screen is built, so the first sync has it to
		// send.
		am3.activity.add(DAY);
		Act_R9Framesync screen = Robolectric.buildActivity(Act_R9Framesync.class).setup().get();

		// Idling after the click lets the sync's posted work finish, including the screen starting
		// its next activity.
		screen.sync1.performClick();
		Am3Phone.idle();

		// The activity the sync screen started next is rebuilt from its intent as an
		// Act_R9Framesync, which is the screen that draws the synced day.
		Intent reopened = shadowOf(screen).getNextStartedActivity();
		screen = Robolectric.buildActivity(Act_R9Framesync.class, reopened).setup().get();
		List<String> texts = Am3Phone.drawnTexts(screen.scroll1.findViewById(R.id.newmovepeople));
		// 200 is 120 + 80 steps and 15 is 9 + 6 kcal, from the two records of DAY.
		assertTrue(texts.toString(), texts.contains("200"));
		assertTrue(texts.toString(), texts.contains("15"));
		assertTrue(texts.toString(), texts.contains("0.08"));
	}

	// a day of June 2014 with one record of the steps, through the app's parser as a sync stores it
	private static void storeDay(int day, int steps) {
		// The parser gets its operator before parsing, and deletedata runs before adddayresult, as
		// in a sync. Steps travel in two bytes, high first: 9000 goes as 35 and 40. Counts up to
		// 65535 fit.
		Act_prasedata prase = new Act_prasedata();
		prase.receiveopr(new DataBaseOperator(RuntimeEnvironment.getApplication()));
		prase.prasefirst(new byte[] { 14, 6, (byte) day, 70, 0, 1, 8, 0, (byte) (steps >> 8), (byte) steps, 0, 9 });
		prase.deletedata();
		prase.adddayresult();
	}

	// the list shows the deletion at once; the app started again, the menu's activity sync takes it to the cloud
	@Test
	public void historyItemDeletedLeavesTheListAndReachesTheCloud() throws Exception {
		CommCloud.cloudAddress = CloudServer.start();
		Am3Phone.connect();
		CommCloud cloud = new CommCloud(RuntimeEnvironment.getApplication());
		cloud.UserRegist("ann@example.com", "secret", "AVT2.1.7", 0);
		storeDay(2, 100);
		storeDay(3, 300);
		Act_HistoryList list = Robolectric.buildActivity(Act_HistoryList.class).setup().get();
		ListView items = (ListView) list.findViewById(R.id.steplistView);
		// The first row's id is taken before deleting, since the cloud must later report that same
		// id.
		String deleted = (String) list.dataId.get(0);

		// Clicking row 0 asks for confirmation. The positive button deletes the row, and idling
		// lets the list refresh.
		items.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Am3Phone.idle();

		assertEquals(1, items.getAdapter().getCount());
		// The row left is day 2's, so the first row, the one deleted, was day 3 with 300 steps.
		assertTrue(items.getAdapter().getItem(0).toString().contains("stepSdown=100"));
		// the last day deleted too: none left on the list
		items.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Am3Phone.idle();
		assertEquals(0, items.getCount());
		ActMenu menu = ActMenuTest.started();
		// The started menu's timers carry the deletion up. The check repeats a download of AM data
		// until an item with the deleted id and change type 2 comes back, within await's limit of
		// 10.
		ActMenuTest.await(10, () -> cloud.syncAMData("ann@example.com", "secret", "AVT2.1.7", new long[3], cloud.new AMDataList())
				&& Arrays.stream(cloud.mAMOut.AMAL.arrayAMALItem).anyMatch(day -> day.amalDataID.equals(deleted) && day.amalChangeType == 2));
		// The menu's timers are stopped so they do not keep running after the test.
		ActMenuTest.stopTimers(menu);
	}

	@Test
	public void trendsAverageTheLastSevenDays() {
		Am3Phone.connect();
		storeDay(1, 9000);
		// Day 1 holds 9000 and days 2 to 8 hold 100 to 700. The last seven days average 2800 / 7 =
		// 400, while all eight would give 11800 / 8 = 1475.
		for (int day = 2; day <= 8; day++) {
			storeDay(day, (day - 1) * 100);
		}
		Act_Trend trend = Robolectric.buildActivity(Act_Trend.class).setup().get();

		assertEquals("400 ", ((TextView) trend.findViewById(R.id.averageVal)).getText().toString());
	}

	// a day of one step is 0.0007 km: the distance prints in plain digits, not as 7.0E-4 that the screen cannot parse
	@Test
	public void trendsOfADayWithOneStepShowItsDistance() {
		Am3Phone.connect();
		storeDay(2, 1);
		Act_Trend trend = Robolectric.buildActivity(Act_Trend.class).setup().get();

		assertEquals("0.00 ", ((TextView) trend.findViewById(R.id.milemval)).getText().toString());
	}

	@Test
	public void trendsSharedByEmailWithTheCsv() throws Exception {
		AppScreens.startWithMailApp("com.android.email");
		Am3Phone.connect();
		storeDay(2, 100);
		Act_Trend trend = Robolectric.buildActivity(Act_Trend.class).setup().get();

		ViewGroup screen = (ViewGroup) trend.findViewById(R.id.Am_trends1);
		// The last child of the trends layout is the share control. It opens the popup whose
		// share_bt sends the mail.
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		trend.pop.getContentView().findViewById(R.id.share_bt).performClick();

		Intent mail = AppScreens.mail(trend);
		assertEquals("com.android.email", mail.getPackage());
		// The mail body carries 100 steps after a colon, and the CSV attachment holds a Steps:100
		// line.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains(":100"));
		assertTrue(AppScreens.csv(mail).contains("Steps:100"));
	}

	@Test
	public void shareWithoutDataOnlyTellsSo() {
		Am3Phone.connect();
		// No day is stored, so the share click is checked only for the no-data toast.
		Act_Trend trend = Robolectric.buildActivity(Act_Trend.class).setup().get();

		ViewGroup screen = (ViewGroup) trend.findViewById(R.id.Am_trends1);
		screen.getChildAt(screen.getChildCount() - 1).performClick();

		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_nodata_to_share), ShadowToast.getTextOfLatestToast());
	}
}
