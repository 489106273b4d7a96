/*
 * Hands BuglyCrashHelper the application and whatever XLSDK.getValueByKey returns for
 * Constants.XL_BUGLY_APPID at the moment init is called.
 */
package com.mitanix.util;

import android.app.Application;

import com.mitanix.bugly.BuglyCrashHelper;
import com.mitanix.sdk.Constants;
import com.mitanix.sdk.XLSDK;

/**
 * Starts crash reporting with the channel's Bugly app id.
 */
public class CrashUtils {

    public static void init(Application app) {
        BuglyCrashHelper.init(app, XLSDK.getInstance().getValueByKey(Constants.XL_BUGLY_APPID));
    }
}
