/*
 * Drives the channel layer as the game would, through XLSDK and the user and pay plugins, and
 * checks two sides: what the channel SDK was asked to do, taken from the fake EskyfunSDK's reports
 * list, and what reached Unity, read with AppRun.result as the last OnResult data for each code.
 */
package com.dragon.twzb;

import static org.junit.Assert.*;

import com.eskyfun.sdk.EskyfunSDK;
import com.mitanix.sdk.PayParams;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.channel.EskyFunSDK;
import com.mitanix.sdk.data.GameRoleInfo;
import com.mitanix.sdk.plugin.XLPayPlugin;
import com.mitanix.sdk.plugin.XLUserPlugin;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountAndPayTest {

    @Test
    public void channelInitIsReportedOnceAndFailureLetsALaterSuccessThrough() throws Exception {
        AppRun.launch();
        assertEquals(1, AppRun.count(0));
        assertEquals("EskyfunSDK 初始化成功", AppRun.result(0).getString("msg"));
        // A second init success is refused and not forwarded, so code 0 has still been sent only
        // once.
        assertFalse(XLSDK.getInstance().onResultForOnInitSuccess("again"));
        assertEquals(1, AppRun.count(0));
        // The failure reaches the game under code 1 with the message A190, not the text passed in.
        // Afterwards a success is accepted again and replaces the code 0 data.
        XLSDK.getInstance().onResultForOnInitFail("no network");
        assertEquals("A190", AppRun.result(1).getString("msg"));
        assertTrue(XLSDK.getInstance().onResultForOnInitSuccess("back"));
        assertEquals("back", AppRun.result(0).getString("msg"));
    }

    @Test
    public void loginSwitchAndLogoutReachTheGame() throws Exception {
        AppRun.launch();
        XLUserPlugin.getInstance().login();
        // Login answers under code 4 with a non-empty uid and token and an empty nickname, and the
        // uid is stored as the role info's platform open id.
        JSONObject login = AppRun.result(4);
        String uid = login.getString("gameUid");
        assertFalse(uid.isEmpty() || login.getString("gameToken").isEmpty());
        assertEquals("", login.getString("nickName"));
        assertEquals(uid, GameRoleInfo.getInstance().getPlatformOpenId());
        // Cleared so that result(4) below is null unless switchUser sends its own login result;
        // that result keeps the uid but gets a new token.
        UnityPlayer.sentMessages.clear();
        XLUserPlugin.getInstance().switchUser();
        JSONObject again = AppRun.result(4);
        assertEquals(uid, again.getString("gameUid"));
        assertNotEquals(login.getString("gameToken"), again.getString("gameToken"));
        XLUserPlugin.getInstance().logout();
        assertNotNull(AppRun.result(8));
        // A null argument to the channel's login ends in the login failure message under code 5.
        EskyFunSDK.getInstance().login(null);
        assertEquals("登录失败", AppRun.result(5).getString("msg"));
    }

    @Test
    public void payConvertsCentsAndReportsEachOutcome() throws Exception {
        AppRun.launch();
        EskyfunSDK.reports.clear();
        // 499 cents reaches the channel as 4.99 USD, and each pay also tracks addToPayment with 1.
        // With the default unpaid answer, the game gets code 11 with code -1 and the product named
        // in desc.
        XLPayPlugin.getInstance().pay(new PayParams("gem_60", 499, "order-1"));
        assertEquals("paymentDefault:gem_60,4.99,USD,order-1", EskyfunSDK.reports.get(0));
        assertEquals("trackEvent:addToPayment,{addToPayment=1}", EskyfunSDK.reports.get(1));
        JSONObject unpaid = AppRun.result(11);
        assertEquals(-1, unpaid.getInt("code"));
        assertTrue(unpaid.getString("desc").contains("gem_60"));
        try {
            UnityPlayer.sentMessages.clear();
            EskyfunSDK.setPaymentAnswer(EskyfunSDK.PAID);
            // 1000 cents prints as 10.0, the double's own form, not 10.00.
            XLPayPlugin.getInstance().pay(new PayParams("gem_300", 1000, "order-2"));
            assertTrue(EskyfunSDK.reports.contains("paymentDefault:gem_300,10.0,USD,order-2"));
            assertEquals("gem_300", AppRun.result(10).getString("productId"));
            // A paid order answers under code 10 with the product id and sends no code 11, which
            // is checked after clearing the messages.
            assertNull(AppRun.result(11));
            EskyfunSDK.setPaymentAnswer(EskyfunSDK.OTHER_FINISH);
            XLPayPlugin.getInstance().pay(new PayParams("gem_60", 499, "order-3"));
            // The other-finish answer gives code 11 carrying only the cancel message.
            assertEquals("{\"msg\":\"支付取消\"}", AppRun.result(11).toString());
        } finally {
            // Puts back the unpaid answer even when an assertion above fails.
            EskyfunSDK.setPaymentAnswer(EskyfunSDK.UNPAID);
        }
    }

    @Test
    public void roleReportsReachTheChannelAndParseTheLevel() {
        AppRun.launch();
        EskyfunSDK.reports.clear();
        XLUserPlugin user = XLUserPlugin.getInstance();
        user.enterServer("{\"serverId\":\"s1\",\"serverName\":\"Dawn\"}");
        user.createRole("{\"roleId\":\"r9\",\"roleName\":\"Hero\"}");
        // A numeric 12 passes through, but the string 12.5 is sent as level 1.
        user.enterGame("{\"roleId\":\"r9\",\"roleName\":\"Hero\",\"roleLevel\":12}");
        user.enterGame("{\"roleId\":\"r9\",\"roleName\":\"Hero\",\"roleLevel\":\"12.5\"}");
        // The last two grade-ups add only one report, at level 1, so one of them never reaches the
        // channel.
        user.roleGradeUp("{\"roleLevel\":\"13\"}");
        user.roleGradeUp("{}");
        user.roleGradeUp("not json");
        assertEquals(List.of("selectGameServer:s1,Dawn", "createGameRole:r9,Hero", "enterGame:r9,Hero,12",
                "enterGame:r9,Hero,1", "roleLevelUpgrade:13", "roleLevelUpgrade:1"), EskyfunSDK.reports);
        // The stored level stays 13, so neither of the last two grade-ups changed it.
        assertEquals("s1", GameRoleInfo.getInstance().getServerId());
        assertEquals("13", GameRoleInfo.getInstance().getRoleLevel());
    }
}
