/*
 * Robolectric tests that drive the blood-pressure screens as a user would, signed in as the Guest
 * user that signInGuest sets before each test. Readings are seeded with add. Screens are either
 * built directly or reached through AppScreens.next after a click starts them. Results are checked
 * in views, in the activities' lists and in TB_BPMeasureResult through row. ok and turn idle the
 * main looper so that dialog listeners and wheel scroll listeners have run before the next
 * assertion; the kPa tests depend on the wheel listeners' unit conversion.
 */
package brivaza.androidnin.Menu.Bp_Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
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
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.ActMenuTest;

@RunWith(RobolectricTestRunner.class)
public class BpScreensJobsTest {

	@Before
	public void signInGuest() {
		Method.currentUser = Method.setCurrentUser("Guest", RuntimeEnvironment.getApplication());
	}

	/**
	 * Inserts a Guest reading with the given dataID, time and pressures; the other columns are
	 * held at fixed values.
	 */
	private static void add(String id, String date, float sys, float dia, int pulse) {
		new DataBaseOperator(RuntimeEnvironment.getApplication()).addData("TB_BPMeasureResult", new Data_TB_BPMeasureResult(
				"Guest", sys, dia, pulse, "", 0, "", 1, TestDate.stringToDate(date), 0, id, 0, 1, 0));
	}

	/**
	 * Fails the test when no row has that dataID; otherwise it returns a cursor already on the
	 * row.
	 */
	private static Cursor row(String column, String id) {
		Cursor cursor = new DataBaseOperator(RuntimeEnvironment.getApplication())
				.execSQLCursor("select " + column + " from TB_BPMeasureResult where bpDataID='" + id + "'");
		assertTrue(cursor.moveToFirst());
		return cursor;
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	// the dialog's OK, whose listener runs from the main looper
	public static void ok() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// a wheel turned by the user: animated, so its scrolling listener runs
	public static void turn(WheelView wheel, int item) {
		wheel.setCurrentItem(item, true);
		// Two seconds of idle looper time let the animation end before the caller goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/**
	 * Opens the result pager for one reading, passing its dataID as the dataId extra, and takes it
	 * through setup to the resumed, visible state.
	 */
	private static BpTest_R9Frame_Act result(String dataId) {
		return Robolectric.buildActivity(BpTest_R9Frame_Act.class,
				new Intent(RuntimeEnvironment.getApplication(), BpTest_R9Frame_Act.class).putExtra("dataId", dataId)).setup().get();
	}

	@Test
	public void noteTypedOnTheResultPagerIsSaved() {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);

		// Setting the text alone must store the note, because no save button is pressed before the
		// row is read.
		result("bp1").edit1.setText("after coffee");

		assertEquals("after coffee", row("bpMeasureNote", "bp1").getString(0));
	}

	// a reading's Share offers the share menu, not "nothing to share"
	@Test
	public void readingSharedOnTheResultPagerOffersTheShareMenu() {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);
		BpTest_R9Frame_Act pager = result("bp1");

		ArrayList<View> share = new ArrayList<View>();
		// The first view under bpresult whose text contains "Share" is the one clicked.
		pager.findViewById(R.id.bpresult).findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_TEXT);
		share.get(0).performClick();

		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	// the pager as a measurement opens it; the history its toHistory button opens, the trends the history opens; the menu
	@Test
	public void readingDeletedOnTheResultPagerLeavesThePagerHistoryTrendsAndTile() throws Exception {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);
		add("bp2", "2024-03-02 08:00:00", 130, 84, 70);
		BpTest_R9Frame_Act pager = result("bp2");

		// imageView1 starts the deletion, and ok() confirms it in the dialog that follows.
		pager.findViewById(R.id.imageView1).performClick();
		ok();

