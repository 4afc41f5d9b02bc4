/*
 * Covers the plugin's smaller utilities under Robolectric: a rate limiter driven by the shadow
 * system clock, sampling and debug reporting controlled by settings, string and JSON builders,
 * preferences, reflection helpers and the shared executor. Results produced asynchronously are
 * observed through GdtHost.awaitLog.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import debugpayload.core.model.DebugPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Jobs 23 and 25: sampling and rate limits, the small helpers. */
@RunWith(RobolectricTestRunner.class)
public class GdtHelpersTest {

    @Test
    public void rateLimiterRefillsFractionsBetweenCloseCalls() {
        // Traced: the first 61 calls return false and the 62nd returns true. After 500 ms, half a
        // token, the call still returns true; after another 500 ms, a whole token, it returns
        // false.
        RateLimiter limiter = new RateLimiter(60);
        assertFalse(limiter.tryAcquire());
        for (int i = 0; i < 60; i++) {
            assertFalse(limiter.tryAcquire());
        }
        assertTrue(limiter.tryAcquire());
        // 60 per minute: half a token every 500 ms
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(limiter.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(limiter.tryAcquire());
    }

    @Test
    public void samplesBySettings() throws Exception {
        // With 10000 stored under the key that is read, isSampledBySetting hits, as does
        // randomHit(5, 5); randomHit(0, 5) does not.
        GdtHost.start("{\"\":10000}");
        assertTrue(SampleUtil.randomHit(5, 5));
        assertFalse(SampleUtil.randomHit(0, 5));
        assertTrue(SampleUtil.isSampledBySetting());
        // a sampled debug payload is reported
        DebugLogger.reportDebug(new DebugPayload("slow start"));
        assertTrue(GdtHost.awaitLog("\"params\":{\"\":\"slow start\"}"));
        // The tag built from "1", pos1 and trace1 fails hasFlagAt1, while the literal "x01y"
        // passes hasFlagAt2.
        assertFalse(RandomSampleUtil.hasFlagAt1(RandomSampleUtil.buildSampleTag("1", "pos1", "trace1")));
        assertTrue(RandomSampleUtil.hasFlagAt2("x01y"));
    }

    @Test
    public void smallHelpers() throws Exception {
        GdtHost.start(null);
        assertEquals("ab", StringConcat.appendWithinLimit("a", "b"));
        // appendWithinLimitAlt returns the 2000-character text unchanged instead of appending "b",
        // and event 100162 then appears in the log.
        String longText = new String(new char[2000]).replace('\0', 'x');
        assertEquals(longText, StringConcat.appendWithinLimitAlt(longText, "b"));
        assertTrue(GdtHost.awaitLog("\"id\":100162"));
        // The key is plain concatenation, "a" + "1" = "a1", and pos1 is not enabled for 1 with no
        // settings stored.
        assertEquals("a1", PlacementUtil.buildPlacementKey("a", "1"));
        assertFalse(PlacementUtil.isPlacementIdEnabled("pos1", 1));

        // The entry with an empty key and the entry with a null value are both left out, so only
        // "k":1 remains.
        assertEquals("{\"k\":1}", new JsonBuilder().putInt("k", 1).putString("", "x").putValue("n", null).toString());
        // Unparsable input yields an empty object instead of throwing.
        assertEquals("{}", new JsonBuilder("not json").toString());

        PreferenceUtil.putLong2("seen", 42L);
        assertEquals(42L, PreferenceUtil.getLong2("seen", 0L));

        // invokeMethod calls String.length() on "abc" and returns a boxed 3; loadClass gives null
        // for an unknown class rather than throwing.
        Method length = ReflectUtil.findMethod(String.class, "length");
        assertEquals(3, ReflectUtil.invokeMethod("abc", length));
        assertNull(ReflectUtil.loadClass("no.such.Type"));

        // The 5 s bound on get keeps a stalled executor from hanging the test.
        assertEquals("Thread", ThreadPools.singleExecutor.submit(() -> "Thread").get(5, TimeUnit.SECONDS));
        // HelperTask runs in the background, so its "system info" log line has to be awaited.
        new HelperTask().start();
        assertTrue(GdtHost.awaitLog("system info"));
    }
}
