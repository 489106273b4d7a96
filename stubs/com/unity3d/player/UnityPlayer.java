/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). It renders
 * nothing: it keeps what the host activity tells it, and the messages sent to the game's
 * scripts through UnitySendMessage, so a run can read them.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, as {gameObject, method, message}. */
    public static final List<String[]> sentMessages = new ArrayList<>();
    /** What the host activity told this player, in order, e.g. "resume", "lowMemory". */
    public final List<String> calls = new ArrayList<>();

    public UnityPlayer(Context context) {
        this(context, null);
    }

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
    }

    /**
     * Only appends to sentMessages, unlike Unity, where this call delivers the message to the
     * named GameObject's method in the running player.
     */
    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
    }

    protected void requestUserAuthorization(String permission) {
        calls.add("requestUserAuthorization:" + permission);
    }

    public void resume() {
        calls.add("resume");
    }

    public void pause() {
        calls.add("pause");
    }

    public void destroy() {
        calls.add("destroy");
    }

    public void newIntent(Intent intent) {
        calls.add("newIntent");
    }

    public void lowMemory() {
        calls.add("lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        calls.add("configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        calls.add("windowFocusChanged:" + hasFocus);
    }

    public boolean injectEvent(KeyEvent event) {
        calls.add("key:" + event.getKeyCode());
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        calls.add("motion:" + event.getActionMasked());
        return true;
    }
}
