/*
 * Stand-in for the EskyFun SDK's account callbacks.
 */
package com.eskyfun.sdk.interf;

public interface AccountListener {
    void didLoginSuccess(String accountId, String token);

    void didLogout();

    void didBindSuccess(String accountId, String token);
}
