package com.vivo.mobilead.unified.base.lottie;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.unified.base.view.overlay.WebPageListener;

/** The end page of a reward ad in its template: the ad's web page (an AdWebView). */
public class AdMediaView extends NativeViewBase {
    private final AdWebView webView;
    private WebPageListener listener;

    public AdMediaView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new AdWebView(context.forViewConstruction());
        __mNative = webView;
    }

    public void setMediaListener(WebPageListener listener) {
        this.listener = listener;
    }

    public void setMuted(boolean muted) {
        webView.setMute(muted);
    }

    public void setAudible(boolean audible) {
        webView.setMute(!audible);
    }

    /** An interactive (playable) page loops its play page instead of the ad's page. */
    public void setLooping(boolean looping) {
        webView.setInteract(looping);
    }

    public void setState(int state) {
        webView.setPreloadFlag(state);
    }

    public void start(AdInfo adInfo, String positionId, BackUrlInfo backUrlInfo, int index, int position) {
        webView.setWebCallback(listener);
        webView.bindAd(adInfo, positionId, backUrlInfo, index, position);
    }

    public void play() {
        webView.onResume();
        webView.startPolling();
    }

    public void pause() {
        webView.onPause();
        webView.stopPolling();
    }

    public void resume() {
        play();
    }

    /** A page has no position: it shows from its top again. */
    public void seekTo(int position) {
        webView.scrollTo(0, position);
    }

    public void destroy() {
        webView.destroy();
    }
}
