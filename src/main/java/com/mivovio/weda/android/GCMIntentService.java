/*
 * Handles GCM callbacks for the app. A received message is shown as a notification that opens
 * MainActivity, a completed registration calls MainActivity's RegistrarGCM, and errors and
 * unregistration are only logged. SENDERID is passed to the base class constructor.
 */
package com.mivovio.weda.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	public static final String SENDERID = "YOUR_GCM_SENDER_ID";

	public GCMIntentService()
	{
		super(SENDERID);
		
	}

	@Override
	protected void onError(Context context, String error) {
		Log.d("GCMIntentService", "onError错误");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("GCMIntentService", "收到新消息!");
	     //Notification
		 NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)  ; 
		 
		 PackageManager pm=context.getPackageManager() ;   
		 ApplicationInfo appinfo = null;
		try {
			appinfo = pm.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The icon, ticker and title all come from the app's own ApplicationInfo, so the
		// notification carries the app's icon and label.
		int icon = appinfo.icon;
		CharSequence tickerText=pm.getApplicationLabel(appinfo);  
		
		long when = System.currentTimeMillis();
		// The body text is the "msg" extra; a message without that extra gives a notification with
		// null content text.
		String message = intent.getStringExtra("msg");

	    CharSequence contentTitle = pm.getApplicationLabel(appinfo);  
	   
	    Notification.Builder builder = new Notification.Builder(context);
        builder.setContentText(message);
        builder.setContentTitle(contentTitle);
        builder.setSmallIcon(icon);
        builder.setTicker(tickerText);
        builder.setAutoCancel(true);
        builder.setWhen(when);
        Intent notificationIntent = new Intent(this , MainActivity.class); 
        // With request code 0 and flags 0, each message reuses the matching pending intent. The
        // fixed id 101 passed to notify replaces any earlier notification instead of stacking a
        // new one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0); 
        
        builder.setContentIntent(contentIntent);
        Notification notification=builder.build();
        mNotificationManager.notify(101, notification);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		// A successful registration triggers RegistrarGCM on MainActivity.instance, which must
		// already be a MainActivity; regId is not passed on.
		Log.d("GCMIntentService", "onRegistered注册完成");
		((MainActivity)MainActivity.instance).RegistrarGCM();
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.d("GCMIntentService", "onUnregistered注销注册");
	}
}
