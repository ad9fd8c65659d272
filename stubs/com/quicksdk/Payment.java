/*
 * Stand-in for QuickSDK's Payment. QuickSDK's order server is not rebuilt: each payment gets a new
 * order ID made here, then goes to the channel adapter.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.lefujuhe.PayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        String orderID = UUID.randomUUID().toString().replace("-", "");
        PayAdapter.getInstance().pay(activity, orderID, "", orderInfo, roleInfo);
    }
}
