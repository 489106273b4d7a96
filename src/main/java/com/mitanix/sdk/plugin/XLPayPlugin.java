/*
 * Creates the channel's pay plugin through PluginFactory when init runs, then forwards each
 * purchase to it unchanged; pay relies on init having run first.
 */
package com.mitanix.sdk.plugin;

import com.mitanix.sdk.Constants;
import com.mitanix.sdk.IPay;
import com.mitanix.sdk.PayParams;
import com.mitanix.sdk.PluginFactory;

/**
 * The game's purchases, handed to the channel's pay plugin.
 */
public class XLPayPlugin {
    private static XLPayPlugin instance;
    private IPay payPlugin;

    public static XLPayPlugin getInstance() {
        if (instance == null) {
            instance = new XLPayPlugin();
        }
        return instance;
    }

    public void init() {
        // A later init call replaces the plugin from an earlier one.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PAY);
    }

    public void pay(PayParams params) {
        payPlugin.pay(params);
    }
}
