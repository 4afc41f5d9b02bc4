/*
 * Prepares an image ad and makes sure its bitmap size ends up in the ad's extras map.
 * ImageAdManager turns the AdInfo into a Builder. The code then does one of four things: report
 * failure through the AdInfo, record the size of a bitmap the builder already holds, send an
 * event, or load an image through AdMediator. The asynchronous callback shares the builder and
 * adInfo, so its changes happen after the method has returned.
 */
package app.image.loader.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.core.loader.loader.StringPool;
import app.core.core.loader.loader.StringTable;
import app.cache.worker.store.app.AdMediator;
import app.sdk.base.common.log.Logger;
import app.image.loader.ad.Builder;
import app.image.loader.core.AdInfo;
import app.image.loader.core.ImageAdManager;

/**
 * Holds no state; its only member is the static entry point.
 */
public class AdListener {

    /**
     * Loads the first image URL of the prepared ad, records the size of an already present bitmap,
     * or reports that there is nothing to show.
     */
    public static void activityLayouts(final AdInfo adInfo) {
        if (adInfo != null) {
            final Builder builder = ImageAdManager.getInstance().prepare(adInfo);
            // A null builder means preparation produced nothing, so onFailure gets two table
            // strings and two empty strings.
            if (builder == null) {
                adInfo.onFailure(StringTable.activityLayouts(new byte[0], 144), StringPool.activityLayouts(new byte[0], 50), "", "");
            } else if (builder.getUrls() == null || builder.getUrls().size() <= 0) {
                // With no URLs, nothing is loaded, and a bitmap that is already present only has
                // its width and height written into extras.
                if (builder.getBitmap() != null) {
                    AdInfo builderInfo = builder.getAdInfo();
                    if (builderInfo != null) {
                        HashMap<String, String> extras = builderInfo.getExtras();
                        if (extras != null) {
                            extras.put(StringPool.activityLayouts(new byte[0], 134), String.valueOf(builder.getBitmap().getWidth()));
                            extras.put(StringTable.activityLayouts(new byte[0], 65), String.valueOf(builder.getBitmap().getHeight()));
                        }
                    }
                } else if (TextUtils.isEmpty(builder.getUrl()) && builder.getError() == null && !TextUtils.equals(builder.getAction(), StringPool.activityLayouts(new byte[0], 126))) {
                    // This event is sent only when there is no single URL, no error, and the
                    // action differs from one pooled string.
                    adInfo.sendEvent(StringTable.activityLayouts(new byte[0], 97), StringPool.activityLayouts(new byte[0], 211), "", "");
                }
            } else {
                // Only the first URL is loaded, even when the list holds more.
                AdMediator.instance().load(ImageAdManager.getInstance().getApplication(), (String) builder.getUrls().get(0), new AdMediator.AppointEventListener() {
                    @Override
                    public void onLoaded(String str, Bitmap bitmap) {
                        // Checking that the builder has no bitmap yet keeps one that is already
                        // set from being replaced by a late callback.
                        if (bitmap != null && builder.getBitmap() == null) {
                            builder.setBitmap(bitmap);
                            AdInfo builderInfo = builder.getAdInfo();
                            if (builderInfo != null) {
                                HashMap<String, String> extras = builderInfo.getExtras();
                                if (extras != null) {
                                    extras.put(StringTable.activityLayouts(new byte[0], 168), String.valueOf(bitmap.getWidth()));
                                    extras.put(StringTable.activityLayouts(new byte[0], 142), String.valueOf(bitmap.getHeight()));
                                    Logger.log(StringTable.activityLayouts(new byte[0], 11), StringTable.activityLayouts(new byte[0], 88) + adInfo.getType() + StringTable.activityLayouts(new byte[0], 234) + adInfo.getPath());
                                    Logger.log(StringTable.activityLayouts(new byte[0], 145), StringTable.activityLayouts(new byte[0], 68) + bitmap.getWidth() + StringTable.activityLayouts(new byte[0], 167) + bitmap.getHeight());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String str, String str2) {
                        // Load errors do not call onFailure; they are sent as an event whose
                        // message joins both callback strings.
                        adInfo.sendEvent(StringTable.activityLayouts(new byte[0], 16), StringTable.activityLayouts(new byte[0], 126) + str + StringTable.activityLayouts(new byte[0], 184) + str2, "", "");
                    }
                });
            }
        }
    }
}
