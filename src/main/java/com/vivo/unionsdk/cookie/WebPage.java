/*
 * Hosts a full-screen WebView page that loads an account or payment web flow and exposes a
 * JavaScript bridge to it. The creation path parses the page mode and an exit flag from the
 * params, builds the views, configures the WebView, and loads the start URL only when its host
 * passes an allowlist. Bridge calls are checked against the volatile currentUrl, which this class
 * sets on load and companion classes update through the static accessors. On destroy, the mode
 * decides whether an unfinished login or payment is reported before the WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.ThreadUtils;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DensityUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ReportUtils;

import java.util.HashMap;
import java.util.Map;

import obfuscation.runtime.runtime.strings.strings.AdMediator;
import obfuscation.runtime.runtime.strings.strings.StringDecoder3;

public class WebPage extends BasePage {

    private WebView webView;
    private String url;
    /**
     * Read by cleanupSession: in login mode, a page closed while this is still false reports an
     * account change with code 1 and no account.
     */
    private boolean loggedIn;//是否执行过登录流程

    private TextView hintView;
    private ProgressBar progressBar;

    private volatile String currentUrl;
    /**
     * Set by a bridge clearHistory call with a nonzero type and read by other code through
     * isClearHistoryRequested.
     */
    private boolean clearHistoryRequested;

    /**
     * 0 : 登录流程页面
     * 1 : 支付流程页面
     */
    private int mode = -1;

    /**
     * 退出页面时是否杀游戏
     * false: 不杀游戏(默认)
     * true: 杀游戏
     */
    private boolean killGameOnExit = false;

    /**
     * 判断一段url是否合法
     */
    private boolean isAllowedUrl(String url) {
        // Empty or null input is rejected before parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Only http and https URLs pass this check, so file, content and javascript schemes are
        // rejected here.
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        String hosts[] = new String[]{"accounts-alt.example", "accounts.example"};
        Uri uri = Uri.parse(url);
        // A user-info part is rejected because it can put an allowed-looking name before the @
        // while the real host differs.
        if (uri.getUserInfo() != null) {
            return false;
        }
        String hostName = uri.getHost();
        Logger.d(AdMediator.timer(new byte[]{}, 38), AdMediator.timer(new byte[]{}, 65) + hostName);
        // A host containing this substring is rejected without entering the allowlist loop.
        if (!hostName.contains(StringDecoder3.decode(new byte[]{}, 91))) {
            for (int idx = 0; idx < hosts.length; ++idx) {
                // Matches the host exactly or as a subdomain. For example "login.accounts.example"
                // passes through its ".accounts.example" suffix, while "evilaccounts.example"
                // fails both tests because the suffix must begin with a dot.
                if (hostName.equals(hosts[idx]) || hostName.endsWith("." + hosts[idx])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * These static accessors let helper classes such as the WebView client, chrome client and
     * posted tasks read and write the page's private state. The setters return the value they
     * store. All of the Activity getters return the same page activity.
     */
    public static boolean isClearHistoryRequested(WebPage page) {
        return page.clearHistoryRequested;
    }

    public static WebView getWebView(WebPage page) {
        return page.webView;
    }

    public static boolean checkAllowedUrl(WebPage page, String url) {
        return page.isAllowedUrl(url);
    }

    public static boolean setLoggedIn(WebPage page, boolean loggedIn) {
        page.loggedIn = loggedIn;
        return loggedIn;
    }

    public static ProgressBar getProgressBar(WebPage page) {
        return page.progressBar;
    }

    public static Activity getHostActivity(WebPage page) {
        return page.activity;
    }

    public static Activity getOwnerActivity(WebPage page) {
        return page.activity;
    }

    public static String getCurrentUrl(WebPage page) {
        return page.currentUrl;
    }

    public static Activity getPageActivity(WebPage page) {
        return page.activity;
    }

    public static Activity getLaunchActivity(WebPage page) {
        return page.activity;
    }

    public static String getUrl(WebPage page) {
        return page.url;
    }

    public static Activity getDialogActivity(WebPage page) {
        return page.activity;
    }

    public static Activity getCallerActivity(WebPage page) {
        return page.activity;
    }

    public static Activity getWindowActivity(WebPage page) {
        return page.activity;
    }

    public static TextView getHintView(WebPage page) {
        return page.hintView;
    }

    public static String setCurrentUrl(WebPage page, String url) {
        page.currentUrl = url;
        return url;
    }

    public static boolean setClearHistoryRequested(WebPage page, boolean value) {
        page.clearHistoryRequested = value;
        return value;
    }

    /**
     * 注册JS监听器
     */
    public class JsBridge {
        /**
         * Gives the posted tasks a handle to the enclosing page.
         */
        WebPage getPage() {
            return WebPage.this;
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void close() {
            // The only bridge method that runs without first checking currentUrl against the
            // allowlist.
            finish();
        }

        @JavascriptInterface
        public void forceKillGame() {
            // Every bridge method from here on returns early, or returns an empty string, unless
            // the page's current URL passes isAllowedUrl.
            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return;
            }
            CommonUtils.killGame();
        }

        /**
         * 用户登录成功后,open sdk  需要调用该方法把所有的cookie信息、账号的详细信息 保存到SDK内
         */
        @JavascriptInterface
        public void onVivoAccountLogin(String account) {
            Logger.i(AdMediator.timer(new byte[]{}, 240), StringDecoder3.decode(new byte[]{}, 204));
            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return;
            }

            // Set before anything else so that closing the page afterwards no longer counts as an
            // abandoned login in cleanupSession.
            loggedIn = true;

            // The same account string yields both the cookie for the background task and the
            // parsed info that is stored globally and handed to the UI task.
            String cookie = AccountCookies.getCookie2(account);
            PluginEntry info = AccountCookies.parseAccountInfo(account);
            AccountManager.getInstance().setAccountInfo(info);

            // Posted to the WebView so that the task runs on the UI thread, because bridge calls
            // arrive on a background thread.
            webView.post(new PostLoginTask(this, info, account));

            // Runs off the UI thread with the parsed info and the extracted cookie.
            ThreadUtils.execute(new LoginResultTask(this, info, cookie));
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return "";
            }
            return SdkManager.getInstance().getClientId();
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int reason) {
            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return;
            }
            // Only reason 1 acts. It clears the cookies (clearAllCookie repeats the URL check),
            // then reinstalls the device cookies for the page's start URL. Any other reason is
            // ignored.
            if (reason == 1) {
                clearAllCookie();
                if (webView != null) {
                    AccountCookies.setDeviceCookies(getLaunchActivity(WebPage.this), getUrl(WebPage.this));
                }
            }
        }

        @JavascriptInterface
        public void onPayResult(int payStyle, String price, String result) {
            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return;
            }

            // Hands the raw pay style, price and result strings to the payment manager unchanged.
            PayManager.getInstance().setResult(payStyle, price, result);
        }

        /**
         * 清空Cookie
         */
        @JavascriptInterface
        public void clearAllCookie() {
            Logger.e(AdMediator.timer(new byte[]{}, 172), AdMediator.timer(new byte[]{}, 179));
            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return;
            }
            AccountCookies.clearCookies();
        }

        @JavascriptInterface
        public void doAntiAddiction(String accountToken, boolean forceJump) {
            Logger.i(AdMediator.timer(new byte[]{}, 180), StringDecoder3.decode(new byte[]{}, 237));

            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return;
            }

            AntiAddictionManager.getInstance().doAntiAddiction(getWindowActivity(WebPage.this).getApplicationContext(), accountToken, forceJump);
        }

        @JavascriptInterface
        public void addAccountSecretParam(String paramPairs) {
            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return;
            }

            AccountCookies.refreshCookies(getDialogActivity(WebPage.this), paramPairs);
        }

        @JavascriptInterface
        public void clearHistory(int type) {
            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return;
            }
            // Type 0 clears history now through a task posted to the UI thread. Any other type
            // only records the request in the flag.
            if (type == 0) {
                if (getWebView(WebPage.this) != null) {
                    getWebView(WebPage.this).post(new ClearHistoryTask(this));
                }
            } else {
                clearHistoryRequested = true;
            }
        }

        @JavascriptInterface
        public void restartPay(final String orderUuid, String desc) {
            if (!checkAllowedUrl(WebPage.this, currentUrl)) {
                return;
            }

            String msg = AdMediator.timer(new byte[]{}, 182) + orderUuid
                    + AdMediator.timer(new byte[]{}, 106) + desc;
            Logger.d(AdMediator.timer(new byte[]{}, 183), msg);
            // The order id and description are only logged. The payment manager is told the
            // payment finished, with the page activity.
            PayManager.getInstance().onPayFinished(getCallerActivity(WebPage.this));
        }
    }

    public WebPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before initViews, because initViews calls setContentView and window features
        // have to be requested before content is added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        initViews();
        initWebSettings();

        // The value is parsed as the page mode, 0 for login and 1 for payment. A missing or
        // non-numeric value leaves the mode at -1.
        applyOrientation(params.get(AdMediator.timer(new byte[]{}, 210)));

        // Runs after initWebSettings so that the clients and settings are in place before the
        // first load.
        loadUrlIfAllowed(params.get(StringDecoder3.decode(new byte[]{}, 54)));

        if (!TextUtils.isEmpty(params.get(AdMediator.timer(new byte[]{}, 227)))) {
            // Boolean.parseBoolean yields true only for "true", in any case. Any other text leaves
            // the page not killing the game on exit.
            killGameOnExit = Boolean.parseBoolean(params.get(AdMediator.timer(new byte[]{}, 84)));
        }
    }

    /**
     * 解析页面模式
     */
    @SuppressWarnings("deprecation")
    private void applyOrientation(String orientation) {
        try {
            if (!TextUtils.isEmpty(orientation)) {
                // For example "1" sets the mode to payment. "abc" throws, is logged, and keeps -1,
                // so cleanupSession then does nothing.
                mode = Integer.valueOf(orientation);
            }
        } catch (NumberFormatException e) {
            Logger.i(StringDecoder3.decode(new byte[]{}, 237), e.toString());
        }
    }

    private void initViews() {
        // Resizes the window when the soft keyboard opens, so form fields in the page stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout root = new RelativeLayout(activity);
        webView = new WebView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        root.addView(webView, lp);

        hintView = new TextView(activity);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        llp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The hint covers the whole WebView with a white background and stays hidden until other
        // code shows it.
        root.addView(hintView, llp);

        hintView.setText(AdMediator.timer(new byte[]{}, 79));
        hintView.setBackgroundColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(View.GONE);

        webView.setOnTouchListener(new WebTouchListener(this));

        progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams pblp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(activity, 2.0F));
        // Added last so that the 2dp horizontal bar draws on top of the WebView along the top
        // edge.
        root.addView(progressBar, pblp);

        activity.setContentView(root);
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(AdMediator.timer(new byte[]{}, 133));

        /**
         * 添加APPCache配置变量
         */
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());

        //添加本地存储
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // This overrides the earlier LOAD_DEFAULT, so pages load without using the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.removeJavascriptInterface(AdMediator.timer(new byte[]{}, 202));
        webView.removeJavascriptInterface(AdMediator.timer(new byte[]{}, 145));
        webView.removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 101));

        webView.setWebViewClient(new UrlLoadingClient(this));
        webView.setWebChromeClient(new PageChromeClient(this));


        webView.setDownloadListener(new PageDownloadListener(this));
    }

    @Override
    public boolean onBackPressed() {
        // Goes back through WebView history first. Only when no history is left does the exit flag
        // apply and the base class handle the press.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killGameOnExit) {
            CommonUtils.killGame();
        }
        return super.onBackPressed();
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527) {
            if (grantResults.length > 0) {
                int read_storage = grantResults[0];
            }
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(18)
    @Override
    public void onDestroy() {
        // Runs first, while the mode, the login flag and the payment state are still intact.
        cleanupSession();

        if (webView != null) {
            webView.clearHistory();
            // The WebView is detached from its parent before destroy() and then nulled, so later
            // null checks in the bridge and in onBackPressed skip it.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);

            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    private void cleanupSession() {
        // Login mode reports a failed login only when no login bridge call arrived. Payment mode
        // ends a payment that is still in progress. Other modes do nothing.
        if (mode == 0) {
            if (!loggedIn) {
                AccountManager.getInstance().notifyAccountChanged(1, null, -1);
            }
        } else if (mode == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().onPayFinished(activity);
            }
        }
    }

    /**
     * 要求此界面竖屏
     */
    @Override
    public void lockPortrait() {
        try {
            // Sets the orientation only when it differs, and any exception from the activity is
            // logged instead of propagated.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            Logger.e(StringDecoder3.decode(new byte[]{}, 240), AdMediator.timer(new byte[]{}, 111) + e.getMessage());
        }
    }

    public void loadUrlIfAllowed(String url) {
        // An empty URL returns without changing the bridge or the loaded page.
        if(TextUtils.isEmpty(url)){
            return;
        }
        // A URL outside the allowlist is not loaded, and a named JavaScript interface is removed.
        if (!isAllowedUrl(url)) {
            if(webView!=null) {
                webView.removeJavascriptInterface(AdMediator.timer(new byte[]{}, 240));
            }
            return;
        } else {
            if(webView!=null) {
                // Registered before loadUrl because an added interface becomes visible only from
                // the next page load onward.
                webView.addJavascriptInterface(new JsBridge(),
                        StringDecoder3.decode(new byte[]{}, 108));
            }
        }

        if (webView != null) {
            HashMap<String, String> param = new HashMap<>();
            param.put(AdMediator.timer(new byte[]{}, 29), AdMediator.timer(new byte[]{}, 166));
            // The stored URL is the one with the extra parameter appended, and getUrl and the
            // logout handler use this form.
            this.url = ReportUtils.appendParams(url, param);

            // Cookies are set before loading so that the first request already carries them.
            AccountCookies.setDeviceCookies(activity, this.url);
            // Set to the final URL so that bridge calls from this page pass the allowlist check
            // until the page changes it.
            this.currentUrl = this.url;
            webView.loadUrl(this.url);
        }
    }

}
