/*
 * Hosts the game as its Android activity: onCreate starts TalkingData analytics and sets a flag,
 * and onResume and onPause report each lifecycle step to TalkingData only once that flag is set.
 * RegistrarGCM hands the game its GCM registration id, registering first when none is stored.
 */
package com.mivovio.weda.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends Activity {
	public static final String TALKINGDATA_APPID = "YOUR_TALKINGDATA_APP_ID";
	public static final String TALKINGDATA_CHANNEL = "YOUR_TALKINGDATA_CHANNEL";

	/**
	 * Static, so it outlives a single activity instance; nothing in this class ever sets it back
	 * to false.
	 */
	public static boolean isInitTalkingData = false;
	public static Activity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		TalkingDataGA.init(this, TALKINGDATA_APPID, TALKINGDATA_CHANNEL);
		isInitTalkingData = true;
	}

	protected void onResume() {
		super.onResume();
		try {
			// An exception from the analytics call is logged and swallowed, so a failing SDK does
			// not abort the resume.
			if (MainActivity.isInitTalkingData) {
				TalkingDataGA.onResume(this);
			}
		} catch (Exception e) {
			Log.d("slg", "TalkingDataGA.onResume Exception");
		}
	}

	protected void onPause() {
		super.onPause();
		try {
			if (MainActivity.isInitTalkingData) {
				TalkingDataGA.onPause(this);
			}
		} catch (Exception e) {
			Log.d("slg", "TalkingDataGA.onPause Exception");
		}
	}

	/**
	 * Without a registration id, registers with GCM; the reply reaches GCMIntentService.onRegistered,
	 * which calls this again, and the id is then sent to Unity as "RegistrarGCM".
	 */
	public void RegistrarGCM() {
		String regId = GCMRegistrar.getRegistrationId(this);
		// An empty string is how the registrar reports that no id is stored yet.
		if (regId.equals("")) {
			GCMRegistrar.register(this, GCMIntentService.SENDERID);
		} else {
			UnityPlayer.UnitySendMessage("GameLooper", "RegistrarGCM", regId);
		}
	}
}
