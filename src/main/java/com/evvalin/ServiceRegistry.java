/*
 * Registers one AdBridge instance under AdService at slot 0 when the class loads and hands that
 * map out through the ServiceTable interface.
 */
package com.evvalin;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.base.common.ServiceTable;
import adsdk.core.api.module.ad.request.AdService;
import adsdk.core.bridge.impl.AdBridge;

/**
 * 服务桥接管理类
 */

public final class ServiceRegistry implements ServiceTable {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> creatorServices = new SparseArray<>();
        creatorServices.put(0, new AdBridge());
        services.put(AdService.class, creatorServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the shared static map itself, so changes made through it are seen by every
        // instance.
        return services;
    }
}
