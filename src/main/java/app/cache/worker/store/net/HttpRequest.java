package app.cache.worker.store.net;

/** A request's answer handler. */
public interface HttpRequest {
    interface Callback {
        void onResponse(Response response);
    }
}
