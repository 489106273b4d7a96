/*
 * Stand-in for the Tencent hawk (TGPA) native layer: it keeps the last rating it was given.
 */
package com.tencent.hawk.bridge;

public class HawkNative {
    public static Integer lastRomCallback;

    public static void processRomCallback(int rating) {
        lastRomCallback = rating;
    }
}
