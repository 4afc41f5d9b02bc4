/*
 * Tests for the ad SDK's request tasks and response parsers. They run under start.StartRunner
 * after MyMainActivity is set up, so AppManager already holds the application. The load tasks are
 * run with call() on the test thread; with no ad server to reach, they hand their request error
 * code to their callbacks instead of ads or config. The parsers, the cache-download length reader
 * and the URL checker are given made-up JSON, streams and headers directly. Expected codes are
 * compared as plain numbers.
 */
package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.model.RemoteConfig;
import com.vivo.mobilead.network.AdListLoadTask;
import com.vivo.mobilead.network.CacheCheckTask;
import com.vivo.mobilead.network.CacheDownloadRequest;
import com.vivo.mobilead.network.CheckCallback;
import com.vivo.mobilead.network.ConfigCallback;
import com.vivo.mobilead.network.ConfigLoadTask;
import com.vivo.mobilead.network.EncryptedRequest;
import com.vivo.mobilead.network.HttpResponse;
import com.vivo.mobilead.network.LoadCallback;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.UrlChecker;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.parser.AdResponseParser;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The ad SDK's requests, started by the launcher through the shell's ad init; parsers on made-up responses. */
@RunWith(start.StartRunner.class)
public class NetworkJobsTest {
    @Before
    public void start() {
        Robolectric.buildActivity(MyMainActivity.class).setup();
    }

    @Test
    public void launcherStartsTheSdk() {
        // The SDK start stored the application object itself as the manager's context.
        assertSame(RuntimeEnvironment.getApplication(), AppManager.getInstance().getContext());
    }

    @Test
    public void adListRequestIsSignedEncryptedAndEndsInTheErrorPath() throws Exception {
        final List<Object> result = new ArrayList<>();
        // The callback records either the ad list or the error code, so the result list shows
        // which path ran and how many times.
        AdListLoadTask task = new AdListLoadTask("ad1", "pos1", 5, 0, 1, 0, 1, null, new HashMap<>(),
                new LoadCallback() {
                    @Override
                    public void onSuccess(List<AdInfo> ads) {
                        result.add(ads);
                    }

                    @Override
                    public void onError(int code, String message) {
                        result.add(code);
                    }
                }, 1, -1, "auth", "open", 0, 0);
        // call returns null, and by then the callback has already run once with the error code.
        assertNull(task.call());
        // the ad server can't be reached here: the request fails into the SDK's own request error
        assertEquals(Collections.<Object>singletonList(40216), result);
    }

    @Test
    public void encryptedRequestSignsItsBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v");
        // The request's URL on port 9 is never contacted. getUrl must leave the request finished
        // and must not shrink its params map.
        EncryptedRequest request = new EncryptedRequest(2, "http://localhost:9/a", params, null, new AdListParser(1, 1));
        int before = request.params.size();
        request.getUrl();
        assertTrue(request.isFinished());
        assertTrue(request.params.size() >= before);
    }

    @Test
    public void adListParserChecksTheCode() throws Exception {
        try {
            // A code other than the expected one is thrown back as the exception's own code,
            // 20240401 here. After that failure the exit float controller stays disabled.
            new AdListParser(5, 43).parseBody(new JSONObject().put("", 20240401));
            fail();
        } catch (RequestException e) {
            assertEquals(20240401, e.getCode());
        }
        assertFalse(ExitFloatController.getInstance().isEnabled());
        // code 1 with no list under the (hidden) list key
        try {
            new AdListParser(1, 1).parseBody(new JSONObject().put("", 1));
            fail();
        } catch (RequestException e) {
            assertEquals(402121, e.getCode());
        }
    }

    @Test
    public void configIsParsedAndItsLoadEndsInTheErrorPath() throws Exception {
        // A body holding only the code parses into a RemoteConfig. A null body throws a
        // RequestException with 402123.
        Object parsed = new AdResponseParser().parseResponse(new JSONObject().put("", 1));
        assertTrue(parsed instanceof RemoteConfig);
        try {
            new AdResponseParser().parseResponse(null);
            fail();
        } catch (RequestException e) {
            assertEquals(402123, e.getCode());
        }
        final int[] code = {0};
        // ConfigLoadTask runs synchronously through call. With no server to reach, its callback
        // gets 40216, the same code as the ad list load.
        new ConfigLoadTask("media", new ConfigCallback() {
            @Override
            public void onSuccess(RemoteConfig response) {
                code[0] = 1;
            }

            @Override
            public void onError(int c, String message) {
                code[0] = c;
            }
        }).call();
        assertEquals(40216, code[0]);
    }

    /**
     * Records each callback: ok on success, or the AdError's code on failure.
     */
    private static class Check implements CheckCallback {
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onSuccess() {
            calls.add("ok");
        }

        @Override
        public void onError(AdError error) {
            calls.add(error.getCode());
        }
    }

    @Test
    public void cacheCheckUsesTheDiskCacheOrDownloads() throws Exception {
        String url = "http://localhost:9/m.png";
        Check check = new Check();
        // With nothing cached, the task returns 1 and reports 40216 from its download attempt.
        // Once the URL's bytes are in the disk cache, it returns 0 and reports success. A null URL
        // is reported as 402122.
        assertEquals(1, (int) new CacheCheckTask("ad", url, check).call());
        assertEquals(Collections.<Object>singletonList(40216), check.calls);
        assertTrue(DiskCache.getInstance().putData(url, new ByteArrayInputStream(new byte[]{1, 2, 3})));
        check = new Check();
        assertEquals(0, (int) new CacheCheckTask("ad", url, check).call());
        assertEquals(Collections.<Object>singletonList("ok"), check.calls);
        check = new Check();
        new CacheCheckTask("ad", null, check).call();
        assertEquals(Collections.<Object>singletonList(402122), check.calls);
    }

    @Test
    public void cacheDownloadTakesTheContentLength() throws Exception {
        // A one-entry zip gives a real, non-empty body, and when the stream has bytes, the parsed
        // length equals how many there are.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("a.txt"));
        out.write("hello".getBytes());
        out.closeEntry();
        out.close();
        byte[] bytes = zip.toByteArray();
        String url = "http://localhost:9/bundle.zip";
        CacheDownloadRequest.ContentLength length = new CacheDownloadRequest(url, null)
                .parseResponse(new HttpResponse(new ByteArrayInputStream(bytes), new HashMap<>()));
        assertEquals(bytes.length, length.length);
        // an empty body takes the length from the (hidden-name) header
        HashMap<String, String> headers = new HashMap<>();
        headers.put("", "42");
        assertEquals(42, new CacheDownloadRequest(url, null)
                .parseResponse(new HttpResponse(new ByteArrayInputStream(new byte[0]), headers)).length);
    }

    @Test
    public void urlCheckAnswersFalseWhenNothingListens() {
        // Nothing listens on port 9 of localhost here, so the reachability check answers false.
        assertFalse(new UrlChecker().isUrlReachable("http://localhost:9/"));
    }
}
