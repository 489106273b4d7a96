/*
 * A full-window VideoView that starts a raw resource video as soon as it is constructed. Both the
 * natural end of the video and an optional timer go through one guarded method. That method
 * cancels the timer and calls the caller's listener at most once, so whichever happens first wins.
 * All timing runs on the main looper, and removeSelf cancels the timer, stops playback and
 * detaches the view.
 */
package com.mitanix.splashvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays a raw video over the whole window. Its completion listener runs once: when the video
 * ends, or when the completion delay runs out first.
 */
public class SplashVideo extends VideoView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer.OnCompletionListener completionListener;
    /**
     * Set on the first completion and never cleared, so a later end or timeout is ignored.
     */
    private boolean completed = false;
    private final Runnable delayedCompletion = new Runnable() {
        @Override
        public void run() {
            // A null MediaPlayer tells the listener that completion came from the timer, not from
            // playback.
            complete(null);
        }
    };

    public SplashVideo(Context context, int rawRes) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Calls super because this class's own setOnCompletionListener only stores the caller's
        // listener; the real player hook is installed once, here.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                complete(mp);
            }
        });
        setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawRes));
        start();
    }

    public void setVideoCompletionDelayMillis(long delayMillis) {
        // A second call restarts the countdown instead of adding another timer; for example, 3000
        // then 5000 leaves one timeout, 5000 ms after the second call.
        handler.removeCallbacks(delayedCompletion);
        handler.postDelayed(delayedCompletion, delayMillis);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Stored rather than handed to the player; complete calls it.
        completionListener = listener;
    }

    private void complete(MediaPlayer mp) {
        // Cancelled first so a pending timeout cannot fire after the video has ended.
        handler.removeCallbacks(delayedCompletion);
        if (completed) {
            return;
        }
        completed = true;
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    public void removeSelf() {
        // Cancelled so a pending timeout cannot call the listener after the view is gone.
        handler.removeCallbacks(delayedCompletion);
        stopPlayback();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
