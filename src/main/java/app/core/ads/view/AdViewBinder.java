package app.core.ads.view;

import android.view.View;

/** Which views of an ad view's layout show the ad's container, title, description and button. */
public class AdViewBinder {
    public static class Builder {
        public final View root;
        public int containerId;
        public int titleId;
        public int descId;
        public int buttonId;

        public Builder(View root) {
            this.root = root;
        }

        public Builder setContainerId(int id) {
            containerId = id;
            return this;
        }

        public Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public Builder setDescId(int id) {
            descId = id;
            return this;
        }

        public Builder setButtonId(int id) {
            buttonId = id;
            return this;
        }
    }
}
