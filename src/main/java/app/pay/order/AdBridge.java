/*
 * Builds a full-screen dialog with no dimming and a transparent background from a layout and view
 * IDs looked up by resource name at runtime, then sizes its central panel, header image and
 * dismiss control to the screen's orientation. The constructor runs init once; it inflates the
 * layout, wires three click handlers and sets up the window. The setters afterwards only swap the
 * callbacks those handlers forward to, and two of them also show or hide their view. A config
 * value read during init picks which of two sections is stacked below the other.
 */
package app.pay.order;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.common.common.util.util.StringPool;
import app.common.common.util.util.TextPool;
import app.pay.core.common.ui.DensityUtil;
import app.pay.core.common.util.NativeConfigReader;
import app.sdk.base.common.log.Logger;

/**
 * Full-screen dialog on a transparent window, laid out differently for landscape and portrait.
 */
public class AdBridge extends Dialog {

    public LinearLayout session;
    public ImageView config;

    /**
     * Callbacks the click handlers in init forward to; while one is null, its click does nothing
     * beyond the handler's own work.
     */
    public View.OnClickListener activityLayouts = null;
    public View.OnClickListener application = null;
    public View.OnClickListener entries = null;
    public View loadCount;

    /**
     * Resource IDs of the two stacked sections, kept so the BELOW rules in init can reference
     * them.
     */
    public int adShowing;
    public int maxRetries;
    /**
     * Config value read in init; only 0 and 1 change layout params, and any other value keeps the
     * inflated ones.
     */
    public int position;
    public LinearLayout pageMapper;
    public ImageView preloadKeys;
    public LinearLayout sideLayout;
    public View adCache;

