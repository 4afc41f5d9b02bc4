/*
 * Subclasses only pass the context and params on. initView builds a vertical column of close
 * button, title, description and image. render adds this view to the given container, then binds
 * data through bindData, applyData and setImage.
 */
package ads.core.sdk.nativead.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.core.sdk.data.AdLimits;
import ads.core.sdk.nativead.NativeAdParams;
import StringTable.sdk.ad.base.AdData;
import StringTable.sdk.ad.view.AdCallback;
import StringTable.sdk.ad.view.StringTable.NativeAdViewBase;
import StringTable.sdk.base.ad.registry.ViewRegistry;
import StringTable.sdk.base.ad.util.Logger;

/**
 * A native ad view of the dispatcher, on the native ad view base: shows the ad's title, description and
 * image with a close button in the given container; clicking it is reported on the ad.
 */
public abstract class BaseNativeView extends NativeAdViewBase {
    public LinearLayout content;
    public TextView title;
    public TextView desc;
    public ImageView image;
    public ImageView closeButton;

    public BaseNativeView(Context context, NativeAdParams params) {
        super(context, params);
        // The tap listener is set only when adCache exists, since onClick reports on it.
        if (adCache != null) {
            setOnClickListener(v -> onClick());
        }
    }

    public void setCloseListener(NativeCloseListener listener) {
        setAdEvent(listener);
    }

    public void loadAd(AdLimits limits) {
        show(limits);
    }

    @Override
    public void onClick() {
        // The label is the runtime class name, so a CardMsgView reports its clicks as
        // "CardMsgView".
        adCache.trackEvent("click", getLabel(), "", "");
    }

    @Override
    public void initView() {
        Context context = getContext();
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        desc = new TextView(context);
        image = new ImageView(context);
        closeButton = new ImageView(context);
        closeButton.setOnClickListener(v -> close());
        content.addView(closeButton);
        content.addView(title);
        content.addView(desc);
        content.addView(image);
        attachView(content);
    }

    @Override
    public String getLabel() {
        return getClass().getSimpleName();
    }

    @Override
    public void render(AdData data) {
        // The view must hold NativeAdParams and the data must have a container; otherwise it logs
        // and returns, and shown and state stay unchanged.
        if (!isReady() || data == null || data.container == null) {
            Logger.log(getLabel(), "no place to show ad " + adCache);
            return;
        }
        bindData(data);
        data.container.addView(this);
        ViewRegistry.register(this);
        // shown and adCache.state change only after the view is in the container and registered.
        shown = true;
        adCache.state = 1;
    }

    @Override
    public boolean isReady() {
        // Plain NativeAdData, which has no content, is not ready.
        return activityLayouts instanceof NativeAdParams;
    }

    @Override
    public void bindData(AdData data) {
        // The cast relies on render having checked isReady first; a direct call with plain
        // NativeAdData throws ClassCastException.
        NativeAdParams params = (NativeAdParams) activityLayouts;
        applyData(data, params.title);
        desc.setText(params.desc);
        if (params.image != null) {
            setImage(params.image);
        }
    }

    @Override
    public void applyData(AdData data, String text) {
        title.setText(text);
        pageMapper.add(title);
    }

    @Override
    public void setCallback(AdCallback callback) {
    }

    @Override
    public void setImage(Bitmap bitmap) {
        // loadCount keeps the bound bitmap.
        loadCount = bitmap;
        image.setImageBitmap(bitmap);
        pageMapper.add(image);
    }

    @Override
    public void attachView(View view) {
        addView(view);
    }

    @Override
    public void destroy(int mode) {
        // Detaches from the container before the base destroy runs.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        super.destroy(mode);
    }
}
