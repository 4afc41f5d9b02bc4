/*
 * Registers one recorder under request id 7 and another under the ad id banner, sends the hub's
 * notifications for that ad, and checks where each lands. Ad events go to the request-id callback
 * up to the close; an update after the close goes to the ad-id callback; load events go to the
 * ad-id mediator. Events for an unregistered ad reach neither recorder. The hub is a singleton, so
 * the test clears the id maps it filled. A second test reads the stored config for banner and gets
 * null for splash.
 */
package rest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import ad.banner.view.manager.AdEvent;
import ad.banner.view.manager.AdInfo;
import ad.banner.view.manager.AdListener;

/** The ad event hub: ad events go to the callback by request id or ad id, load events to the ad's mediator. */
@RunWith(RestRunner.class)
public class AdEventHubJobTest {

    /**
     * Implements both the callback and the mediator interfaces and logs each call as its name and
     * ad id, so one list shows, in order, every event that reached this object.
     */
    static class Recorder implements AdEvent.AdCallback, AdEvent.AdMediator {
        final List<String> calls = new ArrayList<>();
        @Override public void onAdStart(AdInfo adInfo) { calls.add("start " + adInfo.getAdId()); }
        @Override public void onAdClosed(AdInfo adInfo) { calls.add("closed " + adInfo.getAdId()); }
        @Override public void onAdResult(AdInfo adInfo, AdListener l) { calls.add("result " + adInfo.getAdId()); }
        @Override public void onAdUpdate(AdInfo adInfo) { calls.add("update " + adInfo.getAdId()); }
        @Override public void onAdAction(AdInfo adInfo) { calls.add("action " + adInfo.getAdId()); }
        @Override public void onLoadResult(AdInfo adInfo, AdListener l) { calls.add("loadResult " + adInfo.getAdId()); }
        @Override public void onLoadInfo(AdInfo adInfo) { calls.add("loadInfo " + adInfo.getAdId()); }
        @Override public void onLoadEnd() { calls.add("loadEnd"); }
    }

    @Test
    public void eventsReachTheirCallbackAndMediator() {
        AdEvent hub = AdEvent.getInstance();
        Recorder byRequest = new Recorder();
        Recorder byId = new Recorder();
        hub.callbacksByRequestId.put(7, byRequest);
        hub.callbacksById.put("banner", byId);
        hub.mediatorsById.put("banner", byId);
        // The request carries both keys: 7 for the request-id map and banner for the ad-id maps.
        AdInfo request = new AdInfo(7, "banner");
        hub.notifyAdStart(request);
        hub.notifyAdResult(request, null);
        hub.notifyAdUpdate(request);
        hub.notifyAdAction(request);
        hub.notifyAdClosed(request);
        // the request's callback is dropped once closed: later events go by the ad id
        hub.notifyAdUpdate(request);
        hub.notifyLoadResult(request, null);
        hub.notifyLoadInfo(request);
        hub.notifyLoadEnd("banner");
        // an unknown ad reaches nobody
        hub.notifyAdStart(new AdInfo(8, "splash"));
        hub.notifyLoadEnd("splash");
        assertEquals(asList("start banner", "result banner", "update banner", "action banner", "closed banner"), byRequest.calls);
        assertEquals(asList("update banner", "loadResult banner", "loadInfo banner", "loadEnd"), byId.calls);
        // Only the ad-id maps are cleared here; byRequest's entry received nothing after the
        // close, as its list shows.
        hub.callbacksById.clear();
        hub.mediatorsById.clear();
    }

    @Test
    public void configByKey() {
        // The banner config's values hold refreshSeconds as 30.
        assertEquals(30, AdEvent.getInstance().getConfig("banner").values.optInt("refreshSeconds"));
        assertSame(null, AdEvent.getInstance().getConfig("splash"));
    }
}
