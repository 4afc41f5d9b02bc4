/*
 * A template's divider line, drawn by a plain Android View with no content of its own; its
 * visibility, background and measured size come from ViewBase acting on that view.
 */
package com.vivo.advv.vaf.virtualview.view.line;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A divider line of a template. */
public class NativeLine extends NativeViewBase {
    public NativeLine(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new View(context.forViewConstruction());
    }
}
