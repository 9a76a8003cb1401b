/*
 * Opens a system settings screen by way of a host activity given to the constructor, and reports
 * resume and pause to TalkingDataGA once MainActivity marks it initialized. On newer platforms
 * only the "ManageApplications" key opens anything.
 */
package com.mivovio.weda.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.tendcloud.tenddata.TalkingDataGA;

public class SettingActivity extends Activity {
	/**
	 * OpenSetting starts intents through this host activity.
	 */
	private Activity activity;
	public SettingActivity(Activity activity)
	{
		this.activity = activity;
	}
	protected void onResume() {
		super.onResume();
		try {
			// Analytics calls are skipped until MainActivity sets the flag, and any exception is
			// logged rather than rethrown.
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
	
	public void OpenSetting(String key)
	{
		Intent intent=null;
		if(Build.VERSION.SDK_INT > 10){
			if (key.equals("ManageApplications"))
			{
				intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			}
        }else{
          // Older platforms open the settings screen by its class name
          intent= new Intent();
      	  // For example, key "ManageApplications" gives "com.android.settings.ManageApplications".
      	  String intentKey = "com.android.settings.".concat(key);
          ComponentName component= new ComponentName("com.android.settings",intentKey);
          intent.setComponent(component);
          intent.setAction("android.intent.action.VIEW");
        }
		// The intent is still null when a newer platform gets any other key, so nothing starts.
		if(intent != null)
		{
			activity.startActivity(intent); 
		}
	}
}
