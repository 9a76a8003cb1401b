/*
 * Looks up the Google advertising ID and the limit-ad-tracking flag on a background thread, and
 * the AppsFlyer UID on the caller's thread. Each value is sent to the Unity "GameLooper" object
 * under its own message name. Both lookups use the activity given to the constructor.
 */
package com.mivovio.weda.android;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class EventInfoAvtivity
{
	private  Activity activity;

	public EventInfoAvtivity(Activity act)
	{
		this.activity = act;
	}

	public void GetAdvertisingIdAndTracking()
	{
		//New Thread
		SetEventInfo();
	}

	/**
	 * getAdvertisingIdInfo blocks, so it runs on a new thread. A null info or any of the four
	 * caught exceptions means neither message is sent. LAT is sent as "1" when tracking is limited
	 * and "0" otherwise.
	 */
	private void SetEventInfo()
	{
		Thread t = new Thread(new Runnable() {
			public void run()
			{
				try
				{
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
					if(adInfo != null)
					{
						String AdId = adInfo.getId();
						boolean isLAT = adInfo.isLimitAdTrackingEnabled();
						SendMessageToUnity("GetAdvertisingId", AdId);
						String LAT = isLAT?"1":"0";
						SendMessageToUnity("GetAdTrackingEnabled", LAT);
					}
				} 
				catch (IllegalStateException e) {
				} 
				catch (GooglePlayServicesRepairableException e) {
				} 
				catch (IOException e) {
				} 
				catch (GooglePlayServicesNotAvailableException e) {
				}
			}
		});
		t.start();
	}

	public void GetAppFlyerUID()
	{
		 String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
		 SendMessageToUnity("GetAppFlyerUID",appsFlyerId);
	}

	private void SendMessageToUnity(String Function, String info)
	{
		UnityPlayer.UnitySendMessage("GameLooper", Function, info);
	}
}
