package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A picture of a template, drawn by an ImageView; src is the picture the template names. */
public class NativeImage extends NativeViewBase {
    private String src;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new ImageView(context.forViewConstruction());
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    public void setBitmap(Bitmap bitmap) {
        ((ImageView) __mNative).setImageBitmap(bitmap);
    }

    /** fit: scale the picture into the view. */
    public void setImageDrawable(Drawable drawable, boolean fit) {
        ImageView view = (ImageView) __mNative;
        view.setScaleType(fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
        view.setImageDrawable(drawable);
    }
}
