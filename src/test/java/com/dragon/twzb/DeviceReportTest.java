/*
 * Checks the device report. On a fresh install the stored oaid doubles as the uuid of the first
 * b3device post, and of the game's later reportDeviceInfo calls, only one produces another post.
 */
package com.dragon.twzb;

import static org.junit.Assert.*;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.tools.data.SharedPreUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startDataServer();
    }

    @Test
    public void newDeviceTakesTheOaidAsUuidAndReportsOnceMoreWithItsCoreLevel() throws Exception {
        AppRun.launch();
        String oaid = SharedPreUtils.getString(RuntimeEnvironment.getApplication(), "device_oaid", "");
        assertFalse(oaid.isEmpty());
        JSONObject device = AppRun.awaitPost("b3device", null, 10000);
        assertEquals(oaid, device.getString("uuid"));
        assertEquals(oaid, device.getString("oaid"));
        assertEquals(1, device.get("os"));
        // The first report goes out before the game has given a core level.
        assertEquals("", device.getString("core_level"));
        assertTrue(device.getString("ram").endsWith("MB") && !device.getString("resolution").isEmpty());

        XlcwAnalytics analytics = XlcwAnalytics.getInstance();
        // The text level sends nothing, and the second numeric one sends nothing either: the next
        // post has level 3 with its scene, and no further post comes within 2 s.
        analytics.reportDeviceInfo("{\"core_level\":\"high\"}");
        analytics.reportDeviceInfo("{\"core_level\":3,\"scene\":\"lobby\"}");
        analytics.reportDeviceInfo("{\"core_level\":4}");
        JSONObject again = AppRun.awaitPost("b3device", null, 10000);
        assertEquals("3", again.getString("core_level"));
        assertEquals("lobby", again.getString("scene"));
        assertNull(AppRun.awaitPost("b3device", null, 2000));
    }
}
