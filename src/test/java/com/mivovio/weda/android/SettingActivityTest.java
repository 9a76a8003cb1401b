/*
 * Checks that OpenSetting with ManageApplications starts the manage-applications settings screen,
 * and that another key, such as Wifi, starts no activity.
 */
package com.mivovio.weda.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@Test
	public void manageApplicationsOpensItsSettingsAndOtherKeysNothing() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		SettingActivity settings = new SettingActivity(act);
		settings.OpenSetting("ManageApplications");
		assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());

		settings.OpenSetting("Wifi");
		// getNextStartedActivity already consumed the first start, so null here means the Wifi
		// call started nothing.
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}
