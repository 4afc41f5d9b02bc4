/*
 * Hosts a full-screen WebView page whose URL, title and options come from the launching Intent,
 * and reports back to the caller through activity results. onCreate configures the WebView and
 * wires three handlers that share the activity's fields. WebChromeHandler covers alerts, progress,
 * titles and file picking. WebClientHandler drives the loading and error views through the shared
 * progress flag. DownloadHandler confirms downloads and enqueues them. The JsBridge lets page
 * script return result code 2 or 3 with a key, or close the screen.
 */
package com.braratra.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.gzdssjh.vivo.R;

import java.math.BigDecimal;
import java.util.Locale;

import sdk.lib.core.common.model.AdMediator;
import sdk.lib.core.util.download.DownloadQueue;
import sdk.lib.core.util.log.Logger;

import static sdk.core.common.util.text.StringPool.timer;
import static sdk.core.common.util.text.StringTable.decode;

public class WebViewActivity extends Activity {

    public WebView webView;
    /**
     * Pending callback from onShowFileChooser. It is held here until onActivityResult answers it,
     * then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private static final int REQUEST_CODE_SELECT_FILE = 0x9001;
    /**
     * Last value reported by onProgressChanged, in the range 0 to 100.
     */
    public int pageStatus;
    public View loadingView = null;
    public RelativeLayout errorView ;
    /**
     * Error flag, not a percentage. The error callbacks set it to 1, the retry button resets it to
     * 0, and onPageFinished shows the error view only while it is 1.
     */
    public int progress=0;
    public TextView retryText;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.vxa);
        loadingView = findViewById(R.id.k8v);
        errorView = findViewById(R.id.h1p);
        retryText = findViewById(R.id.gq1);
        errorView.setVisibility(View.GONE);
        TextView redturnText = findViewById(R.id.gj8);
        Locale locale = getResources().getConfiguration().locale;
        // When the device language differs from the looked-up language code, the return label text
        // is replaced with another looked-up string.
        if (redturnText != null && !locale.getLanguage().equalsIgnoreCase(timer(new byte[]{}, 107))){
            redturnText.setText(timer(new byte[]{}, 7));
        }
        webView = (WebView) findViewById(R.id.pg4);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        //跨域设置允许
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadWithOverviewMode(true); // 自适应屏幕
        //是否允许webView使用缩放的功能,不会使用缩放的功能，但缩放仍然可以生效
        webSettings.setDisplayZoomControls(false);
        //设置某些不是当前连接访问的页面内容的访问权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is allowed so HTTPS pages can still load HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            webSettings.setSafeBrowsingEnabled(true);
        }

        //接收传递过来的url、title、需要显示的内容
        Intent intent = getIntent();
        String url = intent.getStringExtra(timer(new byte[]{}, 246));
        String name = intent.getStringExtra(decode(new byte[]{}, 103));
        String title = intent.getStringExtra(decode(new byte[]{}, 246));
        // 判断是否允许展示app 放大缩小按钮
        if (!TextUtils.isEmpty(title) && (title.equals(decode(new byte[]{}, 188)) || title.equals(decode(new byte[]{}, 252)))){
            webSettings.setBuiltInZoomControls(true);
        }else {
            // 隐藏缩放按钮
            webSettings.setBuiltInZoomControls(false);
        }
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        // The landscape branch does nothing, so text zoom is only adjusted in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏
        }else if (orientation == Configuration.ORIENTATION_PORTRAIT){
            // 竖屏
            if (!TextUtils.isEmpty(title) && title.equals(decode(new byte[]{}, 13))){
                // 获取屏幕宽度
                DisplayMetrics metric = getResources().getDisplayMetrics();
                // Text zoom scales 230 percent by screen width over 860 px, rounded to two
                // decimals and capped at 1. For example, a 720 px width gives 0.837, rounded to
                // 0.84, and 230 × 0.84 = 193.2 becomes 193. A 1080 px width gives 1.26, capped to
                // 1, so the zoom is 230.
                int width = metric.widthPixels;
                // 计算当前页面的缩放比例
                double a = new BigDecimal(width / 860f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // 调整显示比例，不能大于1
                a = Math.min(a, 1);
                int textPage = (int) (230 * a);
                webSettings.setTextZoom(textPage);
            }
        }


        // finish() only schedules the close. The listeners and bridge below are still installed
        // even when url is null.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Locale locale1 = getResources().getConfiguration().locale;
            // 显示默认文本
            Toast.makeText(this, locale1.getLanguage().equalsIgnoreCase(timer(new byte[]{}, 0)) ? timer(new byte[]{}, 136) : decode(new byte[]{}, 144), Toast.LENGTH_SHORT).show();
            finish();
        }


        String logUrl = timer(new byte[]{}, 133) + url;
        Logger.application( decode(new byte[]{}, 237), logUrl);
        // Retry fades the button in over 300 ms, hides the error view, and reloads the original
        // Intent URL. It resets progress to 0 first, so a later successful onPageFinished no
        // longer shows the error view.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                alpha.setDuration(300);
                alpha.start();
                if (webView != null){
                    errorView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)){
                        if (loadingView !=null){
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        progress = 0;
                        webView.loadUrl(url);
                    }
                }

            }
        });

        webView.setWebViewClient(new WebClientHandler());
        webView.setWebChromeClient(new WebChromeHandler());
        webView.setDownloadListener(new DownloadHandler());


         // Exposes JsBridge to page script under a looked-up interface name.
         webView.addJavascriptInterface(new JsBridge() ,decode(new byte[]{}, 149));

        if (title != null) {
            TextView titlea = (TextView) findViewById(R.id.wx0);
            titlea.setText(title);
        }
        // When the name extra is present, the back button is removed and the WebView is re-laid to
        // fill the space below the top layout.
        if (name != null) {
            ImageButton backBtn = findViewById(R.id.s4s);
            if (backBtn != null) {
                ViewParent viewPar = backBtn.getParent();
                if (viewPar != null) {
                    ViewGroup parentVie = (ViewGroup) viewPar;
                    parentVie.removeView(backBtn);
                }
                // 在此处设置更新除顶部区域以外的区域。
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // 位于顶部布局之下。
                int topLayoutId =R.id.e6j;
                layoutParams.addRule(RelativeLayout.BELOW, topLayoutId);
                // 设置其他方向的边距为0，以确保不会影响到其他区域。
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    public class WebChromeHandler extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String logMsg = decode(new byte[]{}, 20) + message;
            Log.d(timer(new byte[]{}, 38), logMsg);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            Locale locale = getResources().getConfiguration().locale;
            String title = timer(new byte[]{}, 251);
            String ok = decode(new byte[]{}, 220);
            if (!locale.getLanguage().equalsIgnoreCase(decode(new byte[]{}, 176))) {
                title = timer(new byte[]{}, 228);
                ok = timer(new byte[]{}, 83);
            }
            builder.setTitle(title).setMessage(message).setPositiveButton(ok, null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String logKey = timer(new byte[]{}, 131) + keyCode + timer(new byte[]{}, 7) + event;
                    Log.v(timer(new byte[]{}, 193), logKey);
                    return true;
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String logProgress = timer(new byte[]{}, 199) + newProgress;
            Log.d(timer(new byte[]{}, 120), logProgress);
            pageStatus = newProgress; // 保存加载状态
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String logTitle = decode(new byte[]{}, 225) + title;
            Log.d(timer(new byte[]{}, 67), logTitle);
            Intent intent = getIntent();
            String addName = intent.getStringExtra(timer(new byte[]{}, 104));
            TextView titleA = (TextView) findViewById(R.id.wx0);
            if (addName == null || addName.length() == 0) {
                titleA.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // This is the file chooser for Android 5.0+
            Log.d(decode(new byte[]{}, 69) ,timer(new byte[]{}, 90));
            WebViewActivity.this.filePathCallback = filePathCallback;
            // 打开文件选择器。
            launchFileChooser();
            return true;
        }
    }






    /**
     * Builds a content-selection Intent, wraps it in a system chooser, and starts it with
     * REQUEST_CODE_SELECT_FILE so onActivityResult can match the reply.
     */
    public final void launchFileChooser() {
        Intent contentSelectionIntent = new Intent(decode(new byte[]{}, 244));
        contentSelectionIntent.addCategory(timer(new byte[]{}, 93));
        contentSelectionIntent.setType( decode(new byte[]{}, 90));
        Intent intent = Intent.createChooser(contentSelectionIntent, decode(new byte[]{}, 84));
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 当文件选择器返回结果时，将结果传递给文件路径回调。
        String logResult = timer(new byte[]{}, 197) + requestCode + decode(new byte[]{}, 252);
        Log.d(timer(new byte[]{}, 182), logResult);
        // On RESULT_OK for the file request, exactly one Uri is passed, which may be null when no
        // data came back. On cancel, null is passed whatever the request code. Any other result
        // code returns early and leaves the callback pending. Clearing the callback afterwards
        // stops a later result from answering the same chooser twice.
        switch (resultCode){
            case RESULT_OK:
                if (requestCode != REQUEST_CODE_SELECT_FILE || filePathCallback == null) return;
                Uri result = data == null ? null : data.getData();
                filePathCallback.onReceiveValue(new Uri[]{result});
                break;
            case Activity.RESULT_CANCELED:
                if (null == filePathCallback) return;
                filePathCallback.onReceiveValue(null);
                break;
            default:
                return;
        }
        filePathCallback = null;
    }


    /**
     * Holds at most one confirmation dialog at a time. The dialog field acts as the guard and is
     * reset by every button and by cancel.
     */
    public class DownloadHandler implements DownloadListener {

        public Dialog dialog;
        public String url;
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            // The URL is stored even when a dialog is already showing. A second download while the
            // dialog is open therefore changes which URL the positive button starts, without
            // opening another dialog.
            this.url = url;
            if (dialog == null) {
                String message = decode(new byte[]{}, 85);
                String positiveButtonText = decode(new byte[]{}, 65);
                String negativeButtonText = decode(new byte[]{}, 243);
                String title = timer(new byte[]{}, 27);
                Locale locale = getResources().getConfiguration().locale;
                // The labels and title switch to alternate looked-up strings when the device
                // language differs from the looked-up code.
                if (!locale.getLanguage().equalsIgnoreCase(timer(new byte[]{}, 182))) {
                    message = decode(new byte[]{}, 98);
                    positiveButtonText = decode(new byte[]{}, 21);
                    negativeButtonText = timer(new byte[]{}, 65);
                    title= timer(new byte[]{}, 40);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title).setMessage(message)
                        .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(DownloadHandler.this.url);
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .show();
                // Touching outside does not dismiss the dialog; the back key still cancels it and
                // reaches onCancel.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Builds an AdMediator for this URL with a locale-dependent string stored in its timer
         * field. That string becomes the request priority. The request is then queued on the
         * shared DownloadQueue obtained for this activity.
         */
        public final void startDownload(String url) {
            AdMediator adMediator = new AdMediator();
            adMediator.getSections = 0;
            adMediator.status = 0;
            adMediator.pageStatus = 1;
            Locale locale = getResources().getConfiguration().locale;
            String packNmae = locale.getLanguage().equalsIgnoreCase(timer(new byte[]{}, 189)) ? decode(new byte[]{}, 150) : timer(new byte[]{}, 170);
            adMediator.timer = packNmae;
            adMediator.url = url;
            adMediator.retries = 0;
            DownloadQueue iLiteRequest = DownloadQueue.decode(WebViewActivity.this);
            DownloadQueue.DownloadRequest downloadRequest = new DownloadQueue.DownloadRequest(adMediator.url);
            downloadRequest.setPriority( adMediator.timer);
            // Appending the current time in milliseconds gives each enqueued request a different
            // tag.
            downloadRequest.setTag( decode(new byte[]{}, 73) + System.currentTimeMillis());
            iLiteRequest.enqueue(downloadRequest);
        }
    }

    public class WebClientHandler extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d( decode(new byte[]{}, 134) ,decode(new byte[]{}, 2));
            if (loadingView !=null){
                loadingView.setVisibility(View.GONE);
            }
            int status = progress;
            // 加载出错时显示错误页
            if (status ==  1 && errorView !=null){
                errorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d( decode(new byte[]{}, 35) ,decode(new byte[]{}, 65));
            errorView.setVisibility(View.GONE);
            if (loadingView !=null){
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            String logError = timer(new byte[]{}, 30) + description;
            Log.d(timer(new byte[]{}, 106), logError);
            progress = 1;
            if (loadingView !=null){
                loadingView.setVisibility(View.GONE);
            }
            if (webView != null){
                webView.loadUrl(decode(new byte[]{}, 104));
                WebViewActivity.this.webView.loadUrl(decode(new byte[]{}, 157) + timer(new byte[]{}, 206));
            }
            if (errorView != null){
                errorView.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String logError = decode(new byte[]{}, 133) + error;
            Log.d(timer(new byte[]{}, 126), logError);
            // Failures of subresources such as images or scripts are ignored. Only a main-frame
            // failure sets the error flag and switches to the error view.
            if (!request.isForMainFrame()) {
                return;
            }
            progress = 1;
            if (loadingView !=null){
                loadingView.setVisibility(View.GONE);
            }
            if (view != null){
                view.loadUrl(decode(new byte[]{}, 191));
                webView.loadUrl(decode(new byte[]{}, 69) + timer(new byte[]{}, 62));
            }
            if (errorView != null){
                errorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(decode(new byte[]{}, 116) ,timer(new byte[]{}, 127));
            errorView.setVisibility(View.GONE);
            if (!url.startsWith(decode(new byte[]{}, 121)) && !url.startsWith(timer(new byte[]{}, 59))) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(timer(new byte[]{}, 65), uri);
                    startActivity(intent);
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    public final class JsBridge{
        @JavascriptInterface
        public void goback(){
            onBackPressed();
        }
        //唯一key 传值 奖励积分
        @JavascriptInterface
        public void giveReward(String key){
            // Sets result code 2 with the key but does not close the activity. The caller receives
            // it when the activity later finishes.
            Intent intent = new Intent();
            intent.putExtra(timer(new byte[]{}, 195),key);
            setResult(2,intent);
        }
        //跳转页面
        @JavascriptInterface
        public void jumpTo(String key){
            // Sets result code 3 with the key. A later giveReward or jumpTo call overwrites this
            // pending result before finish.
            Intent intent = new Intent();
            intent.putExtra(decode(new byte[]{}, 168),key);
            setResult(3,intent);
        }
    }


    @Override
    public void onBackPressed() {
        // Back always closes the activity and never walks the WebView's page history.
        finish();

    }
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }
    /**
     * Finishes with result code 2 and no data Intent, unlike giveReward, which attaches the key.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here and routed to onBackPressed, so it also closes
        // the screen rather than navigating back within the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
