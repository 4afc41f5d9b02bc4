/*
 * Builds a rounded banner ad card and picks its layout from the ad's type and material. bindAd
 * first rebuilds all shared child views in initViews. It then hands them to exactly one of four
 * layout methods (download app, app text banner, text only, blurred image background), which puts
 * them in a fresh content layout and fills them from AdInfo. After that it adds the close button,
 * the optional interactive widget, the optional close widget and the logo in that order, because
 * the later steps reuse views the earlier ones created. Clicks from the card, icon, action button,
 * widgets and close icon are all forwarded to bannerClickListener, which the base class holds.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.InteractiveInfo;
import com.vivo.ad.rating.BackgroundFactory;
import com.vivo.ad.view.AdProgressView;
import com.vivo.ad.view.AdRoundImageView;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.view.AdButtonView;
import com.vivo.mobilead.util.AdImageUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.fetch.AdLoader;
import com.vivo.mobilead.util.fetch.ImageLoader;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.List;

import obfuscation.strings.runtime.decoder.impl.AdMediator;
import obfuscation.strings.runtime.decoder.impl.StringDecoder3;

/**
 * Banner-style ad view that picks its layout from the ad type.
 */
public class TemplateAdView extends BaseBannerView {

    /**
     * Square app icon with rounded corners, placed at the left of the download and text-banner
     * layouts; a new instance is made on every bind.
     */
    private AdRoundImageView mainImage;
    private ImageView adTagIcon;
    private TextView titleText;
    private TextView countText;
    private TextView brandText;
    private ImageView arrowIcon;
    private TextView descText;
    private TextView packageText;
    private TextView downloadText;
    private TextView developerText;
    /**
     * Created only by layoutDownloadAd, so it stays null or stale for every other layout.
     */
    private AdProgressView progressBar;
    private AdButtonView adButton;
    /**
     * Holds the body of whichever layout ran last; the blurred layout nests it in a FrameLayout
     * instead of adding it directly to this view.
     */
    private RelativeLayout contentLayout;
    /**
     * Wrapper around adButton whose generated id anchors the text column through LEFT_OF; the
     * interactive widget is also added to it.
     */
    private RelativeLayout adButtonLayout;
    /**
     * Interactive widget placed beside the action button; it exists only when the ad's interactive
     * info is enabled.
     */
    private AdWidgetView interactiveView;
    /**
     * Close-area widget made from the ad's close interactive info; it joins iconLayout only when
     * that info is enabled.
     */
    private AdWidgetView extraAdView;
    /**
     * Container for the close icon and the optional close widget, added to this view after the
     * content so it draws on top.
     */
    private RelativeLayout iconLayout;
    private ImageView closeIcon;
    /**
     * Split timeout from bindAd, kept so that layoutDownloadAd can pass it on to the progress bar.
     */
    private int bannerTimeout;

    /**
     * Routes clicks from the action button and the interactive widget to onButtonClick, passing
     * the widget's reported size, area, action and click info through unchanged.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View widgetView, int reqWidth, int reqHeight, int clickArea,
                      int clickAction, boolean above, ApiConstants.ClickInfo info) {
            if (bannerClickListener != null) {
                bannerClickListener.onButtonClick(reqWidth, reqHeight, clickArea, clickAction, info);
            }
        }
    };

    /**
     * Shared by closeIcon and, when the close widget is enabled, by extraAdView; both paths end in
     * onClose.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bannerClickListener != null) {
                bannerClickListener.onClose();
            }
        }
    };

    /**
     * Both shorter constructors chain down to the three-argument one, so the base class is always
     * built with attrs and a style value, even when they are null and 0.
     */
    public TemplateAdView(Context context) {
        this(context, null);
    }

    public TemplateAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Static access to roundBitmap for classes outside this one.
    public static Bitmap createRoundBitmap(TemplateAdView view, Bitmap bitmap, float radius) {
        // Lets code outside the class reach the private roundBitmap by passing a view instance;
        // the view itself is not changed, and only the returned bitmap is new.
        return view.roundBitmap(bitmap, radius);
    }

