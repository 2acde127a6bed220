/*
 * Tests the weight screens that work on stored weighings rather than on a scale: the result pager
 * with its note and delete, the history grouped by day with differences, sharing by mail, a
 * deletion flowing from history to trends and the menu tile, the trends chart, and manual entry
 * with unit wheels in kg, lb and stone. store writes rows straight into TB_ScaleMeasuerResult and
 * returns the scaleDataID the result screen is opened with. signIn is shared with
 * WeightMeasureJobsTest, which relies on the 170 cm height and cloud serial number set here. Every
 * test signs in with unit 2, so weights show in kg.
 */
package brivaza.androidnin.Menu.Wt_Act;

import brivaza.androidnin.TestUsers;
import brivaza.androidnin.UserManagent.UserJobsTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidNin1.Start.R;
import brivaza.androidnin.AppScreens;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_ScaleMeasuerResult;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.Am3Phone;
import brivaza.androidnin.Menu.Bp_Act.BpScreensJobsTest;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.ActMenuTest;

@RunWith(RobolectricTestRunner.class)
public class WeightScreensJobsTest {

	// Ann, 170 cm, user 12345 on the cloud, weights shown in the unit given (0 st, 1 lb, 2 kg), signed in
	static void signIn(int weightUnit) {
		// These unit codes (0 st, 1 lb, 2 kg) differ from the unit wheel of the manual-input
		// dialog, where the tests below use 0 kg, 1 lb, 2 st.
		Data_TB_UserInfo user = TestUsers.ann("ann@example.com");
		user.setHeight(170);
		user.setWeightUnit(weightUnit);
		// 12345 is the serial the HS5 tests put into a scale slot so the scale weighs this user
		// there.
		user.setCloudSerialNumber(12345);
		TestUsers.signIn(user);
	}

	// a stored HS5 weighing of Ann's
	static String store(float weight, Date date) {
		Data_TB_ScaleMeasuerResult result = new Data_TB_ScaleMeasuerResult();
		result.setIhealthCloud("ann@example.com");
		// BMI is computed at the same 170 cm height the signed-in user has.
		result.setBmi(Method.getBMI(170, weight));
		result.setBoneMass("3.0");
		result.setDeviceID("004D32050001");
		result.setDeviceType("hs5");
		result.setFatValue(20f);
		result.setMuscleValue("50.0");
		// The id is built from the device id, the measure time in seconds and the weight; the
		// return value lets tests open or look up exactly this row.
		result.setScaleDataID(Method.GetID("004D32050001", date.getTime() / 1000, weight));
		result.setScaleMeasureDate(date);
		result.setWeightValue(weight + "");
		result.setWaterValue(55f);
		result.setScaleMeasureNote("");
		// A freshly stored row carries changeType 1; the delete test expects it to become 2 while
		// the row remains.
		result.SetchangeType(1);
		result.SetTS(Method.getTS());
		DataBaseOperator db = new DataBaseOperator(RuntimeEnvironment.getApplication());
		db.addData("TB_ScaleMeasuerResult", result);
		// The operator is closed once the row is written; each reader opens its own.
		db.close();
		return result.getScaleDataID();
	}

	// with four readings, the result screen of the newest shows, notes and deletes it
	@Test
	public void resultScreenOfTheNewestOfFourReadings() throws Exception {
		signIn(2);
		// Days 1 to 3 hold 71, 72 and 73 kg; day 4 holds 69.5 kg, the newest and the one opened.
		for (int day = 1; day <= 3; day++) {
			store(70f + day, march(day, 8));
		}
		String dataId = store(69.5f, march(4, 8));
		// hs_fromActivity 19 opens the screen as after an HS5 weighing.
		ManualInput_Scale_Result activity = Robolectric.buildActivity(ManualInput_Scale_Result.class,
				new Intent(RuntimeEnvironment.getApplication(), ManualInput_Scale_Result.class).putExtra("dataId", dataId)
						.putExtra("hs_fromActivity", 19)).setup().get();
		View page = WeightMeasureJobsTest.page(activity);
		assertTrue(Am3Phone.drawnTexts(page.findViewById(R.id.dataDisplay)).contains("69.5"));
		// swiped back to the oldest and forward again: each page shows its own weighing
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// Pager position i shows the i-th weighing by date, oldest at 0, so the screen opened on
		// the newest sits at 3; this array maps position to the expected weight.
		String[] weights = { "71.0", "72.0", "73.0", "69.5" };
		// Positions 2, 1, 0, then 1, 2, 3 visit every page backward and forward, so each of the
		// three recycled views is rebound more than once.
		for (int item : new int[] { 2, 1, 0, 1, 2, 3 }) {
			pager.setCurrentItem(item, true);
			// The smooth scroll finishes only as the looper's clock advances, so one second of
			// simulated time passes before the page is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// The first two drawn texts are the time and the weight, e.g. position 0 gives the
			// day-1 reading of 71.0.
			assertEquals(Arrays.asList("Mar " + (item + 1) + ", 2026, 8:00 AM", weights[item]),
					Am3Phone.drawnTexts(WeightMeasureJobsTest.page(activity).findViewById(R.id.dataDisplay)).subList(0, 2));
		}

		((EditText) page.findViewById(R.id.scale_Measure_display_note)).setText("after run");
		// The note is read back from the row with no save click, so typing alone must store it.
		Cursor row = WeightMeasureJobsTest.row(dataId);
		assertEquals("after run", row.getString(row.getColumnIndex("scaleMeasureNote")));

		// Clicking the button at index 4 and confirming leaves the row in place with changeType 2,
		// so deletion marks the row rather than removing it.
		UserJobsTest.buttonAt(activity, 4).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		row = WeightMeasureJobsTest.row(dataId);
		assertEquals(2, row.getInt(row.getColumnIndex("changeType")));
	}

