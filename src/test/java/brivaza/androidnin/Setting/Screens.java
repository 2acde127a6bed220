package brivaza.androidnin.Setting;

import brivaza.androidnin.TestUsers;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import brivaza.androidnin.DB.Data_TB_UserInfo;

// what the settings tests share: a signed-in user, and following a screen to the one it started
class Screens {

	static Data_TB_UserInfo user(String iHealthCloud) {
		Data_TB_UserInfo user = TestUsers.ann(iHealthCloud);
		user.setWeightUnit(1);
		user.setCloudUserMac("004D32070001");
		return TestUsers.signIn(user);
	}

	// the screen the given one started, created and shown
	static ActivityController<? extends Activity> started(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup();
	}

	static Activity next(Activity from) throws Exception {
		return started(from).get();
	}

	static Activity click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		return next(screen);
	}

	// the text an FAQ answer screen shows
	static String answer(Activity screen) {
		return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	// runs the main looper until the condition holds (screens work on threads that post back to it)
	static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}
}
