/*
 * Checks that each Unity host activity puts its UnityPlayer as the content view's only child and
 * passes lifecycle, input, configuration and memory callbacks to it in order, read back from the
 * calls list the player records. run drives one host through a fixed sequence, then asks its
 * player for camera authorization and returns it. The test expects the plain host's player to
 * record the permission and both IgnoreAuth hosts' players to record it empty.
 */
package com.unity3d.player;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityHostTest {

    private static UnityPlayer run(Class<? extends UnityPlayerLowActivity> host) {
        ActivityController<? extends UnityPlayerLowActivity> controller = Robolectric.buildActivity(host).setup();
        UnityPlayerLowActivity activity = controller.get();
        UnityPlayer player = activity.mUnityPlayer;
        assertSame(player, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        long now = SystemClock.uptimeMillis();
        // A KeyEvent built from time and characters is a multiple-character event with key code 0,
        // hence "key:0" in the expected list.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // ACTION_DOWN is 0 and ACTION_MOVE is 2, recorded as motion:0 and motion:2.
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0)));
        controller.newIntent(new Intent("next"));
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        activity.onLowMemory();
        // These two trims plus onLowMemory make three calls, yet only two lowMemory entries are
        // expected.
        activity.onTrimMemory(UnityPlayerLowActivity.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(UnityPlayerLowActivity.TRIM_MEMORY_RUNNING_CRITICAL);
        // resume comes from setup, while pause and destroy come from here; stop adds no entry to
        // the expected list.
        controller.pause().stop().destroy();
        assertEquals(List.of("resume", "key:0", "key:" + KeyEvent.KEYCODE_A, "motion:0", "motion:2", "newIntent",
                "windowFocusChanged:true", "configurationChanged", "lowMemory", "lowMemory", "pause", "destroy"), player.calls);
        player.requestUserAuthorization("android.permission.CAMERA");
        return player;
    }

    @Test
    public void hostsHandTheirPlayerLifecycleAndInputAndIgnoreAuthBlanksRequests() {
        assertEquals("requestUserAuthorization:android.permission.CAMERA", last(run(UnityPlayerLowActivity.class)));
        assertEquals("requestUserAuthorization:", last(run(UnityPlayerLowIgnoreAuthActivity.class)));
        assertEquals("requestUserAuthorization:", last(run(UnityPlayerIgnoreAuthActivity.class)));
    }

    private static String last(UnityPlayer player) {
        return player.calls.get(player.calls.size() - 1);
    }
}
