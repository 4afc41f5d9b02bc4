/*
 * Tests for the SDK's disk cache, zip helpers, ad record database, app downloader and download
 * trimming. They run under start.StartRunner, and MyMainActivity is set up before each test so the
 * SDK start has already opened those stores. Where the SDK does its work on its own threads, a
 * test polls its condition every 20 ms up to a 3 s limit rather than assuming when that work ends.
 * Results are read back through the SDK's query methods, the cache directory's files, ShadowLog
 * and ShadowToast.
 */
package com.vivo.mobilead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.AppDownloader;
import com.vivo.mobilead.cache.DownloadCacheUtils;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.cache2.ZipUtils;
import com.vivo.mobilead.database.AdRecord;
import com.vivo.mobilead.database.RecordDatabase;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The disk cache, zip utils and the ad record database, as the SDK start opens them. */
@RunWith(start.StartRunner.class)
public class CacheJobsTest {
    @Before
    public void start() {
        Robolectric.buildActivity(MyMainActivity.class).setup();
    }

    @Test
    public void diskCachePutsGetsAndWritesItsJournal() throws Exception {
        // URLs on port 9 serve only as cache keys here; nothing is fetched from them.
        String url = "http://localhost:9/img.png";
        assertFalse(DiskCache.getInstance().containsData(url));
        // putData stores the stream's three bytes. After that, containsData and getBytes see the
        // entry, and filterUncached keeps only the URL that is not cached.
        assertTrue(DiskCache.getInstance().putData(url, new ByteArrayInputStream(new byte[]{7, 8, 9})));
        assertTrue(DiskCache.getInstance().containsData(url));
        assertArrayEquals(new byte[]{7, 8, 9}, DiskCache.getInstance().getBytes(url));
        assertEquals(Arrays.asList("http://localhost:9/other.png"), DiskCache.getInstance()
                .filterUncached(new ArrayList<>(Arrays.asList(url, "http://localhost:9/other.png"))));
        // The journal in the app's cache dir keys each entry by the URL's hashCode. It holds a
        // DIRTY line for the write and a CLEAN line with the stored length, which is 3 bytes here.
        List<String> journal = Files.readAllLines(new File(RuntimeEnvironment.getApplication().getCacheDir(), "journal").toPath());
        String key = String.valueOf(url.hashCode());
        assertTrue(journal.contains("DIRTY " + key));
        assertTrue(journal.contains("CLEAN " + key + " 3"));
    }

    @Test
    public void zipUtilsRefuseEntriesThatTheGuardMarks() throws Exception {
        // Builds an in-memory zip with one entry, a.txt, that holds hello.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("a.txt"));
        out.write("hello".getBytes());
        out.close();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unzip");
        // the traversal marker is a hidden string (empty here), which every entry name contains
        assertFalse(ZipUtils.extractZip(dir.getAbsolutePath(), new ByteArrayInputStream(zip.toByteArray())));
        // A refused extract leaves no file behind. deleteRecursively then removes the folder and
        // anything under it.
        assertFalse(new File(dir, "a.txt").exists());
        ZipUtils.deleteRecursively(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void adRecordInsertRunsOnTheWorkerAndFailsIntoItsLog() throws Exception {
        AdRecord record = new AdRecord("ad1", "pos1");
        ShadowLog.clear();
        // insert returns at once and the write happens on a worker thread, so the test polls the
        // log for up to 3 s.
        RecordDatabase.getInstance().insert(record);
        // the database name, table and columns are hidden strings, so the insert fails into the SDK error log
        long end = System.currentTimeMillis() + 3000;
        while (!loggedError() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(loggedError());
        // The failed insert leaves the record's show time at -1.
        assertEquals(-1, record.getShowTime());
    }

    /**
     * Looks for an error-level log whose message starts with the StringIndexOutOfBoundsException
     * class name.
     */
    private static boolean loggedError() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // the database name is empty, which the open refuses
            if (item.type == Log.ERROR && item.msg.startsWith("java.lang.StringIndexOutOfBoundsException")) {
                return true;
            }
        }
        return false;
    }
    @Test
    public void appDownloaderEnqueuesTheAdsAppAndShowsItsTip() throws Exception {
        // The ad's app info carries a package, a name, a tips text and a download URL. The tips
        // text, downloading, is what the toast must show.
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "a1").put("appInfo", new JSONObject()
                .put("appPackage", "com.example.game").put("name", "Game").put("tips", "downloading")
                .put("downloadUrl", "http://localhost:9/game.apk")));
        // Counting the downloads first lets the check allow for any that already exist.
        int before = DownloadManager.getInstance().queryDownloads(null, null, null).size();
        new AppDownloader(ad).checkAndStart();
        long end = System.currentTimeMillis() + 3000;
        // The tip reaches the main looper asynchronously, so the loop idles the looper between 20
        // ms sleeps until a toast appears or 3 s pass.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("downloading", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, DownloadManager.getInstance().queryDownloads(null, null, null).size());
    }

    @Test
    public void downloadCacheKeepsTheLastFiveDownloads() throws Exception {
        // Seven downloads are started with the file-name hints f0 to f6. trimCache must leave
        // five, so two are removed.
        for (int i = 0; i < 7; i++) {
            ContentValues values = new ContentValues();
            values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, "f" + i);
            DownloadManager.getInstance().start(values);
        }
        DownloadCacheUtils.trimCache();
        assertEquals(5, DownloadManager.getInstance().queryDownloads(null, null, null).size());
    }
}
