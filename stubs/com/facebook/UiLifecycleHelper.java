package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook SDK's UiLifecycleHelper: keeps the pending dialog call until the
 * activity result for it comes back.
 */
public class UiLifecycleHelper {

	public FacebookDialog.PendingCall pendingCall;

	/**
	 * The callback is ignored here. The SDK's helper passes it session changes.
	 */
	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (pendingCall != null && pendingCall.requestCode == requestCode) {
			pendingCall = null;
		}
	}
}
