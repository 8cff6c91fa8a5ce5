/*
 * Stand-in for the Google Play Billing library (com.android.billingclient:billing), a billing service
 * that is not rebuilt here. It connects at once and describes whatever products it is asked about, each
 * at one price; a purchase answers unpaid (the user cancelled) unless a test set BillingClient.bought,
 * and then it answers bought with a purchase that can be consumed once. Every answer comes on the main
 * looper, as Play's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    /** Set by a test to make purchases answer bought. */
    public static boolean bought = false;
    private static final String PRICE = "$0.99";
    private final PurchasesUpdatedListener listener;
    /** Tokens of the purchases bought and not yet consumed. */
    private final Set<String> owned = new HashSet<String>();

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        answer(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        answer(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> details = new ArrayList<SkuDetails>();
                for (String sku : params.skus) {
                    details.add(new SkuDetails(sku, PRICE));
                }
                detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.skuDetails.getSku();
        Log.i("BillingClient", "purchase " + sku + (bought ? " bought" : " cancelled"));
        answer(new Runnable() {
            @Override
            public void run() {
                if (!bought) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                    return;
                }
                Purchase purchase = new Purchase(sku + "." + System.nanoTime());
                owned.add(purchase.getPurchaseToken());
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        answer(new Runnable() {
            @Override
            public void run() {
                int code = owned.remove(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
                consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken);
            }
        });
    }
}
