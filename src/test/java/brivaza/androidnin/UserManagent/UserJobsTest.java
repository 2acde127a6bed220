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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidNin1.Start.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import brivaza.androidnin.Communication.Cloud.CommCloud;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.AndroidninMainActivity;
import brivaza.androidnin.start.AppsDeviceParameters;
import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

	// each test starts the app afresh: a menu shown by an earlier test in this JVM leaves isMenuPageDisplayed set
	@Before
	public void freshStartAgainstTheStandIn() throws Exception {
		CommCloud.cloudAddress = CloudServer.start();
		AppsDeviceParameters.isMenuPageDisplayed = false;
	}

	@Test
	public void emptyOrMalformedEmailKeepsSignInDisabled() {
		User_Login login = logInScreen(null);
		Button signIn = (Button) login.findViewById(R.id.userlogin_btn_Login);
		type(login, R.id.userlogin_userpassword, "secret");
		type(login, R.id.userlogin_userName, "");
		assertFalse(signIn.isEnabled());
		type(login, R.id.userlogin_userName, "ann@example");
		assertFalse(signIn.isEnabled());
		type(login, R.id.userlogin_userName, "ann@example.com");
		assertTrue(signIn.isEnabled());
	}

	@Test
	public void forgotPasswordOpensItsPage() throws Exception {
		User_Login login = logInScreen(null);
		login.findViewById(R.id.userlogin_tv_forgotPassword).performClick();
		Activity page = Robolectric.buildActivity(User_ForgotPassword.class, next(login)).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(CommCloud.cloudAddress + "/System/password_find.aspx", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void guestModeOpensTheMenuAsTheGuest() throws Exception {
		User_Login login = logInScreen(null);
		buttonAt(login, 7).performClick();
		assertEquals(ActMenu.class.getName(), next(login).getComponent().getClassName());
		assertEquals("Guest", Method.currentUser.getiHealthCloud());
	}

	@Test
	public void registeringOverThreePagesStoresTheAccountAndOpensTheMenu() throws Exception {
		User_Login login = logInScreen(null);
		buttonAt(login, 8).performClick();
		Activity one = Robolectric.buildActivity(User_Register_PageOne.class, next(login)).setup().get();
		type(one, R.id.userregister_txt_email, "new@example.com");
		type(one, R.id.userregister_txt_password, "secret");
		type(one, R.id.userregister_txt_confirmpassword, "secret");
		one.findViewById(R.id.userregister_next).performClick();
		Activity two = Robolectric.buildActivity(User_Register_PageTwo.class, next(one)).setup().get();
		type(two, R.id.userregister_1_txt_name, "Ann");
		two.findViewById(R.id.userregister_1_next).performClick();
		Activity three = Robolectric.buildActivity(User_Register_PageThree.class, next(two)).setup().get();
		three.findViewById(R.id.userregister_2_next).performClick();
		Activity main = Robolectric.buildActivity(AndroidninMainActivity.class, next(three)).setup().get();

		assertEquals(ActMenu.class.getName(), next(main).getComponent().getClassName());
		assertEquals("new@example.com", Method.currentUser.getiHealthCloud());
		assertEquals("Ann", Method.currentUser.getName());
		assertTrue(new CommCloud(main).UserLoginVerify("new@example.com", "secret", "AVT2.1.7", 0));
	}

	@Test
	public void loggedOutAccountLogsInAgainAndAWrongPasswordIsRefused() throws Exception {
		logIn("bob@example.com");
		User_Main users = Robolectric.buildActivity(User_Main.class).setup().get();
		row(users, 1).findViewById(R.id.usermain_listcell_ItemrightImage).performClick();
		User_UserInfo info = Robolectric.buildActivity(User_UserInfo.class, next(users)).setup().get();
		info.findViewById(R.id.userinfo_btn_delete).performClick();
		info.pop.getContentView().findViewById(R.id.userinfo_dia_DeleteUser).performClick();
		users = Robolectric.buildActivity(User_Main.class, next(users)).setup().get();
		assertEquals("Guest", Method.currentUser.getiHealthCloud());

		row(users, 1).performClick();
		User_Login login = Robolectric.buildActivity(User_Login.class, next(users)).setup().get();
		type(login, R.id.userlogin_userName, "bob@example.com");
		type(login, R.id.userlogin_userpassword, "wrong");
		login.findViewById(R.id.userlogin_btn_Login).performClick();
		AlertDialog refused = await(() -> ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog ? null : ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(login.getString(R.string.user_login_signin_toast_2), shadowOf(refused).getMessage());
		type(login, R.id.userlogin_userpassword, "secret");
		login.findViewById(R.id.userlogin_btn_Login).performClick();
		assertEquals(ActMenu.class.getName(), next(login).getComponent().getClassName());
		assertEquals("bob@example.com", Method.currentUser.getiHealthCloud());
	}

	@Test
	public void userMainSwitchesToTheGuestAndBack() throws Exception {
		logIn("carl@example.com");
		User_Main users = Robolectric.buildActivity(User_Main.class).setup().get();
		row(users, 0).performClick();
		assertEquals(ActMenu.class.getName(), next(users).getComponent().getClassName());
		assertEquals("Guest", new Method(users).readCurrentUser().getiHealthCloud());

		users = Robolectric.buildActivity(User_Main.class).setup().get();
		row(users, 1).performClick();
		assertEquals(ActMenu.class.getName(), next(users).getComponent().getClassName());
		assertEquals("carl@example.com", new Method(users).readCurrentUser().getiHealthCloud());
	}

	@Test
	public void editedProfileIsSavedToTheCloud() throws Exception {
		logIn("dora@example.com");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), User_UserInfo.class).putExtra("userID", "dora@example.com")
				.putExtra("toUserInfo", 15);
		User_UserInfo info = Robolectric.buildActivity(User_UserInfo.class, intent).setup().get();
		info.findViewById(R.id.userinfo_btn_editUser).performClick();
		await(() -> info.isEditIng ? true : null);
		type(info, R.id.user_tx_name, "Dora Lee");
		info.findViewById(R.id.userinfo_btn_editUser).performClick();
		info.clouldThread.join();

		CommCloud cloud = new CommCloud(info);
		cloud.UserInfoSyncd("dora@example.com", "secret", "AVT2.1.7", 0, cloud.new UserInfo());
		assertEquals("Dora Lee", cloud.userInfoOUT.name);
	}

	// an account registered on the cloud, logged in on the log-in screen
	static void logIn(String email) throws Exception {
		registerOnTheCloud(email);
		User_Login login = logInScreen(email);
		type(login, R.id.userlogin_userpassword, "secret");
		login.findViewById(R.id.userlogin_btn_Login).performClick();
		next(login);
	}

	// User_Main's list row: the users, then "new user"
	static View row(User_Main users, int position) {
		ListView list = (ListView) users.findViewById(R.id.user_main_datalist);
		return list.getAdapter().getView(position, null, list);
	}

	// the account on the cloud with a whole profile, as registering leaves it
	static void registerOnTheCloud(String email) throws Exception {
		CommCloud cloud = new CommCloud(RuntimeEnvironment.getApplication());
		cloud.UserRegist(email, "secret", "AVT2.1.7", 0);
		CommCloud.UserInfo profile = cloud.new UserInfo();
		profile.ID = "0";
		profile.name = "Bob";
		profile.birthday = "1980-2-3";
		profile.height = 180;
		profile.weight = 80;
		profile.TS = 1;
		cloud.UserInfoSyncd(email, "secret", "AVT2.1.7", 0, profile);
	}

	static User_Login logInScreen(String iHealthCloud) {
		Method.currentUser = Method.setCurrentUser("Guest", RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), User_Login.class).putExtra("iHealthCloud", iHealthCloud);
		return Robolectric.buildActivity(User_Login.class, intent).setup().get();
	}

	// a screen's button without an id, by its place in the layout (on the log-in screen: cancel, guest mode, register)
	public static View buttonAt(Activity screen, int index) {
		return ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	// the screen the activity starts, once its background work is done
	static Intent next(Activity activity) throws Exception {
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	static <T> T await(Callable<T> what) throws Exception {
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
