/*
 * Drives the plugin's reporting and networking paths against a LocalServer or the captured log.
 * Event reports are POSTed to the reportUrl from the settings JSON stored by GdtHost.start.
 * Bidding reports, encrypted payload builders, HTTP GET with callbacks, redirect handling and the
 * crash handler are each checked for the outcome this environment yields, including empty results
 * and thrown exceptions.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5, 11-15: crash capture, event and bidding reports, encrypted payloads, HTTP GET, redirects. */
@RunWith(RobolectricTestRunner.class)
public class GdtReportTest {

    @Test
    public void sendsEventsToTheReportAddress() throws Exception {
        try (LocalServer server = new LocalServer()) {
            GdtHost.start("{\"reportUrl\":\"" + server.url("/report") + "\"}");
            ReportHelper.reportAdRequest(new ReportContext().setPosId("pos1"));
            // The body of event 1030001 must contain the placement id.
            String request = server.await("\"id\":1030001");
            assertTrue(request, request.startsWith("POST /report ") && request.contains("\"posId\":\"pos1\""));
            // An ad's own reportUrl is requested by GET, separately from the POSTed events.
            AdReporter.reportAdInfo(new BaseAdInfo("pos1", new JSONObject().put("reportUrl", server.url("/shown"))));
            assertNotNull(server.await("GET /shown"));
            // Long 5 and int 1 appear in the event JSON right after id 2020001; the null last
            // argument is accepted.
            AdEventReporter.reportConnectionEvent(5L, 1, "x", null);
            assertNotNull(server.await("\"id\":2020001,\"int\":1,\"long\":5"));
            PrivacyStatusReporter.reportDeviceIdConsent();
            assertNotNull(server.await("\"id\":1130035,\"int\":-1"));
        }
        // With settings "{}" there is no report address, so the close report is only logged as not
        // sent.
        GdtHost.start("{}");
        ReportHelper.reportAdClose(new ReportContext());
        assertTrue(GdtHost.awaitLog("report: not sent"));
    }

    @Test
    public void reportsBiddingResultsButKeepsNoTokenWithoutTheHiddenCipher() throws Exception {
        GdtHost.start(null);
        // The anonymous IBidding overrides nothing, which compiles only because the interface has
        // no abstract methods.
        IBidding bidding = new IBidding() {
        };
        // The result is logged as event 1408005 with int 2, matching the argument 2 passed here;
        // the exposure report is logged as 1408004.
        BiddingReporter.reportBidResult(100, 2, "macro", "key1", null, new ReportContext(), bidding);
        assertTrue(GdtHost.awaitLog("\"id\":1408005,\"int\":2"));
        BiddingReporter.reportExposure(100, null, "key1", new ReportContext(), bidding);
        assertTrue(GdtHost.awaitLog("\"id\":1408004"));
        // A token stored for pos1 cannot be read back, and removeToken returns null.
        BiddingReporter.storeToken("pos1", 100);
        assertNull(BiddingReporter.removeToken("pos1"));
    }

    @Test
    public void encryptedPayloadsFailIntoTheirErrorPaths() {
        GdtHost.start(null);
        // Both builders return an empty string on their error path instead of throwing.
        assertEquals("", PayloadCodec.buildSdkInfo());
        assertEquals("", PayloadCodec.buildRequestInfo("pos1"));
        try {
            // Any outcome other than CodecException, including a normal return, reaches fail().
            CipherUtils.decode(new byte[] {0x5b, (byte) 0xc2, 9, 9, 1});
            fail();
        } catch (CipherUtils.CodecException expected) {
            // wrong version and format
        }
        assertEquals("", RsaEncryptor.encryptToBase64("data"));
        // A non-ASCII round trip shows that encode and decode agree on the character encoding.
        assertEquals("Grüße", GdtCrypto.decode(GdtCrypto.encode("Grüße")));
    }

    @Test
    public void getsWithCallbackAndFollowsNoHiddenRedirect() throws Exception {
        try (LocalServer server = new LocalServer()) {
            GdtHost.start(null);
            // Callbacks may run on another thread, so results pass through a blocking queue, with
            // -1 marking onException.
            final LinkedBlockingQueue<Integer> codes = new LinkedBlockingQueue<Integer>();
            NetCallback callback = new NetCallback() {
                @Override
                public void onResponse(Request request, Response response) {
                    codes.add(response.getStatusCode());
                }

                @Override
                public void onException(Exception exception) {
                    codes.add(-1);
                }
            };
            HttpRequests.get(server.url("/ok"), callback);
            assertEquals(Integer.valueOf(200), codes.poll(5, TimeUnit.SECONDS));
            // An empty URL produces neither a response nor an exception callback within 200 ms.
            HttpRequests.get("", callback);
            assertNull(codes.poll(200, TimeUnit.MILLISECONDS));

            HttpURLConnection plain = (HttpURLConnection) new URL(server.url("/ok")).openConnection();
            // A URL that does not redirect gives back the very same connection object.
            assertSame(plain, NetworkUtil.followRedirects(plain));
            HttpURLConnection moved = (HttpURLConnection) new URL(server.url("/moved")).openConnection();
            // Automatic following is off, so the redirect reaches followRedirects, which then
            // throws MalformedURLException while building the next URL.
            moved.setInstanceFollowRedirects(false);
            try {
                NetworkUtil.followRedirects(moved);
                fail();
            } catch (MalformedURLException expected) {
                // the Location header's name is a hidden string
            }
        }
    }

    @Test
    public void installsTheCrashHandlerAndPassesCrashesOn() throws Exception {
        // The JVM-wide default handler is saved here and restored in finally, so later tests see
        // their own handler.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final LinkedBlockingQueue<Throwable> passed = new LinkedBlockingQueue<Throwable>();
        // A recording handler becomes the current default; the installed crash handler must pass
        // crashes on to it.
        Thread.UncaughtExceptionHandler previous = (t, e) -> passed.add(e);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        try {
            GdtHost.start("{\"\":1}");
            // The handler is installed asynchronously, so the loop polls in 50 ms steps, up to 100
            // times (about 5 s), until the default changes.
            CrashReporter.reportPendingCrashAsync();
            for (int i = 0; i < 100 && Thread.getDefaultUncaughtExceptionHandler() == previous; i++) {
                Thread.sleep(50);
            }
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            assertNotSame(previous, installed);
            IOException crash = new IOException("boom");
            // Calling the new handler directly must deliver the same Throwable to the previous
            // handler within 1 s.
            installed.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passed.poll(1, TimeUnit.SECONDS));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
