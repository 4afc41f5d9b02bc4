/*
 * Starts a local HttpServer on a free port for each test and posts one form through
 * HttpRequest.post. The listener's success or failure completes a CompletableFuture, so the tests
 * can wait on it with a timeout. The server records the request body in a second future, which
 * shows whether anything reached it. One test checks that the post fails with error code 0 before
 * it is sent; the other checks that, with privacy consent withheld at init, neither a result nor a
 * request arrives.
 */
package com.vivo.unionsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.UnionRunner;
import com.vivo.unionsdk.UnionState;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** J26: the HTTP worker behind the privacy gate, tried against a local server. */
@RunWith(UnionRunner.class)
public class HttpWorkerTest {
    private HttpServer server;
    /**
     * The server handler completes this with the request body as UTF-8 text; it stays incomplete
     * when no request arrives.
     */
    private final CompletableFuture<String> body = new CompletableFuture<>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body.complete(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"code\":7}".getBytes(StandardCharsets.UTF_8);
            // Sends the fixed body {"code":7} with its exact length, so a client would see a
            // complete reply.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The parser keeps only the code field, so a successful reply from this server would give
     * ParsedData with code 7.
     */
    private CompletableFuture<Object> post() {
        CompletableFuture<Object> result = new CompletableFuture<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("game", "a b");
        HttpRequest.post(url(), params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                result.complete(error);
            }

            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                result.complete(data);
            }
        }, new DataParser() {
            @Override
            public ParsedData parseData(JSONObject json) {
                ParsedData data = new ParsedData();
                data.setCode(json.optInt("code"));
                return data;
            }
        });
        return result;
    }

    @Test
    public void theHiddenRequestMethodStopsThePostBeforeItLeavesWithErrorCodeZero() throws Exception {
        UnionState.start(true);
        // the worker's request method is a hidden name, "" at run time: the connection refuses it
        LoadError error = (LoadError) post().get(5, TimeUnit.SECONDS);
        // The failure arrives within five seconds with code 0, and the server never saw a body.
        assertEquals(0, error.getCode());
        assertFalse(body.isDone());
    }

    @Test
    public void nothingIsPostedBeforeThePrivacyConsent() throws Exception {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(false);
        config.setSelfCheck(false);
        VivoUnionSDK.initSdk(UnionState.app(), UnionState.APP_ID, false, config);
        CompletableFuture<Object> result = post();
        // Waits half a second; a post held back by the privacy gate completes neither future in
        // that time.
        Thread.sleep(500);
        assertFalse(result.isDone());
        assertFalse(body.isDone());
    }
}