	private static Date march(int day, int hour) {
		// Calendar months count from 0, so 2 is March; minutes are 0.
		return new GregorianCalendar(2026, 2, day, hour, 0).getTime();
	}

	private static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	@Test
	public void historyGroupsByDayWithTheDifferenceToTheWeighingBefore() throws Exception {
		signIn(2);
		// Day 2 gets two weighings, at 8 and 20 o'clock, so grouping by day gives two groups.
		store(70.0f, march(1, 8));
		store(71.0f, march(2, 8));
		store(69.5f, march(2, 20));
		ActWeightHistory activity = Robolectric.buildActivity(ActWeightHistory.class).setup().get();

		ExpandableListAdapter adapter = activity.expandableListView.getExpandableListAdapter();
		// Group 0 is the newest day, holding both day-2 weighings with the newest first.
		assertEquals(2, adapter.getGroupCount());
		assertEquals(2, adapter.getChildrenCount(0));
		View latest = adapter.getChildView(0, 0, false, null, null);
		assertEquals("69.5", text(latest, R.id.weighthistory_itemshow_weight));
		// The difference is to the weighing just before: 71.0 to 69.5 shows 1.5, and 70.0 to 71.0
		// shows 1.0; both appear without a sign.
		assertEquals("1.5", text(latest, R.id.weighthistory_itemshow_weight_comparison_data));
		assertEquals("1.0", text(adapter.getChildView(0, 1, true, null, null), R.id.weighthistory_itemshow_weight_comparison_data));
		assertEquals(1, adapter.getChildrenCount(1));
	}