    @Override
    public int getDefaultWidth() {
        // Takes the shorter screen side, caps it at 360dp and then subtracts 15dp on each side. If
        // dp2px gives 1080 for 360dp and 45 for 15dp on a 1080x2400 screen, the result is
        // min(1080, 1080) - 90 = 990 px.
        int maxWidth = DisplayUtils.dp2px(getContext(), 360);
        int width = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        return Math.min(maxWidth, width) - DisplayUtils
                .dp2px(getContext(), 15) * 2;
    }

    @Override
    public int getDefaultHeight() {
        // Fixed card height of 90dp; the download and text layouts fill it, while the blurred
        // layout centers a 52dp content strip inside it.
        return DisplayUtils.dp2px(getContext(), 90);
    }

    @Override
    public void bindAd(AdInfo adInfo, int splitTimeOut) {
        // Stored before any layout runs because layoutDownloadAd reads it when binding the
        // progress bar.
        bannerTimeout = splitTimeOut;
        // Must come first: every layout method and every later add step uses the views and the
        // adButtonLayout id created here.
        initViews(getContext());
        // Ads that are not app, quick-app or mini-program ads get a text-only or blurred-image
        // layout; the other three kinds get the download layout or the text banner.
        if (!adInfo.isAppAd() && !adInfo.isQuickAppAd() && !adInfo.isMiniProgramAd()) {
            AdMaterial adMaterial3 = adInfo.getMaterial();
            // True when there is no material, the image list is null or the list is empty. That
            // case takes the text-only layout, and any image goes to the blurred background.
            boolean needBlurBg = adMaterial3 == null
                    || adMaterial3.getImageUrls() == null
                    || adMaterial3.getImageUrls().size() <= 0;
            if (needBlurBg) {
                layoutTextOnly(adInfo);
            } else {
                layoutBlurredBackground(adInfo);
            }
        } else {
            if (AdTypeUtil.isDownloadAd(adInfo)) {
                layoutDownloadAd(adInfo);
            } else {
                layoutTextBanner(adInfo);
            }
        }
        // Order matters: addImageAdView reads closeIcon and iconLayout, which addCloseButton
        // creates, so swapping these calls would fail on null fields.
        addCloseButton();
        addInteractiveView(adInfo);
        addImageAdView(adInfo);
        // Clears the logo reference left from an earlier bind before addLogoView runs for this ad.
        this.adLogoView = null;
        addLogoView(this, adInfo);
    }

