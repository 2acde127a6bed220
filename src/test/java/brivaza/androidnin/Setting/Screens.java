package brivaza.androidnin.Setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.baseView.Method;

// what the settings tests share: a signed-in user, and following a screen to the one it started
class Screens {

	static Data_TB_UserInfo user(String iHealthCloud) {
		Context context = RuntimeEnvironment.getApplication();
		Data_TB_UserInfo user = new Data_TB_UserInfo();
		user.setiHealthCloud(iHealthCloud);
		user.setPassword("secret");
		user.setName("Ann");
		user.setBirthDay("1980-05-06");
		user.setHeight(165);
		user.setWeightCurrent("60.0");
		user.setIsUseCloud(true);
		user.setIsRememberPassword(true);
		user.setIsAutoLogin(true);
		user.setIsSynchronous(true);
		user.setIsDisplayWelcome(false);
		user.setWeightUnit(1);
		user.setCloudUserMac("004D32070001");
		DataBaseOperator db = new DataBaseOperator(context);
		db.addData("TB_UserInfo", user);
		db.close();
		Method.currentUser = Method.setCurrentUser(iHealthCloud, context);
		new Method(context).saveCurrentUser(Method.currentUser);
		return Method.currentUser;
	}

	// the screen the given one started, created and shown
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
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
