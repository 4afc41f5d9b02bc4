package com.vivo.secboxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.secboxsdk.util.FileDigest;
import com.vivo.secboxsdk.util.UrlParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** secboxsdk's file digest and URL params. Their separators, charset and algorithm are hidden strings, "" at run time. */
@RunWith(RobolectricTestRunner.class)
public class SecBoxUtilTest {

    @Test
    public void fileDigestAnswersEmptyForNoFileAndForTheHiddenAlgorithm() throws Exception {
        assertEquals("", FileDigest.computeFileDigest(new File("/no/such/file")));
        File file = File.createTempFile("digest", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // the algorithm's name is hidden: the digest fails, is logged, and gives ""
        assertEquals("", FileDigest.computeFileDigest(file));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.throwable != null));
        assertTrue(FileDigest.isEmpty(null) && FileDigest.isEmpty(new byte[0]) && !FileDigest.isEmpty(new byte[1]));
    }

    @Test
    public void urlParamsParseInOrderAndRefuseARepeatedKey() {
        assertTrue(UrlParams.parseParams("").isEmpty());
        // with the empty separators every character after the first is one key of its own
        Map<String, String> params = UrlParams.parseParams("u?ab");
        assertEquals(new ArrayList<>(java.util.Arrays.asList("?", "a", "b")), new ArrayList<>(params.keySet()));
        assertEquals("", params.get("a"));
        assertNull(UrlParams.parseParams("u?aa"));
    }

    @Test(expected = UnsupportedEncodingException.class)
    public void urlParamsEncodeNeedsTheHiddenCharset() throws Exception {
        UrlParams.encodeParams(Collections.singletonMap("k", "v"));
    }
}
