/*
 * A banner ad view that maps each step Limits asks for onto the banner-named hook a subclass
 * supplies, such as buildLayout onto initLayout then setupSize. render keeps the AdData before
 * handing on, and onDestroy undoes it: it stops the animator set, drops that AdData, tells the
 * ad's close listener and then closes the view. It also offers helpers for the close button,
 * picture views and loading the picture from its address.
 */
package StringTable.sdk.ads.view.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;

import java.util.List;

import StringTable.sdk.ad.base.AdData;
import StringTable.sdk.ads.model.AdInteraction;
import StringTable.sdk.ads.nativead.StringTable.Limits;
import StringTable.sdk.ads.view.AdViewBinder;
import StringTable.sdk.ads.view.AdViewOptions;
import StringTable.sdk.common.util.image.ImageLoader;

/**
 * A banner ad view: the self-laid-out native ad view under its banner names. Its layout is made when it
 * is shown; closing it stops its animation and tells the ad's close listener.
 */
public abstract class BaseAdView extends Limits {
    public AdViewBinder.Holder source;
    /**
     * Same list object as the inherited pageMapper, so views added under either name are the same
     * entries.
     */
    public List<View> viewList = pageMapper;
    public AnimatorSet animatorSet;
    // where the view is shown; null once closed
    public AdData limits;
    public AdViewOptions ad;

    public BaseAdView(Context context, AdViewOptions options) {
        super(context, options);
        ad = options;
    }

    public abstract void initLayout();

    public abstract void showBitmap(Bitmap bitmap);

    public abstract boolean setupSize();

    public abstract void addContentView(View view);

    public abstract void bindCloseText(TextView text);

    public abstract String getDescription();

    @Override
    public void createViews() {
    }

    @Override
    public void setImage(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    @Override
    public boolean buildLayout() {
        // initLayout must run before setupSize, whose result decides in Limits.bindData whether
        // the picture is set.
        initLayout();
        return setupSize();
    }

    @Override
    public void addContent(View view) {
        addContentView(view);
    }

    @Override
    public String getTypeName() {
        return getDescription();
    }

    @Override
    public void render(AdData data) {
        limits = data;
        super.render(data);
    }

    public void onDestroy() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        limits = null;
        // The listener is told before close runs.
        if (ad.closeListener != null) {
            ad.closeListener.onClose();
        }
        close();
    }

    public void startShake(AdInteraction interaction, String adTitle) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void showCloseButton(LinearLayout closeContainer) {
        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.native_close);
        // Tapping the close image runs onDestroy, so the close listener hears of it as well as the
        // view being closed.
        close.setOnClickListener(v -> onDestroy());
        closeContainer.addView(close);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView image = new ImageView(context);
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        return image;
    }

    public String getImageUrl() {
        return ad.imageUrl;
    }

    public void loadImage(String url, ImageLoader.Callback callback) {
        ImageLoader.load(url, callback);
    }
}
