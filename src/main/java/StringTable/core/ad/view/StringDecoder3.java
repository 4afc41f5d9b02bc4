/*
 * Holds the state of one ad: its view, ID strings, two bitmaps, callbacks and an AdInfo. The two
 * show paths work the same way. adView() notifies the AdBridge in preloadKeys. adInfo() notifies
 * the AdEvent in eventCallback, and adObject() forwards to adInfo(). Each path then labels and
 * marks the AdInfo, unless that AdInfo is null or its type is -1. activityLayouts() tears
 * everything down, and most other methods are plain getters or setters.
 */
package StringTable.core.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import StringTable.core.ad.common.AdInfo;
import StringTable.core.common.ad.log.Logger;

public class StringDecoder3 {
    public View adView;
    public String configId;
    public String adUnitId;
    /**
     * Bitmap set through configId(Bitmap) and recycled during teardown, so a caller must not draw
     * it after activityLayouts() runs.
     */
    public Bitmap loadCount;
    /**
     * Unlike loadCount, this bitmap is only dropped during teardown, never recycled here.
     */
    public Bitmap adCache;
    public AdEvent eventCallback;
    /**
     * Callback run first by adView(); while it is null, that step is skipped.
     */
    public AdBridge preloadKeys;
    public String application;
    public String maxRetries;
    /**
     * Starts as an empty list, but teardown clears it and then sets it to null, so eventCallback()
     * returns null after activityLayouts().
     */
    public List<String> entries = new ArrayList<>();
    public AdInfo adInfo;
    public String adShowing;
    public String activityLayouts;
    public AdMediator config;
    public AdListener session;
    public Object adObject;
    public PayResultListener pageMapper;

    public interface AdBridge {
        void activityLayouts(AdListener adListener, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface AdEvent {
        void activityLayouts(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface AdListener {
        void activityLayouts(int i, String str);

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoLoad();
    }

    public interface AdMediator {
    }

    public interface PayResultListener {
    }

    public StringDecoder3() {
    }

    /**
     * The Context is neither stored nor used; only adInfo is kept.
     */
    public StringDecoder3(Context context, AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public View preloadKeys() {
        return this.adView;
    }

    public String pageMapper() {
        return this.adShowing;
    }

    public String config() {
        return this.configId;
    }

    /**
     * Shows through the AdListener path: the bridge is told first, then the AdInfo gets a label
     * pair picked by its cached flag and is marked shown.
     */
    public void adView(AdListener adListener, List<View> list, FrameLayout.LayoutParams layoutParams) {
        AdBridge adBridge = this.preloadKeys;
        if (adBridge != null) {
            adBridge.activityLayouts(adListener, list, layoutParams);
        }
        AdInfo adInfo = this.adInfo;
        // A null AdInfo or a type of -1 leaves the AdInfo untouched, though the bridge has already
        // been called.
        if (adInfo != null && adInfo.getType() != -1) {
            boolean cached = this.adInfo.isCached();
            // The cached flag picks one of two label pairs, so a cached ad and a fresh ad are
            // labelled differently.
            String str = cached ? StringTable.common.common.ad.ad.TextDecoder.activityLayouts(new byte[]{}, 8) : StringTable.common.common.ad.ad.StringDecoder.activityLayouts(new byte[]{}, 115);
            String str2 = cached ? StringTable.common.common.ad.ad.TextDecoder.activityLayouts(new byte[]{}, 172) : StringTable.common.common.ad.ad.TextDecoder.activityLayouts(new byte[]{}, 232);
            this.adInfo.setLabels(str, str2);
            this.adInfo.markShown();
        }
    }

    /**
     * Casts to FrameLayout.LayoutParams, so a non-null LayoutParams of another subclass throws
     * ClassCastException before any callback runs.
     */
    public void adObject(ViewGroup viewGroup, List<View> list, ViewGroup.LayoutParams layoutParams) {
        adInfo(viewGroup, list, (FrameLayout.LayoutParams) layoutParams);
    }

    // Releases the bitmaps, listeners and ad state held by this object.
    public void activityLayouts() {
        // clearState() runs before the bitmaps and references are dropped, and reset() runs after
        // them.
        if (this.adInfo != null) {
            this.adInfo.clearState();
        }
        Logger.adCache(StringTable.common.common.ad.ad.StringDecoder.activityLayouts(new byte[]{}, 171), StringTable.common.common.ad.ad.TextDecoder.activityLayouts(new byte[]{}, 64));
        Bitmap bitmap = this.loadCount;
        // The isRecycled() check avoids recycling twice, and a second teardown finds loadCount
        // already null and skips this step.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.loadCount.recycle();
        }
        this.loadCount = null;
        this.adCache = null;
        if (this.adObject != null) {
            this.adObject = null;
        }
        List<String> list = this.entries;
        if (list != null) {
            // The list is cleared before the reference is dropped, so any caller still holding it
            // from eventCallback() sees it empty.
            list.clear();
            this.entries = null;
        }
        if (this.pageMapper != null) {
            this.pageMapper = null;
        }
        if (this.eventCallback != null) {
            this.eventCallback = null;
        }
        if (this.config != null) {
            this.config = null;
        }
        if (this.session != null) {
            this.session = null;
        }
        AdInfo adInfo2 = this.adInfo;
        if (adInfo2 != null) {
            adInfo2.reset();
        }
        if (this.adView != null) {
            this.adView = null;
        }
    }

    public List<String> eventCallback() {
        return this.entries;
    }

    public String session() {
        return this.activityLayouts;
    }

    /**
     * Replaces the bitmap without recycling the old one; only teardown recycles.
     */
    public void configId(Bitmap bitmap) {
        this.loadCount = bitmap;
    }

    public Bitmap entries() {
        return this.adCache;
    }

    public AdInfo application() {
        return this.adInfo;
    }

    public String maxRetries() {
        return this.application;
    }

    public String adShowing() {
        return this.maxRetries;
    }

    public String adCache() {
        return this.adUnitId;
    }

    public Bitmap loadCount() {
        return this.loadCount;
    }

    /**
     * Shows through the ViewGroup path; it mirrors adView() but uses the AdEvent callback and a
     * different label pair.
     */
    public void adInfo(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        AdEvent adEvent = this.eventCallback;
        if (adEvent != null) {
            adEvent.activityLayouts(viewGroup, list, layoutParams);
        }
        AdInfo adInfo = this.adInfo;
        if (adInfo == null || adInfo.getType() == -1) {
            return;
        }
        boolean cached = this.adInfo.isCached();
        String str = cached ? StringTable.common.common.ad.ad.TextDecoder.activityLayouts(new byte[]{}, 130) : StringTable.common.common.ad.ad.StringDecoder.activityLayouts(new byte[]{}, 246);
        String str2 = cached ? StringTable.common.common.ad.ad.StringDecoder.activityLayouts(new byte[]{}, 197) : StringTable.common.common.ad.ad.TextDecoder.activityLayouts(new byte[]{}, 62);
        this.adInfo.setLabels(str, str2);
        this.adInfo.markShown();
    }

    /**
     * Stores the mediator in config, which teardown sets back to null.
     */
    public void adUnitId(AdMediator adMediator) {
        this.config = adMediator;
    }
}
