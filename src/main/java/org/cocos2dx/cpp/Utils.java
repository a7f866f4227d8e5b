/*
 * Sends debug messages to the Android log under the caller's tag.
 */
package org.cocos2dx.cpp;

import android.util.Log;

public class Utils {

	public static void out(String tag, String msg) {
		Log.d(tag, msg);
	}
}
