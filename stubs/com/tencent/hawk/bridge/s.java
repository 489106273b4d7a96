/*
 * Stand-in for the Tencent hawk (TGPA) vendor layer's log.
 */
package com.tencent.hawk.bridge;

import android.util.Log;

public class s {
    public static void b(String msg) {
        Log.i("TGPA", msg);
    }

    public static void d(String msg) {
        Log.e("TGPA", msg);
    }
}
