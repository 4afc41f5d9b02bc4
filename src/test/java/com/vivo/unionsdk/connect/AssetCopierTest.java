/*
 * Runs AssetCopier.copyAsset in Robolectric's app files folder with an asset name that does not
 * exist. It checks that the call returns false, that an older file in the target's folder is
 * deleted, and that the target is left behind as an existing empty file.
 */
package com.vivo.unionsdk.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J31: copying an asset wipes the target's folder first and reports whether the copy succeeded. */
@RunWith(RobolectricTestRunner.class)
public class AssetCopierTest {
    @Test
    public void aMissingAssetLeavesAnEmptyTargetInAWipedFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "plugin");
        // mkdirs returns false when the folder already exists; the result is not needed, because
        // the asserts below only rely on the folder being there.
        dir.mkdirs();
        File old = new File(dir, "old.apk");
        assertTrue(old.createNewFile());
        File target = new File(dir, "plugin.apk");
        assertFalse(AssetCopier.copyAsset(context, "no-such-asset.apk", target));
        assertFalse(old.exists());
        assertTrue(target.exists());
        assertEquals(0, target.length());
    }
}
