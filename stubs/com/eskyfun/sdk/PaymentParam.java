/*
 * Stand-in for the EskyFun SDK's payment request.
 */
package com.eskyfun.sdk;

public class PaymentParam {
    final String productId;
    final String price;
    final String currency;
    final String orderId;

    public PaymentParam(String productId, String price, String currency, String orderId) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
        this.orderId = orderId;
    }
}
