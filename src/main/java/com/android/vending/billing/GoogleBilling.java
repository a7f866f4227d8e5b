/*
 * Drives Google Play in-app billing through an IabHelper held by a lazily created singleton. init
 * splits its argument into a public key and a SKU list, creates the helper and starts setup, and a
 * successful setup queries the inventory asynchronously. buyGold launches a purchase flow for one
 * SKU, and the purchase listener joins the purchase fields with semicolons and passes them to
 * native code through CallCPP.onIapBilling. init must run before buyGold, since the helper is null
 * until then and again after destroy. Exceptions are caught in each method and logged, most also
 * sent through CallCPP.onLog.
 */
package com.android.vending.billing;

import android.util.Log;

import com.android.vending.billing.utils.IabHelper;
import com.android.vending.billing.utils.IabResult;
import com.android.vending.billing.utils.Inventory;
import com.android.vending.billing.utils.Purchase;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.CallCPP;

public class GoogleBilling
{
    /**
     * Created by the first getInstance call and then reused.
     */
    private static GoogleBilling mGoogleBilling=null;
    /**
     * Null until init runs and again after destroy; buyGold and both listeners check it before
     * use.
     */
    public IabHelper mHelper;
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    /**
     * Request code passed to launchPurchaseFlow with each purchase.
     */
    static final int RC_REQUEST = 10001;
    public static GoogleBilling getInstance() {
        if (mGoogleBilling==null) {
            mGoogleBilling =  new GoogleBilling();
        }
        return mGoogleBilling;
    }

    /**
     * Expects value as key;sku1:sku2:..., so "K;a:b" gives key "K" and SKUs a and b. Only the key
     * is read here; the SKUs are read later inside the inventory listener, so a value without a
     * second field fails there, where the exception is caught and logged.
     */
    public void init(final String value){
        try {
            String[] arr =value.split(";");
            String base64EncodedPublicKey =arr[0];
            // Built before setup starts so that the setup listener can pass it to
            // queryInventoryAsync.
            mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    try
                    {
                        if (result.isFailure()) {
                            Log.e("GoogleBilling", "onQueryInventoryFinished isFailure");

                        } else
                        {
                            String[] arrSKUs =value.split(";");
                            // Each colon-separated SKU of the second field is looked up in the
                            // returned inventory.
                            String[] arrSKU = arrSKUs[1].split(":");
                            for(int i = 0 ; i < arrSKU.length;i++){
                                inv.getPurchase(arrSKU[i]);
                            }
                        }
                    } catch (Exception ex) {
                        CallCPP.onLog("GoogleBilling-onQueryInventoryFinished: "+ex.getMessage());
                        Log.e("GoogleBilling", "errr2");
                    }
                }
            };

            mHelper = new IabHelper(AppActivity.getInstance(), base64EncodedPublicKey);
            mHelper.enableDebugLogging(true);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    try
                    {
                        Log.e("GoogleBilling", "onIabSetupFinished");
                        if (!result.isSuccess()) {
                            // Oh noes, there was a problem.
                            Log.e("GoogleBilling", "onIabSetupFinished not success");
                        } else
                        {
                            // destroy may have cleared the helper before this asynchronous setup
                            // result arrived.
                            if(mHelper==null){
                                Log.e("GoogleBilling", "onIabSetupFinished null");
                            }else{
                                Log.e("GoogleBilling", "onIabSetupFinished 1");
                                mHelper.queryInventoryAsync(mGotInventoryListener);
                                Log.e("GoogleBilling", "onIabSetupFinished 2");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("GoogleBilling", "errr3");
                    }
                }
            });
        } catch (Exception ex) {
            CallCPP.onLog("GoogleBilling-init: "+ex.getMessage());
            Log.e("GoogleBilling", "errr4");
        }
    }

    private void test(){
        String value = "0";
        value+=";alochoi_0.99";
        value+=";1";
        value+=";2";
        value+=";3";
        value+=";4";
        value+=";5";
        value+=";";
        CallCPP.onIapBilling(value);
    }
    public void buyGold(String id){
        try{
            // The SKU is the second semicolon-separated field, so "x;gold" buys "gold"; an id
            // without a semicolon throws here and is reported through CallCPP.onLog.
            String sku_id = id.split(";")[1];
            String IAP_KEY = "";
            Log.e("GoogleBilling", "0");
            // Before init or after destroy no flow starts and nothing is reported.
            if(mHelper!=null){
                Log.e("GoogleBilling", "1");
                mHelper.launchPurchaseFlow(AppActivity.getInstance(), sku_id, RC_REQUEST, mPurchaseFinishedListener, IAP_KEY);
                Log.e("GoogleBilling", "2");
            }
        } catch (Exception e) {
            CallCPP.onLog("GoogleBilling-buyGold2: "+e.getMessage());
            Log.e("GoogleBilling", "buyGold "+e.getMessage());
        }
    }

    /**
     * On success sends orderId;packageName;sku;purchaseTime;purchaseState;token;signature; with a
     * trailing semicolon to native code; failures and a cleared helper are only logged.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            try{
                Log.e("GoogleBilling", "onIabPurchaseFinished: ok");
                if(mHelper==null){
                    Log.e("GoogleBilling", "onIabPurchaseFinished: mHelper = null");
                }else if(result.isFailure()){
                    Log.e("GoogleBilling", "onIabPurchaseFinished: isFailure");
                }else{
                    String data=purchase.getOrderId();
                    data+=";"+purchase.getPackageName();
                    data+=";"+purchase.getSku();
                    data+=";"+purchase.getPurchaseTime();
                    data+=";"+purchase.getPurchaseState();
                    data+=";"+purchase.getToken();
                    data+=";"+purchase.getSignature();
                    data+=";";
                    CallCPP.onIapBilling(data);
                }
            } catch (Exception e) {
                CallCPP.onLog("GoogleBilling-onIabPurchaseFinished: "+e.getMessage());
                Log.e("GoogleBilling", "errr1");
            }
        }
    };
    public void destroy(){
        try {
            if (mHelper != null){
                // Nulling the field after dispose makes later buyGold calls and pending listeners
                // skip the helper.
                mHelper.dispose();
                mHelper = null;
            }
        } catch (Exception e) {
            CallCPP.onLog("GoogleBilling-destroy: "+e.getMessage());
            Log.e("GoogleBilling", "destroy");
        }
    }
}
