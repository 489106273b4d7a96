/*
 * Reads two properties files from the assets: one maps plugin types to class names, the other
 * holds channel parameters. loadPluginInfo must run before initPlugin, or every lookup misses and
 * returns null. initPlugin builds objects by reflection and passes XLSDK's current Activity, so
 * that activity must already be set.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mitanix.tools.log.XlcwLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the channel's plugin list and parameters from the assets, and creates the plugin of each
 * type with the game's Activity.
 */
public class PluginFactory {
    private static final String TAG = "PluginFactory";
    private static final String PLUGIN_CONFIG = "xl_plugin_config.properties";
    private static final String DEVELOPER_CONFIG = "xl_developer_config.properties";

    private static PluginFactory instance;

    /**
     * Plugin type (Constants.PLUGIN_TYPE_*) to class name.
     */
    private Properties supportedPlugins = new Properties();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Replaces the whole type-to-class map; a later call reads the asset again.
     */
    public void loadPluginInfo(Context context) {
        supportedPlugins = loadAsset(context, PLUGIN_CONFIG);
    }

    public SDKParams getSDKParams(Context context) {
        // Reads the asset on every call and returns a new SDKParams each time.
        return new SDKParams(loadAsset(context, DEVELOPER_CONFIG));
    }

    /**
     * The application's meta-data from the manifest; empty when it has none.
     */
    public Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * Creates the configured plugin of a type with XLSDK's Activity; null when the channel has
     * none of that type or it cannot be created.
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.getProperty(String.valueOf(type));
        if (className == null) {
            XlcwLog.privateW(TAG, "initPlugin >> no plugin of type " + type);
            return null;
        }
        try {
            // getConstructor finds only a public constructor whose single parameter is an
            // Activity, as EskyFunPay and EskyFunAnalytics have. A class without one throws
            // NoSuchMethodException, which the catch turns into null.
            return Class.forName(className).getConstructor(Activity.class)
                    .newInstance(XLSDK.getInstance().getActivity());
        } catch (Exception e) {
            XlcwLog.privateE(TAG, "initPlugin >> " + className + " " + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A missing or unreadable asset is only logged and yields an empty Properties, so callers see
     * every key as absent.
     */
    private Properties loadAsset(Context context, String fileName) {
        Properties properties = new Properties();
        // Loading through a UTF-8 Reader lets non-ASCII values be written as plain text in the
        // file.
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            XlcwLog.privateE(TAG, "loadAsset >> " + fileName + " " + e);
        }
        return properties;
    }
}
