/*
 * Checks that EventInfoAvtivity sends the advertising id and the limit-ad-tracking flag to the
 * game, and that GetAppFlyerUID sends the same non-empty value on every call. The tests run
 * against the AdvertisingIdClient stub. Its static switches can be flipped by a test, so the After
 * method restores them before the next test runs.
 */
package com.mivovio.weda.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class EventInfoAvtivityTest {
	private EventInfoAvtivity events;

	@Before
	public void startGame() {
		events = new EventInfoAvtivity(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	@After
	public void restorePlayServices() {
		AdvertisingIdClient.setLimitAdTrackingEnabled(false);
		AdvertisingIdClient.setPlayServicesAvailable(true);
	}

	@Test
	public void advertisingIdAndTrackingReachTheGame() throws Exception {
		events.GetAdvertisingIdAndTracking();
		// The lookup replies from another thread, so awaitMessage polls for up to five seconds.
		// The flag arrives as 0 or 1.
		assertEquals("0", GameHost.awaitMessage("GetAdTrackingEnabled"));
		// UUID.fromString throws if the id is not a well-formed UUID, which fails the test.
		UUID.fromString(GameHost.message("GetAdvertisingId"));
	}

	@Test
	public void limitAdTrackingIsSentAsOne() throws Exception {
		AdvertisingIdClient.setLimitAdTrackingEnabled(true);
		events.GetAdvertisingIdAndTracking();
		assertEquals("1", GameHost.awaitMessage("GetAdTrackingEnabled"));
	}

	@Test
	public void nothingIsSentWithoutPlayServices() throws Exception {
		AdvertisingIdClient.setPlayServicesAvailable(false);
		events.GetAdvertisingIdAndTracking();
		// No message will ever arrive to wait for, so a fixed sleep gives the lookup on the other
		// thread time to fail before the test checks that nothing was sent.
		Thread.sleep(500);
		assertNull(GameHost.message("GetAdvertisingId"));
		assertNull(GameHost.message("GetAdTrackingEnabled"));
	}

	@Test
	public void appsFlyerUidIsTheSameOnEachCall() {
		events.GetAppFlyerUID();
		String first = GameHost.message("GetAppFlyerUID");
		events.GetAppFlyerUID();
		assertFalse(first.isEmpty());
		assertEquals(first, GameHost.message("GetAppFlyerUID"));
	}
}
