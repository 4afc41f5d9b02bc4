/*
 * Checks the remote config flow under UnionRunner in two cases. In the first, a parsed server
 * reply is handed to ConfigLoadCallback; it lands in RemoteConfigManager and gives ClientInfo a
 * positive cache duration, and after that fetchConfig finishes its listener on one idle pass. In
 * the second, no server can be reached, yet fetchConfig still calls its listener once, while the
 * store stays empty and the cache duration stays zero. UnionState.idle() runs after each step so
 * queued work is done before the assertions.
 */
package com.vivo.unionsdk.config;

import static com.vivo.unionsdk.UnionState.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.UnionRunner;
import com.vivo.unionsdk.UnionState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicInteger;

/** J24: the remote config fetched at the SDK's start: stored with its refresh time, listeners run either way. */
@RunWith(UnionRunner.class)
public class RemoteConfigJobTest {

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all, and drains queued work
     * each round. It returns as soon as the counter is nonzero and does not fail on timeout, so
     * the caller's assertion reports a miss.
     */
    private static void waitFor(AtomicInteger count) throws InterruptedException {
        for (int i = 0; i < 100 && count.get() == 0; i++) {
            Thread.sleep(50);
            UnionState.idle();
        }
    }

    @Test
    public void aServerReplyIsStoredAndKeepsTheCacheFresh() throws Exception {
        UnionState.start(true);
        // the reply as the HTTP worker hands it over (its keys are hidden names, "" at run time)
        JSONObject reply = new JSONObject("{\"\":{\"\":\"{\\\"pay_switch\\\":\\\"on\\\"}\"}}");
        // The parsed reply goes through the same success callback the HTTP worker would call, so
        // this path uses no network.
        new ConfigLoadCallback(RemoteConfigManager.getInstance()).onDataLoadSucceeded(new ConfigParser(app()).parseData(reply));
        UnionState.idle();
        assertEquals("on", RemoteConfigManager.getInstance().getString("pay_switch", null));
        assertTrue(ClientInfo.getInstance(app()).getCacheDuration() > 0);
        AtomicInteger finished = new AtomicInteger();
        // The cache was just made fresh, so the listener is expected to have run after a single
        // idle pass with no waiting.
        RemoteConfigManager.getInstance().fetchConfig("game", finished::incrementAndGet);
        UnionState.idle();
        assertEquals(1, finished.get());
    }

    @Test
    public void anUnreachableServerStillRunsTheListenersAndStoresNothing() throws Exception {
        UnionState.start(true);
        AtomicInteger finished = new AtomicInteger();
        RemoteConfigManager.getInstance().fetchConfig("game", finished::incrementAndGet);
        waitFor(finished);
        assertEquals(1, finished.get());
        assertNull(RemoteConfigManager.getInstance().getString("pay_switch", null));
        assertEquals(0, ClientInfo.getInstance(app()).getCacheDuration());
    }
}
