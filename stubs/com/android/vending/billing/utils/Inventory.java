package com.android.vending.billing.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play billing's Inventory: the purchases that the store holds, by SKU.
 */
public class Inventory {

	private Map<String, Purchase> mPurchaseMap;

	Inventory(Map<String, Purchase> purchases) {
		mPurchaseMap = new HashMap<String, Purchase>(purchases);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
