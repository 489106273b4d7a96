/*
 * Lists the lifecycle, result, permission, focus and key events that a plugin can receive from the
 * activity. Only onAttachBaseContext and onCreate pass the Activity, so a plugin that needs it
 * later must keep it from one of those.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The game activity's events that XLSDK hands to each plugin registered with
 * setActivityCallback.
 */
public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onAttachBaseContext(Activity activity, Context newBase);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * Returns void, so a receiver cannot consume the event.
     */
    void dispatchKeyEvent(KeyEvent event);
}
