/*
 * Works out a rectangle that reserves space for a system bar on the screen edge that matches the
 * display rotation. getStatusBarInsets reads a pixel size from a resource and passes it to
 * buildInsets, which takes the default display from a WindowManager and places that size on the
 * left, top or right edge.
 */
package app.cache.worker.store.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import app.common.text.strings.codec.StringDecoder;
import app.common.text.strings.codec.StringHelper;
import runtime.support.checks.Preconditions;

import java.lang.reflect.InvocationTargetException;

public class AdMediator {
    /**
     * Only validates the context argument; it always returns false.
     */
    public boolean check(Context context) throws IllegalAccessException, InvocationTargetException {
        Preconditions.checkParameter(context, StringHelper.lookup(new byte[]{}, 86));
        return false;
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getStatusBarInsets(Context context) {
        Preconditions.checkParameter(context, StringDecoder.decode(new byte[]{}, 154));
        int identifier = context.getResources().getIdentifier(StringHelper.lookup(new byte[]{}, 252), StringHelper.lookup(new byte[]{}, 169), StringHelper.lookup(new byte[]{}, 7));
        int inset;
        // A non-positive identifier means no resource matched, so the inset falls back to 0 rather
        // than reading an invalid resource.
        if (identifier > 0) {
            inset = context.getResources().getDimensionPixelOffset(identifier);
        } else {
            inset = 0;
        }

        return this.buildInsets(context, inset);
    }

    public final Rect buildInsets(Context context, int inset) {
        Preconditions.checkParameter(context, StringDecoder.decode(new byte[]{}, 235));
        Object systemService = context.getSystemService(StringHelper.lookup(new byte[]{}, 231));
        // The system service is cast to WindowManager; when it is null, a NullPointerException is
        // thrown instead.
        if (systemService != null) {
            Display display = ((WindowManager)systemService).getDefaultDisplay();
            Preconditions.checkValue(display, StringHelper.lookup(new byte[]{}, 154));
            // Place the inset on the edge that matches the current display rotation.
            switch (display.getRotation()) {
                // Rotation 1 (Surface.ROTATION_90) puts the inset on the left, so an inset of 63
                // gives Rect(63, 0, 0, 0).
                case 1:
                    return new Rect(inset, 0, 0, 0);
                // Rotation 2 and any unknown value give an empty rectangle with no inset.
                case 2:
                default:
                    return new Rect(0, 0, 0, 0);
                case 3:
                    return new Rect(0, 0, inset, 0);
                case 0:
                    return new Rect(0, inset, 0, 0);
            }
        } else {
            throw new NullPointerException(StringHelper.lookup(new byte[]{}, 1));
        }
    }
}
