/*
 * Thin wrappers over Java reflection that catch failures: lookups, creation and invocation print
 * or log the exception and return null or false, so callers must check results. Only the
 * class-based setFieldValue turns a failure into the checked ReflectException. In the find methods
 * the boolean chooses public lookup (getField, getMethod, which include inherited members) over
 * declared-only lookup (which includes non-public members of that class alone). In invoke and set
 * it means skip setAccessible, and the short overloads pass true.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder3;

public class ReflectUtil {

    public static class ReflectException extends Exception {
        public ReflectException(String str) {
            super(str);
        }
    }

    /**
     * Returns null after logging when the class cannot be found.
     */
    public static Class loadClass(String classFullName) {
        Class cls = null;
        try {
            cls = Class.forName(classFullName);
        } catch (ClassNotFoundException e) {
            Logger.log(e.toString(), new Object[0]);
        }
        return cls;
    }

    /**
     * Uses Class.newInstance, so the class needs an accessible no-argument constructor; a null
     * class or a failed creation gives null.
     */
    public static Object newInstance(Class loadClass) {
        if (loadClass != null) {
            try {
                return loadClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null target or method returns null without invoking, and so does a failed call, so a null
     * result cannot be told apart from a method that returned null. Accessibility is forced only
     * when z is false.
     */
    public static Object invokeMethod(Object obj, Method method, boolean z, Object... objArr) {
        if (obj != null && method != null) {
            try {
                if (!(z || method.isAccessible())) {
                    method.setAccessible(true);
                }
                return method.invoke(obj, objArr);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object obj, Method method, Object... objArr) {
        return invokeMethod(obj, method, true, objArr);
    }

    public static Field findField(Class cls, String str) {
        return findField(cls, str, true);
    }

    public static Field findField(Class cls, String str, boolean z) {
        if (cls != null && !TextUtils.isEmpty(str)) {
            try {
                return z ? cls.getField(str) : cls.getDeclaredField(str);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method findMethod(Class cls, String str, boolean z, Class... clsArr) {
        if (cls != null && !TextUtils.isEmpty(str)) {
            try {
                return z ? cls.getMethod(str, clsArr) : cls.getDeclaredMethod(str, clsArr);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method findMethod(Class cls, String str, Class... clsArr) {
        return findMethod(cls, str, true, clsArr);
    }

    /**
     * The third argument is the object whose field is written and the last one is the new value.
     * The flag both picks the lookup kind and controls setAccessible. Throws when the field is
     * missing or the write fails.
     */
    public static boolean setFieldValue(Class classz, String fieldName, Object value, boolean ignoreAccessible, Object fieldValue) throws ReflectException {
        Field field = findField(classz, fieldName, ignoreAccessible);
        if (field == null) {
            throw new ReflectException(StringDecoder3.decode(new byte[]{}, 177));
        } else if (setFieldValue(field, value, ignoreAccessible, fieldValue)) {
            return true;
        } else {
            throw new ReflectException(StringDecoder3.decode(new byte[]{}, 230));
        }
    }

    public static boolean setFieldValue(Field field, Object fieldObj, Object value) {
        return setFieldValue(field, fieldObj, true, value);
    }

    /**
     * Returns false for a null field or target object, or when access is refused.
     */
    public static boolean setFieldValue(Field field, Object fieldObj, boolean ignoreAccessible, Object value) {
        if (field == null || fieldObj == null) {
            return false;
        }
        try {
            if (!(ignoreAccessible || field.isAccessible())) {
                field.setAccessible(true);
            }
            field.set(fieldObj, value);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }
}
