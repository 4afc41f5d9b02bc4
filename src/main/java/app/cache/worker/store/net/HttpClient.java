/*
 * Sends a tagged GET through one shared OkHttpClient and turns every outcome into a Response for
 * the callback. A malformed URL or a failed call gives an empty body.
 */
package app.cache.worker.store.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** GET requests on OkHttp; the callback gets the body, or an empty one when the request fails. */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient fetch() {
        return instance;
    }

    public void request(String url, Object params, final HttpRequest.Callback callback, String tag) {
        Request request;
        try {
            request = new Request.Builder().get().url(url).tag(tag).build();
        } catch (IllegalArgumentException e) {
            callback.onResponse(new Response(""));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResponse(new Response(""));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(new Response(response.body() != null ? response.body().string() : ""));
            }
        });
    }
}
