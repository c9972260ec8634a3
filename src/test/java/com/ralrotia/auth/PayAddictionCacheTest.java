/*
 * Checks PayAddictionCache, a static store for a recharge-limit config given as JSON: a valid save
 * replaces what is kept, a save that is not JSON leaves it unchanged, and clearing brings back the
 * defaults.
 */
package com.ralrotia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayAddictionCacheTest {

    @Before
    public void setUp() {
        // The cache is static, so each test clears it first and starts from the defaults.
        PayAddictionCache.clearPayAddictionConfig();
    }

    @Test
    public void savedConfigIsKeptAndBadJsonKeepsIt() {
        PayAddictionCache.savePayAddictionConfig("{\"allowRecharge\":0,\"toastContent\":\"too young\"}");
        // Input that is not JSON is dropped, keeping the config saved just before.
        PayAddictionCache.savePayAddictionConfig("not json");
        assertFalse(PayAddictionCache.allowRecharge());
        assertEquals("too young", PayAddictionCache.toastContent());

        PayAddictionCache.savePayAddictionConfig("{\"allowRecharge\":1}");
        assertTrue(PayAddictionCache.allowRecharge());
    }

    @Test
    public void clearGivesAllowedAndEmptyToast() {
        PayAddictionCache.savePayAddictionConfig("{\"allowRecharge\":0,\"toastContent\":\"x\"}");
        PayAddictionCache.clearPayAddictionConfig();
        // After a clear, recharge is allowed and the toast text is empty.
        assertTrue(PayAddictionCache.allowRecharge());
        assertEquals("", PayAddictionCache.toastContent());
    }
}
