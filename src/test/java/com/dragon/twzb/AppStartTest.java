/*
 * Checks what happens when the application starts: the Robolectric app is XLApplication, the game
 * parameters are loaded, a start event reaches the data server, and Bugly is set up with the app
 * id from the parameters. It also checks that application listeners named in manifest meta-data
 * get the lifecycle calls, and how each config getter chooses between a set value and the shipped
 * parameters.
 */
package com.dragon.twzb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mitanix.bugly.BuglyCrashHelper;
import com.mitanix.sdk.IApplicationListener;
import com.mitanix.sdk.XLApplication;
import com.mitanix.sdk.XLSDK;
import com.tencent.bugly.CrashModule;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Static so the Recorder instances the SDK creates from their names can write to it.
     */
    static final List<String> heard = new ArrayList<>();

    public static class Recorder implements IApplicationListener {
        public void onProxyAttachBaseContext(Context base) { heard.add("attach"); }
        public void onProxyCreate(Application app) { heard.add("create"); }
        public void onProxyConfigurationChanged(Configuration newConfig) { heard.add("config"); }
        public void onTerminate() { heard.add("terminate"); }
    }

    /**
     * Started before any test, so the start event has a server to reach.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startDataServer();
    }

    @Test
    public void appStartLoadsParamsReportsTheStartAndStartsCrashReporting() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XLApplication);
        assertEquals("1001", XLSDK.getInstance().getGameId());
        // Takes the first xlcw_event post of any event within 10 s. game_id arrives as a number,
        // while getGameId returns a string.
        JSONObject start = AppRun.awaitPost("xlcw_event", null, 10000);
        assertEquals(10010, start.getInt("event_id"));
        assertEquals(1001, start.get("game_id"));
        assertEquals("EskyFun", start.getString("channel"));
        assertEquals("com.dragon.twzb", start.getString("app_package_name"));

        assertTrue(CrashModule.getInstance().hasInitialized());
        assertEquals("twzb-bugly", CrashReport.getAppID());
        BuglyCrashHelper.setBuglyUserId("player-7");
        assertEquals("player-7", CrashReport.getUserId());
        // An empty id is ignored, and the previous one stays.
        BuglyCrashHelper.setBuglyUserId("");
        assertEquals("player-7", CrashReport.getUserId());
        // The Java test crash reaches the thread's crash handler; the ANR one blocks its thread for
        // minutes, so it is not run here.
        assertThrows(RuntimeException.class, BuglyCrashHelper::testJavaCrash);
        // Returns normally under the test runner.
        BuglyCrashHelper.testNativeCrash();
    }

    @Test
    public void listenersNamedInMetaDataHearTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        // Among the comma-separated proxy names, the empty entries and the class that can't be
        // found add no listener. One Recorder comes from this list and one from
        // XL_Game_Application, so each call is heard twice.
        meta.putString("XL_APPLICATION_PROXY_NAME", ",com.dragon.twzb.AppStartTest$Recorder,,.Missing");
        meta.putString("XL_Game_Application", "com.dragon.twzb.AppStartTest$Recorder");
        // The SDK reads these names from the package's application meta-data on attach.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        heard.clear();
        XLSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        // onProxyCreate isn't heard, since only attach, configuration change and terminate are
        // driven here.
        assertEquals(List.of("attach", "attach", "config", "config", "terminate", "terminate"), heard);
        // A second attach starts from an empty list instead of adding the same listeners again.
        heard.clear();
        XLSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        app.onTerminate();
        assertEquals(List.of("attach", "attach", "terminate", "terminate"), heard);
    }

    @Test
    public void configReadsFollowTheirResolutionOrder() {
        XLSDK sdk = XLSDK.getInstance();
        // With nothing set, the config URL comes from the parameters, and the host is the same URL
        // without its /Config path.
        assertEquals("http://localhost:18765/Config", sdk.getConfigUrl());
        assertEquals("http://localhost:18765", sdk.getConfigHost());
        sdk.setConfigUrl("https://cfg.example.org/Config/V2");
        assertEquals("https://cfg.example.org/Config/V2", sdk.getConfigUrl());
        sdk.setConfigUrl("");
        assertEquals("twzb", sdk.getValueByKey("EskyFun_AppId"));
        // A missing key gives an empty string, not null.
        assertEquals("", sdk.getValueByKey("No_Such_Key"));
        assertEquals("EskyFun", sdk.getCurrChannel());
        sdk.setChannel("Other");
        assertEquals("Other", sdk.getCurrChannel());
        sdk.setChannel("");
        assertEquals("10001", sdk.getCCHID());
        assertEquals("oversea", sdk.getSDKType());
        sdk.setSDKTYPE("self");
        assertEquals("self", sdk.getSDKType());
        sdk.setSDKTYPE("");
        assertTrue(sdk.isSDKShowSplash());
        // isSDKSign answers with a string, while getXLIsImei answers with a boolean.
        assertEquals("0", sdk.isSDKSign());
        assertEquals("http://localhost:18765/data", sdk.getXLDataUrl());
        assertEquals("global", sdk.getXLDataArea());
        assertFalse(sdk.getXLIsImei());
        assertEquals("12509", sdk.getSDKVersionCode());
    }
}