    public AdBridge(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // getIdentifier returns 0 when no resource matches, which the check below relies on.
        int layoutId = context.getResources().getIdentifier(StringPool.decode(new byte[]{}, 215), TextPool.decode(new byte[]{}, 227), context.getPackageName());
        position = NativeConfigReader.loadCount(TextPool.decode(new byte[]{}, 1), TextPool.decode(new byte[]{}, 208), 0);
        // Returning here leaves every view field null and sets no content view; the setters
        // dereference these views, so they assume the layout was found.
        if (layoutId <= 0) {
            return;
        }
        RelativeLayout inflate = (RelativeLayout) View.inflate(context, layoutId, null);
        int sessionId = context.getResources().getIdentifier(TextPool.decode(new byte[]{}, 72), StringPool.decode(new byte[]{}, 215), context.getPackageName());
        int configId = context.getResources().getIdentifier(StringPool.decode(new byte[]{}, 241), StringPool.decode(new byte[]{}, 7), context.getPackageName());
        session = inflate.findViewById(sessionId);
        config = inflate.findViewById(configId);
        loadCount = inflate.findViewById(context.getResources().getIdentifier(TextPool.decode(new byte[]{}, 98), StringPool.decode(new byte[]{}, 198), context.getPackageName()));
        adCache = inflate.findViewById(context.getResources().getIdentifier(TextPool.decode(new byte[]{}, 89), TextPool.decode(new byte[]{}, 234), context.getPackageName()));
        preloadKeys = inflate.findViewById(context.getResources().getIdentifier(StringPool.decode(new byte[]{}, 148), StringPool.decode(new byte[]{}, 209), context.getPackageName()));
        adShowing = getContext().getResources().getIdentifier(TextPool.decode(new byte[]{}, 91), StringPool.decode(new byte[]{}, 236), getContext().getPackageName());
        maxRetries = getContext().getResources().getIdentifier(StringPool.decode(new byte[]{}, 147), StringPool.decode(new byte[]{}, 200), getContext().getPackageName());
        pageMapper = inflate.findViewById(adShowing);
        sideLayout = inflate.findViewById(maxRetries);
        // position decides which of the two layouts is placed below the other
        if (position == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, adShowing);
            layoutParams.topMargin = DensityUtil.dip2px(context, 20);
            sideLayout.setLayoutParams(layoutParams);
        } else if (position == 1) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, maxRetries);
            layoutParams.topMargin = DensityUtil.dip2px(context, 20);
            pageMapper.setLayoutParams(layoutParams);
        }
        // Fades the clicked view in over 300 ms, forwards to entries if set, then dismisses
        // whether or not a listener exists.
        preloadKeys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                if (entries != null) {
                    entries.onClick(v);
                }
                dismiss();
            }
        });
        // Unlike the handler above, this one and the next only forward the click and leave the
        // dialog open.
        loadCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityLayouts != null) {
                    activityLayouts.onClick(v);
                }
            }
        });
        adCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (application != null) {
                    application.onClick(v);
                }
            }
        });

        // getWindow is usable here because the Dialog constructor creates the window before init
        // runs.
        DisplayMetrics dm = new DisplayMetrics();
        Display disp = getWindow().getWindowManager().getDefaultDisplay();
        disp.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // h is the header height (60dp) and requireHeight the panel size (340dp); both are
        // converted to pixels for the current density.
        int h = DensityUtil.dip2px(context, 60);
        int requireHeight = DensityUtil.dip2px(context, 340);

        String desc = StringPool.decode(new byte[]{}, 25) + requireHeight
                + StringPool.decode(new byte[]{}, 72) + width + TextPool.decode(new byte[]{}, 49) + height;
        Logger.log(StringPool.decode(new byte[]{}, 117), desc);
        // Only a strictly wider screen counts as landscape; a square screen takes the portrait
        // branch.
        if (width > height) {
            // Keeps the panel within the screen height; at 2x density on a 1920x500 screen, 680px
            // becomes 500px.
            if (requireHeight > height) {
                requireHeight = height;
            }
            // In landscape the panel is square-ish, sized to leave room for the header; at 2x
            // density on 1920x1080, 680 - 120 gives 560px wide and 540px tall.
            int sessionWidth = requireHeight - h;
            RelativeLayout.LayoutParams sessionParams = new RelativeLayout.LayoutParams(sessionWidth, sessionWidth - DensityUtil.dip2px(context, 10));
            // The negative bottom margin of h is paired with the centering rule on the same
            // params.
            sessionParams.bottomMargin = h * -1;
            sessionParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            session.setLayoutParams(sessionParams);
            String string = TextPool.decode(new byte[]{}, 20) + requireHeight;
            Logger.log(StringPool.decode(new byte[]{}, 171), string);
            string = TextPool.decode(new byte[]{}, 206) + h;
            Logger.log(StringPool.decode(new byte[]{}, 213), string);
            int margin = DensityUtil.dip2px(context, 70);
            // Header width is the panel size minus 70dp on each side; at 2x density that is 680 -
            // 280 = 400px, with a height of h.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(requireHeight - margin * 2, h);
            // The negative bottom margin pulls the header, placed ABOVE the panel, down over the
            // panel's top edge.
            params.bottomMargin = DensityUtil.dip2px(context, -34);
            params.topMargin = DensityUtil.dip2px(context, 10);
            params.addRule(RelativeLayout.ABOVE, sessionId);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            config.setLayoutParams(params);

            int cancel = DensityUtil.dip2px(context, 40);
            // A 40dp square placed to the right of the header, offset 10dp left and 18dp down.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cancel, cancel);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, configId);
            layoutParams.leftMargin = (int) DensityUtil.dip2px(context, 10);
            layoutParams.topMargin = (int) DensityUtil.dip2px(context, 18);
            preloadKeys.setLayoutParams(layoutParams);
        } else {
            int margin = DensityUtil.dip2px(context, 30);
            // In portrait the panel spans the width minus 30dp per side, and its height is
            // requireHeight without the landscape clamp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireHeight);
            params.rightMargin = margin;
            params.leftMargin = margin;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            session.setLayoutParams(params);
            margin = DensityUtil.dip2px(context, 70);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            params.rightMargin = margin;
            params.leftMargin = margin;
            // Here the header overlaps the panel by 22dp, not the 34dp used in landscape.
            params.bottomMargin = DensityUtil.dip2px(context, -22);
            params.addRule(RelativeLayout.ABOVE, sessionId);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            config.setLayoutParams(params);
        }

        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(inflate, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Clearing the dim flag, padding and background and setting dim amount 0 leave only
            // the inflated views visible over the screen behind.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            Drawable mDrawable = new ColorDrawable(Color.TRANSPARENT);//没有背景
            dialogWindow.setBackgroundDrawable(mDrawable);
            dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dialogWindow.setDimAmount(0f);
        }

    }

    public void setApplicationListener(View.OnClickListener application) {
        // The view is shown only while a listener is set, so passing null hides it.
        adCache.setVisibility(application == null ? View.GONE : View.VISIBLE);
        this.application = application;
    }

    public void setActivityListener(View.OnClickListener application) {
        loadCount.setVisibility(application == null ? View.GONE : View.VISIBLE);
        this.activityLayouts = application;
    }

    /**
     * Unlike the other two setters, this leaves visibility unchanged; the dismiss view stays shown
     * and dismisses even with no listener.
     */
    public void setEntryListener(View.OnClickListener application) {
        this.entries = application;
    }

}
