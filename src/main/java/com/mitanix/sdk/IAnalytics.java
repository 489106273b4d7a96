/*
 * Base for analytics plugins: a subclass sends events as JSON strings and supplies an app id,
 * while this class keeps the activity and an init flag.
 */
package com.mitanix.sdk;

import android.app.Activity;

public abstract class IAnalytics {

    public boolean isInitState = false;

    public static final int PLUGIN_TYPE = Constants.PLUGIN_TYPE_ANALYTICS;

    public abstract void gameEvent(String strJson);

    public abstract String getSdkAppId();

    public Activity activity;

    public IAnalytics(Activity activity) {
        this.activity = activity;
    }


    public void start() {

    }

    /**
     * By default returns an empty string, whatever key and channel are passed.
     */
    public String getSyncSdkInfo(String key, String channel) {
        return "";
    }

    public boolean getInitState() {
        return isInitState;
    }

    public void updateInitState(boolean state) {
        isInitState = state;
    }

}
