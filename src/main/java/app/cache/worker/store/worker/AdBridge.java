package app.cache.worker.store.worker;

import AdSdkRoot.util.worker.MethodInvoker;
import app.cache.worker.store.display.AdMediator;
import app.worker.worker.store.store.StringCodec;
import app.worker.worker.store.store.StringTable;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AdBridge extends AdMediator {
    @Override
    public boolean check(Context context) throws IllegalAccessException, InvocationTargetException {
        MethodInvoker.callMethod(context, StringCodec.decode(new byte[]{}, 122));
        return checkFlag(32) | checkFlag(8);
    }

    // Looks up a hidden class by name and calls its static boolean method with the given flag.
    @SuppressLint("PrivateApi")
    public final boolean checkFlag(int flag) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> clazz = Class.forName(StringTable.decode(new byte[]{}, 199));
            MethodInvoker.findMethod(clazz, StringTable.decode(new byte[]{}, 98));
            Method method = clazz.getMethod(StringTable.decode(new byte[]{}, 109), Integer.TYPE);
            Object invoke = method.invoke(clazz, flag);
            if (invoke == null) {
                throw new NullPointerException(StringTable.decode(new byte[]{}, 224));
            }
            return ((Boolean) invoke).booleanValue();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
