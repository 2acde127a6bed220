/*
 * Drives weight measurements end to end under Robolectric. A user is signed in with kg units and a
 * 170 cm height, and the menu opens. A scale object is found by the menu (HS3) or by its Wi-Fi
 * search (HS5), and the menu's weight button opens the measuring screen. The tests then wait for
 * the result screen to be started and check each weighing three ways: the row stored in
 * TB_ScaleMeasuerResult under the result intent's dataId, the BMI derived from it, and the texts
 * drawn on the result page. The await helper advances the main looper while polling, so work
 * posted to the main thread can run while the test waits. The Hs5 and the DeviceManager singleton
 * carry state beyond a test, so tearDown closes and clears them.
 */
package brivaza.androidnin.Menu.Wt_Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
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
import brivaza.androidnin.Menu.Am3Phone;
import brivaza.androidnin.Menu.Bp_Act.BpMeasureJobsTest;
import brivaza.androidnin.Menu.Bp_Act.BpScreensJobsTest;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.ActMenuDeviceListTest;
import brivaza.androidnin.start.ActMenuTest;
import devices.Hs3;
import devices.Hs5;

@RunWith(RobolectricTestRunner.class)
public class WeightMeasureJobsTest {

	/**
	 * The HS5 the current test joined through menuWith; it stays null in the HS3 test, which is
	 * why tearDown checks it.
	 */
	private Hs5 hs5;

	// the HS5 switched off, lest the weighing of a measure connection it was asked for reach the next test
	@After
	public void tearDown() throws Exception {
		if (hs5 != null) {
			hs5.close();
		}
		// Searches and the connected-device maps live in the DeviceManager singleton, so a scale
		// joined here would otherwise still be listed when the next test runs.
		ActMenuDeviceListTest.searchesEnded();
		DeviceManager.getInstance().mapHs3Connected.clear();
		DeviceManager.getInstance().mapHs5WifiConnected.clear();
	}

	/**
	 * A condition polled by await; the tests pass it as an anonymous class.
	 */
	interface Check {
		boolean done();
	}

