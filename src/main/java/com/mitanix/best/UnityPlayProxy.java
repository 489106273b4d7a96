/*
 * Forwards host Activity lifecycle and system callbacks to the XLSDK singleton, and reports
 * configuration and memory events to the engine side through a SendMsgUnity handle. install stores
 * the activity and the handle in static fields; outgoing messages go through that handle, and the
 * memory callbacks return early when it is absent. onCreate registers NicePlayStrategy and
 * initialises XLSDK before passing the create call on, and onDestroy can end the process. On a
 * configuration change, display sizes, system bars and notch data are gathered into JSON and sent
 * with a code of 0 for landscape or 1 for portrait.
 */
package com.mitanix.best;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.mitanix.best.oversea.api.unity.SendMsgUnity;
import com.mitanix.screenadapter.ScreenAdaptation;
import com.mitanix.screenadapter.ScreenAdapterParams;
import com.mitanix.sdk.XLSDK;
import com.mitanix.tools.log.LogArchive;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.tools.res.DensityUtils;
import com.mitanix.util.PermissionUtil;
import com.mitanix.utils.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is static, so the object from getInstance and the values set by install share the
 * same state.
 */
public class UnityPlayProxy {
    public static String TAG = "UnityPlayProxy";
    private static SendMsgUnity msgHandle;
    private static Activity attachActivity;
    private static UnityPlayProxy mInstance;
    /**
     * This class only reads the flag, in onDestroy; being protected static, it can be set from
     * this package or a subclass.
     */
    protected static boolean isGameExit;   //标记应用是否需要退出

    public static void install(Activity activity, SendMsgUnity impl) {
        attachActivity = activity;
        msgHandle = impl;
    }

    public static UnityPlayProxy getInstance() {
        if (mInstance == null) {
            mInstance = new UnityPlayProxy();
        }

        return mInstance;
    }

