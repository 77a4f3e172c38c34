/*
 * Stand-in for the Unity engine's player view, not the engine: a FrameLayout that the activity's
 * views are added to, and a UnitySendMessage that logs what the engine would be delivered.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + methodName + " " + message);
	}
}
