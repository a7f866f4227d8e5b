package com.android.vending.billing.utils;

/**
 * Stand-in for Play billing's IabResult: a response code, 0 meaning success.
 */
public class IabResult {

	private int mResponse;

	public IabResult(int response) {
		mResponse = response;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
