/*
 * Follows the real-name check from the launcher. loginAtStart marks the guide as shown, starts
 * MyMainActivity and walks its started intents to open the real-name login. login then types an
 * account and password and clicks login, checked against the in-memory AccountServer; the game
 * gets a credential only for an accepted account. ask starts the launcher without consent against
 * a local HTTP server and returns the device fields the scheduled query sent, or null when none
 * arrived within the wait.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.app.realname.login.RealnameLoginActivity;
import com.jh.gzdssjh.vivo.R;
import com.sun.net.httpserver.HttpServer;
import com.yyxx.buin.activity.MyMainActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import account.server.AccountServer;
import app.ui.PrefManager;
import platform.account.service.login.AdListener;
import app.sdk.ChannelRunner;

/** The real-name check from the start: with consent the real-name login; without, the scheduled device query. */
@RunWith(ChannelRunner.class)
public class RealNameJobsTest {

    private RealnameLoginActivity loginAtStart() {
        // Set before the launcher is built, so it starts as it would after consent.
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).markGuideShown();
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        Intent next;
        // Started intents are drained in order, and any that are not the real-name login are
        // skipped; running out of intents fails the test.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (RealnameLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(RealnameLoginActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("no real-name login");
    }

    private static void login(RealnameLoginActivity screen, String account, String password) {
        // Reuses AccountJobsTest's typing helper and then clicks login, so each call is one full
        // attempt on the same screen.
        AccountJobsTest.type(screen, R.id.et_login_account, account);
        AccountJobsTest.type(screen, R.id.et_login_password, password);
        screen.findViewById(R.id.btn_realname_login).performClick();
    }

    @Test
    public void realNameLoginHandsTheCredentialToTheGame() {
        // The account must exist in AccountServer before the screen asks, because the login is
        // checked there.
        AccountServer.register("ann", "pw1", "Ann Li", AccountJobsTest.ID);
        RealnameLoginActivity screen = loginAtStart();
        login(screen, "ann", "pw1");
        assertTrue(screen.isFinishing());
        // The credential handed to the game is 36 characters long; the listener's field stays null
        // until a login succeeds.
        assertEquals(36, AdListener.getInstance().getLoginListener().credential.length());
    }

    @Test
    public void refusedLoginsStayOnTheScreen() {
        // Registered with an ID the server treats as under 18, which is the -6 case below.
        AccountServer.register("kid", "pw1", "Kid Li", "110105201501010014");
        RealnameLoginActivity screen = loginAtStart();
        login(screen, "", "pw1");        // empty account: checked before asking
        login(screen, "nobody", "pw1");  // -4
        login(screen, "kid", "wrong");   // -5
        login(screen, "kid", "pw1");     // -6: under 18
        // None of the four attempts closes the screen or sets a credential.
        assertFalse(screen.isFinishing());
        assertNull(AdListener.getInstance().getLoginListener().credential);
    }

    @Test
    public void withoutConsentTheDeviceIsQueriedOnSchedule() throws Exception {
        // Without consent the query does arrive, and its one remaining field reads back as an
        // empty string.
        assertEquals("", ask(false));
    }

    @Test
    public void aResultInTheAppsStoreSkipsTheDeviceQuery() throws Exception {
        // the stored result's key is hidden (empty at run time); the store is the one the bootstrap initialises
        app.cache.worker.store.prefs.PrefStore.putString("", "verified");
        // With a result already in PrefStore the launcher sends no query, so ask waits only its
        // one-second window and returns null.
        assertNull(ask(true));
    }

    /** Starts without consent against a local real-name server; the device fields it was sent, or null when none came. */
    private static String ask(boolean expectNone) throws Exception {
        // Holds a single request path; a second request would make add throw inside the handler.
        BlockingQueue<String> asked = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/realname/", exchange -> {
            asked.add(exchange.getRequestURI().getRawPath());
            // Every request gets status 200 and a small JSON body, sent with its exact byte
            // length.
            byte[] body = "{\"\":\"\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Points the device query at this server; ScreenState sets the field back to null
            // between tests.
            com.device.DeviceInfo.realNameServer = "http://localhost:" + server.getAddress().getPort() + "/realname/";
            boolean[] closed = {false};
            // Records whether the anti-addiction closer runs; it must not, because the answer
            // stores nothing.
            sdk.core.base.common.ads.AntiAddictionState.closer = () -> closed[0] = true;
            Robolectric.buildActivity(MyMainActivity.class).setup();
            // Nothing is sent during setup, because the query is scheduled rather than sent at
            // once.
            assertNull(asked.poll());
            // Advancing the main looper one second fires the scheduled query; the request itself
            // may reach the server later, hence the timed poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // One second when no request is expected keeps the negative case short; otherwise the
            // wait is five seconds.
            String path = asked.poll(expectNone ? 1 : 5, TimeUnit.SECONDS);
            if (path == null) {
                return null;
            }
            // the device fields' keys are hidden (empty at run time), so each put replaces the last
            JSONObject device = new JSONObject(Uri.decode(path.substring("/realname/".length())));
            // the answer's status key is hidden (empty at run time): nothing is stored, the limits stay
            Thread.sleep(200);
            // After the short sleep, this runs whatever the app posted to the main thread on
            // receiving the answer, before the closer is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(closed[0]);
            return device.getString("");
        } finally {
            // Stops the server at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
