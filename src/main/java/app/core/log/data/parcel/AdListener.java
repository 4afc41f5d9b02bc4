/*
 * Opens ad content on screen, either as an ad page activity or as a web view page. startAdActivity
 * needs an Activity context to start the page and only logs otherwise. openWebView, which entries
 * also uses, packs the URL and title into a WebPageData and starts the web view activity from a
 * task handed to AsyncRunner.helper.
 */
package app.core.log.data.parcel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adpage.AdPageActivity;
import com.webshell.WebViewActivity;

import app.core.log.ads.base.AdMediator;
import app.cache.worker.store.util.AsyncRunner;
import app.sdk.base.common.log.Logger;
import app.strings.data.keys.codec.Keys;
import app.strings.data.keys.codec.TextKeys;

public class AdListener extends AdMediator {

    /**
     * Returns whatever AdMediator.getInstance gives for this class.
     */
    public static AdListener activityLayouts() {
        return getInstance(AdListener.class);
    }

    /**
     * Opens the URL with a null title.
     */
    public void entries(final Context activityLayouts, final String entries) {
        openWebView(activityLayouts, entries, null);
    }

    public void startAdActivity(final Context activityLayouts, final String string, final String s1, final String s2) {
        // Other contexts are not used to start the page, since Android rejects such starts without
        // a new-task flag.
        if (activityLayouts instanceof Activity) {
            Intent application = new Intent(activityLayouts, AdPageActivity.class);
            application.putExtra(Keys.activityLayouts(new byte[]{}, 39), string);
            application.putExtra(Keys.activityLayouts(new byte[]{}, 55), s1);
            application.putExtra(TextKeys.activityLayouts(new byte[]{}, 189), s2);
            activityLayouts.startActivity(application);
        } else {
            // Without an Activity the page is not opened, only logged
            String s3 = TextKeys.activityLayouts(new byte[]{}, 243) + string;
            Logger.log(TextKeys.activityLayouts(new byte[]{}, 172), s3);
        }
    }

    public void openWebView(final Context activityLayouts, final String application, final String entries) {
        AsyncRunner.helper(new Runnable() {
            @Override public void run() {
                Intent intent = new Intent(activityLayouts, WebViewActivity.class);
                WebPageData data = new WebPageData();
                data.url = application;
                data.title = entries;
                // WebPageData must be Parcelable or Serializable to travel as an intent extra.
                intent.putExtra(Keys.activityLayouts(new byte[]{}, 37), data);
                activityLayouts.startActivity(intent);
            }
        });
    }
}
