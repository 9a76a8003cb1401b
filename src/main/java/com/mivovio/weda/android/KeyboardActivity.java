/*
 * Tracks the soft-keyboard height by listening to layout changes on the given activity's decor
 * view. Each pass stores the view height minus the bottom of the visible frame. GetKeyboardHeight
 * sends the latest stored value to Unity, so it reports 0 until the first layout pass. The
 * lifecycle overrides forward to TalkingDataGA only while MainActivity.isInitTalkingData is set.
 */
package com.mivovio.weda.android;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

public class KeyboardActivity extends Activity {

	/**
	 * Height in pixels, overwritten by the listener on every global layout pass and read by
	 * GetKeyboardHeight.
	 */
	private int keyboardHeight = 0;
	
    public KeyboardActivity(Activity activity) {
    	final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout() 
					{
						Rect r = new Rect();
						decorView.getWindowVisibleDisplayFrame(r);
						// The visible frame's bottom rises when the keyboard opens, and the status
						// bar above it counts for nothing; e.g. 1920 − 1200 = 720 px.
						int display = r.bottom;
						int all = decorView.getHeight();
						keyboardHeight = all - display;
						System.out.print("keyboardHeight=" + keyboardHeight);
					}
					
				}
		);
    }
    
    protected void onResume() {
        super.onResume();
		try
		{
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

    public void GetKeyboardHeight()
    {
    	UnityPlayer.UnitySendMessage("GameLooper", "GetKeyboardHeight", String.valueOf(keyboardHeight));
    }
}
