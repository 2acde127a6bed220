package brivaza.androidnin.Menu.Bp_Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidNin1.Start.R;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_BPMeasureResult;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.Menu.baseView.TestDate;
import brivaza.androidnin.WheelView.WheelView;

@RunWith(RobolectricTestRunner.class)
public class BpScreensJobsTest {

	@Before
	public void signInGuest() {
		Method.currentUser = Method.setCurrentUser("Guest", RuntimeEnvironment.getApplication());
	}

	private static void add(String id, String date, float sys, float dia, int pulse) {
		new DataBaseOperator(RuntimeEnvironment.getApplication()).addData("TB_BPMeasureResult", new Data_TB_BPMeasureResult(
				"Guest", sys, dia, pulse, "", 0, "", 1, TestDate.stringToDate(date), 0, id, 0, 1, 0));
	}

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
	private static void ok() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// a wheel turned by the user: animated, so its scrolling listener runs
	public static void turn(WheelView wheel, int item) {
		wheel.setCurrentItem(item, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static BpTest_R9Frame_Act result(String dataId) {
		return Robolectric.buildActivity(BpTest_R9Frame_Act.class,
				new Intent(RuntimeEnvironment.getApplication(), BpTest_R9Frame_Act.class).putExtra("dataId", dataId)).setup().get();
	}

	@Test
	public void noteTypedOnTheResultPagerIsSaved() {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);

		result("bp1").edit1.setText("after coffee");

		assertEquals("after coffee", row("bpMeasureNote", "bp1").getString(0));
	}

	@Test
	public void deleteOnTheResultPagerMarksTheRowDeleted() {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);
		BpTest_R9Frame_Act activity = result("bp1");

		activity.findViewById(R.id.imageView1).performClick();
		ok();

		assertEquals(2, row("changeType", "bp1").getInt(0));
	}

	// the start moves to the end's date and time (MeasureDateActivityClosure12)
	@Test
	public void historyDateFilterWithEndBeforeStartListsThatDay() {
		add("bp1", "2024-03-04 08:00:00", 120, 80, 70);
		add("bp2", "2024-03-05 23:59:30", 125, 82, 71);
		add("bp3", "2024-03-12 08:00:00", 130, 84, 72);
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

		assertEquals(1, history.dataID_list.size());
		assertEquals("bp2", history.dataID_list.get(0));
	}

	@Test
	public void trendsShowTheAveragesOfTheLastThreeAndTenReadings() {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);
		add("bp2", "2024-03-02 08:00:00", 130, 82, 70);
		add("bp3", "2024-03-03 08:00:00", 140, 84, 70);
		add("bp4", "2024-03-04 08:00:00", 150, 86, 70);

		BPMeasure_Trends trends = Robolectric.buildActivity(BPMeasure_Trends.class).setup().get();

		assertEquals("140/84", ((TextView) trends.findViewById(R.id.bpmeasure_trends_listCell1_value)).getText().toString());
		assertEquals("135/83", ((TextView) trends.findViewById(R.id.bpmeasure_trends_listCell2_val)).getText().toString());
	}

	@Test
	public void systolicChosenOnTheWheelsInMmHgIsStored() {
		Measure_InputActivity input = Robolectric.buildActivity(Measure_InputActivity.class).setup().get();

		input.findViewById(R.id.systext).performClick();
		turn((WheelView) dialog().findViewById(R.id.wvBP_ge), 5);
		ok();
		input.findViewById(R.id.downbutton).performClick();

		Intent result = shadowOf(input).getNextStartedActivity();
		assertEquals(125, row("sys", result.getStringExtra("dataId")).getFloat(0), 0);
	}

	@Test
	public void systolicChosenOnTheWheelsInKpaIsStoredInMmHg() {
		Measure_InputActivity input = Robolectric.buildActivity(Measure_InputActivity.class).setup().get();

		input.findViewById(R.id.systext).performClick();
		turn((WheelView) dialog().findViewById(R.id.wvBP_unit), 1);
		turn((WheelView) dialog().findViewById(R.id.wvBP_ge), 5);
		ok();
		assertEquals("16.5", ((TextView) input.findViewById(R.id.systext)).getText().toString());
		input.findViewById(R.id.downbutton).performClick();

		Intent result = shadowOf(input).getNextStartedActivity();
		assertEquals(16.5f * 7.5f, row("sys", result.getStringExtra("dataId")).getFloat(0), 0.01);
		assertEquals(1, Method.currentUser.getBpUnit_int());
	}

	private static String text(Measure_InputActivity input, int id) {
		return ((TextView) input.findViewById(id)).getText().toString();
	}

	@Test
	public void wheelsOpenedAndConfirmedUntouchedKeepTheValuesInMmHgAndKpa() {
		Measure_InputActivity input = Robolectric.buildActivity(Measure_InputActivity.class).setup().get();
		for (String unit : new String[] { "mmHg", "kPa" }) {
			if (unit.equals("kPa")) {
				input.findViewById(R.id.systext).performClick();
				turn((WheelView) dialog().findViewById(R.id.wvBP_unit), 1);
				ok();
			}
			assertEquals(unit, text(input, R.id.highunit));
			for (int id : new int[] { R.id.systext, R.id.diatext, R.id.pulstext }) {
				String shown = text(input, id);
				input.findViewById(id).performClick();
				ok();
				assertEquals(shown, text(input, id));
			}
		}
	}

	@Test
	public void historySharedByEmailCarriesTheTextAndTheCsv() throws Exception {
		add("bp1", "2024-03-01 08:00:00", 120, 80, 70);
		ResolveInfo gmail = new ResolveInfo();
		gmail.activityInfo = new android.content.pm.ActivityInfo();
		gmail.activityInfo.packageName = "com.google.android.gm";
		gmail.activityInfo.name = "ComposeActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), gmail);
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "ihealth").mkdirs();
		// opened as the result pager's toHistory opens it: unfiltered
		BPMeasure_History history = Robolectric.buildActivity(BPMeasure_History.class,
				new Intent(RuntimeEnvironment.getApplication(), BPMeasure_History.class).putExtra("start", true)).setup().get();

		history.findViewById(R.id.sharebutton).performClick();
		history.pop.getContentView().findViewById(R.id.share_bt).performClick();

		Intent chooser = shadowOf(history).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.google.android.gm", mail.getPackage());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("120 mmHg"));
		String csv = new String(Files.readAllBytes(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));
		assertTrue(csv.contains("120 mmHg, 80 mmHg, 70"));
	}
}
