/*
 * Provides a device UUID through a static cache backed by the "sysCacheMap" preferences. An
 * instance must be constructed first, because the constructor stores the context that getUUID
 * needs. The first call reads the stored "uuid"; if none exists, it derives a name-based UUID from
 * ANDROID_ID plus Build.SERIAL and commits it, so the value stays stable across runs.
 */
package com.mivovio.weda.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.util.UUID;

public class FileService{

	/**
	 * This field is static, so the context of the most recently constructed instance serves every
	 * getUUID call.
	 */
	private static Context context; 
	
    private static String uuid = null;    

    
    public FileService(Context context)
    {
    	this.context = context;
    	// The cast requires an Activity; any other Context throws ClassCastException here.
    	DeviceActivity dit = new DeviceActivity((Activity)context);
    }
    
    public static String getUUID(){
        final SharedPreferences prefs = context.getSharedPreferences("sysCacheMap",  Context.MODE_PRIVATE);

        if (uuid == null) 
        { 
                if (uuid == null) { 
                    //先从本地缓存读取，不存在时再根据该手机的ANDROID_ID生成
                    uuid = prefs.getString("uuid",null); 
                    if(uuid==null)
                    {
                        // String.valueOf turns a null ANDROID_ID into "null", so the hashed text
                        // is then "null" followed by the serial.
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
                        final String serial = Build.SERIAL;     
                        //使用ANDROID_ID和serial号来唯一标识设备 
                        uuid = UUID.nameUUIDFromBytes((String.valueOf(androidId) + serial).getBytes()).toString(); 
                        prefs.edit().putString("uuid", uuid).commit(); 
                    }
                } 
        } 
        return uuid; 
    } 
	
	public void GetUUID()
	{
		UnityPlayer.UnitySendMessage("GameLooper", "GetDeviceId", getUUID());
	}
	
   
}
