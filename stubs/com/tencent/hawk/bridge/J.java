/*
 * Stand-in for the Tencent hawk (TGPA) native bridge: it keeps the last call it was given.
 */
package com.tencent.hawk.bridge;

public class J {
    public static Object[] lastCall;

    public static void M(int key, int a, int b, int c, String value) {
        lastCall = new Object[]{key, a, b, c, value};
    }
}
