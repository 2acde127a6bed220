/*
 * Robolectric tests of signing in, registering and editing profiles, run against the CloudServer
 * that each test starts, with CommCloud pointed at it. Screens are chained by taking the intent an
 * activity started, found by next, and building the target activity from it. That way each step
 * sees the extras the app really passed. Work the app does on its own threads is waited for either
 * by joining the thread field the screen exposes or by polling with await while the main looper is
 * idled. Accounts are created through the registration pages or directly on the cloud by
 * registerOnTheCloud, always with the password secret, which logIn and cloudProfile rely on.
 */
package brivaza.androidnin.UserManagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidNin1.Start.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.Bp_Act.BpScreensJobsTest;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.WheelView;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.AndroidninMainActivity;
import brivaza.androidnin.start.AppsDeviceParameters;
import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

	// each test starts the app afresh: a menu or guide shown by an earlier test in this JVM leaves isMenuPageDisplayed or
	// isWelcomePageDisplay set
	@Before
	public void freshStartAgainstTheStandIn() throws Exception {
		// The address returned here is what CommCloud uses for every cloud call in the test.
		CommCloud.cloudAddress = CloudServer.start();
		AppsDeviceParameters.isMenuPageDisplayed = false;
		AppsDeviceParameters.isWelcomePageDisplay = false;
	}

	@Test
	public void emptyOrMalformedEmailKeepsSignInDisabled() {
		// Starting with no address leaves the name field empty for the test to fill.
		User_Login login = logInScreen(null);
		Button signIn = (Button) login.findViewById(R.id.userlogin_btn_Login);
		// A password is filled in first, so only the address decides whether sign-in is enabled.
		type(login, R.id.userlogin_userpassword, "secret");
		type(login, R.id.userlogin_userName, "");
		assertFalse(signIn.isEnabled());
		// An address with no dot after the @ is still refused; one with a full domain enables the
		// button.
		type(login, R.id.userlogin_userName, "ann@example");
		assertFalse(signIn.isEnabled());
		type(login, R.id.userlogin_userName, "ann@example.com");
		assertTrue(signIn.isEnabled());
	}

	@Test
	public void mismatchingPasswordsKeepNextDisabled() throws Exception {
		User_Login login = logInScreen(null);
		// Index 8 is the register button in the log-in layout.
		buttonAt(login, 8).performClick();
		Activity one = Robolectric.buildActivity(User_Register_PageOne.class, next(login)).setup().get();
		type(one, R.id.userregister_txt_email, "new@example.com");
		type(one, R.id.userregister_txt_password, "secret");
		// Only the case of the last letter differs, so the comparison is case-sensitive.
		type(one, R.id.userregister_txt_confirmpassword, "secreT");
		assertFalse(one.findViewById(R.id.userregister_next).isEnabled());
	}

	// the page the WebView loads from the cloud: a form for the e-mail, posted back to it
	@Test
	public void forgotPasswordPageTellsAnUnknownEmailSo() throws Exception {
		User_Login login = logInScreen(null);
		login.findViewById(R.id.userlogin_tv_forgotPassword).performClick();
		Activity page = Robolectric.buildActivity(User_ForgotPassword.class, next(login)).setup().get();
		// The WebView is the first child of the content view, having been set as the whole layout.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		// A request without a body gets the empty form.
		assertTrue(fetch(url, null).contains("<form method=\"post\"><input type=\"email\" name=\"email\">"));
		// Posting the form with an address that has no account returns a page saying so; the @ is
		// percent-encoded as a browser would send it.
		assertTrue(fetch(url, "email=nobody%40example.com").contains("No account is registered as nobody@example.com"));
	}

	@Test
	public void guestModeOpensTheMenuAsTheGuest() throws Exception {
		User_Login login = logInScreen(null);
		// Index 7 is the guest-mode button.
		buttonAt(login, 7).performClick();
		assertEquals(ActMenu.class.getName(), next(login).getComponent().getClassName());
		assertEquals("Guest", Method.currentUser.getiHealthCloud());
	}

	// the first in feet (the guest's unit), the second in cm while the first is signed in
	@Test
	public void twoAccountsRegisteredWithHeightsInFeetAndCm() throws Exception {
		Activity three = registerUpToPageThree(logInScreen(null), "feet@example.com");
		// Six feet and no inches is 72 × 2.54 = 182.88 cm, stored rounded as 183 both on the phone
		// and in the cloud profile.
		pickHeight(three.findViewById(R.id.userregister_2_etxt_height), "feet", "6", "0");
		Data_TB_UserInfo first = finishRegistering(three);
		assertEquals("feet@example.com", first.getiHealthCloud());
		assertEquals("Ann", first.getName());
		assertEquals(183, first.getHeight());
		assertEquals(183, cloudProfile("feet@example.com").height);

		User_Main users = Robolectric.buildActivity(User_Main.class).setup().get();
		// Row 2 is new user because row 0 is Guest and row 1 is the first account.
		row(users, 2).performClick(); // new user
		three = registerUpToPageThree(Robolectric.buildActivity(User_Login.class, next(users)).setup().get(), "cm@example.com");
		pickHeight(three.findViewById(R.id.userregister_2_etxt_height), "cm", "176");
		Data_TB_UserInfo second = finishRegistering(three);
		assertEquals("cm@example.com", second.getiHealthCloud());
		assertEquals(176, second.getHeight());
		// Height unit 0 is cm; the first account keeps unit 1, so choosing cm for the second
		// account did not change it.
		assertEquals(0, second.getHeightUnit());
		assertEquals(176, cloudProfile("cm@example.com").height);
		assertEquals(1, Method.setCurrentUser("feet@example.com", RuntimeEnvironment.getApplication()).getHeightUnit());
	}

	// the address taken on the cloud after page one checked it: the refusal is told and the wait closes
	@Test
	public void registeringAnAddressTakenMeanwhileSaysSo() throws Exception {
		User_Register_PageThree three = (User_Register_PageThree) registerUpToPageThree(logInScreen(null), "dup@example.com");
		// The address is taken only now, after page one accepted it, so the refusal comes from the
		// final register call.
		registerOnTheCloud("dup@example.com");

		three.findViewById(R.id.userregister_2_next).performClick();
		// thread is the registration's background call; after joining it, the refusal is already
		// posted, and idling shows the toast and closes the progress dialog.
		three.thread.join();
		ShadowLooper.idleMainLooper();

		assertEquals(three.getString(R.string.RegisterAnomaly202), ShadowToast.getTextOfLatestToast());
		assertFalse(three.proDia.isShowing());
	}

	@Test
	public void loggedOutAccountLogsInAgainAndAWrongPasswordIsRefused() throws Exception {
		logIn("bob@example.com");
		User_Main users = Robolectric.buildActivity(User_Main.class).setup().get();
		// The right image of the account's row opens its profile.
		row(users, 1).findViewById(R.id.usermain_listcell_ItemrightImage).performClick();
		User_UserInfo info = Robolectric.buildActivity(User_UserInfo.class, next(users)).setup().get();
		edit(info);
		// Delete, then the popup's delete-user entry, logs the account out of the phone and
		// returns to User_Main.
		info.findViewById(R.id.userinfo_btn_delete).performClick();
		info.pop.getContentView().findViewById(R.id.userinfo_dia_DeleteUser).performClick();
		users = Robolectric.buildActivity(User_Main.class, next(users)).setup().get();
		assertEquals("Guest", Method.currentUser.getiHealthCloud());

		// The account is still listed as row 1, but tapping it now opens the log-in screen to ask
		// for the password.
		row(users, 1).performClick();
		User_Login login = Robolectric.buildActivity(User_Login.class, next(users)).setup().get();
		type(login, R.id.userlogin_userName, "bob@example.com");
		type(login, R.id.userlogin_userpassword, "wrong");
		login.findViewById(R.id.userlogin_btn_Login).performClick();
		// ProgressDialog is itself an AlertDialog, so the poll waits until the latest dialog is no
		// longer the sign-in's progress dialog, then takes the refusal.
		AlertDialog refused = await(() -> ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog ? null : ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(login.getString(R.string.user_login_signin_toast_2), shadowOf(refused).getMessage());
		type(login, R.id.userlogin_userpassword, "secret");
		login.findViewById(R.id.userlogin_btn_Login).performClick();
		// The same screen signs in once the password is right, and it opens the menu.
		assertEquals(ActMenu.class.getName(), next(login).getComponent().getClassName());
		assertEquals("bob@example.com", Method.currentUser.getiHealthCloud());
	}

	@Test
	public void userMainSwitchesToTheGuestAndBack() throws Exception {
		logIn("carl@example.com");
		User_Main users = Robolectric.buildActivity(User_Main.class).setup().get();
		// Row 0 is Guest; choosing it opens the menu and saves Guest as the current user.
		row(users, 0).performClick();
		assertEquals(ActMenu.class.getName(), next(users).getComponent().getClassName());
		// readCurrentUser reads the saved choice rather than the static field, so this checks what
		// was persisted.
		assertEquals("Guest", new Method(users).readCurrentUser().getiHealthCloud());

		users = Robolectric.buildActivity(User_Main.class).setup().get();
		row(users, 1).performClick();
		assertEquals(ActMenu.class.getName(), next(users).getComponent().getClassName());
		assertEquals("carl@example.com", new Method(users).readCurrentUser().getiHealthCloud());
	}

	// ticking another level in the daily-activity dialog unticks the current one, so OK takes the new level
	@Test
	public void dailyActivityChosenInItsDialogIsTheOneShown() throws Exception {
		User_UserInfo info = userInfoOf("eve@example.com");
		edit(info);
		info.findViewById(R.id.userinfo_activeType).performClick();
		Window dialog = ShadowDialog.getLatestDialog().getWindow();
		// The dialog's own window holds the level views; choosing veryActive and then yes closes
		// it with that level.
		dialog.findViewById(R.id.veryActive).performClick();
		dialog.findViewById(R.id.button_yes).performClick();
		assertEquals("Very active", ((TextView) info.findViewById(R.id.userinfo_activeType)).getText().toString());
	}

	// each save shows the saved profile out of edit mode; the cloud takes one save a second, so the first is checked there
	@Test
	public void editedNameAndHeightsInCmAndFeetAreSavedExactly() throws Exception {
		User_UserInfo info = userInfoOf("dora@example.com");
		edit(info);
		type(info, R.id.user_tx_name, "Dora Lee");
		// In cm, a single value goes to the ones wheel.
		pickHeight(info.findViewById(R.id.user_tx_height), "cm", "176");
		save(info);
		// The first save is read back from the cloud to prove it was sent.
		assertEquals("Dora Lee", cloudProfile("dora@example.com").name);
		assertEquals(176, cloudProfile("dora@example.com").height);
		assertEquals(176, Method.currentUser.getHeight());

		edit(info);
		// Five feet nine inches is 69 × 2.54 = 175.26 cm, stored as 175; this second save is
		// checked only on the phone.
		pickHeight(info.findViewById(R.id.user_tx_height), "feet", "5", "9");
		save(info);
		assertEquals(175, Method.currentUser.getHeight());
	}

	@Test
	public void rememberedPasswordIsFilledInAtTheNextStart() throws Exception {
		registerOnTheCloud("erin@example.com");
		User_Login login = logInScreen("erin@example.com");
		type(login, R.id.userlogin_userpassword, "secret");
		login.findViewById(R.id.userlogin_cb_autoLogin).performClick();
		login.findViewById(R.id.userlogin_btn_Login).performClick();
		// Waiting for the menu intent makes sure the sign-in, and with it the remembering of the
		// password, has finished.
		next(login);

		// A new start leads to the log-in screen, which is built from the intent the start sent.
		Activity main = Robolectric.buildActivity(AndroidninMainActivity.class).setup().get();
		login = Robolectric.buildActivity(User_Login.class, next(main)).setup().get();
		assertEquals("erin@example.com", ((EditText) login.findViewById(R.id.userlogin_userName)).getText().toString());
		assertEquals("secret", ((EditText) login.findViewById(R.id.userlogin_userpassword)).getText().toString());
		// Name and password are filled in, but the box starts unticked on this start.
		assertFalse(((CheckBox) login.findViewById(R.id.userlogin_cb_autoLogin)).isChecked());
	}

	// pages one and two filled in (name Ann), page three shown
	static Activity registerUpToPageThree(User_Login login, String email) throws Exception {
		buttonAt(login, 8).performClick();
		Activity one = Robolectric.buildActivity(User_Register_PageOne.class, next(login)).setup().get();
		type(one, R.id.userregister_txt_email, email);
		type(one, R.id.userregister_txt_password, "secret");
		type(one, R.id.userregister_txt_confirmpassword, "secret");
		// Page one moves on only when both passwords match, as
		// mismatchingPasswordsKeepNextDisabled checks.
		one.findViewById(R.id.userregister_next).performClick();
		Activity two = Robolectric.buildActivity(User_Register_PageTwo.class, next(one)).setup().get();
		type(two, R.id.userregister_1_txt_name, "Ann");
		two.findViewById(R.id.userregister_1_next).performClick();
		return Robolectric.buildActivity(User_Register_PageThree.class, next(two)).setup().get();
	}

	// Next on page three, then the start the registration leads to: the menu, with the account on the phone, signed in
	static Data_TB_UserInfo finishRegistering(Activity three) throws Exception {
		// Next on page three registers the account and starts the app's start screen.
		three.findViewById(R.id.userregister_2_next).performClick();
		Activity main = Robolectric.buildActivity(AndroidninMainActivity.class, next(three)).setup().get();
		assertEquals(ActMenu.class.getName(), next(main).getComponent().getClassName());
		// The user is read again from the database, so the returned object holds what was stored.
		return Method.setCurrentUser(Method.currentUser.getiHealthCloud(), main);
	}

	// the height dialog opened from the field, its wheels turned by hand to the unit and the values shown, then OK
	static void pickHeight(View field, String unit, String... values) {
		field.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		turnTo((WheelView) dialog.findViewById(R.id.wvHeight_unit), unit);
		// Feet takes two values, the first going to the wvHeight_shi wheel; cm takes one; the last
		// value always goes to wvHeight_ge.
		if (values.length == 2) {
			turnTo((WheelView) dialog.findViewById(R.id.wvHeight_shi), values[0]);
		}
		turnTo((WheelView) dialog.findViewById(R.id.wvHeight_ge), values[values.length - 1]);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The OK listener's update of the field runs from the main looper.
		ShadowLooper.idleMainLooper();
	}

	static void turnTo(WheelView wheel, String value) {
		// Scans the adapter from item 0 until an item equals value, so the value must be one of
		// the wheel's items.
		int item = 0;
		while (!wheel.getAdapter().getItem(item).equals(value)) {
			item++;
		}
		// turn animates the wheel so the dialog reacts as it does to a user's scroll.
		BpScreensJobsTest.turn(wheel, item);
	}

	// the profile screen of an account logged in on the phone
	static User_UserInfo userInfoOf(String email) throws Exception {
		logIn(email);
		// The userID extra names the account whose profile the screen shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), User_UserInfo.class).putExtra("userID", email)
				.putExtra("toUserInfo", 15);
		return Robolectric.buildActivity(User_UserInfo.class, intent).setup().get();
	}

	// Edit: the profile synced from the cloud, the screen in edit mode with Delete shown
	static void edit(User_UserInfo info) throws Exception {
		info.findViewById(R.id.userinfo_btn_editUser).performClick();
		info.syncThread.join(); // the cloud sync also sets the current user again after it lets the screen edit
		// isEditIng becomes true through work posted to the main looper, so the poll idles the
		// looper until it turns true.
		await(() -> info.isEditIng ? true : null);
		assertEquals(View.VISIBLE, info.findViewById(R.id.userinfo_btn_delete).getVisibility());
	}

	// Modified: the profile sent, the screen back out of edit mode
	static void save(User_UserInfo info) throws Exception {
		info.findViewById(R.id.userinfo_btn_editUser).performClick();
		// clouldThread sends the profile; joining it and then idling runs the result that leaves
		// edit mode.
		info.clouldThread.join();
		ShadowLooper.idleMainLooper();
		assertFalse(info.isEditIng);
		assertEquals(View.GONE, info.findViewById(R.id.userinfo_btn_delete).getVisibility());
	}

	static CommCloud.UserInfo cloudProfile(String email) throws Exception {
		CommCloud cloud = new CommCloud(RuntimeEnvironment.getApplication());
		// The profile the cloud returns is left in userInfoOUT, which is then returned.
		cloud.UserInfoSyncd(email, "secret", "AVT2.1.7", 0, cloud.new UserInfo());
		return cloud.userInfoOUT;
	}

	// what a browser gets from url, posting the form when there is one
	static String fetch(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			// Writing a body makes HttpURLConnection send a POST; without a form the request stays
			// a GET.
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes("UTF-8"));
		}
		// The whole response is read as UTF-8; an error status makes getInputStream throw instead.
		return new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}

	// an account registered on the cloud, logged in on the log-in screen
	static void logIn(String email) throws Exception {
		registerOnTheCloud(email);
		User_Login login = logInScreen(email);
		type(login, R.id.userlogin_userpassword, "secret");
		login.findViewById(R.id.userlogin_btn_Login).performClick();
		// Waiting for the menu intent ensures the sign-in has ended before the caller goes on.
		next(login);
	}

	// User_Main's list row: the users, then "new user"
	static View row(User_Main users, int position) {
		ListView list = (ListView) users.findViewById(R.id.user_main_datalist);
		// getView with no view to reuse builds a fresh row from the adapter, so clicks on it run
		// the adapter's listeners without the list being laid out.
		return list.getAdapter().getView(position, null, list);
	}

	// the account on the cloud with a whole profile, as registering leaves it
	static void registerOnTheCloud(String email) throws Exception {
		CommCloud cloud = new CommCloud(RuntimeEnvironment.getApplication());
		cloud.UserRegist(email, "secret", "AVT2.1.7", 0);
		CommCloud.UserInfo profile = cloud.new UserInfo();
		// A whole profile is synced after registering, so the account looks like one made through
		// the pages, with the name Bob and height 180.
		profile.ID = "0";
		profile.name = "Bob";
		profile.birthday = "1980-2-3";
		profile.height = 180;
		profile.weight = 80;
		profile.TS = 1;
		cloud.UserInfoSyncd(email, "secret", "AVT2.1.7", 0, profile);
	}

	static User_Login logInScreen(String iHealthCloud) {
		// The current user is reset to Guest so that an account from an earlier test does not
		// carry over.
		Method.currentUser = Method.setCurrentUser("Guest", RuntimeEnvironment.getApplication());
		// The iHealthCloud extra, which may be null, is the address the screen opens with.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), User_Login.class).putExtra("iHealthCloud", iHealthCloud);
		return Robolectric.buildActivity(User_Login.class, intent).setup().get();
	}

	// a screen's button without an id, by its place in the layout (on the log-in screen: cancel, guest mode, register)
	public static View buttonAt(Activity screen, int index) {
		// The buttons sit directly in the single child layout of the content view, so the index
		// counts all of its children, not only buttons.
		return ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
	}

	/**
	 * setText fires the field's watchers, which is how the screens enable or disable their buttons
	 * as the text changes.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	// the screen the activity starts, once its background work is done
	static Intent next(Activity activity) throws Exception {
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	static <T> T await(Callable<T> what) throws Exception {
		// Up to 300 rounds of 50 ms, about 15 seconds: each round first runs what the main looper
		// holds and then asks again, with null meaning not yet.
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			T found = what.call();
			if (found != null) {
				return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing came");
	}
}
