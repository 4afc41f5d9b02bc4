/*
 * A load first checks the cache file named for its URL, and a hit skips the network. A miss
 * submits a low-priority GET, writes a 200 body into that file and then shows it. Showing decodes
 * the file and sets the bitmap in a task posted through TaskDispatcher. Failures are only logged,
 * and the view keeps whatever it showed before.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.NetClient;
import com.qq.e.comm.plugin.net.NetTask;
import com.qq.e.comm.plugin.net.http.DefaultRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.util.FileCacheUtil;
import com.qq.e.comm.plugin.util.ImageUtils;
import com.qq.e.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.TaskDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads images by URL into an ImageView (or only into the cache when the view is null). Each image is kept in
 * the SDK's cache under the md5 of its URL; a cached one is not fetched again.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, final ImageView view) {
        if (TextUtils.isEmpty(url)) {
            Logger.log("image", "no url");
            return;
        }
        // A null cache file means nothing can be stored; the image is still fetched, but the
        // response is then dropped with a log line.
        final File file = FileCacheUtil.getCacheFileForKey(url);
        if (file != null && file.exists()) {
            show(file, view);
            return;
        }
        NetClient.getInstance().submit(new DefaultRequest(url, Request.Method.GET, null), NetTask.Priority.Low,
                new NetCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        // Any other status, such as 304 or 404, leaves the cache and the view
                        // untouched.
                        if (response.getStatusCode() != 200 || file == null) {
                            Logger.log("image", "not loaded, status " + response.getStatusCode() + " " + url);
                            return;
                        }
                        // The whole body is written before show, so the decode reads a complete
                        // file.
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(response.getBytes());
                        } catch (IOException e) {
                            // A partly written file is deleted so a later load does not take it
                            // for a cached hit.
                            file.delete();
                            Logger.log("image", "not cached " + url, e);
                            return;
                        }
                        show(file, view);
                    }

                    @Override
                    public void onException(Exception exception) {
                        Logger.log("image", "not loaded " + url + ": " + exception);
                    }
                });
    }

    /**
     * A null view makes the load a cache-only preload.
     */
    private void show(final File file, final ImageView view) {
        if (view == null) {
            return;
        }
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                // The decode may return null, and the view then keeps its current image.
                Bitmap bitmap = ImageUtils.decodeFileToView(file, view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }
}
