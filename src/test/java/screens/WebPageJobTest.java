/*
 * Tests WebViewActivity opened on the bundled user agreement page. open passes the page under the
 * empty extra key, and each test then drives the WebView through Robolectric's shadow. The
 * JavaScript bridge sets result codes and finishes, and the chrome client's file chooser hands
 * back a picked URI. The download listener asks for confirmation before it enqueues with
 * DownloadManager. The web client shows the error view on a main-frame failure and hides it again
 * on retry.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.braratra.activity.WebViewActivity;
import com.jh.gzdssjh.vivo.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import app.sdk.ChannelRunner;

/** The web page screen: loads the given URL; the page's JS calls, file chooser, downloads, error view and retry. */
@RunWith(ChannelRunner.class)
public class WebPageJobTest {
    /**
     * A bundled asset page, so loading it needs no network.
     */
    private static final String PAGE = "file:///android_asset/agreement/user_agreement.html";

    private WebViewActivity open() {
        // url, title and name travel under the same hidden key, empty at run time
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("", PAGE)).setup().get();
    }

    @Test
    public void loadsTheGivenUrl() {
        WebViewActivity page = open();
        // The URL reaches the WebView unchanged, and the error view starts hidden.
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.errorView.getVisibility());
    }

    @Test
    public void withoutUrlItSaysSoAndCloses() {
        // With no extra at all, the activity shows a toast and finishes during setup.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(page.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void pageScriptsReturnTheirResults() {
        WebViewActivity page = open();
        // The bridge is registered under the empty name and cast to its own type so its methods
        // can be called directly.
        Object bridge = shadowOf(page.webView).getJavascriptInterface("");
        ((WebViewActivity.JsBridge) bridge).giveReward("reward-7");
        // giveReward sets result code 2 with the reward ID as the extra, jumpTo sets 3 with its
        // target, and goback only finishes.
        assertEquals(2, shadowOf(page).getResultCode());
        assertEquals("reward-7", shadowOf(page).getResultIntent().getStringExtra(""));
        ((WebViewActivity.JsBridge) bridge).jumpTo("shop");
        assertEquals(3, shadowOf(page).getResultCode());
        assertEquals("shop", shadowOf(page).getResultIntent().getStringExtra(""));
        ((WebViewActivity.JsBridge) bridge).goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fileChooserHandsBackThePickedFile() {
        WebViewActivity page = open();
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        // A null FileChooserParams is enough here; the activity starts a picker for result and
        // keeps the callback.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, callback, null);
        assertNotNull(shadowOf(page).getNextStartedActivityForResult());
        Uri file = Uri.parse("content://files/1");
        // The result must come back under the request code the activity used for its picker; the
        // callback then gets the URI and is cleared, so it cannot be answered twice.
        page.onActivityResult(0x9001, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
        assertNull(page.filePathCallback);
    }

    @Test
    public void downloadStartsOnlyAfterConfirming() {
        WebViewActivity page = open();
        // The download only raises a confirm dialog, and nothing is enqueued until the positive
        // button is clicked.
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://localhost/game.apk", "", "", "", 10);
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the click's posted handling runs before the requests are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse("http://localhost/game.apk"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void aDownloadDialogLeftWithBackAsksAgainNextTime() {
        WebViewActivity page = open();
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://localhost/a.apk", "", "", "", 10);
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling as the back key would must not leave the screen treating a dialog as still
        // open, so the next download shows a new dialog.
        first.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://localhost/b.apk", "", "", "", 10);
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
    }

    /** An image or script of the page, not the page itself. */
    public static WebResourceRequest subresource() {
        // The proxy answers false to every boolean query, isForMainFrame included, and null to
        // everything else, so the request looks like one for a subresource.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
    }

    @Test
    public void loadErrorShowsTheErrorViewAndRetryReloads() {
        WebViewActivity page = open();
        WebView web = page.webView;
        // A subresource failure leaves the error view hidden; only the four-argument callback for
        // the page URL shows it.
        shadowOf(web).getWebViewClient().onReceivedError(web, subresource(), null);
        assertEquals(View.GONE, page.errorView.getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", PAGE);
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        // The gq1 retry view hides the error view, resets progress to 0 and loads the same page
        // again.
        page.findViewById(R.id.gq1).performClick();
        assertEquals(View.GONE, page.errorView.getVisibility());
        assertEquals(0, page.progress);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }
}
