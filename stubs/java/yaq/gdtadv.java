package yaq;

import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.util.ClassCheckManager;
import com.qq.e.comm.plugin.util.ClassCheckTask;
import com.qq.e.comm.plugin.util.GdtCrypto;
import com.qq.e.comm.plugin.util.Logger;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the GDT plugin's native library (yaq.gdtadv, a .so that doesn't load on the JVM), which holds
 * the bodies of ClassCheckManager (indices 145-162) and GdtCrypto (175-179). This one does their plain work:
 * the class-check lists come from the settings ({@link #CLASS_NAMES_KEY} and the others, comma-separated),
 * loaded and failed classes are counted on the manager's own fields; GdtCrypto's codec is URL-safe Base64
 * (no key).
 */
public class gdtadv {

    public static final String CLASS_NAMES_KEY = "checkClassNames";
    public static final String PLUGIN_CLASS_NAMES_KEY = "checkPluginClassNames";
    public static final String FALLBACK_CLASS_NAMES_KEY = "checkFallbackClassNames";
    public static final String SERVICE_CLASS_NAMES_KEY = "checkServiceClassNames";

    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    public static void getVresult(int index, int kind, Object... args) {
        getobjresult(index, kind, args);
    }

    public static int getIresult(int index, int kind, Object... args) {
        Object result = getobjresult(index, kind, args);
        return result instanceof Integer ? (Integer) result : 0;
    }

    @SuppressWarnings("unchecked")
    public static Object getobjresult(int index, int kind, Object... args) {
        switch (index) {
            case 145:
                return field(null, "tag");
            case 146:
                ((CopyOnWriteArrayList<String>) field(args[0], "loadedClasses")).addIfAbsent((String) args[1]);
                return null;
            case 151:
            case 152:
                ((ConcurrentHashMap<String, Integer>) field(args[0], "failureCounts")).merge((String) args[1], 1, Integer::sum);
                return null;
            case 147:
            case 149:
                Logger.log("class check", "report " + Arrays.toString((String[]) args[4]) + " from " + args[3]
                        + ", change " + args[5]);
                return null;
            case 148:
            case 153:
            case 156:
                Logger.log("class check", Arrays.toString(Arrays.copyOfRange(args, 1, args.length)));
                return null;
            case 150:
                return field(args[0], "classNames");
            case 154:
                return field(args[0], "pluginClassNames");
            case 157:
                return field(args[0], "fallbackClassNames");
            case 159:
                return field(args[0], "serviceClassNames");
            case 155:
                return ClassCheckManager.InstanceHolder.get();
            case 158:
                initManager(args[0]);
                return null;
            case 160:
                Integer count = ((ConcurrentHashMap<String, Integer>) field(args[0], "failureCounts")).get((String) args[1]);
                return count == null ? 0 : count;
            case 161:
                ((ConcurrentHashMap<String, Integer>) field(args[0], "failureCounts")).put((String) args[1], (Integer) args[2]);
                return null;
            case 162:
                readLists(args[0]);
                new ClassCheckTask((ClassCheckManager) args[0]).run();
                return null;
            case 175:
                return GdtCrypto.resolvedSetting;
            case 176:
                return args[0] == null ? null
                        : new String(Base64.encode(((String) args[0]).getBytes(StandardCharsets.UTF_8), BASE64_FLAGS), StandardCharsets.US_ASCII);
            case 177:
                return Base64.encode((byte[]) args[0], BASE64_FLAGS);
            case 178:
                return args[0] == null ? null
                        : new String(Base64.decode((String) args[0], BASE64_FLAGS), StandardCharsets.UTF_8);
            case 179:
                return Base64.decode((byte[]) args[0], BASE64_FLAGS);
            default:
                throw new IllegalArgumentException("gdtadv: no entry " + index);
        }
    }

    private static void initManager(Object manager) {
        setField(manager, "failureCounts", new ConcurrentHashMap<String, Integer>());
        setField(manager, "loadedClasses", new CopyOnWriteArrayList<String>());
        readLists(manager);
        setField(manager, "initialized", true);
    }

    /** The lists are read from the settings at init and again before each check. */
    private static void readLists(Object manager) {
        SM sm = GDTADManager.getInstance().getSM();
        setField(manager, "classNames", names(sm, CLASS_NAMES_KEY));
        setField(manager, "pluginClassNames", names(sm, PLUGIN_CLASS_NAMES_KEY));
        setField(manager, "fallbackClassNames", names(sm, FALLBACK_CLASS_NAMES_KEY));
        setField(manager, "serviceClassNames", names(sm, SERVICE_CLASS_NAMES_KEY));
    }

    private static String[] names(SM sm, String key) {
        String value = sm == null ? null : sm.getString(key);
        return value == null || value.trim().isEmpty() ? new String[0] : value.trim().split("\\s*,\\s*");
    }

    private static Field declared(String name) throws NoSuchFieldException {
        Field field = ClassCheckManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object field(Object owner, String name) {
        try {
            return declared(name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object owner, String name, Object value) {
        try {
            declared(name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
