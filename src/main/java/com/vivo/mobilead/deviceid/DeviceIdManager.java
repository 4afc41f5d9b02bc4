/*
 * Collects the advertising identifiers OAID and VAID, plus an OAID support state, in one lazily
 * created shared instance. init stores the application context and then takes one of two paths.
 * When isManufacturerSupported matches, it reads both ids and the state at once from DeviceInfo.
 * Otherwise it checks three classes by name, starts MdidSdkHelper with a proxy listener that fills
 * the ids when the SDK calls back, and registers an IdCallback with DeviceIdRegistry. The getters
 * return whatever the fields hold when called, so ids may be null and the state -1 until a path or
 * callback has written them.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.DeviceIdRegistry;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.observer.DeviceInfo;

import diagnostics.log.LogUtils;
import stringguard.runtime.text.codec.decode.StringCipher;
import stringguard.runtime.text.codec.decode.StringDecoder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdManager {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DeviceIdManager instance;
    private Context appContext;

    private IdCallback listener;
    /**
     * Stays -1 unless loadIds runs; querySupportState then sets it to 0, 1 or 2.
     */
    private int supportState;
    private boolean success;

    private String vaid;
    private String oaid;

    private DeviceIdManager() {
        supportState = -1;

        // Handed to DeviceIdRegistry in init. Success overwrites oaid with the delivered value;
        // failure leaves both ids unchanged.
        listener = new IdCallback() {
            @Override
            public void onSuccess(String uuid) {
                success = true;
                oaid = uuid;
            }

            @Override
            public void onFailure(Exception e) {
                success = false;
            }
        };
    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from each creating an instance.
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Depends on appContext having been set by setContext, and DeviceInfo.init must run before the
     * three getters.
     */
    private void loadIds() {
        DeviceInfo.init(appContext);
        oaid = DeviceInfo.getOaid(appContext);
        vaid = DeviceInfo.getVaid(appContext);
        supportState = querySupportState(appContext);
    }

    /**
     * Returns false for a null or empty manufacturer; otherwise the lowercased name matches if it
     * contains the first decoded string or starts with the second.
     */
    private static boolean isManufacturerSupported() {
        String manu = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manu)) {
            return false;
        }
        manu = manu.toLowerCase();
        return manu.contains(StringCipher.decode(new byte[]{}, 59)) || manu.startsWith(StringDecoder.decode(new byte[]{}, 210));
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public int getSupportState() {
        return supportState;
    }

    /**
     * Status equal to the first decoded string gives 1, and equal to the second gives 0. Any other
     * value, null, or an exception leaves the default 2.
     */
    private int querySupportState(Context context) {
        int result = 2;
        try {
            String support = DeviceInfo.getOaidStatus(context);
            if (StringDecoder.decode(new byte[]{}, 84).equals(support)) {
                result = 1;
            } else if (StringDecoder.decode(new byte[]{}, 176).equals(support)) {
                result = 0;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public void init(Context context) {
        setContext(context);
        try {
            if (isManufacturerSupported()) {
                loadIds();
            } else {
                try {
                    // If any of these three classes cannot be loaded, the throw skips the SDK
                    // setup and goes to the log call, but registry registration below still runs.
                    Class.forName(StringCipher.decode(new byte[]{}, 211));
                    Class.forName(StringCipher.decode(new byte[]{}, 102));
                    Class.forName(StringCipher.decode(new byte[]{}, 137));
                    // The listener is a proxy so that callbacks with one or two arguments are both handled
                    InvocationHandler idsHandler = new InvocationHandler() {
                        // Ignores anything that is not an IdSupplier, including null. If getVAID
                        // throws after getOAID succeeded, oaid is updated and vaid keeps its old
                        // value.
                        private void handleSupplier(Object supplier) {
                            if (supplier instanceof IdSupplier) {
                                IdSupplier idSupplier = (IdSupplier) supplier;
                                try {
                                    oaid = idSupplier.getOAID();
                                    vaid = idSupplier.getVAID();
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Every listener method lands here. With one argument the supplier is
                            // args[0]; with two it is args[1], e.g. a call (true, supplier) reads
                            // the second argument.
                            if (args != null) {
                                if (args.length == 1) {
                                    handleSupplier(args[0]);
                                } else if (args.length == 2) {
                                    handleSupplier(args[1]);
                                }
                            }
                            return null;
                        }
                    };
                    IIdentifierListener idsListener = (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, idsHandler);
                    MdidSdkHelper.InitSdk(context, true, idsListener);
                } catch (Throwable e) {
                    LogUtils.error(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 197));
                }
                // On this path both the SDK listener and this callback can write oaid, so the one
                // that arrives last decides its value.
                DeviceIdRegistry.register(context, listener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null context, or one without an application context, keeps the previously stored context.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.appContext = context.getApplicationContext();
        }
    }
}
