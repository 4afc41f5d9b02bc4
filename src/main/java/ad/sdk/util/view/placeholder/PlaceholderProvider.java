/*
 * Hands out one shared provider for the splash placeholder layout. createView inflates any given
 * layout id with no parent, so the root's layout attributes are dropped and the caller must add
 * the view to a container.
 */
package ad.sdk.util.view.placeholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jh.gzdssjh.vivo.R;

/** The view shown while the start's splash ad loads. */
public class PlaceholderProvider {
    private static final PlaceholderProvider INSTANCE = new PlaceholderProvider();

    public static PlaceholderProvider getInstance() {
        return INSTANCE;
    }

    public int getLayoutId() {
        return R.layout.ad_splash_placeholder;
    }

    public View createView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
