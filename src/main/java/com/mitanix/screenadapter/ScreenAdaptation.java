/*
 * Reads notch, status bar, navigation bar and rotation facts from an activity's window and
 * display. init stores its result in the ScreenAdapterParams singleton; the other methods return
 * their values directly.
 */
package com.mitanix.screenadapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Screen facts for Unity: notch, status bar, navigation bar and rotation.
 */
public class ScreenAdaptation {

    /**
     * Reads the window's display cutout into ScreenAdapterParams; no cutout means no notch.
     */
    public static void init(Activity activity) {
        // getRootWindowInsets is null until the decor view is attached to a window. If init runs
        // before that, it records no notch even on a notched screen.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        ScreenAdapterParams params = ScreenAdapterParams.getInstance();
        params.isNotchScreen = cutout != null;
        // The inset is in pixels and covers only the top edge. For example, a side cutout in
        // landscape can give 0 while isNotchScreen is true.
        params.notchScreenHeight = cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name and returns 0 when no such
        // resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The navigation bar shows when the app's display area is smaller than the whole display.
     */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics app = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(app);
        // For example, real 1080*2400 and app 1080*2274 gives true; any shrinking of the app's
        // area counts.
        return real.widthPixels > app.widthPixels || real.heightPixels > app.heightPixels;
    }

    /**
     * Surface.ROTATION_0 to ROTATION_270.
     */
    public static int getDisplayRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }
}
