/*
 * Follows the AM3 sleep screens under Robolectric from the menu. Nights held by the Am3 are synced
 * and shown one per page, and the test then visits trends, history and mail sharing. It also edits
 * the alarm list and checks the changes on the Am3's stored alarms. menu starts the local cloud
 * server, puts Ann's AM3 in range and waits until the menu has connected it; synced and alarms
 * both build on menu. Buttons wired by android:onClick in layouts are reached through click, which
 * searches the window's views for the named handler.
 */
package brivaza.androidnin.Menu.Sleep_act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidNin1.Start.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.IntUnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import brivaza.androidnin.AppScreens;
import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Menu.Activity_act.Act_R9Framesync;
import brivaza.androidnin.Menu.Am3Phone;
import brivaza.androidnin.Menu.Sleep_View.Sleep_Alarm_SimpleAdapter;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ActMenu;
import cloud.CloudServer;
import devices.Am3;

@RunWith(RobolectricTestRunner.class)
public class SleepJobsTest {

	/*
	 * 2014-06-02 22:00, 96 five-minute levels: 2 awake, 46 alternating light/deep, 2 awake, 46 alternating: 460 min
	 * asleep, 20 awake of which 10 falling asleep, woken twice; efficiency 460 / (480 - 10) = 97%
	 */
	private static final byte[] NIGHT = night(2, 96, i -> i % 48 < 2 ? 0 : i % 2 == 0 ? 1 : 2);
	// 2014-06-03 22:00, 2 awake, 38 deep, 2 awake (190 min asleep, 95%): levels 13-25 and 26-38 come in two identical frames
	private static final byte[] STEADY_NIGHT = night(3, 42, i -> i < 2 || i >= 40 ? 0 : 2);

	// a night from 22:00 on a day of June 2014: its head and levels (0 awake, 1 light, 2 deep)
	private static byte[] night(int day, int levels, IntUnaryOperator level) {
		// The eight-byte head ends with the level count, cast to a byte, so counts above 127 would
		// be stored as negative bytes. copyOf pads with zeros to 8 + levels, and the loop then
		// fills each level.
		byte[] night = { 14, 6, (byte) day, 22, 0, 0, 0, (byte) levels };
		night = Arrays.copyOf(night, 8 + levels);
		for (int i = 0; i < levels; i++) {
			night[8 + i] = (byte) level.applyAsInt(i);
		}
		return night;
	}

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh Am3. menu and alarms
	 * fill its sleep and alarms before the menu connects it.
	 */
	private final Am3 am3 = new Am3("00:4D:32:07:00:01", new byte[16]);

	// the view whose android:onClick names the handler
	private static View withOnClick(View view, String handler) {
		// The DeclaredOnClickListener that Android sets for android:onClick keeps the handler's
		// name in mMethodName. A view matches when its listener is of that class and names
		// handler.
		View.OnClickListener listener = shadowOf(view).getOnClickListener();
		if (listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
				&& handler.equals(ReflectionHelpers.getField(listener, "mMethodName"))) {
			return view;
		}
		// The search is depth-first with children in order, so the first match wins. It returns
		// null when no view in the tree names the handler.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withOnClick(((ViewGroup) view).getChildAt(i), handler);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(Activity screen, String handler) {
		// The search starts at the decor view so the whole window is covered. With no match,
		// performClick is called on null and throws NullPointerException.
		withOnClick(screen.getWindow().getDecorView(), handler).performClick();
	}

	// the menu, which finds Ann's AM3 (holding the nights given) and connects it
	private ActMenu menu(byte[]... nights) throws Exception {
		CommCloud.cloudAddress = CloudServer.start();
		Collections.addAll(am3.sleep, nights);
		Am3Phone.inRange(am3);
		DeviceManager.getInstance().setAm3ConnectState(false); // as a test before may leave it
		ActMenu menu = Robolectric.buildActivity(ActMenu.class).setup().get();
		// The test waits up to 5 s for the menu's own discovery to connect the Am3. The assert
		// then fails the test if the connection never came.
		Am3Phone.await(() -> DeviceManager.getInstance().getAm3ConnectState());
		assertTrue(DeviceManager.getInstance().getAm3ConnectState());
		return menu;
	}

