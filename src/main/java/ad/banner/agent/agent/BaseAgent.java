package ad.banner.agent.agent;

/** An ad agent of one network and ad type, as the adapter dispatches to it. */
public abstract class BaseAgent {
    public abstract void onError(String message);
}
