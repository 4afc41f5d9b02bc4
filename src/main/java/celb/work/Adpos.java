/*
 * Keeps one AdTypeImpl per ADType and routes each one's load, show and close to the ad adapter
 * held by the primary plugin, when there is one. load builds a fresh request whose listener turns
 * the mediation's events into the ready flag and into reward results for the game. show consumes
 * that readiness and opens the same request on the current activity, and hidden closes it. Without
 * an adapter, these calls only log and change flags.
 */
package celb.work;

import java.util.EnumMap;
import java.util.HashMap;

import ad.banner.agent.view.BaseAdAdapter;
import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;
import celb.utils.MLog;
import gameapi.AdMediator;
import sdk.core.common.ads.plugin.PluginSlots;
import sdk.core.common.ads.plugin.adapter.AdapterPlugin;

/** The ad types of one SKU (ad channel), each with its own state. */
public class Adpos {
    private final EnumMap<ADType, AdTypeImpl> impls = new EnumMap<>(ADType.class);

    /**
     * Filling every ADType here means getAdTypeImpl never returns null for a valid type.
     */
    public Adpos() {
        for (ADType type : ADType.values()) {
            impls.put(type, new AdTypeImpl(type));
        }
    }

    public AdTypeImpl getAdTypeImpl(ADType type) {
        return impls.get(type);
    }

    /** The ad adapter plugin the bootstrap created from plugin_config.json, or null. */
    static BaseAdAdapter adapter() {
        return PluginSlots.primaryPlugin instanceof AdapterPlugin ? ((AdapterPlugin) PluginSlots.primaryPlugin).adapter : null;
    }

    public static class AdTypeImpl {
        public final ADType type;
        // Set by the ad mediation once an ad of this type is loaded.
        public boolean ready;
        boolean showing;
        AdInfo request;

        AdTypeImpl(ADType type) {
            this.type = type;
        }

        public boolean isReady() {
            return ready;
        }

        public void load() {
            BaseAdAdapter adapter = adapter();
            MLog.info("Adpos", type + " load: " + (adapter == null ? "no ad source" : "to the ad adapter"));
            if (adapter == null) {
                return;
            }
            // Each load replaces the stored request, so show and hidden act on the latest one.
            request = newRequest();
            adapter.loadAD(request);
        }

        // The ad mediation's request for this type; its events set the ready state and hand a reward to the game.
        private AdInfo newRequest() {
            HashMap<String, String> params = new HashMap<>();
            params.put(AdInfo.KEY_TYPE, type.adType);
            // The type name also fills the position id and the position, so all requests of one
            // type share them; REWARD passes that id on to the game.
            params.put(AdInfo.KEY_POS_ID, type.adType);
            params.put(AdInfo.KEY_POSITION, type.adType);
            AdInfo ad = new AdInfo(params);
            ad.setListener((adInfo, event, code, message) -> {
                switch (event) {
                    case READY:
                        ready = true;
                        break;
                    case LOAD_FAIL:
                        ready = false;
                        break;
                    case REWARD:
                        AdMediator.rewardGranted(adInfo.getPosId());
                        break;
                    case SHOW_FAIL:
                        if (type == ADType.Video) {
                            AdMediator.rewardFailed(message);
                        }
                        break;
                    case CLOSE:
                    case FINISH:
                        showing = false;
                        break;
                    default:
                        break;
                }
            });
            return ad;
        }

        public boolean show() {
            if (!ready) {
                MLog.info("Adpos", type + " not ready");
                return false;
            }
            // Readiness is cleared before opening, so a second show needs a new READY event. The
            // method returns true even when there is no adapter or request to open.
            ready = false;
            showing = true;
            BaseAdAdapter adapter = adapter();
            if (adapter != null && request != null) {
                adapter.openAD(request, new AdScreen(ActivityTracker.getContext().getActivity()));
            }
            return true;
        }

        public void hidden() {
            showing = false;
            BaseAdAdapter adapter = adapter();
            if (adapter != null && request != null) {
                adapter.closeAD(request);
            }
        }
    }
}
