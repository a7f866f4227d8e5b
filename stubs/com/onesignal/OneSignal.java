package com.onesignal;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push service: init keeps the handler that notifications would be
 * handed to; no push service is reached.
 */
public class OneSignal {

	public interface NotificationOpenedHandler {
		void notificationOpened(String message, JSONObject additionalData, boolean isActive);
	}

	public static NotificationOpenedHandler notificationOpenedHandler;

	public static void init(Activity context, String googleProjectNumber, String oneSignalAppId,
			NotificationOpenedHandler handler) {
		// Both ids are ignored; real OneSignal registers with them.
		notificationOpenedHandler = handler;
	}
}
