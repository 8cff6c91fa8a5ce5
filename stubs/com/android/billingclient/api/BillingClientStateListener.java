/*
 * Stand-in for the Google Play Billing library (com.android.billingclient:billing), a billing service
 * that is not rebuilt here: see BillingClient.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
