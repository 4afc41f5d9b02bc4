/*
 * Hosts an ad's web page in a view that a virtual-view layout engine can measure and place, and
 * links that page to native ad actions. bindAd stores the ad and its slot data, then
 * configureWebView adds JavaScript bridges and clients chosen by the interactive and
 * smartH5Enabled flags, so those setters must be called before bindAd. In interactive mode the
 * page gets the download bridge and receives mute and visibility messages as JavaScript URLs,
 * while a main-thread handler ticks the listener once per second between startPolling and
 * stopPolling. In smart-H5 mode the URL's placeholders are filled by network type, and a fallback
 * page is loaded before the ad page. Download clicks from either bridge set downloadStatus and go
 * out through the ad reporters.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.network.RequestParams;
import com.vivo.mobilead.parser.JsonParser;
import com.vivo.mobilead.unified.base.view.download.DownloadBridge;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DownloadResult;
import com.vivo.mobilead.util.DownloadUtils;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ObjectUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.BroadcastHelper;
import com.vivo.mobilead.util.broadcast.CacheListener;
import com.vivo.mobilead.util.broadcast.CacheMessage;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.web.AdWebClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.strings.decoder.decoder.AdMediator;
import obfuscation.strings.strings.decoder.decoder.StringDecoder3;

public class AdWebView extends CommonWebView implements IView {
    private WebPageListener webCallback;
    private Context context;
    /**
     * Passed unchanged to the direct-download call; it stays 1 unless setFrom is called.
     */
    private int from = 1;
    private int position;
    private int index;
    /**
     * Each bridge click resets this to -1. It becomes 1 when an app is launched or a deeplink
     * opens, and 2 when a download starts. sendDownloadEvent then reads it into the click report.
     */
    private int downloadStatus;
    private String positionId;
    private AdInfo adModel;
    private BackUrlInfo backUrlInfo;
    /**
     * Bound to the main looper, so ticks and removals run on the UI thread. destroy sets it to
     * null, and every use checks for null first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts from the visibility at construction. After that only the focus listener updates it,
     * while the view is attached.
     */
    private boolean windowFocused = getVisibility() == VISIBLE;
    private PreloadHelper preloader = new PreloadHelper();
    /**
     * Each run reposts itself after 1000 ms, so one start yields a tick every second. It stops
     * only when the handler's callbacks are cleared (startPolling, stopPolling, destroy) or the
     * handler is null.
     */
    private SafeRunnable pollTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (handler != null) {
                handler.postDelayed(pollTask, 1000L);
            }
        }
    };
    /**
     * When both flags are set, interactive wins in bindAd and configureWebView, so the smart-H5
     * path is never taken.
     */
    private boolean interactive = false;
    private boolean smartH5Enabled = true;

    /**
     * Registered with BroadcastHelper on each streamDownloadApp call. Messages are handled only
     * when the view's context is an Activity; otherwise they are dropped.
     */
    private CacheListener actionListener = new CacheListener() {
        @Override
        public void onMessage(CacheMessage msg) {
            Context context = getContext();
            if (context instanceof Activity) {
                BroadcastHelper.handleMessage(msg, adModel, (Activity) context);
            }
        }
    };

    /**
     * The model must not be null, since both branches call it directly. configureWebView runs
     * first so the bridges and clients exist before any page loads.
     */
    public void bindAd(AdInfo model, final String positionId, BackUrlInfo backUrlInfo, int index, int position) {
        this.adModel = model;
        this.backUrlInfo = backUrlInfo;
        this.positionId = positionId;
        this.position = position;
        this.index = index;
        configureWebView(getContext(), model);

        if (interactive) {
            if (model.getInteractiveInfo() != null && !TextUtils.isEmpty(model.getInteractiveInfo().getUrl())) {
                loadUrl(model.getInteractiveInfo().getUrl());
                // Both calls run only after the interactive page starts loading. stopPolling also
                // clears any pending ticks, and both send JavaScript messages to the new page.
                stopPolling();
                setMute(false);
            }
        } else if (smartH5Enabled) {
            String adUrl = model.getSmartH5Url();
            if (!TextUtils.isEmpty(adUrl)) {
                HashMap<String, String> params = new HashMap();
                // Network type 1 gets one placeholder value; any other type, including failures,
                // gets the other.
                int networkType = NetUtils.getNetworkType(context);
                if (networkType == 1) {
                    params.put(AdMediator.decode(new byte[]{}, 136), StringDecoder3.decode(new byte[]{}, 247));
                } else {
                    params.put(AdMediator.decode(new byte[]{}, 207), StringDecoder3.decode(new byte[]{}, 158));
                }
                adUrl = RequestParams.fillPlaceholders(adUrl, params);
            }
            // An empty URL skips loading entirely. The preload flag and fallback page are set only
            // when there is an ad page to show, in the order flag, fallback page, then ad URL.
            if (!TextUtils.isEmpty(adUrl)) {
                setPreloadFlag(1);
                loadFallbackPage();
                loadUrl(adUrl);
            }
        }
    }

    @Override
    public void destroy() {
        // Removes the three bridge names, detaches from the parent, drops the focus listener and
        // clears pending ticks, all before the base destroy.
        removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 158));
        removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 199));
        removeJavascriptInterface(AdMediator.decode(new byte[]{}, 208));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        removeWindowFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // 移除所有未执行的任务
            // With the handler null, later startPolling and stopPolling calls and any running
            // pollTask skip posting, so no tick outlives the view.
            handler = null;
        }
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added here and removed on detach and destroy, so focus is tracked only while attached.
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeWindowFocusListener();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    /**
     * Ignored unless smart-H5 is enabled; otherwise the preloader's flag stays as it was.
     */
    public void setPreloadFlag(int state) {
        if (smartH5Enabled) {
            preloader.setFlag(state);
        }
    }

    /**
     * Only in interactive mode. It builds a two-field JSON object, wraps it in a script call and
     * loads that as a URL so the page's script receives it. A JSONException is only logged, and
     * the message is still sent with the fields that were added.
     */
    public void setMute(boolean mute) {
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(AdMediator.decode(new byte[]{}, 251), AdMediator.decode(new byte[]{}, 19));
                jsonObject.put(StringDecoder3.decode(new byte[]{}, 219), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();
            String jsFunction = StringDecoder3.decode(new byte[]{}, 86)
                    + jsonString
                    + AdMediator.decode(new byte[]{}, 19);
            loadUrl(jsFunction);
        }
    }

    public void setInteract(boolean interact) {
        this.interactive = interact;
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5Enabled = smartH5;
    }

    public void setFrom(int from){
        this.from = from;
    }

    public void setWebCallback(WebPageListener callback) {
        this.webCallback = callback;
    }

    /**
     * Clearing all callbacks first keeps repeated calls from stacking tick chains. The first tick
     * comes 1000 ms later, then the page is told it is visible. This does nothing unless
     * interactive.
     */
    public void startPolling() {
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(pollTask, 1000L);
            }
            notifyVisibilityChanged(true);
        }
    }

    /**
     * Clears pending ticks and tells the page it is hidden. Outside interactive mode it does
     * nothing.
     */
    public void stopPolling() {
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            notifyVisibilityChanged(false);
        }
    }

