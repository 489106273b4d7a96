/*
 * Feeds the system's answer for the AskForPermissions request code back into its round, and
 * reports the end of the round to the game through PermissionUtil.onResult.
 */
package com.mitanix.utils;

import android.app.Activity;

import com.mitanix.util.PermissionUtil;

/**
 * The answer to AskForPermissions' request: a refusal ends the round with 27; a grant goes on to
 * the next missing permission, and once none is left the game gets 26.
 */
public class PermissionCallback {

    public static void getPermissions(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != AskForPermissions.REQUEST_CODE) {
            return;
        }
        // Cleared first, because otherwise checkPermission would return true without asking for
        // the next permission.
        AskForPermissions.asking = false;
        boolean granted = PermissionUtil.isGranted(grantResults);
        if (granted && AskForPermissions.checkPermission()) {
            return;
        }
        // A refusal, or a grant with nothing left to ask, ends the round here.
        AskForPermissions.permissions = null;
        PermissionUtil.onResult(granted);
    }
}
