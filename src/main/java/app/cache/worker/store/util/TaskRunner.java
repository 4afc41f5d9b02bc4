/*
 * Looks up a dimension resource whose name, type and package all come from decoded strings, and
 * returns its size in pixels, or 0 when getIdentifier finds nothing.
 */
package app.cache.worker.store.util;

import android.content.Context;

import app.worker.worker.store.store.StringDecoder;
import app.worker.worker.store.store.TextDecoder;

public class TaskRunner {

    /**
     * 按资源名查找尺寸资源并返回其像素值，未找到时返回0
     */
    public static int getDimensionSize(Context context) {
        int resourceId = context.getResources().getIdentifier(StringDecoder.activityLayouts(new byte[]{}, 189),
                StringDecoder.activityLayouts(new byte[]{}, 236), TextDecoder.decode(new byte[]{}, 161));
        int resourceHeight = 0;
        // getIdentifier returns 0 when nothing matches, so the pixel lookup runs only for a real
        // id.
        if (resourceId > 0) {
            resourceHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return resourceHeight;
    }
}
