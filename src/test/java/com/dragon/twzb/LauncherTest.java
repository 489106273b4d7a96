/*
 * Checks ChannelActivity's start-up and how it forwards Android callbacks. The splash video sits
 * on the window, follows pause and resume, and gives way to the UnityPlayer in the content view
 * either at a 30 s delay or when the video completes, but only once. Every lifecycle, input,
 * result, permission, configuration and memory callback must reach the callback registered with
 * XLSDK in order. Configuration and memory changes are also reported to Unity as JSON. Two helpers
 * read the view tree: one finds the splash among the decor view's children, the other tells
 * whether the content view holds only the UnityPlayer.
 */
package com.dragon.twzb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.mitanix.sdk.IActivityCallback;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.channel.ChannelActivity;
import com.mitanix.splashvideo.SplashVideo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Scans only the decor view's direct children, where the splash sits above the content frame;
     * returns null once removeSplashVideoView has taken it off.
     */
    private static SplashVideo splash(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof SplashVideo) return (SplashVideo) decor.getChildAt(i);
        }
        return null;
    }

    /**
     * True only when the content view holds exactly one child and that child is the UnityPlayer;
     * an empty content view or any extra view gives false.
     */
    private static boolean showsUnity(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() == 1 && content.getChildAt(0) instanceof UnityPlayer;
    }

    @Test
    public void splashPlaysOverTheWindowUntilItsDelayThenUnityIsShown() {
        ActivityController<ChannelActivity> controller = AppRun.launch();
        ChannelActivity activity = controller.get();
        SplashVideo splash = splash(activity);
        assertNotNull(splash);
        assertFalse(showsUnity(activity));
        // Robolectric's video view shadow records the last state, so pausing and resuming the
        // activity are expected to pause and resume the splash video.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(splash).getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.RESUME, shadowOf(splash).getCurrentVideoState());
        // 29 s of looper time is not enough and one more second is, so Unity is expected exactly
        // 30 s after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29000));
        assertFalse(showsUnity(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(showsUnity(activity));
        activity.removeSplashVideoView();
        assertNull(splash(activity));
    }

    @Test
    public void videoEndShowsUnityOnceAndCancelsTheDelay() {
        ChannelActivity activity = AppRun.launch().get();
        SplashVideo splash = splash(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Fires the completion listener directly, as if the video had finished playing.
        shadowOf(splash).getOnCompletionListener().onCompletion(null);
        AppRun.idle();
        assertTrue(showsUnity(activity));
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        // Emptying the content view and then passing the 30 s mark shows the delayed switch was
        // cancelled; had it still run, the content view would hold Unity again.
        content.removeAllViews();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(0, content.getChildCount());
        // The splash is still on the window after the switch to Unity; only removeSplashVideoView
        // takes it off.
        assertTrue(splash(activity) != null && player != null);
    }

    @Test
    public void lifecycleReachesEveryCallbackAndUnityHearsScreenAndMemory() throws Exception {
        ActivityController<ChannelActivity> controller = AppRun.launch();
        ChannelActivity activity = controller.get();
        assertSame(activity, XLSDK.getInstance().getActivity());
        assertEquals(1, AppRun.count(0));
        List<String> heard = new ArrayList<>();
        // A dynamic proxy records the name of every IActivityCallback method called, so the test
        // needs no hand-written implementation of the interface.
        XLSDK.getInstance().setActivityCallback((IActivityCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IActivityCallback.class},
                (proxy, method, args) -> {
                    // Object methods are answered here rather than recorded: equals compares
                    // identity and hashCode returns 0.
                    if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
                    heard.add(method.getName());
                    return null;
                }));
        // Clears messages sent during launch, so only those caused by the calls below remain for
        // the look-ups at the end.
        UnityPlayer.sentMessages.clear();
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent("again"));
        activity.onWindowFocusChanged(true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.startActivityForResult(new Intent("pick"), 3);
        shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, new Intent());
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_DENIED});
        // A copy of the current configuration with only the dp size changed to 800 x 360, a wide
        // screen as in landscape.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.screenWidthDp = 800;
        landscape.screenHeightDp = 360;
        controller.configurationChange(landscape);
        activity.onLowMemory();
        activity.onTrimMemory(80);
        controller.destroy();
        // Compared from the first onPause on, so anything heard before the lifecycle steps is
        // ignored. restart is expected to produce onRestart, onStart and onResume in that order.
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onWindowFocusChanged",
                "dispatchKeyEvent", "onActivityResult", "onRequestPermissionResult", "onConfigurationChanged", "onDestroy"),
                heard.subList(heard.indexOf("onPause"), heard.size()));

        JSONObject config = AppRun.unity("OnConfigurationChanged").get(0);
        assertEquals(0, config.getInt("code"));
        JSONObject screen = new JSONObject(config.getString("data"));
        float density = activity.getResources().getDisplayMetrics().density;
        // The width is expected in rounded pixels. At density 2.0, 800 dp gives (int)(1600 + 0.5)
        // = 1600; at 1.5 it gives 1200.
        assertEquals((int) (800 * density + 0.5f), screen.getInt("screen_width"));
        assertTrue(screen.has("is_notch_screen") && screen.has("status_bar_height") && screen.has("display_rotation"));
        assertEquals(1, AppRun.unity("OnLowMemory").size());
        // The level passed to onTrimMemory is expected back as "80" under data.level.
        assertEquals("80", new JSONObject(AppRun.unity("OnTrimMemory").get(0).getString("data")).getString("level"));
    }
}
