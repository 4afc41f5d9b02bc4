/*
 * Builds an AppManifestSnapshot of the running app's own APK. It creates a parser class named by a
 * decoded string through reflection and invokes its parse method on ApplicationInfo.sourceDir.
 * Fields of the parsed package object are then read by decoded names: two lists go to
 * addActivities (activities, then receivers), one list to addServices, a string list to addNames
 * and a Bundle to addMetaData. The constructor and parse signature depend on whether the API level
 * is below 21.
 */
package com.vivo.unionsdk.pkginfo;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.AppManifestSnapshot;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import stringcodec.runtime.internal.decoder.impl.AdMediator;
import stringcodec.runtime.internal.decoder.impl.StringDecoder3;

public class PackageInfoReader {
    /**
     * Finds only public fields, declared or inherited, and throws NoSuchFieldException when none
     * matches.
     */
    private static Field findPublicField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns null when the package lookup fails or when any reflective step throws, so callers
     * must handle a null snapshot.
     */
    public static AppManifestSnapshot readPackageComponents(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // handled by the null check below
        }
        if (appInfo == null) {
            return null;
        }
        try {
            AppManifestSnapshot componentInfo = new AppManifestSnapshot();
            // older platforms take the apk path in the constructor and a four-argument parse method
            boolean preLollipop = Build.VERSION.SDK_INT < 21;
            Class[] clsArr = new Class[1];
            Object[] objArr = new Object[1];
            clsArr[0] = String.class;
            objArr[0] = appInfo.sourceDir;
            // On API 21 and above both arrays are nulled so instantiateClass uses the no-argument
            // constructor. Below 21 the constructor receives the APK path as a String.
            if (!preLollipop) {
                clsArr = null;
                objArr = null;
            }
            Object packageParser = instantiateClass(AdMediator.timer(new byte[0], 78), clsArr, objArr);
            Method parsePackageMethod = null;
            // The two branches look up differently typed parse methods, so the invoke call below
            // must pass arguments that match the branch chosen.
            if (preLollipop) {
                parsePackageMethod = findDeclaredMethod(packageParser, AdMediator.timer(new byte[]{
                        88, 84, 120, 79, 80, 86, 103, 73, 97, 81, 112, 104, 65, 71, 99, 67, 10}
                ,45), File.class, String.class, DisplayMetrics.class, Integer.TYPE);
            } else {
                parsePackageMethod = findDeclaredMethod(packageParser, AdMediator.timer(new byte[]{
                        68, 50, 52, 99, 98, 119, 112, 97, 79, 49, 103, 122, 85, 106, 86, 81, 10}
                ,127), File.class, Integer.TYPE);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // The trailing 0 fills the int parameter of both signatures.
            Object packageObj = preLollipop ? parsePackageMethod.invoke(packageParser, new File(appInfo.sourceDir), appInfo.sourceDir, metrics, 0) : parsePackageMethod.invoke(packageParser, new File(appInfo.sourceDir), 0);
            // The boolean flag routes the list's entries into the snapshot's activities (false) or
            // receivers (true).
            addActivities(componentInfo, findDeclaredField(packageObj, AdMediator.timer(new byte[0], 82)).get(packageObj), false);
            addActivities(componentInfo, findDeclaredField(packageObj, AdMediator.timer(new byte[0], 73)).get(packageObj), true);
            addServices(componentInfo, findDeclaredField(packageObj, AdMediator.timer(new byte[0], 58)).get(packageObj));
            // The cast assumes an ArrayList of Strings. A field of another type throws
            // ClassCastException, which the catch below turns into a null result.
            addNames(componentInfo, (ArrayList) findDeclaredField(packageObj, AdMediator.timer(new byte[0], 192)).get(packageObj));
            addMetaData(componentInfo, (Bundle) findDeclaredField(packageObj, StringDecoder3.decode(new byte[0], 6)).get(packageObj));
            return componentInfo;
        } catch (Exception e2) {
            Logger.e(AdMediator.timer(new byte[0], 231), AdMediator.timer(new byte[0], 125), e2);
            return null;
        }
    }

    private static Object instantiateClass(String str, Class[] clsArr, Object[] objArr) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> packageParserClass = Class.forName(str);
        // A null type array selects the no-argument constructor, and a null argument array invokes
        // it with no arguments. Both are null together on API 21 and above.
        Constructor<?> constructor = clsArr == null ? packageParserClass.getDeclaredConstructor(new Class[0]) : packageParserClass.getDeclaredConstructor(clsArr);
        return objArr == null ? constructor.newInstance(new Object[0]) : constructor.newInstance(objArr);
    }

    /**
     * Tries a field declared by the object's own class first, at any visibility, then a public
     * field that may be inherited. If both lookups miss, the second NoSuchFieldException
     * propagates.
     */
    private static Field findDeclaredField(Object obj, String str) throws NoSuchFieldException {
        Field field = null;
        try {
            field = obj.getClass().getDeclaredField(str);
        } catch (NoSuchFieldException e) {
            // fall back to public fields, including inherited ones
        }
        if (field == null) {
            field = obj.getClass().getField(str);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * Only methods declared directly on the object's class are found, so an inherited method
     * raises NoSuchMethodException.
     */
    private static Method findDeclaredMethod(Object obj, String str, Class... clsArr) throws NoSuchMethodException {
        Method method = obj.getClass().getDeclaredMethod(str, clsArr);
        method.setAccessible(true);
        return method;
    }

    private static void addMetaData(AppManifestSnapshot componentInfo, Bundle bundle) {
        if (bundle != null) {
            componentInfo.setMetaData(bundle);
        }
    }

    private static void addServices(AppManifestSnapshot componentInfo, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object packageService = it.next();
                // From each element only the name of the ServiceInfo read through a decoded field
                // is kept.
                componentInfo.addService(new ComponentBase(((ServiceInfo) findDeclaredField(packageService, AdMediator.timer(new byte[0], 40)).get(packageService)).name));
            }
        }
    }

    private static void addActivities(AppManifestSnapshot componentInfo, Object obj, Boolean receivers) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object packageActivity = it.next();
                // Each element must carry an ActivityInfo in the decoded field, and its name and
                // theme seed the entry.
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(packageActivity, AdMediator.timer(new byte[0], 77)).get(packageActivity);
                ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
                activityEntry.setTheme(activityInfo.theme);
                // Unlike the ActivityInfo field, the filter list is read through a public-only
                // lookup. If that field is not public, the exception aborts the whole scan.
                ArrayList pkakgeIntentFilter = (ArrayList) findPublicField(packageActivity, StringDecoder3.decode(new byte[0], 6)).get(packageActivity);
                if (pkakgeIntentFilter != null) {
                    Iterator it2 = pkakgeIntentFilter.iterator();
                    while (it2.hasNext()) {
                        activityEntry.addFilter((IntentFilter) it2.next());
                    }
                }
                if (receivers.booleanValue()) {
                    componentInfo.addReceiver(activityEntry);
                } else {
                    componentInfo.addActivity(activityEntry);
                }
            }
        }
    }

    /**
     * Wraps each string in a ComponentBase; a null list adds nothing.
     */
    private static void addNames(AppManifestSnapshot componentInfo, ArrayList arrayList) {
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                componentInfo.addName(new ComponentBase((String) it.next()));
            }
        }
    }
}
