/*
 * Checks first launch: AndroidninMainActivity starts ActGuide, and the guide's start button opens
 * User_Login. Each activity is built from the intent the previous one started, as Android would.
 */
package brivaza.androidnin.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import androidNin1.Start.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brivaza.androidnin.UserManagent.User_Login;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstLaunchShowsTheGuideThenTheLogInScreen() {
		Activity main = Robolectric.buildActivity(AndroidninMainActivity.class).setup().get();
		Intent toGuide = shadowOf(main).getNextStartedActivity();
		assertEquals(ActGuide.class.getName(), toGuide.getComponent().getClassName());

		// Before the click, the pager is moved without animation to index 3, the fourth page,
		// where the start button is.
		ActGuide guide = Robolectric.buildActivity(ActGuide.class, toGuide).setup().get();
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(3, false);
		guide.findViewById(R.id.btn_home_guid_five_start).performClick();
		assertEquals(User_Login.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
