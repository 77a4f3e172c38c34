/*
 * Stand-in for the sign-in SDK's callback interface, not the SDK: the SDK reports each event to it
 * by type, with the event's result.
 */
package com.richgame.richgame.richsdk;

import java.util.Map;

public interface RichGameSDKListener {
	void onCallBack(int type, Map<String, String> result);
}
