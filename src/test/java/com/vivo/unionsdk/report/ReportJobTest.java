/*
 * Counts the HTTP worker's refused sends by scanning Robolectric's log for MalformedURLException
 * and ProtocolException entries. It checks that an event report with an empty code adds no
 * refusal, while a coded event and a pay report each add one. A local server serves as the pay
 * report address and records any request; it must never be reached. Counts are compared against a
 * baseline read after start, because the SDK's start can log refusals of its own.
 */
package com.vivo.unionsdk.report;

import static com.vivo.unionsdk.UnionState.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.UnionRunner;
import com.vivo.unionsdk.UnionState;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.concurrent.atomic.AtomicBoolean;

/** J25: reports are built and handed to the HTTP worker, which sends nothing: no server is reached. */
@RunWith(UnionRunner.class)
public class ReportJobTest {

    private static long unsent() {
        // the worker's refusals: no address (MalformedURLException), the hidden request method (ProtocolException)
        return ShadowLog.getLogs().stream()
                .filter(l -> l.throwable instanceof MalformedURLException || l.throwable instanceof ProtocolException).count();
    }

    /**
     * Polls up to 60 times with 50 ms sleeps, about three seconds in all, until the count reaches
     * the target. It returns quietly on timeout, and the assertion that follows reports the miss.
     */
    private static void waitForUnsent(long count) throws InterruptedException {
        for (int i = 0; i < 60 && unsent() < count; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void eventsAndThePayReportAreBuiltButNothingLeaves() throws Exception {
        AtomicBoolean reached = new AtomicBoolean();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            reached.set(true);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // Points the pay report at the local server; the finally block resets the field so
            // later tests do not see this port.
            ResUtil.payReportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
            UnionState.start(true);
            Thread.sleep(300);
            long before = unsent();
            ReportHelper.reportArgs(app(), "");
            Thread.sleep(300);
            // The fixed 300 ms wait gives a dropped event time to be logged, if it were sent,
            // before the count is compared.
            assertEquals("an event without code is dropped", before, unsent());
            ReportHelper.reportArgs(app(), "1001", "a", "b");
            waitForUnsent(before + 1);
            assertEquals(before + 1, unsent());
            ReportHelper.reportPay(app(), new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("600").build());
            waitForUnsent(before + 2);
            assertEquals(before + 2, unsent());
            assertFalse(reached.get());
        } finally {
            ResUtil.payReportUrl = "";
            server.stop(0);
        }
    }
}
