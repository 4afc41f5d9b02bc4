/*
 * Runs after the Application's start and tests helpers one at a time. These are the task
 * executor's immediate, delayed and pooled runs, and the main-thread helper called from the main
 * thread and from a worker. They also include the city lookup that fails to an empty answer,
 * settings parsed from JSON, the property loader, and the pay request's builder, signed query and
 * fallbacks. Threaded tests wait on a latch or poll the log in a bounded loop instead of assuming
 * timing.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import app.cache.worker.store.ip.IpCityUtils;
import app.cache.worker.store.task.AdListener;
import app.cache.worker.store.task.PriorityTask;
import app.cache.worker.store.task.TaskExecutor;
import app.cache.worker.store.util.MainThread;
import app.core.base.base.base.PropertyLoader;
import app.data.settings.app.AdMediator;
import start.StartRunner;

/** Background work, lookups and parsers of the app/ part, after the Application's start. */
@RunWith(StartRunner.class)
public class WorkJobTest {
    /**
     * Synchronized because executor and worker threads add to it while the test thread reads it.
     */
    private final List<String> steps = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void taskExecutorRunsTasksOnItsPools() throws Exception {
        // Three countdowns: the immediate task, the delayed task and the end of the dispatched
        // task.
        CountDownLatch done = new CountDownLatch(3);
        TaskExecutor executor = TaskExecutor.getInstance();
        executor.execute(() -> { steps.add("now"); done.countDown(); });
        executor.executeDelayed(() -> { steps.add("later"); done.countDown(); }, 100);
        PriorityTask task = new PriorityTask() {
            @Override public void doWork() { steps.add("work"); }
        };
        task.listener = new AdListener() {
            @Override public void onBegin(PriorityTask t) { steps.add("begin"); }
            @Override public void onEnd(PriorityTask t) { steps.add("end"); done.countDown(); }
        };
        executor.dispatch(task, 1);
        // Pool 9 is expected not to run, so the latch still needs only three and steps ends at
        // five entries.
        executor.dispatch(task, 9); // no such pool: not run
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Sleeping after the latch opens leaves time for any further step to arrive before the
        // count of five is checked.
        Thread.sleep(100);
        assertEquals(5, steps.size());
        assertTrue(steps.indexOf("begin") < steps.indexOf("work") && steps.indexOf("work") < steps.indexOf("end"));
        // "now" comes before "later" because the later task waits 100 ms.
        assertTrue(steps.indexOf("now") < steps.indexOf("later"));
    }

    @Test
    public void mainThreadHelperRunsAtOnceOrPostsFromAWorker() throws Exception {
        // Called on the main thread, the runnable runs at once.
        MainThread.runOnMainThread(() -> steps.add("main"));
        Thread worker = new Thread(() -> MainThread.runOnMainThread(() -> steps.add("posted " + (Looper.myLooper() == Looper.getMainLooper()))));
        worker.start();
        worker.join();
        // From the worker the runnable is only posted. It is absent until the main looper idles,
        // and then it runs on the main looper, hence "posted true".
        assertEquals("[main]", steps.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[main, posted true]", steps.toString());
    }

    @Test
    public void cityLookupWithoutItsServerLogsTheEmptyAnswer() throws Exception {
        IpCityUtils lookup = IpCityUtils.getInstance();
        lookup.requestCity();
        // the lookup's address is a hidden string: the request fails into the empty-answer path
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag(IpCityUtils.TAG).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, ShadowLog.getLogsForTag(IpCityUtils.TAG).size());
        // After the failed request both ip and city are empty strings.
        assertEquals("", lookup.getIp());
        assertEquals("", lookup.getCity());
    }

    @Test
    public void settingsAreParsedFromJson() throws Exception {
        // the settings' key names are hidden strings (empty here), so the fields are read under ""
        AdMediator settings = new AdMediator(new JSONObject("{\"\": 7}"));
        // getTotal reads 7 from the JSON, and maxRetries is empty rather than null.
        assertEquals(7, settings.getTotal());
        assertTrue(settings.maxRetries.isEmpty());
        // A null JSON object leaves maxRetries null.
        AdMediator missing = new AdMediator(null);
        assertNull(missing.maxRetries);
    }

    @Test
    public void propertyLoaderReadsAFileAndAnswersNullForUnknownNames() throws Exception {
        File ini = File.createTempFile("props", ".ini");
        Files.write(ini.toPath(), "[main]\nkey=value\n".getBytes());
        PropertyLoader.load(ini);
        // its line patterns are hidden strings, so no line is taken as a section or a property here
        assertNull(PropertyLoader.getValue("key", "main"));
        // A file that does not exist throws FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> PropertyLoader.load(new File(ini.getPath() + ".none")));
    }

    @Test
    public void payRequestHelpersBuildTheRequestAndItsSignedQuery() throws Exception {
        // the installed app's signing certificate
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        // Gives the package one signature, so the request builder has a signing certificate to
        // read.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).signingInfo =
                new android.content.pm.SigningInfo(2, List.of(new android.content.pm.Signature("0102")), null, null);
        app.pay.order.ad.RequestData request = app.pay.order.ad.AdRequest2.buildRequest(
                new app.pay.order.core.AdInfo("game", "1080", "", "3", "android"));
        // Width and version come from the strings 1080 and 3; height is expected to be 0.
        assertEquals(1080, request.width);
        assertEquals(0, request.height);
        assertEquals(3, request.version);
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        String query = app.pay.order.ad.AdRequest2.buildQueryString(params);
        // Adding a key with an empty value must leave the query unchanged: 32 uppercase hex
        // characters, the size of a 128-bit digest.
        params.put("c", "");
        // sorted by key, empty values left out, hashed and upper-cased
        assertEquals(query, app.pay.order.ad.AdRequest2.buildQueryString(params));
        assertTrue(query.matches("[0-9A-F]{32}"));
        // no config value: the request is skipped; the device id falls back to the kept random id
        assertTrue(app.pay.order.ad.AdRequest2.isSkipped());
        assertEquals(com.usueye.DeviceInfo.getDeviceId(), app.pay.order.ad.AdRequest2.getDeviceId());
    }
}
