/*
 * Stand-in for the Unity engine's multi-window helper: a resizable window is allowed while
 * the activity runs in multi-window mode.
 */
package com.unity3d.player;

import android.app.Activity;

public class MultiWindowSupport {
    public static boolean getAllowResizableWindow(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
