/*
 * Caches the running app's own PackageInfo when init is called and serves its version name,
 * version code and package name from it. Until init succeeds, including when the lookup throws,
 * every getter returns an empty string or 0 instead of failing.
 */
package com.mitanix.tools.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The game's package name and version, read once by init.
 */
public class AppPackageInfo {
    private static PackageInfo packageInfo;

    public static void init(Context context) {
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getVersionName() {
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    public static int getVersionCode() {
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    public static String getPackageName() {
        return packageInfo == null ? "" : packageInfo.packageName;
    }
}
