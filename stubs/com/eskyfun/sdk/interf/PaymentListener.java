/*
 * Stand-in for the EskyFun SDK's payment callbacks.
 */
package com.eskyfun.sdk.interf;

public interface PaymentListener {
    void setupHelperFailed(String error);

    void paymentStart(String productId);

    void paymentFailed(String result);

    void paymentSuccess(String productId);

    void otherPaymentFinish();
}
