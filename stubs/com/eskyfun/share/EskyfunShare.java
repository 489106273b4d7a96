/*
 * Stand-in for the EskyFun share module: it answers whether it was given something to share.
 */
package com.eskyfun.share;

import android.net.Uri;

public class EskyfunShare {
    public static boolean shareToFacebook(Uri uri) {
        return uri != null;
    }

    public static boolean commonShare(Uri uri) {
        return uri != null;
    }
}
