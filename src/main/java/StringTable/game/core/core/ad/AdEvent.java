package StringTable.game.core.core.ad;

import android.app.Application;
import android.content.Context;

import sdk.core.common.common.ads.AdInfo;

public class AdEvent extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
         AdInfo.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdInfo.initApp(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
