/*
 * Routes ad lifecycle events to listeners held in maps on one shared instance. Display events
 * (start, update, action, result, closed) go to an AdCallback, found by request id or else by ad
 * id. Load events (result, info, end) go to an AdMediator keyed by ad id. The public maps are
 * filled by callers. Within this class only notifyAdClosed removes a callback, and only from the
 * request-id map. Each notify method does nothing when no listener matches.
 */
package ad.banner.view.manager;

import android.text.TextUtils;

import java.util.HashMap;

import ad.banner.manager.view.banner.BaseSingleton;
import ad.banner.manager.view.util.Logger;
import ad.banner.view.model.AdConfig;
import ad.manager.manager.view.view.StringDecoder;
import ad.manager.manager.view.view.TextDecoder;

public class AdEvent extends BaseSingleton {
    public final HashMap<String, AdMediator> mediatorsById = new HashMap<>();
    public final HashMap<String, AdCallback> callbacksById = new HashMap<>();
    /**
     * Keyed by the boxed request id and consulted before callbacksById, so a request-specific
     * callback takes precedence over one registered for the whole ad id.
     */
    public final HashMap<Integer, AdCallback> callbacksByRequestId = new HashMap<>();
    public static AdEvent getInstance() {
        return (AdEvent) BaseSingleton.getInstance(AdEvent.class);
    }
    // Looks up by request id first, then falls back to the ad id.
    public final AdCallback findCallback(AdInfo adInfo) {
        if (null != adInfo) {
            // A key mapped to null still counts as present here, so null is returned with no
            // fallback to the ad id; the size checks only skip lookups on empty maps.
            if (callbacksByRequestId.size() > 0 && callbacksByRequestId.containsKey(adInfo.getRequestId())) {
                return callbacksByRequestId.get(adInfo.getRequestId());
            } else if (callbacksById.size() > 0 && !TextUtils.isEmpty(adInfo.getAdId())) {
                // May still return null when the ad id has no entry.
                return callbacksById.get(adInfo.getAdId());
            }
        }
        return null;
    }
    public final void removeCallback(AdInfo adInfo) {
        if (null != adInfo && callbacksByRequestId.size() > 0) {
            // Only the request-id entry is removed; a callback in callbacksById stays registered
            // and keeps answering later lookups for that ad id.
            callbacksByRequestId.remove(Integer.valueOf(adInfo.getRequestId()));
        }
    }
    public final AdMediator findMediator(AdInfo adInfo) {
        if (null == adInfo || TextUtils.isEmpty(adInfo.getAdId())) {
            return null;
        }
        return mediatorsById.get(adInfo.getAdId());
    }
    public void notifyAdResult(AdInfo adInfo, AdListener adListener) {
        AdCallback adInstance = findCallback(adInfo);
        if (null != adInstance) {
            adInstance.onAdResult(adInfo, adListener);
        }
    }
    public void notifyLoadEnd(String adId) {
        // Unlike findMediator, the raw id is used with no emptiness check, so a null id is looked
        // up as the HashMap null key instead of being rejected.
        AdMediator adMediator = mediatorsById.get(adId);
        if (null != adMediator) {
            adMediator.onLoadEnd();
        }
    }
    public void notifyAdAction(AdInfo adInfo) {
        AdCallback adInstance = findCallback(adInfo);
        Logger.log(StringDecoder.decode(new byte[]{}, 95),
                StringDecoder.decode(new byte[]{}, 178));
        if (null != adInstance) {
            Logger.log(TextDecoder.decode(new byte[]{}, 132),
                    TextDecoder.decode(new byte[]{}, 182));
            adInstance.onAdAction(adInfo);
        }
    }
    public void notifyAdClosed(AdInfo adInfo) {
        String message = StringDecoder.decode(new byte[]{}, 10) + callbacksById.size();
        Logger.log(TextDecoder.decode(new byte[]{}, 6), message);
        AdCallback adInstance = findCallback(adInfo);
        if (null != adInstance) {
            Logger.log(TextDecoder.decode(new byte[]{}, 108),
                    TextDecoder.decode(new byte[]{}, 182));
            // The callback runs before removal, so any lookups it makes while handling the close
            // still find it.
            adInstance.onAdClosed(adInfo);
            removeCallback(adInfo);
        }
    }
    public void notifyAdStart(AdInfo adInfo) {
        AdCallback adInstance = findCallback(adInfo);
        if (null != adInstance) {
            adInstance.onAdStart(adInfo);
        }
    }
    public void notifyAdUpdate(AdInfo adInfo) {
        AdCallback adInstance = findCallback(adInfo);
        if (null != adInstance) {
            adInstance.onAdUpdate(adInfo);
        }
    }
    public void notifyLoadResult(AdInfo adInfo, AdListener adListener) {
        AdMediator adMediator = findMediator(adInfo);
        if (null != adMediator) {
            adMediator.onLoadResult(adInfo, adListener);
        }
    }
    public void notifyLoadInfo(AdInfo adInfo) {
        AdMediator adMediator = findMediator(adInfo);
        if (null != adMediator) {
            adMediator.onLoadInfo(adInfo);
        }
    }
    /**
     * Delegates to the AdConfigManager singleton on every call; nothing is cached here.
     */
    public AdConfig getConfig(String key) {
        return AdConfigManager.getInstance().getConfig(key);
    }
    public interface AdMediator {
        void onLoadResult(AdInfo adInfo, AdListener adListener);

        void onLoadInfo(AdInfo adInfo);

        void onLoadEnd();
    }
    public interface AdCallback {
        void onAdStart(AdInfo adInfo);

        void onAdClosed(AdInfo adInfo);

        void onAdResult(AdInfo adInfo, AdListener adListener);

        void onAdUpdate(AdInfo adInfo);

        void onAdAction(AdInfo adInfo);
    }
}
