package sdk.ads.core.manager;

import android.app.Activity;
import android.view.View;

/** Where a native ad's view is shown. */
public interface AdHost {
    Activity getActivity();

    void show(View adView, String tag);
}
