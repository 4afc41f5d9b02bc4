/*
 * Reflection lookups that search a class and then each superclass in turn, so private and
 * inherited methods are found, and that make the match accessible before returning it. callMethod
 * relies on findNoArgMethod, which matches only a parameterless method, and turns both a missing
 * method and a failed call into null.
 */
package AdSdkRoot.util.worker;

import java.lang.reflect.Method;

/** Reflection helpers: find a method by name, call a no-argument method; null when there is none. */
public final class MethodInvoker {
    /**
     * Overloads are not told apart: the first same-named method in getDeclaredMethods order wins,
     * and that order is not fixed.
     */
    public static Method findMethod(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    public static Object callMethod(Object target, String name) {
        Method method = findNoArgMethod(target.getClass(), name);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Method findNoArgMethod(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
