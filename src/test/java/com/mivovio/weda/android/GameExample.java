/*
 * Runs the whole bridge once, in order. It launches MainActivity, calls the DeviceActivity,
 * FileService, EventInfoAvtivity and KeyboardActivity jobs, opens a settings screen, registers
 * with GCM and then delivers a push. After each batch of calls, printMessages prints only the
 * UnityPlayer log lines it has not printed yet.
 */
package com.mivovio.weda.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The start: Robolectric hosts the app, and this example plays the game's part (and the GCM
 * server's), calling each job as the game would and printing what reaches GameLooper.
 * Run: mvn -B -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	/**
	 * Index in the UnityPlayer log of the next line to print. It carries over between
	 * printMessages calls, so each batch prints only new messages.
	 */
	private int printed = 0;

	@Test
	public void play() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(
				MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		MainActivity act = controller.get();
		System.out.println("J1 MainActivity.instance set: " + (MainActivity.instance == act)
				+ ", isInitTalkingData: " + MainActivity.isInitTalkingData);

		DeviceActivity device = new DeviceActivity(act);
		device.GetDeviceId();
		device.GetSystemSoftware();
		device.GetSystemHardware();
		device.GetTelecomOper();
		device.GetNetwork();
		device.GetDensity();
		device.GetMac();
		new FileService(act).GetUUID();
		EventInfoAvtivity events = new EventInfoAvtivity(act);
		events.GetAdvertisingIdAndTracking();
		// The advertising lookup answers from another thread, and waiting here keeps its messages
		// in the first printed batch.
		GameHost.awaitMessage("GetAdTrackingEnabled");
		events.GetAppFlyerUID();
		KeyboardActivity keyboard = new KeyboardActivity(act);
		// Fires the global-layout callbacks that a real layout pass would fire, before the
		// keyboard height is asked for.
		act.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
		keyboard.GetKeyboardHeight();
		printMessages();

		new SettingActivity(act).OpenSetting("ManageApplications");
		System.out.println("J13 started: " + shadowOf(act).getNextStartedActivity().getAction());

		act.RegistrarGCM();
		// With no stored id, RegistrarGCM starts the REGISTER service, and this reads that request
		// back to print its action and sender.
		Intent register = shadowOf(act.getApplication()).getNextStartedService();
		System.out.println("J15 registration request: " + register.getAction() + " sender=" + register.getStringExtra("sender"));
		// Replies as GCM would, and onRegistered then has RegistrarGCM send the id, which appears
		// in the next printed batch.
		GameHost.deliverFromGcm(act, new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", "example-registration-id"));
		printMessages();

		GameHost.deliverFromGcm(act, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "Your castle is ready"));
		NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(101);
		System.out.println("J14 notification 101: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
				+ " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		// Runs the rest of the lifecycle, so TalkingData's onPause is logged as well.
		controller.pause().stop().destroy();
	}

	private void printMessages() {
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("UnityPlayer");
		for (; printed < items.size(); printed++) {
			System.out.println("UnitySendMessage " + items.get(printed).msg);
		}
	}
}
