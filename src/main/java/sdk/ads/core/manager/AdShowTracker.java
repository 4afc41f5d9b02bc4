package sdk.ads.core.manager;

import android.util.Log;
import android.util.SparseArray;

/** The native ads' showings, by ad id: an ad counts as shown once its popup is closed after its countdown. */
public final class AdShowTracker {
    private static final AdShowTracker instance = new AdShowTracker();

    private final SparseArray<Ad> ads = new SparseArray<>();

    public static AdShowTracker getInstance() {
        return instance;
    }

    public synchronized Ad getAd(int id) {
        Ad ad = ads.get(id);
        if (ad == null) {
            ad = new Ad(id);
            ads.put(id, ad);
        }
        return ad;
    }

    public static final class Ad {
        public final int id;
        public int shown;

        Ad(int id) {
            this.id = id;
        }

        public void show() {
            shown++;
            Log.i("NativeAd", "ad " + id + " shown " + shown);
        }
    }
}
