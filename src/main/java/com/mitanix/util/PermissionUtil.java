/*
 * Handles one permission named by the game's JSON. activePermission answers at once when the
 * permission is already held or the JSON is unusable; otherwise it starts a system request whose
 * answer comes back only through onRequestPermissionsResult. Every outcome ends in onResult, which
 * sends one of the two result codes to XLSDK. PermissionCallback reuses isGranted and onResult for
 * the rounds run by AskForPermissions.
 */
package com.mitanix.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.mitanix.best.ParamsConfig;
import com.mitanix.sdk.XLCode;
import com.mitanix.sdk.XLSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default permission request of IUser: {"method":"CAMERA"} asks for android.permission.CAMERA
 * and the game gets 26 when it is granted, 27 when it is refused or the JSON is bad.
 */
public class PermissionUtil {
    /**
     * Differs from AskForPermissions.REQUEST_CODE, so each helper reacts only to answers for its
     * own requests.
     */
    private static final int REQUEST_CODE = 0x5802;

    public static void activePermission(Activity activity, String strJson) {
        try {
            // A missing method key, or text that isn't a JSON object, throws JSONException and
            // ends in the failure result.
            String permission = "android.permission." + new JSONObject(strJson).getString(ParamsConfig.METHOD);
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                onResult(true);
            } else {
                activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onResult(false);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            onResult(isGranted(grantResults));
        }
    }

    /**
     * True when there is an answer and every permission in it is granted.
     */
    public static boolean isGranted(int[] grantResults) {
        // An empty array counts as refused. Otherwise a single denial makes the result false:
        // {GRANTED, DENIED} gives true & false, which is false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    public static void onResult(boolean granted) {
        if (granted) {
            XLSDK.getInstance().onResult(XLCode.CODE_OnActivePermissions_SUCCESS, "获取权限成功");
        } else {
            XLSDK.getInstance().onResult(XLCode.CODE_OnActivePermissions_FAILED, "获取权限失败");
        }
    }
}
