/*
 * Builds a payment dialog entirely from resources looked up by name in the app's package. When the
 * custom layout resource exists, init inflates it, wires the close button and two channel buttons,
 * orders two containers by a native config value and sizes the content and logo to the screen.
 * Otherwise it uses a default layout whose channel buttons stay hidden until listeners arrive. All
 * of this runs from the constructor, so the view fields are set before any setter is called.
 * Clicks on the two channel buttons go to the timer and application listeners, which the two
 * listener setters install while showing or hiding the buttons.
 */
package app.pay.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;

import java.text.DecimalFormat;

import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.TextDecoder;
import app.pay.core.common.ui.DensityUtil;
import app.pay.core.common.util.NativeConfigReader;
import app.sdk.base.common.log.Logger;

/**
 * 对话框：有布局资源时使用该布局，否则使用默认布局
 */
public class PayMethodDialog extends Dialog {
    /**
     * Read from native config in init: 0 puts topContainer below session, 1 puts session below
     * topContainer, and any other value keeps the layout file's positions.
     */
    public int layoutType;
    /**
     * Resource id of the session container, looked up by name; it is also the anchor of the below
     * rule when layoutType is 0.
     */
    public int preloadKeys;

    public ImageView closeButton;
    public LinearLayout topContainer;
    /**
     * Message view of the custom layout; it stays null in the default layout.
     */
    public TextView pageMapper;
    public TextView priceText;
    public LinearLayout contentLayout;
    public LinearLayout session;
    public ImageView logo;
    /**
     * The two channel buttons; their clicks go to timer and application, and setType can focus
     * them.
     */
    public View leftButton;
    public View instance2;

    /**
     * Title, progress text and progress image are found only in the default layout, so with the
     * custom layout setTitle and showProgress do nothing.
     */
    public TextView loadCount;
    public TextView adShowing;
    public ImageView maxRetries;
    /**
     * Resource id of topContainer, which is the below anchor when layoutType is 1.
     */
    public int config;

    /**
     * Both listeners are null until set; the button handlers check for null and read them at click
     * time, so a listener set after init still receives clicks.
     */
    public View.OnClickListener timer = null;
    public View.OnClickListener application = null;

    /**
     * theme is not a style: init treats it as a price in hundredths and shows it only when
     * positive. msg is the message text and must not be null.
     */
    public PayMethodDialog(Context context , int theme , String msg)
    {
        // Dialog's default theme is used, since theme is not passed to super.
        super(context);
        init(context , theme , msg);
    }

    /**
     * Replaces Dialog.setTitle without calling super, so only the loadCount view changes; empty
     * text is ignored and a null msg throws.
     */
    @Override
    public void setTitle(CharSequence msg) {
        if (msg.length() > 0 && loadCount!=null) {
            loadCount.setText(msg);
        }
    }

