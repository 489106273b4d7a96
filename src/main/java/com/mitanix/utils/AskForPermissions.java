/*
 * Static state shared with PermissionCallback drives one round. checkPermission finds the first
 * permission not yet held, and ask either shows the explanation or sends the system request
 * straight away. After a grant, PermissionCallback calls checkPermission again for the next
 * permission. init must come first and starts a fresh round. permissions and messages are parallel
 * arrays, with messages[i] belonging to permissions[i].
 */
package com.mitanix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/**
 * Asks for a set of permissions one at a time: each missing one is first explained with its
 * {title, desc}, then requested. PermissionCallback receives the answer.
 */
public class AskForPermissions {
    /**
     * PermissionCallback drops answers with any other code, so the requests made by PermissionUtil
     * don't advance this round.
     */
    static final int REQUEST_CODE = 0x5801;
    private static Activity activity;
    /**
     * Package-private so PermissionCallback can null it at the end of a round; after that,
     * checkPermission returns false until init runs again.
     */
    static String[] permissions;
    private static String[][] messages;
    private static boolean showExplain;
    /**
     * True while a question is on screen or waiting for the system's answer.
     */
    static boolean asking = false;

    public static void init(Activity act, String[] perms, String[][] permMessages, boolean isShowExplain) {
        activity = act;
        permissions = perms;
        messages = permMessages;
        showExplain = isShowExplain;
        asking = false;
    }

    /**
     * Asks for the first missing permission and returns true while a question is open; with
     * nothing set up, or nothing missing, it returns false.
     */
    public static boolean checkPermission() {
        // While a question is open, a call reports true without asking again, so repeated checks
        // don't stack dialogs or requests.
        if (activity == null || permissions == null || asking) {
            return asking;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (!isPermission(activity, permissions[i])) {
                ask(permissions[i], messages[i]);
                return true;
            }
        }
        return false;
    }

    private static void ask(String permission, String[] message) {
        // Set before the dialog or the request is made; PermissionCallback clears it when the
        // answer arrives.
        asking = true;
        final String[] request = {permission};
        // Without the explanation the request goes out at once. With it, only the dialog's OK
        // button sends the request, and the dialog can't be cancelled any other way.
        if (!showExplain) {
            activity.requestPermissions(request, REQUEST_CODE);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(message[0])
                .setMessage(message[1])
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.requestPermissions(request, REQUEST_CODE);
                    }
                })
                .show();
    }

    /**
     * Takes its own activity argument, so it works without init.
     */
    public static boolean isPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
