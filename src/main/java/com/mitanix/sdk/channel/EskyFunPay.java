/*
 * Pay plugin that hands every purchase to the EskyFunSDK singleton, whose payment listener is set
 * up only after init and the activity's onCreate.
 */
package com.mitanix.sdk.channel;

import android.app.Activity;

import com.mitanix.sdk.IPay;
import com.mitanix.sdk.PayParams;

/**EskyFun 支付服务，调用转发给 EskyFunSDK
 */
public class EskyFunPay extends IPay {
    public EskyFunPay(Activity activity) {
    }
    @Override
    public void pay(PayParams params) {
        EskyFunSDK.getInstance().pay(params);
    }
}
