/*
 * Drives one scripted session end to end under Robolectric and prints what Unity receives. A
 * class-level step starts AppRun's data server, then the single test launches ChannelActivity and
 * advances the main looper past the splash delay. It then calls the user, analytics and pay
 * plugins in the order the game would: login, server and role reports, an event, a purchase, a
 * permission prompt, share, customer service, a loading screen and logout. After each step, show
 * prints only the Unity messages that arrived since the last print, so the console reads as a
 * timeline. The test asserts nothing, and it ends by printing every post AppRun recorded.
 */
package com.dragon.twzb;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.mitanix.bestgameload.LoadingClass;
import com.mitanix.sdk.PayParams;
import com.mitanix.sdk.channel.ChannelActivity;
import com.mitanix.sdk.plugin.XLAnalyticsPlugin;
import com.mitanix.sdk.plugin.XLPayPlugin;
import com.mitanix.sdk.plugin.XLUserPlugin;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/**
 * The start: Android (Robolectric) builds the manifest's Application and launches ChannelActivity;
 * then this plays the game's C# side, calling the SDK as the game does, and prints every message
 * that reaches Unity. Run by name: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Index of the first entry in UnityPlayer.sentMessages not yet printed. show only moves it
     * forward, so each message is printed once, under the first step after it arrived.
     */
    private int printed = 0;

    /**
     * Prints the heading, then every entry from printed up to the list's current end as
     * gameObject.method: message, reading each stored {gameObject, method, message} array. With no
     * new entries only the heading appears.
     */
    private void show(String step) {
        System.out.println("== " + step);
        for (; printed < UnityPlayer.sentMessages.size(); printed++) {
            String[] m = UnityPlayer.sentMessages.get(printed);
            System.out.println("   to Unity " + m[0] + "." + m[1] + ": " + m[2]);
        }
    }

    /**
     * Runs once before the test, so the data server is already up when the app launches and the
     * event step posts to it.
     */
    @BeforeClass
    public static void dataServer() throws Exception {
        AppRun.startDataServer();
    }

    @Test
    public void start() throws Exception {
        ChannelActivity activity = AppRun.launch().get();
        show("app started, splash video playing");
        // Advances the looper clock by 30 s without waiting in real time, which runs the delayed
        // splash work; LauncherTest shows Unity replaces the splash exactly at that mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ViewGroup content = activity.findViewById(android.R.id.content);
        show("splash over, content view: " + content.getChildAt(0).getClass().getSimpleName());
        // Showing Unity leaves the splash on the window, as LauncherTest checks, so it is taken
        // off explicitly here.
        activity.removeSplashVideoView();

        XLUserPlugin user = XLUserPlugin.getInstance();
        user.login();
        show("login");
        user.enterServer("{\"serverId\":\"1\",\"serverName\":\"Dawn\"}");
        user.createRole("{\"roleId\":\"1001\",\"roleName\":\"Hero\"}");
        user.enterGame("{\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":\"1\",\"vipLevel\":\"0\"}");
        user.roleGradeUp("{\"roleLevel\":\"2\"}");
        show("role reports (no result is sent for them)");
        XLAnalyticsPlugin.getInstance().gameEvent("{\"type\":\"xmt_data\",\"event\":\"tutorial_done\"}");
        show("game event (tracked and posted to the data URL)");
        XLPayPlugin.getInstance().pay(new PayParams("gem_60", 499, "order-1"));
        show("pay 4.99 USD");

        user.activePermissions("{\"method\":\"CAMERA\"}");
        // The CAMERA request first puts up an alert; its title is printed, then its positive
        // button is clicked and the looper idled before the permission answer is given.
        System.out.println("== permission explained: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        AppRun.answerPermission(activity, true);
        show("camera permission granted");

        // Gives the share call a real existing path in the app's files directory; the file holds
        // three text bytes, not a valid image.
        File shot = new File(activity.getFilesDir(), "screenshot.png");
        new FileWriter(shot).append("png").close();
        user.onClickUIToSDK("ESKYFUN-SHARE-SYSTEM", shot.getPath());
        show("share");
        user.onClickUIToSDK("ESKYFUN-CUSTOMER-SERVICE", "");
        show("customer service");

        // Each loading call is followed by AppRun.idle because the dialog's work runs on the main
        // looper. By the scale LoadingClassTest checks, 60 percent shows as 6000 of a maximum of
        // 10000.
        LoadingClass loading = new LoadingClass();
        loading.openLoading(activity);
        AppRun.idle();
        loading.setTrueProgress("60");
        AppRun.idle();
        ProgressBar bar = ShadowDialog.getLatestDialog().findViewById(com.mitanix.bestgameload.R.id.xlcw_loading_best_progressbar);
        System.out.println("== loading screen: shown, progress " + bar.getProgress() + "/" + bar.getMax());
        loading.closeLoading(activity);
        AppRun.idle();
        // Prints true when the latest dialog is no longer showing after closeLoading.
        System.out.println("== loading screen closed: " + !ShadowDialog.getLatestDialog().isShowing());

        user.logout();
        show("logout");
        AppRun.awaitPost("", null, 3000);
        // Each recorded post prints its type and its event. If event is absent it falls back to
        // event_id, and to an empty string when both are missing, since optString never returns
        // null here.
        for (JSONObject post : AppRun.seen) {
            System.out.println("== posted to the data URL: " + post.optString("type") + " " + post.optString("event", post.optString("event_id")));
        }
    }
}
