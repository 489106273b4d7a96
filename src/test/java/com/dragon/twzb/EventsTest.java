/*
 * Exercises the game-facing paths that end in a Unity result or a data post. These are game events
 * of type xmt_data, which the channel tracks and the data server receives with the logged-in
 * account and role; the explained and plain permission flows through AskForPermissions,
 * PermissionCallback and PermissionUtil; and the share, evaluate and customer-service buttons,
 * answered under code 45.
 */
package com.dragon.twzb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.eskyfun.sdk.EskyfunSDK;
import com.mitanix.sdk.IUser;
import com.mitanix.sdk.plugin.XLAnalyticsPlugin;
import com.mitanix.sdk.plugin.XLUserPlugin;
import com.mitanix.utils.AskForPermissions;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startDataServer();
    }

    @Test
    public void xmtDataEventsAreTrackedAndPostedWithTheRoleOthersDropped() throws Exception {
        AppRun.launch();
        XLUserPlugin.getInstance().login();
        // This uid is expected as both openid and account_id of the posted event, replacing the
        // event's own openid.
        String openid = AppRun.result(4).getString("gameUid");
        XLUserPlugin.getInstance().enterGame("{\"serverId\":\"s2\",\"roleId\":\"r1\",\"roleName\":\"Mage\",\"roleLevel\":\"8\",\"vipLevel\":\"3\"}");
        EskyfunSDK.reports.clear();
        // An event of another type is neither tracked nor posted.
        XLAnalyticsPlugin.getInstance().gameEvent("{\"type\":\"other\",\"event\":\"skipped\"}");
        XLAnalyticsPlugin.getInstance().gameEvent("{\"type\":\"xmt_data\",\"event\":\"level_up\",\"record_point\":2,\"level\":\"9\",\"openid\":\"mine\"}");
        // Exactly one channel report is made: record_point 2 becomes the value under the event
        // name.
        assertEquals("trackEvent:level_up,{level_up=2}", String.join("|", EskyfunSDK.reports));
        JSONObject post = AppRun.awaitPost("xmt_data", "level_up", 10000);
        assertEquals(openid, post.getString("openid"));
        assertEquals(openid, post.getString("account_id"));
        // Server, role name and vip come from enterGame; level comes from the event, 9 rather than
        // the role's 8; game_id comes from the parameters as a number.
        assertEquals("s2", post.getString("server_id"));
        assertEquals("Mage", post.getString("role_name"));
        assertEquals("9", post.getString("level"));
        assertEquals("3", post.getString("vip"));
        assertEquals(1001, post.get("game_id"));
        // Reports go out in order, so a post of the dropped event would have come first.
        for (JSONObject seen : AppRun.seen) assertNotEquals("other", seen.optString("type"));
    }

    @Test
    public void permissionsAreExplainedRequestedAndAnswered() throws Exception {
        Activity activity = AppRun.launch().get();
        XLUserPlugin user = XLUserPlugin.getInstance();
        // RECORD_AUDIO is explained with the microphone text, and no request is made until OK is
        // clicked.
        user.activePermissions("{\"method\":\"RECORD_AUDIO\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_permission_microphone_desc), shadowOf(dialog).getMessage());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers the click through the main looper, so idling lets the request
        // happen.
        AppRun.idle();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A refusal gives 27 and no 26.
        AppRun.answerPermission(activity, false);
        assertNotNull(AppRun.result(27));
        assertNull(AppRun.result(26));

        // A new round starts after the refusal: CAMERA is explained, granted and reported with the
        // success message, while 27 is still counted only once.
        user.activePermissions("{\"method\":\"CAMERA\"}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        AppRun.answerPermission(activity, true);
        assertEquals("获取权限成功", AppRun.result(26).getString("msg"));
        assertEquals(1, AppRun.count(27));

        UnityPlayer.sentMessages.clear();
        // CAMERA is now held, so asking again answers 26 at once; JSON without a method key
        // answers 27.
        user.activePermissions("{\"method\":\"CAMERA\"}");
        assertNotNull(AppRun.result(26));
        user.activePermissions("{\"permission\":\"CAMERA\"}");
        assertNotNull(AppRun.result(27));
    }

    @Test
    public void eachMissingPermissionIsAskedInTurnBeforeTheGrantIsReported() throws Exception {
        Activity activity = AppRun.launch().get();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // With no explanation, requests go out at once; both permissions are missing, so CAMERA is
        // asked first.
        AskForPermissions.init(activity, both, new String[][]{{"c", "c"}, {"m", "m"}}, false);
        AskForPermissions.checkPermission();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Granting CAMERA leads straight to the RECORD_AUDIO request, with no result sent yet.
        AppRun.answerPermission(activity, true);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(AppRun.result(26));
        // The second grant ends the round with a single 26.
        AppRun.answerPermission(activity, true);
        assertEquals(1, AppRun.count(26));
        // The round is over, so checking again starts no request.
        AskForPermissions.checkPermission();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void iUserDefaultAsksThroughPermissionUtil() throws Exception {
        Activity activity = AppRun.launch().get();
        // Overrides only these six methods, so activePermissions runs the IUser implementation.
        IUser plain = new IUser(activity) {
            public void login() {}
            public void switchUser() {}
            public void logout() {}
            public void enterGame(String strJson) {}
            public void createRole(String strJson) {}
            public void roleGradeUp(String strJson) {}
        };
        plain.activePermissions("{\"method\":\"RECORD_AUDIO\"}");
        // The default asks without a dialog, and a refusal answers 27 with the failure message.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRun.answerPermission(activity, false);
        assertEquals("获取权限失败", AppRun.result(27).getString("msg"));
        // [] isn't a JSON object, so parsing fails and a second 27 follows.
        plain.activePermissions("[]");
        assertEquals(2, AppRun.count(27));
    }

    @Test
    public void sharesAndCustomerServiceAnswerWith45() throws Exception {
        Activity activity = AppRun.launch().get();
        XLUserPlugin user = XLUserPlugin.getInstance();
        File image = new File(activity.getFilesDir(), "shot.png");
        new FileWriter(image).append("png").close();
        // A share of an existing file answers 45 with inner code 0 and data naming the share type.
        user.onClickUIToSDK("ESKYFUN-SHARE-FACEBOOK", image.getPath());
        JSONObject shared = AppRun.result(45);
        assertEquals(0, shared.getInt("code"));
        assertEquals("{\"type\":\"ESKYFUN-SHARE-FACEBOOK\",\"data\":true}", shared.getString("data"));
        // An empty path and a missing file fail with two different messages.
        user.onClickUIToSDK("ESKYFUN-SHARE-SYSTEM", "");
        assertEquals("图片地址错误", AppRun.result(45).getString("msg"));
        user.onClickUIToSDK("ESKYFUN-SHARE-SYSTEM", "/not/provided/shot.png");
        assertEquals("调用SDK分享接口异常", AppRun.result(45).getString("msg"));

        UnityPlayer.sentMessages.clear();
        // Evaluate sends no 45 result. Customer service answers isShow false until the channel's
        // receiveVipMessages call, which sends another 45 with isShow true.
        user.onClickUIToSDK("ESKYFUN-EVALUATE", "");
        assertNull(AppRun.result(45));
        user.onClickUIToSDK("ESKYFUN-CUSTOMER-SERVICE", "");
        assertEquals("{\"type\":\"ESKYFUN-CUSTOMER-SERVICE\",\"isShow\":false}", AppRun.result(45).getString("data"));
        EskyfunSDK.receiveVipMessages(3);
        assertEquals("{\"type\":\"ESKYFUN-CUSTOMER-SERVICE\",\"isShow\":true}", AppRun.result(45).getString("data"));
    }
}