    /**
     * Static getters that return the given dialog's message view and listeners.
     */
    public static TextView getPageMapper(PayMethodDialog adbackdlg2)
    {
        return adbackdlg2.pageMapper;
    }
    public static View.OnClickListener getTimer(PayMethodDialog adbackdlg2)
    {
        return adbackdlg2.timer;
    }
    public static View.OnClickListener getApplication(PayMethodDialog adbackdlg2)
    {
        return adbackdlg2.application;
    }
    public void init(Context context , int theme , String msg)
    {

        // getIdentifier returns 0 when no resource of that name and type exists in the package,
        // which sends init to the default layout below.
        Resources resources = getContext().getResources();
        String s = StringDecoder.decode(new byte[] {}, 68);
        String s1 = getContext().getPackageName();
        int i2 = resources.getIdentifier(s , StringDecoder.decode(new byte[] {}, 213) , s1);

        // Falls back to 0 when the config section is empty or is not JSON, as NativeConfigReader
        // does.
        layoutType = NativeConfigReader.loadCount(TextDecoder.decode(new byte[] {}, 74) , StringDecoder.decode(new byte[] {}, 46) , 0);

        String s6 = TextDecoder.decode(new byte[] {}, 147)+ layoutType
                + TextDecoder.decode(new byte[] {}, 180) + theme;
        Logger.log(StringDecoder.decode(new byte[] {}, 239) , s6);

        if(i2 > 0) {
            // Inflated without a parent, so its root layout params come from setContentView
            // further down.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(i2, null);
            Resources resources1;
            resources1 = getContext().getResources();
            s1 = getContext().getPackageName();
            String s4;
            int i3;
            // i3 is the content container's id; the logo is placed above it in both orientations.
            i3 = resources1.getIdentifier(StringDecoder.decode(new byte[] {}, 174) , TextDecoder.decode(new byte[] {}, 115) , s1);

            Resources resources2 ;
            resources2 = getContext().getResources();
            String s2 = getContext().getPackageName();
            String s3;
            int i4;
            s3 = TextDecoder.decode(new byte[] {}, 47);
            // i4 is the logo's id; in landscape the close button sits to its right.
            i4 = resources2.getIdentifier(s3 , TextDecoder.decode(new byte[] {}, 101) , s2);

            // findViewById gives null for an id the layout lacks. contentLayout, logo,
            // closeButton, leftButton and instance2 are used below without checks, so the custom
            // layout must contain them, while priceText and pageMapper may be absent.
            contentLayout = (LinearLayout) relativeLayout.findViewById(i3);
            logo = (ImageView) relativeLayout.findViewById(i4);
            resources2 = getContext().getResources();
            s4 = getContext().getPackageName();
            pageMapper = (TextView) relativeLayout.findViewById(resources2.getIdentifier(TextDecoder.decode(new byte[] {}, 132) , TextDecoder.decode(new byte[] {}, 111) , s4));

            resources2 = getContext().getResources();
            s1 = getContext().getPackageName();
            priceText =(TextView) relativeLayout.findViewById(resources2.getIdentifier(StringDecoder.decode(new byte[] {}, 243) , TextDecoder.decode(new byte[] {}, 49) , s1));
            Resources resources3 = getContext().getResources();
            String s7 = getContext().getPackageName();
            leftButton =relativeLayout.findViewById(resources3.getIdentifier(StringDecoder.decode(new byte[] {}, 186) , StringDecoder.decode(new byte[] {}, 216) , s7));

            Resources resources5 = getContext().getResources();
            String s5 = getContext().getPackageName();
            instance2 = relativeLayout.findViewById(resources5.getIdentifier(StringDecoder.decode(new byte[] {}, 144) , StringDecoder.decode(new byte[] {}, 164) , s5));
            resources5 = getContext().getResources();
            String yt = getContext().getPackageName();
            closeButton =(ImageView)relativeLayout.findViewById(resources5.getIdentifier(StringDecoder.decode(new byte[] {}, 241) , TextDecoder.decode(new byte[] {}, 67) , yt));

            resources5 = getContext().getResources();
            yt = getContext().getPackageName();
            preloadKeys = resources5.getIdentifier(StringDecoder.decode(new byte[] {}, 83) , StringDecoder.decode(new byte[] {}, 109) , yt);
            resources5 = getContext().getResources();
            yt = getContext().getPackageName();
            config = resources5.getIdentifier(TextDecoder.decode(new byte[] {}, 150) , TextDecoder.decode(new byte[] {}, 36) , yt);

            session = (LinearLayout) relativeLayout.findViewById(preloadKeys);
            topContainer = (LinearLayout) relativeLayout.findViewById(config);
            if (layoutType == 0)
            {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 3 is RelativeLayout.BELOW:
                // with layoutType 0 the top container goes 10dp below session.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-1 , -2);
                layoutParams1.addRule(3 , preloadKeys);
                layoutParams1.topMargin = DensityUtil.dip2px(context , 10.0f);
                topContainer.setLayoutParams(layoutParams1);
            }
            else if (layoutType == 1)
            {
                // With layoutType 1 the order flips and session goes 10dp below topContainer.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-1 , -2);
                layoutParams1.addRule(3, config);
                layoutParams1.topMargin = DensityUtil.dip2px(context , 10.0f);
                session.setLayoutParams(layoutParams1);
            }

            if(theme > 0) {
                // The price is theme / 100.0 in the pattern StringDecoder.decode gives, plus a
                // suffix; 600 gives 6.0 before formatting. A theme of 0 or less leaves the price
                // view as the layout has it.
                DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[] {}, 192));
                if(priceText != null)
                    priceText.setText(decimalFormat.format(theme / 100.0)+ StringDecoder.decode(new byte[] {}, 126));
            }