    private void initViews(Context context) {
        // Drops the previous bind's children so that rebinding the same view does not stack old
        // layouts under the new one.
        removeAllViews();

        // A tap anywhere on the card reports onAdClick with the last touch coordinates the base
        // class recorded, not with a widget's own values.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerClickListener != null) {
                    bannerClickListener.onAdClick(lastRawX, lastRawY, lastX, lastY, ApiConstants.ClickInfo.DEFAULT);
                }
            }
        });
        String backgroundColor = AdMediator.timer(new byte[]{}, 92);
        setBackground(BackgroundFactory.createRoundRect(getContext(), 16F, backgroundColor));

        // 60dp square with a 15dp left margin and 14dp top and bottom margins: 14 + 60 + 14 =
        // 88dp, which fits inside the 90dp card.
        mainImage = new AdRoundImageView(context, DisplayUtils.dp2px(context, 15));
        int size = DisplayUtils.dp2px(context, 60);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(size, size);
        int topMargin = DisplayUtils.dp2px(context, 14);
        lParams.leftMargin = DisplayUtils.dp2px(context, 15);
        lParams.topMargin = topMargin;
        lParams.bottomMargin = topMargin;
        mainImage.setLayoutParams(lParams);
        // A generated id is needed because the text columns position themselves with RIGHT_OF this
        // view's id.
        mainImage.setId(ViewIdUtil.generateViewId());
        mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps count as ad clicks (onAdClick), unlike the action button, which reports
        // onButtonClick.
        mainImage.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View widgetView, int reqWidth, int reqHeight, int clickArea,
                          int clickAction, boolean above, ApiConstants.ClickInfo info) {
                if (bannerClickListener != null) {
                    bannerClickListener.onAdClick(reqWidth, reqHeight, clickArea, clickAction, info);
                }
            }
        });

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        // A single line with an end ellipsis stops a long title from wrapping and pushing the tag
        // row out of the fixed card height.
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        adTagIcon = new ImageView(context);
        LinearLayout.LayoutParams adTagIconLP = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 8), DisplayUtils.dp2px(context, 9));
        adTagIconLP.rightMargin = DisplayUtils.dp2px(context, 3);
        String adTagIconResId = AdMediator.timer(new byte[]{}, 145);
        Drawable adTagIconDrawable = BitmapUtils.getDrawable(context, adTagIconResId);
        adTagIcon.setImageDrawable(adTagIconDrawable);
        adTagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        adTagIcon.setLayoutParams(adTagIconLP);

        // Shows adExtraInfo.getCount() in the text banner's tag row, placed right after the 8x9dp
        // tag icon.
        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        String adTagTextColor = StringDecoder3.decode(new byte[]{}, 2);
        countText.setTextColor(Color.parseColor(adTagTextColor));
        countText.setSingleLine();
        countText.setIncludeFontPadding(false);

        // Brand label in the text banner's tag row, filled by formatBrandText and drawn at 0.7
        // alpha.
        brandText = new TextView(context);
        brandText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        String brandTextColor = AdMediator.timer(new byte[]{}, 136);
        brandText.setTextColor(Color.parseColor(brandTextColor));
        brandText.setSingleLine();
        brandText.setAlpha(0.7F);
        brandText.setIncludeFontPadding(false);

        arrowIcon = new ImageView(context);
        String arrowIconResId = StringDecoder3.decode(new byte[]{}, 19);
        Drawable arrowIconDrawable = BitmapUtils.getDrawable(context, arrowIconResId);
        arrowIcon.setImageDrawable(arrowIconDrawable);
        LinearLayout.LayoutParams arrowIconLP = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, (float) 7.42), DisplayUtils.dp2px(context, (float) 7.40));
        arrowIconLP.leftMargin = DisplayUtils.dp2px(context, (float) 4.3);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowIconLP);

        // Drawn at half alpha by default; the blurred layout sets it back to full alpha and white
        // so it stays legible over the image.
        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descText.setTextColor(Color.BLACK);
        descText.setAlpha(0.5F);
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);

        // Together with downloadText, this forms the download layout's tag row: app-name text, a
        // 1dp separator, then the size in KB.
        packageText = new TextView(context);
        packageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        String packageTextColor = AdMediator.timer(new byte[]{}, 113);
        packageText.setTextColor(Color.parseColor(packageTextColor));
        packageText.setSingleLine();
        packageText.setAlpha(0.5F);

        downloadText = new TextView(context);
        downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        String downloadTextColor = AdMediator.timer(new byte[]{}, 197);
        downloadText.setTextColor(Color.parseColor(downloadTextColor));
        downloadText.setSingleLine();
        downloadText.setAlpha(0.5F);

        // Developer name in the download layout's bottom row; its ellipsis lets it shrink instead
        // of pushing out the separator and progress bar.
        developerText = new TextView(context);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        String developerTextColor = AdMediator.timer(new byte[]{}, 253);
        developerText.setTextColor(Color.parseColor(developerTextColor));
        developerText.setSingleLine();
        developerText.setEllipsize(TextUtils.TruncateAt.END);

        // The wrapper fills the content height and sits at the right with a 15dp margin. The
        // text-only and blurred layouts re-add it with their own parameters, which replace these.
        adButtonLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adButton = new AdButtonView(context);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        adButton.setLayoutParams(rllp);
        adButtonLayout.setId(ViewIdUtil.generateViewId());
        lllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lllp.addRule(RelativeLayout.CENTER_VERTICAL);
        lllp.rightMargin = DisplayUtils.dp2px(context, 15);
        adButtonLayout.setLayoutParams(lllp);
        adButtonLayout.addView(adButton);
        // By default, button clicks go to widgetClickListener; addInteractiveView removes this
        // when an enabled interactive widget takes over.
        adButton.setOnAWClickListener(widgetClickListener);
    }

    private void layoutDownloadAd(AdInfo adInfo) {
        Context context = getContext();

        // The content is sized to the default width and height. mainImage, the text column and
        // adButtonLayout below all become siblings in it, which RIGHT_OF and LEFT_OF require.
        addView(contentLayout = new RelativeLayout(context), getDefaultWidth(), getDefaultHeight());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.leftMargin = DisplayUtils.dp2px(context, 10);
        rllp.rightMargin = DisplayUtils.dp2px(context, 11);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text column is squeezed between the icon and the button and centered vertically,
        // with 10dp and 11dp gaps.
        rllp.addRule(RelativeLayout.RIGHT_OF, mainImage.getId());
        rllp.addRule(RelativeLayout.LEFT_OF, adButtonLayout.getId());

        LinearLayout adTagLayout = new LinearLayout(context);
        adTagLayout.setGravity(Gravity.CENTER_VERTICAL);
        adTagLayout.setOrientation(LinearLayout.HORIZONTAL);

        adTagLayout.addView(packageText);

        View separateView = new View(context);
        LinearLayout.LayoutParams separateViewLP = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 10));
        separateViewLP.leftMargin = DisplayUtils.dp2px(context, 7);
        separateViewLP.rightMargin = DisplayUtils.dp2px(context, 7);
        separateView.setLayoutParams(separateViewLP);
        String separateViewColor = AdMediator.timer(new byte[]{}, 68);
        separateView.setBackgroundColor(Color.parseColor(separateViewColor));
        adTagLayout.addView(separateView);

        adTagLayout.addView(downloadText);

        LinearLayout devLayout = new LinearLayout(context);
        devLayout.setOrientation(LinearLayout.HORIZONTAL);
        devLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Weight 1 gives the developer text the space left over in the row, while the separator
        // and progress bar keep weight 0.
        LinearLayout.LayoutParams paramLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramLayout.weight = 1F;

        devLayout.addView(developerText, paramLayout);
        View separate = new View(context);
        int margin = DisplayUtils.dp2px(context, 4);
        LinearLayout.LayoutParams separateLp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 8));
        separateLp.leftMargin = margin;
        separateLp.rightMargin = margin;
        separateLp.weight = 0f;
        String separateColor = AdMediator.timer(new byte[]{}, 96);
        separate.setBackgroundColor(Color.parseColor(separateColor));
        devLayout.addView(separate, separateLp);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.weight = 0f;
        // Progress text is 9 units in size; its generated id lets other views refer to it.
        progressBar = new AdProgressView(getContext());
        progressBar.setTextStyle(Color.parseColor(StringDecoder3.decode(new byte[]{}, 58)), 9);
        progressBar.setId(ViewIdUtil.generateViewId());
        devLayout.addView(progressBar, param);

        // Column order is title, tag row and developer/progress row, with 4dp top gaps before the
        // second and third rows.
        linearLayout.addView(titleText);
        int spacing = DisplayUtils.dp2px(context, 4);
        LinearLayout.LayoutParams headerParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.topMargin = spacing;
        linearLayout.addView(adTagLayout, headerParams);

        LinearLayout.LayoutParams brandDescParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        brandDescParams.topMargin = spacing;
        linearLayout.addView(devLayout, brandDescParams);

        // mainImage is added before the column and the button, but RelativeLayout resolves the
        // sibling rules at layout time, so this order only sets drawing order.
        contentLayout.addView(mainImage);
        contentLayout.addView(linearLayout, rllp);
        contentLayout.addView(adButtonLayout);

        // The icon loads asynchronously; see loadImage for how bitmap and file results reach the
        // view.
        String imgUrl = AdImageUtil.getIconUrl(adInfo);
        loadImage(mainImage, imgUrl);

        AdExtraInfo adExtraInfo = adInfo.getExtraInfo();
        if (adExtraInfo != null) {
            // Mini-program ads hide the package and size row. With no extra info the row is hidden
            // too, and the title then stays empty because this layout sets it only from the app
            // name.
            boolean needHideDetails = adInfo.isMiniProgramAd();
            if (needHideDetails) {
                adTagLayout.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(adExtraInfo.getAppName())) {
                    String appName = adExtraInfo.getAppName();
                    String separator = AdMediator.timer(new byte[]{}, 96);
                    String pkgDesc = separator + appName;
                    // The app-name text, with its leading separator included, is capped at 8
                    // characters; a 12-character result keeps only its first 8.
                    String packageName = (pkgDesc.length() > 8) ? pkgDesc.substring(0, 8) : pkgDesc;
                    packageText.setText(packageName);
                }
                // size is in bytes, shown in KB with a minimum of 1
                int ad_size = (int) (adExtraInfo.getChecksum() / 1024L);
                // Integer division rounds down, so 500 bytes gives 0 and is raised to 1, while
                // 2,560,000 bytes gives 2500.
                if (ad_size <= 0) {
                    ad_size = 1;
                }
                // A unit suffix is appended to the KB count before display.
                String downloadDesc = ad_size + StringDecoder3.decode(new byte[]{}, 245);
                downloadText.setText(downloadDesc);
                developerText.setText(adExtraInfo.getDeveloper());
                titleText.setText(adExtraInfo.getAppName());

            }
        } else {
            adTagLayout.setVisibility(View.GONE);
        }
        // Gets the ad and the stored split timeout so it can show download progress for this ad.
        progressBar.setAdInfo(adInfo, bannerTimeout);
        // The same three-step button setup (style, state, text) ends every layout method.
        adButton.initStyle();
        adButton.updateState();
        adButton.setText(adInfo);
    }

    private void layoutTextBanner(AdInfo adInfo) {
        Context context = getContext();

        addView(contentLayout = new RelativeLayout(context), getDefaultWidth(), getDefaultHeight());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.leftMargin = DisplayUtils.dp2px(context, 10);
        rllp.rightMargin = DisplayUtils.dp2px(context, 11);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.RIGHT_OF, mainImage.getId());
        rllp.addRule(RelativeLayout.LEFT_OF, adButtonLayout.getId());

        LinearLayout adTagLayout = new LinearLayout(context);
        adTagLayout.setGravity(Gravity.CENTER_VERTICAL);
        adTagLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Tag row order: tag icon, count, a 1dp separator at 0.7 alpha, brand and arrow icon.
        adTagLayout.addView(adTagIcon);
        adTagLayout.addView(countText);
        View separateView = new View(context);
        LinearLayout.LayoutParams separateViewLP = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 8));
        separateViewLP.leftMargin = DisplayUtils.dp2px(context, 7);
        separateViewLP.rightMargin = DisplayUtils.dp2px(context, 7);
        separateViewLP.topMargin = DisplayUtils.dp2px(context, 0.33F);
        separateView.setLayoutParams(separateViewLP);
        String separateViewColor = AdMediator.timer(new byte[]{}, 148);
        separateView.setBackgroundColor(Color.parseColor(separateViewColor));
        separateView.setAlpha(0.7F);
        adTagLayout.addView(separateView);
        adTagLayout.addView(brandText);
        adTagLayout.addView(arrowIcon);

        linearLayout.addView(titleText);
        int spacing = DisplayUtils.dp2px(context, 4);
        LinearLayout.LayoutParams headerParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.topMargin = spacing;
        linearLayout.addView(adTagLayout, headerParams);

        LinearLayout.LayoutParams brandDescParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        brandDescParams.topMargin = spacing;
        linearLayout.addView(descText, brandDescParams);

        contentLayout.addView(mainImage);
        contentLayout.addView(linearLayout, rllp);
        contentLayout.addView(adButtonLayout);

        String imgUrl = AdImageUtil.getIconUrl(adInfo);
        loadImage(mainImage, imgUrl);

        // The title comes from the material; a null material leaves the title empty.
        AdMaterial adMaterial = adInfo.getMaterial();
        if (adMaterial != null) {
            titleText.setText(adMaterial.getTitle());
        }
        AdExtraInfo adExtraInfo = adInfo.getExtraInfo();
        if (adExtraInfo != null) {
            // Mini-program ads, and ads without extra info, hide the whole count and brand row.
            boolean needHideDetails = adInfo.isMiniProgramAd();
            if (needHideDetails) {
                adTagLayout.setVisibility(View.GONE);
            } else {
                // Concatenating with an empty string turns the count into its plain decimal text.
                countText.setText("" + adExtraInfo.getCount());
                brandText.setText(formatBrandText(adExtraInfo));
            }
        } else {
            adTagLayout.setVisibility(View.GONE);
        }
        // The description comes from the base class's getAdDescription; it is set even when the
        // tag row is hidden.
        descText.setText(getAdDescription(adInfo));

        adButton.initStyle();
        adButton.updateState();
        adButton.setText(adInfo);
    }

    private void layoutTextOnly(AdInfo adInfo) {
        Context context = getContext();

        addView(contentLayout = new RelativeLayout(context), getDefaultWidth(), getDefaultHeight());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No icon in this layout: the text column starts 24dp from the left, with 27dp top and
        // bottom margins, and runs up to the button.
        rllp.leftMargin = DisplayUtils.dp2px(context, 24);
        int topMargin = DisplayUtils.dp2px(context, 27);
        rllp.topMargin = topMargin;
        rllp.bottomMargin = topMargin;
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.addRule(RelativeLayout.LEFT_OF, adButtonLayout.getId());

        linearLayout.addView(titleText);
        linearLayout.addView(descText);

        contentLayout.addView(linearLayout, rllp);

        // These fresh parameters replace the ones from initViews: the same right alignment and
        // 15dp margin, but a wrap-content height instead of the full height.
        RelativeLayout.LayoutParams adButtonLayoutLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adButtonLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
        adButtonLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adButtonLayoutLP.rightMargin = DisplayUtils.dp2px(context, 15);

        contentLayout.addView(adButtonLayout, adButtonLayoutLP);

        AdMaterial adMaterial3 = adInfo.getMaterial();
        if (adMaterial3 != null) {
            titleText.setText(adMaterial3.getTitle());
        }

        descText.setText(getAdDescription(adInfo));

        adButton.initStyle();
        adButton.updateState();
        adButton.setText(adInfo);
    }

    private void addCloseButton() {
        iconLayout = new RelativeLayout(getContext());
        closeIcon = new ImageView(getContext());
        // 16dp close icon. Its FrameLayout parameters are turned into RelativeLayout parameters
        // when it is added to iconLayout, which addImageAdView relies on.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                DisplayUtils.dp2px(getContext(), 16), DisplayUtils.dp2px(getContext(), 16));
        closeIcon.setLayoutParams(lp);
        String closeIconResId = StringDecoder3.decode(new byte[]{}, 237);
        Drawable closeIconDrawable = BitmapUtils.getDrawable(getContext(), closeIconResId);
        closeIcon.setImageDrawable(closeIconDrawable);
        closeIcon.setOnClickListener(clickListener);
        FrameLayout.LayoutParams lpp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container sits near the top-left corner, 8dp in and 2.33dp down.
        lpp.leftMargin = DisplayUtils.dp2px(getContext(), 8);
        lpp.topMargin = DisplayUtils.dp2px(getContext(), 2.33F);
        iconLayout.addView(closeIcon);
        // Added after the content, so it is later in child order and drawn over the layout.
        addView(iconLayout, lpp);
    }


    private void layoutBlurredBackground(AdInfo adInfo) {
        Context context = getContext();

        // A rounded frame of the default card size holds the image background; contentLayout goes
        // inside it rather than directly in this view.
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        String frameLayoutBgColor = StringDecoder3.decode(new byte[]{}, 201);
        frameLayout.setBackground(BackgroundFactory.createRoundRect(context, 16F, frameLayoutBgColor));
        addView(frameLayout, flp);

        contentLayout = new RelativeLayout(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // White bold text with a 4px-radius shadow offset 4px down stays readable over any image.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        String titleTextShadowColor = AdMediator.timer(new byte[]{}, 153);
        titleText.setShadowLayer(4.0F, 0.0F, 4.0F, Color.parseColor(titleTextShadowColor));

        descText.setTextColor(Color.WHITE);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        String descTextShadowColor = StringDecoder3.decode(new byte[]{}, 239);
        descText.setShadowLayer(4.0F, 0.0F, 4.0F, Color.parseColor(descTextShadowColor));
        // Undoes the 0.5 alpha set in initViews, which would look washed out on the image.
        descText.setAlpha(1.0F);

        linearLayout.addView(titleText);
        linearLayout.addView(descText);

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.leftMargin = DisplayUtils.dp2px(context, 24);
        int topMargin = DisplayUtils.dp2px(context, 27);
        rllp.topMargin = topMargin;
        rllp.bottomMargin = topMargin;
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Same column placement as the text-only layout, so the button must stay a sibling in
        // contentLayout for LEFT_OF to resolve.
        rllp.addRule(RelativeLayout.LEFT_OF, adButtonLayout.getId());
        contentLayout.addView(linearLayout, rllp);

        RelativeLayout.LayoutParams adButtonLayoutLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adButtonLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
        adButtonLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adButtonLayoutLP.rightMargin = DisplayUtils.dp2px(context, 15);
        contentLayout.addView(adButtonLayout, adButtonLayoutLP);

        adButton.initStyle();
        adButton.updateState();
        adButton.setText(adInfo);

        AdMaterial material = adInfo.getMaterial();
        if (material != null) {
            titleText.setText(material.getTitle());
            List<String> imgUrls = material.getImageUrls();
            if (imgUrls != null && !imgUrls.isEmpty()) {
                String imgUrl = imgUrls.get(0);
                // Only the disk cache is read here; if the first image is not cached, the strip
                // keeps no image background and nothing is fetched.
                final Bitmap bitmap = DiskCache.getInstance().getBitmap(imgUrl);
                if (bitmap != null) {
                    // The unblurred bitmap is shown at once, so the strip is never blank while the
                    // blur runs.
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    // The image is scaled to the default card size and blurred with scale 1 and
                    // radius 50. The listener receives this view, the context and the scaled
                    // bitmap.
                    final Bitmap original = BitmapBlurUtil.scale(bitmap, getDefaultWidth(), getDefaultHeight());
                    final float blurScale = 1f;
                    final int blurRadius = 50;
                    BitmapBlurUtil.blur(original, blurScale, blurRadius,
                            new TemplateAdView$BackgroundBlurListener(this, context, original));
                }
            }
        }

        descText.setText(getAdDescription(adInfo));

        // The content is a 52dp strip across the full default width, centered vertically in the
        // 90dp frame.
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(getDefaultWidth(), DisplayUtils.dp2px(context, 52));
        rl.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.addView(contentLayout, rl);
    }

    private void addInteractiveView(AdInfo adInfo) {
        // Nothing changes when the ad has no interactive info, and the button keeps its click
        // listener.
        InteractiveInfo interactiveInfo = adInfo.getInteractiveInfo();
        if (interactiveInfo != null) {
            if (interactiveView != null) {
                adButtonLayout.removeView(interactiveView);
            }
            // Interaction data is bound to the button whenever the info exists, even when the
            // widget itself is disabled.
            adButton.bindInteraction(adInfo, 1);
            if (interactiveInfo.isEnabled()) {
                interactiveView = new AdWidgetView(getContext());
                // Once the widget is shown, the button stops reporting clicks, so clicks are
                // reported only through the widget, both via widgetClickListener.
                adButton.setOnAWClickListener(null);
                interactiveView.setOnADWidgetClickListener(widgetClickListener);
                interactiveView.setDataToView(interactiveInfo);
                adButtonLayout.addView(interactiveView);
            }
        }
    }

    private void addImageAdView(AdInfo config) {
        // Works on closeIcon and iconLayout, so it must run after addCloseButton.
        InteractiveInfo extraInfo = config.getCloseInteractiveInfo();
        if (extraInfo != null) {
            extraAdView = new AdWidgetView(getContext());
            ViewGroup.LayoutParams layoutParams = closeIcon.getLayoutParams();
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // The parameters are RelativeLayout ones once the icon sits in iconLayout. The icon is
            // then centered in its container and resized from the info, with 16 as the argument
            // passed to both size lookups.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.width = extraInfo.getWidthPx(getContext(), 16);
                params.height = extraInfo.getHeightPx(getContext(), 16);
                closeIcon.setLayoutParams(params);
            }
            // When enabled, close handling moves from the icon to extraAdView, which still calls
            // clickListener and so onClose.
            if (extraInfo.isEnabled()) {
                closeIcon.setOnClickListener(null);
                extraAdView.setDataToView(extraInfo);
                extraAdView.setOnClickListener(clickListener);
                iconLayout.addView(extraAdView);
            }
        }
    }

    private String formatBrandText(AdExtraInfo adExtraInfo) {
        // A non-empty brand gets a fixed suffix appended; a null info or an empty brand falls back
        // to a fixed string.
        if (adExtraInfo != null && !TextUtils.isEmpty(adExtraInfo.getBrand())) {
            String prefix = adExtraInfo.getBrand();
            String suffix = AdMediator.timer(new byte[]{}, 254);
            return prefix + suffix;
        }
        return StringDecoder3.decode(new byte[]{}, 127);
    }

    private Bitmap roundBitmap(Bitmap original, float cornerRadiusPx) {
        // The output has the same size as the input but uses ARGB_4444, so each pixel is stored in
        // 16 bits instead of 32.
        Bitmap roundBitmap =
                Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect src = new Rect(0, 0, original.getWidth(), original.getHeight());
        RectF dst = new RectF(src);
        // Clears the canvas to fully transparent so that the corners outside the rounded rect stay
        // empty.
        canvas.drawARGB(0, 0, 0, 0);
        // The anti-aliased rounded rect acts as a mask. For a 100x100 source with radius 10, only
        // pixels inside the 10px-rounded square survive the next draw.
        canvas.drawRoundRect(dst, cornerRadiusPx, cornerRadiusPx, paint);
        // SRC_IN keeps source pixels only where the mask is already opaque, which cuts the
        // original to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, src, dst, paint);
        return roundBitmap;
    }

    private void loadImage(final AdRoundImageView imageView, String url) {
        // Both callbacks use post() to put the view update on this view's UI-thread message queue,
        // wrapped in SafeRunnable.
        ImageLoader.getInstance().loadImage(url, new AdLoader.LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });

            }

            @Override
            public void onFileLoaded(String url, final byte[] dataArr, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            String colorStr = AdMediator.timer(new byte[]{}, 163);
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(colorStr));
                            imageView.setGifData(dataArr, file);
                        }
                    }
                });
            }
        });
    }
}
