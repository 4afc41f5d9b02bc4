package sdk.core.base.common;

import android.util.SparseArray;

import java.util.HashMap;

/** A table of services: service interface to its implementations. */
public interface AdMediator {
    HashMap<Class, SparseArray<Object>> getServices();
}
