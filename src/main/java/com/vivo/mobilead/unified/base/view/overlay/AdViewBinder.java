/*
 * Binds an ad's data to a virtual-view end card and switches that card between a background image
 * and a media player. bindViews must run first: it looks up named children under a parent ViewBase
 * and keeps them in fields, any of which may stay null, so each later method checks before use.
 * bindAd then stores the ad and its tracking values and may start loading the material image,
 * whose blurred copy is later read by showBlurBackground. showBlurBackground and showMediaLayout
 * choose which of the two layouts is visible, and bindRating fills the rating, app name and icon
 * from the ad's extra info.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.unified.base.lottie.AdBottomView;
import com.vivo.mobilead.unified.base.lottie.AdMediaView;
import com.vivo.mobilead.unified.base.lottie.AdRatingBar;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.fetch.AdLoader;
import com.vivo.mobilead.util.fetch.ImageLoader;

import guard.strings.core.codec.decode.AdMediator;
import guard.strings.core.codec.decode.StringDecoder3;

public class AdViewBinder {

    /**
     * Gets a tiled or plain bitmap and is made visible by showBlurBackground, and is made gone by
     * showMediaLayout.
     */
    private ViewBase backgroundView;
    /**
     * Container made visible by both show methods and made gone by hideContentView.
     */
    private ViewBase contentView;
    private AdMediaView mediaView;
    private NativeText descText;
    public  NativeText clickText;
    private ViewBase infoView;
    private NativeImage coverImage;
    /**
     * Written later by the blur callback, so it may still be null when showBlurBackground runs if
     * blurring was skipped or has not finished.
     */
    private Bitmap blurBitmap;
    private AdRatingBar ratingBar;
    private NativeText ratingText;
    private NativeText nameText;
    private NativeImage iconImage;
    private AdBottomView bottomView;
    private Context context;
    private BackUrlInfo backUrlInfo;
    /**
     * trackingId, sourceType and adPosition are saved by bindAd only to be passed unchanged to
     * mediaView.start.
     */
    private String trackingId;
    private int sourceType;
    private int adPosition;
    private AdInfo adInfo;

    public AdViewBinder(Context context) {
        this.context = context;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so an ad without a background image URL triggers the
     * material load, and one that has a URL skips it.
     */
    private void checkAndLoadMaterial() {
        if (TextUtils.isEmpty(adInfo.getBackgroundImage())) {
            loadMaterialImage(adInfo);
        }
    }

    public void setMediaMuted(boolean muted) {
        if (mediaView != null) {
            mediaView.setMuted(muted);
        }
    }

    /**
     * Compares against visible (1), so an invisible or gone view, or one that was never bound,
     * yields false.
     */
    public boolean isClickTextVisible() {
        return clickText != null && clickText.getVisibility() == 1;
    }

    public boolean isContentVisible() {
        return contentView != null && contentView.getVisibility() == 1;
    }

    public void pauseMedia() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    public void showBottomView() {
        if (bottomView != null) {
            bottomView.setAdInfo(adInfo);
        }
    }


    /**
     * Reads the values stored by bindAd, so bindAd must be called first.
     */
    public void startMedia() {
        if (mediaView != null) {
            mediaView.start(adInfo, trackingId, backUrlInfo, sourceType, adPosition);
        }
    }

    public void resumeMedia() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }

    public void showClickText() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    public void showBlurBackground() {
        // Visibility values of ViewBase: 0 invisible, 1 visible, 2 gone
        if (contentView != null) {
            contentView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (mediaView != null) {
            mediaView.setVisibility(2);
        }
        // adInfo is dereferenced without a check, so bindAd must have run. The bitmap is chosen in
        // order: a non-recycled blurred bitmap, then the disk-cached material image, then a bitmap
        // loaded through BitmapUtils.
        AdMaterial material = adInfo.getMaterial();
        // A missing material gives an empty URL, which skips the disk cache lookup and falls
        // through to the BitmapUtils load.
        String imageUrl = material == null ? "" : material.getImageUrl();
        Bitmap bitmap = (blurBitmap != null && !blurBitmap.isRecycled())
                ? blurBitmap : (!TextUtils.isEmpty(imageUrl) ? DiskCache.getInstance().getBitmap(imageUrl) : null);
        bitmap = (bitmap == null)
                ? BitmapUtils.loadBitmap(context, StringDecoder3.decode(new byte[]{}, 176)) : bitmap;
        if (bitmap != null) {
            // Tile the image when its orientation matches the screen, otherwise use it as a plain background
            Paint paint = null;
            // For example, on a portrait screen a 1080x1920 bitmap is tiled through the shader,
            // while a 1920x1080 one is set as a plain background image. A square bitmap passes
            // both tests, so it is tiled in either orientation.
            if (ScreenUtils.isPortrait(context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            if (backgroundView != null) {
                if (paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else {
                    backgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * Seeks to 0 before play, so the media restarts from the beginning each time this layout is
     * shown.
     */
    public void showMediaLayout() {
        if (contentView != null) {
            contentView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (mediaView != null) {
            mediaView.setVisibility(1);
            mediaView.seekTo(0);
            mediaView.play();
        }
    }

    public void hideContentView() {
        if (contentView != null) {
            contentView.setVisibility(2);
        }
    }

    public void showSkipText() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    /**
     * Returns without touching any field when the parent is null. contentView, backgroundView and
     * infoView take whatever their lookup returns, even null. The other views are stored only when
     * the found view has the expected class, so otherwise their fields keep their earlier values.
     */
    public void bindViews(RewardVideoView rewardVideoView, final ViewBase parentView) {
        if (parentView == null) {
            return;
        }

        contentView = parentView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 76));
        backgroundView = parentView.findViewBaseByName(AdMediator.timer(new byte[]{}, 11));

        // Both start invisible until showBlurBackground or showMediaLayout picks one layout.
        if (contentView != null) {
            contentView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }

        ViewBase mediaViewBase = parentView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 235));
        if (mediaViewBase instanceof AdMediaView) {
            mediaView = (AdMediaView) mediaViewBase;
        }

        // The description, cover image and the view that is made gone are searched only inside
        // this info container, not in the whole parent.
        ViewBase infoBase = parentView.findViewBaseByName(AdMediator.timer(new byte[]{}, 211));
        if (infoBase != null) {
            ViewBase descBase = infoBase.findViewBaseByName(AdMediator.timer(new byte[]{}, 209));
            if (descBase instanceof NativeText) {
                descText = (NativeText) descBase;
            }

            ViewBase coverImageBase = infoBase.findViewBaseByName(AdMediator.timer(new byte[]{}, 156));
            if (coverImageBase instanceof NativeImage) {
                coverImage = (NativeImage) coverImageBase;
            }

            ViewBase placeholderView = infoBase.findViewBaseByName(AdMediator.timer(new byte[]{}, 158));
            if (placeholderView != null) {
                placeholderView.setVisibility(2);
            }
        }

        ViewBase clickBase = parentView.findViewBaseByName(AdMediator.timer(new byte[]{}, 57));
        if (clickBase instanceof NativeText) {
            final NativeText clickTextView = (NativeText) clickBase;
            clickText = clickTextView;

            View nativeClickView = clickTextView.getNativeView();
            if (nativeClickView != null) {
                nativeClickView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Clickability is read on every touch event, so later changes to the text
                        // view's flags take effect without rebinding.
                        boolean clickable = clickTextView.isClickable() || clickTextView.isClick2();

                        // Consume the touch only when the text is clickable; fire the action on ACTION_UP
                        if (event.getAction() == 0) {
                            // Returning true on ACTION_DOWN is what delivers the matching
                            // ACTION_UP to this listener. A text that is not clickable returns
                            // false, so the touch is not consumed.
                            if (clickable) {
                                return true;
                            }
                        } else if (event.getAction() == 1) {
                            if (clickable) {
                                // Captured from the bindViews argument. When it is null the touch
                                // is still consumed but nothing happens.
                                RewardVideoView view = rewardVideoView;
                                if (view != null) {
                                    view.onEndCardCloseClick();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }

            // A default label is set only when the template left the text empty.
            if (com.vivo.advv.TextUtils.isEmpty(clickTextView.getText())) {
                clickTextView.setText(StringDecoder3.decode(new byte[]{}, 177));
            }
        }

        ViewBase bottomBase = parentView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 38));
        if (bottomBase instanceof AdBottomView) {
            bottomView = (AdBottomView) bottomBase;
        }

        ViewBase ratingBarBase = parentView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 87));
        if (ratingBarBase instanceof AdRatingBar) {
            ratingBar = (AdRatingBar) ratingBarBase;
        }

        ViewBase ratingTextBase = parentView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 197));
        if (ratingTextBase instanceof NativeText) {
            ratingText = (NativeText) ratingTextBase;
        }

        ViewBase nameTextBase = parentView.findViewBaseByName(AdMediator.timer(new byte[]{}, 205));
        if (nameTextBase instanceof NativeText) {
            nameText = (NativeText) nameTextBase;
        }

        ViewBase iconImageBase = parentView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 201));
        if (iconImageBase instanceof NativeImage) {
            iconImage = (NativeImage) iconImageBase;
        }

        // Kept so that bindRating can hide this view when the ad has no extra info.
        infoView = parentView.findViewBaseByName(AdMediator.timer(new byte[]{}, 151));
    }

    public void setMediaAudible(boolean audible) {
        if (mediaView != null) {
            mediaView.setAudible(audible);
        }
    }

    /**
     * A context that is not an Activity counts as not finishing.
     */
    private boolean isActivityFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public void setMediaLooping(boolean looping) {
        if (mediaView != null) {
            mediaView.setLooping(looping);
        }
    }

    public void setMediaState(int state) {
        if (mediaView != null) {
            mediaView.setState(state);
        }
    }

    /**
     * adInfo must not be null, since it is dereferenced here and again in checkAndLoadMaterial.
     */
    public void bindAd(AdInfo adInfo, String trackingId, BackUrlInfo backUrlInfo, int sourceType, int adPosition) {
        this.adInfo = adInfo;
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.trackingId = trackingId;

        adInfo.getAdStyle();
        this.sourceType = sourceType;
        this.adPosition = adPosition;

        checkAndLoadMaterial();
    }

    /**
     * A null bitmap hides the cover image instead of clearing it. The description is handled
     * separately and applied only when non-empty, so an empty one keeps the existing text.
     */
    public void setCoverImage(String description, Bitmap bitmap) {
        if (bitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(bitmap);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }

        if (descText != null && !TextUtils.isEmpty(description)) {
            descText.setText(description);
        }
    }

    /**
     * Does nothing before bindAd has set adInfo. With extra info, the rating bar is always
     * updated, but the rating text, name and icon are filled only where the template left them
     * empty. Without extra info, the whole rating, name, info and icon group is made gone.
     */
    public void bindRating(Context context) {
        if (adInfo == null) {
            return;
        }

        AdExtraInfo extraInfo = adInfo.getExtraInfo();
        if (extraInfo != null) {
            // Rating shown is clamped to the range [4, 5]
            float rating = 4.0F;
            if (extraInfo != null) {
                // For example, a score of 3.2 is raised to 4.0, 4.6 stays 4.6, and 7 is lowered to
                // 5.0. The text shows the float form, such as "4.0".
                float ratingValue = extraInfo.getScore();
                if (ratingValue < 4.0F) {
                    ratingValue = 4.0F;
                }
                rating = (ratingValue > 5.0F) ? 5.0F : ratingValue;
            }

            if (ratingBar != null) {
                ratingBar.setRating(rating);
            }

            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                ratingText.setText(rating + "");
            }

            if (nameText != null && com.vivo.advv.TextUtils.isEmpty(nameText.getText())) {
                String name = extraInfo.getAppName();
                if (!com.vivo.advv.TextUtils.isEmpty(name)) {
                    // The name is shown with a fixed suffix appended, and only when the name
                    // itself is non-empty.
                    nameText.setText(name + AdMediator.timer(new byte[]{}, 47));
                }
            }

            // The drawable is loaded only when the icon has no source set yet.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable drawable = BitmapUtils.getDrawable(context, AdMediator.timer(new byte[]{}, 211));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            if (ratingBar != null) {
                ratingBar.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (infoView != null) {
                infoView.setVisibility(2);
            }
            if (nameText != null) {
                nameText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void setMediaListener(WebPageListener listener) {
        if (mediaView != null) {
            mediaView.setMediaListener(listener);
        }
    }

    public void destroyMedia() {
        if (mediaView != null) {
            mediaView.destroy();
        }
    }

    /**
     * Only material types 2, 8 and 12 lead to a blur. Other types, or a missing material, leave
     * blurBitmap untouched.
     */
    private void loadMaterialImage(AdInfo adInfo) {
        final int materialType = adInfo.getMaterialType();
        AdMaterial adMaterial = adInfo.getMaterial();
        if (adMaterial == null) {
            return;
        }

        String imageUrl = adMaterial.getImageUrl();
        if (materialType == 2 || materialType == 8 || materialType == 12) {
            // With the image loader, the image is fetched asynchronously and blurred in the
            // callback. Otherwise only a disk-cached copy is used, and a cache miss passes null,
            // which blurBackground ignores.
            if (adInfo.useImageLoader()) {
                ImageLoader.getInstance().loadImage(imageUrl, new AdLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        blurBackground(bitmap);
                    }
                });
            } else {
                blurBackground(DiskCache.getInstance().getBitmap(imageUrl));
            }
        }
    }

    /**
     * Skips a null or recycled bitmap, an ad without extra info, and a blur flag of 0. In those
     * cases showBlurBackground falls back to the cached or BitmapUtils bitmap.
     */
    private void blurBackground(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || adInfo.getExtraInfo() == null
                || adInfo.getExtraInfo().getBlurFlag() == 0) {
            return;
        }

        // Uses the same orientation test that showBlurBackground uses for tiling. For example, in
        // landscape a 1920x1080 image is blurred but a 1080x1920 one is not, and a square image
        // qualifies either way.
        boolean shouldBlur = ScreenUtils.isPortrait(context)
                ? (bitmap.getWidth() <= bitmap.getHeight())
                : (bitmap.getWidth() >= bitmap.getHeight());

        if (shouldBlur) {
            BitmapBlurUtil.blur(bitmap, 1.0F, 20, new BitmapBlurUtil.BlurCallback() {
                @Override
                public void onBlurred(Bitmap blurredBitmap) {
                    // The result is dropped once the hosting Activity is finishing, and a recycled
                    // result is never stored.
                    if (!isActivityFinishing(context)) {
                        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                            blurBitmap = blurredBitmap;
                        }
                    }
                }

                @Override
                public void onError() {
                    // Failure is only logged, and blurBitmap keeps its previous value.
                    LogUtil.e(StringDecoder3.decode(new byte[]{}, 238), StringDecoder3.decode(new byte[]{}, 58));
                }
            });
        }
    }
}
