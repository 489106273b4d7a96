/*
 * Analytics plugin that forwards game events to the shared EskyFunSDK singleton and reports the
 * channel's app ID.
 */
package com.mitanix.sdk.channel;

import android.app.Activity;

import com.mitanix.sdk.IAnalytics;
import com.mitanix.sdk.XLSDK;

/**EskyFun 打点服务，调用转发给 EskyFunSDK
 */
public class EskyFunAnalytics extends IAnalytics {
    public EskyFunAnalytics(Activity activity) {
        super(activity);
    }
    @Override
    public void gameEvent(String data) {
        EskyFunSDK.getInstance().gameEvent(data);
    }
    @Override
    public String getSdkAppId() {
        // EskyFunSDK uses this same key when it calls EskyfunSDK.init, so both see the same app
        // ID.
        return XLSDK.getInstance().getValueByKey("EskyFun_AppId");
    }
}
