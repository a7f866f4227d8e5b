package com.android.vending.billing.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play billing's IabHelper: no store is reached, setup succeeds and answers come at
 * once. The store answers unpaid: a SKU is paid only after a test's own call to pay.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static Map<String, Purchase> sPaid = new HashMap<String, Purchase>();

	private boolean mDebugLog = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public static void pay(Purchase purchase) {
		sPaid.put(purchase.getSku(), purchase);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Inventory(sPaid));
	}

	/**
	 * Unlike Play billing, no store screen opens and no activity result is awaited: the listener
	 * is called at once, with USER_CANCELED and a null purchase for any SKU not given to pay.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (mDebugLog) Log.d("IabHelper", "launchPurchaseFlow " + sku);
		Purchase purchase = sPaid.get(sku);
		listener.onIabPurchaseFinished(new IabResult(purchase == null
				? BILLING_RESPONSE_RESULT_USER_CANCELED : BILLING_RESPONSE_RESULT_OK), purchase);
	}

	public void dispose() {
	}
}