	/**
	 * Polls up to seconds * 100 times: each round runs everything queued on the main looper, then
	 * sleeps 10 ms, so 10 seconds allows at most 1000 rounds. It returns early once done() holds,
	 * and the final assert fails the test if the condition never became true.
	 */
	static void await(Check check, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 100 && !check.done(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(check.done());
	}

	/**
	 * Waits until the activity has asked to start another one, peeking so the queue is left
	 * intact, then takes that intent off the queue; a second call therefore waits for the next
	 * start.
	 */
	static Intent awaitStarted(final android.app.Activity activity) throws InterruptedException {
		await(new Check() { public boolean done() { return shadowOf(activity).peekNextStartedActivity() != null; } }, 10);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Looks up the result row by its scaleDataID and fails the test when there is none; the
	 * returned cursor is already on that row.
	 */
	static Cursor row(String dataId) {
		Cursor row = new DataBaseOperator(RuntimeEnvironment.getApplication()).selectData("TB_ScaleMeasuerResult", null,
				"scaleDataID = '" + dataId + "'");
		assertTrue(row.moveToFirst());
		return row;
	}

	// the weight and the BMI (at the height in metres) stored under the result screen's dataId
	static Cursor stored(Intent result, float weight, float height) {
		// weightValue is stored as text, hence the parse. BMI is weight over height squared, e.g.
		// 72.5 / (1.7 * 1.7) = 25.09, and the 0.1 tolerance absorbs rounding of the stored value.
		Cursor row = row(result.getStringExtra("dataId"));
		assertEquals(weight, Float.parseFloat(row.getString(row.getColumnIndex("weightValue"))), 0.001f);
		assertEquals(weight / (height * height), row.getFloat(row.getColumnIndex("bmi")), 0.1f);
		return row;
	}

	// the page of the result screen in view
	static View page(ManualInput_Scale_Result screen) {
		// The result screen keeps its page views in the static list views and picks one by pager
		// position modulo 3, so position 3 uses the same view as position 0; this lookup follows
		// that rule to reach the view shown now.
		return (View) ManualInput_Scale_Result.views.get(((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem() % 3);
	}

	static List<String> shown(Intent result) {
		// Builds and sets up a fresh result screen from the intent, then collects the texts drawn
		// into dataDisplay on its current page.
		return Am3Phone.drawnTexts(page(Robolectric.buildActivity(ManualInput_Scale_Result.class, result).setup().get())
				.findViewById(R.id.dataDisplay));
	}

	@Test
	public void hs3FoundByTheMenuWeighsTwice() throws Exception {
		// Unit 2 shows weights in kg, so the drawn weight matches the float's own text.
		WeightScreensJobsTest.signIn(2);
		ActMenu menu = ActMenuTest.menuFor("ann@example.com").get();
		Hs3 hs3 = BpMeasureJobsTest.found(menu, "00:4D:32:03:00:01", "HS3", Hs3::new, DeviceManager.getInstance().mapHs3Connected);

		for (float weight : new float[] { 72.5f, 80.3f }) {
			// A new measuring screen is opened for each weighing, so the second pass proves the
			// same joined HS3 serves a repeated measurement.
			Measure_Scale_HSTest activity = measuring(menu).get();
			hs3.stepOn(weight);

			Intent result = awaitStarted(activity);
			// 18 marks a result reached from HS3 measuring; the HS5 tests expect 19 and manual
			// input 20.
			assertEquals(18, result.getIntExtra("hs_fromActivity", 0));
			Cursor row = stored(result, weight, 1.7f);
			// The stored device id is the MAC without its colons.
			assertEquals("004D32030001", row.getString(row.getColumnIndex("deviceID")));
			// weight + "" gives e.g. "72.5", the form the result page draws.
			assertTrue(shown(result).contains(weight + ""));
		}
	}

	// the measuring screen the menu's weight button opens
	private static ActivityController<Measure_Scale_HSTest> measuring(ActMenu menu) throws Exception {
		menu.findViewById(R.id.weightMeasureButton).performClick();
		return AppScreens.started(menu);
	}

	// Ann signed in, the user's menu open, the HS5 stand-in found and joined by the menu's Wi-Fi search
	private ActMenu menuWith(Hs5 hs5, String user) throws Exception {
		// Kept so tearDown can close it.
		this.hs5 = hs5;
		WeightScreensJobsTest.signIn(2);
		ActMenu menu = ActMenuTest.menuFor(user).get();
		ActMenuDeviceListTest.foundOnWiFi(hs5);
		return menu;
	}

	// Ann's upload screen, opened by the upload button (the last) of the measuring screen her menu opens, which closes as
	// Android closes a finished screen
	private Measure_Scale_upload upload(Hs5 hs5) throws Exception {
		ActivityController<Measure_Scale_HSTest> measuring = measuring(menuWith(hs5, "ann@example.com"));
		// The upload button is found as the last child of the layout that holds txt_val.
		ViewGroup screen = (ViewGroup) measuring.get().txt_val.getParent();
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		assertTrue(measuring.get().isFinishing());
		// Driving the controller through pause, stop and destroy reproduces what Android does to a
		// finishing screen, before the intent it started is taken as the upload screen.
		measuring.pause().stop().destroy();
		return AppScreens.next(measuring.get());
	}

	@Test
	public void hs5WeighsTwiceInTheUserSlotShowingTheLiveWeight() throws Exception {
		Hs5 hs5 = new Hs5();
		// Slot index 3 holds the cloud serial number that signIn gives the user, so the scale
		// weighs the user in that slot; the screen numbers slots from 1 and shows it as 4.
		hs5.users[3] = 12345;
		// Fat is set in tenths: 215 is expected back as 21.5.
		hs5.fat = 215;
		ActMenu menu = menuWith(hs5, "ann@example.com");

		for (float weight : new float[] { 68.4f, 66.9f }) {
			// Each pass weighs a new value through a fresh measuring screen on the same menu and
			// the same joined scale.
			hs5.weight = weight;
			Measure_Scale_HSTest activity = measuring(menu).get();

			Intent result = awaitStarted(activity);
			// The measuring screen still shows the live value after the result screen starts, e.g.
			// "68.4kg(s)".
			assertEquals(weight + "kg(s)", activity.txt_val.getText().toString());
			assertEquals(activity.getString(R.string.scale_user_post) + " 4", activity.tv_user.getText().toString());
			assertEquals(19, result.getIntExtra("hs_fromActivity", 0));
			Cursor row = stored(result, weight, 1.7f);
			assertEquals(21.5f, row.getFloat(row.getColumnIndex("fatValue")), 0.001f);
			assertTrue(shown(result).contains(weight + ""));
		}
	}

	// a wheel of the dialog turned by the user
	static void turn(Dialog dialog, int id, int item) {
		BpScreensJobsTest.turn((WheelView) dialog.findViewById(id), item);
	}

	@Test
	public void hs5GuestsInARowEachGiveTheirHeightInCmOrFeet() throws Exception {
		Hs5 hs5 = new Hs5();
		hs5.weight = 64f;
		// The guest name opens the menu for a guest, for whom the measuring screen shows the guest
		// dialog before the weighing is stored.
		ActMenu menu = menuWith(hs5, Method.GuestUserName);
		Measure_Scale_HSTest activity = measuring(menu).get();
		Dialog guestSet = guestSet(activity);
		// Wheel item 159 reads 160 cm, so items run one below the centimetre value.
		TextView height = pickCm(guestSet, 159);
		assertEquals("160cm", height.getText().toString());
		// 5' 11"
		height.performClick();
		Dialog heights = ShadowDialog.getLatestDialog();
		// Unit item 0 switches the dialog to feet; the two digit wheels then take 5 and 11.
		turn(heights, R.id.wvHeight_unit, 0);
		turn(heights, R.id.wvHeight_shi, 5);
		turn(heights, R.id.wvHeight_ge, 11);
		BpScreensJobsTest.ok();
		height.performClick(); // opened again on the feet chosen
		BpScreensJobsTest.ok();
		assertEquals("05'11\"", height.getText().toString());
		((CheckBox) guestSet.findViewById(R.id.gender_female)).setChecked(true);
		((CheckBox) guestSet.findViewById(R.id.athleth_no)).setChecked(true);
		// The yes button is still invisible here, before line2_txt2 is filled in.
		assertEquals(View.INVISIBLE, guestSet.findViewById(R.id.button_yes).getVisibility());
		((EditText) guestSet.findViewById(R.id.line2_txt2)).setText("30");
		guestSet.findViewById(R.id.button_yes).performClick();

		Intent result = awaitStarted(activity);
		assertEquals(19, result.getIntExtra("hs_fromActivity", 0));
		// 5'11" converts to 180.3 cm, so BMI is checked at 1.8 m; a guest's row is stored under
		// the name Guest.
		Cursor row = stored(result, 64f, 1.8f);
		assertEquals("Guest", row.getString(row.getColumnIndex("ihealthCloud")));

		// the next guest gets the dialog again and is weighed at her own height
		hs5.weight = 58f;
		activity = measuring(menu).get();
		guestSet = guestSet(activity);
		// Item 162 reads 163 cm, hence the 1.63 m below.
		pickCm(guestSet, 162);
		((EditText) guestSet.findViewById(R.id.line2_txt2)).setText("40");
		guestSet.findViewById(R.id.button_yes).performClick();
		stored(awaitStarted(activity), 58f, 1.63f);
	}

	// the guest dialog the measuring screen shows
	private static Dialog guestSet(final Measure_Scale_HSTest activity) throws InterruptedException {
		// Waits up to 10 seconds for guestSetDialog to exist and be showing, then returns it.
		await(new Check() { public boolean done() { return activity.guestSetDialog != null && activity.guestSetDialog.isShowing(); } }, 10);
		return activity.guestSetDialog;
	}

	// the height field, given the item of the cm wheel
	private static TextView pickCm(Dialog guestSet, int item) {
		TextView height = (TextView) guestSet.findViewById(R.id.line3_txt2);
		height.performClick();
		// The height dialog is the latest one shown after clicking the field; its cm wheel is
		// turned and the choice confirmed.
		turn((Dialog) ShadowDialog.getLatestDialog(), R.id.wvHeight_ge, item);
		BpScreensJobsTest.ok();
		return height;
	}

	// a record the scale stored: 2026-03-<day> 07:30:00, weight in tenths of a kg, fat, water, muscle, bone, visceral fat, DCI
	private static byte[] record(int day, int tenths) {
		// The weight goes into two bytes, high then low: 701 gives 701 >> 8 = 2 and (byte) 701 =
		// -67 (0xBD), which the test expects back as 70.1.
		return new byte[] { 26, 3, (byte) day, 7, 30, 0, (byte) (tenths >> 8), (byte) tenths, 0, (byte) 200, 1, (byte) 244,
				1, (byte) 144, 30, 5, 6, 64 };
	}

	@Test
	public void uploadSavesTheCheckedRecordsOfTheUsersSlot() throws Exception {
		Hs5 hs5 = new Hs5();
		hs5.users[3] = 12345;
		// Three records in slot 3, with weights 70.1, 69.5 and 69.0 in that order.
		hs5.records.put(3, new ArrayList<byte[]>(Arrays.asList(record(1, 701), record(2, 695), record(3, 690))));
		final Measure_Scale_upload activity = upload(hs5);
		// Waits until the third record's check box is visible with text; with only three records
		// the fourth box stays GONE.
		await(new Check() { public boolean done() { return activity.check3.getVisibility() == View.VISIBLE && activity.check3.getText().length() > 0; } }, 12);
		assertEquals(View.GONE, activity.check4.getVisibility());

		// Boxes 1 and 3 select the records of 70.1 and 69.0; the unchecked 69.5 must not be saved.
		activity.check1.setChecked(true);
		activity.check3.setChecked(true);
		activity.findViewById(R.id.scale_upload_save).performClick();

		// The where clause "1" matches every row and the rest sorts by weightValue, so 69.0 comes
		// before 70.1, and the count of 2 shows only the checked records were saved.
		Cursor rows = new DataBaseOperator(RuntimeEnvironment.getApplication()).selectData("TB_ScaleMeasuerResult", null, " 1 order by weightValue", true);
		assertEquals(2, rows.getCount());
		rows.moveToFirst();
		assertEquals("69.0", rows.getString(rows.getColumnIndex("weightValue")));
		assertEquals(20f, rows.getFloat(rows.getColumnIndex("fatValue")), 0.001f);
		rows.moveToNext();
		assertEquals("70.1", rows.getString(rows.getColumnIndex("weightValue")));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void uploadWithoutASlotOnTheScaleSaysSo() throws Exception {
		// A fresh Hs5 has no user slots set, so the user's serial number matches none.
		final Measure_Scale_upload activity = upload(new Hs5());

		// The wait ends when the upload dialog closes; the latest dialog is then the alert
		// carrying scale_nopost, and the table is still empty.
		await(new Check() { public boolean done() { return !Measure_Scale_upload.uploadDataDialog.isShowing(); } }, 10);
		assertEquals(activity.getString(R.string.scale_nopost),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertFalse(new DataBaseOperator(activity).selectData("TB_ScaleMeasuerResult", null, "", true).moveToFirst());
	}
}
