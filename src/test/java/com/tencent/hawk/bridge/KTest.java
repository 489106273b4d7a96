/*
 * Calls K directly as an InvocationHandler for changeSpecialEffects, once with L.b and once with
 * another type value, and reads what J and HawkNative recorded. A second test wraps K in a Proxy
 * for the local Callback interface and expects hashCode and toString to match the handler's own.
 */
package com.tencent.hawk.bridge;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class KTest {
    interface Callback {
        void changeSpecialEffects(Object value);
    }

    /**
     * Resolved once in the static block; a missing method fails class loading with an
     * AssertionError.
     */
    private static final Method CHANGE;

    static {
        try {
            CHANGE = Callback.class.getMethod("changeSpecialEffects", Object.class);
        } catch (NoSuchMethodException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void changeSpecialEffectsReachesTheNativeLayerByType() throws Exception {
        // With L.b, the value 3 is expected at J as key 11 with the text "3", and at HawkNative as
        // 3. A null value is expected as "NULL" and 0.
        assertNull(new K(L.b, null).invoke(null, CHANGE, new Object[]{3}));
        assertArrayEquals(new Object[]{11, 0, 0, 0, "3"}, J.lastCall);
        assertEquals(Integer.valueOf(3), HawkNative.lastRomCallback);
        new K(L.b, null).invoke(null, CHANGE, new Object[]{null});
        assertEquals("NULL", J.lastCall[4]);
        assertEquals(Integer.valueOf(0), HawkNative.lastRomCallback);

        // Reset so the next steps can show HawkNative is not reached for the other type value.
        HawkNative.lastRomCallback = null;
        // For any other type value, a null second constructor argument is expected to give false
        // and pass "NULL"; a non-null one passes the value "5" through.
        assertEquals(false, new K(L.b + 1, null).invoke(null, CHANGE, new Object[]{"5"}));
        assertEquals("NULL", J.lastCall[4]);
        new K(L.b + 1, new I() {}).invoke(null, CHANGE, new Object[]{"5"});
        assertEquals("5", J.lastCall[4]);
        assertNull(HawkNative.lastRomCallback);
    }

    @Test
    public void otherMethodsOfTheProxyAnswerFromTheHandler() {
        for (K handler : new K[]{new K(L.b, null), new K(L.b + 1, new I() {})}) {
            Object proxy = Proxy.newProxyInstance(Callback.class.getClassLoader(), new Class<?>[]{Callback.class}, handler);
            assertEquals(handler.hashCode(), proxy.hashCode());
            assertEquals(handler.toString(), proxy.toString());
        }
    }
}
