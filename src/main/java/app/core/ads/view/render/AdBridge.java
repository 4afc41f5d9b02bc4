/*
 * Builds and fills an ad view. setupViews inflates the main layout into config and records its
 * container, title, description and button ids on an AdViewBinder.Builder. It fills a separately
 * inflated bottomLayout with text from activityLayouts and adds config to this view. showBitmap
 * and addContent then place content into session and background, which are only assigned in
 * setupViews, so setupViews must run first. release recycles whichever bitmap was last stored in
 * the bitmap field.
 */
package app.core.ads.view.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adlayout.AdFrameLayout;
import com.bumptech.glide.Glide;
import com.jh.gzdssjh.vivo.R;

import app.core.ads.view.AdObject;
import app.core.ads.view.AdViewBinder;
import app.core.ads.view.base.BaseAdView;
import app.core.util.common.loader.ImageLoader;
import app.core.util.common.log.LogUtil;
import app.util.text.codec.impl.StringDecoder;
import app.util.text.codec.impl.TextDecoder;

public class AdBridge extends BaseAdView {

    private static final String TAG = AdBridge.class.getSimpleName();

    private View config;
    private RelativeLayout bottomLayout;
    /**
     * Holds the RGB_565 copy made in showBitmap, or a bitmap later delivered by the URL loader;
     * release recycles it.
     */
    private Bitmap bitmap;
    /**
     * Container found in config under the same id the binder records as its container; all ad
     * imagery and added content is stacked inside it.
     */
    private AdFrameLayout session;
    private ImageView icon;
    /**
     * Image view inside bottomLayout; it receives both the bitmap from showBitmap and any Glide
     * load from addContent.
     */
    private ImageView background;
    private View.OnClickListener clickListener;

    public AdBridge(Context context , AdObject AdObjectCache){

        super(context, AdObjectCache);

    }

    @Override
    public void setupViews() {

        config       = View.inflate(getContext(), R.layout.u1n, null);
        // The builder is stored in maxRetries so the id setters below also act on it; the
        // container id is set again at the end with the same value.
        final AdViewBinder.Builder limits = new AdViewBinder.Builder(config);

        limits.setContainerId(R.id.lvy);
        maxRetries = limits;

        session = config.findViewById(R.id.lvy);
        icon    = config.findViewById(R.id.rq3);

        // bottomLayout is inflated on its own and never added here; callers reach it through
        // getBottomLayout.
        bottomLayout = (RelativeLayout) View.inflate(getContext(), R.layout.jc2, null);
        TextView tv_title = bottomLayout.findViewById(R.id.tv_tittle);
        background = bottomLayout.findViewById(R.id.rfp);
        maxRetries.setTitleId(R.id.tv_tittle);
        TextView tv_desc = bottomLayout.findViewById(R.id.tv_desc);
        maxRetries.setDescId(R.id.tv_desc);
        TextView tv_btn = bottomLayout.findViewById(R.id.tv_btn);
        maxRetries.setButtonId(R.id.tv_btn);
        maxRetries.setContainerId(R.id.lvy);

        tv_title.setText(activityLayouts.getTitle());
        tv_desc.setText(activityLayouts.getDesc());
        tv_btn.setText(activityLayouts.getBtnText());
        // The three text views are added to pageMapper after their text is set.
        pageMapper.add(tv_title);
        pageMapper.add(tv_desc);
        pageMapper.add(tv_btn);

        // Without an image bitmap the icon keeps whatever the layout gives it.
        if(activityLayouts.getImageBitmap()!=null){
            icon.setImageBitmap(activityLayouts.getImageBitmap());
        }
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(config, params);

    }

