/*
 * Stand-in for the sign-in SDK's lifecycle hooks, not the SDK: each call is logged.
 */
package com.richgame.richgame.richsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Each hook only logs its call, with the activity name, codes or focus flag; the intent and bundle
 * go unread.
 */
public class SPluginWrapper {
	private static final String TAG = "SPluginWrapper";

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate " + activity.getLocalClassName());
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy " + activity.getLocalClassName());
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "onWindowFocusChanged " + hasFocus);
	}

	public static void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
	}

	public static void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}
}
