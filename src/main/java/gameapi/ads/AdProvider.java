/*
 * Ad backend contract: init with the application, then load, check readiness of and show ads by
 * type.
 */
package gameapi.ads;

import android.app.Activity;
import android.app.Application;

public interface AdProvider {
    void init(Application context);

    void show(Activity activity, int index, boolean back);

    void refresh();

    void show(AdType type);

    void load(AdType type);

    boolean isReady(AdType type);
}
