/*
 * Gathers device facts for a Unity game and sends each one to the Unity object "GameLooper"
 * through UnitySendMessage, with one public Get* method per fact. Every query uses the activity
 * given to the constructor for its context, window and system services. GetId and GetMac both rely
 * on GetMacAddress. GetId falls back through telephony identifiers and finally to a UUID that
 * GetUUID keeps in the "sysCacheMap" preferences. The onResume and onPause overrides forward
 * lifecycle events to TalkingDataGA only while MainActivity.isInitTalkingData is set, and they log
 * any failure instead of rethrowing it.
 */
package com.mivovio.weda.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

import libcore.io.IoUtils;

public class DeviceActivity extends Activity {


	/**
	 * Host activity whose context, window manager and system services the Get* queries use; it is
	 * set once by the constructor.
	 */
	private Activity activity;
	
    public DeviceActivity(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Sends the composite identifier built by GetId, which is an empty string when every source
     * fails.
     */
    public void GetDeviceId(){
    	String id = GetId(activity);
    	UnityPlayer.UnitySendMessage("GameLooper", "GetDeviceId", id);
    }
    
    protected void onResume() {
        super.onResume();
		try
		{
			// Tracking runs only after the main activity has initialised TalkingData, and any
			// exception is caught so the lifecycle callback still completes.
			if(MainActivity.isInitTalkingData)
			{
				TalkingDataGA.onResume(this);
			}
		}
		catch(Exception e)
		{
			Log.d("slg","TalkingDataGA.onResume Exception");
		}
	}
	

    protected void onPause() {
		super.onPause();
		try
		{
			if(MainActivity.isInitTalkingData)
			{
				TalkingDataGA.onPause(this);
			}
			
		}
		catch(Exception e)
		{
			Log.d("slg","TalkingDataGA.onPause Exception");
		}
	}
    
    /**
     * Sends the Android release string unchanged, e.g. "9".
     */
    public void GetSystemSoftware(){
    	String release = Build.VERSION.RELEASE; 
    	UnityPlayer.UnitySendMessage("GameLooper", "GetSystemSoftware", release);
    }
    
    public void GetSystemHardware(){
    	String model = Build.MODEL; 
    	UnityPlayer.UnitySendMessage("GameLooper", "GetSystemHardware", model);
    }


    /**
     * Maps the SIM operator code to a carrier label: three codes share one label, two other codes
     * get one each, and any other value, including an empty one, keeps the default label. Only the
     * label reaches Unity; the raw code goes to stdout.
     */
    public void GetTelecomOper()
    {
    	TelephonyManager telManager = (TelephonyManager)activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
    	String operator = telManager.getSimOperator();
    	String TelecomOper = "未知";
    	if(("46000".equals(operator)) || ("46002".equals(operator)) || ("46007".equals(operator)))
    	{
    		TelecomOper = "移动";
    	}
    	else if("46001".equals(operator))
    	{
    		TelecomOper = "联通";
    	}
    	else if("46003".equals(operator))
    	{
    		TelecomOper = "电信";
    	}
    	System.out.println("GetTelecomOper=" + operator);
    	UnityPlayer.UnitySendMessage("GameLooper", "GetTelecomOper", TelecomOper);
    }

    /**
     * Reports "wifi" for Wi-Fi and "2g", "3g" or "4g" for the mobile subtypes listed in the
     * switch. It sends an empty string when there is no active network, for any other connection
     * type, or for an unlisted subtype such as NETWORK_TYPE_HSPA.
     */
    public void GetNetwork()
    {
    	String Network = "";
    	ConnectivityManager manager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();  
		if (networkInfo != null) {      
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {  
                Network = "wifi"; 
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {  
                int networkType = networkInfo.getSubtype();  
                switch (networkType) {  
                case TelephonyManager.NETWORK_TYPE_GPRS:  
                	Network = "2g"; 
                    break;  
                case TelephonyManager.NETWORK_TYPE_EDGE:  
                	Network = "2g"; 
                    break;  
                case TelephonyManager.NETWORK_TYPE_UMTS:  
                	Network = "3g"; 
                    break;  
                case TelephonyManager.NETWORK_TYPE_HSDPA:  
                	Network = "3g"; 
                    break;  
                case TelephonyManager.NETWORK_TYPE_CDMA: 
                	Network = "2g"; 
                    break;  
                case TelephonyManager.NETWORK_TYPE_EVDO_0:  
                	Network = "3g"; 
                    break;  
                case TelephonyManager.NETWORK_TYPE_EVDO_A:  
                	Network = "3g"; 
                    break;  
                case TelephonyManager.NETWORK_TYPE_EVDO_B:  
                	Network = "3g"; 
                    break;  
                case TelephonyManager.NETWORK_TYPE_LTE:  
                	Network = "4g"; 
                    break;  
                default:   
                    break;  
                } 
            }
        }
    	UnityPlayer.UnitySendMessage("GameLooper", "GetNetwork", Network);
    }

    /**
     * Sends densityDpi as a decimal string, e.g. a screen with density 1.5 gives "240" (160 ×
     * 1.5).
     */
    public void GetDensity()
    {
    	DisplayMetrics dm = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	 //相对密度：DENSITY_DEFAULT = 160 ＝ 1英寸的面积上有160个像素点 即160dpi
//    	 density: 根据屏幕密度得到的相对密度，mdpi为1,hdpi为1.5,xdpi为2
//    	 densityDpi: 密度比例因子，等于160*density  
     	 UnityPlayer.UnitySendMessage("GameLooper", "GetDensity", dm.densityDpi+"");
    }

    /**
     * If GetMacAddress throws, the exception is dropped and Unity gets no GetMac message at all; a
     * null address is passed on as it is.
     */
    public void GetMac()
    {
    	try
    	{
    		String Mac = GetMacAddress(activity);
    		UnityPlayer.UnitySendMessage("GameLooper", "GetMac", Mac); 
    	}
    	catch(Exception e)
    	{
    		
    	}
    	
    }

    /**
     * Builds the identifier as a source prefix followed by the raw value, e.g. "wifi" +
     * "aa:bb:cc:dd:ee:ff" gives "wifiaa:bb:cc:dd:ee:ff". Each source sits in its own try, so an
     * exception, including a NullPointerException from isEmpty on a null value, only moves on to
     * the next source. Each branch returns right after appending, so the builder holds at most one
     * prefix.
     */
    public String GetId(Context ctx)
    {
    	StringBuilder deviceId = new StringBuilder(); 	
    	// 依次尝试 mac、imei、sim 序列号、本地保存的 uuid，取到第一个非空值即返回
    	try 
		{
    		String macSerial = GetMacAddress(ctx);  
            if(!macSerial.isEmpty())
            {
        		deviceId.append("wifi");
                deviceId.append(macSerial);
    	    	return deviceId.toString();
            }
		} 
		catch (Exception e) 
		{
			System.out.println("GetId-wifi");
		} 
    		
		// A SecurityException or a null result from getDeviceId sends control on to the SIM serial
		// step.
		try 
		{
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceIdStr = tm.getDeviceId();
			if(!deviceIdStr.isEmpty())
			{
				deviceId.append("imei");
				deviceId.append(deviceIdStr);
				return deviceId.toString();
			}
			
		} 
		catch (Exception e) 
		{
				System.out.println("GetId-IMEI");
		} 
		try 
		{
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String snStr = tm.getSimSerialNumber();
			if(!snStr.isEmpty())
			{
				deviceId.append("sn");
				deviceId.append(snStr);
				return deviceId.toString();
			}
		} 
		catch (Exception e) 
		{
				System.out.println("GetId-sn");
		} 

		// GetUUID creates and stores a value on first use, so this step normally succeeds. An
		// empty result comes back only when preferences are unavailable and GetUUID returns null.
		try
		{
			String uuid = GetUUID(ctx);
			if(!uuid.isEmpty())
			{
				deviceId.append("id");
		        deviceId.append(uuid);
		        return deviceId.toString();
			}
		}catch (Exception e) 
		{
				System.out.println("GetId-uuid");
		} 

        return "";

    }

    /**
     * Returns the random UUID stored under "uuid" in the private "sysCacheMap" preferences,
     * creating and saving one when the key is missing or empty, so later calls and later app runs
     * get the same value. FileService.getUUID reads and writes the same file and key with a
     * name-based UUID, so whichever runs first fixes the stored value.
     */
    public String GetUUID(Context ctx)
    {
    	SharedPreferences share = ctx.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);  
    	String uuid = null;
    	if(share!=null)
    	{
	        uuid=share.getString("uuid", "");  
	        if(uuid.isEmpty())  
	        {  
	            uuid=UUID.randomUUID().toString();
	            SharedPreferences.Editor editor=share.edit();            
	            editor.putString("uuid", uuid);
	            // commit writes synchronously, so the value is stored before this method returns.
	            editor.commit();
	        }  
    	}
        return uuid;  
    	
    }
    
    /**
     * Tries three sources in order: the WifiInfo address, then the interface's sysfs address file
     * printed by a cat process, then the same file read through libcore IoUtils. The last two
     * sources run only while Wi-Fi is enabled. Otherwise the method returns null, and it also
     * returns null when the final read throws IOException.
     */
    @SuppressWarnings("deprecation")
    private String GetMacAddress(Context ctx)
    {
        WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);  
  		WifiInfo wifiInfo = wifiMan.getConnectionInfo();  
  		if(wifiInfo != null)
		{
  			String s = wifiInfo.getMacAddress();
  			// An empty address or the fixed all-but-one-zero value is treated as unavailable, so
  			// control falls through to the file reads.
  			if(!s.isEmpty() && !s.equals("02:00:00:00:00:00"))
  			{
  				return s;
  			}
		}
  		if(wifiMan.isWifiEnabled()) 
  		{
  			 
  			String macSerial = null;
  			String str = "";
  			// The interface name comes from the system property and defaults to "wlan0", which
  			// gives the path /sys/class/net/wlan0/address.
  			String name = SystemProperties.get("wifi.interface", "wlan0");

			try {   
                Process process = Runtime.getRuntime().exec("cat /sys/class/net/"+name+"/address ");   
                InputStreamReader ir = new InputStreamReader(process.getInputStream());   
                LineNumberReader input = new LineNumberReader(ir);  

                // the first line of the output is the address; the libcore read below is the
                // fallback when it is missing or empty.
                for (; null != str;) {  
                    str = input.readLine();    
                    if (str != null) {  
                        macSerial = str.trim();// 去空格     
                        break;  
                    }    
                }  
                input.close();
                process.destroy();
            } catch (Exception ex) {   
                ex.printStackTrace(); 
            }
			if (macSerial == null || "".equals(macSerial))
			{
				 try 
				 {
					// Lower-cases the file text and keeps its first 17 characters, the length of a
					// colon-separated six-byte address such as "aa:bb:cc:dd:ee:ff". Shorter text
					// makes substring throw, and that exception reaches the catch in GetId or
					// GetMac.
					return IoUtils.readFileAsString("/sys/class/net/" + name + "/address").toLowerCase().substring(0, 17);
				 } 
				 catch (IOException e) 
				 {
					e.printStackTrace();
					return null;
				} 
				                  
            }
			return macSerial;
		}
  		
		return null;
    }
    
   
}
