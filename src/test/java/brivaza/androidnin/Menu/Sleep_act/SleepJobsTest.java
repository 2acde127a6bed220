package brivaza.androidnin.Menu.Sleep_act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidNin1.Start.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivaza.androidnin.AppScreens;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.Menu.Am3Phone;
import brivaza.androidnin.Menu.Sleep_DB.util.SleepUpdateDataUtil;
import brivaza.androidnin.Menu.Sleep_View.Sleep_Alarm_SimpleAdapter;
import brivaza.androidnin.device.DeviceManager;
import devices.Am3;

@RunWith(RobolectricTestRunner.class)
public class SleepJobsTest {

	/*
	 * 2014-06-02 22:00, 96 five-minute levels: 2 awake, 46 alternating light/deep, 2 awake, 46 alternating: 460 min
	 * asleep, 20 awake of which 10 falling asleep, woken twice; efficiency 460 / (480 - 10) = 97%
	 */
	private static byte[] night() {
		byte[] night = new byte[8 + 96];
		byte[] head = { 14, 6, 2, 22, 0, 0, 0, 96 };
		System.arraycopy(head, 0, night, 0, 8);
		for (int i = 0; i < 96; i++) {
			int level = i % 48;
			night[8 + i] = (byte) (level < 2 ? 0 : level % 2 == 0 ? 1 : 2);
		}
		return night;
	}

	// the night stored as a sync stores it
	private static void storeNight() {
		byte[] night = night();
		byte[] data = new byte[night.length + 1];
		data[0] = (byte) 0xAF;
		System.arraycopy(night, 0, data, 1, night.length);
		new SleepUpdateDataUtil(new DataBaseOperator(RuntimeEnvironment.getApplication()),
				DeviceManager.getInstance().getBleService().getAddress()).SleepDataSplit(data);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void syncedNightShowsEfficiencyAndHours() {
		Am3 am3 = Am3Phone.connect();
		am3.sleep.add(night());
		SleepSync sync = Robolectric.buildActivity(SleepSync.class).setup().get();

		sync.onClickedSleepSync(null);
		Am3Phone.idle();

		assertEquals("97%", text(sync, R.id.tv_sleepsync_se_value));
		assertEquals("7", text(sync, R.id.tv_hr_value));
		assertEquals("40", text(sync, R.id.tv_mins_value));
		assertEquals("2", text(sync, R.id.tv_time_value));
	}

	@Test
	public void historyListsTheNight() {
		Am3Phone.connect();
		storeNight();
		SleepHistory history = Robolectric.buildActivity(SleepHistory.class).setup().get();

		Adapter items = ((ListView) history.findViewById(R.id.sleeplistView)).getAdapter();
		assertEquals(1, items.getCount());
		String item = items.getItem(0).toString();
		assertTrue(item, item.contains("hr=8") && item.contains("mins=0") && item.contains("sleepefficiency=97%"));
	}

	@Test
	public void trendsShowTheLastNight() {
		Am3Phone.connect();
		storeNight();
		SleepTrends trends = Robolectric.buildActivity(SleepTrends.class).setup().get();

		assertEquals("97%", text(trends, R.id.tv_sleeptrends_efficiency));
		assertEquals("95%", text(trends, R.id.tv_sleeptrends_asleep));
	}

	@Test
	public void trendsSharedByEmailWithTheCsv() throws Exception {
		AppScreens.startWithMailApp("com.google.android.gm");
		Am3Phone.connect();
		storeNight();
		SleepTrends trends = Robolectric.buildActivity(SleepTrends.class).setup().get();

		ViewGroup screen = (ViewGroup) trends.findViewById(R.id.sleeptrends);
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		trends.pop.getContentView().findViewById(R.id.share_bt).performClick();

		String csv = AppScreens.csv(AppScreens.mail(trends));
		assertTrue(csv, csv.contains("8" + trends.getString(R.string.hr)) && csv.contains("97%"));
	}

	private static Sleep_Alarm_SimpleAdapter alarmsListed(Am3 am3) throws InterruptedException {
		am3.alarms.put(1, new byte[] { 1, 6, 30, 1, 0x3E, 1 });
		am3.alarms.put(2, new byte[] { 2, 7, 15, 0, 0, 1 });
		final ListView list = (ListView) Robolectric.buildActivity(Sleep_Alarm.class).setup().get().findViewById(R.id.alarmlist);
		Am3Phone.await(() -> list.getAdapter() != null);
		return (Sleep_Alarm_SimpleAdapter) list.getAdapter();
	}

	@Test
	public void alarmsOfTheMonitorListed() throws Exception {
		Sleep_Alarm_SimpleAdapter alarms = alarmsListed(Am3Phone.connect());

		assertEquals(2, alarms.getCount());
		View first = alarms.getView(0, null, null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pingri),
				((TextView) first.findViewById(R.id.showrepeat)).getText().toString());
	}

	@Test
	public void alarmSetWithARepeat() {
		Am3 am3 = Am3Phone.connect();
		Sleep_Alarm_Detail detail = Robolectric.buildActivity(Sleep_Alarm_Detail.class).setup().get();
		detail.findViewById(R.id.setrepeat).performClick();
		Intent toRepeat = shadowOf(detail).getNextStartedActivity();
		Sleep_Alarm_SetRepeat setRepeat = Robolectric.buildActivity(Sleep_Alarm_SetRepeat.class, toRepeat).setup().get();
		ListView days = (ListView) ((ViewGroup) setRepeat.findViewById(android.R.id.content)).getChildAt(0);
		for (int day = 0; day < 5; day++) {
			days.performItemClick(days, day, day);
		}
		setRepeat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		detail = Robolectric.buildActivity(Sleep_Alarm_Detail.class, shadowOf(setRepeat).getNextStartedActivity()).setup().get();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pingri), text(detail, R.id.setrepeat));
		detail.findViewById(R.id.complete).performClick();

		byte[] alarm = am3.alarms.get(1);
		assertArrayEquals(new byte[] { 1, 1, 0x3E, 1 }, new byte[] { alarm[0], alarm[3], alarm[4], alarm[5] });
	}

	@Test
	public void alarmSwitchedOffAndDeleted() throws Exception {
		Am3 am3 = Am3Phone.connect();
		Sleep_Alarm_SimpleAdapter alarms = alarmsListed(am3);

		View first = alarms.getView(0, null, null);
		first.findViewById(R.id.setalarm_checkbox).performClick();
		assertEquals(0, am3.alarms.get(1)[5]);

		View second = alarms.getView(1, null, null);
		long now = SystemClock.uptimeMillis();
		second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 0, 0));
		second.findViewById(R.id.delectbutton).performClick();
		assertFalse(am3.alarms.containsKey(2));
		assertEquals(1, alarms.getCount());
	}
}