            if(msg.length() > 0 && pageMapper != null) {
                pageMapper.setText(msg);
                pageMapper.setHorizontallyScrolling(true);
                // A repeat limit of -1 scrolls without end; the focus requests are there because a
                // TextView marquee runs only while the view is focused or selected.
                pageMapper.setMarqueeRepeatLimit(-1);
                pageMapper.setClickable(true);
                pageMapper.setFocusableInTouchMode(true);
                pageMapper.requestFocus();
                pageMapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the message takes focus back, so the marquee resumes after focus
                        // has moved elsewhere.
                        pageMapper.setClickable(true);
                        pageMapper.setFocusableInTouchMode(true);
                        pageMapper.requestFocus();
                    }
                });
            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (timer != null)
                    {
                        timer.onClick(view);
                    }
                }
            });

            instance2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (application != null)
                    {
                        application.onClick(view);
                    }
                }
            });

            RelativeLayout.LayoutParams layoutParams;
            DisplayMetrics dm = new DisplayMetrics();
            // Sizes come from the window's display in pixels; width above height counts as
            // landscape.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // i is a 60dp band used as the logo height and as the content's negative bottom
            // margin; imgSize is a 350dp cap.
            int i = DensityUtil.dip2px(getContext() , 60.0f);
            int imgSize = DensityUtil.dip2px(getContext() , 350.0f);

            Logger.log(StringDecoder.decode(new byte[] {}, 23) , TextDecoder.decode(new byte[] {}, 244) + imgSize + TextDecoder.decode(new byte[] {}, 64) + width+ TextDecoder.decode(new byte[] {}, 148) +  height);
            // 横屏时内容区不超过 imgSize
            if(width > height) {
                // Landscape caps height at imgSize. Example at density 2 on 1920x1080: imgSize 700
                // fits, so height is 700 and i is 120. The content becomes 580 by 560 px, centred
                // (rule 13 is CENTER_IN_PARENT), and the logo 700 - 2*140 = 420 by 120.
                if (imgSize <= height)
                {
                    height = imgSize;
                }
                layoutParams = new RelativeLayout.LayoutParams(height - i, height - i - DensityUtil.dip2px(getContext() , 10.0f));
                layoutParams.bottomMargin = -i;
                layoutParams.addRule(13);
                contentLayout.setLayoutParams(layoutParams);
                Logger.log(StringDecoder.decode(new byte[] {}, 214) , TextDecoder.decode(new byte[] {}, 213) + height);
                Logger.log(TextDecoder.decode(new byte[] {}, 167) , StringDecoder.decode(new byte[] {}, 114) + i);
                int margin = DensityUtil.dip2px(getContext() , 70.0f);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                        height - margin * 2, i);
                // The -34dp bottom margin pulls the logo down so it overlaps the content's top
                // edge.
                layoutParams2.bottomMargin = DensityUtil.dip2px(getContext() , -34.0f);
                layoutParams2.topMargin = DensityUtil.dip2px(getContext() , 10.0f);
                layoutParams2.addRule(RelativeLayout.ABOVE, i3);
                layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);

                logo.setLayoutParams(layoutParams2);

                // A 40dp close button sits to the right of the logo, 10dp to the side and 18dp
                // from the top.
                int crossSize = DensityUtil.dip2px(getContext() , 40.0f);
                layoutParams2 = new RelativeLayout.LayoutParams(crossSize, crossSize);
                layoutParams2.addRule(RelativeLayout.RIGHT_OF, i4);
                layoutParams2.leftMargin = DensityUtil.dip2px(getContext() , 10.0f);
                layoutParams2.topMargin = DensityUtil.dip2px(getContext() , 18.0f);
                closeButton.setLayoutParams(layoutParams2);
            } else{
                // Portrait: the content spans the width less 30dp each side at imgSize tall, and
                // the logo spans the width less 70dp each side, overlapping the content by 22dp.
                int margin = DensityUtil.dip2px(getContext() , 30.0f);
                layoutParams = new RelativeLayout.LayoutParams(-1, imgSize);
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin;
                layoutParams.addRule(13);
                contentLayout.setLayoutParams(layoutParams);
                margin = DensityUtil.dip2px(getContext() , 70.0f);
                layoutParams = new RelativeLayout.LayoutParams(-1, i);
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin;
                layoutParams.bottomMargin = DensityUtil.dip2px(getContext() , -22.0f);
                layoutParams.addRule(RelativeLayout.ABOVE, i3);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                logo.setLayoutParams(layoutParams);
            }
            // Must come before setContentView; Android throws once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(
                    relativeLayout,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                                                  );
            // A transparent, undimmed, full-screen window with no decor padding, so only the
            // inflated layout's own drawing shows.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0f);
            }
        } else {
            // 使用默认的
            String packname = context.getPackageName();
            // Default branch: a centred window sized to its content, set up before the layout is
            // added.
            Window window = getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);

            String s0 = TextDecoder.decode(new byte[] {}, 8);
            s1 = context.getPackageName();
            // If this name resolves to 0, inflate throws Resources.NotFoundException, so the
            // default layout resource must exist.
            int lt4 = context.getResources().getIdentifier(s0 , StringDecoder.decode(new byte[] {}, 67) , s1);
            ViewGroup vr = (ViewGroup)LayoutInflater.from(context).inflate(lt4, null);

            // Looked up by the compiled R id rather than by name; the default layout must contain
            // it, since its text is set unchecked.
            TextView kfdhTextViw = (TextView) vr.findViewById(R.id.txt_kfdh);
            kfdhTextViw.setText(StringDecoder.decode(new byte[] {}, 237));
            setContentView(vr);
            int bkgrdImgId = context.getResources().getIdentifier(TextDecoder.decode(new byte[] {}, 103) , StringDecoder.decode(new byte[] {}, 103) , packname);
            getWindow().setBackgroundDrawableResource(bkgrdImgId);

            // pay
            if (theme > 0) {
                // Same price rule as the custom branch, except that the view is found by name on
                // the dialog and may be missing.
                DecimalFormat decimalFormat = new DecimalFormat(TextDecoder.decode(new byte[] {}, 36));
                Resources resources1;
                resources1 = context.getResources();
                s1 = context.getPackageName();
                TextView priceView = (TextView) findViewById(resources1.getIdentifier(TextDecoder.decode(new byte[] {}, 48) , StringDecoder.decode(new byte[] {}, 219) , s1));
                if(priceView != null) {
                    priceView.setText(decimalFormat.format(theme / 100.0)+ TextDecoder.decode(new byte[] {}, 106));
                }
            }
            if(msg.length() > 0) {
                Resources resources1;
                resources1 = context.getResources();
                s1 = context.getPackageName();
                TextView messageView = (TextView) findViewById(resources1.getIdentifier(StringDecoder.decode(new byte[] {}, 73) , TextDecoder.decode(new byte[] {}, 169) , s1));
                if(messageView != null) {
                    // Marquee setup matches the custom branch but has no refocusing click handler.
                    messageView.setHorizontallyScrolling(true);
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    messageView.setText(msg);
                }
            }
            Resources resources2 ;
            resources2 = context.getResources();
            String s2 = context.getPackageName();
            adShowing = (TextView) findViewById(resources2.getIdentifier(StringDecoder.decode(new byte[] {}, 203) , StringDecoder.decode(new byte[] {}, 93) , s2));

            resources2 = context.getResources();
            s2 = context.getPackageName();
            maxRetries = (ImageView) findViewById(resources2.getIdentifier(StringDecoder.decode(new byte[] {}, 5) , TextDecoder.decode(new byte[] {}, 149) , s2));

            resources2 = context.getResources();
            s2 = context.getPackageName();
            // The close button is optional here, unlike in the custom layout.
            ImageButton button = (ImageButton) findViewById(resources2.getIdentifier(TextDecoder.decode(new byte[] {}, 38) , StringDecoder.decode(new byte[] {}, 42) , s2));
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            Resources resources3 = context.getResources();
            String s7 = context.getPackageName();
            leftButton =findViewById(resources3.getIdentifier(TextDecoder.decode(new byte[] {}, 160) , TextDecoder.decode(new byte[] {}, 110) , s7));
            if (leftButton != null) {
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timer != null)
                        {
                            timer.onClick(v);
                        }
                    }
                });
            }
            // Both channel buttons start hidden in this layout; the listener setters make them
            // visible.
            leftButton.setVisibility(View.GONE);

            Resources resources5 = context.getResources();
            String s5 = context.getPackageName();
            instance2 =findViewById(resources5.getIdentifier(TextDecoder.decode(new byte[] {}, 34) , StringDecoder.decode(new byte[] {}, 184) , s5));
            if (instance2 != null) {
                instance2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (application != null)
                        {
                            application.onClick(v);
                        }
                    }
                });
            }
            instance2.setVisibility(View.GONE);
            Resources resources6 = context.getResources();
            s6 = context.getPackageName();
            // loadCount exists only in this branch, and setTitle writes to it.
            loadCount = (TextView) findViewById(resources6.getIdentifier(StringDecoder.decode(new byte[] {}, 135) , StringDecoder.decode(new byte[] {}, 230) , s6));
        }

    }

    /**
     * SetApplicationListener
     * @param listener OnClickListener
     */
    public void setApplicationListener(View.OnClickListener listener)
    {
        // A null listener hides the application button and clears the handler; any other listener
        // shows it.
        int visibledad = listener==null?View.GONE:View.VISIBLE;
        instance2.setVisibility(visibledad);
        application = listener;
    }

    /**
     * SetTimerListener
     * @param listener
     */
    public void setTimerListener(View.OnClickListener listener)
    {
        // Same rule for the left button and timer.
        int visibleTimer = listener==null?View.GONE:View.VISIBLE;
        leftButton.setVisibility(visibleTimer);
        timer = listener;
    }

    // Puts the focus on the button of the given pay channel: 10 the left one, 11 the other.
    public void setType(int type) {
        View button = type == 10 ? leftButton : type == 11 ? instance2 : null;
        if (button != null) {
            button.requestFocus();
        }
    }

    /**
     * 显示进度
     * @param progress
     */
    public void showProgress(float progress)
    {
        // Progress is a fraction shown as a whole percent; values of 0 or below are ignored, so
        // shown progress views are never hidden again here.
        if ( progress > 0.0f && adShowing != null && maxRetries != null)
        {
            // The cast truncates: 0.456 gives 45, and 0.999 gives 99.
            int p = (int)(progress*100.0f);
            adShowing.setText(StringDecoder.decode(new byte[] {}, 111) +p+ TextDecoder.decode(new byte[] {}, 221));
            adShowing.setVisibility(View.VISIBLE);
            maxRetries.setVisibility(View.VISIBLE);
        }
    }
}
