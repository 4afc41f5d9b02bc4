/*
 * Keeps a static list of ad views on screen; register skips a view already listed, so each appears
 * once and unregister removes it fully.
 */
package StringTable.sdk.base.ad.registry;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The ad views on screen. */
public final class ViewRegistry {
    public static final List<View> views = new ArrayList<>();

    public static void register(View view) {
        if (!views.contains(view)) views.add(view);
    }

    public static void unregister(View view) {
        views.remove(view);
    }
}