	// from the menu's sleep tile to trends, to the sync screen by its button, the nights synced by the sync view's click
	private SleepSync synced(byte[]... nights) throws Exception {
		ActMenu menu = menu(nights);
		// The sleep tile opens trends, onClickedToSync opens the sync screen, and
		// onClickedSleepSync syncs. Idling runs what the sync posts to the main looper.
		menu.findViewById(R.id.sleepTrendView).performClick();
		SleepTrends trends = AppScreens.next(menu);
		click(trends, "onClickedToSync");
		SleepSync sync = AppScreens.next(trends);
		click(sync, "onClickedSleepSync");
		Am3Phone.idle();
		return sync;
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	// the night a page shows: the date, hours and minutes asleep, efficiency, times woken
	private static String night(View page) {
		// For NIGHT this reads "Jun 3, 2014: 7 h 40, 97%, woken 2", since 460 minutes asleep are 7
		// h 40.
		return text(page, R.id.tv_sleepsync_date) + ": " + text(page, R.id.tv_hr_value) + " h " + text(page, R.id.tv_mins_value) + ", "
				+ text(page, R.id.tv_sleepsync_se_value) + ", woken " + text(page, R.id.tv_time_value);
	}

	@Test
	public void twoNightsSyncedEachOnItsPage() throws Exception {
		SleepSync sync = synced(NIGHT, STEADY_NIGHT);

		ViewGroup pages = (ViewGroup) sync.findViewById(R.id.viewpager);
		// A TreeSet sorts the page texts, so the check does not depend on the order of the pages.
		Set<String> nights = new TreeSet<String>();
		for (int i = 0; i < pages.getChildCount(); i++) {
			nights.add(night(pages.getChildAt(i)));
		}
		// Each night is dated by the day after its 22:00 start: day 2 shows as Jun 3.
		// STEADY_NIGHT's 190 minutes asleep show as 3 h 10.
		assertEquals("[Jun 3, 2014: 7 h 40, 97%, woken 2, Jun 4, 2014: 3 h 10, 95%, woken 2]", nights.toString());
	}

	@Test
	public void trendsHistoryAndShareByTheirButtons() throws Exception {
		// A mail app is set up before any screen opens, so the shares later in the test have one
		// to send through.
		AppScreens.startWithMailApp("com.android.email");
		SleepSync sync = synced(NIGHT);

		click(sync, "onClickedToTrends");
		SleepTrends trends = AppScreens.next(sync);
		View shown = trends.getWindow().getDecorView();
		// With only NIGHT synced, the trends show its 97% efficiency.
		assertEquals("97%", text(shown, R.id.tv_sleeptrends_efficiency));
		assertEquals("95%", text(shown, R.id.tv_sleeptrends_asleep));
		// Each share opens a popup whose share_bt sends the mail. The CSV must hold 8 followed by
		// the hour unit, and 97%.
		click(trends, "onClickedSleepTrendsShare");
		trends.pop.getContentView().findViewById(R.id.share_bt).performClick();
		String csv = AppScreens.csv(AppScreens.mail(trends));
		assertTrue(csv, csv.contains("8" + trends.getString(R.string.hr)) && csv.contains("97%"));
		click(trends, "onClickedSleepTrendsList");
		SleepHistory history = AppScreens.next(trends);
		// Row 0 is NIGHT, listed as 8 hours 0 minutes at 97%.
		String item = ((ListView) history.findViewById(R.id.sleeplistView)).getAdapter().getItem(0).toString();
		assertTrue(item, item.contains("hr=8") && item.contains("mins=0") && item.contains("sleepefficiency=97%"));

		click(history, "onClickedToShare");
		history.pop.getContentView().findViewById(R.id.share_bt).performClick();
		Intent mail = AppScreens.mail(history);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("97%"));
		// onClickedToActMenu finishes the history screen, which is how it returns to the menu.
		click(history, "onClickedToActMenu");
		assertTrue(history.isFinishing());
	}

