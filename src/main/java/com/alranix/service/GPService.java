package com.alranix.service;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play purchases for PayService, by pay id: pay id i buys the product ChannelService.iapId[i].
 * It also hands JniService the Firebase Analytics instance that the events go to.
 */
public class GPService implements PurchasesUpdatedListener {
    private static GPService instance;
    private Activity activity;
    private BillingClient billingClient;
    /**
     * Filled once billing is connected: Play launches a purchase only from the product's details.
     */
    private Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

    public static GPService getInstance() {
        if (instance == null) {
            instance = new GPService();
        }
        return instance;
    }

    /**
     * The product ids come from the setting "iapId", comma-separated, in pay id order.
     */
    public void init(Activity activity) {
        this.activity = activity;
        ChannelService.iapId = JniService.getPropertyByKey("iapId").split(",");
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Unity shows the prices, so it hears each product's id and price as a JSON array.
     */
    private void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(ChannelService.iapId))
                .setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                JSONArray products = new JSONArray();
                for (SkuDetails details : skuDetailsList) {
                    skuDetails.put(details.getSku(), details);
                    Map<String, String> product = new HashMap<String, String>();
                    product.put("id", details.getSku());
                    product.put("price", details.getPrice());
                    products.put(new JSONObject(product));
                }
                JniService.sendSkuDetails(products.toString());
            }
        });
    }

    /**
     * A product whose details have not come yet cannot be bought, so Unity hears payFail.
     */
    public void onPay(int id) {
        SkuDetails details = skuDetails.get(ChannelService.iapId[id]);
        if (details == null) {
            JniService.payFail();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        if (billingClient.launchBillingFlow(activity, params).getResponseCode() != BillingClient.BillingResponseCode.OK) {
            JniService.payFail();
        }
    }

    /**
     * A bought product is consumed so it can be bought again; Unity hears paySuccess only once the
     * consumption is done, with the id that PayService stored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            JniService.payFail();
            return;
        }
        for (Purchase purchase : purchases) {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        JniService.paySuccess(PayService.buyId);
                    } else {
                        JniService.payFail();
                    }
                }
            });
        }
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(activity);
    }
}
