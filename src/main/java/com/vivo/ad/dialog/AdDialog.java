/*
 * Builds a fixed-width ad dialog in code: a transparent, untitled window whose root RelativeLayout
 * holds a vertical content column, an optional column of three feedback tabs to its left, and a
 * small and a large close control. The constructor lays out the column, lets subclasses add their
 * views through initExtraViews and initContentViews, then attaches an AdContentView to anchorView.
 * Tapping a feedback tab records its index and opens a FeedbackDialog, which reports its
 * visibility back through onFeedbackVisibilityChanged. setDisplayMode picks which close control
 * shows by mode and orientation, and onShow passes the anchor's on-screen bounds to a
 * PositionListener.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog2.AdContentView;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdViewCallback;
import com.vivo.ad.view.AnchorView;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.callback.AdCallback;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.ViewIdUtil;

import obfuscation.strings.strings.decoder.decoder.AdMediator;
import obfuscation.strings.strings.decoder.decoder.StringDecoder3;

public abstract class AdDialog extends Dialog implements DialogInterface.OnShowListener {
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public Button closeButton;
    public AdContentView adContentView;
    public AnchorView anchorView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView sponsorView;
    public TextView priceView;
    public TextView ratingView;
    public TextView ctaView;
    public TextView tagView;
    public TextView dislikeTextView;
    public AdCallback adReporter;
    public int adStyle;
    public AdInfo adModel;
    public String positionId;
    public AdExtraInfo adItem;
    public AdDialogInfo adInfo;
    public AdViewCallback viewCallback;
    public PositionListener positionListener;
    /**
     * Index of the tapped feedback tab, 0 to 2 from top to bottom; openFeedbackView passes it to
     * FeedbackDialog.show.
     */
    public int selectedIndex;
    private LinearLayout optionsLayout;
    /**
     * Mode 0 swaps the close controls by orientation and mode 1 always shows the large one;
     * updateLayoutByMode changes nothing for any other value.
     */
    private int displayMode = 0;
    /**
     * Top margins in dp for the feedback column, applied through setOptionsTopMargin; the 45 value
     * is used only in mode 0 landscape.
     */
    private float defaultMarginTop = 20;
    private float alternateMarginTop = 45;
    private Button smallCloseButton;
    private FrameLayout smallCloseContainer;
    private DialogInterface.OnDismissListener dismissCallback;
    private DialogInterface.OnShowListener showCallback;
    /**
     * Both close controls share this listener, so either one dismisses the dialog.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Runs initLayout, then initExtraViews, then loadAdView. The abstract init hooks run from this
     * constructor, before any subclass field initializers, and anchorView must be non-null by the
     * time loadAdView adds the content view to it.
     */
    public AdDialog(Context context, AdInfo adModel, AdExtraInfo adItem, AdDialogInfo adInfo, String positionId, AdViewCallback viewCallback, AdCallback adReporter, int adStyle) {
        super(context, android.R.style.Theme_Dialog);
        this.adStyle = adStyle;
        this.adReporter = adReporter;
        this.adModel = adModel;
        this.positionId = positionId;
        this.adItem = adItem;
        this.adInfo = adInfo;
        this.viewCallback = viewCallback;
        // Taps outside the window do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        // The owner activity is set only when the context is an Activity; any other context leaves
        // it unset.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // A transparent window background means only the views built in code are drawn, not the
        // theme's dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Android rejects window features requested after content is set, so this call has to come
        // before any content is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 初始化布局
        initLayout();

        // 初始化额外的视图
        initExtraViews();

        // 加载广告内容
        loadAdView(adModel, context);
    }

    /**
     * Builds the 16dp-wide feedback column, adds it to rootLayout and returns it so that
     * initLayout can place contentLayout to its right by id.
     */
    private View createOptionsView() {
        // 获取 20dp 对应的像素值
        int defaultTopMarginPx = DisplayUtils.dp2px(getContext(), 20);
        // 如果屏幕是横屏，重新将 topMarginPx 设置为 10dp 对应的像素值
        int orientation = DisplayUtils.getOrientation(getContext());
        int topMarginPx;
        // Landscape uses a 10dp top margin and portrait uses 20dp; a later setDisplayMode call
        // replaces this value through setOptionsTopMargin.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            topMarginPx = DisplayUtils.dp2px(getContext(), 10); // 10dp 转换为 px
        } else {
            topMarginPx = defaultTopMarginPx; // 设置为默认的 20dp 对应的 px
        }

        optionsLayout = new LinearLayout(getContext());
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(getContext(), 16), // 宽度为 16dp
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // 设置 topMargin 为计算后的像素值
        optionsParams.topMargin = topMarginPx;
        optionsLayout.setLayoutParams(optionsParams);
        // A generated id is required because initLayout positions contentLayout RIGHT_OF this
        // column.
        optionsLayout.setId(ViewIdUtil.generateViewId());

        // 定义圆角参数
        float cornerRadius3Dp = DisplayUtils.dp2px(getContext(), 3); // 3dp 转换为 px
        // GradientDrawable takes an x/y radius pair for each corner in the order top-left,
        // top-right, bottom-right, bottom-left. Only the left corners are therefore rounded by
        // 3dp, and the right edge meets the content column square.
        float[] leftRoundedCorners = new float[]{
                cornerRadius3Dp,  // top-left
                cornerRadius3Dp,  // top-left
                0, 0,             // top-right
                0, 0,             // bottom-right
                cornerRadius3Dp,  // bottom-left
                cornerRadius3Dp   // bottom-left
        };
        int padding = DisplayUtils.dp2px(getContext(), 3); // 3dp 转换为 px
        TextView option1 = new TextView(getContext());
        option1.setText(AdMediator.timer(new byte[]{}, 115));
        option1.setId(ViewIdUtil.generateViewId()); // 设置唯一的 ID
        option1.setTextColor(Color.parseColor(AdMediator.timer(new byte[]{}, 6)));
        option1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        option1.setPadding(padding, padding, padding, padding);
        Drawable selectedBackground = createRoundedBackground(Color.parseColor(StringDecoder3.decode(new byte[]{}, 84)), leftRoundedCorners);
        option1.setBackground(selectedBackground);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        TextView option2 = new TextView(getContext());
        option2.setText(StringDecoder3.decode(new byte[]{}, 97));
        option2.setTextColor(Color.parseColor(AdMediator.timer(new byte[]{}, 157)));
        option2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        option2.setPadding(padding, padding, padding, padding);
        Drawable otherBackground = createRoundedBackground(Color.parseColor(AdMediator.timer(new byte[]{}, 172)), leftRoundedCorners);
        option2.setBackground(otherBackground);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Each tab after the first sits 4dp below the previous one.
        params2.topMargin = DisplayUtils.dp2px(getContext(), 4); // 4dp 转换为 px

        TextView option3 = new TextView(getContext());
        option3.setText(AdMediator.timer(new byte[]{}, 244));
        option3.setTextColor(Color.parseColor(AdMediator.timer(new byte[]{}, 133)));
        option3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        option3.setPadding(padding, padding, padding, padding);
        Drawable bottomBackground = createRoundedBackground(Color.parseColor(StringDecoder3.decode(new byte[]{}, 70)), leftRoundedCorners);
        option3.setBackground(bottomBackground);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params3.topMargin = DisplayUtils.dp2px(getContext(), 4); // 4dp 转换为 px

        // The order of adding sets the top-to-bottom order, which matches the indices 0, 1 and 2
        // that the click listeners below assign.
        optionsLayout.addView(option1, params1);
        optionsLayout.addView(option2, params2);
        optionsLayout.addView(option3, params3);
        rootLayout.addView(optionsLayout);
        // Each tab's listener records its index, reports the feedback click for this ad and
        // position, then opens the feedback view. That view reads selectedIndex, so the index has
        // to be set first.
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                AdReporter.reportFeedbackClick(adModel, positionId);
                showFeedbackDialog(AdDialog.this);
            }
        });

        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                AdReporter.reportFeedbackClick(adModel, positionId);
                showFeedbackDialog(AdDialog.this);
            }
        });

        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                AdReporter.reportFeedbackClick(adModel, positionId);
                showFeedbackDialog(AdDialog.this);
            }
        });
        return optionsLayout; // 返回创建的布局
    }

    /**
     * Builds rootLayout and contentLayout, a 266.67dp-wide vertical column whose children stack in
     * call order: the small close control, then the subclass content, then the large close button.
     */
    private void initLayout() {
        // 创建 RelativeLayout 作为最外层容器
        rootLayout = new RelativeLayout(getContext());
        int width = DisplayUtils.dp2px(getContext(), 266.67f);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                width, RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // The feedback column is created only for ads that AdTypeUtil says should show options.
        // Otherwise contentLayout sits alone at the root's top-left.
        if (AdTypeUtil.shouldShowOptions(adModel)) {
            View optionsView = createOptionsView();
            // 将 contentLayout 放在 optionsView 的右侧
            contentParams.addRule(RelativeLayout.ALIGN_LEFT);
            contentParams.addRule(RelativeLayout.ALIGN_TOP);
            contentParams.addRule(RelativeLayout.RIGHT_OF, optionsView.getId());
        }
        rootLayout.addView(contentLayout, contentParams);

        // These three calls each append to contentLayout, so swapping them changes what appears
        // above what.
        initSmallCloseButton();
        initContentViews();
        initCloseButton();
    }

    // 在给定对话框上打开反馈视图
    public static void showFeedbackDialog(AdDialog adDialog) {
        // Static entry used by the tab listeners to open the feedback view on the given dialog.
        adDialog.openFeedbackView();
    }

    /**
     * The listener forwards visibility changes to onFeedbackVisibilityChanged so that subclasses
     * can react while the feedback dialog is open. show receives the index of the tab tapped last.
     */
    private void openFeedbackView() {
        FeedbackDialog dialog = new FeedbackDialog(getContext(), adModel, positionId);
        dialog.setFeedbackListener(new FeedbackDialog.FeedbackDialogListener() {
            @Override
            public void dismiss() {
                onFeedbackVisibilityChanged(false);
            }

            @Override
            public void onShow() {
                onFeedbackVisibilityChanged(true);
            }
        });
        dialog.show(selectedIndex);
    }

    /**
     * Adds a 33dp close button, centered and 27dp below the previous child; updateLayoutByMode
     * later rewrites these params by mode and orientation.
     */
    public void initCloseButton() {
        closeButton = new Button(getContext());
        closeButton.setBackgroundDrawable(BitmapUtils.getDrawable(getContext(), StringDecoder3.decode(new byte[]{}, 205)));
        int buttonSize = DisplayUtils.dp2px(getContext(), 33);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        buttonParams.topMargin = DisplayUtils.dp2px(getContext(), 27);  // Set to 27dp
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;

        closeButton.setLayoutParams(buttonParams);
        contentLayout.addView(closeButton);
        closeButton.setOnClickListener(dismissClickListener);
    }

    /**
     * The 15.33dp icon sits right-centred inside a 25dp frame, which is added as contentLayout's
     * first child.
     */
    public void initSmallCloseButton() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.dp2px(getContext(), 15.33f),
                DisplayUtils.dp2px(getContext(), 15.33f)
        );
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        smallCloseButton = new Button(getContext());
        // The icon is not clickable, so touches fall through to the container. The container
        // carries the dismiss listener and gives a larger hit area.
        smallCloseButton.setClickable(false);
        smallCloseButton.setBackgroundDrawable(BitmapUtils.getDrawable(getContext(), AdMediator.timer(new byte[]{}, 147)));
        smallCloseButton.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams smallCloseContainerParams = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(getContext(), 25),
                DisplayUtils.dp2px(getContext(), 25)
        );
        smallCloseContainerParams.gravity = Gravity.RIGHT;

        smallCloseContainer = new FrameLayout(getContext());
        smallCloseContainer.setLayoutParams(smallCloseContainerParams);
        smallCloseContainer.addView(smallCloseButton);

        contentLayout.addView(smallCloseContainer);
        smallCloseContainer.setOnClickListener(dismissClickListener);
    }


    /**
     * Needs closeButton and smallCloseContainer, which initLayout creates in the constructor. For
     * example, mode 0 in landscape hides the 33dp button, shows the small control and moves the
     * feedback column to 45dp. Mode 1 in landscape keeps the large button with a 13dp top margin
     * and leaves the column at 20dp.
     */
    public void updateLayoutByMode() {
        int buttonSize = DisplayUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);

        int orientation = DisplayUtils.getOrientation(getContext());

        // Mode 0 shows exactly one close control: the large one in portrait and the small one
        // otherwise.
        if (displayMode == 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                buttonParams.topMargin = DisplayUtils.dp2px(getContext(), 27);  // Set to 27dp
                buttonParams.gravity = Gravity.CENTER_HORIZONTAL;

                closeButton.setLayoutParams(buttonParams);
                closeButton.setVisibility(View.VISIBLE);
                smallCloseContainer.setVisibility(View.GONE);
                setOptionsTopMargin(defaultMarginTop);
            } else {
                smallCloseContainer.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                setOptionsTopMargin(alternateMarginTop);
            }
        } else if (displayMode == 1) {
            closeButton.setVisibility(View.VISIBLE);
            smallCloseContainer.setVisibility(View.GONE);

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                buttonParams.topMargin = DisplayUtils.dp2px(getContext(), 27);  // Set to 27dp
            } else {
                buttonParams.topMargin = DisplayUtils.dp2px(getContext(), 13);  // Set to 13dp
            }
            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;

            closeButton.setLayoutParams(buttonParams);
            setOptionsTopMargin(defaultMarginTop);
        }
    }

    /**
     * Called from the constructor after initLayout has built the column and both close controls.
     */
    public abstract void initExtraViews();

    /**
     * Called from initLayout between the small close control and the large close button, so views
     * it appends to contentLayout appear between them.
     */
    public abstract void initContentViews();

    /**
     * Reports the anchor's bounds as left, top, right and bottom by adding the size to the
     * location. For example, a location of (100, 200) with a size of (300, 50) gives (100, 200,
     * 400, 250). Nothing is reported unless both a listener and an anchor exist and both arrays
     * have at least two entries.
     */
    @Override
    public void onShow(DialogInterface dialog) {

        if (positionListener != null && anchorView != null) {
            // 获取anchorView的位置信息
            int[] position = ScreenUtils.getLocation(anchorView);
            int[] size = ScreenUtils.getSize(anchorView);

            if (position != null && position.length > 1 && size != null && size.length > 1) {
                positionListener.onPositionChanged(dialog, position[0], position[1], position[0] + size[0], position[1] + size[1]);
            }
        }
    }

    /**
     * The first call builds the AdContentView with the current show and dismiss callbacks and adds
     * it right-aligned in anchorView. Later calls pass a fresh builder to update, so the existing
     * view picks up the new callbacks.
     */
    public void loadAdView(AdInfo adModel, Context context) {

        AdContentView.AdContentViewBuilder adContentViewBuilder = new AdContentView.AdContentViewBuilder(context, adModel, positionId);
        adContentViewBuilder.setOnShowListener(showCallback);
        adContentViewBuilder.setOnDismissListener(dismissCallback);
        if (adContentView == null) {
            RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            vp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adContentView = adContentViewBuilder.build();
            adContentView.setId(ViewIdUtil.generateViewId());
            anchorView.addView(adContentView, vp);
        } else {
            adContentView.update(adContentViewBuilder);
        }
    }

    /**
     * Reruns loadAdView so that the already built content view receives the new listener through
     * update.
     */
    public void setDismissCallback(DialogInterface.OnDismissListener dismissCallback) {
        this.dismissCallback = dismissCallback;
        loadAdView(adModel, getContext());
    }

    /**
     * As in setDismissCallback, a fresh builder carries the new show callback to the existing
     * content view.
     */
    public void setShowCallback(DialogInterface.OnShowListener showCallback) {
        this.showCallback = showCallback;
        loadAdView(adModel, getContext());
    }

    /**
     * The layout follows the orientation read during this call.
     */
    public void setDisplayMode(int modeCode) {
        this.displayMode = modeCode;
        updateLayoutByMode();
    }


    /**
     * Dialog keeps a single show listener, so this call replaces any listener set earlier with a
     * wrapper around this dialog, through which onShow reports the anchor bounds.
     */
    public void setPositionListener(PositionListener listener) {
        positionListener = listener;
        this.setOnShowListener(new ShowListenerWrapper<>(this));
    }

    public interface PositionListener {
        void onPositionChanged(DialogInterface dialog, int left, int top, int right, int bottom);
    }

    /**
     * Solid fill with radii set per corner; cornerRadii needs eight values, laid out as in
     * createOptionsView.
     */
    public Drawable createRoundedBackground(int color, float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(cornerRadii);
        return drawable;
    }

    public void setOptionsTopMargin(float marginTopInDp) {
        // Does nothing when the ad shows no options or the column was never built. The cast holds
        // because createOptionsView gave the column RelativeLayout params.
        if (!AdTypeUtil.shouldShowOptions(adModel)) return;
        if (optionsLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) optionsLayout.getLayoutParams();
            // dp 转换为 px
            int marginTopInPx = DisplayUtils.dp2px(getContext(), marginTopInDp);
            params.topMargin = marginTopInPx;
            optionsLayout.setLayoutParams(params);
        }
    }

    /**
     * Empty hook, called with true when the feedback dialog shows and with false when it is
     * dismissed; subclasses override it to react.
     */
    public void onFeedbackVisibilityChanged(boolean b) {
    }
    /**
     * Empty hook with no default behaviour; subclasses may override it.
     */
    public void onCloseStateChanged(boolean b) {
    }
}
