/*
 * Takes the result of a bitmap blur for a TemplateAdView. On success it rounds the blurred
 * bitmap's corners by 16 dp and posts the background change to the view's queue. On failure it
 * falls back to the unblurred original.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.DisplayUtils;

/** Puts a banner's blurred picture, with round corners, behind the banner once the blur is done. */
public class TemplateAdView$BackgroundBlurListener implements BitmapBlurUtil.BlurCallback {
    private final TemplateAdView view;
    private final Context context;
    private final Bitmap original;

    public TemplateAdView$BackgroundBlurListener(TemplateAdView view, Context context, Bitmap original) {
        this.view = view;
        this.context = context;
        this.original = original;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        // Rounding happens on the calling thread, and only the view update is posted.
        final Bitmap round = TemplateAdView.createRoundBitmap(view, bitmap, DisplayUtils.dp2px(context, 16));
        // post queues the change on the view's UI thread instead of touching the view from the
        // callback's thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setBackground(new BitmapDrawable(context.getResources(), round));
            }
        });
    }

    @Override
    public void onError() {
        // Unlike onBlurred, this sets the background directly without posting.
        view.setBackground(new BitmapDrawable(context.getResources(), original));
    }
}
