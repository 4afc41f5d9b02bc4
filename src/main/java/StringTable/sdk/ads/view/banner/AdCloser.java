/*
 * Builds a bottom-aligned banner ad view from an inflated layout, fills its text from the ad model
 * and draws the creative into a 16:9 slot. initLayout runs first; it finds the views, adds a close
 * container at the session's bottom-right and registers view ids with a binder holder. showBitmap
 * or addContentView then adds a background through addBackground, layers the creative on top and
 * shows the close button. currentBitmap is shared by showBitmap, the async image callback and
 * onDestroy, which recycles it.
 */
package StringTable.sdk.ads.view.banner;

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
import com.widget.AdSlotLayout;

import StringTable.core.text.codec.strings.StringCipher;
import StringTable.core.text.codec.strings.StringDecoder;
import StringTable.sdk.ads.model.AdInteraction;
import StringTable.sdk.ads.view.AdEvents;
import StringTable.sdk.ads.view.AdViewBinder;
import StringTable.sdk.ads.view.AdViewOptions;
import StringTable.sdk.ads.view.base.BaseAdView;
import StringTable.sdk.common.util.display.DisplayUtil;
import StringTable.sdk.common.util.image.ImageLoader;
import StringTable.sdk.common.util.log.Logger;

public class AdCloser extends BaseAdView {
    public TextView messageText;
    public RelativeLayout session;
    public AdSlotLayout adSlot;
    /**
     * Static and mutable, so every instance shares it: it sets both the banner height in setupSize
     * and the slot width in initLayout, and a change affects all later layouts.
     */
    public static int baseWidth = 100;
    public LinearLayout closeContainer;
    public Bitmap currentBitmap;

    public ViewGroup config;

    static {
        StringDecoder.decode(new byte[]{}, 77);
    }

    public AdCloser(Context context, AdViewOptions options) {
        super(context, options);
    }

    @Override
    public void initLayout() {
        // With a null parent the root's own layout params are dropped, so lp below supplies full
        // width, wrapped height and bottom gravity.
        config = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_banner, null);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;

        addView(config, lp);
        session = findViewById(R.id.ad_container);
        messageText = findViewById(R.id.ad_message);
        TextView titleText = findViewById(R.id.title_text);
        TextView descText = findViewById(R.id.ad_desc);
        adSlot = findViewById(R.id.ad_slot);
        ImageView closeBtn = findViewById(R.id.ad_close);
        closeContainer = new LinearLayout(getContext());
        closeContainer.setOrientation(LinearLayout.HORIZONTAL);
        closeContainer.setId(R.id.close_container);

        // The -2 values are WRAP_CONTENT, and rules 12 and 11 are RelativeLayout's
        // ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT, which pin the close container to the
        // session's bottom-right corner.
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(-2, -2);
        closeLp.addRule(12);
        closeLp.addRule(11);
        session.addView(closeContainer, closeLp);

        // The holder maps the layout ids to roles, including the runtime-created close container,
        // whose id was set just above so it can be found here.
        AdViewBinder.Holder holder = new AdViewBinder.Holder(config);
        holder.setTitleId(R.id.ad_message);
        holder.setAdSlotId(R.id.ad_slot);
        holder.setCloseId(R.id.close_container);
        holder.setTitleTextId(R.id.title_text);
        holder.setDescId(R.id.ad_desc);
        source = holder;
        ViewGroup.LayoutParams params = adSlot.getLayoutParams();
        // Multiplying before dividing keeps precision: at density 2, 100dp gives 200px, then 200 *
        // 16 / 9 = 3200 / 9 = 355px, so the slot is 16:9 against the banner height.
        params.width = DisplayUtil.dp2px(getContext(), baseWidth) * 16 / 9;
        adSlot.setLayoutParams(params);


        viewList.add(session);
        viewList.add(adSlot);
        viewList.add(messageText);
        viewList.add(titleText);

        // 广告标题：如果为空，则隐藏
        String adTitle = "";
        if (!TextUtils.isEmpty(ad.getAdTitle())) {
            adTitle = ad.getAdTitle();
        }
        // INVISIBLE rather than GONE keeps the description's space, so the rest of the layout does
        // not shift when the title is missing.
        if (!TextUtils.isEmpty(adTitle)) {
            descText.setText(adTitle);
        } else {
            descText.setVisibility(View.INVISIBLE);
        }

        // 广告描述：如果为空，则使用默认值
        String adDescription = ad.getAdDescription();
        if (!TextUtils.isEmpty(adDescription)) {
            messageText.setText(adDescription);
        } else {
            messageText.setText(StringDecoder.decode(new byte[]{}, 44));
        }

