package sdk.ads.core.manager;

import android.util.SparseArray;

/** The loaded native ads' content, by ad id. */
public final class AdManager3 {
    private static final AdManager3 instance = new AdManager3();

    public final SparseArray<Object> ads = new SparseArray<>();

    public static AdManager3 getInstance() {
        return instance;
    }

    public Object get(int id) {
        return ads.get(id);
    }
}
