/*
 * Creates a random numeric id, saves it with its creation time, and queues a background task. That
 * task sends the id to a content provider and stores any positive limits found in the JSON reply.
 * The caller gets the id back at once, and the reply can only change stored preferences later.
 * Failures are logged and never reach the caller.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import protection.runtime.core.strings.decode.AdMediator;
import protection.runtime.core.strings.decode.StringDecoder3;

public class ConfigFetcher {
    /**
     * Created lazily on the first request and then reused. It has no core threads, at most one
     * thread and an unbounded queue, so tasks run one after another and the idle thread ends after
     * 3 seconds.
     */
    private static ExecutorService executor;

    public static void requestConfig(Context context, String id, PreferencesStore store) {
        queryConfig(context, id, store);
    }

    private static void queryConfig(Context context, String id, PreferencesStore preferencesStore) {
        boolean handled = false;
        try {
            Uri uri = Uri.parse(AdMediator.timer(new byte[]{}, 34));
            Bundle extras = new Bundle();
            extras.putString(StringDecoder3.decode(new byte[]{}, 238), id);
            // Any exception from parsing the URI or from this call lands in the outer catch with
            // handled still false, so the fallback line below is logged as well.
            Bundle result = context.getContentResolver().call(uri, AdMediator.timer(new byte[]{}, 194), null, extras);
            if (result != null) {
                String info = result.getString(StringDecoder3.decode(new byte[]{}, 5));
                Logger.info(AdMediator.timer(new byte[]{}, 192), AdMediator.timer(new byte[]{}, 182) + info);
                if (!TextUtils.isEmpty(info)) {
                    // From here on the fallback message is not logged, even if parsing fails.
                    handled = true;
                    try {
                        JSONObject json = new JSONObject(info);
                        int code = json.optInt(StringDecoder3.decode(new byte[]{}, 23));
                        String message = json.optString(AdMediator.timer(new byte[]{}, 213));
                        // Absent fields give -1, which saveLimits ignores, so a reply lacking one
                        // limit leaves that limit's stored value untouched.
                        long firstLimit = json.optLong(StringDecoder3.decode(new byte[]{}, 70), -1);
                        long secondLimit = json.optLong(StringDecoder3.decode(new byte[]{}, 189), -1);
                        preferencesStore.saveLimits(firstLimit, secondLimit);
                        Logger.info(AdMediator.timer(new byte[]{}, 66), StringDecoder3.decode(new byte[]{}, 32) + code + AdMediator.timer(new byte[]{}, 213) + message + AdMediator.timer(new byte[]{}, 223) + firstLimit + AdMediator.timer(new byte[]{}, 204) + secondLimit);
                    } catch (JSONException e) {
                        Logger.error(AdMediator.timer(new byte[]{}, 36), StringDecoder3.decode(new byte[]{}, 71), e);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder3.decode(new byte[]{}, 99), StringDecoder3.decode(new byte[]{}, 237), e);
        }
        // Reached when the provider returned no bundle or an empty string, or when the call threw
        // before a reply was read.
        if (!handled) {
            Logger.info(AdMediator.timer(new byte[]{}, 97), AdMediator.timer(new byte[]{}, 37));
        }
    }

    public static String startRequest(final Context context, final PreferencesStore preferencesStore, final long time) {
        // The id is saved synchronously before the task is queued, and it is returned without
        // waiting for the task.
        final String id = Integer.toString(Math.abs(new Random().nextInt()));
        preferencesStore.saveId(id, time);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ConfigFetcher.requestConfig(context, id, preferencesStore);
            }
        });
        return id;
    }
}
