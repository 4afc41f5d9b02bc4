/*
 * Holds one fixed lookup table that maps the AdEvent class to a SparseArray with a single
 * AdListener under key 0. The table is built once when the class loads, and getServices returns
 * that same static map on every call.
 */
package com.nortatro;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.base.common.ServiceTable;
import runtime.registry.core.service.api.event.AdEvent;
import runtime.registry.handler.AdListener;

public final class ServiceRegistry implements ServiceTable {
    private final static HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new AdListener());

        serviceMap.put(AdEvent.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return serviceMap;
    }

}
