/*
 * Checks MainActivity's two paths. First, the launcher intent starts MainActivity, which makes the
 * TalkingData calls init, onResume and onPause in that order, read back from the stub's log.
 * Second, GCM registration first sends a REGISTER request, and only after the reply does the id
 * reach the game.
 */
package com.mivovio.weda.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void launcherStartsMainActivityWithTalkingData() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mivovio.weda.android");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// The flag is static and may still be true from an earlier test, so clearing it first
		// makes the later assertTrue prove that this launch set it.
		MainActivity.isInitTalkingData = false;

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		// setup() stops at resumed, and the pause adds the third TalkingData call.
		controller.pause();

		assertSame(controller.get(), MainActivity.instance);
		assertTrue(MainActivity.isInitTalkingData);
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataGA")) {
			// Keeps only the first word of each log line, which is the call name, and drops its
			// arguments.
			calls.add(item.msg.split(" ")[0]);
		}
		assertEquals(Arrays.asList("init", "onResume", "onPause"), calls);
	}

	@Test
	public void registrationReplyReachesTheGame() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		act.RegistrarGCM();
		Intent request = shadowOf(act.getApplication()).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals(GCMIntentService.SENDERID, request.getStringExtra("sender"));
		// No id is known yet, so nothing reaches the game before the reply.
		assertNull(GameHost.message("RegistrarGCM"));

		// onRegistered calls RegistrarGCM again, which now has the id and sends it without registering
		GameHost.deliverFromGcm(act, new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", "reg-42"));
		assertEquals("reg-42", GameHost.message("RegistrarGCM"));
		// No second REGISTER was started, because RegistrarGCM now found the stored id.
		assertNull(shadowOf(act.getApplication()).peekNextStartedService());
	}
}
