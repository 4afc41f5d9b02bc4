package app.cache.worker.store.task;

public interface AdListener {
    void onBegin(StringDecoder3 task);

    void onEnd(StringDecoder3 task);
}
