/*
 * A result handler that also receives each new intent SdkBootstrap forwards.
 */
package sdk.core.common.ads.plugin.adapter;

import android.content.Intent;

public interface ActivityResultHook extends ActivityResultHandler {
    void onNewIntent(Intent intent);
}
