/*
 * Creates the channel's share plugin through PluginFactory when init runs and keeps the returned
 * object, untyped, in the shared instance.
 */
package com.mitanix.sdk.plugin;

import com.mitanix.sdk.Constants;
import com.mitanix.sdk.PluginFactory;

/**
 * Holds the channel's share plugin, where the channel configures one.
 */
public class XLSharePlugin {
    private static XLSharePlugin instance;
    private Object sharePlugin;

    public static XLSharePlugin getInstance() {
        if (instance == null) {
            instance = new XLSharePlugin();
        }
        return instance;
    }

    public void init() {
        sharePlugin = PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_SHARE);
    }
}
