/*
 * Stand-in for the sign-in SDK's entry point, not the SDK: it signs nobody in. It logs its init
 * parameters and keeps the listener, which a test reads to play the SDK's part.
 */
package com.richgame.richgame.richsdk;

import android.util.Log;

import java.util.Map;

public class RichGameSDKPlatform {
	private static final RichGameSDKPlatform instance = new RichGameSDKPlatform();
	private RichGameSDKListener listener;

	public static RichGameSDKPlatform getInstance() {
		return instance;
	}

	public void init(Map<String, String> params) {
		Log.i("RichGameSDKPlatform", "init " + params);
	}

	public void setListener(RichGameSDKListener listener) {
		this.listener = listener;
	}

	public RichGameSDKListener getListener() {
		return listener;
	}
}
