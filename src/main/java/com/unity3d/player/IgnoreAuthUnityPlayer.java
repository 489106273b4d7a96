/*
 * Extends UnityPlayer so that each authorization request it makes is logged and then passed to the
 * base class with an empty string in place of the requested value.
 */
package com.unity3d.player;

import android.content.Context;

import com.mitanix.tools.log.XlcwLog;

public class IgnoreAuthUnityPlayer extends UnityPlayer {

    public IgnoreAuthUnityPlayer(Context context) {
        super(context);
    }

    public IgnoreAuthUnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context, lifecycleEvents);
        XlcwLog.publicV("UnityPlayerGameActivity", "IgnoreAuthUnityPlayer >>");
    }

    @Override
    protected void requestUserAuthorization(String s) {
        XlcwLog.publicV("UnityPlayerGameActivity", "IgnoreAuthUnityPlayer requestUserAuthorization -> "+s);
        // The original argument survives only in the log line above.
        super.requestUserAuthorization("");
        XlcwLog.publicW("UnityPlayerGameActivity", "IgnoreAuthUnityPlayer requestUserAuthorization -> s (置空)");
    }
}
