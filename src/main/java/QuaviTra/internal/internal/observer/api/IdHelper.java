package QuaviTra.internal.internal.observer.api;

import android.content.Context;

/** The id read from the phone's id provider (another app's content provider); updated when the provider tells of a change. */
public class IdHelper {
    public static IdHelper instance;

    private final AdUriProvider provider;
    private String id;

    private IdHelper(Context context) {
        provider = new AdUriProvider(context);
    }

    public static synchronized IdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IdHelper(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isSupported() {
        return getId() != null;
    }

    public String getId() {
        if (id == null) {
            id = provider.query(0, null);
        }
        return id;
    }

    public void update(int type, String value) {
        id = provider.query(type, value);
    }
}
