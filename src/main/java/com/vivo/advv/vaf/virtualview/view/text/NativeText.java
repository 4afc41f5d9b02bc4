/*
 * A template's text drawn by a TextView, with the last text set also kept in a field.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A text of a template, drawn by a TextView. */
public class NativeText extends NativeViewBase {
    /**
     * Null until setText runs; getText returns this field rather than reading the TextView back.
     */
    private String text;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new TextView(context.forViewConstruction());
    }

    public String getText() {
        return text;
    }

    /**
     * Stores and shows the text in one step, so the field and the TextView stay in step.
     */
    public void setText(String text) {
        this.text = text;
        ((TextView) __mNative).setText(text);
    }
}
