/*
 * Hosts a UnityPlayer view in a plain activity and relays lifecycle, input and system callbacks to
 * the UnityPlayProxy singleton and to the player. Subclasses pick the player type through
 * initUnityPlayer and may defer showing it: if the delayed flag is set before onCreate, the player
 * is created there but attached only when updateContentView runs. When resizable windows are
 * allowed, the player resumes and pauses in onStart and onStop, and otherwise in onResume and
 * onPause, so only one of the two pairs drives it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.mitanix.best.UnityPlayProxy;
import com.mitanix.tools.log.XlcwLog;

public class UnityPlayerLowActivity extends Activity implements IUnityPlayerLifecycleEvents {
    protected UnityPlayer mUnityPlayer;
    /**
     * Must be set before onCreate to have any effect there; when true, onCreate skips
     * setContentView and leaves attaching to updateContentView.
     */
    private boolean mHasDelayedSetUnityPlayer = false;

    public UnityPlayerLowActivity() {
        XlcwLog.publicV("UnityPlayerGameActivity", "UnityPlayerLowActivity >>");
    }

    protected void setDelayedSetUnityPlayer(boolean mHasDelayedSetUnityPlayer) {
        this.mHasDelayedSetUnityPlayer = mHasDelayedSetUnityPlayer;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Called after super so the base context is already attached when the proxy receives it.
        UnityPlayProxy.getInstance().onAttachBaseContext(this, newBase);
    }

    /**
     * Hook for subclasses to rewrite the command line; the default returns it unchanged, including
     * null when the intent has no "unity" extra.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    protected void onCreate(Bundle savedInstanceState) {
        XlcwLog.publicV("UnityPlayerGameActivity", "onCreate >>");
        // requestWindowFeature must come before any content is set, so it runs ahead of
        // super.onCreate and setContentView; it applies only above API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        String cmdLine = this.updateUnityCommandLineArguments(this.getIntent().getStringExtra("unity"));
        // The possibly rewritten value goes back into the intent before the player is created
        // below.
        this.getIntent().putExtra("unity", cmdLine);
        // getIdentifier returns 0 when no drawable of that name exists, and the window background
        // is then left unchanged.
        int resourceId = this.getResources().getIdentifier("unity_static_splash", "drawable", this.getPackageName());
        if (resourceId > 0) {
            this.getWindow().getDecorView().setBackgroundResource(resourceId);
        }

        mUnityPlayer = this.initUnityPlayer();
        if (!this.mHasDelayedSetUnityPlayer) {
            this.setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();
        }
        UnityPlayProxy.getInstance().onCreate(this, savedInstanceState);
    }

    protected UnityPlayer initUnityPlayer() {
        XlcwLog.publicV("UnityPlayerGameActivity", "UnityPlayerLowActivity initUnityPlayer >>");
        return new UnityPlayer(this, this);
    }

    public void updateContentView() {
        if (!this.mHasDelayedSetUnityPlayer) {
            return;
        }
        // Posted to the UI thread, where setContentView must run; the player is created here if
        // none exists yet.
        this.runOnUiThread(
                new java.lang.Runnable() {
                    public void run() {
                        if( mUnityPlayer == null ) {
                            mUnityPlayer = initUnityPlayer();
                        }
                        setContentView(mUnityPlayer);
                        mUnityPlayer.requestFocus();
                    }
                }
        );
    }

    public void onUnityPlayerQuitted() {
    }

    public void onUnityPlayerUnloaded() {
        // Sends the task to the background instead of finishing the activity.
        this.moveTaskToBack(true);
    }

    protected void onStart() {
        super.onStart();
        UnityPlayProxy.getInstance().onStart(this);
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        if (mUnityPlayer != null)
            mUnityPlayer.resume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityPlayProxy.getInstance().onResume(this);
        onResumeUnityPlayer();
    }

    protected void onResumeUnityPlayer() {
        XlcwLog.publicV("UnityPlayerGameActivity", "UnityPlayerLowActivity onResumeUnityPlayer >>");
        // The opposite test to onStart: when resizing is not allowed, the player follows onResume,
        // so each mode resumes it at a single point.
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        if (mUnityPlayer != null)
            mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnityPlayProxy.getInstance().onPause(this);
        onPauseUnityPlayer();
    }

    protected void onPauseUnityPlayer() {
        XlcwLog.publicV("UnityPlayerGameActivity", "UnityPlayerLowActivity onPauseUnityPlayer >>");
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    protected void onStop() {
        super.onStop();
        UnityPlayProxy.getInstance().onStop(this);
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    protected void onDestroy() {
        // The player is torn down before super.onDestroy and before the proxy is told.
        if (mUnityPlayer != null)
            mUnityPlayer.destroy();
        super.onDestroy();
        UnityPlayProxy.getInstance().onDestroy(this);
    }

    protected void onRestart() {
        super.onRestart();
        UnityPlayProxy.getInstance().onRestart(this);
    }

    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that later getIntent calls return the new one.
        this.setIntent(intent);
        UnityPlayProxy.getInstance().onNewIntent(this, intent);
        if (mUnityPlayer != null)
            mUnityPlayer.newIntent(intent);
    }

    public void onLowMemory() {
        super.onLowMemory();
        UnityPlayProxy.getInstance().onLowMemory();
        if (mUnityPlayer != null)
            mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        UnityPlayProxy.getInstance().onTrimMemory(level);
        // The proxy receives every trim level, but the player is told only at
        // TRIM_MEMORY_RUNNING_CRITICAL.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            if (mUnityPlayer != null)
                mUnityPlayer.lowMemory();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UnityPlayProxy.getInstance().onConfigurationChanged(this, newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UnityPlayProxy.getInstance().onWindowFocusChanged(this, hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // The proxy sees every key event and its result is ignored. ACTION_MULTIPLE events go
        // straight to the player; the rest take the normal dispatch path, which leads to onKeyDown
        // and onKeyUp below.
        UnityPlayProxy.getInstance().dispatchKeyEvent(this, event);
        if( mUnityPlayer != null ) {
            if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
                return mUnityPlayer.injectEvent(event);
            return super.dispatchKeyEvent(event);
        }
        else{
            return super.dispatchKeyEvent(event);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); UnityPlayProxy.getInstance().onActivityResult(this, requestCode, resultCode, data); }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { super.onRequestPermissionsResult(requestCode, permissions, grantResults); UnityPlayProxy.getInstance().getPermissions(this, requestCode, permissions, grantResults); }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When a player exists, it consumes the event and its result is returned; the activity's
        // own handling runs only when there is no player.
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        else
            return super.onKeyUp(keyCode, event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        else
            return super.onKeyDown(keyCode, event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        else
            return super.onTouchEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        else
            return super.onGenericMotionEvent(event);
    }
}
