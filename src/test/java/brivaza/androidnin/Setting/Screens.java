package brivaza.androidnin.Setting;

import brivaza.androidnin.AppScreens;
import brivaza.androidnin.TestUsers;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import brivaza.androidnin.DB.Data_TB_UserInfo;

// what the settings tests share: a signed-in user, and clicking through to the screen a click starts
class Screens {

	static Data_TB_UserInfo user(String iHealthCloud) {
		Data_TB_UserInfo user = TestUsers.ann(iHealthCloud);
		// The weight unit is 1 (lb), and the cloud MAC is the AM3 of AmDeviceSettingTest without
		// colons.
		user.setWeightUnit(1);
		user.setCloudUserMac("004D32070001");
		return TestUsers.signIn(user);
	}

	static Activity click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		// Returns the activity that the click started.
		return AppScreens.next(screen);
	}

	// the text an FAQ answer screen shows
	static String answer(Activity screen) {
		// An answer screen has a single TextView as the first child of its content view.
		return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	// runs the main looper until the condition holds (screens work on threads that post back to it)
	static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// Gives up after 200 rounds of about 50 ms, roughly 10 s; the assert then fails the test.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}
}
