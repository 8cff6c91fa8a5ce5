/*
 * Buys item index 2 through JniService.toPay and checks what Unity hears: payFail when
 * BillingClient answers cancelled, and PaySuccess when BillingClient.bought is set.
 */
package com.alranix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alranix.UnitySide;
import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @After
    public void unpaid() {
        // bought is static, so it is reset after every test.
        BillingClient.bought = false;
    }

    @Test
    public void unpaidPurchaseGivesPayFail() {
        UnitySide.launch();
        JniService.toPay(2);
        assertTrue(UnitySide.awaitHeard("SDKService.payFail()"));
        // Index 2 maps to coins_large, the first purchase logged, and its details were sent to
        // Unity.
        assertEquals("purchase coins_large cancelled", ShadowLog.getLogsForTag("BillingClient").get(0).msg);
        assertTrue(UnitySide.heard().toString().contains("sendSkuDetails([{"));
        assertTrue(UnitySide.heard().toString().contains("\"id\":\"coins_large\""));
    }

    @Test
    public void boughtPurchaseGivesPaySuccessWithTheStoredId() {
        BillingClient.bought = true;
        UnitySide.launch();
        JniService.toPay(2);
        // PaySuccess carries the same index 2 that was passed to toPay.
        assertTrue(UnitySide.awaitHeard("SDKService.PaySuccess(2)"));
    }
}
