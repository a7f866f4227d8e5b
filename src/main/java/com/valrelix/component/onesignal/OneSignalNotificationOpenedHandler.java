/*
 * Receives OneSignal notification-opened callbacks and ignores the message, extra data and active
 * flag.
 */
package com.valrelix.component.onesignal;

import com.onesignal.OneSignal;

import org.json.JSONObject;

public class OneSignalNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

	@Override
	public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
	}
}
