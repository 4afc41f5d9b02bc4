/*
 * Runs a JDK HttpServer on the loopback address, so tests have a real HTTP peer on a port the OS
 * picks. One root handler serves every path: it records the request in a queue, then answers it.
 * Tests build addresses with url, wait for a given request with await, and stop the server with
 * close, which also lets try-with-resources stop it.
 */
package com.qq.e.comm.plugin.util;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** An HTTP server on this machine's loopback: records each request ("METHOD path body"); /moved redirects to /ok. */
final class LocalServer implements AutoCloseable {

    /**
     * The handler thread fills this queue and await on the test thread drains it; the blocking
     * queue carries the lines between the two threads.
     */
    final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<String>();
    private final HttpServer server;
    /**
     * This field is volatile so a test can replace the reply body from its own thread and the
     * handler sees the new bytes on the next request.
     */
    volatile byte[] body = "ok".getBytes(StandardCharsets.UTF_8);

    LocalServer() throws IOException {
        // Port 0 lets the OS choose a free port. A backlog of 0 leaves the queue length to the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the stream, so the loop stops on any count that is
                // not positive.
                while ((len = is.read(buf)) > 0) {
                    in.write(buf, 0, len);
                }
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " " + in.toString("UTF-8"));
            if (path.equals("/moved")) {
                // The Location header is an absolute URL built from the server's own port, so
                // following it reaches /ok on this same server.
                exchange.getResponseHeaders().add("Location", url("/ok"));
                // A length of -1 sends the 302 with no response body.
                exchange.sendResponseHeaders(302, -1);
            } else {
                // The length is known up front from the byte array, so the reply goes out with a
                // fixed Content-Length rather than chunked.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        // The port is read from the bound address, which holds the port the OS actually chose, not
        // the 0 that was asked for.
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** The first request (within 5 s) that holds the text, skipping others; null if none came. */
    String await(String part) throws InterruptedException {
        // The deadline is fixed once. Each poll waits only for the time that is left, so requests
        // that don't match, and are removed along the way, don't extend it. A poll that times out
        // returns null and ends the loop.
        long end = System.currentTimeMillis() + 5000;
        for (String request; (request = requests.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (request.contains(part)) {
                return request;
            }
        }
        return null;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges that are still
        // open.
        server.stop(0);
    }
}
