/*
 * Checks that FileService.GetUUID builds a name-based UUID from ANDROID_ID followed by
 * Build.SERIAL, sends it to the game as GetDeviceId, and keeps it in sysCacheMap under the key
 * uuid.
 */
package com.mivovio.weda.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FileServiceTest {
	@Test
	public void uuidComesFromAndroidIdAndSerialAndIsKept() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		String expected = UUID.nameUUIDFromBytes(("9774d56d682e549c" + Build.SERIAL).getBytes()).toString();

		new FileService(act).GetUUID();
		assertEquals(expected, GameHost.message("GetDeviceId"));
		assertEquals(expected, act.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE).getString("uuid", null));

		// After ANDROID_ID changes, the first UUID still comes back, so the stored value is used
		// instead of a recomputed one.
		Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000001");
		new FileService(act).GetUUID();
		assertEquals(expected, GameHost.message("GetDeviceId"));
	}
}
