package brivaza.androidnin;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import brivaza.androidnin.DB.DataBaseOperator;
import brivaza.androidnin.DB.Data_TB_UserInfo;
import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.start.AppsDeviceParameters;

/** Test helper: the account Ann as log-in leaves it on the phone. */
public class TestUsers {

	// Ann's account, for a test to adjust before it is stored
	public static Data_TB_UserInfo ann(String iHealthCloud) {
		// Only the fields the tests read or the screens need are set; a test changes the rest, as
		// account() sets the weight unit, before signIn stores it.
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
		return user;
	}

	// stored on the phone, current and saved as the start reads it, with the screen size the start sets
	public static Data_TB_UserInfo signIn(Data_TB_UserInfo user) {
		Context context = RuntimeEnvironment.getApplication();
		DataBaseOperator db = new DataBaseOperator(context);
		db.addData("TB_UserInfo", user);
		db.close();
		// setCurrentUser reads the account back from the database, so addData has to come first;
		// saving it then makes it the user the next start picks.
		Method.currentUser = Method.setCurrentUser(user.getiHealthCloud(), context);
		new Method(context).saveCurrentUser(Method.currentUser);
		AppsDeviceParameters.screenWidth = 720;
		AppsDeviceParameters.screenHeigh = 1280;
		return Method.currentUser;
	}
}
