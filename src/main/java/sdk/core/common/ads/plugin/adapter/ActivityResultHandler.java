/*
 * A plugin that also receives activity results, which SdkBootstrap forwards from its
 * onActivityResult.
 */
package sdk.core.common.ads.plugin.adapter;

import android.app.Activity;
import android.content.Intent;

import sdk.core.common.ads.plugin.Plugin;

public interface ActivityResultHandler extends Plugin {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
