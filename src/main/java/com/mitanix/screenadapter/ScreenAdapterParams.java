/*
 * The fields are package-private and written by ScreenAdaptation.init, so they read false and 0
 * until init runs, and each init call overwrites both.
 */
package com.mitanix.screenadapter;

/**
 * The display cutout that ScreenAdaptation.init last found.
 */
public class ScreenAdapterParams {
    private static ScreenAdapterParams instance;
    boolean isNotchScreen = false;
    int notchScreenHeight = 0;

    public static ScreenAdapterParams getInstance() {
        if (instance == null) {
            instance = new ScreenAdapterParams();
        }
        return instance;
    }

    public boolean getIsNotchScreen() {
        return isNotchScreen;
    }

    public int getNotchScreenHeight() {
        return notchScreenHeight;
    }
}
