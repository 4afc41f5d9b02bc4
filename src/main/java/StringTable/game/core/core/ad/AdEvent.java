/*
 * Application subclass that forwards two startup hooks to SdkBootstrap, base-context attachment
 * and then onCreate, each after the superclass call so the platform sets up the context first.
 */
package StringTable.game.core.core.ad;

import android.app.Application;
import android.content.Context;

import sdk.core.common.common.ads.SdkBootstrap;

public class AdEvent extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
         SdkBootstrap.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkBootstrap.initApp(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
