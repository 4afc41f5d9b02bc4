/*
 * Builds a horizontal ad strip with a fixed-size image followed by a frame holding a two-line
 * title. It records where the last touch was released and reports each click with those
 * coordinates to an OnDownloadClickListener. The one- and two-argument constructors chain into the
 * three-argument one, which installs the click handler; the two-argument constructor then adds the
 * child views. onTouchEvent stores the release position before the framework dispatches the click,
 * so onClick forwards current coordinates. bindAd uses the device and the AdInfo flags to decide
 * whether the title frame stays shown or is hidden.
 */
package com.vivo.mobilead.unified.base.view.download;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.color.ColorUtil;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnDownloadClickListener;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.MaterialUtils;
import com.vivo.mobilead.util.PackageUtils;

import protect.strings.strings.codec.codec.StringDecoder3;

public class DownloadAdView extends LinearLayout {

    private ImageView iconView;

    private ViewGroup iconContainer;

    private TextView titleView;

    /**
     * Screen-absolute coordinates of the last ACTION_UP, from getRawX and getRawY; touchX and
     * touchY hold the same point relative to this view.
     */
    private float touchRawX;

    private float touchRawY;

    private float touchX;

    private float touchY;

    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnDownloadClickListener downloadListener;

    public DownloadAdView(Context context) {
        this(context, null);
    }

    public DownloadAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        // Runs after the three-argument constructor has called super and set the click listener,
        // so the children are added to an already initialised layout.
        setOrientation(HORIZONTAL);

        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(),
            BitmapUtils.loadBitmap(context, StringDecoder3.decode(
                new byte[]{}, 215))));
        // Fixed at 52 by 60 dp, converted to pixels for the current density; the frame below
        // shares the 60 dp height so both line up.
        LayoutParams iconLayoutParams =
            new LayoutParams(DisplayUtils.dp2px(context, 52), DisplayUtils.dp2px(context, 60));
        addView(iconView, iconLayoutParams);

        FrameLayout iconContainer = new FrameLayout(context);
        // The 6 dp right padding keeps the title off the frame's right edge; the frame's width
        // wraps the title, which setMaxWidth caps at 36 dp.
        iconContainer.setPadding(0, 0, DisplayUtils.dp2px(context, 6), 0);
        // The local variable shadows the field, so it is assigned here for bindAd to hide later.
        this.iconContainer = iconContainer;
        iconContainer.setBackground(new BitmapDrawable(context.getResources(),
            BitmapUtils.loadBitmap(context, StringDecoder3.decode(new byte[]{}, 237))));
        LayoutParams iconContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            DisplayUtils.dp2px(context, 60));
        addView(iconContainer, iconContainerParams);

        titleView = new TextView(context);
        titleView.setTextColor(ColorUtil.parseColor(StringDecoder3.decode(new byte[]{}, 1)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setMaxWidth(DisplayUtils.dp2px(context, 36));
        // Exactly two lines are reserved, so the text area keeps the same height whether the title
        // is short or long.
        titleView.setLines(2);
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER;
        iconContainer.addView(titleView, titleLayoutParams);
    }

    public DownloadAdView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with the coordinates captured in onTouchEvent and tags it as
                // coming from this view.
                if (downloadListener != null) {
                    downloadListener.onClick(v, touchRawX, touchRawY, touchX, touchY,
                        ApiConstants.ClickInfo.DOWNLOAD_VIEW);
                }
            }
        });
    }

    // Remembers the last touch-up position so the click can be reported with it.
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            touchX = event.getX();
            touchY = event.getY();
        }
        // Calling super keeps normal press handling, which performs the click on ACTION_UP after
        // the fields above are set.
        return super.onTouchEvent(event);
    }

    public void setDownloadListener(OnDownloadClickListener clickListener) {
        this.downloadListener = clickListener;
    }

    /**
     * Shows the material title only on a vivo device, for a non-null ad whose app is not
     * installed, with neither skip flag nor the hide-label flag set, and whose material is valid
     * with a non-empty title. Every other path hides the frame and title, while the image stays
     * visible.
     */
    public void bindAd(AdInfo ad, Context context) {
        if (SystemUtils.isVivoPhone()) {
            String title = "";
            if (ad != null) {
                boolean isInstalled = false;
                // The install lookup runs only when both skip flags are false; missing extra info
                // becomes an empty package name.
                if (!ad.skipsInstallCheck() && !ad.skipsAppLookup()) {
                    AdExtraInfo appInfo = ad.getExtraInfo();
                    String pkg = appInfo == null ? "" : appInfo.getPackageName();

                    isInstalled = PackageUtils.isInstalled(context, pkg);
                }
                // Repeating the skip checks means a skipped lookup, which leaves isInstalled
                // false, still yields no title. For example, skipsInstallCheck true leaves the
                // title as "" and the frame is hidden.
                if (!isInstalled
                    && !ad.skipsInstallCheck()
                    && !ad.skipsAppLookup()
                    && !ad.hidesDownloadLabel()) {
                    AdMaterial material = ad.getMaterial();

                    if (MaterialUtils.isValid(material)) {
                        if (material != null) {
                            title = material.getTitle();
                        }
                    }
                }
                // A null or empty title from the material also hides the frame, since
                // TextUtils.isEmpty covers both cases.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    iconContainer.setVisibility(GONE);
                    titleView.setVisibility(GONE);
                }
            } else {
                iconContainer.setVisibility(GONE);
                titleView.setVisibility(GONE);
            }

        } else {
            iconContainer.setVisibility(GONE);
            titleView.setVisibility(GONE);
        }
    }

    /**
     * Affects only how the image's content is scaled; the background set in the constructor is not
     * affected.
     */
    public void setScaleType(ImageView.ScaleType type) {
        iconView.setScaleType(type);
    }
}
