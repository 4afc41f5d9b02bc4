/*
 * Drives PageHostActivity through Robolectric to check the web page it hosts. The tests cover its
 * view tree (a WebView, a hidden hint text and a progress bar), that an off-list URL is neither
 * loaded at start nor followed as a link, that a failed sub-resource leaves the page unchanged,
 * and that the page's JS bridge returns an empty finger code. They also check that destroying the
 * login page before any login reports a cancel to the registered account callback, and that
 * AccountCookies sets no cookie for the tested URL, reads back one set through CookieManager, and
 * clears it on logout.
 */
package com.vivo.unionsdk.cookie;

import static com.vivo.unionsdk.UnionState.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.unionsdk.UnionRunner;
import com.vivo.unionsdk.UnionState;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.ui.PageHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J28 (the web login/pay page on its host activity), J6 (its account record) and J27 (cookies). */
@RunWith(UnionRunner.class)
public class WebPageJobTest {

    // the page's param names are hidden, "" at run time: one extra carries the page's param
    private static ActivityController<PageHostActivity> page(String param) {
        // The returned controller has already been through setup(), so create, start and resume
        // have run by the time a test gets it.
        Intent intent = new Intent(app(), PageHostActivity.class).putExtra("", param);
        return Robolectric.buildActivity(PageHostActivity.class, intent).setup();
    }

    @Test
    public void thePageBuildsItsViewsAndLoadsNoUrlOffItsAllowList() {
        ActivityController<PageHostActivity> controller = page("https://pay.example.org/order");
        // The content view's first child is the page's root layout, and the tests read its
        // children by index: 0 is the WebView, 1 the hint text, 2 the progress bar.
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) root.getChildAt(0);
        assertEquals(View.GONE, ((TextView) root.getChildAt(1)).getVisibility());
        assertTrue(root.getChildAt(2) instanceof ProgressBar);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // A null last URL means the page URL was never loaded into the WebView.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        // Back on a page that loaded nothing finishes the activity.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void thePageStaysOffUntrustedLinksAndKeepsTheFingerCodeFromThem() throws Exception {
        UnionState.start(true);
        ActivityController<PageHostActivity> controller = page("https://pay.example.org/order");
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) root.getChildAt(0);
        // A true result means the client handles the link itself, and the null last URL that
        // follows shows the link was not opened.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example.net/"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
        // a failed image or script leaves the page and its hint as they are
        shadowOf(webView).getWebViewClient().onReceivedError(webView, screens.WebPageJobTest.subresource(), null);
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, ((TextView) root.getChildAt(1)).getVisibility());
        // The page object is a private field of the activity, so it is read by reflection to build
        // its inner JsBridge.
        Field field = PageHostActivity.class.getDeclaredField("page");
        field.setAccessible(true);
        WebPage page = (WebPage) field.get(controller.get());
        // page.new JsBridge() creates the inner bridge class bound to this page instance.
        assertEquals("", page.new JsBridge().getFingerCode());
    }

    @Test
    public void closingTheLoginPageWithoutLoginTellsTheAccountCallbackCancel() {
        UnionState.start(true);
        List<String> events = new ArrayList<>();
        VivoUnionSDK.registerAccountCallback(UnionState.activity(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String userName) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        // The extra "0" opens the login variant, and destroying it right after setup closes it
        // with no login, so a single cancel is the only event expected.
        page("0").destroy();
        assertEquals(List.of("cancel"), events);
    }

    @Test
    public void deviceCookiesGoOnlyToTrustedPagesAndLogoutClearsThem() {
        String url = "https://pay.example.org/";
        // No device cookie is stored for this URL, so the cookie store still has nothing for it
        // afterwards.
        AccountCookies.setDeviceCookies(app(), url);
        assertNull(CookieManager.getInstance().getCookie(url));
        CookieManager.getInstance().setCookie(url, "token=t1");
        // getCookie2 reads back exactly what CookieManager holds for the URL.
        assertEquals("token=t1", AccountCookies.getCookie2(url));
        AccountCookies.clearCookies();
        assertNull(CookieManager.getInstance().getCookie(url));
    }
}
