package com.mivovio.weda.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's and GCM's parts for the example and the tests. */
final class GameHost {
	/** The last value that reached GameLooper as this method, or null when none did. */
	static String message(String method) {
		// Later matches overwrite earlier ones, so the newest value wins; the log holds every
		// message of the test.
		String value = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			// Only the "object/method: " prefix is cut, so a value containing ": " stays whole.
			if (item.msg.startsWith("GameLooper/" + method + ": ")) {
				value = item.msg.substring(("GameLooper/" + method + ": ").length());
			}
		}
		return value;
	}

	/** Waits up to five seconds for a message sent from another thread. */
	static String awaitMessage(String method) throws InterruptedException {
		// Returns null if nothing arrives after 100 tries of 50 ms.
		for (int i = 0; i < 100 && message(method) == null; i++) {
			Thread.sleep(50);
		}
		return message(method);
	}

	/** Plays GCM's part: broadcasts the intent to the app, then runs the service it started. */
	static void deliverFromGcm(Context context, Intent intent) {
		// GCM broadcasts carry the app's package name as category, so the intent is given it to
		// match.
		context.sendBroadcast(intent.addCategory(context.getPackageName()));
		// Runs the queued broadcast, so the receiver has started the service before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Robolectric does not run started services, so the intent is handled here, on this
		// thread.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
	}
}
