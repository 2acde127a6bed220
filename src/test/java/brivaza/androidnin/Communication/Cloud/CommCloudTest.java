/*
 * Registers accounts through CommCloud, then checks password login and binding, querying and
 * unbinding an AM MAC at the address each test sets.
 */
package brivaza.androidnin.Communication.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CommCloudTest {

	@Before
	public void pointAtTheStandIn() throws Exception {
		// Runs before every test, so each CommCloud made afterwards uses the address
		// CloudServer.start() returns.
		CommCloud.cloudAddress = CloudServer.start();
	}

	@Test
	public void logInTakesTheRightPasswordOnly() throws Exception {
		CommCloud cloud = new CommCloud(RuntimeEnvironment.getApplication());
		assertTrue(cloud.UserRegist("login@example.com", "secret", "AVT2.1.7", 0));

		assertFalse(cloud.UserLoginVerify("login@example.com", "wrong", "AVT2.1.7", 0));
		assertTrue(cloud.UserLoginVerify("login@example.com", "secret", "AVT2.1.7", 0));
	}

	@Test
	public void activityMonitorBoundQueriedAndUnbound() throws Exception {
		new CommCloud(RuntimeEnvironment.getApplication()).UserRegist("am@example.com", "secret", "AVT2.1.7", 0);
		CommCloudAMCheck am = new CommCloudAMCheck(RuntimeEnvironment.getApplication());
		// AMin is an inner class, so it is made through the CommCloudAMCheck instance.
		CommCloudAMCheck.AMin amIn = am.new AMin();
		amIn.mac = new String[] { "004D32070001" };
		amIn.iHealthCloud = "am@example.com";

		assertTrue(am.cloundAMbound("am@example.com", "secret", "AVT2.1.7", 0, amIn));
		assertTrue(am.cloundAMQuery("am@example.com", "secret", "AVT2.1.7", 0));
		// After binding, the query fills mAMDeviceOut with the bound MAC.
		assertEquals("004D32070001", am.mAMDeviceOut.mac);
		assertTrue(am.cloundAMunBound("am@example.com", "secret", "AVT2.1.7", 0, amIn));
		am.cloundAMQuery("am@example.com", "secret", "AVT2.1.7", 0);
		// After unbinding, the query reports "-2" in place of a MAC.
		assertEquals("-2", am.mAMDeviceOut.mac);
	}
}
