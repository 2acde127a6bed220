/*
 * Starts the app as on a first launch, pages through the guide by swiping, then taps its way from
 * login through the menu to every screen the menu opens. Each tap presses the middle of a view by
 * sending a down and an up event to the window's decor view, and open then takes the intent that
 * was started, checks its class, builds that activity and passes it to fits. fits walks the view
 * tree and requires every visible control or non-empty text to have a size and, unless an ancestor
 * scrolls, to lie inside the display. A swipe then draws frames so that pagers and scrollers
 * settle before the next tap or check.
 */
package brivaza.androidnin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidNin1.Start.R;
import brivaza.androidnin.Communication.BlueTeeth.Bluetooth_DeviceList;
import brivaza.androidnin.Menu.Activity_act.Act_Trend;
import brivaza.androidnin.Menu.Bp_Act.BPMeasure_History;
import brivaza.androidnin.Menu.Bp_Act.Measure_InputActivity;
import brivaza.androidnin.Menu.Sleep_act.SleepTrends;
import brivaza.androidnin.Menu.Wt_Act.ActWeightHistory;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_ManualInput;
import brivaza.androidnin.Setting.ActInformationActivity;
import brivaza.androidnin.UserManagent.User_Login;
import brivaza.androidnin.UserManagent.User_Main;
import brivaza.androidnin.UserManagent.User_Register_PageOne;

