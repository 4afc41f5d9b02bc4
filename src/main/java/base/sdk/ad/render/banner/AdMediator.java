/*
 * Builds and shows a banner-style native ad view on top of BaseMediator. render reads the slot's
 * style type: types 9, 10 and 11 get a bare frame holding the ad logo and a close button, and
 * every other type inflates an XML layout filled with title, description and a call-to-action
 * button. show sizes the view through applyLayout and then either calls renderNative or, for the
 * frame types, registers the binder's container and calls showAd, which starts a looping pulse on
 * the button. showImage and addContent both layer a background through placeBitmap before adding
 * the content view, and destroy recycles the cached bitmap.
 */
package base.sdk.ad.render.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;
import com.widget.RatioFrameLayout;

import base.common.common.ad.ad.StringPool;
import base.common.common.ad.ad.TextPool;
import base.sdk.ad.common.AdSlot;
import base.sdk.ad.common.ShowCallback;
import base.sdk.ad.render.NativeViews;
import base.sdk.ad.render.RenderConfig;
import base.sdk.ad.render.base.BaseMediator;
import base.sdk.common.ad.base.ImageLoader;
import base.sdk.common.ad.display.Utils;
import base.sdk.common.ad.log.Logger;

/**
 * 广告展示器
 */
public class AdMediator extends BaseMediator {

    /**
     * Bitmap this mediator owns: the RGB_565 copy made in showImage, or the image delivered by the
     * async loader in placeBitmap; destroy recycles it and sets it to null.
     */
    public Bitmap cachedBitmap;
    /**
     * Close button, taken from the inflated layout in initViews or created in initFrame;
     * bindClicks wires it to destroy.
     */
    public ImageView closeView;
    /**
     * Title view, assigned only in initViews, so it stays null for the frame types 9 to 11, and
     * applyLayout does not touch it for those types.
     */
    public TextView config;
    /**
     * Description view, assigned only in initViews; applyLayout sets its line count for every
     * non-frame type.
     */
    public TextView session;
    /**
     * Call-to-action button, assigned only in initViews (j1f for type 4, r6v otherwise); for the
     * frame types it stays null, and bindClicks and showAd then skip it.
     */
    public TextView actionView;
    /**
     * Ratio frame that holds the background layers and the media; assigned only in initViews.
     */
    public RatioFrameLayout adContainer;
    public LinearLayout overlayLayout;
    /**
     * Pixel height computed by applyLayout from the dp value chosen for the style.
     */
    public int adHeight;
    /**
     * Style type cached by render; initViews and applyLayout branch on it.
     */
    public int adType;
    /**
     * Root child of this view: the inflated layout or a plain FrameLayout, and the container
     * handed to the view binder.
     */
    public ViewGroup contentContainer;

    public AdMediator(Context context, RenderConfig renderConfig) {
        super(context, renderConfig);
        StringPool.decode(new byte[]{}, 219);
    }

    /**
     * Used with getAdSlot by the loader callbacks in placeBitmap to check that the slot still
     * exists before they change any views.
     */
    public static AdSlot slotOf(AdMediator mediator) {
        return mediator.adCache;
    }

    public static Bitmap getCachedBitmap(AdMediator mediator) {
        return mediator.cachedBitmap;
    }

    public static AdSlot getAdSlot(AdMediator mediator) {
        return mediator.adCache;
    }

    /**
     * Returns the same bitmap it stores, so a caller can assign and use it in one expression.
     */
    public static Bitmap setCachedBitmap(AdMediator mediator, Bitmap bitmap) {
        mediator.cachedBitmap = bitmap;
        return bitmap;
    }

    @Override
    public void render() {
        // adType must be set before the layout is built, because initViews picks its button by
        // type and applyLayout later reads it.
        adType = adCache.getStyleType();
        if (adType==9||adType==10||adType==11){//上下左右布局
            initFrame();
        } else {
            initViews();
        }
        pageMapper.add(this);
        // Runs after the layout exists, because it reads closeView and actionView, which the
        // layout methods assign.
        bindClicks();
    }

