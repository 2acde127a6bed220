/*
 * Writes a user row through DataBaseOperator and reads it back with Method.setCurrentUser,
 * checking that the stored fields come back and that a second insert of the same user is refused;
 * a Guest lookup is checked alongside.
 */
package brivaza.androidnin.DB;

import brivaza.androidnin.TestUsers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import brivaza.androidnin.Menu.baseView.Method;

@RunWith(RobolectricTestRunner.class)
public class DataBaseOperatorTest {

	@Test
	public void addedUserAndGuestAreReadBySetCurrentUser() {
		Context context = RuntimeEnvironment.getApplication();
		Data_TB_UserInfo user = TestUsers.ann("ann@example.com");
		// Weight unit 1 is what setCurrentUser later reports as the label "lb(s)".
		user.setWeightUnit(1);
		DataBaseOperator db = new DataBaseOperator(context);
		assertTrue(db.addData("TB_UserInfo", user));
		// The same user added again returns false, so addData refuses a duplicate rather than
		// adding a second row.
		assertFalse(db.addData("TB_UserInfo", user));
		db.close();

		Data_TB_UserInfo read = Method.setCurrentUser("ann@example.com", context);
		assertEquals("Ann", read.getName());
		assertEquals(165, read.getHeight());
		assertTrue(read.getIsAutoLogin());
		assertFalse(read.getIsDisplayWelcome());
		assertEquals("lb(s)", read.getWeightUnit_String());
		assertEquals("Guest", Method.setCurrentUser("Guest", context).getName());
	}
}
