package base.sdk.ad.render;

import android.view.ViewGroup;

public class NativeViews {
    /** Names the views of a rendered ad's root: its media, info row and call to action. */
    public static class Binder {
        private final ViewGroup container;
        public int mediaViewId;
        public int infoLayoutId;
        public int callToActionId;

        public Binder(ViewGroup container) {
            this.container = container;
        }

        public void setMediaViewId(int id) {
            mediaViewId = id;
        }

        public void setInfoLayoutId(int id) {
            infoLayoutId = id;
        }

        public void setCallToActionId(int id) {
            callToActionId = id;
        }

        public ViewGroup getContainer() {
            return container;
        }
    }
}
