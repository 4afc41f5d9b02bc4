/*
 * A frame-layout base for native ad views that takes its ad from an AdSlot at construction and
 * leaves the drawing to subclasses. The constructor chain ends in the four-argument form, which
 * runs initView only when the slot carries AdInfo; show passes to render only when that AdInfo
 * exists and the view has no parent. close runs destroy(1), which tears the view down and, unlike
 * other modes, also ends the ad: it tells the AdEvent listener, updates or reports the AdInfo and
 * releases the slot. Fields are public and shared with subclasses under their own names.
 */
package StringTable.sdk.ad.view.StringTable;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import StringTable.base.base.ad.ad.CipherStrings;
import StringTable.base.base.ad.ad.PackedStrings;
import StringTable.sdk.ad.base.AdData;
import StringTable.sdk.ad.base.AdInfo;
import StringTable.sdk.ad.view.AdCallback;
import StringTable.sdk.ad.view.AdSlot;
import StringTable.sdk.ads.nativead.StringTable.AdEvent;
import StringTable.sdk.base.ad.registry.ViewRegistry;
import StringTable.sdk.base.ad.util.Logger;

public abstract class NativeAdViewBase extends FrameLayout implements AdListener {

    public boolean shown;
    public List<AdInfo> entries;
    public List<AdSlot> application;
    /**
     * Views added by subclasses as they lay out; destroy empties this list along with the view's
     * children.
     */
    public List<View> pageMapper = new ArrayList<>();
    public Bitmap loadCount;
    /**
     * Listener set by setAdEvent; told onClose when the view is destroyed in mode 1.
     */
    public AdEvent adShowing;
    public AdSlot activityLayouts;
    /**
     * The slot's AdInfo; while it is null show only logs, and destroy mode 1 clears it.
     */
    public AdInfo adCache;
    public AdCallback.Handle maxRetries;
    /**
     * Animation that destroy cancels and drops before anything else.
     */
    public Animator preloadKeys;


    public NativeAdViewBase(Context context, AdSlot Limits) {
        this(context, null, Limits);
    }

    public NativeAdViewBase(Context context, AttributeSet set, AdSlot Limits) {
        this(context, set, 0, Limits);
    }

    public NativeAdViewBase(Context context, AttributeSet set, int i, AdSlot Limits) {
        super(context, set, i);
        this.activityLayouts = Limits;
        // Without a slot or its AdInfo, adCache stays null and initView never runs, so later show
        // calls only log.
        if (Limits != null && Limits.getAdInfo() != null) {
            this.activityLayouts = Limits;
            adCache = Limits.getAdInfo();
            initView();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void show(AdData Limits) {
        if (this.adCache == null) {
            Logger.log(CipherStrings.decode(new byte[]{}, 17), PackedStrings.decode(new byte[]{}, 12));
            return;
        }
        // Already attached to a parent: report instead of rendering again
        if (getParent() != null) {
            Logger.log(PackedStrings.decode(new byte[]{}, 211), PackedStrings.decode(new byte[]{}, 112) + this);
            adCache.trackEvent(CipherStrings.decode(new byte[]{}, 18), PackedStrings.decode(new byte[]{}, 116), "", "");
            return;
        }
        render(Limits);
    }

    @Override
    public void setAdEvent(AdEvent adEvent) {
        adShowing = adEvent;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void close() {
        destroy(1);
    }

    public abstract void initView();


    public abstract String getLabel();

    public abstract void render(AdData Limits);

    public abstract boolean isReady();

    public abstract void bindData(AdData Limits);

    public abstract void applyData(AdData Limits, String str);

    public abstract void setCallback(AdCallback callback);

    public abstract void setImage(Bitmap bitmap);

    public abstract void attachView(View fullscreenInteractionAd);

    /* Clears the view; mode 1 also closes and reports the ad and releases the slot. */
    public void destroy(final int i) {
        // Each teardown step has its own try, so one failing step does not stop the ones after it.
        try {
            if (preloadKeys != null) {
                preloadKeys.cancel();
                preloadKeys = null;
            }
        } catch (Exception e) {
            Logger.logError(PackedStrings.decode(new byte[]{}, 216), PackedStrings.decode(new byte[]{}, 119), e);
        }
        try {
            removeAllViews();
            ViewRegistry.unregister(this);
            pageMapper.clear();
        } catch (Exception e) {
            Logger.logError(PackedStrings.decode(new byte[]{}, 227), PackedStrings.decode(new byte[]{}, 27), e);
        }
        if (loadCount != null && !loadCount.isRecycled()) {
            loadCount = null;
        }
        if (i == 1) {
            try {
                if (adShowing != null) {
                    adShowing.onClose();
                }
                if (adCache != null) {
                    // State -1 means the ad was never shown, so its three report links are sent
                    // instead, each skipped by sendReport when empty or missing; any other state,
                    // such as 1, becomes 2 through notifyClose.
                    if (adCache.getState() != -1) {
                        adCache.notifyClose();
                    } else {
                        AdInfo.sendReport(adCache.getValue(CipherStrings.decode(new byte[]{}, 100)), AdInfo.ReportKind.PRIMARY, adCache.getParams());
                        AdInfo.sendReport(adCache.getValue(PackedStrings.decode(new byte[]{}, 228)), AdInfo.ReportKind.SECONDARY, adCache.getParams());
                        AdInfo.sendReport(adCache.getValue(PackedStrings.decode(new byte[]{}, 96)), AdInfo.ReportKind.TERTIARY, adCache.getParams());
                    }
                    adCache.markClosed();
                }
            } catch (Exception e) {
                Logger.logError(PackedStrings.decode(new byte[]{}, 46), PackedStrings.decode(new byte[]{}, 130), e);
            }
            try {
                // The slot is released once and the reference dropped, so a second destroy(1)
                // skips the release and the AdInfo steps.
                if (activityLayouts != null) {
                    activityLayouts.release();
                    activityLayouts = null;
                }
                adShowing = null;
                maxRetries = null;
                adCache = null;
            } catch (Exception e) {
                Logger.logError(CipherStrings.decode(new byte[]{}, 153), PackedStrings.decode(new byte[]{}, 133), e);
            }
        }
    }
}
