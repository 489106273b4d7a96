/*
 * Checks that BuglyCrashHelper keeps a user id given before crash reporting starts and applies
 * only the latest one once init succeeds. Init with a null app id returns false and leaves the
 * crash module uninitialised.
 */
package com.mitanix.bugly;

import static org.junit.Assert.*;

import android.app.Application;

import com.tencent.bugly.CrashModule;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A plain Application, so that Bugly is not started before the test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuglyCrashHelperTest {

    @Test
    public void aUserIdGivenBeforeInitIsSetOnceBuglyStarts() {
        assertFalse(CrashModule.getInstance().hasInitialized());
        BuglyCrashHelper.setBuglyUserId("early");
        BuglyCrashHelper.setBuglyUserId("player-1");
        // A null app id makes init return false without starting the crash module.
        assertFalse(BuglyCrashHelper.init(RuntimeEnvironment.getApplication(), null));
        assertFalse(CrashModule.getInstance().hasInitialized());
        assertTrue(BuglyCrashHelper.init(RuntimeEnvironment.getApplication(), "twzb-bugly"));
        // Of the two ids given before init, only the last is applied.
        assertEquals("player-1", CrashReport.getUserId());
    }
}
