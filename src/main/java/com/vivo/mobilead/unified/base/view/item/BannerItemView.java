/*
 * Builds one ad tile: a rounded image, a one-line title and an action button, stacked vertically
 * and centred. All three click paths feed one OnADWidgetItemClickListener and include the tile's
 * position. A tap on the tile body reports the release point that onTouchEvent stores. The image
 * and the button pass on their own coordinates and ClickInfo. Sizes and margins are fixed once at
 * construction from the screen orientation. bindData then fills the title and button text at once
 * and loads the image either asynchronously through ImageLoader or synchronously from DiskCache,
 * falling back to a bundled bitmap.
 */
package com.vivo.mobilead.unified.base.view.item;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.rating.BackgroundFactory;
import com.vivo.ad.view.AdActionButton;
import com.vivo.ad.view.AdRoundImageView;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.ApiConstants.ClickInfo;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ObjectUtils;
import com.vivo.mobilead.util.fetch.ImageLoader;
import com.vivo.mobilead.util.fetch.AdLoader;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;

import strings.codec.runtime.decode.impl.AdMediator;
import strings.codec.runtime.decode.impl.StringDecoder3;

public class BannerItemView extends LinearLayout {

    private AdRoundImageView imageView;
    private TextView titleText;
    private AdActionButton actionButton;

    /**
     * Shared by all three click paths; while it is null, clicks are silently dropped.
     */
    private OnADWidgetItemClickListener clickListener;

    /**
     * Returned in every click callback; only the (Context, int) constructor sets it, otherwise it
     * stays 0.
     */
    private int position;
    /**
     * True in portrait orientation, read once in initView, so a later rotation does not change the
     * sizes of an existing tile.
     */
    private boolean isSmallScreen;
    private float touchX;
    private float touchY;
    private float rawTouchX;
    private float rawTouchY;

    public BannerItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerItemView(Context context, int position) {
        // Assigned after initView has already run, which works because the click listeners read
        // position when a click happens, not when they are created.
        this(context, null);
        this.position = position;
    }

    public BannerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView(context);
    }


    // Remembers where the last touch was released, for click reporting.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super.onTouchEvent, which is what triggers the OnClickListener on
        // ACTION_UP, so onClick reports the release point of the same tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        this.clickListener = listener;
    }

    private void initView(Context context) {
        isSmallScreen = DisplayUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Body taps always pass clickFlag false and ClickInfo.DEFAULT, while the image
                    // and button listeners forward their own values.
                    clickListener.onItemClick(v, position, (int) rawTouchX, (int) rawTouchY,
                            (int) touchX, (int) touchY, false, ClickInfo.DEFAULT);
                }
            }
        });
        // Corners are rounded with a 13dp radius.
        imageView = new AdRoundImageView(context, DisplayUtils.dp2px(context, 13));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int imageWidth;
        int imageHeight;
        if (isSmallScreen) {
            imageWidth = DisplayUtils.dp2px(context, 58.3f);
            imageHeight = DisplayUtils.dp2px(context, 58.3f);
        } else {
            imageWidth = DisplayUtils.dp2px(context, 48.6f);
            imageHeight = DisplayUtils.dp2px(context, 48.6f);
        }
        LayoutParams imageViewParams = new LayoutParams(imageWidth, imageHeight);

        imageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, int rawX, int rawY, int x, int y, boolean clickFlag, ClickInfo clickInfo) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position, rawX, rawY, x, y, clickFlag, clickInfo);
                }
            }
        });
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Limits the title to one line about five ems wide, ending with an ellipsis when it is
        // longer.
        titleText.setMaxEms(5);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
        // colour string.
        titleText.setTextColor(Color.parseColor(StringDecoder3.decode(new byte[]{}, 200)));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DisplayUtils.dp2px(context, 6);

        actionButton = new AdActionButton(context);
        actionButton.setBackground(BackgroundFactory.createRoundRect(context, 12,
                StringDecoder3.decode(new byte[]{}, 209)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(AdMediator.timer(new byte[]{}, 158)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LayoutParams actionParams = new LayoutParams(
                DisplayUtils.dp2px(context, 67),
                DisplayUtils.dp2px(context, 24));
        actionParams.topMargin = DisplayUtils.dp2px(context, 6);
        // The final top margin is 8dp in portrait and 6dp in landscape, which separates the button
        // from the larger image.
        if (isSmallScreen) {
            actionParams.topMargin = DisplayUtils.dp2px(context, 8);
        } else {
            actionParams.topMargin = DisplayUtils.dp2px(context, 6);
        }
        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, int rawX, int rawY, int x, int y, boolean clickFlag, ClickInfo clickInfo) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position, rawX, rawY, x, y, clickFlag, clickInfo);
                }
            }
        });

        // The add order (image, title, button) is the top-to-bottom order in this vertical layout.
        addView(imageView, imageViewParams);
        addView(titleText, titleParams);
        addView(actionButton, actionParams);
    }

    public void bindData(AdInfo adInfo) {
        // A null adInfo leaves the previous image and text in place, so a reused tile keeps its
        // old content.
        if (adInfo == null) {
            return;
        }
        String imageUrl = ObjectUtils.getImageUrl(adInfo);
        String title = ObjectUtils.getTitle(adInfo);
        String actionButtonText = ObjectUtils.getActionButtonText(getContext(), adInfo);
        // URLs with this suffix go through the image loader; others are taken from the bitmap cache.
        boolean useImageLoader = !TextUtils.isEmpty(imageUrl)
                && imageUrl.endsWith(AdMediator.timer(new byte[]{}, 191));
        if (useImageLoader) {
            // The load is asynchronous, and both callbacks post their work so the image is set on
            // the view's own thread.
            ImageLoader.getInstance().loadImage(imageUrl, new AdLoader.LoadCallback() {
                @Override
                public void onFileLoaded(String key, final byte[] imageData, final File imageFile) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.setImageData(imageData, imageFile);
                        }
                    });
                }

                @Override
                public void onError(VivoAdError fail) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // If loading fails, a bundled bitmap is loaded by name in its place.
                            imageView.setImageBitmap(BitmapUtils.loadBitmap(getContext(), StringDecoder3.decode(new byte[]{}, 89)));
                        }
                    });
                }
            });
        } else {
            // This branch also receives null or empty URLs, because only non-empty URLs with the
            // suffix go to the loader; the lookup runs on the calling thread.
            Bitmap bitmap = DiskCache.getInstance().getBitmap(imageUrl);
            if (bitmap == null) {
                // On a cache miss the same kind of bundled placeholder is shown.
                imageView.setImageBitmap(BitmapUtils.loadBitmap(getContext(),
                        AdMediator.timer(new byte[]{}, 108)));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
        // Text is set without waiting for the image, so on the loader path the title and button
        // can appear before the picture.
        titleText.setText(title);
        actionButton.setText(actionButtonText);
    }
}
