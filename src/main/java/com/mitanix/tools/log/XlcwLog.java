/*
 * All public methods differ only in name and priority: each passes a fixed android.util.Log level
 * to log, which prints to logcat and adds a "tag: msg" line to LogArchive, so no level or audience
 * is filtered out here.
 */
package com.mitanix.tools.log;

import android.util.Log;

/**
 * SDK log. public* lines are for everyone, protected* for channel integrators and private* for
 * the SDK itself; all go to android.util.Log and to the LogArchive.
 */
public class XlcwLog {

    private static final String DEFAULT_TAG = "XlcwLog";

    private static void log(int priority, String tag, String msg) {
        // String.valueOf prints a null msg as the text "null"; the archive line gets the same text
        // from string concatenation.
        Log.println(priority, tag, String.valueOf(msg));
        LogArchive.append(tag + ": " + msg);
    }

    public static void publicV(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void publicW(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void protectedV(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void protectedD(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void protectedI(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    /**
     * Same as protectedI(tag, msg) but with the XlcwLog tag, for callers without a tag of their
     * own.
     */
    public static void protectedI(String msg) {
        log(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void protectedW(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void protectedE(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void privateV(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void privateD(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void privateI(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void privateW(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void privateE(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /**
     * A hint for the integrator during debugging, logged as a warning so it stands out.
     */
    public static void markDebugTips(String tag, String msg) {
        // The prefix lets these hints be found in logcat and in the saved log by searching for
        // [DebugTips].
        log(Log.WARN, tag, "[DebugTips] " + msg);
    }
}
