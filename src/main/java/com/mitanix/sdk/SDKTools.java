/*
 * true only for null or "", not for a string of spaces.
 */
package com.mitanix.sdk;

public class SDKTools {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