/**
 * Same message pattern as setMute: a JSON object with the visibility flag, wrapped in a script
 * call and loaded as a URL.
 */
public void notifyVisibilityChanged(boolean visible) {
    if (interactive) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder3.decode(new byte[]{}, 117), AdMediator.decode(new byte[]{}, 76));
            jsonObject.put(AdMediator.decode(new byte[]{}, 88), visible);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        String jsFunction = StringDecoder3.decode(new byte[]{}, 61)
                + jsonString
                + StringDecoder3.decode(new byte[]{}, 209);
        loadUrl(jsFunction);

    }
}

    /**
     * Loads the fixed fallback page only in smart-H5 mode; bindAd calls it just before the ad URL.
     */
    public void loadFallbackPage() {
         if (smartH5Enabled) {
             loadUrl(AdMediator.decode(new byte[]{}, 222));
         }
    }

    /**
     * Bridge added in smart-H5 mode. It reads the outer view's ad, context and slot fields, and
     * keeps displayType from the ad config for DownloadGuard.
     */
    public final class JsBridge{
        private CommonWebView webView;
        private int displayType;

        public JsBridge(CommonWebView view, int type){
            this.webView = view;
            this.displayType = type;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Any exception, including one from a missing ad, is logged, and an empty string is
            // returned to the page instead.
            try{
                return ObjectUtils.getActionButtonText(context, adModel);
            } catch (Exception e) {
                String msg = StringDecoder3.decode(new byte[]{}, 248) + e.getMessage();
                VOpenLog.w(StringDecoder3.decode(new byte[]{}, 225), msg);
            }
            return "";
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // The guard runs first, so a rejected call registers nothing, changes no status and
            // sends no report.
            if (!DownloadGuard.isAllowed(displayType, webView)) return;
            adModel.setClickType(8);
            BroadcastHelper.register(adModel, actionListener);
            // Reset so that a path which sets no status, such as an ad with no extra info, reports
            // -1.
            downloadStatus = -1;
            // The ad-type result is used twice: as handleAdClick's argument and as the report's
            // deeplink flag.
            boolean isAPP = AdTypeUtil.isAppAd(adModel);
            if (DownloadUtils.isDirectDownload(adModel)) {
                //直达下载
                downloadStatus = DownloadUtils.startDirectDownload(context, adModel, from, positionId, position, index);
            } else {
                downloadStatus = handleAdClick(isAPP);
            }
            // Reported with event id -1 and position 2.
            sendDownloadEvent(-1, 2, AdMediator.decode(new byte[]{}, 42), isAPP, ((ApiConstants.ClickInfo)null).DEFAULT);
        }

        @JavascriptInterface
        public void streamDownloadApp(int clickPos, boolean isDeeplink) {
            if (!DownloadGuard.isAllowed(displayType, webView)) return;
            adModel.setClickType(8);
            BroadcastHelper.register(adModel, actionListener);
            downloadStatus = -1;
            if (DownloadUtils.isDirectDownload(adModel)) {
                //直达下载
                downloadStatus = DownloadUtils.startDirectDownload(context, adModel, from, positionId, position, index);
            } else {
                downloadStatus = handleAdClick(isDeeplink);
            }
            sendDownloadEvent(-1, clickPos, StringDecoder3.decode(new byte[]{}, 131), isDeeplink, ((ApiConstants.ClickInfo)null).DEFAULT);
        }
    }

    /**
     * Returns without reporting when no ad is bound. Otherwise it sends two reports: a click
     * event, with -999 for each field it does not supply, and a click report that carries
     * downloadStatus from the click just handled.
     */
    private void sendDownloadEvent(int eid, int p, String desc, boolean isDeeplink, ApiConstants.ClickInfo clickPos) {
        if (adModel == null) {
            return;
        }
        AdInfo info = adModel;
        EventReporter.reportClick(info, ApiConstants.EventType.CLICK, -999, -999, -999, -999, -999, -999, -999, -999, positionId ,clickPos);
        AdReporter.reportClick(info, ObjectUtils.getClickState(context, info), eid, p, -999, -999, -999, -999, downloadStatus, positionId, info.getRequestId(), JsonParser.Config.VERSION + "",
                1, false,desc, isDeeplink);
    }

    /**
     * 配置 WebView
     */
    private void configureWebView(Context context, AdInfo model) {
        // On API levels 11 through 18 only, three interface names are removed before any bridge is
        // added.
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 11 && apiLevel < 19) {
            removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 134));
            removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 254));
            removeJavascriptInterface(AdMediator.decode(new byte[]{}, 11));
        }

        // Defaults to 1 when the model or its config is null.
        int displayType = 1;
        if (model != null && model.getConfig() != null) {
            displayType = model.getConfig().getDisplayType();
        }
        // Interactive mode adds only the download bridge; smart-H5 adds JsBridge and the
        // preloader. With neither flag, no bridge is added.
        if (interactive) {
            addJavascriptInterface(jsCallback, StringDecoder3.decode(new byte[]{}, 62));
        } else if (smartH5Enabled) {
            addJavascriptInterface(new JsBridge(this, displayType), AdMediator.decode(new byte[]{}, 130));
            addJavascriptInterface(preloader, AdMediator.decode(new byte[]{}, 60));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports 1 when isClick() is false and 0 when it is true.
                AdReporter.reportDownloadStart(model, positionId, !isClick() ? 1 : 0);
            }
        });
        // Each override calls super first, then forwards a finished page, a load error or an SSL
        // error to the listener, if one is set.
        setWebViewClient(new AdWebClient(context, this, this, false, false, model) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageLoaded(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadFailed();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onLoadFailed();
                }
            }
        });
    }

    /**
     * Material type 1 takes the deeplink path: success reports it and returns 1, failure starts a
     * download, reports the error code and returns 2. Any other type needs extra info: an
     * installed package is launched (status 1), otherwise a download starts (status 2). Without
     * extra info the field is returned unchanged, which callers have set to -1. For example, a
     * type-1 ad whose deeplink fails returns 2 after the download starts.
     */
    private int handleAdClick(boolean isAPP) {
        AdExtraInfo appInfo = adModel.getExtraInfo();
        AdMaterial material = adModel.getMaterial();
        // The request id is passed as the tracking argument to both deeplink reports.
        String clickTracking = adModel.getRequestId();

        if (material == null || 1 != material.getType()) {
            if (appInfo != null) {
                boolean installed = PackageUtils.isInstalled(getContext(), appInfo.getPackageName());
                if (installed) {
                    AdUtils.reportAction(adModel, StringDecoder3.decode(new byte[]{}, 200), String.valueOf(index));
                    PackageUtils.launchApp(getContext(), appInfo.getPackageName(), adModel, positionId, String.valueOf(position), String.valueOf(index));
                    downloadStatus = 1;
                } else {
                    PackageUtils.startDownload(getContext(), adModel, isAPP, positionId, index);
                    downloadStatus = 2;
                }
            }
            return downloadStatus;
        } else {
            DownloadResult downloadResult = PackageUtils.openDeeplink(context, adModel, backUrlInfo, index);
            if (downloadResult.success) {
                AdReporter.reportDeeplink(adModel, 0, 0, "", positionId, -1, -1, clickTracking);
                return 1;
            } else {
                PackageUtils.startDownload(getContext(), adModel, isAPP, positionId, index);
                AdReporter.reportDeeplink(adModel, 1, downloadResult.code, downloadResult.message, positionId, -1, -1, clickTracking);
                return 2;
            }
        }
    }

    /**
     * Keeps windowFocused in step with the window, for isViewable.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            windowFocused = hasFocus;
        }
    };

    private void removeWindowFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    /**
     * Added only in interactive mode. Unlike JsBridge, its download call has no DownloadGuard
     * check.
     */
    private DownloadBridge jsCallback = new DownloadBridge() {

        /**
         * Web调用Native方法启动下载
         */
        @JavascriptInterface
        public void downloadApp() {
            boolean isDeeplink = AdTypeUtil.isAppAd(adModel);
            adModel.setClickType(8);
            // This result goes to the listener only; downloadStatus is not changed here.
            int adStyleType = DownloadUtils.handleClick(getContext(), adModel, isDeeplink, false, positionId, adModel.getRequestId(), backUrlInfo, index, position);
            if (webCallback != null) {
                webCallback.onDownloadClick(adStyleType, isDeeplink, ((ApiConstants.ClickInfo)null).DEFAULT);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only when the view is VISIBLE and its window had focus at the last change.
            return getVisibility() == VISIBLE && windowFocused;
        }

        @JavascriptInterface
        public void reportAdEvent(String key, String events) {
            // Forwards the page's key and events unchanged for the bound ad.
            AdReporter.reportAdEvent(adModel, key, events);
        }
    };

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the bridges, reports and network-type lookup, which read this field rather than
        // calling getContext().
        this.context = context;
    }
}
