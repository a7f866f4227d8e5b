package com.android.vending.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.utils.IabHelper;
import com.android.vending.billing.utils.Purchase;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest {

	private ActivityController<AppActivity> controller;

	@Before
	public void start() {
		// Each test gets a freshly created activity; the third test destroys it through this
		// controller.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
	}

	private static List<String> callCpp() {
		return ShadowLog.getLogsForTag("CallCPP").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void paidBuyReportsThePurchaseAndUnpaidReportsNothing() throws Exception {
		// Gold is marked paid in the stub before init, so the inventory query that init triggers
		// already sees it.
		IabHelper.pay(new Purchase("{orderId:'o1',packageName:'org.cocos2dx.cpp',productId:'gold',"
				+ "purchaseTime:5,purchaseState:0,purchaseToken:'t1'}", "sig"));
		GoogleBilling.getInstance().init("key;gold:gems");

		GoogleBilling.getInstance().buyGold("x;gems");
		// Gems was never paid, so the stub's purchase flow answers USER_CANCELED with no purchase
		// and nothing is logged.
		assertEquals(List.of(), callCpp());

		GoogleBilling.getInstance().buyGold("x;gold");
		// Fields come in this order: order id, package, SKU, time 5, state 0, token and signature,
		// each followed by ';'.
		assertEquals(List.of("onIapBilling: o1;org.cocos2dx.cpp;gold;5;0;t1;sig;"), callCpp());
	}

	@Test
	public void missingSkuListAndBadIdReachOnLog() {
		GoogleBilling.getInstance().init("key");
		GoogleBilling.getInstance().buyGold("gold");

		List<String> logs = callCpp();
		// Exactly two lines: first from the inventory callback, then from buyGold.
		assertEquals(2, logs.size());
		assertTrue(logs.get(0).startsWith("onLog: GoogleBilling-onQueryInventoryFinished: "));
		assertTrue(logs.get(1).startsWith("onLog: GoogleBilling-buyGold2: "));
	}

	@Test
	public void noBuyAfterTheActivityIsDestroyed() throws Exception {
		IabHelper.pay(new Purchase("{orderId:'o2',productId:'gems'}", "sig"));
		GoogleBilling.getInstance().init("key;gems");

		// Destroying runs GoogleBilling's destroy through onDestroy, after which even the paid SKU
		// is not reported.
		controller.destroy();
		GoogleBilling.getInstance().buyGold("x;gems");

		assertEquals(List.of(), callCpp());
	}
}
