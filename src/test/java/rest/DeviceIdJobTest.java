/*
 * Checks the SDK's device-id path under Robolectric. getOuid must throw until init runs, and the
 * support flag set by init depends on whether a bindable id service is registered with the package
 * manager. The first test runs init twice, without and then with a service component, intent
 * filter and test binder, idling the main looper so the binding can complete. The second test
 * drives the id provider and its change listener with no provider installed. Each test starts from
 * statics cleared by RestRunner.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import QuaviTra.internal.api.api.api.AdMediator;
import QuaviTra.internal.internal.api.api.api.AdSdk;
import QuaviTra.internal.internal.observer.api.AdEvent;
import QuaviTra.internal.internal.observer.api.AdListener;
import QuaviTra.internal.internal.observer.api.AdUriProvider;
import QuaviTra.internal.internal.observer.api.IdHelper;
import idservice.IdServiceApp;

/** Device id: the SDK's init guard and OUID through the phone's id service, the id provider and its observer. */
@RunWith(RestRunner.class)
public class DeviceIdJobTest {

    @Test
    public void ouidNeedsInitAndComesFromTheIdService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Called before any init, so it must throw; fail() catches the case where it returns
            // instead.
            AdSdk.getOuid(app);
            fail();
        } catch (RuntimeException e) {
            // The exact message text is asserted, so rewording it in the SDK breaks this test.
            assertEquals("SDK Need Init First!", e.getMessage());
        }
        // First init with no id service known to the package manager.
        AdSdk.init(app);
        assertFalse(AdSdk.isSupported());
        assertNull(AdSdk.getOuid(app));

        // the phone's id service is there: bound, and asked through the binder client
        ComponentName service = new ComponentName("id.service", "id.service.IdService");
        // The component and an intent filter are both registered so that a bind request can be
        // resolved to this service.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(""));
        IdServiceApp binder = new IdServiceApp();
        // Any bind to this component now connects to the test binder, which counts the queries it
        // receives.
        shadowOf(app).setComponentNameAndServiceForBindService(service, binder);
        AdSdk.init(app);
        // Service connection callbacks are posted to the main looper; idling delivers them before
        // isSupported is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdk.isSupported());
        assertNull(AdSdk.getOuid(app));
        // Exactly one query reached the binder during the second init.
        assertEquals(1, binder.queries);
        // Wraps the same binder in the client proxy and queries it directly; the OUID answer is
        // null here too.
        assertNull(((AdMediator.AdContentListener.Proxy) AdMediator.AdContentListener.asInterface(binder)).query("p", "s", "OUID"));
    }

    @Test
    public void providerIdAndObserverUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // no id provider on this phone: no id, for known and unknown id types
        assertNull(new AdUriProvider(app).query(1, "sign"));
        // With no provider, both id types give null, so the type argument does not decide the
        // result in this setup.
        assertNull(new AdUriProvider(app).query(3, "sign"));
        assertFalse(AdEvent.isEnabled(app));
        // Firing the observer with a real helper must leave AdEvent's id null.
        new AdListener(IdHelper.getInstance(app), 2, "sign").onChange(false);
        assertNull(AdEvent.getId(app));
        // A null helper must not throw when the observer fires.
        new AdListener(null, 2, "sign").onChange(false);
    }
}
