package brivaza.androidnin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import brivaza.androidnin.start.AndroidninMainActivity;

/** Test helper: the app started as the launcher starts it, the screen a screen opens, and the mail a screen shares. */
public class AppScreens {

	// the app's first start on the phone (it makes the folder the shares write to), and a mail app the shares are offered
	public static void startWithMailApp(String packageName) {
		// setup takes the main screen through create, start and resume, as a launch does.
		Robolectric.buildActivity(AndroidninMainActivity.class).setup();
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = packageName;
		mail.activityInfo.name = "Compose";
		// Only a share matching ACTION_SEND with type text/plain is offered this mail app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
	}

	// the screen the given one started, created and shown
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> started(Activity from) throws Exception {
		// Each call takes the next start not yet taken, so repeated calls walk forward. With no
		// start left the intent is null and the next line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The intent is passed to the new screen so that it reads the same extras.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	public static <T extends Activity> T next(Activity from) throws Exception {
		return AppScreens.<T>started(from).get();
	}

	// the mail the screen's share put in the chooser
	public static Intent mail(Activity screen) {
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// A share that started the mail app directly, without a chooser, fails here.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	// the CSV file the mail carries
	public static String csv(Intent mail) throws Exception {
		// The stream is taken as a file URI, and the file is read from disk as UTF-8.
		return new String(Files.readAllBytes(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()), "UTF-8");
	}
}
