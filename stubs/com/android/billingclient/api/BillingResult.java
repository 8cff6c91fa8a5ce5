/*
 * Stand-in for the Google Play Billing library (com.android.billingclient:billing), a billing service
 * that is not rebuilt here: see BillingClient.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
