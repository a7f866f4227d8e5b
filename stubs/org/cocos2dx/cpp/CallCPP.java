package org.cocos2dx.cpp;

import android.util.Log;

/**
 * Stand-in for the native game layer, which is not in this repository: each call logs, under the
 * tag CallCPP, the string that native code would receive.
 */
public class CallCPP {

	public static void onLog(String value) {
		Log.i("CallCPP", "onLog: " + value);
	}

	public static void onIapBilling(String value) {
		Log.i("CallCPP", "onIapBilling: " + value);
	}

	public static void onLoginFacebook(String value) {
		Log.i("CallCPP", "onLoginFacebook: " + value);
	}
}
