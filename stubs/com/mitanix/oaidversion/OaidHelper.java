/*
 * Stand-in for the OAID device-identifier service. It answers as a device with the service:
 * an OAID made once at random and kept for the process, handed to the callback later, on the
 * main thread.
 */
package com.mitanix.oaidversion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OaidHelper {
    private static String oaid;

    public static void init(Context context) {
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
        }
    }

    public static void getOaid(Activity activity, OaidCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.callOaid(new OaidCallback.OaidBean(oaid)));
    }
}
