package analytics.events;

/** An analytics module told of the app's main moments. */
public interface AdEvent {
    void onMainActivityCreated();

    void onWarmUp();

    void onAppForeground();

    void onAppBackground();
}
