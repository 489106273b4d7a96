/*
 * Creates the channel's analytics plugin through PluginFactory and starts it when one is returned.
 * It then starts the SDK's own analytics on the current activity either way. Init-state reads and
 * writes go to the channel plugin, so init must run before them.
 */
package com.mitanix.sdk.plugin;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.sdk.IAnalytics;
import com.mitanix.sdk.PluginFactory;
import com.mitanix.sdk.XLSDK;

/**
 * Holds the channel's analytics plugin, which also keeps the channel's init state, and starts the
 * SDK's own analytics.
 */
public class XLAnalyticsPlugin {
    private static XLAnalyticsPlugin instance;
    private IAnalytics analyticsPlugin;

    public static XLAnalyticsPlugin getInstance() {
        if (instance == null) {
            instance = new XLAnalyticsPlugin();
        }
        return instance;
    }

    public void init() {
        analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(IAnalytics.PLUGIN_TYPE);
        if (analyticsPlugin != null) {
            analyticsPlugin.start();
        }
        XlcwAnalytics.getInstance().start(XLSDK.getInstance().getActivity());
    }

    public boolean getInitState() {
        // False when no plugin was created, so callers see the channel as not initialised.
        return analyticsPlugin != null && analyticsPlugin.getInitState();
    }

    public void updateInitState(boolean state) {
        // Without a plugin, the new state is dropped.
        if (analyticsPlugin != null) {
            analyticsPlugin.updateInitState(state);
        }
    }

    public void gameEvent(String strJson) {
        analyticsPlugin.gameEvent(strJson);
    }
}
