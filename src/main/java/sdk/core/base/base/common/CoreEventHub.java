package sdk.core.base.base.common;

import com.svowuj.NativeBridge;

/** The core's event hub: hands the real-name check's trigger to its callback; and the native config's validity key. */
public final class CoreEventHub {
    private static final CoreEventHub instance = new CoreEventHub();
    private static final EqualsKey equalsKey = new EqualsKey();

    public interface Callback {
        void onAdLoaded(int state);
    }

    private Callback callback;

    public static CoreEventHub getInstance() {
        return instance;
    }

    public static EqualsKey getEqualsKey() {
        return equalsKey;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void notifyLoaded(int state) {
        if (callback != null) {
            callback.onAdLoaded(state);
        }
    }

    /** Valid only when the native library that holds the config is loaded. */
    public static final class EqualsKey {
        public boolean isValid() {
            return NativeBridge.loaded;
        }
    }
}
