/*
 * Stand-in for the EskyFun SDK's customer-service message count callback.
 */
package com.eskyfun.sdk.interf;

public interface VipCustomerServiceMessageCallback {
    void onNewMessageComing(int newsNumber);
}
