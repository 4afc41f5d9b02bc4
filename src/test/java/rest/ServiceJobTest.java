/*
 * Checks that ServiceLoader, installed as the deferred plugin in PluginSlots, finds and starts its
 * services once MyMainActivity is set up. The first test compares state before and after the
 * activity starts: AdEvent has no context before and holds the application after. The second test
 * calls each AdService method on the first service found and reads the singleton fields each call
 * writes to.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import adsdk.core.api.module.ad.request.AdService;
import adsdk.core.bridge.impl.AdBridge;
import adsdk.core.bridge.impl.AdEvent;
import app.analytics.common.base.events.service.LifecycleService;
import sdk.core.base.common.ServiceLoader;
import sdk.core.common.ads.plugin.PluginSlots;

/** The service loader (a bootstrap plugin) finds the services of the tables and starts them. */
@RunWith(RestRunner.class)
public class ServiceJobTest {

    @Test
    public void bootstrapFindsAndStartsTheServices() {
        assertTrue(PluginSlots.deferredPlugin instanceof ServiceLoader);
        assertNull(AdEvent.getInstance().context);
        // Setting up the activity takes it through create, start and resume; in these tests that
        // is what triggers the loader.
        Robolectric.buildActivity(MyMainActivity.class).setup();
        // ready: the services of the tables are found and started
        List<AdService> ads = ServiceLoader.get(AdService.class);
        assertTrue(ads.get(0) instanceof AdBridge);
        assertTrue(ServiceLoader.get(LifecycleService.class).get(0) instanceof analytics.events.PayManager);
        assertEquals(1, ServiceLoader.get(runtime.registry.core.service.api.event.AdEvent.class).size());
        assertSame(RuntimeEnvironment.getApplication(), AdEvent.getInstance().context);
    }

    @Test
    public void adServiceBridgeCachesEventsAndClears() {
        Robolectric.buildActivity(MyMainActivity.class).setup();
        // The first AdService found is the AdBridge, as the first test asserts.
        AdService ads = ServiceLoader.get(AdService.class).get(0);
        // The frequency is forwarded to the AdListener singleton.
        ads.setFrequency(3);
        assertEquals(3, adsdk.core.bridge.impl.AdListener.getInstance().frequency);
        // After onEvent and register(null), the cache holds exactly one entry.
        ads.onEvent("home", "com.game.Main", null);
        ads.register(null);
        assertEquals(1, ads.getCacheSize());
        // decode returns "abc" unchanged for this input.
        assertEquals("abc", ads.decode("abc"));
        ads.setDebug(true);
        // The debug flag is forwarded to the AdEvent singleton.
        assertTrue(AdEvent.getInstance().debug);
        ads.clear();
        assertEquals(0, ads.getCacheSize());
    }
}
