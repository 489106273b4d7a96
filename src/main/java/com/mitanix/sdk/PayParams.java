/*
 * Carries one purchase request; all three fields are set once in the constructor and never change.
 */
package com.mitanix.sdk;

/**
 * A purchase the game asks for. The price is in cents.
 */
public class PayParams {
    private final String productId;
    private final int price;
    private final String orderID;

    public PayParams(String productId, int price, String orderID) {
        this.productId = productId;
        this.price = price;
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public int getPrice() {
        return price;
    }

    public String getOrderID() {
        return orderID;
    }

    @Override
    public String toString() {
        // Prints every field; EskyFunSDK.pay logs this string, so the order ID appears in the
        // logs.
        return "PayParams{productId=" + productId + ", price=" + price + ", orderID=" + orderID + "}";
    }
}