	// from the menu's Sleep button to the alarms by the alarm image, listed from the AM3
	private Sleep_Alarm alarms() throws Exception {
		// Two alarms are held on the AM3 under ids 1 and 2, and the list is read from them. await
		// holds until the list has its adapter, which arrives only after that read.
		am3.alarms.put(1, new byte[] { 1, 6, 30, 1, 0x3E, 1 });
		am3.alarms.put(2, new byte[] { 2, 7, 15, 0, 0, 1 });
		ActMenu menu = menu();
		menu.findViewById(R.id.SleepButton).performClick();
		Act_R9Framesync screen = AppScreens.next(menu);
		click(screen, "onClickedToAlarm");
		final Sleep_Alarm alarms = AppScreens.next(screen);
		Am3Phone.await(() -> ((ListView) alarms.findViewById(R.id.alarmlist)).getAdapter() != null);
		return alarms;
	}

	@Test
	public void alarmAddedWithItsRepeatDays() throws Exception {
		Sleep_Alarm alarms = alarms();
		alarms.findViewById(R.id.sleep_alarm_add_txt).performClick();
		Sleep_Alarm_Detail detail = AppScreens.next(alarms);

		detail.findViewById(R.id.setrepeat).performClick();
		Sleep_Alarm_SetRepeat setRepeat = AppScreens.next(detail);
		ListView days = (ListView) ((ViewGroup) setRepeat.findViewById(android.R.id.content)).getChildAt(0);
		// The test selects the first five days of the repeat list. The back key then returns to
		// the detail screen, whose repeat text must read R.string.pingri.
		for (int day = 0; day < 5; day++) {
			days.performItemClick(days, day, day);
		}
		setRepeat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		detail = AppScreens.next(setRepeat);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pingri),
				((TextView) detail.findViewById(R.id.setrepeat)).getText().toString());
		detail.findViewById(R.id.complete).performClick();

		// The new alarm is stored under id 3. Only its id and bytes 3 to 5 are compared, and they
		// must equal alarm 1's bytes set up above.
		byte[] alarm = am3.alarms.get(3);
		assertArrayEquals(new byte[] { 3, 1, 0x3E, 1 }, new byte[] { alarm[0], alarm[3], alarm[4], alarm[5] });
	}

	@Test
	public void alarmSwitchedOffAndDeletedThenBackToTheMenu() throws Exception {
		Sleep_Alarm screen = alarms();
		Sleep_Alarm_SimpleAdapter alarms = (Sleep_Alarm_SimpleAdapter) ((ListView) screen.findViewById(R.id.alarmlist)).getAdapter();

		// Row views come straight from the adapter. Clicking row 0's checkbox writes 0 into byte 5
		// of alarm 1 on the AM3.
		alarms.getView(0, null, null).findViewById(R.id.setalarm_checkbox).performClick();
		assertEquals(0, am3.alarms.get(1)[5]);

		View second = alarms.getView(1, null, null);
		long now = SystemClock.uptimeMillis();
		// A touch down at x 0 and up at x 100, both with the same timestamp, drags across row 1
		// before its delete button is clicked.
		second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 0, 0));
		second.findViewById(R.id.delectbutton).performClick();
		// Deleting removes alarm 2 from the AM3 and from the adapter, leaving one row.
		assertFalse(am3.alarms.containsKey(2));
		assertEquals(1, alarms.getCount());

		// onClickedToActMenu finishes the alarm screen to go back to the menu.
		click(screen, "onClickedToActMenu");
		assertTrue(screen.isFinishing());
	}
}
