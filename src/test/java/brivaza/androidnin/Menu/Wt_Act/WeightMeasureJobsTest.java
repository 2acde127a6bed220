package brivaza.androidnin.Menu.Wt_Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidNin1.Start.R;
import brivaza.androidnin.Communication.BlueTeeth.Hs3Controls;
import brivaza.androidnin.Communication.Cloud.Hs5DeviceManagerTest;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.device.DeviceManager;
import devices.Hs3;
import devices.Hs5;

@RunWith(RobolectricTestRunner.class)
public class WeightMeasureJobsTest {

	@After
	public void tearDown() {
		DeviceManager.getInstance().mapHs3Connected.clear();
		DeviceManager.getInstance().mapHs5WifiConnected.clear();
	}

	interface Check {
		boolean done();
	}

	static void await(Check check, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 100 && !check.done(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(check.done());
	}

	static Intent awaitStarted(final android.app.Activity activity) throws InterruptedException {
		await(new Check() { public boolean done() { return shadowOf(activity).peekNextStartedActivity() != null; } }, 10);
		return shadowOf(activity).getNextStartedActivity();
	}

	static Cursor row() {
		Cursor row = new DataBaseOperator(RuntimeEnvironment.getApplication()).selectData("TB_ScaleMeasuerResult", null, "");
		assertTrue(row.moveToFirst());
		return row;
	}

	@Test
	public void hs3WeightIsStoredWithBmiAndShown() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		WeightScreensJobsTest.signIn(2);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:4D:32:03:00:01");
		shadowOf(device).setName("HS3");
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		new Hs3(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder(), 72.5f).start();
		Hs3Controls hs3Controls = new Hs3Controls(device, socket, application);
		hs3Controls.connectDevice();
		DeviceManager.getInstance().mapHs3Connected.put("004D32030001", hs3Controls);
		Measure_Scale_HSTest activity = Robolectric.buildActivity(Measure_Scale_HSTest.class,
				new Intent(application, Measure_Scale_HSTest.class).putExtra("deviceType", "HS3")).setup().get();

		hs3Controls.createChannel();

		Intent result = awaitStarted(activity);
		assertEquals(ManualInput_Scale_Result.class.getName(), result.getComponent().getClassName());
		assertEquals(18, result.getIntExtra("hs_fromActivity", 0));
		Cursor row = row();
		assertEquals(result.getStringExtra("dataId"), row.getString(row.getColumnIndex("scaleDataID")));
		assertEquals(72.5f, Float.parseFloat(row.getString(row.getColumnIndex("weightValue"))), 0.001f);
		assertEquals(72.5f / (1.7f * 1.7f), row.getFloat(row.getColumnIndex("bmi")), 0.1f);
	}

	// Ann signed in, the phone on Wi-Fi, the HS5 stand-in found and identified as the app's menu leaves it
	private static void onWiFiWith(Hs5 hs5) throws Exception {
		WeightScreensJobsTest.signIn(2);
		Hs5DeviceManagerTest.onWiFiWith(hs5).connectDevice();
	}

	@Test
	public void hs5WeightInTheUserSlotIsStoredAndShown() throws Exception {
		Hs5 hs5 = new Hs5();
		hs5.users[3] = 12345;
		hs5.weight = 68.4f;
		hs5.fat = 215;
		onWiFiWith(hs5);

		Measure_Scale_HSTest activity = Robolectric.buildActivity(Measure_Scale_HSTest.class,
				new Intent(RuntimeEnvironment.getApplication(), Measure_Scale_HSTest.class).putExtra("deviceType", "HS5")).setup().get();

		Intent result = awaitStarted(activity);
		assertEquals(ManualInput_Scale_Result.class.getName(), result.getComponent().getClassName());
		assertEquals(19, result.getIntExtra("hs_fromActivity", 0));
		Cursor row = row();
		assertEquals(result.getStringExtra("dataId"), row.getString(row.getColumnIndex("scaleDataID")));
		assertEquals(68.4f, Float.parseFloat(row.getString(row.getColumnIndex("weightValue"))), 0.001f);
		assertEquals(21.5f, row.getFloat(row.getColumnIndex("fatValue")), 0.001f);
		assertEquals(68.4f / (1.7f * 1.7f), row.getFloat(row.getColumnIndex("bmi")), 0.1f);
	}

