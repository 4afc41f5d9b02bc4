/*
 * Adapts a BaseAdAdapter to the Plugin lifecycle. attach and preload pass the application through,
 * init starts the ads for the first activity, and resume, pause and destroy forward to the
 * adapter. It also keeps ActivityTracker pointed at the application and at the activity most
 * recently set. Create and release are left to Plugin's empty defaults.
 */
package sdk.core.common.ads.plugin.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jh.gzdssjh.vivo.R;

import org.json.JSONException;
import org.json.JSONObject;

import ad.banner.agent.view.BaseAdAdapter;
import ad.nativeexpress.model.param.AdNetworkSource;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;
import adkit.sdk.support.listener.callback.AdListener;
import adkit.sdk.support.listener.request.AdRequest;
import sdk.core.common.ads.plugin.Plugin;
import sdk.core.common.ads.util.ConfigReader;

/** An ad adapter (BaseAdAdapter) in a plugin slot: the bootstrap's lifecycle reaches it, and the launcher's ready call starts its ad source. */
public class AdapterPlugin implements Plugin {
    public final BaseAdAdapter adapter;

    public AdapterPlugin(BaseAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attach(Application app, Context base) {
        adapter.applicationAttachBaseContext(app, base);
    }

    @Override
    public void preload(Application app) {
        ActivityTracker.getContext().setApplication(app);
        adapter.applicationOnCreate(app);
    }

    @Override
    public void init(Context context) {
        // Only an Activity is acted on; with an application context init returns at once, so the
        // adapter is not initialised and no ad source is loaded.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        ActivityTracker.getContext().setActivity(activity);
        adapter.init(activity);
        String adConfig = null;
        try {
            // The "adConfig" object is passed on as JSON text; a missing asset, bad JSON or a
            // missing key leaves it null, and AdRequest then gets null.
            JSONObject config = new JSONObject(ConfigReader.getConfig("plugin_", activity.getApplication()));
            JSONObject source = config.optJSONObject("adConfig");
            adConfig = source == null ? null : source.toString();
        } catch (JSONException e) {
            adConfig = null;
        }
        // The request is set on the shared AdListener before the ad source is loaded.
        AdListener.getInstance().setRequest(new AdRequest(adConfig));
        // The media ID comes from the app's string resources.
        adapter.loadAdSource(new AdNetworkSource(activity.getString(R.string.vivo_ad_media_id)));
    }

    @Override
    public void onResume(Activity activity) {
        // Resume updates the tracker so it follows the activity now in front; pause does not clear
        // it.
        ActivityTracker.getContext().setActivity(activity);
        adapter.onResume();
    }

    @Override
    public void onPause(Activity activity) {
        adapter.onPause();
    }

    @Override
    public void onDestroy(Activity activity) {
        adapter.onDestroy();
    }
}
