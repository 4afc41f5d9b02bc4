/*
 * Copies a bundled asset into a file in app storage after wiping the target's parent directory,
 * and deletes file trees depth-first. The static copyAsset calls deleteRecursively on the parent,
 * recreates it, creates the empty target, then streams the asset through an 8 KB buffer. Instances
 * hold the application context, a main-looper Handler, a base path under the files directory and a
 * listener.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.vivo.unionsdk.utils.Logger;

import protect.strings.runtime.codec.impl.AdMediator;
import protect.strings.runtime.codec.impl.StringDecoder3;

public final class AssetCopier {
    private Context context = null;
    private Handler handler = null;
    private String basePath;
    private AssetCopier.Callback2 listener;

    public AssetCopier(Context context, AssetCopier.Callback2 listener) {
        // The application context lives as long as the process, so holding it does not keep the
        // caller's context alive.
        this.context = context.getApplicationContext();
        this.listener = listener;
        // Work posted to this Handler runs on the main thread.
        this.handler = new Handler(this.context.getMainLooper());
        // The base path is a subdirectory of the app's internal files directory.
        this.basePath = this.context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder3.decode(new byte[]{}, 108);
    }

    public String getPath() {
        return null;
    }

    /**
     * Null and nonexistent files are ignored, and the results of delete are not checked, so a
     * failed deletion goes unreported.
     */
    public static void deleteRecursively(File file) {
        if(file != null) {
            if(file.isFile()) {
                file.delete();
            } else if(file.isDirectory()) {
                // listFiles returns null if the directory cannot be read; that case and the empty
                // case both go to a plain delete.
                File[] children = file.listFiles();
                if(children != null && children.length != 0) {
                    for(int i = 0; i < children.length; ++i) {
                        deleteRecursively(children[i]);
                    }
                    // The directory is deleted only after its children, because File.delete fails
                    // on a non-empty directory.
                    file.delete();
                } else {
                    file.delete();
                }
            }

        }
    }



    // Clears the target's parent directory, then copies the named asset into the target file
    public static boolean copyAsset(Context context, String assetName, File file) {
        // getParentFile is null for a bare file name, and then no directory is wiped or created.
        File parent = file.getParentFile();
        if(parent != null) {
            // This removes the target's siblings too; for a target x/a.bin, an existing x/b.bin is
            // deleted, so the directory ends up holding only the copied asset.
            deleteRecursively(parent);
            if(!parent.exists()) {
                parent.mkdirs();
            }
        }

        // A createNewFile failure is only logged; the exists check below decides whether to go on.
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.error(AdMediator.timer(new byte[]{}, 192), StringDecoder3.decode(new byte[]{}, 157), e);
            }
        }

        if(!file.exists()) {
            Logger.error(AdMediator.timer(new byte[]{}, 32), StringDecoder3.decode(new byte[]{}, 96) + file.getAbsolutePath());
            return false;
        }

        InputStream assetStream = null;
        BufferedInputStream input = null;
        OutputStream output = null;
        boolean copied = false;
        try {
            // The asset path is a fixed folder prefix joined to assetName with the platform
            // separator.
            assetStream = context.getAssets().open(AdMediator.timer(new byte[]{}, 205) + File.separator + assetName);
            input = new BufferedInputStream(assetStream);
            output = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buffer = new byte[8192];
            while (true) {
                // read returns -1 at end of stream; a 20000-byte asset is copied in reads of 8192,
                // 8192 and 3616 bytes.
                int read = input.read(buffer, 0, 8192);
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }

            // Closing inside the try means a failed final flush reaches the catch and leaves
            // copied false.
            output.flush();
            output.close();
            input.close();
            // copied becomes true only after every write and close has succeeded.
            copied = true;
        } catch (Exception e) {
            Logger.warn(StringDecoder3.decode(new byte[]{}, 216), AdMediator.timer(new byte[]{}, 28), e);
        } finally {
            // The finally block closes streams left open by an exception, and any IOException from
            // closing is swallowed.
            if(output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if(input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if(assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return copied;
    }

    public interface Callback2 {
    }
}
