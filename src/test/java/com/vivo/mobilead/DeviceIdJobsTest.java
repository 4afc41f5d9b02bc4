/*
 * Tests for the anti-fraud device-id module and the OAID reader. They run under start.StartRunner
 * after the logs are cleared and MyMainActivity is set up, so both modules have started on their
 * own threads. Results that arrive later are awaited by polling the logs or the state every 20 ms
 * for up to 5 s. Other tests call components directly with made-up input: a JSON server answer, a
 * thrown exception, a sticky broadcast, or a fake Binder registered with the shadow application
 * for binding.
 */
package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.vivo.mobilead.antifraud.device.AppInfo;
import com.vivo.mobilead.antifraud.device.EmulatorDetector;
import com.vivo.mobilead.antifraud.device.StickyIntentReader;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdFetcher;
import com.vivo.mobilead.antifraud.identifier.ContentIdProvider;
import com.vivo.mobilead.antifraud.identifier.DeviceIdentifier;
import com.vivo.mobilead.antifraud.identifier.IdentifierServiceClient;
import com.vivo.mobilead.antifraud.identifier.ReflectionIdentifier;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.threads.HandlerManager;
import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.vivo.mobilead.observer.SettingObserver;
import com.vivo.mobilead.observer.StatsManager;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** Device ids: the anti-fraud module and the OAID reader, as the SDK start runs them. */
@RunWith(start.StartRunner.class)
public class DeviceIdJobsTest {
    private Application app;

    @Before
    public void start() {
        // Clearing the logs before setup means any line found later comes from this test's own SDK
        // start.
        ShadowLog.clear();
        Robolectric.buildActivity(MyMainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns once the text appears or 5 s pass. It never fails by itself, so the caller must
     * assert afterwards.
     */
    private static void waitForLog(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!logged(text) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void antiFraudGivesTheLocalId() throws Exception {
        waitForLog("anti-fraud device id ready");
        assertTrue(logged("anti-fraud device id ready"));
        // Once the ready line has been logged, the fetcher's id is not empty.
        assertFalse(DeviceIdFetcher.getInstance().getDeviceId().isEmpty());
    }

    @Test
    public void antiFraudThreadsTellTheirTypeAndAnyOtherThreadNone() throws Exception {
        // The test thread gets type 3. A new plain thread gets -1, which is asserted after join.
        assertEquals(3, HandlerManager.getInstance().getCurrentType());
        int[] type = {0};
        Thread other = new Thread(() -> type[0] = HandlerManager.getInstance().getCurrentType());
        other.start();
        other.join();
        assertEquals(-1, type[0]);
    }

    @Test
    public void serverAnswerStoresTheId() throws Exception {
        // A nested answer is accepted, and the stored id then ends with id-1. An answer holding
        // only the key x is refused.
        assertTrue(DeviceIdFetcher.getInstance().handleResponse(new JSONObject().put("", new JSONObject().put("", "id-1"))));
        assertTrue(DeviceIdFetcher.getInstance().getDeviceId().endsWith("id-1"));
        assertFalse(DeviceIdFetcher.getInstance().handleResponse(new JSONObject().put("x", 1)));
    }

    @Test
    public void errorReportIsJson() throws Exception {
        // The report is built from a thrown exception and must parse as a JSON object.
        JSONObject report = new JSONObject(ErrorReporter.getInstance().buildJsonReport(new IllegalStateException("boom")));
        // its field names are hidden strings (empty here), so the fields collapse into one
        assertEquals(1, report.length());
    }

    @Test
    public void deviceFactsAreCollected() {
        // The target SDK read by AppInfo matches the one in the application's own info.
        assertEquals(app.getApplicationInfo().targetSdkVersion, AppInfo.getTargetSdkVersion());
        // the fingerprint's flags are hidden strings (empty here); the checks run over their (empty) lists
        assertEquals("", EmulatorDetector.buildFingerprint("x", "y"));
        // Before any sticky broadcast, no int extras are read. After a sticky intent carrying the
        // int extra 42 is sent, the reader finds that value.
        assertTrue(StickyIntentReader.readIntExtras().isEmpty());
        app.sendStickyBroadcast(new Intent("").putExtra("", 42));
        Map<String, Integer> extras = StickyIntentReader.readIntExtras();
        assertTrue(extras.containsValue(42));
    }

    @Test
    public void identifierProvidersAnswerNoIdHere() {
        // Timing the call shows that DeviceIdentifier returns within 2 s, with an empty string,
        // when no id source answers.
        long start = System.currentTimeMillis();
        assertEquals("", new DeviceIdentifier(app).getIdentifier());
        assertTrue(System.currentTimeMillis() - start < 2000);
        // Both providers are given 150 and answer with an empty string.
        assertEquals("", new ContentIdProvider(app).getIdentifier(150));
        assertEquals("", new ReflectionIdentifier(app).getIdentifier(150));
    }

    @Test
    public void oaidReaderFindsNoIdService() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The support state starts at -1 until the reader's own check ends. The test waits up to 5
        // s for that, then expects 2 and no OAID.
        while (DeviceIdManager.getInstance().getSupportState() == -1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(2, DeviceIdManager.getInstance().getSupportState());
        assertNull(DeviceIdManager.getInstance().getOaid());
    }

    @Test
    public void settingChangeAsksTheStatsReaderAgain() {
        StatsManager stats = StatsManager.getInstance(app);
        // Calling onChange directly fires the observer without a real settings change. The stats
        // manager's query then finds no id.
        new SettingObserver(stats, 0, null).onChange(false);
        assertNull(stats.queryFirstId());
    }

    @Test
    public void identifierServiceIsLetGoAfterEachAnswer() throws Exception {
        // The fake binder answers every transaction with no exception and the string oaid-
        // followed by the transaction code, so each reply shows which code the client sent.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-" + code);
                return true;
            }
        };
        // the service's package and class names are hidden (empty here)
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        IdentifierServiceClient client = new IdentifierServiceClient(app);
        String[] ids = new String[2];
        // Both getIdentifier calls run on their own thread. The test thread idles the main looper
        // every 10 ms, for up to 300 rounds or about 3 s, so the binding work on that looper can
        // run while the asker waits.
        Thread asker = new Thread(() -> {
            ids[0] = client.getIdentifier();
            ids[1] = client.getIdentifier();
        });
        asker.start();
        for (int i = 0; i < 300 && asker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Both answers come from code 3, and no service connection stays bound afterwards, so the
        // client binds for each call and lets go once it has its answer.
        assertEquals("oaid-3", ids[0]);
        assertEquals("oaid-3", ids[1]);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