    @Override
    public void showImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.bm3);
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float scale = width / height;
        adContainer.setRatio(scale);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        placeBitmap(adContainer, cachedBitmap);
        adContainer.addView(imageView, layoutParams);
        int count = adContainer.getChildCount();
        Logger.debug(StringPool.decode(new byte[]{}, 110),
                TextPool.decode(new byte[]{}, 25) + count);
        setupInfoLayout(overlayLayout);
    }

    @Override
    public boolean applyLayout() {
        int height = 100;//dp
        boolean show = false;
        switch (adType) {
            case 1:session.setLines(2);height=80;show = true;break;
            case 2:session.setLines(2);show = true;break;
            case 3:session.setLines(3);height=120;show = true;break;
            case 4:session.setLines(3);height=150;show = true;break;//3行
            case 10:height=80;break;
            case 9:height=50;break;
            case 11:break;
            default:config.setLines(1);session.setLines(1);show = true;height=50;break;
        }
        height = Utils.dip2px(getContext(),height);
        adHeight = height;
        // -1 is MATCH_PARENT, so the banner fills the parent's width at the computed height.
        setLayoutParams(new FrameLayout.LayoutParams(-1, adHeight));
        return show;
    }

    @Override
    public void destroy() {
        super.destroy();
        Bitmap bitmap = cachedBitmap;
        // The null and isRecycled checks keep a second destroy call from recycling the same bitmap
        // again.
        if (bitmap != null && !bitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    //大图
    @Override
    public void addContent(View view) {//这里进行布局位置调整
        // Uses a fixed 1.6 ratio, where a larger value makes the image area wider. The content
        // view fills the width, wraps its height and keeps a 4 dp right margin. The background
        // comes from the ad's own image, and placeBitmap falls back to loading by URL when that
        // image is null.
        adContainer.setRatio(1.6f);//越大图片宽度越大
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = Utils.dip2px(getContext(), 4.0f);
        layoutParams.gravity = Gravity.CENTER;
        placeBitmap(adContainer, adData.getImage());
        adContainer.addView(view, layoutParams);
        Logger.debug(TextPool.decode(new byte[]{}, 167),
                TextPool.decode(new byte[]{}, 54));
        setupInfoLayout(overlayLayout);
    }

    /**
     * Adds the background layers to the container before the caller adds its content, so they sit
     * beneath it. There are three paths: a given bitmap gets a center-cropped image plus the
     * full-size lkn mask; no bitmap but a URL gets an empty image and the mask now, with the
     * picture filled in when loading finishes; no URL gets a solid background color.
     */
    public final void placeBitmap(final RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            Logger.debug(TextPool.decode(new byte[]{}, 132),
                    StringPool.decode(new byte[]{}, 145));
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            ImageView mBackImageView = createImage(getContext(), bitmap);
            mBackImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(mBackImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.lkn);
            container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger.debug(StringPool.decode(new byte[]{}, 58),
                        StringPool.decode(new byte[]{}, 79));
                // The image view is created empty so that the layer order is fixed before the load
                // completes; the callback only sets its bitmap.
                final ImageView mBackImageView = createImage(getContext(), null);
                FrameLayout.LayoutParams mImageLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mImageLayoutParams.gravity = Gravity.CENTER;
                container.addView(mBackImageView, mImageLayoutParams);
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.lkn);
                container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.AdListener() {
                    @Override
                    public void onImage(String url, Bitmap image) {
                        // The callback can arrive after the slot is gone; it returns without
                        // touching the views.
                        if (slotOf(AdMediator.this) == null) {
                            Logger.error(TextPool.decode(new byte[]{}, 76),
                                    TextPool.decode(new byte[]{}, 129));
                            return;
                        }
                        // On a failed load the placeholder stays empty and the container shows a
                        // plain color instead.
                        if (image == null) {
                            Logger.info(TextPool.decode(new byte[]{}, 242),
                                    StringPool.decode(new byte[]{}, 161));
                            container.setBackgroundColor(Color.parseColor(StringPool.decode(new byte[]{}, 219)));
                            return;
                        }
                        Logger.info(StringPool.decode(new byte[]{}, 22),
                                StringPool.decode(new byte[]{}, 146));
                        // Stored as cachedBitmap so that destroy recycles the loaded image too.
                        setCachedBitmap(AdMediator.this, image);
                        mBackImageView.setImageBitmap(getCachedBitmap(AdMediator.this));
                    }

                    @Override
                    public void onText(String url, String content) {
                        if (getAdSlot(AdMediator.this) == null) {
                            Logger.error(TextPool.decode(new byte[]{}, 66),
                                    StringPool.decode(new byte[]{}, 116));
                            return;
                        }
                        Logger.info(StringPool.decode(new byte[]{}, 68),
                                TextPool.decode(new byte[]{}, 130) + content);
                        // A text response instead of an image also leaves the placeholder empty
                        // and falls back to a background color.
                        container.setBackgroundColor(Color.parseColor(TextPool.decode(new byte[]{}, 151)));
                    }
                });
            } else {
                Logger.debug(StringPool.decode(new byte[]{}, 123),
                        TextPool.decode(new byte[]{}, 183));
                container.setBackgroundColor(Color.parseColor(TextPool.decode(new byte[]{}, 233)));
            }
        }
        Logger.info(StringPool.decode(new byte[]{}, 9),
                TextPool.decode(new byte[]{}, 21));
    }

    @Override
    public void show(ShowCallback callback) {
        // A view that already has a parent cannot be added again, so the call is reported to the
        // slot as an error and the ad is not shown.
        if (getParent() != null) {
            Logger.error(StringPool.decode(new byte[]{}, 157),
                    StringPool.decode(new byte[]{}, 49) + this);
            adCache.reportError(TextPool.decode(new byte[]{}, 98),
                    StringPool.decode(new byte[]{}, 243), "", "");
            return;
        }
        if (applyLayout()) {
            renderNative(callback);
        } else {
            // For the frame types the view is marked image-only. The existing binder's container
            // is registered before showAd so that the content container receives the platform's
            // interaction handling.
            imageOnly = true;
            NativeViews.Binder previous = viewBinder;
            if (previous != null) {
                registerView(previous.getContainer());
            }
            showAd(callback, getAdTag());
        }
    }

    public final void bindClicks() {
        // The null check covers any path where no close view was created.
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }

        // 拦截点击，不向下传递
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (actionView != null) {
            // Styled only when a button exists, which is the inflated layout case.
            setActionStyle(actionView);
        }
    }

    /**
     * 按钮缩放动画
     */
    @Override
    public void showAd(ShowCallback callback, String tag) {
        // After the base show, two property animators on the button cycle 1, 0.8, 1 over 1000 ms
        // and repeat forever (repeat count -1). The set is kept in ctaAnimator so the running
        // animation stays reachable.
        super.showAd(callback, tag);
        if (actionView == null) return;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(actionView, TextPool.decode(new byte[]{}, 104), new float[]{1,0.8f,1});
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(actionView, TextPool.decode(new byte[]{}, 141), new float[]{1,0.8f,1});
        anim1.setRepeatCount(-1);
        anim2.setRepeatCount(-1);
        set.setDuration(1000);
        set.play(anim1).with(anim2);
        ctaAnimator = set;
        set.start();
    }


    public final void initViews() {
        // Inflated without a root and then added with MATCH_PARENT params, so findViewById on this
        // view resolves ids inside the inflated layout.
        contentContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.j4l, null);
        addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        config = (TextView) findViewById(R.id.wg1);
        session = (TextView) findViewById(R.id.vd8);
        closeView = (ImageView) findViewById(R.id.d4u);
        overlayLayout = (LinearLayout) findViewById(R.id.gwz);
        adContainer = (RatioFrameLayout) findViewById(R.id.hs8);
        View lineView = findViewById(R.id.x1k);

        // The binder maps the media area to hs8 and the info area to gwz; the call-to-action id is
        // added below once the style is known.
        viewBinder = new NativeViews.Binder(contentContainer);
        viewBinder.setMediaViewId(R.id.hs8);
        viewBinder.setInfoLayoutId(R.id.gwz);
        //按钮文字
        String title = StringPool.decode(new byte[]{}, 224);
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            title = adData.getButtonText();
        }
        if (!TextUtils.isEmpty(adData.getTitle())) {
            config.setVisibility(View.VISIBLE);
            config.setText(adData.getTitle());
        } else {
            config.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adData.getDescription())) {
            session.setVisibility(View.VISIBLE);
            session.setText(adData.getDescription());
        } else {
            session.setVisibility(View.GONE);
        }
        // When the title is empty, the title view is shown anyway with pooled text, so it always
        // ends up visible.
        if (TextUtils.isEmpty(adData.getTitle())) {
            config.setVisibility(View.VISIBLE);
            config.setText(StringPool.decode(new byte[]{}, 176));
        }
        ViewGroup.LayoutParams params = lineView.getLayoutParams();
        // Type 4 uses the j1f button and stretches the line view to the full width; every other
        // type uses r6v and wraps the line to its content.
        if (adType == 4) {
            actionView = (TextView) findViewById(R.id.j1f);
            viewBinder.setCallToActionId(R.id.j1f);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionView = (TextView) findViewById(R.id.r6v);
            viewBinder.setCallToActionId(R.id.r6v);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actionView.setVisibility(View.VISIBLE);
        actionView.setText(title);
        lineView.setLayoutParams(params);
        //自定义叉号位置
        String cname = adCache.getChannel();
        // For one pooled channel name, the close button gets a parent-right alignment rule. This
        // cast needs the close button's parent in j4l to be a RelativeLayout.
        if (!TextUtils.isEmpty(cname)&&StringPool.decode(new byte[]{}, 189).equals(cname)){
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams)closeView.getLayoutParams();
            relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,closeView.getId());
        }
    }

    @Override
    public String getAdTag() {
        return StringPool.decode(new byte[]{}, 92);
    }

    /**
     * 上下左右打底布局
     */
    public final void initFrame() {
        contentContainer = new FrameLayout(getContext());
        addView(contentContainer,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        NativeViews.Binder binder = new NativeViews.Binder(contentContainer);
        // The media id hs8 is given to the logo's wrapper frame below, so the binder resolves it
        // only when the ad supplies a logo view.
        binder.setMediaViewId(R.id.hs8);
        viewBinder = binder;
        int dp = Utils.dip2px(getContext(),18.0f);
        if (adData.getAdLogoView()!=null){
            View view = adData.getAdLogoView();
            try {
                // A view can have only one parent, so the logo is detached from any previous one
                // first; failures are printed and ignored.
                if (view.getParent()!=null){
                    ((ViewGroup)view.getParent()).removeView(view);
                }
            }catch (Throwable th){th.printStackTrace();}
            FrameLayout bgview = new FrameLayout(getContext());
            bgview.setId(R.id.hs8);
            // The wrapper is a 2 dp square at the top left, offset by dp/2, which is 18/2 = 9 dp
            // on each side.
            int size = Utils.dip2px(getContext(),2.0f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size,size);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.topMargin = params.leftMargin = dp/2;
            bgview.addView(view);
            contentContainer.addView(bgview,params);
        }
        // The close button is an 18 dp square at the top left. It is added last, so it draws above
        // the logo wrapper.
        closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(dp,dp);
        params2.gravity = Gravity.LEFT | Gravity.TOP;
        contentContainer.addView(closeView,params2);
    }
}
