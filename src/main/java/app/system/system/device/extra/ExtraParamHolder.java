package app.system.system.device.extra;

import java.util.HashMap;

/** Extra parameters sent along with every device event report. */
public class ExtraParamHolder {
    private static final ExtraParamHolder instance = new ExtraParamHolder();
    public final HashMap<String, Object> params = new HashMap<>();

    public static ExtraParamHolder getInstance() {
        return instance;
    }
}
