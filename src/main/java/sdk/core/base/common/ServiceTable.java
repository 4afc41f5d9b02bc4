package sdk.core.base.common;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;

/** A table of services: service interface to its implementations. */
public interface ServiceTable {
    HashMap<Class, SparseArray<Object>> getServices();

    /** A handler on the main thread. */
    static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
