/*
 * Sets a dialog's window to a given size in dp, measured against the device's display density. A
 * negative height is passed to the window unchanged rather than converted.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/** A dialog of the given width in dp (and height in dp, or -2 to wrap its content). */
public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float widthDp, float heightDp, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = toPx(context, widthDp);
            // A negative height is cast straight to an int, so -2 becomes
            // WindowManager.LayoutParams.WRAP_CONTENT and -1 becomes MATCH_PARENT. Any value of
            // zero or more is converted from dp to pixels.
            lp.height = heightDp < 0 ? (int) heightDp : toPx(context, heightDp);
            window.setAttributes(lp);
        }
    }

    /**
     * applyDimension with COMPLEX_UNIT_DIP multiplies by the display density, and the cast then
     * truncates. For example, 10.5 dp at density 2.75 gives 28.875, which becomes 28 px.
     */
    private static int toPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
