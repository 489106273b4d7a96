/*
 * Exercises LoadingClass's dialog under Robolectric. Opening shows a dialog with a 10000-step
 * progress bar and a shine image whose background changes every 20 ms tick. setTrueProgress maps
 * percent to bar steps and ignores lower or non-numeric values. Presets from setPercentAndTime
 * drive the bar on the wall clock once the true progress reaches the first preset. Closing and
 * reopening starts again from zero, and a second test checks that reopening after the first
 * activity is destroyed builds a new dialog for the new activity.
 */
package com.mitanix.bestgameload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoadingClassTest {

    /**
     * Runs the main-looper tasks due within the next millis of looper time; tick(0) runs only what
     * is already due.
     */
    private static void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Moves real and looper time together in 20 ms steps until the wall clock passes wallMillis.
     * The presets are timed by System.currentTimeMillis, so looper time alone would not move them.
     */
    private static void runUntil(long wallMillis) throws InterruptedException {
        while (System.currentTimeMillis() < wallMillis) {
            Thread.sleep(20);
            tick(20);
        }
    }

    @Test
    public void loadingOpensMovesWithTrueProgressAndPresetsShinesAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingClass loading = new LoadingClass();
        loading.openLoading(activity);
        tick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ProgressBar bar = dialog.findViewById(R.id.xlcw_loading_best_progressbar);
        ImageView shine = dialog.findViewById(R.id.xlcw_best_loadingscroll_shine);
        assertEquals(10000, bar.getMax());
        assertEquals(View.VISIBLE, shine.getVisibility());
        Set<Drawable> frames = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            frames.add(shine.getBackground());
            tick(20);
        }
        // Twelve distinct drawables over twelve ticks means the shine changes background on every
        // 20 ms tick.
        assertEquals(12, frames.size());

        loading.setTrueProgress("37.5");
        tick(0);
        // Percent times 100: 37.5 becomes 3750 of 10000.
        assertEquals(3750, bar.getProgress());
        loading.setTrueProgress("20");
        loading.setTrueProgress("abc");
        tick(0);
        // A lower value (20) and a non-number (abc) both leave the bar at 3750.
        assertEquals(3750, bar.getProgress());

        // Presets run on the wall clock: 40% is the start, then 60% is reached 1 s + 3 s later.
        loading.setPercentAndTime("40,60", "1,3");
        // The test expects this second call, whose percents fall, to have no effect on the timed
        // run below.
        loading.setPercentAndTime("90,80", "1,1");
        tick(3000);
        // Presets alone do not move the bar: 3 s of looper time later it still reads 3750.
        assertEquals(3750, bar.getProgress());
        long start = System.currentTimeMillis();
        // Reporting 40, the first preset, starts the timed run.
        loading.setTrueProgress("40");
        runUntil(start + 2500);
        int midway = bar.getProgress();
        assertTrue(midway > 4000 && midway < 6000);
        runUntil(start + 4300);
        assertTrue(bar.getProgress() > 5500 && bar.getProgress() <= 6000);

        loading.setTrueProgress("150");
        tick(40);
        // Values over 100 are capped at the bar's maximum of 10000.
        assertEquals(10000, bar.getProgress());
        loading.closeLoading(activity);
        tick(0);
        assertFalse(dialog.isShowing());
        // Progress given while the dialog is closed does not carry over: after reopening, the bar
        // reads 0.
        loading.setTrueProgress("50");
        loading.openLoading(activity);
        tick(0);
        tick(20);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void loadingOpenedFromANewActivityShowsInItsWindow() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        LoadingClass loading = new LoadingClass();
        loading.openLoading(first.get());
        tick(0);
        Dialog old = ShadowDialog.getLatestDialog();
        loading.closeLoading(first.get());
        tick(0);
        first.destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        loading.openLoading(next);
        tick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(old, dialog);
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the new activity, so it shows in that activity's window and
        // not the destroyed one.
        assertSame(next, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }
}
