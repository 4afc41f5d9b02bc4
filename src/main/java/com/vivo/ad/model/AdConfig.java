package com.vivo.ad.model;

/** How an ad is shown; hint: a feedback reason was already sent for this ad. */
public class AdConfig {
    private boolean hint;

    public boolean isHint() {
        return hint;
    }

    public void setHint(boolean hint) {
        this.hint = hint;
    }
}