	@Test
	public void historySharesByEmailThroughTheChooserWithTheCsv() throws Exception {
		// Sets up a mail app under this package name before the screen starts; the intent picked
		// up after sharing must name that package.
		AppScreens.startWithMailApp("com.google.android.gm");
		signIn(2);
		store(70.0f, march(1, 8));
		ActWeightHistory activity = Robolectric.buildActivity(ActWeightHistory.class).setup().get();

		activity.findViewById(R.id.weighthistoy_share).performClick();
		// Share opens a popup whose share_bt sends the history by mail.
		activity.pop.getContentView().findViewById(R.id.share_bt).performClick();

		Intent mail = AppScreens.mail(activity);
		assertEquals("com.google.android.gm", mail.getPackage());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("70.0"));
		// The CSV holds the 70.0 kg weight and the 20.0 % fat that store writes, with the kg unit
		// text.
		assertTrue(AppScreens.csv(mail).contains(",70.0 kg(s),20.0 %,"));
	}

	// the menu's tile opens the history; its edit button shows the deletes; back from the history are the trends
	@Test
	public void weighingDeletedInTheHistoryLeavesTheHistoryTrendsAndTile() throws Exception {
		signIn(2);
		store(70.0f, march(1, 8));
		store(68.5f, march(3, 8));
		ActivityController<ActMenu> menu = ActMenuTest.menuFor("ann@example.com");
		// The menu's weight tile opens the history.
		menu.get().findViewById(R.id.weightTrendView).performClick();
		ActWeightHistory history = AppScreens.next(menu.get());

		// Child 0 of group 0 is the newest weighing, 68.5 on day 3; its delete image is clicked
		// after edit is pressed.
		history.findViewById(R.id.weighthistoy_edit).performClick();
		history.expandableListView.getExpandableListAdapter().getChildView(0, 0, true, null, null)
				.findViewById(R.id.weight_delete_img).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Only the day-1 weighing remains, so there is one group.
		assertEquals(1, history.expandableListView.getExpandableListAdapter().getGroupCount());
		// Back from the history opens the trends screen, which now shows 70.0 as the latest
		// weight.
		history.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ActWeightTrendsShu trends = AppScreens.next(history);
		assertEquals("70.0", ((TextView) trends.findViewById(R.id.weightrends_weight)).getText().toString());
		// The tile is checked after a pause and resume of the menu, and it also shows 70.0.
		menu.pause().resume();
		assertEquals("70.0", ActMenuTest.text(menu.get().getWindow().getDecorView(), R.id.weightTrendHighWeightAndLowWeightTextView));
	}

	@Test
	public void trendsShowTheLatestWeighingChartTheWeightsAndShare() throws Exception {
		AppScreens.startWithMailApp("com.google.android.gm");
		signIn(2);
		store(70.0f, march(1, 8));
		store(68.5f, march(3, 8));
		ActWeightTrendsShu activity = Robolectric.buildActivity(ActWeightTrendsShu.class).setup().get();

		// The latest weighing, 68.5 on day 3, is shown even though 70.0 was stored first.
		assertEquals("68.5", ((TextView) activity.findViewById(R.id.weightrends_weight)).getText().toString());
		assertTrue(Am3Phone.drawnTexts(activity.findViewById(R.id.scalemeasure_trends_datatrends))
				.containsAll(Arrays.asList("70.0", "68.5", "2026-03-01", "2026-03-03")));

		// The button at index 8 opens the share popup on this screen.
		UserJobsTest.buttonAt(activity, 8).performClick();
		activity.pop.getContentView().findViewById(R.id.share_bt).performClick();
		assertTrue(AppScreens.mail(activity).getStringExtra(Intent.EXTRA_TEXT).contains("68.5"));
	}

	/**
	 * Sets a wheel's item directly, found by id on the dialog.
	 */
	private static void wheel(AlertDialog dialog, int id, int item) {
		((WheelView) dialog.findViewById(id)).setCurrentItem(item);
	}

	// 72.5 kg on the wheels, then the unit wheel turned to st: the wheels show the same weight, 11 st 5.8 lb
	@Test
	public void manualWeightTurnedFromKgToStKeepsItsValue() {
		signIn(2);
		Measure_Scale_ManualInput activity = Robolectric.buildActivity(Measure_Scale_ManualInput.class).setup().get();
		// Clicking the weight field opens the wheel dialog, which becomes the latest dialog.
		activity.ed_weight.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		int[] ids = { R.id.wvWeight_qian, R.id.wvWeight_bai, R.id.wvWeight_shi, R.id.wvWeight_ge, R.id.wvWeight_xiao };
		// Items 0, 0, 7, 2, 5 on the five weight wheels read 72.5 kg.
		int[] kg = { 0, 0, 7, 2, 5 };
		for (int i = 0; i < ids.length; i++) {
			wheel(dialog, ids[i], kg[i]);
		}

		// On this dialog unit item 2 is stone: 72.5 kg is 159.8 lb, that is 11 st (154 lb) plus
		// 5.8 lb, so the wheels must now read 1, 1, 0, 5, 8.
		BpScreensJobsTest.turn((WheelView) dialog.findViewById(R.id.wvWeight_unit), 2);

		int[] shown = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			shown[i] = ((WheelView) dialog.findViewById(ids[i])).getCurrentItem();
		}
		assertEquals("[1, 1, 0, 5, 8]", Arrays.toString(shown));
	}

	// weight 72.5 kg, 159.8 lb and 11 st 5.8 lb (all about 72.5 kg) and body fat 20.5 % set with the wheels, then done
	@Test
	public void manualInputWithTheWheelsInKgLbAndSt() throws Exception {
		signIn(2);
		// Each row is the unit item, then five digit items: 0 kg with 72.5, 1 lb with 159.8, 2 st
		// with 11 st 5.8 lb. 159.8 lb / 2.2046 is 72.48 kg, within the 0.05 tolerance below.
		int[][] wheels = { { 0, 0, 0, 7, 2, 5 }, { 1, 0, 1, 5, 9, 8 }, { 2, 1, 1, 0, 5, 8 } };
		for (int[] w : wheels) {
			Measure_Scale_ManualInput activity = Robolectric.buildActivity(Measure_Scale_ManualInput.class).setup().get();
			activity.ed_weight.performClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			wheel(dialog, R.id.wvWeight_unit, w[0]);
			wheel(dialog, R.id.wvWeight_qian, w[1]);
			wheel(dialog, R.id.wvWeight_bai, w[2]);
			wheel(dialog, R.id.wvWeight_shi, w[3]);
			wheel(dialog, R.id.wvWeight_ge, w[4]);
			wheel(dialog, R.id.wvWeight_xiao, w[5]);
			// Confirming the weight dialog before clicking the fat field makes the latest dialog
			// the fat one.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			activity.ed_bodyfat.performClick();
			dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// Fat wheels 2 and 5 give 20.5 %.
			wheel(dialog, R.id.wvBodyFat_shi, 2);
			wheel(dialog, R.id.wvBodyFat_xiao, 5);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs work the dialogs queued on the main looper before done is clicked.
			shadowOf(Looper.getMainLooper()).idle();

			activity.findViewById(R.id.weightmanual_inputshow_done).performClick();

			// The done click starts the result screen directly, so no waiting is needed; 20 marks
			// manual input.
			Intent result = shadowOf(activity).getNextStartedActivity();
			assertEquals(20, result.getIntExtra("hs_fromActivity", 0));
			Cursor row = new DataBaseOperator(activity).selectData("TB_ScaleMeasuerResult", null,
					"scaleDataID = '" + result.getStringExtra("dataId") + "'", true);
			assertTrue(row.moveToFirst());
			assertEquals(72.5f, Float.parseFloat(row.getString(row.getColumnIndex("weightValue"))), 0.05f);
			assertEquals(20.5f, row.getFloat(row.getColumnIndex("fatValue")), 0.001f);
		}
	}
}