		// AppScreens.next returns the activity the pager started; after bp2 is deleted it holds
		// one reading.
		pager = AppScreens.next(pager);
		assertEquals(1, pager.datalist.size());
		((ViewGroup) pager.findViewById(R.id.bpresult)).getChildAt(9).performClick(); // the button of toHistory
		BPMeasure_History history = AppScreens.next(pager);
		// Only bp1 is left for the history, the trends and the menu tile.
		assertEquals(Arrays.asList("bp1"), history.dataID_list);
		history.findViewById(R.id.toTrend_Rel).performClick();
		BPMeasure_Trends trends = AppScreens.next(history);
		assertEquals("120/80", ((TextView) trends.findViewById(R.id.bpmeasure_trends_listCell1_value)).getText().toString());
		ActMenu menu = ActMenuTest.menuFor("Guest").get();
		// The menu's BP tile shows the remaining reading, 120/80.
		assertEquals("120/80", ActMenuTest.text(menu.getWindow().getDecorView(), R.id.bpTrendHPAndLPTextView));
	}

	// the visibilities of the delete icons of the rows in view
	private static Set<Integer> deleteIcons(BPMeasure_History history) {
		// Idles first so that rows redrawn after a click are the ones inspected. Rows without a
		// deletimg view add nothing, and the set keeps only distinct visibilities, so a singleton
		// means every icon matches.
		shadowOf(Looper.getMainLooper()).idle();
		Set<Integer> icons = new HashSet<Integer>();
		for (int i = 0; i < history.expandableList.getChildCount(); i++) {
			View icon = history.expandableList.getChildAt(i).findViewById(R.id.deletimg);
			if (icon != null) {
				icons.add(icon.getVisibility());
			}
		}
		return icons;
	}

	// the history from the menu's BP tile, three days listed and expanded: a reading of the middle day opens, and its
	// edit icon shows the rows' delete icons until tapped again
	@Test
	public void historyFromTheMenuOpensAReadingAndDeletesOneByItsDeleteIcon() throws Exception {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);
		add("bp2", "2024-03-02 08:00:00", 130, 82, 71);
		add("bp3", "2024-03-03 08:00:00", 140, 84, 72);
		ActMenu menu = ActMenuTest.menuFor("Guest").get();
		menu.findViewById(R.id.bpTrendView).performClick();
		BPMeasure_History history = AppScreens.next(menu);

		ExpandableListView list = history.expandableList;
		// Group 1 is the middle one of three days whichever way they are sorted, and child 0 is
		// its only reading, bp2.
		int middle = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		list.performItemClick(list.getChildAt(middle), middle, list.getItemIdAtPosition(middle));
		shadowOf(Looper.getMainLooper()).idle();
		BpTest_R9Frame_Act pager = AppScreens.next(history);
		assertEquals("bp2", BpTest_R9Frame_Act.dataId);
		// Back from the pager starts the history again, which AppScreens.next then fetches.
		pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		history = AppScreens.next(pager);

		history.findViewById(R.id.editimg_expendlist).performClick();
		assertEquals(Collections.singleton(View.VISIBLE), deleteIcons(history));
		// Row 1 is the first reading under the first day; the list left afterwards shows it was
		// bp3, the newest.
		View newest = history.expandableList.getChildAt(1).findViewById(R.id.deletimg);
		newest.performClick();
		// Cancelling keeps all three readings.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(3, history.dataID_list.size());
		newest.performClick();
		ok();
		assertEquals(Arrays.asList("bp2", "bp1"), history.dataID_list);
		// Delete icons stay shown after a deletion, until the edit icon is tapped again.
		assertEquals(Collections.singleton(View.VISIBLE), deleteIcons(history));
		history.findViewById(R.id.editimg_expendlist).performClick();
		assertEquals(Collections.singleton(View.GONE), deleteIcons(history));
		history.findViewById(R.id.toTrend_Rel).performClick();
		BPMeasure_Trends trends = AppScreens.next(history);
		// The averages of the two readings left are (130+120)/2 = 125 and (82+80)/2 = 81; the menu
		// tile shows the newest, 130/82.
		assertEquals("125/81", ((TextView) trends.findViewById(R.id.bpmeasure_trends_listCell1_value)).getText().toString());
		menu = ActMenuTest.menuFor("Guest").get();
		assertEquals("130/82", ActMenuTest.text(menu.getWindow().getDecorView(), R.id.bpTrendHPAndLPTextView));
	}

	// the start moves to the end's date and time (MeasureDateActivityEndDateOkListener)
	@Test
	public void historyDateFilterWithEndBeforeStartListsThatDay() throws Exception {
		add("bp1", "2024-03-04 08:00:00", 120, 80, 70);
		add("bp2", "2024-03-05 23:59:30", 125, 82, 71);
		add("bp3", "2024-03-12 08:00:00", 130, 84, 72);
		// The stored filter starts on 2024-03-10, so day item 4 on the end wheel, giving
		// 2024-03-05 as the start's assertion shows, puts the end before the start.
		BPMeasure_History.date1 = "2024-03-10";
		BPMeasure_History.time1 = "00:00:00";
		BPMeasure_History.date2 = "2024-03-20";
		BPMeasure_History.time2 = "23:59:59";
		Measure_DateActivity dates = Robolectric.buildActivity(Measure_DateActivity.class).setup().get();

		dates.findViewById(R.id.tv_endDate).performClick();
		((WheelView) dialog().findViewById(R.id.wvDateEnglish_day)).setCurrentItem(4);
		ok();
		assertEquals("2024-03-05", ((TextView) dates.findViewById(R.id.tv_startDate)).getText().toString());
		dates.findViewById(R.id.measuredate_ok).performClick();
		BPMeasure_History history = Robolectric.buildActivity(BPMeasure_History.class,
				shadowOf(dates).getNextStartedActivity()).setup().get();

		// Only bp2, late on 2024-03-05, is listed; bp1 on the 4th and bp3 on the 12th fall
		// outside.
		assertEquals(1, history.dataID_list.size());
		assertEquals("bp2", history.dataID_list.get(0));
		// the date screen left by back lists every day again
		dates.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(3, AppScreens.<BPMeasure_History>next(dates).dataID_list.size());
	}

	@Test
	public void trendsShowTheAveragesOfTheLastThreeAndTenReadings() {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);
		add("bp2", "2024-03-02 08:00:00", 130, 82, 70);
		add("bp3", "2024-03-03 08:00:00", 140, 84, 70);
		add("bp4", "2024-03-04 08:00:00", 150, 86, 70);

		BPMeasure_Trends trends = Robolectric.buildActivity(BPMeasure_Trends.class).setup().get();

		// The last three readings average (130+140+150)/3 = 140 and (82+84+86)/3 = 84. All four
		// readings, fewer than ten, average (120+130+140+150)/4 = 135 and (80+82+84+86)/4 = 83.
		assertEquals("140/84", ((TextView) trends.findViewById(R.id.bpmeasure_trends_listCell1_value)).getText().toString());
		assertEquals("135/83", ((TextView) trends.findViewById(R.id.bpmeasure_trends_listCell2_val)).getText().toString());
	}

	@Test
	public void systolicChosenOnTheWheelsInMmHgIsStored() {
		Measure_InputActivity input = Robolectric.buildActivity(Measure_InputActivity.class).setup().get();

		input.findViewById(R.id.systext).performClick();
		// From the dialog's starting wheels, ge item 5 makes the systolic 125 mmHg.
		turn((WheelView) dialog().findViewById(R.id.wvBP_ge), 5);
		ok();
		// downbutton saves the reading and starts the result screen, whose dataId extra locates
		// the new row.
		input.findViewById(R.id.downbutton).performClick();

		Intent result = shadowOf(input).getNextStartedActivity();
		assertEquals(125, row("sys", result.getStringExtra("dataId")).getFloat(0), 0);
	}

	@Test
	public void systolicChosenOnTheWheelsInKpaIsStoredInMmHg() {
		Measure_InputActivity input = Robolectric.buildActivity(Measure_InputActivity.class).setup().get();

		input.findViewById(R.id.systext).performClick();
		// Switching the unit wheel converts the starting value; ge item 5 then makes it 16.5 kPa,
		// as the text check shows.
		turn((WheelView) dialog().findViewById(R.id.wvBP_unit), 1);
		turn((WheelView) dialog().findViewById(R.id.wvBP_ge), 5);
		ok();
		assertEquals("16.5", ((TextView) input.findViewById(R.id.systext)).getText().toString());
		input.findViewById(R.id.downbutton).performClick();

		Intent result = shadowOf(input).getNextStartedActivity();
		// Stored in mmHg at 7.5 mmHg per kPa, within 0.01, and the user's BP unit is saved as 1,
		// kPa.
		assertEquals(16.5f * 7.5f, row("sys", result.getStringExtra("dataId")).getFloat(0), 0.01);
		assertEquals(1, Method.currentUser.getBpUnit_int());
	}

	// a diastolic of 21.3 kPa and a systolic of 31.3 kPa, their hundreds at the top of kPa's range, turned back to mmHg
	// keep their pressure
	@Test
	public void pressuresTurnedFromKpaBackToMmHgKeepTheirValue() {
		Measure_InputActivity input = Robolectric.buildActivity(Measure_InputActivity.class).setup().get();

		for (int id : new int[] { R.id.diatext, R.id.systext }) {
			input.findViewById(id).performClick();
			// In each dialog: switch to kPa, set 21.3 or 31.3 kPa digit by digit (bai 2 or 3, shi
			// 1, ge 3), then switch back to mmHg so that the listener converts.
			turn((WheelView) dialog().findViewById(R.id.wvBP_unit), 1);
			turn((WheelView) dialog().findViewById(R.id.wvBP_bai), id == R.id.diatext ? 2 : 3);
			turn((WheelView) dialog().findViewById(R.id.wvBP_shi), 1);
			turn((WheelView) dialog().findViewById(R.id.wvBP_ge), 3);
			turn((WheelView) dialog().findViewById(R.id.wvBP_unit), 0);
			ok();
		}

		// The expected values come from Method.Kpa2Mmgh itself, so the test checks the wheel
		// handling, not the conversion factor.
		assertEquals(String.valueOf(Method.Kpa2Mmgh(21.3f)), text(input, R.id.diatext));
		assertEquals(String.valueOf(Method.Kpa2Mmgh(31.3f)), text(input, R.id.systext));
	}

	// a reading entered in kPa, then shared from the trends: the shared pressure is the one entered, in kPa
	@Test
	public void trendsSharedAfterAReadingInKpaGiveItInKpa() throws Exception {
		AppScreens.startWithMailApp("com.google.android.gm");
		Measure_InputActivity input = Robolectric.buildActivity(Measure_InputActivity.class).setup().get();
		input.findViewById(R.id.systext).performClick();
		turn((WheelView) dialog().findViewById(R.id.wvBP_unit), 1);
		ok();
		// The systolic as shown in kPa is the text the mail must contain.
		String sys = text(input, R.id.systext);
		input.findViewById(R.id.downbutton).performClick();
		BPMeasure_Trends trends = Robolectric.buildActivity(BPMeasure_Trends.class).setup().get();

		trends.findViewById(R.id.bpmeasure_trends_share).performClick();
		// Share opens a popup, and its share_bt sends the mail intent that AppScreens.mail
		// fetches.
		trends.pop.getContentView().findViewById(R.id.share_bt).performClick();

		String mail = AppScreens.mail(trends).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(mail, mail.contains(sys + " kPa"));
	}

	private static String text(Measure_InputActivity input, int id) {
		return ((TextView) input.findViewById(id)).getText().toString();
	}

	@Test
	public void wheelsOpenedAndConfirmedUntouchedKeepTheValuesInMmHgAndKpa() {
		Measure_InputActivity input = Robolectric.buildActivity(Measure_InputActivity.class).setup().get();
		for (String unit : new String[] { "mmHg", "kPa" }) {
			// One systolic dialog switched to kPa moves the screen to kPa, which highunit then
			// shows.
			if (unit.equals("kPa")) {
				input.findViewById(R.id.systext).performClick();
				turn((WheelView) dialog().findViewById(R.id.wvBP_unit), 1);
				ok();
			}
			assertEquals(unit, text(input, R.id.highunit));
			for (int id : new int[] { R.id.systext, R.id.diatext, R.id.pulstext }) {
				String shown = text(input, id);
				// Opening a dialog and pressing OK without turning a wheel must give back the same
				// text, in either unit.
				input.findViewById(id).performClick();
				ok();
				assertEquals(shown, text(input, id));
			}
		}
	}

	@Test
	public void historySharedByEmailCarriesTheTextAndTheCsv() throws Exception {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);
		AppScreens.startWithMailApp("com.google.android.gm");
		// opened as the result pager's toHistory opens it: unfiltered
		ActivityController<BPMeasure_History> controller = Robolectric.buildActivity(BPMeasure_History.class,
				new Intent(RuntimeEnvironment.getApplication(), BPMeasure_History.class).putExtra("start", true)).setup();
		BPMeasure_History history = controller.get();

		history.findViewById(R.id.sharebutton).performClick();
		history.pop.getContentView().findViewById(R.id.share_bt).performClick();

		Intent mail = AppScreens.mail(history);
		assertEquals("com.google.android.gm", mail.getPackage());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("120 mmHg"));
		// The body names the pressure with its unit, and the CSV attachment lists systolic,
		// diastolic and pulse.
		assertTrue(AppScreens.csv(mail).contains("120 mmHg, 80 mmHg, 70"));
		// the chooser covers the screen, which stops: the app keeps running
		controller.pause().stop();
		assertFalse(history.isFinishing());
	}
}