// The app on a phone of 360 x 740 dp, drawn natively, walked by touch from its first start: each screen's controls and
// texts have a size and lie on the screen (or in something that scrolls), and each touch reaches the control under it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

	@Test
	public void firstStartWalkedByTouchShowsEveryControl() throws Exception {
		// a first start, in a new process: a menu or guide shown, or a device connected, by an earlier test in this JVM
		// leaves these set
		new ActMenuTest().freshState();
		AppsDeviceParameters.isMenuPageDisplayed = false;
		AppsDeviceParameters.isWelcomePageDisplay = false;
		Measure_InputActivity.isConn = false;
		// setup() runs create, start and resume, so the screen main starts is already recorded
		// when open reads it.
		Activity main = Robolectric.buildActivity(AndroidninMainActivity.class).setup().get();
		Activity guide = open(main, ActGuide.class);
		// The start button is only pressed after the third swipe.
		for (int page = 0; page < 3; page++) {
			swipeLeft(guide);
		}
		Activity login = tap(guide, R.id.btn_home_guid_five_start, User_Login.class);
		// Each open uses up the intent it reads, so the Guest tap that follows reads its own
		// intent and not the one for Register.
		tap(login, text(login, "Register"), User_Register_PageOne.class);
		// This is called before the Guest tap that opens the menu.
		ActMenuTest.bindBleService();
		Activity menu = tap(login, text(login, "Guest"), ActMenu.class);
		tap(menu, R.id.userRelativeLayout, User_Main.class);
		tap(menu, R.id.bpTrendView, BPMeasure_History.class);
		tap(menu, R.id.weightTrendView, ActWeightHistory.class);
		tap(menu, R.id.ActTrendsView, Act_Trend.class);
		Activity input = tap(menu, R.id.testButton, Measure_InputActivity.class);
		// press is used instead of tap because this field opens a dialog, not a screen, and
		// getLatestDialog then returns that dialog.
		press(input, input.findViewById(R.id.systext));
		Dialog wheels = ShadowDialog.getLatestDialog();
		assertNotNull(wheels.findViewById(R.id.wvBP_unit));
		fits(wheels.getWindow().getDecorView(), "the systolic wheels");
		tap(menu, R.id.settingButton, ActInformationActivity.class);
		// sleepTrendView is tapped only after the menu has been scrolled up.
		swipeUp(menu);
		tap(menu, R.id.sleepTrendView, SleepTrends.class);
		swipeLeft(menu);
		fits(menu);
		tap(menu, R.id.bpMeasureButton, Measure_InputActivity.class);
		tap(menu, R.id.weightMeasureButton, Measure_Scale_ManualInput.class);
		tap(menu, R.id.ActivityButton, Bluetooth_DeviceList.class);
		tap(menu, R.id.SleepButton, Bluetooth_DeviceList.class);
	}

	// the screen the given one started, shown, with every control and text on it checked
	static Activity open(Activity from, Class<? extends Activity> expected) throws Exception {
		// This returns the oldest started intent not yet read and removes it. If nothing was
		// started, it is null and getComponent fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The screen is built from the same intent, so it gets any extras its caller set.
		Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
		fits(screen);
		return screen;
	}

	// a finger put down on the middle of the view and lifted: the click must reach it and open the expected screen
	static Activity tap(Activity screen, View view, Class<? extends Activity> expected) throws Exception {
		press(screen, view);
		return open(screen, expected);
	}

	static void press(Activity screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// With the view at window x 40 and a width of 100, the finger lands at x 90. The up comes
		// 50 ms after the down, well under the long-press timeout, so it counts as a click.
		touch(screen, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
		touch(screen, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 50);
	}

	static Activity tap(Activity screen, int id, Class<? extends Activity> expected) throws Exception {
		return tap(screen, screen.findViewById(id), expected);
	}

	static void swipeLeft(Activity screen) {
		View window = screen.getWindow().getDecorView();
		// On a 720 px wide window the swipe runs from x 648 to x 72, at half height.
		swipe(screen, window.getWidth() * 0.9f, window.getHeight() / 2f, window.getWidth() * 0.1f, window.getHeight() / 2f);
	}

	static void swipeUp(Activity screen) {
		View window = screen.getWindow().getDecorView();
		swipe(screen, window.getWidth() / 2f, window.getHeight() * 0.7f, window.getWidth() / 2f, window.getHeight() * 0.2f);
	}

	// a finger drawn across the screen in a tenth of a second, then the screen drawn a second long, frame by frame, as
	// what it moved settles
	static void swipe(Activity screen, float fromX, float fromY, float toX, float toY) {
		touch(screen, MotionEvent.ACTION_DOWN, fromX, fromY, 0);
		for (int step = 1; step <= 8; step++) {
			// Steps 1 to 8 are spaced in ninths, so the up event at 90 ms falls on the ninth
			// ninth. From 648 to 72, step 1 is at 584.
			touch(screen, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 9, fromY + (toY - fromY) * step / 9, 10 * step);
		}
		touch(screen, MotionEvent.ACTION_UP, toX, toY, 90);
		View window = screen.getWindow().getDecorView();
		// View.draw calls computeScroll, so drawing is what moves a fling or page snap forward.
		// Sixty 16 ms frames come to about 960 ms.
		Canvas display = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 60; frame++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			window.draw(display);
		}
	}

	static void touch(Activity screen, int action, float x, float y, long after) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now + after, action, x, y, 0);
		screen.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		// A view posts its click on ACTION_UP, so the click only runs once the main looper idles.
		ShadowLooper.idleMainLooper();
	}

	static View text(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The match is case-insensitive on contained text and keeps tree order. The first view
		// found wins, and if none is found get(0) throws.
		return found.get(0);
	}

	// each shown control (not one the code disabled) and text has a size and, outside what scrolls, lies whole on the screen
	static void fits(Activity screen) {
		fits(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
	}

	static void fits(View window, String screen) {
		// Pending layout and posted work have to run first, or the sizes and positions read below
		// are stale.
		ShadowLooper.idleMainLooper();
		DisplayMetrics display = window.getResources().getDisplayMetrics();
		// Bounds are the display's pixels, not the window's. No view starts out inside a scroller.
		fits(window, display.widthPixels, display.heightPixels, false, screen);
	}

	static void fits(View view, int width, int height, boolean scrolls, String screen) {
		// A hidden or gone view skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// && binds tighter than ||, so a TextView with text counts even when it is disabled.
		boolean control = view.isEnabled() && view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0;
		if (control) {
			// A view without an id is named by its class and text, for example "ActMenu: TextView
			// Guest".
			String name = screen + ": " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId())
					: view.getClass().getSimpleName() + (view instanceof TextView ? " " + ((TextView) view).getText() : ""));
			int[] at = new int[2];
			view.getLocationInWindow(at);
			assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
			// On a 720 px display, a view at x 680 that is 100 px wide ends at 780 and fails.
			assertTrue(name + " is off the screen at " + at[0] + "," + at[1], scrolls || at[0] >= 0 && at[1] >= 0
					&& at[0] + view.getWidth() <= width && at[1] + view.getHeight() <= height);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// of a pager only the page shown
				if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
					// Once any ancestor is a ScrollView or an AdapterView, the flag holds for
					// every descendant. A pager does not set it.
					fits(child, width, height, scrolls || view instanceof ScrollView || view instanceof AdapterView, screen);
				}
			}
		}
	}
}
