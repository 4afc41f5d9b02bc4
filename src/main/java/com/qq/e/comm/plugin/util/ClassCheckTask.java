/*
 * Runnable that probes two name lists from a ClassCheckManager with Class.forName and logs each
 * outcome. A class from the first list that loads is passed to markLoaded, and one from the plugin
 * list that loads is passed to markFailed. Names that cannot be found are only logged.
 */
package com.qq.e.comm.plugin.util;

import shield.strings.codec.runtime.impl.StringDecoder3;

public class ClassCheckTask implements Runnable {
    public final ClassCheckManager manager;

    public ClassCheckTask(ClassCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The getter is called up to three times, and the loop walks the array from the third
        // call; a null or empty result skips the whole list.
        if (null != ClassCheckManager.getClassNames(manager) && ClassCheckManager.getClassNames(manager).length > 0) {
            for (String v : ClassCheckManager.getClassNames(manager)) {
                try {
                    // Class.forName also initializes the class, which runs static initializers.
                    // Only ClassNotFoundException is caught, so an error such as
                    // ExceptionInInitializerError ends run and skips the remaining names.
                    Class.forName(v);
                    Logger.log(ClassCheckManager.getLogPrefix() + StringDecoder3.decode(new byte[]{}, 254) + v, new Object[0]);
                    ClassCheckManager.markLoaded(manager, v);
                } catch (ClassNotFoundException e) {
                    Logger.log(ClassCheckManager.getLogPrefix() + StringDecoder3.decode(new byte[]{}, 168) + v, new Object[0]);
                }
            }
        }
        if (null != ClassCheckManager.getPluginClassNames(manager) && ClassCheckManager.getPluginClassNames(manager).length > 0) {
            for (String v : ClassCheckManager.getPluginClassNames(manager)) {
                try {
                    Class.forName(v);
                    Logger.log(ClassCheckManager.getLogPrefix() + StringDecoder3.decode(new byte[]{111, 7, 98, 16, 117, 85,
                            60, 79, 111, 14, 46, 77, 33, 64, 51, 64, -81, 19, -119}, 27) + v, new Object[0]);
                    // Here a loadable class counts as a failure, the reverse of the first loop.
                    ClassCheckManager.markFailed(manager, v);
                } catch (ClassNotFoundException e) {
                    Logger.log(ClassCheckManager.getLogPrefix() + StringDecoder3.decode(new byte[]{}, 242) + v, new Object[0]);
                }
            }
        }
    }
}
