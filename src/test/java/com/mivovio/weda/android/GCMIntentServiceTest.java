/*
 * Checks that a GCM RECEIVE broadcast carrying msg becomes notification 101.
 * GameHost.deliverFromGcm broadcasts the intent and runs the GCMIntentService that the broadcast
 * started. The test then reads the notification's title, text, small icon and tap target.
 */
package com.mivovio.weda.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	@Test
	public void pushMessageBecomesNotification101() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameHost.deliverFromGcm(act, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "Troops arrived"));

		NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(101);
		assertEquals("Weda", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Troops arrived", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.app_icon, n.getSmallIcon().getResId());
		// getSavedIntent returns the intent wrapped in the PendingIntent, so a tap on the
		// notification must reopen MainActivity.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
	}
}
