package base.sdk.ad.common;

import android.view.View;

/** Told when a rendered ad is on screen. */
public interface ShowCallback {
    void onShown(View view, String tag);
}
