/*
 * Provides the shared test setup: reset and resetAuthSession bring the SDK's static objects back
 * by reflection, and the other helpers install a service app, start the SDK and drive the
 * Robolectric main looper. The usual order is installServiceApp, then init or start, then SDK
 * calls followed by idle. start calls init itself, so a test that calls init first, makes a call
 * and then calls start runs init twice, which is how the tests issue requests before the
 * connection.
 */
package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.plugin.aidl.VivoServiceApp;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import app.sdk.channel.platform.init.UnionSdkInitializer;

/** The SDK's static state, cleared per test, and the start of the SDK as the app does it. */
public class UnionState {
    public static final String APP_ID = "105000000";
    /**
     * For each class, only its static non-final fields typed as the class itself are renewed, in
     * the class and in its nested classes.
     */
    private static final String[] SINGLETONS = {
            "com.vivo.unionsdk.action.SdkManager", "com.vivo.unionsdk.action.UnionSdkManager",
            "com.vivo.unionsdk.action.AccountManager", "com.vivo.unionsdk.action.ConfigManager",
            "com.vivo.unionsdk.cmd.CommandClient",
            "com.vivo.unionsdk.cmd.CommandServer", "com.vivo.unionsdk.AppInfoProvider",
            "com.vivo.sdkplugin.info.PluginRegistry", "com.vivo.unionsdk.ClientInfo",
            "com.vivo.unionsdk.channel.ChannelManager", "com.vivo.unionsdk.config.RemoteConfigManager",
            "com.vivo.unionsdk.pay.PayManager", "app.sdk.channel.platform.init.UnionSdkInitializer"};

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            renew(type, type);
            // A nested holder class that keeps the instance is covered by renewing its fields that
            // have the outer type.
            for (Class<?> nested : type.getDeclaredClasses()) {
                renew(nested, type);
            }
        }
        // PrivacyConfig is not in the list, so its instance carries over between tests; these
        // three fields are overwritten instead.
        Object privacy = Class.forName("com.vivo.unionsdk.action.PrivacyConfig").getMethod("getInstance").invoke(null);
        setField(privacy, "passPrivacy", true);
        setField(privacy, "mode", 1);
        setField(privacy, "appType", 1);
    }

    /** AuthSession makes a Handler when created, so its session is cleared after a test, on the main looper. */
    public static void resetAuthSession() throws Exception {
        Object auth = Class.forName("com.vivo.unionsdk.action.AuthSession").getMethod("getInstance").invoke(null);
        setField(auth, "started", false);
        setField(auth, "callback", null);
        setField(auth, "activity", null);
        setField(auth, "connection", null);
    }

    private static void renew(Class<?> holder, Class<?> type) throws Exception {
        for (Field field : holder.getDeclaredFields()) {
            int mod = field.getModifiers();
            // A final field, or one declared with a supertype, is left untouched.
            if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == type) {
                field.setAccessible(true);
                Constructor<?> ctor;
                try {
                    ctor = type.getDeclaredConstructor();
                } catch (NoSuchMethodException lazyWithContext) {
                    // Without a no-argument constructor the instance can't be built here, so the
                    // field is nulled instead.
                    field.set(null, null);
                    continue;
                }
                ctor.setAccessible(true);
                field.set(null, ctor.newInstance());
            }
        }
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        // Looks only in the object's own runtime class, so a field inherited from a superclass
        // throws NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The vivo service app of this version is installed (the SDK sees its package under its hidden name, ""). */
    public static VivoServiceApp installServiceApp(int versionCode) {
        // The package is registered with the given version code, and bindService to the component
        // below connects to the returned object, which records what the SDK sends.
        PackageInfo info = new PackageInfo();
        info.packageName = "";
        info.versionCode = versionCode;
        shadowOf(app().getPackageManager()).installPackage(info);
        VivoServiceApp service = new VivoServiceApp();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        // the remote config switch of an earlier run: this game uses the service app
        ClientInfo.getInstance(app()).putBoolean("", true);
        return service;
    }

    /** The app's start of the SDK (UnionSdkInitializer), then the connection runs. */
    public static void init() {
        UnionSdkInitializer.getInstance().init(app(), APP_ID);
    }

    public static void start(boolean privacyAgreed) {
        init();
        // Without privacy agreed only init runs, but the looper is idled either way.
        if (privacyAgreed) {
            VivoUnionSDK.onPrivacyAgreed(app());
        }
        idle();
    }

    public static void idle() {
        // Runs main-looper tasks due within the next second of looper time, delayed ones included;
        // longer delays need a larger idleFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static Activity activity() {
        // setup takes the activity through create, start and resume, so it is the foreground
        // activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