	@Test
	public void hs5GuestEntersHerDetailsAndIsWeighed() throws Exception {
		Hs5 hs5 = new Hs5();
		hs5.weight = 64f;
		onWiFiWith(hs5);
		Application application = RuntimeEnvironment.getApplication();
		Method.currentUser = Method.setCurrentUser(Method.GuestUserName, application);
		new Method(application).saveCurrentUser(Method.currentUser);
		final Measure_Scale_HSTest activity = Robolectric.buildActivity(Measure_Scale_HSTest.class,
				new Intent(application, Measure_Scale_HSTest.class).putExtra("deviceType", "HS5")).setup().get();
		await(new Check() { public boolean done() { return activity.guestSetDialog.isShowing(); } }, 10);

		Dialog guestSet = activity.guestSetDialog;
		((EditText) guestSet.findViewById(R.id.line2_txt2)).setText("30");
		((TextView) guestSet.findViewById(R.id.line3_txt2)).setText("160cm");
		((CheckBox) guestSet.findViewById(R.id.gender_female)).setChecked(true);
		((CheckBox) guestSet.findViewById(R.id.athleth_no)).setChecked(true);
		guestSet.findViewById(R.id.button_yes).performClick();

		Intent result = awaitStarted(activity);
		assertEquals(ManualInput_Scale_Result.class.getName(), result.getComponent().getClassName());
		assertEquals(19, result.getIntExtra("hs_fromActivity", 0));
		Cursor row = row();
		assertEquals("Guest", row.getString(row.getColumnIndex("ihealthCloud")));
		assertEquals(64f, Float.parseFloat(row.getString(row.getColumnIndex("weightValue"))), 0.001f);
		assertEquals(64f / (1.6f * 1.6f), row.getFloat(row.getColumnIndex("bmi")), 0.1f);
	}

	// a record the scale stored: 2026-03-<day> 07:30:00, weight in tenths of a kg, fat, water, muscle, bone, visceral fat, DCI
	private static byte[] record(int day, int tenths) {
		return new byte[] { 26, 3, (byte) day, 7, 30, 0, (byte) (tenths >> 8), (byte) tenths, 0, (byte) 200, 1, (byte) 244,
				1, (byte) 144, 30, 5, 6, 64 };
	}

	@Test
	public void uploadSavesTheCheckedRecordsOfTheUsersSlot() throws Exception {
		Hs5 hs5 = new Hs5();
		hs5.users[3] = 12345;
		hs5.records.put(3, new ArrayList<byte[]>(Arrays.asList(record(1, 701), record(2, 695), record(3, 690))));
		onWiFiWith(hs5);
		final Measure_Scale_upload activity = Robolectric.buildActivity(Measure_Scale_upload.class).setup().get();
		await(new Check() { public boolean done() { return activity.check3.getVisibility() == View.VISIBLE && activity.check3.getText().length() > 0; } }, 12);
		assertEquals(View.GONE, activity.check4.getVisibility());

		activity.check1.setChecked(true);
		activity.check3.setChecked(true);
		activity.findViewById(R.id.scale_upload_save).performClick();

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
		onWiFiWith(new Hs5());
		final Measure_Scale_upload activity = Robolectric.buildActivity(Measure_Scale_upload.class).setup().get();

		await(new Check() { public boolean done() { return !Measure_Scale_upload.uploadDataDialog.isShowing(); } }, 10);
		assertEquals(activity.getString(R.string.scale_nopost),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertFalse(new DataBaseOperator(activity).selectData("TB_ScaleMeasuerResult", null, "", true).moveToFirst());
	}
}
