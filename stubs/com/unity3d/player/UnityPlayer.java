// Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: it logs each message
// (tag "UnityPlayer", "object/method: value") so that a run can read what the game would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String object, String method, String value) {
		Log.i("UnityPlayer", object + "/" + method + ": " + value);
	}
}
