/*
 * Tests the image cache and the message bus in a Robolectric environment set up by StartRunner.
 * Images go into the cache either as PNG bytes or compressed from a Bitmap. They are then loaded
 * back asynchronously, and each outcome reaches the shared listener, which records it as a string
 * in results. Because loads finish off the test thread and on the main looper, waitFor polls both
 * until the expected number of results has arrived. The last test hands a cached image to the ad
 * listener and checks the extras it fills in.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.cache.worker.store.AdMediator;
import app.cache.worker.store.app.AdMediator.AppointEventListener;
import start.StartRunner;

/** The image cache and the message bus, on the store the Application's start has opened. */
@RunWith(StartRunner.class)
public class CacheJobTest {
    /**
     * Synchronized so that adds from callbacks and the size checks in waitFor do not race when
     * they run on different threads.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    /**
     * Records a load as "loaded " plus the bitmap width, so a 40-pixel PNG yields "loaded 40". Any
     * error is recorded as just "error", dropping the url and the message.
     */
    private final AppointEventListener listener =
            new AppointEventListener() {
                @Override public void onLoaded(String url, Bitmap bitmap) { results.add("loaded " + bitmap.getWidth()); }
                @Override public void onError(String url, String msg) { results.add("error"); }
            };

    /**
     * Encodes a real size-by-size RGB image with ImageIO, so the cache decodes genuine PNG bytes;
     * png(40) gives a 40x40 image.
     */
    private static byte[] png(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Polls up to 500 rounds, each sleeping 10 ms and advancing the main looper 10 ms, so it waits
     * about 5 seconds at most. On timeout it returns silently and leaves the following assertion
     * to report the shortfall.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void imageWrittenToTheCacheIsLoadedFromItsFile() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        app.cache.worker.store.app.AdMediator cache = app.cache.worker.store.app.AdMediator.instance();
        String url = "http://localhost/ad.png";
        // The url must be absent first, or the isCached check after writeFile would prove nothing.
        assertFalse(cache.isCached(url));
        cache.writeFile(context, url, png(40));
        assertTrue(cache.isCached(url));
        cache.loadWithQuality(context, url, 2, listener);
        waitFor(1);
        assertEquals("[loaded 40]", results.toString());
    }

    @Test
    public void bitmapIsCompressedIntoTheCache() {
        app.cache.worker.store.app.AdMediator cache = app.cache.worker.store.app.AdMediator.instance();
        String url = "http://localhost/big.png";
        // The test never stores this bitmap itself, so isCached turning true shows that originAd
        // wrote it to the cache.
        cache.originAd(RuntimeEnvironment.getApplication(), 90, url, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        assertTrue(cache.isCached(url));
    }

    @Test
    public void imageThatCanNotBeFetchedEndsInAnError() throws Exception {
        // Nothing normally listens on port 1 of localhost, so the fetch fails and the listener
        // receives onError.
        app.cache.worker.store.app.AdMediator.instance()
                .load(RuntimeEnvironment.getApplication(), "http://localhost:1/none.png", listener);
        waitFor(1);
        assertEquals("[error]", results.toString());
    }

    @Test
    public void fileSizesAreFormattedByUnit() {
        // the unit names are hidden strings, so only the numbers show here
        assertEquals("500", app.cache.worker.store.app.AdMediator.formatSize(500));
        // 1536 bytes is 1.5 × 1024 and 2 × 1024 × 1024 prints as "2", so each unit step divides by
        // 1024 and a zero fraction is dropped; 500 stays below the first step.
        assertEquals("1.5", app.cache.worker.store.app.AdMediator.formatSize(1536));
        assertEquals("2", app.cache.worker.store.app.AdMediator.formatSize(2L * 1024 * 1024));
    }

    @Test
    public void messageBusHandsPostedMessagesToItsListeners() {
        List<Integer> got = new ArrayList<>();
        AdMediator bus = AdMediator.getInstance();
        bus.addListener(msg -> got.add(msg.what));
        // The message targets the bus itself as its Handler, so it is delivered only when the main
        // looper is idled on the next line.
        bus.sendMessage(Message.obtain(bus, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[7]", got.toString());
    }

    @Test
    public void imageAdIsPreparedWithTheSizeOfItsImage() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        String url = "http://localhost/banner.png";
        app.cache.worker.store.app.AdMediator.instance().writeFile(context, url, png(30));
        // The ad's single image url is the one just written to the cache.
        app.image.loader.core.AdInfo ad = new app.image.loader.core.AdInfo("banner", "home", List.of(url));
        app.image.loader.listener.AdListener.activityLayouts(ad);
        // Same polling as waitFor, but it stops once the ad's extras are no longer empty.
        for (int i = 0; i < 500 && ad.getExtras().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // the extras' key names are hidden strings, so width and height share one key here
        assertEquals("[30]", ad.getExtras().values().toString());
        // The ad's name "banner" must not be on the exclusion list.
        assertFalse(app.image.loader.ui.StringDecoder3.isExcluded("banner"));
    }
}
