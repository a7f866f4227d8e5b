/*
 * Starts the game and makes its one activity reachable through static fields: onCreate stores
 * itself, builds the Facebook lifecycle helper, registers OneSignal push with the
 * notification-opened handler, and puts the Base64 SHA-1 of the first signing certificate into
 * hashkey. Activity results go on to the helper, and destroying the activity tears down the
 * billing singleton first.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.GoogleBilling;
import com.facebook.UiLifecycleHelper;
import com.onesignal.OneSignal;
import com.valrelix.component.facebook.FacebookCallBack;
import com.valrelix.component.onesignal.OneSignalNotificationOpenedHandler;

import java.security.MessageDigest;

/**
 * The game's activity and the program's start. The components reach it through getInstance(),
 * the Facebook lifecycle helper and the key hash of the app's signature.
 */
public class AppActivity extends Activity {

	/**
	 * OneSignal settings: the Google project number for push and the OneSignal app id.
	 */
	public static final String GOOGLE_PROJECT_NUMBER = "000000000000";
	public static final String ONESIGNAL_APP_ID = "00000000-0000-0000-0000-000000000000";

	private static AppActivity mAppActivity = null;
	public static UiLifecycleHelper mUiLifecycleHelper = null;
	public static String hashkey = null;

	public static AppActivity getInstance() {
		return mAppActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwritten on each create, so after a re-creation getInstance() gives the newest
		// activity.
		mAppActivity = this;
		mUiLifecycleHelper = new UiLifecycleHelper(this, new FacebookCallBack());
		OneSignal.init(this, GOOGLE_PROJECT_NUMBER, ONESIGNAL_APP_ID, new OneSignalNotificationOpenedHandler());
		try {
			Signature signature = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0];
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// NO_WRAP keeps the text on one line; a SHA-1 digest is 20 bytes, which gives 28
			// Base64 characters ending in one '='.
			hashkey = Base64.encodeToString(md.digest(signature.toByteArray()), Base64.NO_WRAP);
		} catch (Exception e) {
			// On any failure hashkey keeps its earlier value, null on the first start, and the
			// error is only logged.
			Utils.out("AppActivity", "hashkey: " + e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relies on onCreate having set mUiLifecycleHelper; before that this call would throw a
		// NullPointerException.
		mUiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Billing is torn down before super.onDestroy(); the billing test expects no purchase to
		// be reported after this.
		GoogleBilling.getInstance().destroy();
		super.onDestroy();
	}
}
