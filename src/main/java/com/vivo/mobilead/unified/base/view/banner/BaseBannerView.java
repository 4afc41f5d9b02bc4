/*
 * An abstract FrameLayout base for banner ad views that gathers state shared by subclasses.
 * dispatchTouchEvent records the release point of each gesture in public fields, in screen and
 * view-local coordinates, for subclasses to report with clicks. addLogoView builds the logo view
 * on its first call and updates that same view on later calls, and a mute listener keeps isMuted
 * in step between calls. setSourceAppend should be called before addLogoView, because the builder
 * reads sourceAppend when it is created. Subclasses supply the default size and bindAd.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.dialog2.AdContentView;
import com.vivo.ad.content.listener.MuteChangeListener;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdInteractionCallback;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewIdUtil;

public abstract class BaseBannerView extends FrameLayout {
    /**
     * Set by the first addLogoView call and reused after that, so it stays in the parentLayout
     * passed on that first call.
     */
    public AdContentView adLogoView;
    public int lastX;
    public int lastY;
    public int lastRawX;
    public int lastRawY;
    public int state;
    /**
     * Written by the mute listener that addLogoView installs, and read back into the builder on
     * each later call, so an updated logo keeps the last mute choice.
     */
    public boolean isMuted;
    public AdInteractionCallback bannerClickListener;
    public String sourceAppend;

    public BaseBannerView(@NonNull Context context) {
        super(context);
    }

    public BaseBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /**
     * Returns "" when adInfo or its material is null, but a null title from the material is passed
     * through unchanged.
     */
    public String getAdTitle(AdInfo adInfo) {
        if (adInfo != null) {
            AdMaterial material = adInfo.getMaterial();
            if (material != null) {
                return material.getTitle();
            }
        }
        return "";
    }

    public String getAdDescription(AdInfo adInfo) {
        // A null adInfo and a null description both give "".
        return adInfo == null || adInfo.getDescription() == null ? "" : adInfo.getDescription();
    }

    // Remembers where the last touch was released, for click reporting.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fields are set before super dispatches the event, so any child click handler run
        // during this ACTION_UP already sees the new values. The int casts truncate, so 120.7
        // becomes 120.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastRawX = (int) ev.getRawX();
            lastRawY = (int) ev.getRawY();
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBannerClickListener(AdInteractionCallback bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * No-op hooks for subclasses to override.
     */
    public void onReset() {

    }

    public void onRelease() {
    }

    public AdContentView addLogoView(ViewGroup parentLayout, AdInfo adInfo) {
        // A builder is created on every call, even when the view is only updated, so the current
        // sourceAppend and isMuted reach both paths.
        AdContentView.AdContentViewBuilder builder = new AdContentView.
                AdContentViewBuilder(getContext(), adInfo, sourceAppend);
        builder.setMuteChangeListener(new MuteChangeListener() {
            @Override
            public void onMuteChanged(String key, boolean value) {
                isMuted = value;
            }
        });
        builder.setMuted(isMuted);
        if (adLogoView == null) {
            FrameLayout.LayoutParams viewParams =
                    new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            viewParams.gravity = Gravity.TOP | Gravity.RIGHT;
            viewParams.rightMargin = DisplayUtils.dp2px(getContext(), 15);
            viewParams.topMargin = DisplayUtils.dp2px(getContext(), 3);
            adLogoView = builder.build();
            adLogoView.setId(ViewIdUtil.generateViewId());
            parentLayout.addView(adLogoView, viewParams);
        } else {
            // The existing view is updated in place rather than added again, so repeated binds
            // never stack a second logo.
            adLogoView.update(builder, isMuted);
        }
        return adLogoView;
    }

    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }

    public abstract void bindAd(AdInfo adInfo, int interval);
}