    /**
     * Stacks a center-cropped background and a full-size overlay drawable into the container when
     * a bitmap is given. Otherwise it loads the image from the getTagText URL into a new
     * background view, or falls back to a solid color when that URL is empty.
     */
    private void setupLayout(final AdFrameLayout container, final Bitmap bitmap) {

        if(bitmap!=null){

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            ImageView bgImageView = createBackgroundView(getContext(), bitmap);
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(bgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Overlay drawn above the background image
            ImageView defensiveOpera = new ImageView(getContext());
            defensiveOpera.setScaleType(ImageView.ScaleType.FIT_XY);
            defensiveOpera.setImageResource(R.drawable.lkn);
            container.addView(defensiveOpera, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        }else {

            String imageUrl = getTagText();

            if (!TextUtils.isEmpty(imageUrl)) {

                final ImageView bgImageView = createBackgroundView(getContext(), null);
                FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                bgLayoutParams.gravity = Gravity.CENTER;
                container.addView(bgImageView, bgLayoutParams);

                ImageView defensiveOpera = new ImageView(getContext());
                defensiveOpera.setScaleType(ImageView.ScaleType.FIT_XY);
                defensiveOpera.setImageResource(R.drawable.lkn);
                container.addView(defensiveOpera, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // Both callbacks return early without touching any view when adCache is null. A
                // null bitmap or an onLoaded call only sets a background color. Only a real bitmap
                // is stored in the field and shown.
                loadImage(imageUrl, new ImageLoader.Callback() {

                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {

                        if (adCache == null) {
                            LogUtil.error(TextDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 183));
                            return;
                        }

                        if(bitmap==null){
                            LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, 234));
                            container.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 158)));
                            return;
                        }

                        LogUtil.info(TAG, TextDecoder.decode(new byte[]{}, 184));
                        AdBridge.this.bitmap = bitmap;
                        bgImageView.setImageBitmap(AdBridge.this.bitmap);

                    }

                    @Override
                    public void onLoaded(String name, String filePath) {

                        if (adCache == null) {
                            LogUtil.error(StringDecoder.decode(new byte[]{}, 153), TextDecoder.decode(new byte[]{}, 121));
                            return;
                        }

                        LogUtil.info(TAG, TextDecoder.decode(new byte[]{}, 80) + filePath);
                        container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 68)));
                    }

                });

            } else {

                container.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 213)));

            }

        }

        LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, 26));

    }

    /**
     * Layers go into session in order: the setupLayout background and overlay first, then the
     * centered image on top.
     */
    @Override
    public void showBitmap(Bitmap bitmap) {

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.bm3);
        background.setImageBitmap(bitmap);

        int bitmapWidth  = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;

        // Small bitmaps are shown at their own pixel size instead of being stretched to the
        // container. For example, 120x300 fails the check on width, so the view becomes 120x300,
        // while 200x200 stays MATCH_PARENT.
        if (bitmapWidth < 150.0F || bitmapHeight < 150.0F) {

            imageLayoutParams.width = bitmapWidth;
            imageLayoutParams.height = bitmapHeight;

        }

        // The mutable RGB_565 copy replaces the parameter. setupLayout therefore gets the copy and
        // takes its bitmap branch whenever the copy is non-null, so no URL load starts. The
        // original bitmap stays in imageView and background.
        bitmap      = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = bitmap;

        setupLayout(session, bitmap);

        session.addView(imageView, imageLayoutParams);

    }

    @Override
    public void release() {
        LogUtil.error(TAG, StringDecoder.decode(new byte[]{}, 234) + adCache.getKey());
        super.release();
        // The recycled check keeps repeated release calls from recycling twice. Clearing the field
        // drops the reference afterwards.
        if(bitmap!=null&&!bitmap.isRecycled()){

            bitmap.recycle();
            bitmap = null;

        }
    }

    @Override
    public void addContent(View view) {
        // Content fills session. A non-empty image URL from activityLayouts is then loaded by
        // Glide into the background view, replacing any bitmap set there.
        session.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if(!TextUtils.isEmpty(activityLayouts.getImageUrl())){
            Glide.with(view.getContext())
                    .load(activityLayouts.getImageUrl())
                    .into(background);
        }
    }

    @Override
    public String getAdType(){

        return StringDecoder.decode(new byte[]{}, 249);

    }

    @Override
    public boolean isCacheable() {
        // Always true, so this view may be kept and reused.
        return true;
    }

    public RelativeLayout getBottomLayout() {
        return bottomLayout;
    }
}
