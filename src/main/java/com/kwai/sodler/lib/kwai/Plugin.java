/*
 * Holds the state of one plugin apk for subclasses: a fixed apk path, a changeable source path,
 * name, directory, metadata and loader. Subclasses supply load, given an application context and
 * an optDir path, which may throw a load error. isLoaded reports the loaded flag, checking it
 * again under the shared lock.
 */
package com.kwai.sodler.lib.kwai;

import android.content.Context;

import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.PluginManager;

import java.io.File;

public abstract class Plugin {
    private final String apkPath;
    public final byte[] lock = new byte[0];
    public String pluginName;
    public String pluginDir;
    public com.kwai.sodler.lib.ext.PluginLoader loader;
    public com.kwai.sodler.lib.model.PluginInfo pluginInfo;
    public String sourcePath;
    public File apkFile;
    /**
     * 插件是否已经被加载成功
     */
    public boolean loaded = false;

    public abstract void load(final Context applicationContext, String optDir) throws PluginError.LoadError;

    /**
     * sourcePath starts equal to apkPath and can be changed by setSourcePath while apkPath stays
     * fixed; loader is taken from the PluginManager singleton once, here.
     */
    public Plugin(String apkPath) {
        this.apkPath = apkPath;
        this.sourcePath = apkPath;
        this.loader = PluginManager.getInstance().getLoader();
    }


    public final Plugin setPluginInfo(com.kwai.sodler.lib.model.PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
        return this;
    }


    public final String getPluginName() {
        return pluginName;
    }

    public final void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public final void setPluginDir(String pluginDir) {
        this.pluginDir = pluginDir;
    }

    /**
     * A true read returns at once; a false read is repeated while holding lock.
     */
    public final boolean isLoaded() {
        if (loaded) {
            return true;
        }
        synchronized (lock) {
            return loaded;
        }
    }


    public final String getPluginDir() {
        return pluginDir;
    }

    public final void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public final String getApkPath() {
        return apkPath;
    }


    public final String getInfoName() {
        return pluginInfo != null ? pluginInfo.name : null;
    }

    @Override
    public String toString() {
        return "Plugin{" +
                ", ApkPath = \'" + apkPath + '\'' +
                '}';
    }
    


}
