/*
 * Reflection wrappers that reach non-public members. Method and instance-field lookups walk up the
 * class chain from the target's class, and every member found is made accessible before use.
 * Static lookups take a class name and look only at that class's own declarations.
 */
package com.vivo.mobilead.antifraud.support;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers: method calls, instance and static fields. */
public class ReflectionUtils {
    public static Object invokeNoArgMethod(Object target, String name) throws Exception {
        return invokeMethod(target, name, new Class<?>[0], new Object[0]);
    }

    /** Calls a method on the object, or a static method when target is a class name. */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // A String target is always taken as a class name, so this helper cannot call methods on a
        // String object itself.
        Class<?> cls = target instanceof String ? Class.forName((String) target) : target.getClass();
        Method method = findMethod(cls, name, types);
        method.setAccessible(true);
        return method.invoke(target instanceof String ? null : target, args);
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        // Declared lookups find private and protected methods, going up the superclasses. The
        // final getMethod also finds public methods, such as those declared on interfaces, and
        // throws NoSuchMethodException when none matches.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return cls.getMethod(name, types);
    }

    public static Object getObjectField(Object target, String name) throws Exception {
        // The nearest class that declares the name wins, so a subclass field hides a superclass
        // field of the same name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Field[] getDeclaredFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getStaticFieldValue(String className, String fieldName) throws Exception {
        // Only fields declared by the named class itself are found. get(null) works only for a
        // static field.
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
