/*
 * Abstract unit of work whose concrete subclasses supply their behavior by implementing run().
 */
package sdk.core.common.ads.plugin.sdk;

public abstract class Action {
    public abstract void run();
}
