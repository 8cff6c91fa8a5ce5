/*
 * Stand-in for the Google Play Billing library (com.android.billingclient:billing), a billing service
 * that is not rebuilt here: see BillingClient.
 */
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
