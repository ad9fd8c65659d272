/* Stand-in for the channel SDK's purchase listener (the channel's billing SDK is not rebuilt). */
package com.tellerel.gamesdk.listener;

public interface PurchaseCallBackListener {
    void onSuccess();

    void onOrderId(String orderId);

    void onFailure(int errno, String msg);

    void onCancel();

    void onComplete();
}