        // 广告标题~
        String title;
        if (!TextUtils.isEmpty(ad.getTitle())) {
            title = ad.getTitle();
        } else {
            title = StringDecoder.decode(new byte[]{}, 195);
        }
        titleText.setText(title);

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only tears the view down through onDestroy, which also recycles
                // currentBitmap.
                onDestroy();
            }
        });

        bindCloseText(messageText);
    }


    @Override
    public void showBitmap(Bitmap bm) {
        // The creative is added last, so it sits above the background image and cover that
        // addBackground puts into the slot.
        final ImageView single = new ImageView(getContext());
        single.setScaleType(ImageView.ScaleType.FIT_CENTER);
        single.setImageBitmap(bm);
        single.setId(R.id.ad_image);
        int bmWidth = bm.getWidth();
        int bmHeight = bm.getHeight();

        FrameLayout.LayoutParams singleParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        singleParam.gravity = Gravity.CENTER;
        // Only small square images keep their pixel size: a 100x100 bitmap stays 100x100 and
        // centered, while 200x200 or any non-square bitmap fills the slot.
        if (bmWidth == bmHeight && (bmWidth < 150.0F || bmHeight < 150.0F)) {
            singleParam.width = bmWidth;
            singleParam.height = bmHeight;
        }

        // The background gets a mutable RGB_565 copy, which drops alpha and uses two bytes per
        // pixel, while the ImageView above keeps showing bm itself; only the copy is recycled in
        // onDestroy.
        currentBitmap = bm.copy(Bitmap.Config.RGB_565, true);
        addBackground(adSlot, currentBitmap);
        adSlot.addView(single, singleParam);
        showCloseButton(closeContainer);
    }

    @Override
    public boolean setupSize() {
        // Uses the same dp base as the slot width, so the banner's height and the slot's 16:9
        // width stay in step.
        int baseHeight = DisplayUtil.dp2px(getContext(), baseWidth);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, baseHeight));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The isRecycled check and the reset to null make repeated calls harmless, for example a
        // close tap after another teardown.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }

    @Override
    public void addContentView(View view) {
        FrameLayout.LayoutParams singleParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // ad.getImage() may be null, and then addBackground falls back to loading the image URL
        // asynchronously.
        addBackground(adSlot, ad.getImage());
        adSlot.addView(view, singleParam);
        showCloseButton(closeContainer);
    }

    @Override
    public void bindCloseText(TextView messageText) {
        ad.setCloseListener(new AdEvents.CloseListener() {});
    }

    @Override
    public void startShake(AdInteraction interaction, String adTitle) {
        super.startShake(interaction, adTitle);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX_1 = ObjectAnimator.ofFloat(messageText, StringCipher.decode(new byte[]{}, 47),
                0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the animation loops until it is
        // cancelled.
        scaleX_1.setRepeatCount(-1);

        // The set's duration overrides the child's, so all thirteen keyframes run in one second
        // per cycle.
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX_1);

        // The animator is stored in the inherited field before starting, so it stays reachable
        // after this method returns.
        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    /**
     * Layers are stacked in order, the content image first and the FIT_XY cover over it; with no
     * bitmap and no URL, only a solid background color is set.
     */
    public final void addBackground(FrameLayout adSlot, Bitmap image) {
        if (image != null) {
            // Base
            ImageView contentImg = createImageView(getContext(), image);
            adSlot.addView(contentImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Cover
            ImageView coverImg = new ImageView(getContext());
            coverImg.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImg.setImageResource(R.drawable.ad_cover);
            adSlot.addView(coverImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();

            if (!TextUtils.isEmpty(imageUrl)) {
                // The image view is added empty so the cover can sit above it at once; the
                // callback fills it later without changing the z-order.
                final ImageView contentImg = createImageView(getContext(), null);
                adSlot.addView(contentImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView coverImg = new ImageView(getContext());
                coverImg.setScaleType(ImageView.ScaleType.FIT_XY);
                coverImg.setImageResource(R.drawable.ad_cover);
                adSlot.addView(coverImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoader.Callback() {
                    @Override
                    public void onFailure(String imageUrl, String msg) {
                        // When limits is null the callback only logs and returns, leaving the slot
                        // untouched.
                        if (limits == null) {
                            Logger.log(StringCipher.decode(new byte[]{}, 108),
                                    StringDecoder.decode(new byte[]{}, 130));
                            return;
                        }
                        Logger.warn(StringCipher.decode(new byte[]{}, 232),
                                StringCipher.decode(new byte[]{}, 155) + msg);
                        adSlot.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 8)));
                    }

                    @Override
                    public void onSuccess(String imageUrl, Bitmap bm) {
                        if (limits == null) {
                            Logger.log(StringCipher.decode(new byte[]{}, 225),
                                    StringCipher.decode(new byte[]{}, 126));
                            return;
                        }
                        // A successful load with a null bitmap is treated like a failure and falls
                        // back to a solid background color.
                        if (bm == null) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 39),
                                    StringCipher.decode(new byte[]{}, 119));
                            adSlot.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 112)));
                            return;
                        }
                        Logger.warn(StringDecoder.decode(new byte[]{}, 57),
                                StringDecoder.decode(new byte[]{}, 12));
                        // The loaded bitmap becomes currentBitmap, so onDestroy will recycle the
                        // loader's bitmap, or replace the reference to an earlier RGB_565 copy if
                        // showBitmap ran first.
                        currentBitmap = bm;
                        contentImg.setImageBitmap(currentBitmap);
                    }
                });
            } else {
                adSlot.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 142)));
            }
        }
        // Runs after every branch, including the async one, so it logs before any image has
        // arrived.
        Logger.warn(StringDecoder.decode(new byte[]{}, 57),
                StringCipher.decode(new byte[]{}, 195));
    }

    @Override
    public String getDescription() {
        return StringDecoder.decode(new byte[]{}, 99);
    }

}
