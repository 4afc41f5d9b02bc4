/*
 * Checks that starting the SDK reads the channel from the app's APK, either from the zip comment
 * or from a channel pair in a v2 signing block, stores it in ChannelManager and ClientInfo,
 * reports it to the service app and answers requestChannel. Each test writes a temporary APK,
 * points the installed package's sourceDir at it, starts the SDK and then polls, because the read
 * finishes on another thread. freshManager clears the manager's fields before each test instead of
 * replacing the instance.
 */
package com.vivo.unionsdk.channel;

import static com.vivo.unionsdk.UnionState.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.UnionRunner;
import com.vivo.unionsdk.UnionState;
import com.vivounion.ic.channelreader.V2ChannelReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J23: the SDK's start reads the distribution channel from the app's APK, caches it and answers channel requests. */
@RunWith(UnionRunner.class)
public class ChannelJobTest {

    // the manager's holder field is final, so a new process is imitated by clearing its state
    @Before
    public void freshManager() throws Exception {
        ChannelManager manager = ChannelManager.getInstance();
        // Each field is reset in the way its type allows: flags cleared in place, lists emptied,
        // the rest assigned.
        for (String name : new String[]{"loaded", "channel", "state", "callbacks"}) {
            Field field = ChannelManager.class.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(manager);
            if (value instanceof AtomicBoolean) {
                ((AtomicBoolean) value).set(false);
            } else if (value instanceof List) {
                ((List<?>) value).clear();
            } else {
                // state is given a boxed 0 so the set also works if the field is primitive, where
                // null would throw.
                field.set(manager, name.equals("state") ? (Object) 0 : null);
            }
        }
    }

    private static void apkWithComment(String comment) throws Exception {
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            // A null comment leaves the zip without one, the case of an APK carrying no channel.
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        // Changing the installed package's info makes the SDK read this file as the app's APK.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.sourceDir = apk.getAbsolutePath();
    }

    /** A v2-signed APK: an APK signing block carrying the channel sits before the central directory. */
    private static void v2ApkWithChannel(String channel) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        byte[] zip = bytes.toByteArray();
        ByteBuffer eocd = ByteBuffer.wrap(zip, zip.length - 22, 22).order(ByteOrder.LITTLE_ENDIAN);
        // The zip has no comment, so its end-of-central-directory record is the last 22 bytes, and
        // bytes 16 to 19 of it hold the central directory's offset.
        int cd = eocd.getInt(zip.length - 22 + 16);
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // One pair is an 8-byte length, a 4-byte id and the value; a 10-byte channel gives 22
        // bytes.
        int pairs = 12 + value.length;
        // The block is an 8-byte size, the pairs, another 8-byte size and the 16-byte magic; the
        // size fields count everything but the first, so a 10-byte channel gives 46 in a 54-byte
        // block.
        ByteBuffer block = ByteBuffer.allocate(8 + pairs + 24).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(pairs + 24).putLong(4 + value.length).putInt(V2ChannelReader.CHANNEL_ID).put(value)
                .putLong(pairs + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes right before the central directory, which shifts the directory later by
        // the block's length.
        apk.put(zip, 0, cd).put(block.array()).put(zip, cd, zip.length - cd);
        // The record's offset is patched to match, so readers find the central directory and, just
        // before it, the block.
        apk.putInt(apk.capacity() - 22 + 16, cd + block.capacity());
        File file = File.createTempFile("game2", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), apk.array());
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.sourceDir = file.getAbsolutePath();
    }

    /**
     * Polls up to 100 times 50 ms apart, about 5 s, and returns quietly on timeout, leaving the
     * assertion to fail.
     */
    private static void waitForChannelRead() throws InterruptedException {
        for (int i = 0; i < 100 && ChannelManager.getInstance().getChannelName() == null; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void theChannelOfTheApkIsCachedAndHandedToRequests() throws Exception {
        apkWithComment("vivo_store_01");
        UnionState.start(true);
        waitForChannelRead();
        assertEquals("vivo_store_01", ChannelManager.getInstance().getChannelName());
        assertEquals("vivo_store_01", ClientInfo.getInstance(app()).getChannel());

        // the channel server is not set: its check fails and the request gets no server channel
        List<String> answers = new ArrayList<>();
        ChannelManager.getInstance().requestChannel(answers::add);
        // Idling each round lets an answer posted to the main looper run; the loop stops once one
        // arrives.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            UnionState.idle();
        }
        assertEquals(List.of(""), answers);
    }

    @Test
    public void theChannelReadBeforeTheLinkIsUpIsReportedToTheServiceApp() throws Exception {
        apkWithComment("vivo_store_02");
        com.vivo.plugin.aidl.VivoServiceApp service = UnionState.installServiceApp(5400);
        UnionState.init();
        waitForChannelRead();
        // the reader's thread reports the channel right after it is set
        Thread.sleep(300);
        // Connecting only after the read has finished shows that a channel read earlier is sent
        // once the link comes up, under 10015.
        UnionState.start(true);
        org.junit.Assert.assertTrue(service.lastArgs(10015).contains("vivo_store_02"));
    }

    @Test
    public void theChannelOfAV2SignedApkIsReadFromItsSigningBlock() throws Exception {
        v2ApkWithChannel("vivo_v2_07");
        UnionState.start(true);
        waitForChannelRead();
        assertEquals("vivo_v2_07", ChannelManager.getInstance().getChannelName());
    }

    @Test
    public void anApkWithoutChannelAsksTheChannelServerWhichKnowsNone() throws Exception {
        apkWithComment(null);
        UnionState.start(true);
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            // The request is made once, on the first round after a 300 ms pause for the read to
            // end; later rounds only wait and idle.
            if (i == 0) {
                Thread.sleep(300);
                ChannelManager.getInstance().requestChannel(answers::add);
            }
            Thread.sleep(50);
            UnionState.idle();
        }
        // the read has ended without channel, so the request is answered with none at once
        assertEquals(List.of(""), answers);
        // With no channel found nothing is cached, so the name stays null.
        assertNull(ChannelManager.getInstance().getChannelName());
    }
}
