package start;

import java.lang.reflect.Field;

/** The ad mediation's singletons, cleared per test as a new process would start them. */
public class AdState {
    public static void reset() {
        clear(ad.nativeexpress.splash.vivo.AdMediator.class, "mInstance");
        clear(ad.sdk.vivo.manager.VivoAdManager.class, "instance");
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
