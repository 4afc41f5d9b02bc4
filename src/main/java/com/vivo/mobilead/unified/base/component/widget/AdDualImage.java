/*
 * Wraps a native ImageView as a template view that switches between two bitmaps: index 0 is shown
 * for muted and index 1 for unmuted. The two source names are only stored and handed back to
 * whoever loads the pictures. setBitmaps must run before showMuted or showUnmuted, or those calls
 * change nothing.
 */
package com.vivo.mobilead.unified.base.component.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A two-picture switch of a template (sound off / on). */
public class AdDualImage extends NativeViewBase {
    private String firstSrc;
    private String secondSrc;
    /**
     * Index 0 is the muted picture and index 1 the unmuted one; it may be null or hold fewer than
     * two entries.
     */
    private Bitmap[] bitmaps;

    public AdDualImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new ImageView(context.forViewConstruction());
    }

    /** The two pictures' names, as the template gives them. */
    public void setSrcs(String first, String second) {
        firstSrc = first;
        secondSrc = second;
    }

    public String getFirstSrc() {
        return firstSrc;
    }

    public String getSecondSrc() {
        return secondSrc;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void showMuted() {
        show(0);
    }

    public void showUnmuted() {
        show(1);
    }

    /**
     * Skips when the array is null or too short; for example, a one-element array makes
     * showUnmuted a no-op while showMuted still works.
     */
    private void show(int index) {
        if (bitmaps != null && bitmaps.length > index) {
            ((ImageView) __mNative).setImageBitmap(bitmaps[index]);
        }
    }
}
