/*
 * Stand-in for the EskyFun SDK's initialisation callbacks.
 */
package com.eskyfun.sdk.interf;

public interface InitializeListener {
    void onInitializeSuccess();

    void onInitializeFailure(String error);
}
