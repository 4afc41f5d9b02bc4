/*
 * Holds the state for checking whether lists of classes can be loaded: failure counts, loaded
 * names, four name arrays and an initialized flag. Every method body forwards to gdtadv with a
 * numeric selector. Instance methods pass 0 and this, while static ones pass 1 plus an explicit
 * manager. ClassCheckTask reaches the name arrays and the marking calls through those static
 * forms. The constructor runs init before InstanceHolder hands the single instance out.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import shield.strings.codec.runtime.impl.StringDecoder3;

import yaq.gdtadv;

public class ClassCheckManager {
    private static final String tag = StringDecoder3.decode(new byte[]{-71},
            233);
    /**
     * Concurrent collection types, so a Runnable such as ClassCheckTask can update them while
     * other code reads them, with no extra lock.
     */
    private ConcurrentHashMap<String, Integer> failureCounts;
    private CopyOnWriteArrayList<String> loadedClasses;
    /**
     * These arrays are read through the static getters below, and ClassCheckTask treats a null or
     * empty result as nothing to check.
     */
    private String[] classNames, pluginClassNames,
            fallbackClassNames, serviceClassNames;
    private boolean initialized;

    /**
     * Private, so InstanceHolder is the only place in this class that creates a manager.
     */
    private ClassCheckManager() {
        init();
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    public int getCount(String name) {
        return gdtadv.getIresult(160, 0, this, name);
    }

    public void setCount(String name, int count) {
        gdtadv.getVresult(161, 0, this, name, count);
    }

    public void checkClasses() {
        gdtadv.getVresult(162, 0, this);
    }

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialized, and JVM
     * class initialization runs that once even with several threads.
     */
    public static class InstanceHolder {
        private static ClassCheckManager instance = new ClassCheckManager();

        public static ClassCheckManager get() {
            return instance;
        }
    }

    public static String getLogPrefix() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    /**
     * ClassCheckTask calls this for a class from the first list that it can load; markFailed is
     * its counterpart for a loadable class from the plugin list.
     */
    public static void markLoaded(ClassCheckManager manager, String name) {
        gdtadv.getVresult(146, 1, manager, name);
    }

    public static void markFailed(ClassCheckManager manager, String name) {
        gdtadv.getVresult(151, 1, manager, name);
    }

    private void recordFailure(String name) {
        gdtadv.getVresult(152, 0, this, name);
    }

    public static void report(ClassCheckManager manager, boolean extra, StackTraceElement[] stackArray, String parentName, String[] classNames, int controlChange) {
        gdtadv.getVresult(147, 1, manager, extra, stackArray, parentName, classNames, controlChange);
    }

    private void reportStack(boolean extra, StackTraceElement[] stackArray, String parentName, String[] classNames, int controlChange) {
        gdtadv.getVresult(149, 0, this, extra, stackArray, parentName, classNames, controlChange);
    }

    private void recordName(String name) {
        gdtadv.getVresult(156, 0, this, name);
    }

    private void recordCount(String key, String val, String aid, int sid) {
        gdtadv.getVresult(148, 0, this, key, val, aid, sid);
    }

    private void recordEvent(String key, String val, String aid, int sid) {
        gdtadv.getVresult(153, 0, this, key, val, aid, sid);
    }

    public static String[] getServiceClassNames(ClassCheckManager manager) {
        return (String[]) gdtadv.getobjresult(159, 1, manager);
    }

    public static String[] getClassNames(ClassCheckManager manager) {
        return (String[]) gdtadv.getobjresult(150, 1, manager);
    }

    public static String[] getPluginClassNames(ClassCheckManager manager) {
        return (String[]) gdtadv.getobjresult(154, 1, manager);
    }

    public static String[] getFallbackClassNames(ClassCheckManager manager) {
        return (String[]) gdtadv.getobjresult(157, 1, manager);
    }

    /**
     * This body goes through gdtadv and does not call InstanceHolder.get directly.
     */
    public static ClassCheckManager getInstance() {
        return (ClassCheckManager) gdtadv.getobjresult(155, 1);
    }
}
