/*
 * Resets the static state held by the app's singletons and modules, so each test starts as a fresh
 * process would. reset uses clear to null private singleton and cache fields by reflection,
 * empties the stats list and the account store, and puts the public flags and hooks back to their
 * starting values.
 */
package screens;

import java.lang.reflect.Field;

/** The static state of the app's screens and modules, cleared per test as a new process would start. */
public class ScreenState {
    public static void reset() {
        clear(app.ui.PrefManager.class, "instance");
        clear(com.fp.social.AgentManager.class, "instance");
        clear(app.core.lib.lib.app.AppSettings.class, "config");
        sdk.module.core.util.tools.StatsReporter.events.clear();
        clear(ad.banner.core.view.AdManager3.class, "entries");
        account.server.AccountServer.clear();
        com.melvodor.auth.RealNameVerifier.inited = false;
        com.device.DeviceInfo.realNameServer = null;
        platform.account.service.login.AdListener.getInstance().getLoginListener().credential = null;
        sdk.core.base.common.ads.AntiAddictionState.closer = null;
    }

    /**
     * Sets a static field to null whatever its visibility; a missing field or denied access
     * becomes an IllegalStateException, so the run fails at once.
     */
    static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The field must be static: set with a null receiver throws NullPointerException on an
            // instance field.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
