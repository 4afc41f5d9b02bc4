/*
 * A native ad view whose subclass builds its content in render(), which runs from the constructor
 * after the config and slot are stored. renderNative puts the config's bitmap in place through
 * showImage, registers the binder's container, and then calls showAd, which adds the view to the
 * config's container and tells the callback. destroy undoes this: it cancels the call-to-action
 * animator, detaches the view, empties it and its registered views, and drops the slot.
 */
package base.sdk.ad.render.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import base.sdk.ad.common.AdSlot;
import base.sdk.ad.common.ShowCallback;
import base.sdk.ad.render.NativeViews;
import base.sdk.ad.render.RenderConfig;
import base.sdk.common.ad.base.ImageLoader;

/**
 * A rendered native ad view: renders itself from its config when made; shown in the config's container,
 * with its picture (and info row) when it has a layout, or as the bare media otherwise; destroyed on close.
 */
public abstract class BaseMediator extends FrameLayout {
    public AdSlot adCache;
    public RenderConfig adData;
    public List<View> pageMapper = new ArrayList<>();
    public NativeViews.Binder viewBinder;
    public boolean imageOnly;
    public AnimatorSet ctaAnimator;

    public BaseMediator(Context context, RenderConfig config) {
        super(context);
        adData = config;
        adCache = config.slot;
        // render() runs inside the superclass constructor, so a subclass's own field initialisers
        // have not run yet; it can rely only on adData, adCache and what it creates itself.
        render();
    }

    public abstract void render();

    public abstract void showImage(Bitmap bitmap);

    public abstract boolean applyLayout();

    public abstract void addContent(View view);

    public abstract void show(ShowCallback callback);

    public abstract String getAdTag();

    public void renderNative(ShowCallback callback) {
        // With only imageUrl set, nothing is shown here; getImageUrl and loadImage cover that
        // case.
        if (adData.getImage() != null) {
            showImage(adData.getImage());
        }
        if (viewBinder != null) {
            registerView(viewBinder.getContainer());
        }
        showAd(callback, getAdTag());
    }

    public void showAd(ShowCallback callback, String tag) {
        // Adding only when unparented keeps a second showAd from throwing, because a view that
        // already has a parent cannot be added again. A null container leaves placement to the
        // caller, but the callback still fires.
        if (adData.container != null && getParent() == null) {
            adData.container.addView(this);
        }
        if (callback != null) {
            callback.onShown(this, tag);
        }
    }

    public void registerView(ViewGroup container) {
        if (!pageMapper.contains(container)) {
            pageMapper.add(container);
        }
    }

    public void destroy() {
        if (ctaAnimator != null) {
            ctaAnimator.cancel();
            ctaAnimator = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        pageMapper.clear();
        adCache = null;
    }

    // the info row carries the ad's logo
    public void setupInfoLayout(LinearLayout row) {
        View logo = adData.getAdLogoView();
        // A logo already in another parent is skipped, because adding it would throw.
        if (logo != null && logo.getParent() == null) {
            row.addView(logo);
        }
    }

    public ImageView createImage(Context context, Bitmap bitmap) {
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        return image;
    }

    public String getImageUrl() {
        return adData.imageUrl;
    }

    public void loadImage(String url, ImageLoader.AdListener listener) {
        // Failure goes to the listener's onText with the message, and success to onImage with the
        // bitmap; the listener is dereferenced in both, so it must not be null.
        StringTable.sdk.common.util.image.ImageLoader.load(url, new StringTable.sdk.common.util.image.ImageLoader.Callback() {
            @Override
            public void onFailure(String failedUrl, String msg) {
                listener.onText(failedUrl, msg);
            }

            @Override
            public void onSuccess(String loadedUrl, Bitmap bitmap) {
                listener.onImage(loadedUrl, bitmap);
            }
        });
    }

    public void setActionStyle(TextView action) {
        action.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
