/*
 * Stores the purchase id in buyId, then has GPService start payment for it.
 */
package com.alranix.service;

import java.util.HashMap;

public class PayService {

    static int buyId;

    public static void toPay(int id) {
        buyId = id;
       GPService.getInstance().onPay(id);
    }

    private static void Pay(HashMap<String, String> purchaseMap){
    }

}
