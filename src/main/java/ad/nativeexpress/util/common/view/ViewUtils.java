/*
 * Detaches a view from its parent; null views and views whose parent is not a ViewGroup are left
 * alone.
 */
package ad.nativeexpress.util.common.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
