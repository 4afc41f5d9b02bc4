package StringTable.game.core.core.ad;

import android.app.Application;
import android.content.Context;

public class AdEvent extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
         AdInfo.certificationCallback(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdInfo.exitGameCallback(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
