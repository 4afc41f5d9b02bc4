/*
 * Checks the device, network and app-info readers, the plugin's file cache with its cleaner, and
 * the image helpers on a Robolectric application. In this environment most readers find nothing
 * and return their fallback values (false, 0, null, "" or -1), and the tests pin those values. The
 * cache test writes through FileCacheUtil, finds a cached file by the MD5 of its URL, and runs
 * CacheCleaner with settings that make an old, oversized file removable.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 16, 18, 19: device and app info, the SDK file cache and its cleaner, image decoding. */
@RunWith(RobolectricTestRunner.class)
public class GdtDeviceTest {

    @Test
    public void readsDeviceAndAppInfo() throws Exception {
        Application app = GdtHost.start(null);
        // battery extras are read under hidden names
        assertTrue(DeviceUtils.isCharging(new Intent().putExtra("", 2)));
        assertFalse(DeviceUtils.isPluggedIn(new Intent().putExtra("", 4)));
        // services asked for under hidden names are not found
        assertFalse(DeviceUtils.isScreenOn(app));
        assertEquals(0, DeviceUtils.getTotalMemoryMb(app));
        assertEquals(0, DeviceUtils.getNetworkType(app));
        assertNull(WifiUtil.getWifiSsid(app));
        assertFalse(NetworkUtil.isNetworkConnected(app));
        assertEquals("", SystemPropertyUtil.getSystemProperty());
        assertEquals(-1, SystemPropertyUtil.getSecureInt());
        assertFalse(PackageUtil.isSystemApp(app));
        assertEquals("", InstalledAppResolver.getInstalledAppIds());
        assertNull(AppVersionUtil.getPackageVersion());
        // Some reader above logs event 100192 with int 1, and awaitLog polls for it.
        assertTrue(GdtHost.awaitLog("\"id\":100192,\"int\":1"));
        // The login parameters built from LoadAdParams must contain the extra string, and
        // buildReportParams(null) returns null.
        assertTrue(ProcessInfoUtil.buildLoginParams(new LoadAdParams("app1", 1, "open1", "extra")).toString().contains("extra"));
        assertNull(ProcessInfoUtil.buildReportParams(null));
    }

    @Test
    public void keepsAndTrimsTheFileCache() throws Exception {
        GdtHost.start("{\"\":1}");
        // A round trip through the temp cache dir, where the written text reads back unchanged.
        File text = new File(FileCacheUtil.getTempCacheDir(), "note.txt");
        FileCacheUtil.writeStringToFile(text, "cached");
        assertEquals("cached", FileCacheUtil.readFileToString(text));

        String url = "http://localhost/a.png";
        // Lookup goes by the MD5 of the URL in the native cache dir: nothing is found until a file
        // named Md5Util.encode(url) exists there, and then that same File is returned.
        assertNull(FileCacheUtil.getValidCacheFile(url));
        File cached = new File(FileCacheUtil.getNativeCacheDir(), Md5Util.encode(url));
        FileCacheUtil.writeStringToFile(cached, "image");
        assertEquals(cached, FileCacheUtil.getValidCacheFile(url));

        // settings: 1 MB at most, files older than 1 hour may go
        File old = new File(FileCacheUtil.getCacheRootDir(), "old.bin");
        // The file is 2 MB, twice the allowed size, and is back-dated by 7,200,000 ms (2 hours).
        // doClean must delete it while the freshly written cached image stays.
        try (FileOutputStream out = new FileOutputStream(old)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        old.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000L);
        new CacheCleaner().doClean();
        assertFalse(old.exists());
        assertTrue(cached.exists());
    }

    @Test
    public void decodesImages() throws Exception {
        Application app = GdtHost.start(null);
        // A GIF header followed by padding is recognised, a real PNG is not, and a missing file
        // gives false instead of throwing.
        File gif = new File(app.getCacheDir(), "a.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write("GIF89a-----".getBytes(StandardCharsets.US_ASCII));
        }
        assertTrue(ImageUtils.isGifFile(gif));
        File png = new File(app.getCacheDir(), "a.png");
        // The same PNG bytes are used for the file decode and, Base64-encoded, for the string
        // decode below.
        byte[] pngBytes = ImageUtils.toPngBytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true);
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(pngBytes);
        }
        assertFalse(ImageUtils.isGifFile(png));
        assertFalse(ImageUtils.isGifFile(new File(app.getCacheDir(), "none.gif")));
        assertNotNull(ImageUtils.decodeFileToView(png, new ImageView(app)));
        ImageView wide = new ImageView(app);
        wide.setLayoutParams(new ViewGroup.LayoutParams(80, 20));
        // The view's 80x20 layout params take precedence over the 8x8 image size, so the target is
        // 80 by 20.
        ImageUtils.ImageSize size = ImageUtils.computeTargetSize(wide, 8, 8);
        assertEquals(80, size.getWidth());
        assertEquals(20, size.getHeight());
        assertNotNull(BitmapUtils.decodeBitmap(Base64.encodeToString(pngBytes, Base64.DEFAULT)));
        // An empty string decodes to null instead of throwing.
        assertNull(BitmapUtils.decodeBitmap(""));
    }
}
