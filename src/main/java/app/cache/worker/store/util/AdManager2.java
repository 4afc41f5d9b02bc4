/*
 * Loads the whole text of a file from the app's assets, and returns an empty string when the file
 * isn't found or reading fails. readAsset first calls assetExists, which lists one asset folder
 * through AssetManager and looks for an exact name match. A file is therefore opened only after
 * its name shows up in that listing.
 */
package app.cache.worker.store.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.cache.worker.store.cache.BaseManager;
import app.worker.worker.store.store.StringDecoder;
import app.worker.worker.store.store.TextDecoder;

public class AdManager2 extends BaseManager {
    /**
     * 读取Asset文件
     */
    public static String readAsset(String fileName, Context context) {
        // A null or empty name, or a name missing from its folder's listing, goes straight to the
        // empty result.
        if (AdManager2.assetExists(fileName, context)) {
            try {
                AssetManager assets = context.getAssets();
                //打开文件输入流
                InputStream is = assets.open(fileName);
                //创建byte数组，与文件大小相同
                byte[] bytes = new byte[is.available()];
                //byte数组用于存放InputStream读取到的字节
                is.read(bytes);
                //关闭输入流
                is.close();
                // On KITKAT and later the bytes are decoded as UTF-8. Older releases use a charset
                // whose name comes from a decoded string.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
                    return new String(bytes, StandardCharsets.UTF_8);
                }else{
                    return new String(bytes, Charset.forName(TextDecoder.decode(new byte[]{}, 235)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 判断Asset文件是否存在
     */
    public static boolean assetExists(String fileName, Context context) {
        // A null or empty name is rejected before the asset manager is used.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        AssetManager assets = context.getAssets();
        try {
            String foldersPath;
            // When the decoded string occurs after index 0, the text before its last occurrence
            // becomes the folder to list, and the text after the match on the next decode becomes
            // the name to compare. Otherwise the root folder is listed and the whole name is
            // compared.
            if (fileName.lastIndexOf(TextDecoder.decode(new byte[]{}, 101)) > 0) {
                foldersPath = fileName.substring(0, fileName.lastIndexOf(TextDecoder.decode(new byte[]{}, 231)));
                fileName = fileName.substring(fileName.lastIndexOf(StringDecoder.activityLayouts(new byte[]{-112}, 191)) + 1, fileName.length());
            } else {
                foldersPath = "";
            }
            // list returns only the entry names in that folder, so each comparison is against a
            // bare name and not a path.
            String[] fileArr = assets.list(foldersPath);
            if (fileArr == null) {
                return false;
            }
            // The comparison uses equals, so it is exact and case-sensitive.
            for (String file : fileArr) {
                if (file.equals(fileName)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