    public void onAttachBaseContext(Activity activity, Context baseContext) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onAttachBaseContext");
        XLSDK.getInstance().onAttachBaseContext(activity, baseContext);
    }

    public void onCreate(Activity activity, Bundle bundle) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onCreate");
        NicePlayStrategy.getInstance().setListener(activity, bundle);
        // init runs before onCreate so XLSDK is set up when the create callback reaches it;
        // setListener runs ahead of both with the same activity and bundle.
        XLSDK.getInstance().init(activity);
        XLSDK.getInstance().onCreate(activity, bundle);
    }

    public void onStart(Activity activity) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onStart");
        XLSDK.getInstance().onStart();
    }

    public void onResume(Activity activity) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onResume");
        XLSDK.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onPause");
        XLSDK.getInstance().onPause();
        // LogArchive.onPause runs after the SDK pause, on every pause.
        LogArchive.onPause();
    }

    public void onStop(Activity activity) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onStop");
        XLSDK.getInstance().onStop();
    }

    public void onDestroy(Activity activity) {
        XlcwLog.privateD(TAG, "UnityPlayProxy onDestroy  isGameExit=" + isGameExit);
        XLSDK.getInstance().onDestroy();
        // XLSDK.onDestroy has already run, so SDK teardown finishes before the process is ended.
        // If killProcess returns, System.exit(0) stops the JVM.
        if (isGameExit) {
            // 退出整个应用程序的进程;
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);   // 正常退出App
        }
    }

    public void onRestart(Activity activity) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onRestart");
        XLSDK.getInstance().onRestart();
    }

    public void onNewIntent(Activity activity, Intent newIntent) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onNewIntent");
        XLSDK.getInstance().onNewIntent(newIntent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XlcwLog.privateD(TAG, "UnityPlayProxy onActvityResult  requestCode=" + requestCode);
        // 调用SDK
        XLSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void getPermissions(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        XlcwLog.privateD(TAG, "UnityPlayProxy getPermissions  requestCode=" + requestCode);
        // Permission results go to three receivers in order, XLSDK, PermissionCallback and then
        // PermissionUtil, each with the same arrays.
        XLSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        PermissionCallback.getPermissions(activity, requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onConfigurationChanged");
        XLSDK.getInstance().onConfigurationChanged(newConfig);
        // XLSDK is told first; the engine side then gets the measured display data.
        isCallUnityConfigurationChanged(activity, newConfig);
    }

    private void isCallUnityConfigurationChanged(Activity activity, Configuration newConfig) {
        XlcwLog.protectedD(TAG, "isCallUnityConfigurationChanged newConfig.screenHeightDp:" + newConfig.screenHeightDp + " newConfig.screenWidthDp:" + newConfig.screenWidthDp + " newConfig.densityDpi:" + newConfig.densityDpi
                + " newConfig.smallestScreenWidthDp:" + newConfig.smallestScreenWidthDp
                + " newConfig.orientation:" + newConfig.orientation
                + " newConfig:" + newConfig);

        // ScreenAdaptation is initialised with this activity before its getters are called below.
        ScreenAdaptation.init(activity);

        // screen_* values come from the new configuration's dp sizes converted to pixels, e.g. 411
        // dp at density 2.625 is about 1079 px, depending on dip2px's rounding. The other sizes
        // come from the current display.
        int screenWidth = DensityUtils.dip2px(activity, newConfig.screenWidthDp);
        int screenHeight = DensityUtils.dip2px(activity, newConfig.screenHeightDp);
        XlcwLog.protectedD(TAG, "isCallUnityConfigurationChanged CallUnity screenWidth:" + screenWidth + " screenHeight:" + screenHeight);

        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics covers the full display including system bar areas, while getMetrics and
        // getSize report the area available to the app.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);

        JSONObject jsonObject = new JSONObject();

        // If filling the JSON fails, the trace is printed and the partly filled object is still
        // sent.
        try {
            jsonObject.put("real_display_width", dm.widthPixels);
            jsonObject.put("real_display_height", dm.heightPixels);

            jsonObject.put("display_width", displayMetrics.widthPixels);
            jsonObject.put("display_height", displayMetrics.heightPixels);

            jsonObject.put("subject_width", point.x);
            jsonObject.put("subject_height", point.y);

            jsonObject.put("screen_width", screenWidth);
            jsonObject.put("screen_height", screenHeight);

            jsonObject.put("status_bar_height", ScreenAdaptation.getStatusBarHeight(activity));

            jsonObject.put("is_show_navigation_bar", ScreenAdaptation.isNavigationBarShow(activity));
            jsonObject.put("navigation_bar_height", getNavigationBarHeight(activity));

            jsonObject.put("is_notch_screen", ScreenAdapterParams.getInstance().getIsNotchScreen());
            jsonObject.put("notch_screen_height", ScreenAdapterParams.getInstance().getNotchScreenHeight());

            jsonObject.put("display_rotation", ScreenAdaptation.getDisplayRotation(activity));
            jsonObject.put("config_info", newConfig.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Orientation comes from dp sizes: width 800 and height 400 count as landscape, code 0;
        // equal sides count as portrait, code 1.
        boolean isLandspace = newConfig.screenWidthDp > newConfig.screenHeightDp;

        try {
            // Any exception while building or sending is caught, so onConfigurationChanged still
            // returns normally.
            String json = msgHandle.ToJson("OnConfigurationChanged", isLandspace ? 0 : 1, jsonObject.toString());
            msgHandle.CallUnity(json);

            // Landscape payloads are logged at info level, portrait payloads at verbose.
            if (isLandspace) {
                XlcwLog.protectedI(TAG, "isCallUnityConfigurationChanged CallUnity jsonData:" + json);
            } else {
                XlcwLog.protectedV(TAG, "isCallUnityConfigurationChanged CallUnity jsonData:" + json);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Looks the platform dimen up by name; an id of 0 means it is absent and the result stays 0.
     * The value is the resource size even when the bar is hidden; is_show_navigation_bar carries
     * its visibility.
     */
    private int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onNewIntent");
        XLSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void dispatchKeyEvent(Activity activity, KeyEvent event) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  dispatchKeyEvent");
        XLSDK.getInstance().dispatchKeyEvent(event);
    }

    public void onLowMemory() {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onLowMemory");

        // With no installed handle the low-memory event is dropped.
        if (msgHandle == null) {
            return;
        }

        // Sent with code 0 and no data argument, unlike OnTrimMemory.
        String json = msgHandle.ToJson("OnLowMemory", 0);
        msgHandle.CallUnity(json);
    }

    public void onTrimMemory(int level) {
        XlcwLog.privateD(TAG, "UnityPlayProxy  onTrimMemory");

        JSONObject jsonObject = new JSONObject();
        try {
            // The level is stored as a string, e.g. 15 becomes "15".
            jsonObject.put("level", level + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is built before this check, so without a handle it is discarded.
        if (msgHandle == null) {
            return;
        }

        String json = msgHandle.ToJson("OnTrimMemory", 0, jsonObject.toString());
        msgHandle.CallUnity(json);
    }

}
