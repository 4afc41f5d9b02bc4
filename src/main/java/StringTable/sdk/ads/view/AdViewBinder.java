package StringTable.sdk.ads.view;

import android.view.ViewGroup;

public class AdViewBinder {
    /** Names the views of a banner ad view's root: title, picture slot, close row, headline and description. */
    public static class Holder {
        public final ViewGroup root;
        public int titleId;
        public int adSlotId;
        public int closeId;
        public int titleTextId;
        public int descId;

        public Holder(ViewGroup root) {
            this.root = root;
        }

        public void setTitleId(int id) {
            titleId = id;
        }

        public void setAdSlotId(int id) {
            adSlotId = id;
        }

        public void setCloseId(int id) {
            closeId = id;
        }

        public void setTitleTextId(int id) {
            titleTextId = id;
        }

        public void setDescId(int id) {
            descId = id;
        }
    }
}
