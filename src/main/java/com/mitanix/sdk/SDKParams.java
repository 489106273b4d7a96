/*
 * Wraps the channel parameters loaded from the assets for lookup by key.
 */
package com.mitanix.sdk;

import java.util.Properties;

/**
 * The channel parameters shipped in the assets.
 */
public class SDKParams {
    private final Properties params;

    public SDKParams(Properties params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.getProperty(key);
    }

    /**
     * true only for "true", in any case; a missing key or any other text gives false.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(params.getProperty(key));
    }
}
