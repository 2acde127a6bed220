package brivaza.androidnin.start;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidNin1.Start.R;
import brivaza.androidnin.Communication.BlueTeeth.LPCBT43Service;
import brivaza.androidnin.Menu.baseView.Method;

@RunWith(RobolectricTestRunner.class)
public class ActMenuTest {

	// the menu as the start opens it for the saved current user
	static ActMenu menuFor(String iHealthCloud) {
		Context context = RuntimeEnvironment.getApplication();
		Method.currentUser = Method.setCurrentUser(iHealthCloud, context);
		new Method(context).saveCurrentUser(Method.currentUser);
		// the system binds the BLE service DeviceManager asks for
		LPCBT43Service service = Robolectric.setupService(LPCBT43Service.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, LPCBT43Service.class), service.onBind(null));
		return Robolectric.buildActivity(ActMenu.class).setup().get();
	}

	static String text(ActMenu menu, int id) {
		return ((TextView) menu.v1.findViewById(id)).getText().toString();
	}

	@Test
	public void guestWithNoReadingsSeesEmptyTiles() {
		ActMenu menu = menuFor("Guest");

		assertEquals("", text(menu, R.id.bpTrendHPAndLPTextView));
		assertEquals("", text(menu, R.id.weightTrendHighWeightAndLowWeightTextView));
		assertEquals("", text(menu, R.id.currentSteps));
		assertEquals("", text(menu, R.id.sleepTrendHPTextView));
	}
}
