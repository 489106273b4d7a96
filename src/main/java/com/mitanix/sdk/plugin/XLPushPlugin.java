/*
 * Creates the channel's push plugin through PluginFactory when init runs and keeps the returned
 * object, untyped, in the shared instance.
 */
package com.mitanix.sdk.plugin;

import com.mitanix.sdk.Constants;
import com.mitanix.sdk.PluginFactory;

/**
 * Holds the channel's push plugin, where the channel configures one.
 */
public class XLPushPlugin {
    private static XLPushPlugin instance;
    private Object pushPlugin;

    public static XLPushPlugin getInstance() {
        if (instance == null) {
            instance = new XLPushPlugin();
        }
        return instance;
    }

    public void init() {
        pushPlugin = PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PUSH);
    }
}
