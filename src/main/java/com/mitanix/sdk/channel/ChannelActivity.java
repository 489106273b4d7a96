/*
 * Shows a splash video over the window before the Unity activity runs its own creation, then calls
 * updateContentView once playback completes. onCreate builds and attaches the video, registers the
 * completion callback, sets the delayed-player flag and installs the Unity message proxy, all
 * before super.onCreate. The splashVideo field is shared with onPause, onResume and
 * removeSplashVideoView, which act on it only when it is non-null.
 */
package com.mitanix.sdk.channel;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dragon.twzb.R;
import com.mitanix.best.UnityPlayProxy;
import com.mitanix.best.oversea.api.unity.UnitySendMsg;
import com.unity3d.player.UnityPlayerLowIgnoreAuthActivity;
import com.mitanix.splashvideo.SplashVideo;
import com.mitanix.tools.log.XlcwLog;

/**Channel –Activity
 * 启动时先播放闪屏视频，播放结束后再设置 Unity 内容视图
 */
public class ChannelActivity extends UnityPlayerLowIgnoreAuthActivity {
    private static final String TAG = "ChannelActivity";
    FrameLayout rootLayout = null;
    SplashVideo splashVideo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        rootLayout = (FrameLayout) getWindow().getDecorView();
        splashVideo = new SplashVideo(this , R.raw.static_splash_video);
        splashVideo.setVideoCompletionDelayMillis(30000L);
        // Attached to the decor view rather than a content view, so it can show before any content
        // view is set.
        rootLayout.addView(splashVideo);
        splashVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                XlcwLog.protectedD(TAG, "splashVideo onCompletion onResult >> ");
                updateContentView();
            }
        });
        setDelayedSetUnityPlayer(true);
        // Messages to Unity go through the engine from here on.
        UnityPlayProxy.install(this, new UnitySendMsg());
        super.onCreate(savedInstanceState);
    }
    public void removeSplashVideoView() {
        XlcwLog.protectedD(TAG, "removeSplashVideoView >>");
        // The field stays set after removeSelf, so onPause and onResume keep forwarding to the
        // removed video.
        if (splashVideo != null)
            splashVideo.removeSelf();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        if (splashVideo != null)
            splashVideo.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (splashVideo != null)
            splashVideo.resume();
    }
}
