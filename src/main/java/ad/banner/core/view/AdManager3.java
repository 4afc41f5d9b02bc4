/*
 * Exposes one shared entry point that forwards native and embedded ad calls to a single
 * AdMediator. Callers get it through getInstance, which creates it on first use and keeps it in
 * entries. Each public method then checks that activityLayouts is set and delegates to it.
 * Failures inside the mediator are caught as Throwable, sometimes printed or logged, and become
 * false, null or no effect.
 */
package ad.banner.core.view;

import ads.core.sdk.data.AdInfo;
import ads.core.sdk.data.AdLimits;
import ads.core.sdk.nativead.NativeAdData;
import ads.core.sdk.nativead.manager.AdMediator;
import ad.banner.view.core.util.Logger;
import ad.view.view.core.core.StringTable;

/**
 * 对外提供API的接口
 *
 */
public class AdManager3 {
    public static AdManager3 entries;
    public static String application = "NativeDispachProxy";

    /**
     * Stays null if constructing AdMediator throws; every method below then does nothing and
     * returns false or null.
     */
    public AdMediator activityLayouts = null;

    public AdManager3() {
        try {
            activityLayouts = new AdMediator();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance lazily, so later calls reuse the same object and the same mediator.
     */
    public static AdManager3 getInstance() {
        if (entries == null)
            entries = new AdManager3();
        return entries;
    }

    /**
     * 移除广告数据
     */
    public void removeNativeData(int adViewHashCode) {
        // Logs under the application tag before removal, even when no mediator exists.
        Logger.log(application, StringTable.decode(new byte[]{}, 51));
        if (activityLayouts != null) {
            try {
                activityLayouts.removeNativeData(adViewHashCode);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 打开细分广告
     */
    public boolean openEmbeddedAd(NativeAdData embeddedAd, AdLimits mediaEvent) {
        if (activityLayouts != null) {
            try {
                return activityLayouts.openEmbeddedAd(embeddedAd, mediaEvent);

            } catch (Throwable e) {
            }
        }
        // Reached both when there is no mediator and when it throws, so false cannot tell the two
        // apart.
        return false;
    }

    /**
     * 关闭细分广告
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        if (activityLayouts != null) {
            try {
                return activityLayouts.closeEmbeddedAd(adInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 分发广告视图视图
     */
    public boolean dispatchNativeAd(AdInfo adInfo, AdLimits mediaEvent) {
        if (activityLayouts != null) {
            try {
                return activityLayouts.dispatchNativeAd(adInfo, mediaEvent);

            } catch (Throwable e) {
                // Adds the exception message to the logged text, so the cause shows in the log as
                // well as in the stack trace.
                Logger.log(application, StringTable.decode(new byte[]{}, 7) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 存放广告数据
     */
    public void putNativeData(int adVVeiwHashCode, Object payload) {
        if (activityLayouts != null) {
            try {
                activityLayouts.putNativeData(adVVeiwHashCode, payload);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 关闭广告
     */
    public void closeNativeAdById(int adVVeiwHashCode) {
        if (activityLayouts != null) {
            try {
                activityLayouts.closeNativeAdById(adVVeiwHashCode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭广告
     */
    public void closeNativeAD(String state) {
        if (activityLayouts != null) {
            try {
                activityLayouts.closeNativeAD(state);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 触发事件回调
     */
    public void eventCallBack(int adVVeiwHashCode) {
        if (activityLayouts != null) {
            try {
                // Passes a fixed second argument of 1 and null as the third, so callers cannot
                // choose either.
                activityLayouts.eventCallBack(adVVeiwHashCode, 1, null);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 获取广告view
     */
    public Object getNativeDataById(int adVVeiwHashCode) {
        if (activityLayouts != null) {
            try {
                return activityLayouts.getNativeDataById(adVVeiwHashCode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Null also comes back when there is no mediator or when the lookup throws.
        return null;
    }

}
