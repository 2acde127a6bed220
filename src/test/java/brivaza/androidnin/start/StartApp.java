package brivaza.androidnin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import cloud.CloudServer;

// The README's start command, no test (surefire's default includes leave it out):
//   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
// Under Robolectric it starts the cloud stand-in on this machine and points the app at it, launches AndroidninMainActivity
// and then each activity the app starts, as Android would, and prints each screen it reaches with the texts it shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Set before the first activity is built, so every request the app makes goes to the local
		// server. A second call in the same JVM returns the same address.
		CommCloud.cloudAddress = CloudServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidninMainActivity.class);
		// The cap of 20 screens ends a chain of activities that keeps starting another. The loop
		// also stops when a screen starts none.
		for (int screens = 0; intent != null && screens < 20; screens++) {
			Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
			// Runs the tasks already due on the main thread, so an activity started from a task
			// posted during setup is seen below.
			ShadowLooper.idleMainLooper();
			System.out.println("Screen: " + screen.getClass().getName());
			print(screen.findViewById(android.R.id.content));
			// Null when the screen started nothing. Only the first activity each screen starts is
			// followed.
			intent = shadowOf(screen).getNextStartedActivity();
		}
	}

	/**
	 * Walks the tree depth first. Buttons and edit fields are TextViews, so their texts are
	 * printed too.
	 */
	static void print(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
