package com.android.vending.billing.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play billing's Purchase: reads the store's purchase JSON and keeps its signature.
 */
public class Purchase {

	private JSONObject mJson;
	private String mSignature;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		mJson = new JSONObject(jsonPurchaseInfo);
		mSignature = signature;
	}

	public String getOrderId() { return mJson.optString("orderId"); }
	public String getPackageName() { return mJson.optString("packageName"); }
	public String getSku() { return mJson.optString("productId"); }
	public long getPurchaseTime() { return mJson.optLong("purchaseTime"); }
	public int getPurchaseState() { return mJson.optInt("purchaseState"); }
	public String getToken() { return mJson.optString("purchaseToken"); }
	public String getSignature() { return mSignature; }
}
