/*
 * Runs LPCBT43Service against an AM3 put in BLE.inRange and collects every Message it posts. The
 * tests cover identification with a matching and a differing key, a day of activity passed on as
 * start, data and end messages, and identification still succeeding after getIDPS reads fail.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivaza.android.ble.BLE;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import devices.Am3;

@RunWith(RobolectricTestRunner.class)
public class LPCBT43ServiceTest {

	/**
	 * Copies are stored because the Looper recycles each Message once it is dispatched.
	 */
	private final List<Message> messages = new ArrayList<Message>();

	// the service bound as DeviceManager binds it, connected to the AM3, its messages to one handler
	private LPCBT43Service connect(Am3 am3) {
		// Cleared first so only this test's AM3 is in range.
		BLE.inRange.clear();
		BLE.inRange.add(am3);
		LPCBT43Service service = Robolectric.setupService(LPCBT43Service.class);
		((LPCBT43Service.LocalBinder) service.onBind(null)).setContext(Robolectric.buildActivity(Activity.class).get());
		Handler handler = new Handler(Looper.getMainLooper(), message -> messages.add(Message.obtain(message)));
		// The same handler serves as both menu and screen handler, so every message lands in one
		// list in posting order.
		service.setActMenuHandler(handler);
		service.setActivityHandler(handler);
		service.connect(am3.getDevice(), true);
		return service;
	}

	@Test
	public void am3IdentifiedAndADayOfActivityReachTheHandlers() {
		Am3 am3 = new Am3("00:4D:32:07:00:01", new byte[16]);
		byte[] head = { 14, 6, 2, 70, 0, 2 };
		// Two six-byte records; the test expects head and records back unchanged in separate
		// messages.
		byte[] records = { 8, 0, 0, 120, 0, 9, 8, 5, 0, 80, 0, 6 };
		am3.activity.add(day(head, records));
		LPCBT43Service service = connect(am3);

		assertTrue(service.identification());
		service.syncDataActivity();
		// Posted messages reach the list only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();

		// Indexes 0 and 1 come before identification; 2 holds its result, then 3 the head, 4 the
		// records and 5 the end flag.
		assertEquals(6, messages.size());
		assertEquals(BleService.AM_IDEN_MSG, messages.get(2).what);
		assertTrue(messages.get(2).getData().getBoolean(BleService.VALUE_IDENTIFICATION));
		assertArrayEquals(head, messages.get(3).getData().getByteArray(BleService.VALUE_ACTIVITY_STAR));
		assertArrayEquals(records, messages.get(4).getData().getByteArray(BleService.VALUE_ACTIVITY_DATA));
		assertTrue(messages.get(5).getData().getBoolean(BleService.VALUE_ACTIVITY_OVER));
	}

	@Test
	public void am3WithAnotherKeyIsNotIdentified() {
		byte[] key = new byte[16];
		// One byte off from the key the first test identifies with, so identification fails.
		key[0] = 1;
		LPCBT43Service service = connect(new Am3("00:4D:32:07:00:02", key));

		assertFalse(service.identification());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(messages.get(2).getData().getBoolean(BleService.VALUE_IDENTIFICATION));
	}

	@Test
	public void failedIdpsReadsLeaveTheAm3ToBeIdentified() {
		// the stand-in holds no IDPS strings: each read fails
		LPCBT43Service service = connect(new Am3("00:4D:32:07:00:03", new byte[16]));

		service.getIDPS();
		assertTrue(service.identification());
	}

	/**
	 * Head bytes then record bytes, e.g. 6 + 12 gives one array of 18.
	 */
	private static byte[] day(byte[] head, byte[] records) {
		byte[] day = new byte[head.length + records.length];
		System.arraycopy(head, 0, day, 0, head.length);
		System.arraycopy(records, 0, day, head.length, records.length);
		return day;
	}
}
